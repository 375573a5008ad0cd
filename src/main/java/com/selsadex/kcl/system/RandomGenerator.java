package com.selsadex.kcl.system;

import com.selsadex.kcl.StaticClass;

import java.util.concurrent.ThreadLocalRandom;

public final class RandomGenerator extends StaticClass
{
	/**
	 * A random integer from minValue to maxValue, both included.
	 */
	public static int nextInteger(int minValue, int maxValue)
	{
		return (int) ThreadLocalRandom.current().nextLong(minValue, (long) maxValue + 1);
	}
}
