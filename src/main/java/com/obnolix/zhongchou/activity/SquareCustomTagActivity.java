/*
 * Lets the user type a short custom tag, keeps the six most recent tags, and opens the
 * topic-publishing screen with the chosen tag. The tag list is read from the default shared
 * preferences under "square_custom_tag" and shown through a CustomTagAdapter over that same list.
 * Adding a tag puts it at the front, saves the list and starts PublishTopicActivity for a result.
 * Once that screen returns, this screen reports RESULT_OK and closes. The back button also saves
 * the list before closing.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.CustomTagAdapter;
import com.obnolix.zhongchou.util.ObjectPrefsStore;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.view.SwipeTouchListener;
import com.obnolix.zhongchou.widget.XEditText;

import java.util.ArrayList;

public class SquareCustomTagActivity extends BaseActivity implements XEditText.OnTextChangeListener {
	private ImageView backButton;
	private TextView titleView;
	private TextView addTagView;
	private XEditText inputTagEdit;
	private ListView tagListView;
	private TextView historyTagView;

	/**
	 * The same list object is shared with every CustomTagAdapter built here, so adding to it here
	 * changes what the adapter shows.
	 */
	ArrayList<String> tags;
	CustomTagAdapter tagAdapter;
	private boolean hasTags;
	SwipeTouchListener.SwipeCallback touchCallback = new CustomTagActionListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_square_custom_tag_);
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);

		addTagView = (TextView) findViewById(R.id.add_tag);
		inputTagEdit = (XEditText) findViewById(R.id.input_tag);
		tagListView = (ListView) findViewById(R.id.square_tag_list);
		
		historyTagView = (TextView) findViewById(R.id.history_tag_view);
	}

	@Override
	protected void initData() {
		titleView.setText(getString(R.string.square_custom_tag_title));
		// loadTags never returns null, so the size check below is always safe; an empty list
		// leaves the history label at its layout default.
		tags = loadTags();
		if (tags.size() > 0) {
			hasTags = true;
		} else {
			hasTags = false;
		}
		tagAdapter = new CustomTagAdapter(tags, this, tagListView);
		tagListView.setAdapter(tagAdapter);
		
		updateHistoryVisibility();
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		addTagView.setOnClickListener(this);
		inputTagEdit.setOnTextChangeListener(this);

		SwipeTouchListener touchListener = new SwipeTouchListener(tagListView, touchCallback, SquareCustomTagActivity.this);
		touchListener.SwipeMode = SwipeTouchListener.DEFAULT_MODE;
		tagListView.setOnTouchListener(touchListener);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// finish() only schedules the close, so saveTags on the next line still runs and
			// stores the current list.
			finish();
			saveTags(tags);
			break;
		case R.id.add_tag:
			// Trimmed, so input made only of spaces counts as empty and gets the please-input
			// toast.
			String tag = inputTagEdit.getText().toString().trim();
			if (!"".equals(tag) && tag != null) {
				// Tags over five characters are refused here; onTextChanged2 only warns while
				// typing and does not stop the input.
				if (tag.length() > 5) {
					ToastUtil.showToast(this, getString(R.string.input_tag_less_five));
					break;
				}
				// Newest first, capped at six: with [a,b,c,d,e,f], adding "g" gives seven entries,
				// and removing index 6 drops "f" to leave [g,a,b,c,d,e].
				tags.add(0, tag);
				if (tags.size() > 6) {
					tags.remove(6);
				}
				inputTagEdit.setText("");
				openPublishTopic(tag);
			} else {
				ToastUtil.showToast(this, getString(R.string.please_input_tag));
			}
			break;
		default:
			break;
		}
	}

	private ArrayList<String> loadTags() {
		ArrayList<String> loadItems = (ArrayList<String>) ObjectPrefsStore.loadObject(
				PreferenceManager.getDefaultSharedPreferences(this), "square_custom_tag");
		if (loadItems == null) {
			loadItems = new ArrayList<String>();
		}
		return loadItems;
	}

	void saveTags(ArrayList<String> tags) {
		ObjectPrefsStore.saveObject(PreferenceManager.getDefaultSharedPreferences(this), "square_custom_tag", tags);
	}

	@Override
	public void onTextChanged2(CharSequence s) {
		String tag = s.toString().trim();
		if (tag.length() > 5) {
			ToastUtil.showToast(this, getString(R.string.input_tag_less_five));
		}
	}
	
	private final int REQUEST_PUBLISH_TOPIC = 1205;

	void openPublishTopic(String tag) {
		// Setting the flag before updateHistoryVisibility makes the history label appear once any
		// tag has been used.
		hasTags = true;
		Intent intent = new Intent(this, PublishTopicActivity.class);
		intent.putExtra("tag", tag);
		startActivityForResult(intent, REQUEST_PUBLISH_TOPIC);
		updateHistoryVisibility();
		saveTags(tags);
	}
	
	private void updateHistoryVisibility() {
		// Only ever shows the label; nothing here hides it again.
		if (hasTags) {
			historyTagView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Rebinding a new adapter on the same list makes the tag added before leaving this screen
		// appear when it is shown again.
		if (tagAdapter != null) {
			tagAdapter = new CustomTagAdapter(tags, this, tagListView);
			tagListView.setAdapter(tagAdapter);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Any result code from the publish screen closes this screen with RESULT_OK.
		case REQUEST_PUBLISH_TOPIC:
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
		
	}

}
