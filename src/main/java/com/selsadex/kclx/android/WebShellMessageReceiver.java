package com.selsadex.kclx.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.selsadex.kcl.orm.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects received text messages, one entity (phone, message) per message
 */
public class WebShellMessageReceiver extends BroadcastReceiver {
	private final List<Entity> results = new ArrayList<Entity>();

	@Override
	public void onReceive(Context context, Intent intent) {
		SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (parts == null || parts.length == 0) {
			return;
		}
		// the parts of one broadcast make one message
		StringBuilder message = new StringBuilder();
		for (SmsMessage part : parts) {
			message.append(part.getMessageBody());
		}
		Entity entity = new Entity();
		entity.set("phone", parts[0].getOriginatingAddress());
		entity.set("message", message.toString());
		synchronized (results) {
			results.add(entity);
		}
	}

	public Entity[] getAndClearResults() {
		synchronized (results) {
			Entity[] entities = results.toArray(new Entity[results.size()]);
			results.clear();
			return entities;
		}
	}
}
