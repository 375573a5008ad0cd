/*
 * Robolectric tests drive MainActivity through Shell by firing its WebView client callbacks and
 * back-key events by hand, then check visibility, toasts, finishing state, started intents and the
 * last loaded URL. Each test builds fresh Shell instances. The layer test links two activities:
 * the intent the lower one starts becomes the upper Shell, and the upper one's result is fed back
 * into the lower one.
 */
package com.selsadex.kclx.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;

import com.selsadex.shell.android.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * Serves as the page URL passed to the client callbacks and as the URL still expected after a
     * load error.
     */
    private static final String START = "file:///android_asset/index.html";

    @Test
    public void pageLoadHidesThenShowsTheWebView() {
        Shell shell = new Shell();
        assertFalse(shell.webView.getSettings().getAllowUniversalAccessFromFileURLs());
        // Taking the client from the shadow lets the test raise page events without loading
        // anything.
        WebViewClient client = shadowOf(shell.webView).getWebViewClient();
        client.onPageStarted(shell.webView, START, null);
        assertEquals(View.GONE, shell.webView.getVisibility());
        client.onPageFinished(shell.webView, START);
        assertEquals(View.VISIBLE, shell.webView.getVisibility());
    }

    @Test
    public void backKeyQuitsFromATopLevelPageAndGoesBackElsewhere() {
        Shell shell = new Shell();
        WebViewClient client = shadowOf(shell.webView).getWebViewClient();
        // Makes START the current page, because the back key acts on whichever page finished
        // loading last.
        client.onPageFinished(shell.webView, START);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // On a top-level page the first back press is consumed and only shows a toast; the second
        // press finishes the activity.
        assertTrue(shell.activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("Tap again to quit", ShadowToast.getTextOfLatestToast());
        assertFalse(shell.activity.isFinishing());
        shell.activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(shell.activity.isFinishing());

        // In this Shell the current page is detail.html, so back is passed to the page's goBack()
        // instead of quitting.
        Shell inner = new Shell();
        shadowOf(inner.webView).getWebViewClient().onPageFinished(inner.webView, "file:///android_asset/detail.html");
        inner.activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("javascript:goBack()", inner.lastUrl());
        assertFalse(inner.activity.isFinishing());
    }

    @Test
    public void layersOpenAndCloseDownTheStack() {
        Shell lower = new Shell();
        // Opening a layer starts MainActivity for a result with request code 5.
        lower.activity.openNewWebShell("file:///android_asset/detail.html");
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(lower.activity).getNextStartedActivityForResult();
        Intent open = started.intent;
        assertEquals(5, started.requestCode);
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        Shell upper = new Shell(open);
        // Of the 2 layers asked for, this one finishes and returns code 5 with "step" 1; the lower
        // layer finishes once it gets that result.
        upper.activity.closeWebShells(2);
        assertTrue(upper.activity.isFinishing());
        assertEquals(5, shadowOf(upper.activity).getResultCode());
        Intent result = shadowOf(upper.activity).getResultIntent();
        assertEquals(1, result.getIntExtra("step", 0));

        lower.activity.onActivityResult(5, 5, result);
        assertTrue(lower.activity.isFinishing());
    }

    @Test
    public void loadingErrorDoesWhatMainActivitySays() {
        Shell shell = new Shell();
        // A host-lookup error shows no toast and leaves START as the last loaded URL.
        shadowOf(shell.webView).getWebViewClient().onReceivedError(shell.webView, WebViewClient.ERROR_HOST_LOOKUP, "down", START);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(START, shell.lastUrl());
    }
}
