// Stand-in for Umeng feedback's ConversationActivity (com.umeng.fb; the discontinued SDK is not
// served by any registry): a plain screen in place of the feedback conversation UI, built in code
// with the SDK's ids (umeng_fb_*, found by name): the app's title bar (its styles, found by name)
// with 返回 and 用户反馈, the messages the user has sent, then a field to write one and a send
// button; FeedbackAgent keeps them.
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class ConversationActivity extends Activity {

	private FeedbackAgent agent;
	private LinearLayout replies;
	private EditText content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		agent = new FeedbackAgent(this);
		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this, null, 0, res("TitleBar", "style"));
		bar.setGravity(Gravity.CENTER_VERTICAL);
		TextView back = new TextView(this, null, 0, res("TitleButton", "style"));
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		bar.addView(back, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		TextView title = new TextView(this, null, 0, res("TitleText", "style"));
		title.setText("用户反馈");
		bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		View balance = new View(this); // as wide as 返回, so that the title stands in the middle
		bar.addView(balance, new LinearLayout.LayoutParams((int) (56 * getResources().getDisplayMetrics().density), 0));
		screen.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (48 * getResources().getDisplayMetrics().density)));
		ScrollView scroll = new ScrollView(this);
		replies = new LinearLayout(this);
		replies.setOrientation(LinearLayout.VERTICAL);
		replies.setId(id("umeng_fb_reply_list"));
		scroll.addView(replies);
		screen.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		content = new EditText(this);
		content.setId(id("umeng_fb_reply_content"));
		content.setHint("请输入您的反馈意见");
		screen.addView(content);
		Button send = new Button(this);
		send.setId(id("umeng_fb_send"));
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String message = content.getText().toString().trim();
				if (message.length() > 0) {
					agent.send(message);
					show(message);
					content.setText("");
				}
			}
		});
		screen.addView(send);
		for (String message : agent.messages()) {
			show(message);
		}
		setContentView(screen);
	}

	private void show(String message) {
		TextView reply = new TextView(this);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		reply.setPadding(padding, padding, padding, padding);
		reply.setText(message);
		replies.addView(reply);
	}

	private int id(String name) {
		return res(name, "id");
	}

	private int res(String name, String type) {
		return getResources().getIdentifier(name, type, getPackageName());
	}
}
