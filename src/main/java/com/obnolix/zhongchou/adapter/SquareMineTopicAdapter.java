/*
 * Builds a two-section list of a user's topics: launched topics, then a title row, then joined
 * topics. An empty-state image stands in for either section when its list is empty. getCount,
 * getItemViewType and getViewTypeCount derive the same row layout from the two list sizes, and
 * getView maps each position to a topic row, the title or a placeholder. Topic rows are built by
 * createTopicItemView with the badge, label and hashtag binding also used for a single list. Spans
 * and avatars open product, YSH, web or user screens, and the title's more link opens
 * SquareMineActivity with type "2".
 */
package com.obnolix.zhongchou.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.CommonWebActivity;
import com.obnolix.zhongchou.activity.ProductDetailsActivity;
import com.obnolix.zhongchou.activity.SquareMineActivity;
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
public class SquareMineTopicAdapter extends BaseAdapter implements
		View.OnClickListener {

	/**
	 * Launched topics fill the top section and joined topics the bottom. getCount and
	 * getItemViewType accept null lists, but getView reads both sizes directly, so both lists must
	 * be non-null once rows are drawn.
	 */
	private ArrayList<MineTopicItem> launchedTopics, joinedTopics;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private Activity activity;
	/**
	 * Decides whether the title row shows its more link and arrow.
	 */
	private boolean showMore;

	@Override
	public int getCount() {
		// With L launched and J joined topics: both non-empty gives L+J+1 rows, with the title
		// between them. Only launched gives L+2 (title, joined placeholder), only joined gives J+2
		// (launch placeholder, title), and neither gives 3. For example, L=2 and J=3 gives 6 rows.
		if (launchedTopics != null && launchedTopics.size() != 0) {
			if (joinedTopics != null && joinedTopics.size() != 0) {
				return joinedTopics.size() + launchedTopics.size() + 1;
			} else {
				return launchedTopics.size() + 2;
			}
		} else {
			if (joinedTopics != null && joinedTopics.size() != 0) {
				return joinedTopics.size() + 2;
			} else {
				return 3;
			}
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The title row is always type 1. With both lists, every other row is 0. With only
		// launched topics, those rows are 0 and the joined placeholder is 2. With only joined
		// topics, the placeholder is 0 and the joined rows are 2. With neither list, both
		// placeholders are 0.
		if (launchedTopics != null && launchedTopics.size() != 0) {
			if (joinedTopics != null && joinedTopics.size() != 0) {
				if (position == launchedTopics.size()) {
					return 1;
				} else {
					return 0;
				}
			} else {
				if (position < launchedTopics.size()) {
					return 0;
				} else {
					if (position == launchedTopics.size()) {
						return 1;
					} else {
						return 2;
					}
				}
			}
		} else {
			if (joinedTopics != null && joinedTopics.size() != 0) {
				if (position == 0) {
					return 0;
				} else {
					if (position == 1) {
						return 1;
					} else {
						return 2;
					}
				}
			} else {
				if (position == 0 || position == 2) {
					return 0;
				} else {
					return 1;
				}
			}

		}
	}

	@Override
	public int getViewTypeCount() {
		// Counts the types used above: 2 where a case uses only 0 and 1, and 3 where a placeholder
		// and the topic rows are split between 0 and 2.
		if (launchedTopics != null && launchedTopics.size() != 0) {
			if (joinedTopics != null && joinedTopics.size() != 0) {
				return 2;
			} else {
				return 3;
			}
		} else if (joinedTopics != null && joinedTopics.size() != 0) {
			return 3;
		}
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, and every call inflates a new view for the position.
		if (launchedTopics.size() == 0) {
			if (joinedTopics.size() == 0) {
				if (position == 1) {
					return createTitleView();
				} else {
					if (position == 0) {
						return createNullView("1");
					} else {
						return createNullView("2");
					}
				}
			} else {
				if (position == 0) {
					return createNullView("1");
				} else if (position == 1) {
					return createTitleView();
				} else {
					// In the joined-only layout, joined rows start at position 2, after the launch
					// placeholder and the title.
					return createTopicItemView(true, false, "2", position);
				}
			}
		} else {
			if (joinedTopics.size() == 0) {
				if (position == launchedTopics.size()) {
					return createTitleView();
				} else if (position == launchedTopics.size() + 1) {
					return createNullView("2");
				} else {
					// Launched rows take positions 0 to L-1, ahead of the title at L.
					return createTopicItemView(false, true, "1", position);
				}
			} else {
				if (position == launchedTopics.size()) {
					return createTitleView();
				} else {
					if (position < launchedTopics.size()) {
						return createTopicItemView(false, false, "1", position);
					} else {
						// Rows after the title are joined topics, and createTopicItemView
						// subtracts L+1 from the position.
						return createTopicItemView(false, false, "2", position);
					}
				}
			}

		}
	}

	/**
	 * Type "2" reads joinedTopics at position-2 when one is true (the joined-only layout), or at
	 * position-1-L otherwise. Any other type reads launchedTopics at the position itself. With
	 * L=2, position 3 maps to joined index 0.
	 */
	private View createTopicItemView(boolean one, boolean two, String type,
			int position) {
		View convertView = View.inflate(activity, R.layout.square_mine_list_item,
				null);

		CustomEmojiconTextView contentText = (CustomEmojiconTextView) convertView
				.findViewById(R.id.content_tv);
		TextView nameText = (TextView) convertView.findViewById(R.id.name_tv);
		TextView praiseText = (TextView) convertView
				.findViewById(R.id.praise_number);
		TextView commentText = (TextView) convertView
				.findViewById(R.id.comment_number);
		RoundedImageView avatarView = (RoundedImageView) convertView
				.findViewById(R.id.avatar_img);
		TextView timeText = (TextView) convertView.findViewById(R.id.time_tv);
		TextView timeLabel = (TextView) convertView.findViewById(R.id.time);
		// 隐藏图片布局
		convertView.findViewById(R.id.photos_grid).setVisibility(View.GONE);
		MineTopicItem item;
		final SquareUserInfo userInfo;
		if ("2".equals(type)) {
			if (one) {
				item = joinedTopics.get(position - 2);
			} else {
				item = joinedTopics.get(position - 1 - launchedTopics.size());
			}
		} else {
			item = launchedTopics.get(position);
		}
		userInfo = item.getUser_info();

		if (item != null) {
			timeText.setText(AppUtils.formatTimeForDisplay(item
					.getCreate_time()));
			commentText.setText(item.getComm_times());
			praiseText.setText(item.getLike_times());
			nameText.setText(item.getUser_info().getUser_name());

			String photo = userInfo.getPhoto();
			// Appending "" always passes a String reference, and displayOptions supplies the
			// fallback images.
			imageLoader.displayImage(photo + "", avatarView,
					displayOptions);
		}
		bindTypeLabel(item, timeLabel);
		bindContent(contentText, item);
		// The final userInfo is captured for this row, so each avatar opens its own author.
		avatarView
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openUserInfo(userInfo);
					}
				});

		return convertView;
	}

	/**
	 * Type "0" shows the city, or blank, in grey on white with no padding. Any other type shows
	 * the Official string in white on blue with 5dp of side padding.
	 */
	private void bindTypeLabel(MineTopicItem item, TextView view) {
		Resources res = activity.getResources();
		int blue = res.getColor(R.color.main_blue_background);
		int gray = res.getColor(R.color.line_gray);
		int white = res.getColor(R.color.white);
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
	 * topic_type "1" parses hashtags. Otherwise the first label becomes a clickable prefix, and
	 * with no labels the truncated text is shown plain.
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
	 * Only the prefix range [0, label.length()) gets the click, no-underline and blue spans. The
	 * blue span is added last so it is applied over the link colour.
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

		spannableString.setSpan(blueColor, 0, label.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		contentTv.setText(spannableString);

		// A link-handling movement method is needed for the TextView to pass taps to the clickable
		// spans.
		contentTv.setMovementMethod(CustomEmojiconTextView.EmojiLinkMovementMethod.getInstance());

	}

	/**
	 * 绑定话题类型内容
	 */
	private void bindTopicContent(TextView contentTv, String content,
			MineTopicItem topic) {
		try {
			String latestContent = content;

			// Odd indexes of the split are the text between hash pairs: "ab#cd#ef" gives
			// ["ab","cd","ef"]. Fewer than two parts means there is no usable "#", so the text is
			// shown plain.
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
					if (AppUtils.isEmptyOrNull(name)) {
						continue;
					}
					// Even parts add their length, and odd parts add their length plus their two
					// hashes. For "ab#cd#ef", i=1 gives start 2 and end 6, covering "#cd#".
					int start = 0;
					for (int j = 0; j < i; j++) {
						start += j % 2 == 1 ? contentArrays[j].length() + 2
								: contentArrays[j].length();
					}
					int end = start + name.length() + 2;
					// An unmatched last hash, as in "a#b" with end 4 past length 3, is skipped.
					if (end > latestContent.length()) {
						continue;
					}
					addTopicSpan(spannableString, start, end, latestContent, topic);
				}
			}
			contentTv.setText(spannableString);
			contentTv.setMovementMethod(CustomEmojiconTextView.EmojiLinkMovementMethod.getInstance());
		} catch (Exception e) {
			// Any exception while building spans falls back to the plain truncated text.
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
		 * Key "1" opens product details, "2" opens the YSH detail, and "3" opens the web screen
		 * with the topic title. Other keys, a null action or an empty URL do nothing.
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
	 * Type "2" shows the joined-empty image. Any other value, such as the "1" passed for launched
	 * topics, shows the launch-empty image.
	 */
	private View createNullView(String type) {
		View nullView = View.inflate(activity, R.layout.square_mine_null, null);
		ImageView nullContent = (ImageView) nullView
				.findViewById(R.id.null_content);
		if ("2".equals(type)) {
			nullContent.setImageResource(R.drawable.square_join_null);
		} else {
			nullContent.setImageResource(R.drawable.square_launch_null);
		}
		return nullView;
	}

	/**
	 * Hidden links use INVISIBLE rather than GONE, so the title row keeps the same layout either
	 * way. The adapter itself handles clicks on the more text and its arrow.
	 */
	private View createTitleView() {
		View titleView = View.inflate(activity, R.layout.square_mine_join_title,
				null);
		View join_more = titleView.findViewById(R.id.join_more);
		View join_more_arrow = titleView.findViewById(R.id.join_more_arrow);
		if (showMore) {
			join_more.setVisibility(View.VISIBLE);
			join_more_arrow.setVisibility(View.VISIBLE);
		} else {
			join_more_arrow.setVisibility(View.INVISIBLE);
			join_more.setVisibility(View.INVISIBLE);
		}
		join_more_arrow.setOnClickListener(this);
		join_more.setOnClickListener(this);
		return titleView;
	}

	@Override
	public void onClick(View v) {
		// The more text and its arrow both open SquareMineActivity with type "2". Other view IDs
		// are ignored.
		switch (v.getId()) {
		case R.id.join_more_arrow:
		case R.id.join_more:
			openSquareMine("2");
			break;

		default:
			break;
		}

	}

	private void openSquareMine(String type) {
		Intent intent = new Intent(activity, SquareMineActivity.class);
		intent.putExtra("type", type);
		activity.startActivity(intent);
	}

	/**
	 * Does nothing when no user ID is saved or when the avatar is the current user's own.
	 * Otherwise it opens SupporterInfoActivity with uid, name and photo URL.
	 */
	void openUserInfo(SquareUserInfo userInfo) {
		if (userInfo != null) {
			String uid = userInfo.getUserID();
			String myUserId = getSavedUserId();
			if (AppUtils.isEmptyOrNull(myUserId)) {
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
