package com.selsadex.kclx.android;

import android.util.Log;

public final class WebViewWrapperFactory {
    public static IWebViewWrapper createWebViewWrapper(String webViewWrapperType) {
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

        String x0 = "manufacturer => " + si.manufacturer + ";";
        String x1 = "brand => " + si.brand + ";";
        String x2 = "model => " + si.model + ";";
        String x3 = "serial => " + si.serial + ";";
        String x4 = "product => " + si.product + ";";
        String x5 = "system => " + si.system + ";";

        String systemInfo = x0 + x1 + x2 + x3 + x4 + x5;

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
