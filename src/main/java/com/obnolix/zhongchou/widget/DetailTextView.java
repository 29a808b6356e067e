/*
 * Shows a string followed by a clickable trailing label, splitting the text across two views when
 * it needs more lines than allowed. setText stores the string, puts it in the first TextView and
 * registers a DetailPreDrawListener. showText does the layout-dependent work and returns early
 * while that TextView has no layout. Every styling setter ends in refresh, which re-runs setText
 * with the stored string, so each call registers another pre-draw listener.
 */
package com.obnolix.zhongchou.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.R;

public class DetailTextView extends LinearLayout {

	private int maxLines = 1;
	/**
	 * The label is appended to the text before measuring, so it counts toward the line limit. A
	 * non-empty moreText attribute replaces it.
	 */
	private String moreText = "查看详情>";
	int moreTextColor;
	private float textSize;
	private TextView line1View;
	private TextView line2View;
	private TextView moreView;
	private ViewGroup summaryLayout;
	OnClickListener detailClickListener;
	String fullText;

	public DetailTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(attrs);
	}

	public DetailTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(attrs);
	}

	private void initView(AttributeSet attrs) {
		LayoutInflater.from(getContext()).inflate(R.layout.detail_textview,
				this);
		line1View = (TextView) findViewById(R.id.line1);
		line2View = (TextView) findViewById(R.id.line2);
		summaryLayout = (ViewGroup) findViewById(R.id.lineSummary);
		moreView = (TextView) findViewById(R.id.more);
		line1View.setTextIsSelectable(true);
		line2View.setTextIsSelectable(true);
		moreView.setTextIsSelectable(true);
		if (attrs != null) {
			// 属性下标: 0 最大行数, 1 文字颜色, 3 文字大小, 4 "更多"颜色, 5 "更多"文字
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
					R.styleable.detail);
			// setMaxlines only stores the value and does not refresh, so a new limit applies from
			// the next setText.
			setMaxlines(typedArray.getInt(R.styleable.detail_maxLines, 1));
			setTextColor(typedArray
					.getColorStateList(R.styleable.detail_textColor));
			setMoreTextColor(typedArray.getColor(R.styleable.detail_moreColor,
					Color.parseColor("#4dbdf5")));
			// -1 is the default when the attribute is absent. setTextSize skips -1, leaving the
			// inflated sizes in place.
			setTextSize(typedArray.getDimension(R.styleable.detail_textSize, -1));
			setMoreText(typedArray.getString(R.styleable.detail_moreText));
			typedArray.recycle();
		}
		setOrientation(LinearLayout.VERTICAL);
	}

	private void setMoreText(String moreText) {
		if (!TextUtils.isEmpty(moreText)) {
			this.moreText = moreText;
			moreView.setText(this.moreText);
			refresh();
		}
	}

	private void setTextSize(float textSize) {
		if (textSize != -1) {
			this.textSize = textSize;
			line1View.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
			line2View.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
			moreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
			refresh();
		}
	}

	private void setMoreTextColor(int moreTextColor) {
		this.moreTextColor = moreTextColor;
		moreView.setTextColor(this.moreTextColor);
		refresh();
	}

	public void setTextColor(ColorStateList color) {
		if (color != null) {
			line1View.setTextColor(color);
			line2View.setTextColor(color);
		}
		refresh();
	}

	private void refresh() {
		setText(fullText);
	}

	public void setOnDetailClickLisenter(OnClickListener listener) {
		this.detailClickListener = listener;
	}

	public void setMaxlines(int maxlines) {
		maxLines = maxlines;
	}

	public int getMaxlines() {
		return maxLines;
	}

	public void setText(String fullText) {
		this.fullText = fullText;
		this.line1View.setText(fullText);
		getViewTreeObserver().addOnPreDrawListener(
				new DetailPreDrawListener(this));

	}

	void showText(String fullText) {
		if (TextUtils.isEmpty(fullText)) {
			summaryLayout.setVisibility(GONE);
			return;
		}
		String lineText = fullText + moreText;
		line1View.setText(lineText);
		if (line1View.getLayout() == null) {
			return;
		}
		int lineCount = line1View.getLayout().getLineCount();
		if (lineCount > maxLines) {
			// getLineStart(maxLines - 1) is the start of the last allowed line, so line1 keeps the
			// earlier lines and line2 gets the rest. With maxLines 1 the cut is 0, leaving line1
			// empty and all the text in line2.
			int lineEndIndex = line1View.getLayout().getLineStart(maxLines - 1);
			// Clamping keeps at least one character for line2 when the cut falls inside the
			// appended label. For example, text of length 10 with the cut at 12 is cut at 9.
			lineEndIndex = Math.min(fullText.length() - 1, lineEndIndex);
			line1View.setVisibility(VISIBLE);
			line1View.setText(fullText.substring(0, lineEndIndex));
			summaryLayout.setVisibility(VISIBLE);
			line2View.setText(fullText.substring(lineEndIndex));
			moreView.setText(moreText);
			// detailClickListener is read here, so a listener set after showText only takes effect
			// on the next split.
			moreView.setOnClickListener(detailClickListener);
		} else {
			line1View.setVisibility(VISIBLE);
			summaryLayout.setVisibility(GONE);
			// In this branch the whole text plus label fits. The span covers only the last
			// moreText.length() characters, LinkMovementMethod lets it receive taps, and a
			// transparent highlight hides the press tint.
			SpannableString ss = new SpannableString(line1View.getText());
			ss.setSpan(new DetailTextClickSpan(this),
					ss.length() - moreText.length(), ss.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			line1View.setText(ss);
			line1View.setHighlightColor(Color.TRANSPARENT);
			line1View.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/**
	 * Returns the stored string, not the split or label-extended text on screen.
	 */
	public String getText(){
		return fullText;
	}

}
