/*
 * Starts LaunchActivity and checks that it finishes after starting MainActivity. That intent then
 * starts MainActivity, and the test searches its view tree for the WebView to check the start
 * page, both bridges and the launch background. The second test checks which URL MainActivity
 * loads from its intent extras: the notification callback when it is the only extra, and "url"
 * when both are present.
 */
package com.selsadex.shell.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.selsadex.project.lgjy.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launchStartsMainActivityOnItsStartPage() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(launch.isFinishing());
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        WebView webView = findWebView(main.getWindow().getDecorView());
        String url = shadowOf(webView).getLastLoadedUrl();
        System.out.println("MainActivity shows " + url);
        assertEquals("file:///android_asset/index.html", url);
        assertNotNull(shadowOf(webView).getJavascriptInterface("KIBridge"));
        assertNotNull(shadowOf(webView).getJavascriptInterface("KIBridgeZXing"));
        // The first child of the content frame is the root of the activity's layout, and its
        // background must come from R.drawable.launch.
        android.view.View content = ((android.view.ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.launch, shadowOf(content.getBackground()).getCreatedFromResId());
    }

    @Test
    public void mainActivityLoadsTheIntentUrlOrTheNotificationCallback() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("WebShellJSInterfaceNotificationCallback", "file:///android_asset/news.html");
        assertEquals("file:///android_asset/news.html", startedUrl(intent));
        // Both extras are now set, and "url" takes precedence over the notification callback.
        intent.putExtra("url", "file:///android_asset/detail.html");
        assertEquals("file:///android_asset/detail.html", startedUrl(intent));
    }

    private static String startedUrl(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return shadowOf(findWebView(main.getWindow().getDecorView())).getLastLoadedUrl();
    }

    /**
     * Searches depth-first in child order, returning the first WebView found or null when the tree
     * has none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
