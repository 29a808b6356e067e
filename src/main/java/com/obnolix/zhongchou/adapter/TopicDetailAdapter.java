/*
 * Renders a topic's detail page as a list of AssembleTopic rows and routes taps on those rows to
 * callbacks or new screens. Each row's getType value picks its layout: 0 is the header post, 1 an
 * image, 2 the reply/like bar and 3 a comment. All binders read the shared topics list held by
 * reference, and image rows work out their index from it. Reply taps go to the ReplyListener and
 * like taps to the MessageCallback, both set through setters and skipped while null. Hash-tag,
 * label, reply and avatar taps open product, web, user or preview activities directly.
 */
package com.obnolix.zhongchou.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.CommonWebActivity;
import com.obnolix.zhongchou.activity.ProductDetailsActivity;
import com.obnolix.zhongchou.activity.SquarePreviewActivity;
import com.obnolix.zhongchou.activity.SupporterInfoActivity;
import com.obnolix.zhongchou.activity.YSHDetailActivity;
import com.obnolix.zhongchou.callback.MessageCallback;
import com.obnolix.zhongchou.emoji.EmojiconTextView;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.Action;
import com.obnolix.zhongchou.vo.AssembleTopic;
import com.obnolix.zhongchou.vo.LabelContentClick;
import com.obnolix.zhongchou.vo.ReplyListener;
import com.obnolix.zhongchou.vo.SquareUserInfo;
import com.obnolix.zhongchou.widget.SelectableRoundedImageView;
import com.obnolix.zhongchou.widget.roundimage.RoundedImageView;

import java.util.ArrayList;

/**
 * Description: 专题详情的Adapter
 */
public class TopicDetailAdapter extends BaseAdapter implements
		OnClickListener {

	/**
	 * Used to inflate rows, read colors and strings, and start every activity this adapter opens.
	 */
	private Activity activity;

	/**
	 * Optional; every reply path checks it for null before calling onReply.
	 */
	private ReplyListener replyListener;

	/**
	 * Optional; toggleLikes sends like and unlike requests here only when it is set.
	 */
	private MessageCallback likeListener;

	/**
	 * Held by reference, not copied, so the owner's changes show on the next rebind; getCount
	 * treats null as an empty list.
	 */
	private ArrayList<AssembleTopic> topics;

	private ImageLoader imageLoader;

	/**
	 * Image rows cache in memory and on disc, while avatars cache only on disc; both decode as
	 * RGB_565 and show a placeholder while loading, for empty URLs and on failure.
	 */
	private DisplayImageOptions squareImageOptions;
	private DisplayImageOptions avatarOptions;

	/**
	 * Handed to each LabelContentClick that bindLabel builds for the header's label span.
	 */
	private boolean clickableLabels;

	public void setReplyListener(ReplyListener replyListener) {
		this.replyListener = replyListener;
	}

	public void setLikeListener(MessageCallback likeListener) {
		this.likeListener = likeListener;
	}

	public TopicDetailAdapter(Activity activity,
			ArrayList<AssembleTopic> topics, boolean clickableLabels) {
		this.activity = activity;
		this.topics = topics;
		this.clickableLabels = clickableLabels;
		imageLoader = ImageLoader.getInstance();
		avatarOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_header_ico)
				.showImageOnLoading(R.drawable.default_header_ico)
				.showImageOnFail(R.drawable.default_header_ico).cacheOnDisc(true)

				.considerExifParams(true)

				.bitmapConfig(Bitmap.Config.RGB_565).build();

		squareImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_default_logo)
				.showImageForEmptyUri(R.drawable.ic_default_logo)
				.showImageOnFail(R.drawable.ic_default_logo)
				.cacheInMemory(true).cacheOnDisc(true)

				.considerExifParams(true)

				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return topics == null || topics.size() == 0 ? 0 : topics.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the AssembleTopic.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		if (topics != null && !topics.isEmpty()) {
			// ListView needs this to fall within 0 to getViewTypeCount() - 1, so each topic type
			// must be 0 to 4.
			return topics.get(position).getType();
		}
		return super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return 5;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A position past the end of the list returns null instead of throwing.
		if (topics == null || topics.isEmpty() || topics.size() <= position) {
			convertView = null;
		} else {
			switch (getItemViewType(position)) {
			case 0:// 默认
				// The header ignores convertView and inflates a fresh view on each call.
				convertView = bindHeader(position);
				break;
			case 1:// 图片
				convertView = bindSquareImage(position, convertView);
				break;
			case 2:// 回复喜欢
				convertView = bindReplyLike(position, convertView);
				break;
			case 3:// 评论
				convertView = bindTopicItem(position, convertView);
				break;
			// Type 4 and any other value bind nothing and hand back the recycled view as it came.
			default:
				break;
			}
		}
		return convertView;
	}

	/**
	 * 绑定评论的Item
	 * 
	 * @param position
	 * @param convertView
	 * @return
	 */
	private View bindTopicItem(int position, View convertView) {
		// The holder saves repeated findViewById calls when a recycled comment row is rebound.
		TopicItemHolder holder;

		if (convertView == null) {
			holder = new TopicItemHolder();
			convertView = View.inflate(activity, R.layout.topic_detail_item,
					null);

			holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);

			holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);

			holder.avatar = (RoundedImageView) convertView
					.findViewById(R.id.avatar_img);

			// The comment text view sits under the id R.id.time in this layout.
			holder.contentView = (EmojiconTextView) convertView
					.findViewById(R.id.time);

			convertView.setTag(holder);
		} else {
			holder = (TopicItemHolder) convertView.getTag();
		}

		AssembleTopic topic = topics.get(position);

		holder.nameView.setText(topic.getUserName());

		holder.timeView.setText(AppUtils.formatTimeForDisplay(topic
				.getCreate_time()));

		imageLoader.displayImage(topic.getImageUrl(), holder.avatar,
				avatarOptions);

		String reply_user_id = topic.getReply_user_id();

		String reply_user_name = topic.getReply_user_name();

		String userID = topic.getUserId();

		String userName = topic.getUserName();

		String comment = topic.getContents();
		String topicId = topic.getTopicId();

		Resources resources = activity.getResources();

		// A reply target exists only when the reply user id is non-empty and not "0". The text
		// becomes "@" + name + comment, and all three spans cover the "@" and the name. For
		// example, name "Li" with comment "hi" gives "@Lihi", with spans over 0 to 3, that is
		// "@Li".
		if (!AppUtils.isEmptyOrNull(topic.getReply_user_id())
				&& !"0".equals(topic.getReply_user_id())) {
			// 如果有回复,则可以点击回复
			String userNameFillContent = "@" + reply_user_name + comment;
			SpannableString spannableString = new SpannableString(
					userNameFillContent);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(
					resources.getColor(R.color.main_blue_background));
			spannableString.setSpan(new ReplySpan(topicId, reply_user_id,
					reply_user_name), 0, reply_user_name.length() + 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new NoUnderlineSpan(), 0,
					reply_user_name.length() + 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(colorSpan, 0, reply_user_name.length() + 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			holder.contentView.setText(spannableString);
			// LinkMovementMethod is what passes taps to ClickableSpans; without it ReplySpan would
			// never fire.
			holder.contentView.setMovementMethod(LinkMovementMethod
					.getInstance());
		} else {
			holder.contentView.setText(comment);
		}

		// 评论
		holder.contentView.setOnClickListener(new TopicDetailActionListener(
				userID, userName, topicId));

		// 评论姓名
		holder.nameView.setOnClickListener(new TopicDetailLinkListener(userID,
				userName, topicId));

		// 评论的用户图像
		holder.avatar
				.setOnClickListener(new AssembleTopicUserListener(topic));
		return convertView;
	}

	/**
	 * Avatar taps on a comment row reply to the topic's reply user and not to the comment's
	 * author, with the same values ReplySpan passes.
	 */
	private class AssembleTopicUserListener implements OnClickListener {

		private AssembleTopic topic;

		public AssembleTopicUserListener(AssembleTopic topic) {
			this.topic = topic;
		}

		@Override
		public void onClick(View v) {
			// 点击用户头像做回复处理
			String reply_user_id = topic.getReply_user_id();
			String topicId = topic.getTopicId();
			String reply_user_name = topic.getReply_user_name();
			notifyReply(reply_user_id, reply_user_name, topicId);
		}

	}

	/**
	 * Turns a null id or an empty name into "" and always sends "1" as the last argument.
	 */
	void notifyReply(String reply_user_id, String reply_user_name,
			String topicId) {
		if (replyListener != null) {
			replyListener.onReply(topicId,
					reply_user_id == null ? "" : reply_user_id, TextUtils
							.isEmpty(reply_user_name) ? "" : reply_user_name,
					"1");
		}
	}

	class TopicItemHolder {
		TextView nameView, timeView;
		EmojiconTextView contentView;
		RoundedImageView avatar;
	}

	private View bindSquareImage(int position, View convertView) {

		ImageHolder imageHolder;
		if (convertView == null) {
			imageHolder = new ImageHolder();
			convertView = View.inflate(activity,
					R.layout.square_topic_image, null);

			imageHolder.image = (SelectableRoundedImageView) convertView
					.findViewById(R.id.square_topic_image);

			convertView.setTag(imageHolder);
		} else {
			imageHolder = (ImageHolder) convertView.getTag();
		}

		AssembleTopic topic = topics.get(position);

		String url = topic.getImageUrl();

		imageLoader.displayImage(url, imageHolder.image, squareImageOptions);

		// Counts the type-1 rows before this one, which gives this image's slot in the list
		// openSquarePreview builds in the same order. For types [0,1,1,2,3,1], position 5 gives
		// index 2, the third URL.
		int imageIndex = 0;
		for (int i = 0; i < position; i++) {
			if (1 == topics.get(i).getType()) {
				imageIndex++;
			}
		}
		imageHolder.image
				.setOnClickListener(new PositionClickListener(imageIndex));

		return convertView;
	}

	/**
	 * 打开全屏页详情
	 * 
	 * @param position
	 *            选中图片的数组的下标
	 */
	void openSquarePreview(int position) {
		// Gathers the URLs of the type-1 rows in list order, so the index from bindSquareImage
		// points at the tapped image.
		ArrayList<String> paths = new ArrayList<String>();
		for (AssembleTopic topic : topics) {
			if (1 == topic.getType()) {
				paths.add(topic.getImageUrl());
			}
		}

		Intent intent = new Intent(activity, SquarePreviewActivity.class);
		intent.putExtra("selected_path_extra", paths);
		intent.putExtra("position_extra", position);
		activity.startActivity(intent);
	}

	class ImageHolder {
		SelectableRoundedImageView image;
	}

	private View bindReplyLike(int position, View convertView) {
		ReplyLikeHolder replyLikeHolder;
		if (convertView == null) {
			replyLikeHolder = new ReplyLikeHolder();
			convertView = View.inflate(activity,
					R.layout.square_topic_only_replylike, null);

			replyLikeHolder.replyView = (TextView) convertView
					.findViewById(R.id.reply_tv);

			replyLikeHolder.likeView = (TextView) convertView
					.findViewById(R.id.like_tv);

			convertView.setTag(replyLikeHolder);
		} else {
			replyLikeHolder = (ReplyLikeHolder) convertView.getTag();
		}

		AssembleTopic topic = topics.get(position);

		// The like count shows whatever text getLike_times returns.
		replyLikeHolder.likeView.setText(topic.getLike_times());

		// 评论按钮
		replyLikeHolder.replyView.setOnClickListener(this);

		// 喜欢按钮
		replyLikeHolder.likeView.setOnClickListener(this);

		String like_status = topic.getLike_status();

		// Only "1" marks the topic as liked; null or any other value clears the selected state
		// left on a recycled view.
		if ("1".equals(like_status)) {
			replyLikeHolder.likeView.setSelected(true);
		} else {
			replyLikeHolder.likeView.setSelected(false);
		}
		return convertView;
	}

	class ReplyLikeHolder {
		TextView replyView, likeView;
	}

	private View bindHeader(int position) {
		View view = View
				.inflate(activity, R.layout.topic_detail_header_item, null);
		RoundedImageView avatar = (RoundedImageView) view
				.findViewById(R.id.avatar_img);
		TextView nameView = (TextView) view.findViewById(R.id.name_tv);
		TextView city = (TextView) view.findViewById(R.id.time);
		TextView timeView = (TextView) view.findViewById(R.id.time_tv);

		TextView contentView = (TextView) view.findViewById(R.id.contents);

		AssembleTopic topic = topics.get(position);
		String topicType = topic.getTopic_Type();
		String topicCity = topic.getCity();

		Resources resources = activity.getResources();
		int like = resources.getColor(R.color.white);
		int padding5 = AppUtils.dpToPx(resources, 5);

		// Types "1" and "2" show the official badge as white text on blue with 5 dp side padding.
		// Any other type shows the city, or "" when it is missing, on white with the padding
		// reset.
		if (!AppUtils.isEmptyOrNull(topicType)
				&& ("1".equals(topicType) || "2".equals(topicType))) {
			// 官方标识
			int mainBackground = resources
					.getColor(R.color.main_blue_background);
			city.setText(resources.getString(R.string.Official));
			city.setTextColor(like);
			city.setBackgroundColor(mainBackground);
			city.setPadding(padding5, 0, padding5, 0);
		} else {
			// 显示城市
			city.setText(AppUtils.isEmptyOrNull(topicCity) ? "" : topicCity);
			city.setBackgroundColor(like);
			city.setPadding(0, 0, 0, 0);
		}

		timeView.setText(AppUtils.formatTimeForDisplay(topic.getCreate_time()));
		nameView.setText(topic.getUserName());

		imageLoader.displayImage(topic.getAvaterImg() + "", avatar,
				avatarOptions);

		// A label takes precedence. Otherwise only type "1" gets clickable #tag# spans, and every
		// other type shows plain text.
		if (topic.getLabel() != null) {
			bindLabel(topic, contentView);
		} else {
			if (topicType != null && "1".equals(topicType)) {
				// 官方话题
				String contents = topic.getContents();
				bindTopicContent(contentView, contents, topic);
			} else {
				contentView.setText(topic.getContents());
			}
		}

		avatar.setOnClickListener(new AssembleTopicAvatarListener(topic));
		return view;
	}

	/**
	 * 嵌入富标签
	 * 
	 * @param contentView
	 * @param contents
	 */
	private void bindTopicContent(TextView contentView, String contents,
			AssembleTopic topic) {
		try {
			// Splitting on "#" puts each tag at an odd index. Each start adds up the earlier
			// parts, with odd parts counting 2 extra for their hashes, so the span includes both
			// hashes. For example, "ab#tag#cd" gives ["ab","tag","cd"], start 2 and end 7, which
			// covers "#tag#".
			String[] split = contents.split("#");
			if (split == null || split.length < 2) {
				contentView.setText(contents);
				return;
			}
			int length = split.length;
			SpannableString ss = new SpannableString(contents);

			for (int i = 0; i < length; i++) {
				// Empty odd parts, such as from "##", are skipped.
				if (i % 2 == 1 && !AppUtils.isEmptyOrNull(split[i])) {
					String value = split[i];
					int start = 0;
					for (int j = 0; j < i; j++) {
						start = start + (j % 2 == 1 ? split[j].length() + 2
								: split[j].length());
					}
					// An unclosed tag runs past the end and gets no span. For example, "ab#tag"
					// gives start 2 and end 7, which is more than its length of 6.
					if (start + value.length() + 2 > contents.length()) {
						continue;
					}
					applySpans(ss, start, start + value.length() + 2, contents,
							topic);
				}
			}

			contentView.setText(ss);
			contentView.setMovementMethod(LinkMovementMethod.getInstance());

		} catch (Exception e) {
			e.printStackTrace();
			contentView.setText(contents);
		}
	}

	/**
	 * 附加标签到字符串 调用此方法一次, 对该字符串附加一个标签
	 * 
	 * @param ss
	 * @param start
	 * @param end
	 * @param topic
	 */
	private void applySpans(SpannableString ss, int start, int end,
			String contents, AssembleTopic topic) {
		Resources resources = activity.getResources();
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(
				resources.getColor(R.color.main_blue_background));
		// The clickable, no-underline and color spans share one range, so the tag is tappable,
		// blue and has no underline.
		ss.setSpan(new ActionSpan(topic), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		ss.setSpan(new NoUnderlineSpan(), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	private void bindLabel(AssembleTopic topic, TextView contentView) {
		String label = topic.getLabel();
		String labelId = topic.getLabelId();
		// The label wrapped by wrapWithHash goes before the contents, and only that prefix gets
		// spans, so a tap on the body text does nothing.
		String hashLable = AppUtils.wrapWithHash(label);

		SpannableString spannableString = new SpannableString(hashLable
				+ topic.getContents());
		Resources resources = activity.getResources();
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(
				resources.getColor(R.color.main_blue_background));

		LabelContentClick clickLable = new LabelContentClick(hashLable, labelId,
				activity, clickableLabels);

		spannableString.setSpan(clickLable, 0, hashLable.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		spannableString.setSpan(new NoUnderlineSpan(), 0, hashLable.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		spannableString.setSpan(colorSpan, 0, hashLable.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		contentView.setText(spannableString);
		contentView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 点击回复话题
	 */
	class TopicDetailActionListener implements OnClickListener {

		private String topicId;

		private String userID;

		private String userName;

		public TopicDetailActionListener(String userID, String userName,
				String topicId) {
			this.userID = userID;

			this.userName = userName;

			this.topicId = topicId;
		}

		@Override
		public void onClick(View v) {

			if (replyListener != null) {
				replyListener.onReply(topicId, userID, userName, null);
			}
		}

	}

	/**
	 * 标签点击, actionID:
	 * <p>
	 * 1 打开产品详情
	 * <p>
	 * 2 打开努力社详情
	 * <p>
	 * 3 打开网页
	 */
	class ActionSpan extends ClickableSpan implements OnClickListener {

		private AssembleTopic topic;

		public ActionSpan(AssembleTopic topic) {
			this.topic = topic;
		}

		@Override
		public void onClick(View widget) {
			if (topic != null) {

				Action action = topic.getAction();

				if (action != null) {

					String actionID = action.getKey();

					String url = action.getVal();

					if ("1".equals(actionID)) {

						// 打开产品详情
						openProductDetails(url);

					} else if ("2".equals(actionID)) {

						// 打开努力社详情
						openYshDetail(url);

					} else if ("3".equals(actionID)) {

						// 打开网页
						if (!AppUtils.isEmptyOrNull(url)) {
							// Appending "" passes the title as a string even when getTitle returns
							// null.
							openWebPage(url, topic.getTitle() + "");
						}

					}

				}

			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(activity.getResources().getColor(
					R.color.main_blue_background));
			super.updateDrawState(ds);
		}

	}

	/**
	 * Holds the image's index among the type-1 rows, not its list position.
	 */
	class PositionClickListener implements OnClickListener {

		private int position = 0;

		public PositionClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			openSquarePreview(position);
		}

	}

	/**
	 * 评论姓名的点击事件
	 */
	class TopicDetailLinkListener implements OnClickListener {

		private String userID;

		private String userName;

		private String topicId;

		public TopicDetailLinkListener(String userID, String userName,
				String topicId) {
			this.userID = userID;

			this.userName = userName;

			this.topicId = topicId;
		}

		@Override
		public void onClick(View v) {

			if (replyListener != null) {
				replyListener.onReply(topicId, userID, userName, "1");
			}
		}

	}

	/**
	 * 点击头像打开用户信息
	 */
	class AssembleTopicAvatarListener implements OnClickListener {
		private AssembleTopic topic;

		public AssembleTopicAvatarListener(AssembleTopic topic) {
			this.topic = topic;
		}

		@Override
		public void onClick(View v) {

			// A tap on a row with no user info does nothing.
			SquareUserInfo userInfo = topic.getUserInfo();

			if (userInfo != null) {

				openSupporterInfo(userInfo);

			}
		}

	}

	/**
	 * 打开支持者信息
	 * 
	 * @param userInfo
	 */
	void openSupporterInfo(SquareUserInfo userInfo) {
		if (userInfo != null) {
			String userID = userInfo.getUserID();

			// Reads the logged-in id that AppUtils.getString2 returns for the "config" store and
			// key "userID"; tapping your own avatar opens nothing.
			String loginUserId = getLoginUserId();

			if (!AppUtils.isEmptyOrNull(loginUserId)
					&& loginUserId.equals(userID)) {
				// 点击的是登陆用户,不做处理
				return;
			}

			Intent intent = new Intent(activity, SupporterInfoActivity.class);
			// Appending "" turns a null id into the text "null".
			intent.putExtra("uid", userID + "");
			intent.putExtra("name", userInfo.getUser_name());
			intent.putExtra("url", userInfo.getPhoto());
			activity.startActivity(intent);
		}
	}

	private String getLoginUserId() {
		return AppUtils.getString2(activity, "config", "userID");
	}

	/**
	 * 回复
	 */
	public class ReplySpan extends ClickableSpan implements OnClickListener {

		private String replyUserId;

		private String replyUserName;

		private String topicId;

		public ReplySpan(String topicId, String replyUserId,
				String replyUserName) {
			this.topicId = topicId;
			this.replyUserId = replyUserId;
			this.replyUserName = replyUserName;
		}

		@Override
		public void onClick(View widget) {
			// Applies the same null-to-"" rules as notifyReply, so both reply taps send matching
			// values.
			if (replyListener != null) {
				replyListener
						.onReply(
								topicId,
								replyUserId == null ? "" : replyUserId,
								TextUtils.isEmpty(replyUserName) ? ""
										: replyUserName, "1");
			}
		}

	}

	/**
	 * 点击回复按钮
	 */
	private void onReplyTopic() {
		if (replyListener != null) {
			// Always replies to the first row, the header post, with a null reply user id.
			AssembleTopic topic = topics.get(0);
			replyListener.onReply(topic.getTopicId(), null, topic != null ? topic
					.getUserName() : "", null);
		}
	}

	public class NoUnderlineSpan extends UnderlineSpan {

		@Override
		public void updateDrawState(TextPaint ds) {
			// Setting the link color and turning the underline off lets an UnderlineSpan subclass
			// remove the underline that ClickableSpan draws over the same range.
			ds.setColor(ds.linkColor);
			ds.setUnderlineText(false);
		}
	}

	/**
	 * 点击喜欢图标
	 */
	private void toggleLikes() {
		// Sends a request for every type-2 row. Liked topics get onMessagePair with their like id,
		// and the rest get onMessage. It changes no local state itself, so the bar shows the new
		// status only once like_status changes and the list rebinds.
		for (int i = 0; i < topics.size(); i++) {

			AssembleTopic topic = topics.get(i);
			if (2 == topic.getType()) {

				String topicId = topic.getTopicId();

				String like_status = topic.getLike_status();

				if ("1".equals(like_status)) {
					if (likeListener != null) {
						// 取消赞
						likeListener.onMessagePair(topicId, topic.getLike_id());
					}
				} else {
					if (likeListener != null) {
						// 赞
						likeListener.onMessage(topicId);
					}
				}

			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the reply and like buttons from bindReplyLike are routed here; other ids are
		// ignored.
		switch (v.getId()) {
		case R.id.reply_tv:
			// 点击评论
			onReplyTopic();
			break;
		case R.id.like_tv:
			// 点击喜欢
			toggleLikes();
			break;

		default:
			break;
		}
	}

	/**
	 * 打开产品详情
	 * 
	 * @param pid
	 */
	private void openProductDetails(String pid) {
		Intent intent = new Intent(activity, ProductDetailsActivity.class);
		intent.putExtra("pid", pid);
		activity.startActivity(intent);
	}

	/**
	 * 打开努力社详情
	 * 
	 * @param id
	 */
	private void openYshDetail(String id) {
		// Leaves building the intent to YSHDetailActivity.start.
		YSHDetailActivity.start(activity, id);
	}

	/**
	 * 打开网页
	 * 
	 * @param url
	 */
	private void openWebPage(String url, String title) {
		Intent intent = new Intent(activity, CommonWebActivity.class);
		// The page title goes under "title_extra", next to the URL under "common_url".
		intent.putExtra("common_url", url);
		intent.putExtra("title_extra", title);
		activity.startActivity(intent);
	}

}
