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
	private final ProgressDialog progressDialog;

	private String title;

	private String message;

	public WebShellProgressDialog(Context context) {
		this.progressDialog = new ProgressDialog(context);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == CLOSE_DIALOG) {
			this.progressDialog.dismiss();
		} else if (msg.what == SHOW_DIALOG) {
			this.progressDialog.setCancelable(false);
			this.progressDialog.setTitle(this.title);
			this.progressDialog.setMessage(this.message);
			this.progressDialog.show();
		}
	}

	public synchronized void showDialog(int style, String title, String message) {
		this.progressDialog.setProgressStyle(style);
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
