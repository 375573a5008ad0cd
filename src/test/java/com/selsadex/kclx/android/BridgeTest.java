/*
 * Runs the Android JavaScript bridge under Robolectric through Shell, which makes named KIBridge
 * calls with JSON argument text. call returns the reply record with its status and data, and ok is
 * used where a call must succeed, giving back the reply data. Statuses -10 to -13 mark an empty
 * method name, an unknown method, unparseable arguments and a method that threw. Each test builds
 * its own Shell and checks the effects through Robolectric shadows (logs, vibrator, toasts,
 * dialogs, started activities, content queries, media player) and through the javascript: URL the
 * shell last loaded.
 */
package com.selsadex.kclx.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.util.Log;
import android.webkit.WebView;

import com.selsadex.kcl.util.NameValue;
import com.selsadex.shell.android.activity.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    @Test
    public void dispatchAnswersStatusForEachOutcome() {
        Shell shell = new Shell();
        assertEquals("Android", ((NameValue) shell.ok("getBridgeInfo", "{}")).get("platform"));
        // An empty method name gives -10, an unknown name gives -11, arguments that are not valid
        // JSON give -12, and an exception inside the method gives -13.
        assertEquals(-10, shell.call("KIBridge", "", "{}").get("status"));
        assertEquals(-11, shell.call("KIBridge", "noSuchMethod", "{}").get("status"));
        assertEquals(-12, shell.call("KIBridge", "getParameter", "{bad").get("status"));
        NameValue thrown = shell.call("KIBridge", "readFile", "{\"file\":\"none\"}");
        assertEquals(-13, thrown.get("status"));
        // With -13 the data holds the exception's class name followed by its message; here the
        // exception comes from reading a file that was never opened.
        assertEquals(WebViewJSBridgeException.class.getName() + ": File handle does not exist.", thrown.get("data"));
    }

    @Test
    public void deviceFeedbackLogsVibratesAndLights() {
        Shell shell = new Shell();
        // Level 2 is expected to log at Log.WARN under the KCLX_ANDROID tag. The latest item is
        // read because the tag can hold earlier entries.
        shell.ok("printLog", "{\"level\":2,\"text\":\"page says hi\"}");
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("KCLX_ANDROID").get(ShadowLog.getLogsForTag("KCLX_ANDROID").size() - 1);
        assertEquals(Log.WARN, item.type);
        assertEquals("page says hi", item.msg);
        Vibrator vibrator = (Vibrator) shell.activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Method 0 gives a single 100 ms vibration. Method 1 gives the pattern 0, 200, 500, 200,
        // read as delay, on, off, on.
        shell.ok("vibrate", "{\"method\":0}");
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        shell.ok("vibrate", "{\"method\":1}");
        assertArrayEquals(new long[] { 0, 200, 500, 200 }, shadowOf(vibrator).getPattern());
        // The flash calls are checked only through ok; no shadow state is inspected.
        shell.ok("flashOn", "{}");
        shell.ok("flashOff", "{}");
    }

    @Test
    public void informationDescribesBridgeSystemAndNetwork() {
        Shell shell = new Shell();
        NameValue bridge = (NameValue) shell.ok("getBridgeInfo", "{}");
        assertEquals("1.0.0", bridge.get("bridgeVersion"));
        NameValue system = (NameValue) shell.ok("getSystemInfo", "{}");
        assertEquals("com.selsadex.project.lgjy.android", system.get("packageUnionId"));
        assertEquals("1.0", system.get("appVersionName"));
        // Only a positive width is required, because the screen size comes from the Robolectric
        // device configuration.
        assertTrue((Integer) system.get("screenWidth") > 0);
        NameValue network = (NameValue) shell.ok("getNetworkInfo", "{}");
        assertEquals(true, network.get("isConnected"));
    }

    @Test
    public void dialogsToastAskAndShowProgress() {
        Shell shell = new Shell();
        // The tip is shown as a toast, so its text is read from the latest toast.
        shell.ok("showTipDialog", "{\"duration\":1,\"text\":\"Saved\"}");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        // Given two button texts and a callback name, the answer is delivered by loading
        // javascript:onAnswer(n) into the page, with 1 for the positive button and 0 for the
        // negative.
        String ask = "{\"type\":1,\"title\":\"Delete?\",\"message\":\"Sure\",\"buttonText1\":\"Yes\",\"buttonText2\":\"No\",\"callback\":\"onAnswer\"}";
        shell.ok("showAlertDialog", ask);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sure", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the queued work, so lastUrl reflects the click.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onAnswer(1)", shell.lastUrl());
        shell.ok("showAlertDialog", ask);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onAnswer(0)", shell.lastUrl());
    }

    @Test
    public void progressDialogShowsABarThenASpinnerOnThePageActivity() {
        Shell shell = new Shell();
        // State 1 shows the dialog and state 0 dismisses it; style 1 is the bar form and style 0
        // the spinner.
        shell.ok("toggleProgressDialog", "{\"state\":1,\"style\":1,\"title\":\"Copying\",\"message\":\"Files\"}");
        Dialog bar = ShadowDialog.getLatestDialog();
        assertTrue(bar instanceof ProgressDialog && bar.isShowing());
        assertEquals("Copying", shadowOf(bar).getTitle());
        // The dialog's context must wrap the shell's own activity, not the application context.
        assertSame(shell.activity, ((ContextWrapper) bar.getContext()).getBaseContext());
        shell.ok("toggleProgressDialog", "{\"state\":0}");
        assertFalse(bar.isShowing());
        shell.ok("toggleProgressDialog", "{\"state\":1,\"style\":0,\"title\":\"Wait\",\"message\":\"Loading\"}");
        Dialog spinner = ShadowDialog.getLatestDialog();
        // Showing again after a dismiss creates a new dialog object rather than reusing the first
        // one.
        assertNotSame(bar, spinner);
        assertTrue(spinner.isShowing());
        assertEquals("Wait", shadowOf(spinner).getTitle());
        shell.ok("toggleProgressDialog", "{\"state\":0}");
        assertFalse(spinner.isShowing());
    }

    @Test
    public void filesOpenWriteCloseAndReadBack() {
        Shell shell = new Shell();
        // Files are keyed by name. A second open of a name that is already open fails with -13,
        // writing needs an open output handle, and closing frees the name so it can be reopened
        // for input.
        shell.ok("openfile", "{\"file\":\"notes.txt\",\"method\":\"output\"}");
        assertEquals(-13, shell.call("KIBridge", "openfile", "{\"file\":\"notes.txt\",\"method\":\"output\"}").get("status"));
        shell.ok("writeFile", "{\"file\":\"notes.txt\",\"data\":\"first line\"}");
        shell.ok("closeFile", "{\"file\":\"notes.txt\"}");
        shell.ok("openfile", "{\"file\":\"notes.txt\",\"method\":\"input\"}");
        assertEquals("first line", shell.ok("readFile", "{\"file\":\"notes.txt\"}"));
        shell.ok("closeFile", "{\"file\":\"notes.txt\"}");
        // An open method other than input or output, here append, is rejected with a message
        // ending "Unsupported method.".
        NameValue unsupported = shell.call("KIBridge", "openfile", "{\"file\":\"x\",\"method\":\"append\"}");
        assertEquals(-13, unsupported.get("status"));
        assertTrue(unsupported.get("data").toString().endsWith("Unsupported method."));
        // Writing to or closing a name that was never opened also fails with -13.
        assertEquals(-13, shell.call("KIBridge", "writeFile", "{\"file\":\"none\",\"data\":\"x\"}").get("status"));
        assertEquals(-13, shell.call("KIBridge", "closeFile", "{\"file\":\"none\"}").get("status"));
    }

    @Test
    public void parametersAreKeptAndFiltered() {
        Shell shell = new Shell();
        // The value read back drops the script element and its body, leaving "Paris". An unset
        // name reads as an empty string.
        shell.ok("setParameter", "{\"name\":\"city\",\"value\":\"Paris<script>x()</script>\"}");
        assertEquals("Paris", shell.ok("getParameter", "{\"name\":\"city\"}"));
        assertEquals("", shell.ok("getParameter", "{\"name\":\"unset\"}"));
    }

    /**
     * Content provider that answers every query with the same two-row cursor of display-name and
     * phone-number columns, so the contacts call sees known data. The other operations do nothing.
     */
    public static class ContactsProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER });
            cursor.addRow(new Object[] { "Ann", "555-0101" });
            cursor.addRow(new Object[] { "Bob", "555-0102" });
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactsComeFromTheContentResolver() {
        // Registering under the contacts authority before the Shell is built routes the bridge's
        // contacts query to this provider.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContactsProvider());
        Shell shell = new Shell();
        Object[] contacts = (Object[]) shell.ok("getContacts", "{}");
        assertEquals(2, contacts.length);
        // Rows keep cursor order, and the columns map to the displayName and phoneNumber keys.
        assertEquals("Bob", ((NameValue) contacts[1]).get("displayName"));
        assertEquals("555-0102", ((NameValue) contacts[1]).get("phoneNumber"));
    }

    @Test
    public void audioLoadsPlaysPausesAndStops() {
        // The file path is in external storage, and the shadow player is given a duration of 5000
        // ms and no preparation delay for that data source. The bridge receives only the file
        // name.
        String path = new File(Environment.getExternalStorageDirectory(), "song.mp3").getPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Shell shell = new Shell();
        shell.ok("loadAudioResource", "{\"file\":\"song.mp3\"}");
        // Position is in milliseconds and reads back unchanged, together with the looping flag.
        shell.ok("setAudioState", "{\"position\":1200,\"looping\":true,\"volume\":0.5}");
        NameValue state = (NameValue) shell.ok("getAudioState", "{}");
        assertEquals(5000, state.get("duration"));
        assertEquals(1200, state.get("position"));
        assertEquals(true, state.get("looping"));
        shell.ok("playAudio", "{}");
        assertEquals(true, ((NameValue) shell.ok("getAudioState", "{}")).get("playing"));
        shell.ok("pauseAudio", "{}");
        assertEquals(false, ((NameValue) shell.ok("getAudioState", "{}")).get("playing"));
        shell.ok("playAudio", "{}");
        // After stop, playing reads false. A file with no registered media info fails to load with
        // -13.
        shell.ok("stopAudio", "{}");
        assertEquals(false, ((NameValue) shell.ok("getAudioState", "{}")).get("playing"));
        assertEquals(-13, shell.call("KIBridge", "loadAudioResource", "{\"file\":\"missing.mp3\"}").get("status"));
    }

    @Test
    public void audioFailedLoadKeepsThePlayerItHad() {
        String path = new File(Environment.getExternalStorageDirectory(), "song.mp3").getPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // EMULATE makes the shadow player treat calls made in the wrong state as a device would,
        // so the later play is checked against a real state machine after the failed load.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        Shell shell = new Shell();
        assertEquals(-13, shell.call("KIBridge", "loadAudioResource", "{\"file\":\"missing.mp3\"}").get("status"));
        shell.ok("loadAudioResource", "{\"file\":\"song.mp3\"}");
        shell.ok("playAudio", "{}");
        assertEquals(true, ((NameValue) shell.ok("getAudioState", "{}")).get("playing"));
        // Pauses, stops and destroys the activity, ending its lifecycle explicitly at the end of
        // the test.
        shell.controller.pause().stop().destroy();
    }

    @Test
    public void windowsOpenCloseAndQuit() {
        Shell shell = new Shell();
        shell.ok("openNewWebShell", "{\"path\":\"detail\"}");
        // A path with no scheme is expanded to an asset URL ending in .html, and the new page is
        // started for a result; openNewWebShell2 passes a full URL through unchanged.
        Intent next = shadowOf(shell.activity).getNextStartedActivityForResult().intent;
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("file:///android_asset/detail.html", next.getStringExtra("url"));
        shell.ok("openNewWebShell2", "{\"path\":\"file:///android_asset/index.html#top\"}");
        assertEquals("file:///android_asset/index.html#top", shadowOf(shell.activity).getNextStartedActivity().getStringExtra("url"));

        // A Shell built from the captured intent loads that intent's url extra.
        Shell upper = new Shell(next);
        assertEquals("file:///android_asset/detail.html", upper.lastUrl());
        // Step 2 finishes the activity with result code 5 and puts step 1 in the result intent,
        // one less than requested.
        upper.ok("closeWebShell", "{\"step\":2}");
        assertTrue(upper.activity.isFinishing());
        assertEquals(5, shadowOf(upper.activity).getResultCode());
        assertEquals(1, shadowOf(upper.activity).getResultIntent().getIntExtra("step", 0));

        Shell other = new Shell();
        // quitApp finishes the first shell's activity as well as its own.
        other.ok("quitApp", "{}");
        assertTrue(shell.activity.isFinishing() && other.activity.isFinishing());
    }
}
