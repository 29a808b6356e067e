/*
 * Binds a user's topic list to ListView rows, each showing the author's name and avatar, the
 * creation time, the comment and like counts, a type badge, and the topic text with tappable blue
 * parts. getView reuses rows through a ViewHolder, then calls bindTypeLabel for the badge and
 * bindContent, which chooses hashtag spans, a label prefix or plain text. Tapping the avatar runs
 * openUserInfo, which checks the stored token and user ID before opening a screen. Tapping a
 * hashtag runs TopicSpan, which opens a product, YSH detail or web screen through
 * Activity.startActivity.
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
import com.obnolix.zhongchou.activity.LoginNumberActivity;
import com.obnolix.zhongchou.activity.ProductDetailsActivity;
import com.obnolix.zhongchou.activity.SupporterInfoActivity;
import com.obnolix.zhongchou.activity.YSHDetailActivity;
import com.obnolix.zhongchou.emoji.CustomEmojiconTextView;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.Action;
import com.obnolix.zhongchou.vo.Label;
import com.obnolix.zhongchou.vo.LabelContentClick;
import com.obnolix.zhongchou.vo.MineTopicItem;
import com.obnolix.zhongchou.vo.SquareUserInfo;
import com.obnolix.zhongchou.widget.roundimage.RoundedImageView;

import java.util.ArrayList;

/**
 * 个人中心话题适配器
 */
public class SquareMineAdapter extends BaseAdapter {

	/**
	 * The constructor stores the caller's list itself, so later changes to it appear after
	 * notifyDataSetChanged. It may be null, which getCount treats as empty.
	 */
	private ArrayList<MineTopicItem> topics;
	private Activity activity;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public SquareMineAdapter(Activity activity, ArrayList<MineTopicItem> topics) {
		this.activity = activity;
		this.topics = topics;

		imageLoader = ImageLoader.getInstance();
		// Shows the default header icon for an empty URI, while loading and on failure, caches on
		// disk, honours EXIF orientation, and decodes as RGB_565, which uses 2 bytes per pixel
		// instead of 4.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_header_ico)
				.showImageOnLoading(R.drawable.default_header_ico)
				.showImageOnFail(R.drawable.default_header_ico)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows, so getView is never asked for a row
		// of a null list.
		return topics != null && topics.size() != 0 ? topics.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the MineTopicItem, so callers that need the topic must
		// index the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MineTopicItem item = topics.get(position);
		// Each item must carry user info, because userInfo is dereferenced below without a check.
		final SquareUserInfo userInfo = item.getUser_info();
		ViewHolder holder;
		// A row is inflated only when the ListView has none to recycle. The ViewHolder kept as its
		// tag saves repeated findViewById calls on reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(activity, R.layout.square_mine_list_item,
					null);
			holder.contentText = (CustomEmojiconTextView) convertView
					.findViewById(R.id.content_tv);
			holder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
			holder.praiseText = (TextView) convertView
					.findViewById(R.id.praise_number);
			holder.commentText = (TextView) convertView
					.findViewById(R.id.comment_number);
			holder.avatarView = (RoundedImageView) convertView
					.findViewById(R.id.avatar_img);
			holder.timeText = (TextView) convertView.findViewById(R.id.time_tv);

			holder.timeLabel = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is set on each bind, because a recycled row still shows the previous topic's
		// values.
		holder.timeText
				.setText(AppUtils.formatTimeForDisplay(item.getCreate_time()));
		holder.commentText.setText(item.getComm_times());
		holder.praiseText.setText(item.getLike_times());
		holder.nameText.setText(userInfo.getUser_name());
		String photo = userInfo.getPhoto();
		// Appending "" always passes a String reference to the loader.
		imageLoader.displayImage(photo + "", holder.avatarView, displayOptions);

		bindTypeLabel(item, holder.timeLabel);
		bindContent(holder.contentText, item);
		// The listener is replaced on every bind, so a recycled avatar opens the author of the
		// current row, not the row it was first built for.
		holder.avatarView
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openUserInfo(userInfo);
					}
				});
		return convertView;
	}

	/**
	 * Type "0" shows the city, or blank if it is missing, in grey on white with no padding. Any
	 * other type, null included, shows the Official string in white on blue with 5dp of side
	 * padding. Both branches set text, colours and padding, so a recycled view carries over none
	 * of the other style.
	 */
	private void bindTypeLabel(MineTopicItem item, TextView view) {
		Resources res = activity.getResources();
		int blue = res.getColor(R.color.main_blue_background);
		int white = res.getColor(R.color.white);
		int gray = res.getColor(R.color.line_gray);
		res.getString(R.string.default_city);
		String official = res.getString(R.string.Official);
		String topicType = item.getType();
		String city = item.getCity();
		// 5dp
		int padding = AppUtils.dpToPx(res, 5);
		if ("0".equals(topicType)) {
			view.setTextColor(gray);
			view.setText(AppUtils.isEmptyOrNull(city) ? "" : city);
			view.setBackgroundColor(white);
			view.setPadding(0, 0, 0, 0);
		} else {
			view.setText(official);
			view.setTextColor(white);
			view.setBackgroundColor(blue);
			view.setPadding(padding, 0, padding, 0);
		}
	}

	/**
	 * topic_type "1" parses hashtags in the truncated text. Otherwise the first label, if there is
	 * one, becomes a clickable prefix, and with no labels the text is shown plain.
	 */
	private void bindContent(CustomEmojiconTextView contentTv, MineTopicItem item) {
		ArrayList<Label> labels = item.getLabel_list();
		final String fullContent = item.getContents();
		String content = AppUtils.truncateText(fullContent);
		// 1：话题；其他：标签+话题内容
		String type = item.getTopic_type();
		if ("1".equals(type)) {
			bindTopicContent(contentTv, content, item);
		} else if (labels != null && labels.size() > 0) {
			bindLabelContent(contentTv, item, labels.get(0), content);
		} else {
			contentTv.setText(content);
		}
	}

	/**
	 * Prepends the label name as returned by AppUtils.wrapWithHash and gives only the range [0,
	 * label.length()) the click, no-underline and blue spans. For a 4-character label, characters
	 * 0 to 3 are styled and the content after them stays plain.
	 */
	private void bindLabelContent(CustomEmojiconTextView contentTv, MineTopicItem item,
								  Label mine, String content) {
		String label = AppUtils.wrapWithHash(mine == null ? null : mine.getName());
		String tid = mine.getId();
		String showContent = label + content;
		SpannableString spannableString = new SpannableString(
				showContent);
		ForegroundColorSpan blueColor = new ForegroundColorSpan(
				activity.getResources().getColor(R.color.main_blue_background));
		spannableString.setSpan(new LabelContentClick(label, tid, activity, false), 0, label.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new NoUnderlineSpan(), 0, label.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Added after LabelContentClick and NoUnderlineSpan, which leave the link colour, so the
		// blue foreground is applied on top of them.
		spannableString.setSpan(blueColor, 0, label.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		contentTv.setText(spannableString);

		// An Android TextView only passes taps to ClickableSpans under a link-handling movement
		// method, so the one from CustomEmojiconTextView is set.
		contentTv.setMovementMethod(CustomEmojiconTextView.EmojiLinkMovementMethod.getInstance());

	}

	/**
	 * 绑定话题类型内容
	 */
	private void bindTopicContent(TextView contentTv, String content, MineTopicItem topic) {
		try {
			String latestContent = content;

			// Splitting on "#" puts the text between hash pairs at odd indexes: "ab#cd#ef" gives
			// ["ab","cd","ef"], and "cd" is a topic name. Text with no "#", or with only trailing
			// ones, gives fewer than two parts and is shown plain.
			String[] contentArrays = latestContent.split("#");
			if (contentArrays == null || contentArrays.length < 2) {
				contentTv.setText(latestContent);
				return;
			}
			final int len = contentArrays.length;

			SpannableString spannableString = new SpannableString(
					latestContent);
			for (int i = 0; i < len; i++) {
				// 是话题名
				if (i % 2 == 1) {
					String name = contentArrays[i];
					// Empty names, as in "a##b", get no span, but the later offset loop still
					// counts their two hashes.
					if (AppUtils.isEmptyOrNull(name)) {
						continue;
					}
					// The start offset is rebuilt from the earlier parts: even parts add their
					// length, and odd parts add their length plus 2 for their hashes. For
					// "ab#cd#ef", i=1 gives start 2 and end 2+2+2=6, which spans "#cd#".
					int start = 0;
					for (int j = 0; j < i; j++) {
						start += j % 2 == 1 ? contentArrays[j].length() + 2
								: contentArrays[j].length();
					}
					int end = start + name.length() + 2;
					// An unmatched last hash would overrun: "a#b" splits to ["a","b"], giving
					// start 1 and an end of 4 past length 3, so that part is skipped.
					if (end > latestContent.length()) {
						continue;
					}
					addTopicSpan(spannableString, start, end, latestContent, topic);
				}
			}
			contentTv.setText(spannableString);
			contentTv.setMovementMethod(CustomEmojiconTextView.EmojiLinkMovementMethod.getInstance());
		} catch (Exception e) {
			e.printStackTrace();
			contentTv.setText(content);
		}

	}

	private void addTopicSpan(SpannableString spannableString, int start,
							  int end, String str, MineTopicItem topic) {
		ForegroundColorSpan blueColor = new ForegroundColorSpan(
				activity.getResources().getColor(R.color.main_blue_background));
		spannableString.setSpan(new TopicSpan(topic), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new NoUnderlineSpan(), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		spannableString.setSpan(blueColor, start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	// 定义蓝色角标点击
	class TopicSpan extends ClickableSpan implements View.OnClickListener {

		private MineTopicItem topic;

		public TopicSpan(MineTopicItem topic) {
			this.topic = topic;
		}

		/**
		 * Dispatches on the topic's Action. Key "1" opens product details with the value as pid,
		 * "2" opens the YSH detail with it as thread ID, and "3" opens the web screen with it as
		 * URL and the topic title as title. Other keys, a null action or an empty URL do nothing.
		 */
		@Override
		public void onClick(View arg0) {
			// 点击进入
			if (topic != null) {
				Action action = topic.getAction();
				if (action == null) {
					return;
				}
				String key = action.getKey();
				String value = action.getVal();
				if ("1".equals(key)) {
					// 进入产品详情
					openProductDetail(value);
				} else if ("2".equals(key)) {
					// 进入YSH详情
					openYshDetail(value);
				} else if ("3".equals(key)) {
					if (AppUtils.isEmptyOrNull(value)) {
						return;
					}
					// 进入WebView
					openWebPage(value, topic.getTitle() + "");
				}
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// 设置文字的颜色
			ds.setColor(activity.getResources().getColor(
					R.color.main_blue_background));
			super.updateDrawState(ds);
		}

	}

	/**
	 * Holds a row's child views. One is stored as the tag of each inflated row.
	 */
	class ViewHolder {
		TextView nameText;
		CustomEmojiconTextView contentText;
		TextView timeText, timeLabel;
		TextView commentText, praiseText;
		RoundedImageView avatarView;
	}

	/**
	 * Without a stored token, the login screen opens instead. Otherwise another user's avatar
	 * opens SupporterInfoActivity with uid, name and photo URL. One's own avatar, or a missing
	 * saved user ID, does nothing.
	 */
	void openUserInfo(SquareUserInfo userInfo) {
		if (!isLoggedIn()) {
			Intent intent = new Intent(activity, LoginNumberActivity.class);
			activity.startActivity(intent);
			return;
		}
		if (userInfo != null) {
			String uid = userInfo.getUserID();
			String myUserId = getSavedUserId();
			if (AppUtils.isEmptyOrNull(myUserId) || !isLoggedIn()) {
				return;
			}
			if (!myUserId.equals(uid)) {
				Intent intent = new Intent(activity, SupporterInfoActivity.class);
				intent.putExtra("uid", uid + "");
				intent.putExtra("name", userInfo.getUser_name());
				intent.putExtra("url", userInfo.getPhoto());
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Logged in means a non-empty value under "token" in "config", as read by AppUtils.getString2.
	 */
	private boolean isLoggedIn() {
		String token = AppUtils.getString2(activity, "config", "token");
		return !AppUtils.isEmptyOrNull(token);
	}

	private String getSavedUserId() {
		return AppUtils.getString2(activity, "config", "userID");
	}

	private void openProductDetail(String pid) {
		Intent intent = new Intent(activity, ProductDetailsActivity.class);
		intent.putExtra("pid", pid);
		activity.startActivity(intent);
	}

	private void openYshDetail(String threadId) {
		YSHDetailActivity.start(activity, threadId);
	}

	private void openWebPage(String url, String title) {
		Intent intent = new Intent(activity, CommonWebActivity.class);
		intent.putExtra("common_url", url);
		intent.putExtra("title_extra", title);
		activity.startActivity(intent);
	}

	/**
	 * Draws text in the paint's link colour and turns off the underline.
	 */
	public class NoUnderlineSpan extends UnderlineSpan {
		@Override
		public void updateDrawState(final TextPaint drawState) {
			drawState.setColor(drawState.linkColor);
			drawState.setUnderlineText(false);
		}
	}

}
