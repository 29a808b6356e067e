/*
 * Shows TopicItem entries in reverse order, so the last element of the list is the first row. Each
 * row uses one of two layouts: other users' entries show a name, a role badge, a reply link and a
 * tappable avatar, while the current user's entries show only content, time, avatar and images.
 * getView binds a row through a holder cached in the view tag, then showImageGrid fills its image
 * area, and every thumbnail gets a PhotoClickListener5 that opens the gallery. Reply and avatar
 * taps go through ReplyClickListener and SupporterClickListener5, which reach back through the
 * activity field.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.TopicActivity;
import com.obnolix.zhongchou.emoji.EmojiconTextView;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.DynamicItem;
import com.obnolix.zhongchou.vo.ImageUnit;
import com.obnolix.zhongchou.vo.TopicItem;

import java.util.List;

public class TopicItemAdapter extends BaseAdapter {
    /**
     * Holds the caller's list reference, not a copy. Row i is mapped to index size-1-i wherever it
     * is read.
     */
    private List<TopicItem> items ;
    /**
     * Package-private so the click listeners can reach the activity to set reply targets and start
     * screens.
     */
    TopicActivity activity ;
    /**
     * The avatar shows the default header icon while loading and on failure, and is cached on
     * disk.
     */
    private DisplayImageOptions headerOptions;
    /**
     * Static, so the static showImageGrid can use it without an adapter instance. It shows the
     * stub image while loading and on failure.
     */
    private static DisplayImageOptions gridOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_stub)
            .showImageOnFail(R.drawable.ic_stub)
            .cacheOnDisc(true).build();
    /**
     * These pixel sizes are recomputed from dp on each showImageGrid call for the given context:
     * 60dp thumbnails, 12dp gaps and a 160dp single-image height.
     */
    private static int thumbSize;
    private static int gapSize;
    private static int singleImageHeight;
    public TopicItemAdapter(List<TopicItem> items , DynamicItem dynamicItem , TopicActivity topicActivity) {
        this.items = items;
        this.activity = topicActivity ;
        headerOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_header_ico)
                .showImageOnFail(R.drawable.default_header_ico)
                .cacheOnDisc(true).build();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The id is the row position, not the mapped item index.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep a recycled view of one layout from being handed to the other: 0 is
        // for other users and 1 for the current user.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // items are shown in reverse order
        int lastPosition = items.size() - position - 1;
        // With 5 items, position 0 reads index 4 and position 4 reads index 0.
        TopicItem topicItem = items.get(lastPosition);
        // Type 1 when the entry's owner is flagged as the current user, otherwise type 0.
        if (topicItem.getOwner().getIs_self()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // The type picks both the layout to inflate and the holder class in the tag. The list
        // passes only convertViews created for the same type, so the casts below match.
        int type = getItemViewType(i);
        SelfItemHolder selfItemHolder = null;
        OtherItemHolder holder = null;
        // For a new view, child lookups are cached in a holder stored as the tag, so later binds
        // skip findViewById.
        if (convertView == null) {
            switch (type) {
                case 0:
                    // other user topic item  in topic list
                    convertView = View.inflate(activity, R.layout.topic_list_item, null);
                    holder = new OtherItemHolder();
                    holder.userNameText = (TextView) convertView.findViewById(R.id.topic_user_name);
                    holder.projectOwnerText = (TextView) convertView.findViewById(R.id.project_owner);
                    holder.timeText = (TextView) convertView.findViewById(R.id.comment_data);
                    holder.contentText = (EmojiconTextView) convertView.findViewById(R.id.comment_content);
                    holder.userIcon = (ImageView) convertView.findViewById(R.id.user_icon);
                    holder.imageGrid = (LinearLayout) convertView.findViewById(R.id.topic_img_grid);
                    holder.replyText = (TextView) convertView.findViewById(R.id.topic_replay);
                    holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.topic_content);
                    convertView.setTag(holder);
                    break;
                case 1:
                    // self user topic item ;
                    convertView = View.inflate(activity, R.layout.topic_list_item2, null);
                    selfItemHolder = new SelfItemHolder();
                    selfItemHolder.timeText = (TextView) convertView.findViewById(R.id.comment_data);
                    selfItemHolder.contentText = (EmojiconTextView) convertView.findViewById(R.id.comment_content);
                    selfItemHolder.userIcon = (ImageView) convertView.findViewById(R.id.user_icon);
                    selfItemHolder.imageGrid = (LinearLayout) convertView.findViewById(R.id.topic_img_grid);
                    selfItemHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.topic_content);
                    convertView.setTag(selfItemHolder);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    holder = (OtherItemHolder) convertView.getTag();
                    break;
                case 1:
                    selfItemHolder = (SelfItemHolder) convertView.getTag();
                    break;
            }
        }
        int lastPosition = items.size() - i - 1;
        // Uses the same reverse mapping as getItemViewType.
        TopicItem topicItem = items.get(lastPosition);
        // True when the entry has no image list or an empty one; this decides the width of the
        // content bubble.
        boolean fillWrap = topicItem.getImageUrlArray() == null
                || topicItem.getImageUrlArray().size() <= 0;
        switch (type) {
            case 0:
                // other user topic item  in topic list
                applyLayoutWidth(fillWrap, holder.contentLayout);
                holder.userNameText.setText(topicItem.getOwner().getName());
                holder.timeText.setText(topicItem.getTime());
                holder.contentText.setText(topicItem.getContent());
                // A new listener is set on every bind, so a recycled row never replies to the
                // entry it showed before.
                holder.replyText.setOnClickListener(new ReplyClickListener(this,topicItem));
                // Reset to visible first, because a recycled row may have hidden the badge in the
                // last branch.
                holder.projectOwnerText.setVisibility(View.VISIBLE);
                // When both flags are set, deal owner wins over supporter: the owner text on dark
                // yellow with the left2 bubble.
                if (topicItem.getIs_deal_owner()) {
                    holder.projectOwnerText.setText(R.string.project_owner);
                    holder.projectOwnerText.setBackgroundResource(R.color.dark_yellow);
                    holder.contentLayout.setBackgroundResource(R.drawable.left2);
                } else if (topicItem.getIs_deal_supporter()) {
                    holder.projectOwnerText.setText(R.string.supporter);
                    holder.projectOwnerText.setBackgroundResource(R.color.main_blue_background);
                    holder.contentLayout.setBackgroundResource(R.drawable.left1);
                } else {
                    // Neither role: the badge is hidden and the plain left1 bubble is used.
                    holder.projectOwnerText.setVisibility(View.GONE);
                    holder.contentLayout.setBackgroundResource(R.drawable.left1);
                }

                ImageLoader.getInstance().displayImage(topicItem.getOwner().getHeaderUrl(), holder.userIcon
                        , headerOptions);
                // Tapping the avatar opens the owner's profile; the listener is rebuilt each bind
                // for the current entry.
                holder.userIcon.setOnClickListener(new SupporterClickListener5(this,topicItem));
                // Hides the grid when the entry has no images.
                showImageGrid(topicItem.getImageUrlArray(), holder.imageGrid, activity);

                break;
            case 1:
                // self user topic item ;

                applyLayoutWidth(fillWrap, selfItemHolder.contentLayout);
                selfItemHolder.contentText.setText(topicItem.getContent());
                selfItemHolder.timeText.setText(topicItem.getTime());
                ImageLoader.getInstance().displayImage(topicItem.getOwner().getHeaderUrl(), selfItemHolder.userIcon
                        , headerOptions);
                // Self rows set no click listeners on the avatar and have no reply link.
                showImageGrid(topicItem.getImageUrlArray(), selfItemHolder.imageGrid, activity);
                break;
        }
        return convertView;
    }

    private void applyLayoutWidth(boolean fillWrap ,LinearLayout linearLayout) {
        // Without images the bubble wraps its content; with images it spans the parent width. New
        // LayoutParams replace whatever the layout had on every bind.
        if (fillWrap) {
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Binds one thumbnail: a tap opens the gallery at this position with the full list, and the
     * image loads with gridOptions.
     */
    private static void loadGridImage(ImageView image,int position ,List<ImageUnit> dataList,Context context) {
        image.setOnClickListener(new PhotoClickListener5(context,position,dataList));
        ImageLoader.getInstance().displayImage(dataList.get(position).getImageUrl(), image, gridOptions);
    }

    /**
     * Rebuilds the image area on every call. One image fills the width at 160dp high, four images
     * form a 2×2 grid, and any other count uses rows of three 60dp thumbnails with 12dp gaps.
     */
    public static void showImageGrid(List<ImageUnit> dataList,LinearLayout imageGridLayout ,
                                     Context context){
        thumbSize = AppUtils.dipToPx(context, 60);
        gapSize = AppUtils.dipToPx(context, 12);
        singleImageHeight = AppUtils.dipToPx(context,160);
        if (dataList != null && dataList.size() > 0) {
            imageGridLayout.setVisibility(View.VISIBLE);
            // Clears thumbnails left from an earlier bind of a recycled row before adding new
            // ones.
            imageGridLayout.removeAllViews();
            if (dataList.size() == 1) {
                ImageView image = (ImageView) View.inflate(context, R.layout.grid_img, null);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        singleImageHeight);

                imageGridLayout.addView(image,params);
                loadGridImage(image, 0, dataList,context);
            } else {
                LinearLayout row = null;
                int colCount = 3;
                // Four images use two columns, giving two rows of two instead of three plus one.
                if (dataList.size() == 4) {
                    colCount = 2;
                }

                int count = dataList.size();
                for (int i = 0; i < count; ++i) {
                    // Column within the current row; c == 0 starts a new row.
                    int c = i % colCount;
                    if (c == 0) { // start new row
                        row = new LinearLayout(context);
                        row.setOrientation(LinearLayout.HORIZONTAL);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        imageGridLayout.addView(row, params);
                        // A gap-sized spacer is added to the grid right after the new row only
                        // when more images remain than one row holds, so no spacer follows the
                        // last row. With 5 images and 3 columns: at i=0, 5 > 3 adds a spacer; at
                        // i=3, 2 > 3 is false.
                        if (count-i > colCount) {
                            View sapceView = new View(context);
                            ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(
                                    gapSize,
                                    gapSize);
                            imageGridLayout.addView(sapceView, params1);
                        }
                    }
                    ImageView image = (ImageView) View.inflate(context, R.layout.grid_img, null);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                            thumbSize,
                            thumbSize);
                    row.addView(image, params);
                    // A horizontal gap follows each cell except one in the last column. A short
                    // final row still ends with a gap: with 5 of 3 columns, image 4 has c=1 and
                    // gets one.
                    if (c != colCount - 1) {
                        View sapceView = new View(context);
                        ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(
                                gapSize,
                                gapSize);
                        row.addView(sapceView, params1);
                    }
                    // Index i in the full list, so the gallery opens on this image.
                    loadGridImage(image, i,dataList,context);
                }
            }
        } else {
            // With no images the grid is hidden; children from an earlier bind remain but are not
            // shown.
            imageGridLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Holder for other users' rows, cached in the view tag.
     */
    private static class OtherItemHolder {
        TextView userNameText;
        TextView timeText;
        EmojiconTextView contentText;
        TextView projectOwnerText;
        TextView replyText;
        LinearLayout imageGrid;
        LinearLayout contentLayout;
        ImageView userIcon;
    }
    /**
     * Holder for the current user's rows, which have no name, badge or reply views.
     */
    private static class SelfItemHolder {
        TextView timeText;
        EmojiconTextView contentText;
        LinearLayout imageGrid;
        LinearLayout contentLayout;
        ImageView userIcon;
    }
}
