/*
 * A text view that always reports itself focused and ignores focus changes, so marquee scrolling,
 * which a TextView runs only while focused or selected, keeps going.
 */
package com.obnolix.zhongchou.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeText extends TextView {  
    public MarqueeText(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
  
    public MarqueeText(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
    }  
  
    @Override  
    public boolean isFocused() {  
        return true;  
    }  
  
    @Override  
    protected void onFocusChanged(boolean focused, int direction,  
            Rect previouslyFocusedRect) {  
    }  
}
