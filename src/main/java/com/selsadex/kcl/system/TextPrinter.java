/*
 * A StringWriter with println and printf overloads that write straight into its buffer, each
 * println ending with the line separator. toString hides one trailing separator, and save writes
 * that text through FileSystem.writeTextFile.
 */
package com.selsadex.kcl.system;

import com.selsadex.kcl.Convert;

import java.io.StringWriter;

public final class TextPrinter extends StringWriter
{

	private String lineSeparator;

	public TextPrinter()
	{
		super();
		// Falls back to "\r\n" only when line.separator is unset.
		lineSeparator = System.getProperty("line.separator", "\r\n");
	}

	public void println()
	{
		getBuffer().append(lineSeparator);
	}

	public void println(boolean value)
	{
		getBuffer().append(value);
		println();
	}

	public void println(char value)
	{
		getBuffer().append(value);
		println();
	}

	public void println(char[] buffer)
	{
		getBuffer().append(buffer);
		println();
	}

	public void println(float value)
	{
		getBuffer().append(value);
		println();
	}

	public void println(double value)
	{
		getBuffer().append(value);
		println();
	}

	public void println(int value)
	{
		getBuffer().append(value);
		println();
	}

	public void println(long value)
	{
		getBuffer().append(value);
		println();
	}
	
	public void println(String str)
	{
		getBuffer().append(str);
		println();
	}

	public void println(Object obj)
	{
		getBuffer().append(Convert.toString(obj));
		println();
	}

	public void printf(String format, Object... args)
	{
		getBuffer().append(String.format(format, args));
	}

	/**
	 * Drops the last length chars only when the buffer is longer than length, so "abc" with
	 * back(3) is left unchanged.
	 */
	public void back(int length)
	{
		StringBuffer sb = super.getBuffer();

		if(sb.length()>length)
			sb.delete(sb.length() - length, sb.length());
	}

	public void save(String filepath)
	{
		FileSystem.writeTextFile(filepath, toString());
	}

	@Override
	public String toString()
	{
		// 去掉末尾的换行符，但不修改缓冲区
		String text = getBuffer().toString();

		// Only one trailing separator is cut, so with "\n" as separator "a\n\n" gives "a\n"; text
		// that is only the separator is returned as it is.
		if(text.endsWith(lineSeparator) && text.length() > lineSeparator.length())
			return text.substring(0, text.length() - lineSeparator.length());

		return text;
	}
}
