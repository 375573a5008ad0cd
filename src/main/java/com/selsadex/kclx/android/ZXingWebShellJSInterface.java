/*
 * Exposes a scanCode action to page scripts that opens the capture activity, and registers the
 * listener that later passes the scan result to the page's callback.
 */
package com.selsadex.kclx.android;

import android.app.Activity;
import android.content.Intent;

import com.selsadex.kcl.mvc.IModel;

public class ZXingWebShellJSInterface {
    private final Activity activity;

    public ZXingWebShellJSInterface(Activity activity, IWebViewWrapper webViewWrapper) {
        this.activity = activity;

        webViewWrapper.registerResultListener(new ZXingScanCodeResultListener());
    }

    @SuppressWarnings("unused")
    public void scanCode(IModel model) throws ClassNotFoundException { //注意：第一个参数需要是IModel类型，少此项不能映射到JS处！
        String callback = model.getString("callback");

        // The activity class is resolved by name at run time, so a missing class raises
        // ClassNotFoundException to the caller.
        Intent intent = new Intent(activity, Class.forName(IntentConstant.ZXING_CAPTURE_ACTIVITY));

        // The callback name travels with the intent, and the result listener reads it back from
        // the returned data.
        intent.putExtra("callback", callback);

        activity.startActivityForResult(intent, WebViewConstant.SCANCODE_RESULTCODE);
    }
}
