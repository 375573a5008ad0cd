/*
 * Sleep helpers that either pass interruption on to the caller or print it and return early.
 */
package com.selsadex.kcl.system;

import com.selsadex.kcl.StaticClass;

public final class Sleep extends StaticClass
{
	public static void normalSleep(int millis) throws InterruptedException
	{
		Thread.sleep(millis);
	}
	
	/**
	 * Catching the exception clears the thread's interrupt status, so callers cannot see the
	 * interruption afterwards.
	 */
	public static void quietSleep(int millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	public static void quietRandomSleep(int minMillis, int maxMillis)
	{
		try
		{
			Thread.sleep(RandomGenerator.nextInteger(minMillis, maxMillis));
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}
}
