/*
 * Handles the scan activity's result by calling the page's named JavaScript callback with the
 * scanned text as its single-quoted argument. It acts only when the request code is
 * SCANCODE_RESULTCODE and the result is OK, and it returns false otherwise to report that it did
 * not handle the result.
 */
package com.selsadex.kclx.android;

import android.app.Activity;
import android.content.Intent;

class ZXingScanCodeResultListener implements IWebViewWrapperResultListener {
    @Override
    public boolean onActivityResult(IWebViewWrapper webViewWrapper, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == WebViewConstant.SCANCODE_RESULTCODE) {
            String callback = data.getStringExtra("callback");
            String result = data.getStringExtra("result");
            String js = callback + "('" + escapeJsString(result) + "')";

            webViewWrapper.invokeJavaScriptInterface(js);

            return true;
        }

        return false;
    }

    // 转义扫码结果，使其只能作为JS单引号字符串的内容
    private static String escapeJsString(String value) {
        if (value == null) return null;
        // Backslashes are doubled first so the ones added for quotes and line breaks are not
        // doubled again; for example, it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }
}
