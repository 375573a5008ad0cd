/*
 * Checks the KIBridge notification calls through one Shell: it posts two notifications by id and
 * reads title and text from the posted extras. It then fires each content intent and builds a new
 * Shell from the launched intent to see which URL it opens. Finally it removes both notifications
 * by id.
 */
package com.selsadex.kclx.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Alone in its JVM: the shell's resource manager binds the device managers of the first app. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    @Test
    public void notificationReopensTheShellOnItsUrlAndIsRemoved() throws Exception {
        Shell shell = new Shell();
        // The shadow of this manager keeps posted notifications by id, so they can be looked up as
        // 7 and 8.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shell.ok("addNotification", "{\"id\":7,\"url\":\"file:///android_asset/news.html\",\"text\":\"New\",\"title\":\"Headline\",\"content\":\"Read it\"}");
        Notification notification = shadowOf(manager).getNotification(7);
        assertEquals("Headline", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Read it", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // A second id with its own URL shows that each tap opens its own page rather than the
        // latest one posted.
        shell.ok("addNotification", "{\"id\":8,\"url\":\"file:///android_asset/mail.html\",\"text\":\"Mail\",\"title\":\"Inbox\",\"content\":\"One new\"}");

        // Sending the PendingIntent starts an activity on the application, and the application
        // shadow hands back that intent for a new Shell.
        notification.contentIntent.send();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("file:///android_asset/news.html", new Shell(tap).lastUrl());
        shadowOf(manager).getNotification(8).contentIntent.send();
        assertEquals("file:///android_asset/mail.html", new Shell(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).lastUrl());

        // Each removal must answer status 0, and afterwards no notification may remain.
        shell.ok("removeNotification", "{\"id\":7}");
        shell.ok("removeNotification", "{\"id\":8}");
        assertEquals(0, shadowOf(manager).size());
    }
}
