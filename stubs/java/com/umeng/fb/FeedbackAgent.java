// Stand-in for Umeng feedback's FeedbackAgent (com.umeng.fb; the discontinued SDK is not served by
// any registry). There is no feedback server: sync() has no replies to fetch, and
// startFeedbackActivity() opens the stand-in ConversationActivity.
package com.umeng.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.fb.util.Log;

public class FeedbackAgent {

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	/** Fetches the developer's replies to the user's feedback; there is no server to ask here. */
	public void sync() {
		Log.d("FeedbackAgent", "sync: no feedback server, nothing to fetch");
	}

	public void startFeedbackActivity() {
		Intent intent = new Intent(context, ConversationActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
