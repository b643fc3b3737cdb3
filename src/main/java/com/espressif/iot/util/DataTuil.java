/*
 * Converts a voltage in volts to a ppm value using piecewise linear segments over millivolts.
 */
package com.espressif.iot.util;

/**
 * Some method to transform data 
 *
 */
public class DataTuil {

	public static double VToPpm(double V)
	{
		double Vv = V * 1000;
		double value;
		
		if(Vv < 440)
		{
			value = Vv * 3;
		}
		else
		{
			if(Vv < 600)
			{
				value = 1500 + 18 * (Vv - 440);
			}
			else
			{
				if(Vv < 800)
				{
					// For example, 0.7 V gives 700 mV, and 4500 + 47 * 100 = 9200.
					value = 4500 + 47 * (Vv - 600);
				}
				else
				{
					value = 14100;
				}
			}
		}
		
		return value;
	}
	
	
}
