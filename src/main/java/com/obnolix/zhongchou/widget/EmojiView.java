/*
 * Combines an EmojiconEditText, a toggle image, a send button and a ViewPager of six emoji grids
 * into one input bar. Taps on the toggle or the field switch between the soft keyboard and the
 * emoji panel, tracked by emojiVisible and isEmojiClick. Opening the panel only queues delayed
 * messages to EmojiHandler, which handles them. The send button and any editor action hand the
 * current text to the EmojiSendListener when one is set.
 */
package com.obnolix.zhongchou.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.EmojiGridAdapter2;
import com.obnolix.zhongchou.adapter.ViewPagerAdapter;
import com.obnolix.zhongchou.emoji.EmojiData;
import com.obnolix.zhongchou.emoji.EmojiconEditText;

import java.util.ArrayList;

public class EmojiView extends LinearLayout implements View.OnClickListener,
		TextView.OnEditorActionListener {

	EmojiconEditText emojiEditText;
	View emojiContentLayout;
	private View emojiLayout;
	private ImageView emojiToggle;
	private ViewPager emojiPager;
	private boolean emojiVisible;
	int pageIndex;
	CheckBox[] emojiTabs;

	private ArrayList<View> emojiViews;
	private ViewPagerAdapter pagerAdapter;
	private View sendButton;

	private EmojiSendListener sendListener;

	public interface EmojiSendListener {
		void onTextSend(CharSequence charSequence);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new EmojiHandler(EmojiView.this);

	public EmojiView(Context context) {
		super(context);
		initViews(context);
	}

	public EmojiView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public EmojiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Replacing the field here does not move the listeners bound in initViews, which stay on the
	 * inflated field. getText, setText and the keyboard calls then use the new field.
	 */
	public void setEmojiEditText(EmojiconEditText editText) {
		emojiEditText = editText;
	}

	public void setEmojiViewListener(EmojiSendListener listener) {
		sendListener = listener;
	}

	private void initViews(Context context) {
		inflate(context, R.layout.layout_emoji, EmojiView.this);
		emojiEditText = (EmojiconEditText) findViewById(R.id.emoji_et);
		emojiContentLayout = findViewById(R.id.emoji_content_layout);
		emojiToggle = (ImageView) findViewById(R.id.img_emoji);

		emojiLayout = findViewById(R.id.emoji_layout);
		sendButton = emojiLayout.findViewById(R.id.emoji_send);

		emojiPager = (ViewPager) emojiLayout.findViewById(R.id.emoji_pager);
		// The six tabs and six grids match by index: grid idx shows EmojiData.emojis[idx], carries
		// idx as its tag and is page idx of the pager.
		emojiTabs = new CheckBox[6];
		emojiTabs[0] = (CheckBox) emojiLayout.findViewById(R.id.emoji_ic0);
		emojiTabs[1] = (CheckBox) emojiLayout.findViewById(R.id.emoji_ic1);
		emojiTabs[2] = (CheckBox) emojiLayout.findViewById(R.id.emoji_ic2);
		emojiTabs[3] = (CheckBox) emojiLayout.findViewById(R.id.emoji_ic3);
		emojiTabs[4] = (CheckBox) emojiLayout.findViewById(R.id.emoji_ic4);
		emojiTabs[5] = (CheckBox) emojiLayout.findViewById(R.id.emoji_ic5);


		emojiViews = new ArrayList<View>();
		pagerAdapter = new ViewPagerAdapter(emojiViews);
		emojiPager.setAdapter(pagerAdapter);

		for (int idx = 0; idx < emojiTabs.length; idx++) {
			GridView gv = (GridView) View.inflate(context, R.layout.gv_item_emoji, null);
			emojiViews.add(gv);
			gv.setAdapter(new EmojiGridAdapter2(context, EmojiData.emojis[idx]));
			gv.setTag(idx);
			gv.setOnItemClickListener(new EmojiItemClickListener(this));
		}
		// The adapter was built on the then-empty list, so it is notified after all grids are
		// added.
		pagerAdapter.notifyDataSetChanged();
		emojiPager
				.setOnPageChangeListener(new EmojiPageChangeListener(EmojiView.this));
		bindListeners();
	}

	private void bindListeners() {
		sendButton.setOnClickListener(this);
		emojiToggle.setOnClickListener(this);
		emojiEditText.setOnEditorActionListener(this);
		emojiEditText.setOnClickListener(this);
	}

	/**
	 * Only the flag and the toggle icon change at once; emojiContentLayout's visibility is not set
	 * here. So isEmojiPanelShown and emojiVisible can disagree while messages 4 (300 ms) and 5
	 * (400 ms) are pending.
	 */
	public void showEmojiPanel() {
		emojiVisible = true;
		handler.sendEmptyMessageDelayed(4, 300);
		handler.sendEmptyMessageDelayed(5, 400);
		emojiToggle.setImageResource(R.drawable.emoji_soft);
	}

	public void hideEmojiPanel() {
		emojiVisible = false;
		emojiEditText.showKeyboard();
		emojiContentLayout.setVisibility(View.GONE);
		emojiToggle.setImageResource(R.drawable.add_emoj);
	}

	/**
	 * Unlike hideEmojiPanel, this leaves emojiVisible and the keyboard as they were. If
	 * emojiVisible was true, the next toggle tap still takes the close branch.
	 */
	public void hidePanel() {
		handler.sendEmptyMessageDelayed(4, 300);
		emojiContentLayout.setVisibility(View.GONE);
		emojiToggle.setImageResource(R.drawable.add_emoj);
	}

	public void hideKeyboard() {
		emojiEditText.hideKeyboard();
	}

	/**
	 * Starts true. It is set false when the user picks the keyboard through the toggle or the
	 * field, and true when the panel is opened from the toggle.
	 */
	boolean isEmojiClick = true;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_emoji:
			if (emojiVisible) {// 表情面板打开
				isEmojiClick = false;
				hideEmojiPanel();
			} else {// 表情面板关闭
				isEmojiClick = true;
				showEmojiPanel();
			}
			break;
		case R.id.emoji_send:
			if (sendListener != null) {
				sendListener.onTextSend(emojiEditText.getText());
			}
			break;
		case R.id.emoji_et:
			isEmojiClick = false;
			hideEmojiPanel();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Any action id sends, and returning true consumes the action so the editor's default
		// handling does not run.
		if (sendListener != null) {
			sendListener.onTextSend(v.getText());
		}
		return true;
	}

	public Editable getText() {
		return emojiEditText.getText();
	}

	public void setHint(CharSequence text) {
		emojiEditText.setHint(text);
	}

	public void setText(CharSequence text) {
		emojiEditText.setText(text);
	}
	
	public void clearInput(){
		// Clears the hint as well, unlike setText.
		emojiEditText.setHint("");
		emojiEditText.setText("");
	}

	public boolean isEmojiClicked() {
		return isEmojiClick;
	}

	public void setIsEmojiClick(boolean isEmojiClick) {
		this.isEmojiClick = isEmojiClick;
	}

	public boolean isEmojiPanelShown() {
		return emojiContentLayout.getVisibility() == View.VISIBLE;
	}
}
