/*
 * Static, mutable launch bounds and a random draw; randInt reads its own arguments, never these
 * fields.
 */
package com.talvelor.love.scrn.pstr;

import java.util.Random;

/**
 * The range of launches between two full screen ads.
 */
public class CC {
	public static int min = 2;
	public static int max = 5;

	private static Random random = new Random();

	/** A uniform random int from min to max, both included. */
	public static int randInt(int min, int max) {
		// For 2 and 5, nextInt(4) gives 0 to 3, and adding 2 gives 2 to 5; a max below min throws.
		return random.nextInt(max - min + 1) + min;
	}
}
