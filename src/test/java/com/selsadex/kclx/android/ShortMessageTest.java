/*
 * Sends an SMS through KIBridge and checks the destination and text that reached SmsManager. It
 * then broadcasts one raw received message and reads it through getShortMessage, which returns it
 * once and is empty on the next call.
 */
package com.selsadex.kclx.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsManager;

import com.selsadex.kcl.util.NameValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Alone in its JVM: the shell's resource manager registers its receiver on the first app. */
@RunWith(RobolectricTestRunner.class)
public class ShortMessageTest {
    @Test
    public void messagesAreSentAndReceived() {
        Shell shell = new Shell();
        shell.ok("sendShortMessage", "{\"phone\":\"10086\",\"message\":\"hello\"}");
        assertEquals("10086", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("hello", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());

        // SMS-DELIVER from 10086 with the 7-bit text "hi": the device's part
        String hex = "00040581" + "0180F6" + "0000" + "62216121436500" + "02E834";
        // Each pair of hex digits becomes one byte, so 38 digits give 19 bytes; "F6", for example,
        // parses to 246 and the cast turns it into -10.
        byte[] pdu = new byte[hex.length() / 2];
        for (int i = 0; i < pdu.length; i++) {
            pdu[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        Intent received = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        received.putExtra("pdus", new Object[] { pdu });
        // The extras follow the layout of the platform's SMS_RECEIVED broadcast: an array of PDUs
        // plus their format.
        received.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(received);
        // Lets the registered receiver handle the broadcast before the message is read back.
        shadowOf(Looper.getMainLooper()).idle();

        Object[] messages = (Object[]) shell.ok("getShortMessage", "{}");
        assertEquals(1, messages.length);
        assertEquals("10086", ((NameValue) messages[0]).get("phone"));
        assertEquals("hi", ((NameValue) messages[0]).get("message"));
        // The first read used up the message, so a second read returns an empty array.
        assertEquals(0, ((Object[]) shell.ok("getShortMessage", "{}")).length);
    }
}
