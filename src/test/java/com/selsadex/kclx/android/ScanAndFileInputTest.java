/*
 * Tests the two flows in which the shell waits for another activity's result. A scan goes through
 * KIBridgeZXing, which starts CaptureActivity with request code 3 and the page's callback name.
 * The test writes a QR image to a file, lets CaptureActivity decode it, and returns that result to
 * the shell, which calls the page function with the text quoted. File input covers
 * onShowFileChooser (request code 2, Uri[] answer) and the single-Uri openFileChooser (request
 * code 1). Each is run once with a chosen file and once cancelled.
 */
package com.selsadex.kclx.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ScanAndFileInputTest {
    /**
     * Gives each test a directory that is deleted afterwards; the PNG frame lives there.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void scannedTextReachesThePageCallbackEscaped() throws Exception {
        Shell shell = new Shell();
        // scanCode answers status 0 at once, and the decoded text only arrives later through the
        // activity result.
        assertEquals(0, shell.call("KIBridgeZXing", "scanCode", "{\"callback\":\"onScan\"}").get("status"));
        ShadowActivity.IntentForResult scan = shadowOf(shell.activity).getNextStartedActivityForResult();
        assertEquals(3, scan.requestCode);
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals("onScan", scan.intent.getStringExtra("callback"));

        // the camera's part: a frame holding a QR code
        BitMatrix matrix = new QRCodeWriter().encode("It's 42", BarcodeFormat.QR_CODE, 160, 160);
        // Copies the 160×160 matrix pixel by pixel: set bits become black 0x000000 and the rest
        // white 0xFFFFFF, so the decoder sees dark modules on a light background.
        BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 160; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File frame = folder.newFile("frame.png");
        ImageIO.write(image, "png", frame);

        // Copying the scan intent keeps its "callback" extra, and the file Uri is added as the
        // data CaptureActivity reads the frame from.
        Intent toCamera = new Intent(scan.intent).setData(Uri.fromFile(frame));
        // setup() runs onCreate, which decodes and finishes, so the result is ready as soon as
        // this returns.
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, toCamera).setup().get();
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // The text goes to the page in single quotes with its apostrophe escaped: "It's 42"
        // becomes 'It\'s 42' (the doubled backslash in the Java literal is one backslash).
        shadowOf(shell.activity).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        assertEquals("javascript:onScan('It\\'s 42')", shell.lastUrl());

        shell.call("KIBridgeZXing", "scanCode", "{\"callback\":\"onScan\"}");
        ShadowActivity.IntentForResult again = shadowOf(shell.activity).getNextStartedActivityForResult();
        // This intent carries no data Uri, so there is no frame to decode and the capture is
        // cancelled.
        Activity cancelled = Robolectric.buildActivity(CaptureActivity.class, again.intent).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        shadowOf(shell.activity).receiveResult(again.intent, Activity.RESULT_CANCELED, shadowOf(cancelled).getResultIntent());
        // A cancelled scan loads nothing, so the last URL is still the earlier callback.
        assertEquals("javascript:onScan('It\\'s 42')", shell.lastUrl());
    }

    @Test
    public void fileInputGetsTheChosenFileOrNothing() {
        Shell shell = new Shell();
        // The client is cast to the shell's own class so that both chooser entry points can be
        // called directly.
        NativeWebViewChromeClient chrome = (NativeWebViewChromeClient) shadowOf(shell.webView).getWebChromeClient();
        List<Object> answers = new ArrayList<Object>();
        // Answers of either type are appended in order, so index 0 holds the first chooser's
        // result and index 1 the second.
        ValueCallback<Uri[]> page = answers::add;
        // These params ask to open images only; createIntent returns null, so the GET_CONTENT
        // intent checked below must be built by the shell itself.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] { "image/*" }; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
        Uri chosen = Uri.parse("content://media/external/images/1");

        // Returning true means the chooser now owns the callback and must answer it. It is started
        // with request code 2, wrapping a GET_CONTENT request for the accepted type.
        assertTrue(chrome.onShowFileChooser(shell.webView, page, params));
        ShadowActivity.IntentForResult chooser = shadowOf(shell.activity).getNextStartedActivityForResult();
        assertEquals(2, chooser.requestCode);
        Intent content = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("image/*", content.getType());
        // A result with a data Uri answers the page with a one-element array holding that Uri.
        shadowOf(shell.activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        assertArrayEquals(new Uri[] { chosen }, (Uri[]) answers.get(0));

        chrome.onShowFileChooser(shell.webView, page, params);
        chooser = shadowOf(shell.activity).getNextStartedActivityForResult();
        // Even a cancel with no data answers the callback, here with an empty array, so the page
        // is not left waiting.
        shadowOf(shell.activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, ((Uri[]) answers.get(1)).length);

        List<Uri> oldAnswers = new ArrayList<Uri>();
        // The single-Uri entry point uses request code 1 and answers the chosen Uri, or null on
        // cancel.
        chrome.openFileChooser(oldAnswers::add, "", "");
        chooser = shadowOf(shell.activity).getNextStartedActivityForResult();
        assertEquals(1, chooser.requestCode);
        shadowOf(shell.activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        assertEquals(chosen, oldAnswers.get(0));
        chrome.openFileChooser(oldAnswers::add, "", "");
        chooser = shadowOf(shell.activity).getNextStartedActivityForResult();
        shadowOf(shell.activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertNull(oldAnswers.get(1));
    }
}
