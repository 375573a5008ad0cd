/*
 * Each Shell builds one MainActivity, runs its start-up lifecycle and keeps its WebView. call()
 * invokes a named bridge method with JSON as a page would, then runs pending main-looper work and
 * parses the JSON answer. ok() narrows this to KIBridge calls that must answer status 0 and
 * returns their data, and lastUrl() reads what the WebView loaded most recently.
 */
package com.selsadex.kclx.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.selsadex.kcl.serialization.SerializerFactory;
import com.selsadex.kcl.util.NameValue;
import com.selsadex.shell.android.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts MainActivity as the app does and calls its registered bridges as a page would. */
class Shell {
    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final WebView webView;

    Shell(Intent intent) {
        // The permission is granted before setup, so the activity already holds it when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // setup() takes the activity through create, start and resume before the WebView is read.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        webView = (WebView) activity.getWebViewWrapper().getWebView();
    }

    Shell() {
        this(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    NameValue call(String bridge, String method, String json) {
        // Looks up the object registered with the WebView under this bridge name.
        IWebViewJSBridge jsBridge = (IWebViewJSBridge) shadowOf(webView).getJavascriptInterface(bridge);
        String answer = jsBridge.invokeNativeAppInterface(json, method);
        // Idling the main looper runs work the bridge posted, so started activities, loads and
        // notifications are in place before the test checks them.
        shadowOf(Looper.getMainLooper()).idle();
        // The deserializer returns an array, and the answer is its first element.
        return SerializerFactory.create("JSON").deserialize(answer)[0];
    }

    /** The data of a call that must succeed. */
    Object ok(String method, String json) {
        NameValue answer = call("KIBridge", method, json);
        // The whole answer serves as the failure message, so a failed call shows its status and
        // data.
        assertEquals(answer.toString(), 0, answer.get("status"));
        return answer.get("data");
    }

    String lastUrl() {
        return shadowOf(webView).getLastLoadedUrl();
    }
}
