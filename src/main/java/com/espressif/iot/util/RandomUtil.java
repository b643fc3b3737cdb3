/*
 * Builds a 40-character random string of digits and lowercase letters drawn from a SecureRandom.
 */
package com.espressif.iot.util;

import java.security.SecureRandom;
import java.util.Random;

public class RandomUtil {

	private static String map(int value)
	{
		String out;
		if (value < 10)
		{
			out = Integer.toString(value);
		}
		else
		{
			// Values 10 to 35 map to 'a' to 'z', so 10 gives 'a' and 35 gives 'z'.
			char temp = (char) (value + 97 - 10);
			out = Character.toString(temp);			
		}
		
		return out;
	}
	
	public static String random40()
	{
		Random rand = new SecureRandom();
		String out = "";
		for (int i = 0; i < 40; i++) {
			int value = rand.nextInt(36);
			
			out += map(value);
		}
		return out;
	}

}
