/*
 * Creates IWebViewWrapper instances, either from an explicit type name or from the device's system
 * information, which is also logged.
 */
package com.selsadex.kclx.android;

import android.util.Log;

public final class WebViewWrapperFactory {
    public static IWebViewWrapper createWebViewWrapper(String webViewWrapperType) {
        // Any name other than NativeWebView returns null, so callers must check the result.
        IWebViewWrapper webViewWrapper = null;

        if ("NativeWebView".equals(webViewWrapperType)) {
            webViewWrapper = new NativeWebViewWrapper();
        }

        return webViewWrapper;
    }

    public static IWebViewWrapper createWebViewWrapperIntelligently() {
        IWebViewWrapper webViewWrapper = null;

        SystemInfo si = AndroidApplication.getSystemInfo();

        // 系统信息收集：制造商、品牌、机型、序列、产品、系统

        String systemInfo = "manufacturer => " + si.manufacturer + ";"
                + "brand => " + si.brand + ";"
                + "model => " + si.model + ";"
                + "serial => " + si.serial + ";"
                + "product => " + si.product + ";"
                + "system => " + si.system + ";";

        // Logged at debug level. The branches below match exact model and brand strings, and each
        // of them, the fallback included, constructs a NativeWebViewWrapper, so this method never
        // returns null.
        Log.d("KCLX_ANDROID", "SystemInfo: " + systemInfo);

        // vivo X9
        if (si.model.equals("vivo X9serial")) {
            webViewWrapper = new NativeWebViewWrapper();
        }

        // 小米
        else if (si.brand.equals("Xiaomi") && si.model.equals("2014112")) {
            webViewWrapper = new NativeWebViewWrapper();
        }

        // 其他机型
        else {
            webViewWrapper = new NativeWebViewWrapper();
        }

        return webViewWrapper;
    }
}
