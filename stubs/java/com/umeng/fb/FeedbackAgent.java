// Stand-in for Umeng feedback's FeedbackAgent (com.umeng.fb; the discontinued SDK is not served by
// any registry). The conversation (the messages the user sent on the stand-in ConversationActivity,
// which startFeedbackActivity() opens) is kept in the app's preferences. sync() hands the messages
// not yet handed on to the feedback service, which here is the SDK's log, and marks them; no
// replies come back, since there is no developer on the other side.
package com.umeng.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.umeng.fb.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAgent {

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	/** Hands the messages the user has sent since the last sync on to the feedback service. */
	public void sync() {
		List<String> messages = messages();
		int handedOn = preferences().getInt("handed_on", 0);
		for (int i = handedOn; i < messages.size(); i++) {
			Log.d("FeedbackAgent", "sync: feedback " + messages.get(i));
		}
		preferences().edit().putInt("handed_on", messages.size()).apply();
	}

	public void startFeedbackActivity() {
		Intent intent = new Intent(context, ConversationActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** The messages the user has sent, oldest first. */
	List<String> messages() {
		List<String> messages = new ArrayList<String>();
		try {
			JSONArray kept = new JSONArray(preferences().getString("messages", "[]"));
			for (int i = 0; i < kept.length(); i++) {
				messages.add(kept.getString(i));
			}
		} catch (JSONException e) {
			Log.e("FeedbackAgent", "conversation unreadable: " + e);
		}
		return messages;
	}

	/** Adds a message the user wrote to the conversation and hands it on. */
	void send(String message) {
		JSONArray kept = new JSONArray(messages());
		kept.put(message);
		preferences().edit().putString("messages", kept.toString()).apply();
		sync();
	}

	private SharedPreferences preferences() {
		return context.getSharedPreferences("umeng_fb_conversation", Context.MODE_PRIVATE);
	}
}
