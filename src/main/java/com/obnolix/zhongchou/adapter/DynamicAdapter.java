/*
 * Binds a list of DynamicItem entries into rows that slide sideways to reveal a delete button.
 * Each row's content view is wrapped in a PtrSlideLayout tied to the list view's refreshable view.
 * The row shows a title, text with emoji, an image, an optional unread-style count badge and an
 * optional user header icon. Tapping the delete button goes through ThirdItemClickListener, which
 * passes the row position to the activity's deleteCircle. The holder is stored on the wrapper,
 * because the wrapper is what the list hands back for reuse.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.MessNoticeActivity;
import com.obnolix.zhongchou.emoji.EmojiconTextView;
import com.obnolix.zhongchou.vo.DynamicItem;
import com.obnolix.zhongchou.vo.Owner;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PtrSlideLayout;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PtrSlideListView;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PullToRefreshSlideListView;

import java.util.List;

public class DynamicAdapter extends BaseAdapter {

    private List<DynamicItem> items;
    private PullToRefreshSlideListView listView;
    private DisplayImageOptions imageOptions;
    private DisplayImageOptions headerOptions;
    /**
     * Package-visible so ThirdItemClickListener can reach the activity's deleteCircle.
     */
    MessNoticeActivity activity;

    public DynamicAdapter(List<DynamicItem> items, PullToRefreshSlideListView listView, MessNoticeActivity activity) {
        this.items = items;
        this.listView = listView;
        this.activity = activity;
        // Both option sets show a placeholder while loading and on failure and cache images on
        // disc; content images use a gray placeholder, user headers use a default header icon.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_gray)
                .showImageOnFail(R.drawable.default_gray)
                .cacheOnDisc(true)
                .build();
        headerOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_header_ico)
                .showImageOnFail(R.drawable.default_header_ico)
                .cacheOnDisc(true)
                .build();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, so callers must use the position to look up an item in the list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View layout;
        // A new row is built only when there is no recycled view: the inflated item is wrapped in
        // a PtrSlideLayout and given the refreshable list view as its parent.
        if (convertView == null) {
            View itemView = View.inflate(activity, R.layout.dynamic_home_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) itemView.findViewById(R.id.dynamic_item_title);
            holder.num = (TextView) itemView.findViewById(R.id.dynamic_item_num);
            holder.content = (EmojiconTextView) itemView.findViewById(R.id.dynamic_item_tv);
            holder.image = (ImageView) itemView.findViewById(R.id.dynamic_item_img);
            holder.countLayout = (RelativeLayout) itemView.findViewById(R.id.dynamic_item_count);
            holder.divider = itemView.findViewById(R.id.dynamic_item_devider);
            holder.userIcon = (ImageView) itemView.findViewById(R.id.user_icon);

            layout = new PtrSlideLayout(activity);
            // The delete button is looked up on the slide wrapper rather than on the inflated
            // item, since the wrapper supplies it.
            holder.deleteButton = layout.findViewById(R.id.slide_item_delete);
            ((PtrSlideLayout) layout).setContentView(itemView);
            ((PtrSlideLayout) layout).setParent((PtrSlideListView) listView.getRefreshableView());
            layout.setTag(holder);
        } else {
            layout = convertView;
            holder = (ViewHolder) layout.getTag();
        }
        DynamicItem item = items.get(position);
        holder.title.setText(item.getName());
        holder.content.setText(item.getContent());
        // A count of zero or below hides the badge with INVISIBLE, so its space is kept; a count
        // of 3 shows the badge with text "3".
        if (item.getCount() <= 0) {
            holder.countLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.countLayout.setVisibility(View.VISIBLE);
            holder.num.setText(String.valueOf(item.getCount()));
        }
        ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.image, imageOptions);
        Owner user = item.getUser();
        // The header icon is shown only when the item has a user whose header URL is non-null;
        // otherwise it is hidden but keeps its space.
        if (user != null && user.getHeaderUrl() != null) {
            holder.userIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.getUser().getHeaderUrl(), holder.userIcon, headerOptions);
        } else {
            holder.userIcon.setVisibility(View.INVISIBLE);
        }
        ((PtrSlideLayout) layout).setIndex(position);
        holder.deleteButton.setOnClickListener(new ThirdItemClickListener(this,position));

        return layout;
    }

    /**
     * Caches the child views of one row; it is stored as the wrapper's tag.
     */
    private static class ViewHolder {

        public TextView title;
        public TextView num;
        public EmojiconTextView content;
        public ImageView image;
        public RelativeLayout countLayout;
        public View divider;
        public ImageView userIcon;
        public View deleteButton;
    }


}
