/*
 * Binds topic feed items to list rows showing an avatar and name, a formatted time, content text,
 * a photo grid, comment and like counts, and a type-or-city label. Content is rendered in one of
 * three ways: type "1" topics get clickable #-delimited spans that run the topic's action; topics
 * with labels get their first label prepended as blue, non-underlined text whose click does
 * nothing; all others get plain text. openSupporterInfo opens a poster's profile unless it belongs
 * to the user ID saved in config, and the adapter itself is handed to the avatar's
 * TopicListUserListener.
 */
package com.obnolix.zhongchou.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.CommonWebActivity;
import com.obnolix.zhongchou.activity.ProductDetailsActivity;
import com.obnolix.zhongchou.activity.SupporterInfoActivity;
import com.obnolix.zhongchou.activity.YSHDetailActivity;
import com.obnolix.zhongchou.emoji.CustomEmojiconTextView;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.Action;
import com.obnolix.zhongchou.vo.Label;
import com.obnolix.zhongchou.vo.NewTopicItem;
import com.obnolix.zhongchou.vo.SquareUserInfo;
import com.obnolix.zhongchou.widget.MyGridView;
import com.obnolix.zhongchou.widget.roundimage.RoundedImageView;

import java.util.ArrayList;

/**
 * 话题实体内容适配器
 *
 */
public class TopicListAdapter extends BaseAdapter {

    public interface TopicUpdateListener {
    }
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    private Activity activity;
    public TopicUpdateListener listener;
    private ArrayList<NewTopicItem> topics;
    public void setListener(TopicUpdateListener listener) {
        this.listener = listener;
    }

    public TopicListAdapter(Activity activity, ArrayList<NewTopicItem> topics) {
        this.activity = activity;
        this.topics = topics;
        imageLoader = ImageLoader.getInstance();
        // Empty, loading and failed avatars all show the default header icon, EXIF orientation is
        // honored, and RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, halving avatar
        // bitmap memory.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_header_ico)
                .showImageOnLoading(R.drawable.default_header_ico)
                .showImageOnFail(R.drawable.default_header_ico)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        // A null list yields no rows, and getItem gives null for it.
        return topics == null ? 0 : topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics == null ? null : topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no list, an empty list or a position past the end, the method returns null instead
        // of a row.
        if (topics != null && !topics.isEmpty() && topics.size() > position) {
            TopicViewHolder holder;
            if (convertView == null) {
                holder = new TopicViewHolder();
                convertView = View.inflate(activity, R.layout.square_list_item, null);

                holder.avatarView = (RoundedImageView) convertView.findViewById(R.id.avatar_img);
                holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
                holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
                holder.contentView = (CustomEmojiconTextView) convertView.findViewById(R.id.content_tv);
                holder.photosGrid = (MyGridView) convertView.findViewById(R.id.photos_grid);
                holder.commentNumberView = (TextView) convertView.findViewById(R.id.comment_number);
                holder.praiseNumberView = (TextView) convertView.findViewById(R.id.praise_number);
                // The type-or-city label is the view with id time, while the display time goes to
                // time_tv.
                holder.typeLabelView = (TextView) convertView.findViewById(R.id.time);

                convertView.setTag(holder);
            } else {
                holder = (TopicViewHolder) convertView.getTag();
            }

            final NewTopicItem item = topics.get(position);

            holder.timeView.setText(AppUtils.formatTimeForDisplay(item.getCreate_time()));

            final String topicType = item.getTopic_type();
            //内容
            String contents = AppUtils.truncateText(item.getContents());
            SquareUserInfo userInfo = item.getUser_info();
            // Link handling applies only to type "1" topics; labels are checked next, and plain
            // text is the fallback.
            if ("1".equals(topicType)) {//含链接
                bindContentWithLinks(holder.contentView, contents + "", item);
            } else if (hasLabels(item)){
                bindLabelContent(contents,item ,holder.contentView);
            }else {//普通
                holder.contentView.setText(contents + "");
            }
            //头像和姓名
            if (userInfo != null) {
                String photoUrl = userInfo.getPhoto();
                String nickName = userInfo.getUser_name();
                imageLoader.displayImage(photoUrl + "", holder.avatarView, displayOptions);
                holder.nameView.setText(nickName + "");
            } else {
                // A null URI makes the loader show the empty-URI image, and the name is cleared so
                // a reused row does not keep the previous poster's name.
                imageLoader.displayImage(null, holder.avatarView, displayOptions);
                holder.nameView.setText("");
            }
            //监听事件
            holder.avatarView.setOnClickListener(new TopicListUserListener(this, userInfo));

            //图片
            String[] images = splitImages(item.getImages());
            // Thumbnails are split independently and may be null even when full images exist; both
            // arrays go to the photo adapter as they are.
            String[] thumbs = splitThumbnails(item.getImages_thumb());
            //图片不为空就显示网格框架
            if (images != null && images.length > 0) {
                holder.photosGrid.setVisibility(View.VISIBLE);
                //图片适配器
                SquarePhotosAdapter adapter = new SquarePhotosAdapter(activity, images, thumbs);
                holder.photosGrid.setAdapter(adapter);
            } else {
                holder.photosGrid.setVisibility(View.GONE);
            }
            holder.commentNumberView.setText(item.getComm_times());
            holder.praiseNumberView.setText(item.getLike_times());

            //类型或地点
            bindTypeLabel(item, holder.typeLabelView);
        } else {
            convertView = null;
        }
        return convertView;
    }

    //类型或地点标签
    private void bindTypeLabel(NewTopicItem item, TextView timeLabel) {
        // Type "0" shows the city, or nothing if it is null or empty, in light gray on white with
        // no padding; any other type shows the Official text in white on the main blue with 5dp of
        // horizontal padding.
        Resources res = activity.getResources();
        int mainColor = res.getColor(R.color.main_blue_background);
        int white = res.getColor(R.color.white);
        String defaultCity = res.getString(R.string.default_city);
        String official = res.getString(R.string.Official);
        int lightGray = res.getColor(R.color.line_gray);
        String type = item.getType();
        String city = item.getCity();
        int px = AppUtils.dpToPx(res, 5);
        if ("0".equals(type)) {
            timeLabel.setTextColor(lightGray);
            timeLabel.setText(AppUtils.isEmptyOrNull(city)?"":city);
            timeLabel.setBackgroundColor(white);
            timeLabel.setPadding(0, 0, 0, 0);
        } else {
            timeLabel.setText(official);
            timeLabel.setTextColor(white);
            timeLabel.setBackgroundColor(mainColor);
            timeLabel.setPadding(px, 0, px, 0);
        }
    }

    /**
     * Returns null for blank input and otherwise the comma-separated pieces: "a,b" gives
     * ["a","b"], while "," splits to an empty array because Java drops trailing empty strings, and
     * therefore also gives null.
     */
    private String[] splitImages(String images) {
        String[] result = null;
        if (!AppUtils.isBlank(images)) {
            String[] vals = images.split(",");
            if (vals != null && vals.length > 0) {
                result = vals;
            }
        }
        return result;
    }

    /**
     * Behaves the same as splitImages, but for the thumbnail list.
     */
    private String[] splitThumbnails(String thumbnails) {
        String[] result = null;
        if (!AppUtils.isBlank(thumbnails)) {
            String[] vals = thumbnails.split(",");
            if (vals != null && vals.length > 0) {
                result = vals;
            }
        }
        return result;
    }

    /**
     * Splitting on # puts the text between each pair of marks at the odd indexes. The start offset
     * adds each earlier piece's length, plus 2 for every earlier odd piece to count its two marks.
     * For "ab#xy#cd#zz#", the pieces are ["ab","xy","cd","zz"]; i=1 gives span 2–6 ("#xy#"), and
     * i=3 gives 2+4+2=8 to 12 ("#zz#"). An unclosed "ab#xy" gives end 6, which is past length 5,
     * so it is skipped. Every span runs the same topic action.
     */
    private void bindContentWithLinks(TextView contentView, String content, NewTopicItem item) {
        try {
            String[] strs = content.split("#");
            if (strs != null && strs.length >= 2) {
                int num = strs.length;
                SpannableString ss = new SpannableString(content);
                for (int i = 0; i < num; i++) {
                    if (i % 2 == 1 && !AppUtils.isEmptyOrNull(strs[i])) {
                        String val = strs[i];
                        int start = 0;
                        for (int k = 0; k < i; k++) {
                            start += (k % 2 == 1) ? strs[k].length() + 2 : strs[k].length();
                        }
                        int end = start + val.length() + 2;
                        if (end > content.length()) {
                            continue;
                        }
                        applyLinkSpan(ss, start, end, content, item);
                    }
                }
                contentView.setText(ss);
                // A link-capable movement method is needed for the clickable spans to receive
                // taps.
                contentView.setMovementMethod(CustomEmojiconTextView.EmojiLinkMovementMethod
                        .getInstance());

            } else {
                //Label
                if (hasLabels(item)) {
                    bindLabelContent(content, item, contentView);
                } else {
                    contentView.setText(content);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building spans falls back to showing the content unstyled.
            contentView.setText(content);
        }
    }

    //虚拟Label
    private void bindLabelContent(String content, NewTopicItem item, TextView contentView) {
        // Only the first label is used, and callers check hasLabels first so get(0) has an
        // element. A null label passes a null name to wrapWithHash.
        String labelStr = null;
        Label label = item.getLabel_list().get(0);
        String labelName = label == null ? null : label.getName();
        labelStr = AppUtils.wrapWithHash(labelName);
        SpannableString spannableString = new SpannableString(labelStr + content); //拼接字符串
        ForegroundColorSpan ground = new ForegroundColorSpan(activity.getResources()
                .getColor(R.color.main_blue_background));
        // The clickable, no-underline and blue spans cover only the label prefix; the content
        // after it keeps default styling.
        EmptyClickSpan emptyClickSpan = new EmptyClickSpan();
        NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan();
        spannableString.setSpan(
                emptyClickSpan,
                0,
                labelStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                noUnderlineSpan,
                0,
                labelStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                ground,
                0,
                labelStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(spannableString);
        contentView.setMovementMethod(CustomEmojiconTextView.EmojiLinkMovementMethod.getInstance());
    }

    /**
     * Uses the same three-span styling as the label prefix, but with a TopicLinkSpan so that a tap
     * runs the topic's action.
     */
    private void applyLinkSpan(SpannableString ss, int start, int end, String content, NewTopicItem item) {
        ForegroundColorSpan ground = new ForegroundColorSpan(
                activity.getResources().getColor(R.color.main_blue_background));
        ss.setSpan(new TopicLinkSpan(item), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new NoUnderlineSpan(), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(ground, start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private boolean hasLabels(NewTopicItem item) {
        ArrayList<Label> labels = item.getLabel_list();
        return labels != null && labels.size() > 0;
    }

    //跳转项目详情
    private void openProductDetail(String pjid) {
        Intent intent = new Intent(activity, ProductDetailsActivity.class);
        intent.putExtra("pid", pjid);
        activity.startActivity(intent);
    }

    //跳转YSH详情
    private void openYshDetail(String val) {
        YSHDetailActivity.start(activity, val);
    }

    //跳转网页
    private void openWebPage(String url, String title) {
        Intent intent = new Intent(activity, CommonWebActivity.class);
        intent.putExtra("common_url", url);
        intent.putExtra("title_extra", title);
        activity.startActivity(intent);
    }

    /**
     * 跳转资料详情
     *
     * @param info
     */
    void openSupporterInfo(SquareUserInfo info) {
        // A null info is ignored, and tapping your own profile does nothing; a null ID becomes the
        // text "null" through the string concatenation below.
        if (info != null) {
            String id = info.getUserID();
            String currentUserId = getSavedUserId();
            if (!AppUtils.isEmptyOrNull(currentUserId) && currentUserId.equals(id)) {
                //不处理
            } else {
                Intent intent = new Intent(activity, SupporterInfoActivity.class);
                intent.putExtra("uid", id + "");
                intent.putExtra("name", info.getUser_name());
                intent.putExtra("url", info.getPhoto());
                activity.startActivity(intent);
            }
        }
    }

    private String getSavedUserId() {
        // Reads the "userID" value from the "config" store through AppUtils; openSupporterInfo
        // compares it with the poster's ID.
        return AppUtils.getString2(activity, "config", "userID");
    }

    /**
     * Action key "1" opens a project's details, "2" opens a YSH detail and "3" opens a web page
     * titled with the topic's title when the value is not empty; any other key or a missing action
     * does nothing.
     */
    class TopicLinkSpan extends ClickableSpan implements View.OnClickListener {

        private NewTopicItem topic;

        public TopicLinkSpan(NewTopicItem topic){

            this.topic = topic;
        }

        @Override
        public void onClick(View v) {
            if (topic != null) {
                Action practice = topic.getAction();
                if (practice != null) {
                    String type = practice.getKey();//类型
                    String val = practice.getVal();
                    if ("1".equals(type)) {//项目详情
                        TopicListAdapter.this.openProductDetail(val);
                    } else if ("2".equals(type)) {//YSH详情
                        TopicListAdapter.this.openYshDetail(val);
                    } else if ("3".equals(type)) {//网页
                        if (!AppUtils.isEmptyOrNull(val)) {
                            openWebPage(val, topic.getTitle() + "");
                        }
                    }
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(activity.getResources().getColor(R.color.main_blue_background));
            super.updateDrawState(ds);
        }
    }

    /**
     * Makes the label prefix a clickable span whose click does nothing.
     */
    class EmptyClickSpan extends ClickableSpan implements View.OnClickListener {

        @Override
        public void onClick(View v) {

        }
    }

    private class TopicViewHolder {
        private RoundedImageView avatarView; //头像
        private TextView nameView; //姓名
        private TextView timeView; //时间
        private CustomEmojiconTextView contentView; //内容
        private MyGridView photosGrid; //图片
        private TextView commentNumberView; //评论数
        private TextView praiseNumberView; //赞数
        private TextView typeLabelView;//地点或类型
    }

    /**
     * 去掉下划线
     *
     */
    public class NoUnderlineSpan extends UnderlineSpan {
        /**
         * Draws the span in the paint's link color and turns off the underline that a clickable
         * span on the same range would draw.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

}
