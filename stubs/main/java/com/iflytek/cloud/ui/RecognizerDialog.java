/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry serves. There is
 * no microphone or speech cloud: the dialog asks for the phrase as text and hands back what was
 * typed as the SDK's grammar result JSON ({"ws":[{"cw":[{"w":phrase,"sc":100}]}]}); an empty
 * phrase is reported as an error.
 */
package com.iflytek.cloud.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.iflytek.cloud.speech.RecognizerResult;
import com.iflytek.cloud.speech.SpeechError;

public class RecognizerDialog {
	private final Context context;
	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context) {
		this.context = context;
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * Parameters are dropped; the SDK's dialog uses them to configure recognition.
	 */
	public void setParameter(String key, String value) {
	}

	public void show() {
		final EditText phrase = new EditText(context);
		new AlertDialog.Builder(context).setTitle("语音").setView(phrase)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String w = phrase.getText().toString().trim();
						if (w.length() == 0) {
							listener.onError(new SpeechError("没有说话"));
							return;
						}
						// There is always one final result scored 100; the SDK may first send
						// partial ones.
						listener.onResult(new RecognizerResult("{\"ws\":[{\"cw\":[{\"w\":"
								+ JSON.toJSONString(w) + ",\"sc\":100}]}]}"), true);
					}
				}).show();
	}
}
