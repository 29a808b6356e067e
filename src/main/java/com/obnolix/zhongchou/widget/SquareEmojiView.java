/*
 * An emoji picker panel: it inflates a pager with six tab checkboxes, builds one GridView page per
 * EmojiData group and sends grid taps to the attached EmojiconEdit. A tap on the cell just past a
 * group's last emoji deletes, while any other cell inserts that emoji. Turning the pager checks
 * only the matching tab. setEmojiEditText has to be called before any grid tap or hideEmojiPanel,
 * since both use emojiEditText directly, and it also forwards clicks on that edit text to
 * editTextClickListener.
 */
package com.obnolix.zhongchou.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.EmojiGridAdapter2;
import com.obnolix.zhongchou.adapter.ViewPagerAdapter;
import com.obnolix.zhongchou.emoji.EmojiData;
import com.obnolix.zhongchou.emoji.EmojiconEdit;

import java.util.ArrayList;

/**
 *  表情选择器
 *
 */
public class SquareEmojiView extends LinearLayout implements TextView.OnEditorActionListener{
	
	/**
	 * Indexed the same as the pager pages, so tab i marks page i.
	 */
	CheckBox[] tabCheckBoxes;
	
	int currentPage;
	
	private ViewPager emojiPager;
	
	private ArrayList<View> pageViews;
	
	EmojiconEdit emojiEditText;
	
	public EditTextClickListener editTextClickListener;
	
	public interface EditTextClickListener{
		void onEditTextClick();
	}
	
	public void setOnEditTextClickListener(EditTextClickListener listener){
		editTextClickListener = listener;
	}
	
	public SquareEmojiView(Context context) {
		super(context);
		init(context);
	}

	public SquareEmojiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SquareEmojiView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * 初始化表情View，动态生成页卡
	 * @param context
	 */
	private void init(Context context) {
		// 导入布局
		View rootView = inflate(context, R.layout.square_layout_emoji, this);
		emojiPager = (ViewPager) rootView.findViewById(R.id.emoji_pager);
		// Six tabs match the six pages built below and EmojiData group indexes 0 to 5.
		tabCheckBoxes = new CheckBox[6];
		tabCheckBoxes[0] = (CheckBox)rootView.findViewById(R.id.emoji_ic0);
		tabCheckBoxes[1] = (CheckBox)rootView.findViewById(R.id.emoji_ic1);
		tabCheckBoxes[2] = (CheckBox)rootView.findViewById(R.id.emoji_ic2);
		tabCheckBoxes[3] = (CheckBox)rootView.findViewById(R.id.emoji_ic3);
		tabCheckBoxes[4] = (CheckBox)rootView.findViewById(R.id.emoji_ic4);
		tabCheckBoxes[5] = (CheckBox)rootView.findViewById(R.id.emoji_ic5);
		// 初始化页卡容器
		pageViews = new ArrayList<View>();
		
		// The adapter takes the list while it is still empty; it is filled in the loop, and
		// notifyDataSetChanged afterwards lets the pager see the six pages.
		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pageViews);
		emojiPager.setAdapter(pagerAdapter);
		for (int i = 0; i < 6; i++) {
			// 初始化页卡视图
			GridView view = (GridView)View.inflate(context, R.layout.square_item_emoji_grid, null);
			pageViews.add(view);
			EmojiGridAdapter2 emojiAdapter = new EmojiGridAdapter2(context, EmojiData.emojiGroups[i]);
			view.setAdapter(emojiAdapter);
			// The group index is stored on the grid and read back in the tap handler to pick the
			// group.
			view.setTag(i);
			view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {
					final int selectEmoji = (Integer) adapterView.getTag();
					EmojiconEdit editText = emojiEditText;
					// E.g. in a group of 20 emojis, position 20 is the delete cell; on empty text
					// it does nothing.
					if (position == EmojiData.emojiGroups[selectEmoji].length) {
						if (TextUtils.isEmpty(editText.getText()))
							return;
						editText.backSpaceTest();
					} else {
						// Inserts from emojiPages at the same group index and position.
						editText.insertEmojicon(EmojiData.emojiPages[selectEmoji][position]);
					}
				}
			});
		}
		pagerAdapter.notifyDataSetChanged();
		emojiPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int index) {
				// Exactly one tab ends up checked, the one for the selected page.
				tabCheckBoxes[0].setChecked(index == 0);
				tabCheckBoxes[1].setChecked(index == 1);
				tabCheckBoxes[2].setChecked(index == 2);
				tabCheckBoxes[3].setChecked(index == 3);
				tabCheckBoxes[4].setChecked(index == 4);
				tabCheckBoxes[5].setChecked(index == 5);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	
	public void setEmojiEditText(EmojiconEdit edit){
		emojiEditText = edit;
		// Replaces any click listener already on the edit text.
		emojiEditText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(editTextClickListener!=null)
					editTextClickListener.onEditTextClick();
			}
		});
	}
	
	public void hideEmojiPanel(){
		// Shows the keyboard before hiding the panel, so the input area swaps from emoji to
		// keyboard.
		emojiEditText.showKeyboard();
		setVisibility(View.GONE);
	}

	@Override
	public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
		// Returning false leaves every editor action unhandled by this view.
		return false;
	}

}
