/*
 * Shows a title split over two TextViews plus a status badge. setContent stores status and
 * content, sets the badge through updateStatus, puts the whole text into line1 and, unless
 * maxLines is 1 or less, adds a TitlePreDrawListener before the next draw. splitLines does the
 * split once line1 has a layout: line1 keeps its first laid-out line and line2 gets the rest. Text
 * size and color changes replay the stored content through refresh, so the split is redone for the
 * new metrics.
 */
package com.obnolix.zhongchou.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.R;

public class TitleDetailTextView extends LinearLayout {

    /**
     * Last text passed to setContent. refresh replays it with the stored status.
     */
    String content;
    private float textSize;
    private TextView firstLine, secondLine, statusView;
    /**
     * -1 means no line limit; it also lets setContent add the split listener.
     */
    private int maxLines = -1;
    private String status = null;

    public TitleDetailTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init(attrs);
    }

    public TitleDetailTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TitleDetailTextView(Context context) {
        super(context);
        init(null);
    }

    private void init(AttributeSet attrs) {
        // Inflating with this view as root attaches title_textview's children directly, so the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.title_textview, this);
        firstLine = (TextView) findViewById(R.id.line1);
        secondLine = (TextView) findViewById(R.id.line2);
        statusView = (TextView) findViewById(R.id.status);

        firstLine.setTextIsSelectable(true);
        secondLine.setTextIsSelectable(true);
        statusView.setTextIsSelectable(true);

        // When built without attributes (from code), maxLines stays -1 and the layout's own colors
        // and sizes are kept.
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.detail);
            // setMaxlines must run before the setters below: setTextColor calls refresh, and
            // refresh reads maxLines to decide whether to add the split listener. On this first
            // refresh the content is still null, so the badge is hidden and splitLines returns
            // early.
            setMaxlines(array.getInt(R.styleable.detail_maxLines, -1));
            setTextColor(array.getColorStateList(R.styleable.detail_textColor));
            // getDimension returns pixels, which is why setTextSize applies the value with
            // COMPLEX_UNIT_PX. The -1 default marks the attribute as absent.
            setTextSize(array.getDimension(R.styleable.detail_textSize, -1));
            array.recycle();
        }
        setOrientation(VERTICAL);
    }

    /**
     * The value is in pixels. -1 is the "not set" value and leaves both lines at their layout
     * size. statusView is never resized here.
     */
    private void setTextSize(float dp) {
        if (dp != -1) {
            this.textSize = dp;
            firstLine.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            secondLine.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            refresh();
        }
    }

    public void setTextColor(ColorStateList color) {
        if (color != null) {
            firstLine.setTextColor(color);
            secondLine.setTextColor(color);
        }
        // Unlike the size setter, this refreshes even when color is null, so the current content
        // is laid out again.
        refresh();
    }

    private void refresh() {
        setContent(status, content);
    }

    /**
     * Example: 3 caps line2 at 2 lines, and splitLines leaves one line in line1, so the title
     * spans at most 3 lines. A value of 1 or less makes line1 single-line and hides line2, and
     * setContent then adds no split listener.
     */
    public void setMaxlines(int lines) {
        maxLines = lines;
        if (maxLines != -1) {
            if (lines <= 1) {
                firstLine.setSingleLine();
                secondLine.setVisibility(View.GONE);
            } else {
                secondLine.setMaxLines(lines - 1);
            }
        }
    }

    public int getMaxlines() {
        return maxLines;
    }

    /**
     * The unsplit text goes into line1 first, so line1's layout covers the whole content and the
     * later split can find where its second line starts. Each call registers a new listener.
     */
    public void setContent(String status, String content) {
        this.content = content;
        this.status = status;
        updateStatus(status);
        firstLine.setText(content);
        if (maxLines == -1 || maxLines > 1) {
            getViewTreeObserver().addOnPreDrawListener(new TitlePreDrawListener(this));
        }
    }

    /**
     * Maps a status code string to a label and a background drawable. The badge is made visible
     * first, so each listed code only sets text and background, while null or any unlisted code
     * hides it.
     */
    private void updateStatus(String status) {
        statusView.setVisibility(View.VISIBLE);
        if ("5".equals(status)) {
            statusView.setBackgroundResource(R.drawable.state_orange);
            statusView.setText(" 已成功 ");
        } else if ("4".equals(status)) {
            statusView.setText(" 筹款中 ");
            statusView.setBackgroundResource(R.drawable.state_orange);
        } else if ("2".equals(status)) {
            statusView.setText(" 预热中 ");
            statusView.setBackgroundResource(R.drawable.state_red);
        } else if ("6".equals(status)) {
            statusView.setText(" 已失败 ");
            statusView.setBackgroundResource(R.drawable.state_grey);
        } else if ("0".equals(status)) {
            statusView.setText(" 未定义 ");
            statusView.setBackgroundResource(R.drawable.state_grey);
        } else if ("1".equals(status)) {
            statusView.setText(" 审核中 ");
            statusView.setBackgroundResource(R.drawable.state_grey);
        } else if ("3".equals(status)) {
            statusView.setText(" 未开始 ");
            statusView.setBackgroundResource(R.drawable.state_grey);
        } else if ("7".equals(status)) {
            statusView.setText(" 已下线 ");
            statusView.setBackgroundResource(R.drawable.state_grey);
        } else if ("-1".equals(status)) {
            statusView.setText(" 预览 ");
            statusView.setBackgroundResource(R.drawable.green_grectangle);
        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    /**
     * Expects the full content after line1 has laid it out. getLineStart(1) is the character index
     * where the second laid-out line begins. Example: if "ABCDEFGH" wraps after "ABCDE", length is
     * 5, so line1 gets "ABCDE" and line2 gets "FGH". Empty text, or a line1 with no layout yet,
     * changes nothing.
     */
    final void splitLines(String text) {
        if (TextUtils.isEmpty(text))
            return;
        if (firstLine.getLayout() == null)
            return;

        if (firstLine.getLayout().getLineCount() > 1) {
            int length = firstLine.getLayout().getLineStart(1);

            firstLine.setText(text.substring(0, length));
            secondLine.setVisibility(View.VISIBLE);
            secondLine.setText(text.substring(length));
        } else {
            // The text fits on one line, so line2 is hidden rather than left holding stale text.
            secondLine.setVisibility(View.GONE);
        }
    }

}
