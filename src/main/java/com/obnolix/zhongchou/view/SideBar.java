/*
 * A vertical index strip of the letters # and A to Z that jumps a ListView to a section. onDraw
 * splits the height evenly among the letters and stores the row height in itemHeight. Touches map
 * y to a letter through that height, show the letter in hintView and select the row given by the
 * list adapter's SectionIndexer. setListView and setTextView must be called before the first
 * touch.
 */
package com.obnolix.zhongchou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

public class SideBar extends View {

	private char[] letters;
	private SectionIndexer sectionIndexer = null;
	private ListView listView;
	private TextView hintView;
	public int itemHeight = 15;
	private Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
		initView();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {

		letters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
		paint.setColor(0xff595c61);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setListView(ListView list) {

		listView = list;
		// The list's adapter must be a HeaderViewListAdapter wrapping a SectionIndexer; if there
		// is no adapter yet, onTouchEvent tries again.
		HeaderViewListAdapter ha = (HeaderViewListAdapter) listView.getAdapter();
		if (ha != null) {
			sectionIndexer = (SectionIndexer) ha.getWrappedAdapter();
		}
	}

	public void setTextView(TextView mTextDialog) {

		hintView = mTextDialog;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		super.onTouchEvent(event);
		int i = (int) event.getY();
		// With height 540 each row is 20, so y 105 gives index 5, 'E'; out-of-range values clamp
		// to the first or last letter.
		int idx = itemHeight != 0 ? i / itemHeight : -1;
		if (idx >= letters.length) {
			idx = letters.length - 1;
		} else if (idx < 0) {
			idx = 0;
		}

		int pos = 0;
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText("" + letters[idx]);

			if (sectionIndexer == null) {
				HeaderViewListAdapter ha = (HeaderViewListAdapter) listView.getAdapter();
				if (ha != null) {
					sectionIndexer = (SectionIndexer) ha.getWrappedAdapter();
				}
			}

			if (sectionIndexer != null) {
				// The char is passed as its int code, 69 for 'E'; without an indexer pos stays 0
				// and the list goes to its first row.
				pos = sectionIndexer.getPositionForSection(letters[idx]);
			}

			if (pos != -1)
				listView.setSelection(pos);

		} else {
			hintView.setVisibility(View.INVISIBLE);
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (letters == null)
			letters = new char[] { };

		itemHeight = this.getHeight() / letters.length;
		paint.setTextSize(itemHeight < 20 ? itemHeight : 20);
		float centerX = this.getMeasuredWidth() / 2;
		for (int i = 0; i < letters.length; i++) {
			canvas.drawText(String.valueOf(letters[i]), centerX, itemHeight + i * itemHeight - 5, this.paint);
		}
		super.onDraw(canvas);
	}

}
