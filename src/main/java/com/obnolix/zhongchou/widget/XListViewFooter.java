/*
 * Footer row for XListView's pull-up load-more. It inflates xlistview_footer, exposes the
 * content's bottom margin as the pull distance, and switches between a hint and a progress view
 * for STATE_NORMAL, STATE_READY and STATE_LOADING. hide and show collapse or restore the content
 * height without removing the row.
 */
package com.obnolix.zhongchou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.R;

public class XListViewFooter extends LinearLayout {
  private View contentView;
  private View progressBar;
  private TextView hintView;
  
  private Context context;
  
  public XListViewFooter(Context context) {
    super(context);
    init(context);
  }
  
  public XListViewFooter(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }
  
  /**
   * All indicators are hidden first so each state shows only its own. Any value other than READY
   * or LOADING shows the normal load-more hint.
   */
  public void setState(int state) {
    hintView.setVisibility(View.INVISIBLE);
    progressBar.setVisibility(View.INVISIBLE);
    hintView.setVisibility(View.INVISIBLE);
    if (state == STATE_READY) {
      hintView.setVisibility(View.VISIBLE);
      hintView.setText(R.string.load_just);
    } else if (state == STATE_LOADING) {
      progressBar.setVisibility(VISIBLE);
    } else {
      hintView.setVisibility(View.VISIBLE);
      hintView.setText(R.string.load_more);
    }
  }
  
  public void setBottomMargin(int height) {
    // A negative margin is ignored and the previous margin is kept. XListView's spring-back ends
    // exactly at 0.
    if (height < 0)
      return;
    LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
    lp.bottomMargin = height;
    contentView.setLayoutParams(lp);
  }
  
  public int getBottomMargin() {
    LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
    return lp.bottomMargin;
  }
  
  public void hide() {
	  LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
	  // Height 0 collapses the content, but the bottom margin stays and the row keeps its place at
	  // the end of the list.
	  lp.height = 0;
	  contentView.setLayoutParams(lp);
  }
  
  public void show() {
	  LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
	  lp.height = LayoutParams.WRAP_CONTENT;
	  contentView.setLayoutParams(lp);
  }
  
  private void init(Context context) {
    this.context = context;
    // Inflated with a null root, so the XML root's layout params are dropped and set explicitly
    // below.
    LinearLayout moreView = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
    addView(moreView);
    moreView.setLayoutParams(new LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    contentView = (View)moreView.findViewById(R.id.xlistview_footer_content);
    progressBar = (View)moreView.findViewById(R.id.xlistview_footer_progressbar);
    hintView = (TextView)moreView.findViewById(R.id.xlistview_footer_hint_textview);  
  }
  
  public final static int STATE_NORMAL = 0;
  public final static int STATE_READY = 1;
  public final static int STATE_LOADING = 2;
}
