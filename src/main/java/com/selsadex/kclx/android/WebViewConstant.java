/*
 * Holds a shared flag and request codes; each code is passed to startActivityForResult and
 * compared in onActivityResult, so the codes must stay distinct.
 */
package com.selsadex.kclx.android;

public class WebViewConstant {

    public static final boolean OPEN_LOGGING = false;

    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int FILECHOOSER_RESULTCODE5 = 2;
    public static final int SCANCODE_RESULTCODE = 3;
    public static final int PLATFORM_RESULTCODE = 4;
    public static final int WEBSHELLFRAME_RESULTCODE = 5;
}
