/*
 * Supplies the cells of an emoji picker grid from an array of drawable resource IDs, with one
 * extra last cell showing the delete icon. Cells reuse a holder stored in the view's tag.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obnolix.zhongchou.R;

public class EmojiGridAdapter extends BaseAdapter {

    private int[] emojiIds;
    private Context context;

    public EmojiGridAdapter(Context context, int[] emojiIds) {
        this.emojiIds = emojiIds;
        this.context = context;
    }

    @Override
    public int getCount() {
        // One cell more than the emoji count: with 20 IDs the grid has 21 cells and index 20 is
        // the delete cell.
        return emojiIds.length + 1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every cell reports ID 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.emoji_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.emoji_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        int id;
        // Indexes below the array length show that emoji, and the single index past its end shows
        // emoji_delete.
        if (i < emojiIds.length) {
            id = emojiIds[i];
        } else {
            id = R.drawable.emoji_delete;
        }
        holder.icon.setImageResource(id);
        return view;
    }

    class ViewHolder {
        ImageView icon;
    }
}
