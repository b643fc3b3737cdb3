/*
 * Uploads a keyword list to the iFlytek cloud speech service and keeps the grammar id it returns.
 * The constructor builds a DataUploader and opens the app's private preferences, named after the
 * package. updateyuyin sends the text as UTF-8 bytes tagged with subject asr and data_type
 * keylist. The shared uploadListener shows the outcome as a Toast and, in onData, saves the
 * returned id under KEY_KEYWORD_GRAMMAR_ID.
 */
package com.rendara.rendara.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.iflytek.cloud.speech.DataUploader;
import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechListener;

import java.io.UnsupportedEncodingException;

public class Yuyinlei {
	private final static String KEY_KEYWORD_GRAMMAR_ID = "isr_keyword_grammar_id";

	private DataUploader dataUploader = null;
	private Context tfcontext;
	private SharedPreferences mSharedPreferences;
	private String mGrammarId;
	public Yuyinlei(Context context) {
		tfcontext = context;
		mSharedPreferences = tfcontext.getSharedPreferences(tfcontext.getPackageName(),  Context.MODE_PRIVATE);
		dataUploader = new DataUploader(context);
	}
	public void updateyuyin(String text){
		dataUploader.setParameter("subject", "asr");
		dataUploader.setParameter("data_type", "keylist");
		try {
			dataUploader.uploadData(uploadListener,
					"keys", text.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Created during field initialisation, before the constructor body runs; its callbacks read
	 * tfcontext and mSharedPreferences only when they fire, and by then both are set.
	 */
	private SpeechListener uploadListener = new SpeechListener(){

		@Override
		public void onEvent(int arg0, Bundle arg1) {
			
		}

		@Override
		public void onCompleted(SpeechError error) {
			if (error != null) {
				Toast.makeText(tfcontext, error.toString(),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(tfcontext, "上传成功", Toast.LENGTH_SHORT)
				.show();
			}
		}
		
		@Override
		public void onData(byte[] data) {
			mGrammarId = new String(data);
			
			//将获取到的语法id保存到 SharedPreferences 供系统多次使用
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putString(KEY_KEYWORD_GRAMMAR_ID, mGrammarId);
			editor.commit();
		}
		
	};
}
