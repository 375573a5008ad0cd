/*
 * A Handler that shows or hides a single progress dialog on the thread it was created on, so
 * callers on other threads can drive the dialog. showDialog stores its arguments in fields and
 * posts a message, and handleMessage later reads those fields. Every message first dismisses any
 * dialog already shown.
 */
package com.selsadex.kclx.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Asynchronous progress dialog
 * 
 */
class WebShellProgressDialog extends Handler {

	private static final int CLOSE_DIALOG = 0;
	private static final int SHOW_DIALOG = 1;
	private ProgressDialog progressDialog;

	private Context context;

	private int style;

	private String title;

	private String message;

	@Override
	public void handleMessage(Message msg) {
		// Hide dismisses the dialog shown; each show builds a new one, its style set before it is shown.
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
		if (msg.what == SHOW_DIALOG) {
			this.progressDialog = new ProgressDialog(this.context);
			this.progressDialog.setProgressStyle(this.style);
			this.progressDialog.setCancelable(false);
			this.progressDialog.setTitle(this.title);
			this.progressDialog.setMessage(this.message);
			this.progressDialog.show();
		}
	}

	/**
	 * The fields are read only when the message is handled. If showDialog is called twice before
	 * that, both messages use the later values.
	 */
	public synchronized void showDialog(Context context, int style, String title, String message) {
		this.context = context;
		this.style = style;
		this.title = title;
		this.message = message;
		Message msg = new Message();
		msg.what = SHOW_DIALOG;
		this.sendMessage(msg);
	}

	public synchronized void hideDialog() {
		Message msg = new Message();
		msg.what = CLOSE_DIALOG;
		this.sendMessage(msg);
	}
}
