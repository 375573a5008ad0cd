/*
 * A StringReader over the given text that adds no behaviour of its own.
 */
package com.selsadex.kcl.system;

import java.io.StringReader;

public class TextReader extends StringReader
{

	public TextReader(String s)
	{
		super(s);
	}
}
