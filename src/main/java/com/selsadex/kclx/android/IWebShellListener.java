/*
 * Callbacks to open a web shell for a URL or close several.
 */
package com.selsadex.kclx.android;

public interface IWebShellListener
{
	abstract void openNewWebShell(String url);

	abstract void closeWebShells(int step);
}
