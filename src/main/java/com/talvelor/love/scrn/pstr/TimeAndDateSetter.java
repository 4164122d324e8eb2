/*
 * Formats the current local time as a zero-padded 24-hour "HH:MM" string and the date as weekday,
 * day of month and month name. It writes both into the two given TextViews and does nothing if
 * either is null.
 */
package com.talvelor.love.scrn.pstr;

import android.widget.TextView;

import java.util.Calendar;

public class TimeAndDateSetter 

{
	private String days[] = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday",
			"Friday", "Saturday" };

	private String months[] = { "January", "February", "March", "April", "May", "June",
			"July", "August", "September", "October", "November", "December" };
	private TextView tvTime, tvDate;

	
	public TimeAndDateSetter(TextView tvTime, TextView tvDate) 
	{
		this.tvTime = tvTime;
		this.tvDate = tvDate;
		
	}
	
	public void setTimeAndDate() 
	{
		if (tvTime != null && tvDate != null) 
		{
			
			final Calendar c = Calendar.getInstance();
			int hour = c.get(Calendar.HOUR_OF_DAY);
			
			int min = c.get(Calendar.MINUTE);
			// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes days; MONTH is
			// already zero-based, so March is 2.
			String dayOfTheWeek = days[c.get(Calendar.DAY_OF_WEEK) -1];
			int day = c.get(Calendar.DAY_OF_MONTH);
			String month = months[c.get(Calendar.MONTH)];
			
			String time = "";
			// Example: 9:05 builds "0" + "9:" + "0" + "5" = "09:05", while 14:30 needs no padding.
			if (hour < 10) {
				time = time + 0;
			}
			time += hour + ":";
			
			if (min < 10) 
			{
				time += 0;
			}
			time += min;
			
			// Example: "Tuesday, 5 March"; the day of month is not padded.
			String date = dayOfTheWeek + ", " + day + " " + month;
			tvTime.setText(time);
			tvDate.setText(date);
			

		}
		
	}

}
