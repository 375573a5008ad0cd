/*
 * Gathers Java, operating system and network details into NameValue maps. getSystemInfo picks
 * sections by bit flags and nests each section's map under its own key.
 */
package com.selsadex.kcl.system;

import com.selsadex.kcl.StaticClass;
import com.selsadex.kcl.util.NameValue;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class SystemInfo extends StaticClass
{
	/**
	 * Bit flags meant to be OR-ed together, e.g. JAVA | NETWORK is 5.
	 */
	public static final int JAVA = 0x0001;
	public static final int OS = 0x0002;
	public static final int NETWORK = 0x0004;

	public static NameValue getJavaInfo()
	{
		NameValue result = new NameValue();

		result.set("version", System.getProperty("java.version"));
		result.set("runtimeName", System.getProperty("java.runtime.name"));
		result.set("runtimeVersion", System.getProperty("java.runtime.version"));
		result.set("virtualMachineVersion", System.getProperty("java.vm.version"));

		return result;
	}

	public static NameValue getOperationSystemInfo()
	{
		NameValue result = new NameValue();

		result.set("name", System.getProperty("os.name"));
		result.set("version", System.getProperty("os.version"));
		result.set("architecture", System.getProperty("os.arch"));

		return result;
	}

	public static NameValue getNetworkInfo()
	{
		NameValue result = new NameValue();

		try
		{
			// If the local host cannot be resolved, an empty NameValue is returned instead of an
			// error.
			InetAddress localHost = InetAddress.getLocalHost();

			result.set("localHost", localHost.getHostName());
			result.set("localAddress", localHost.getHostAddress());
		}
		catch (UnknownHostException e){}

		return result;
	}

	/**
	 * Each section is added when its bit is set, so scope 5 gives java and network;
	 * runtimeDirectory is added whatever the scope, so 0 still yields one entry.
	 */
	public static NameValue getSystemInfo(int scope)
	{
		NameValue result = new NameValue();

		if((scope & JAVA)>0)
			result.set("java", getJavaInfo());

		if((scope &OS)>0)
			result.set("operationSystem", getOperationSystemInfo());

		if((scope&NETWORK)>0)
			result.set("network", getNetworkInfo());

		result.set("runtimeDirectory", System.getProperty("user.dir"));

		return result;
	}

	public static NameValue getAllSystemInfo()
	{
		// -1 has every bit set, so all three sections are included.
		return getSystemInfo(-1);
	}
}
