/*
 * Binds a list of square posts to list rows. Each row shows the poster's avatar and name, a
 * display time, and text in which types 1 and 2 get clickable #...# segments. It also shows an
 * image grid, a like count and a comment list that folds to five entries. getView reuses a
 * ViewHolder kept in the row's tag. renderComments, setTextWithActions and buildCommentSpan attach
 * spans whose taps start activities or call the ReplyListener. Avatar, name, like and reply taps
 * check the stored login token on every tap, and lead to the login screen without it.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.CommonWebActivity;
import com.obnolix.zhongchou.activity.LoginNumberActivity;
import com.obnolix.zhongchou.activity.ProductDetailsActivity;
import com.obnolix.zhongchou.activity.SupporterInfoActivity;
import com.obnolix.zhongchou.activity.YSHDetailActivity;
import com.obnolix.zhongchou.emoji.EmojiconTextView;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LogUtils;
import com.obnolix.zhongchou.vo.SquareAction;
import com.obnolix.zhongchou.vo.SquareComment;
import com.obnolix.zhongchou.vo.SquareItem;
import com.obnolix.zhongchou.vo.SquareUserInfo;
import com.obnolix.zhongchou.widget.MyGridView;
import com.obnolix.zhongchou.widget.roundimage.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场列表适配器
 */
public class SquareAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	/**
	 * Holds the caller's list itself, as passed to the constructor; a null list yields zero rows,
	 * and later changes to it show after notifyDataSetChanged.
	 */
	private ArrayList<SquareItem> items;

	private ImageLoader imageLoader;
	/**
	 * One option set for avatars: the default header drawable is shown while loading, for an empty
	 * URI and on failure. RGB_565 stores two bytes per pixel instead of four, giving up alpha.
	 */
	private DisplayImageOptions displayOptions;

	ActionListener actionListener;
	/**
	 * Called by the reply button and by ReplySpan; while it is null, those taps do nothing beyond
	 * the login check.
	 */
	ReplyListener replyListener;

	public void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}

	public void setReplyListener(ReplyListener replyListener) {
		this.replyListener = replyListener;
	}

	public SquareAdapter(Context context, ArrayList<SquareItem> items) {
		this.context = context;
		this.items = items;

		inflater = LayoutInflater.from(this.context);

		// 进行UIL的初始化
		imageLoader = ImageLoader.getInstance();

		// 设置图片的显示样式
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_header_ico)
		        .showImageOnLoading(R.drawable.default_header_ico).showImageOnFail(R.drawable.default_header_ico)
		        .cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an item's id changes when items before it are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (items == null || items.isEmpty() || items.size() <= position) return null;
		ViewHolder holder = null;
		// Child lookups happen only for a freshly inflated row; recycled rows bring their
		// ViewHolder in the tag, so every view below is reset for each item, with both the visible
		// and gone branches set.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.square_list_item, null);
			holder.avatarView = (RoundedImageView) convertView.findViewById(R.id.avatar_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
			holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
			holder.contentView = (EmojiconTextView) convertView.findViewById(R.id.content_tv);
			holder.photosGrid = (MyGridView) convertView.findViewById(R.id.photos_grid);

			holder.likeView = (TextView) convertView.findViewById(R.id.like_tv);
			holder.replyView = (TextView) convertView.findViewById(R.id.reply_tv);

			holder.commentContainer = (LinearLayout) convertView.findViewById(R.id.comment_container);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SquareItem item = items.get(position);

		holder.timeView.setText(AppUtils.formatTimeForDisplay(item.getCreate_time()));

		SquareUserInfo user_info = item.getUser_info();
		if (user_info != null) {
			String photo = user_info.getPhoto();
			String user_name = user_info.getUser_name();
			imageLoader.displayImage("" + photo, holder.avatarView, displayOptions);
			holder.nameView.setText("" + user_name);
		} else {
			// Loading null still shows the empty-URI drawable, replacing an avatar left over from
			// a recycled row.
			imageLoader.displayImage(null, holder.avatarView, displayOptions);
			holder.nameView.setText("");
		}

		String type = item.getType();
		String contents = item.getContents();
		// 类型1、2的内容中含有可点击的#...#片段
		if ("1".equals(type) || "2".equals(type)) {
			// Example: "a#b#c" renders with "#b#" as a blue link.
			setTextWithActions(holder.contentView, "" + contents, item);
		} else {
			holder.contentView.setText("" + contents);
		}

		// 进入用户信息详情
		final SquareUserInfo final_user_info = user_info;
		// Set again on every bind so a recycled row never keeps the previous item's user; taps on
		// type 5 posts are ignored.
		holder.avatarView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!"5".equals(type)) {
					openSupporterInfo(final_user_info);
				}
			}
		});

		final String imgs = item.getImages();

		final String[] images = splitImages(imgs);

		final String imgs_thumb = item.getImages_thumb();
		// Thumbnails are split on their own; the photos adapter gets both arrays, and the thumb
		// array can be null even when images exist.
		final String[] images_thumb = splitImageThumbs(imgs_thumb);

		// 配图
		if (images != null && images.length > 0) {
			holder.photosGrid.setVisibility(View.VISIBLE);
			// A new adapter on each bind keeps the grid tied to this item's images.
			SquarePhotosAdapter adapter = new SquarePhotosAdapter(context, images, images_thumb);
			holder.photosGrid.setAdapter(adapter);
		} else {
			holder.photosGrid.setVisibility(View.GONE);
		}

		// 点赞
		holder.likeView.setText(item.getLike_times());

		// Captured at bind time, so the like handler branches on the status seen when the row was
		// bound.
		final String like_status = item.getLike_status();
		final String like_id = item.getLike_id();
		final String id = item.getId();

		if ("1".equals(like_status)) {
			holder.likeView.setSelected(true);
		} else {
			holder.likeView.setSelected(false);
		}

		holder.likeView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isLoggedIn()) { // 如果已经登陆
					// 如果已经点赞
					if ("1".equals(like_status)) {
						// 取消点赞。。。id=like_id,operation=2
					}
					// 如果没有点赞
					else {
						// 进行点赞。。。topic_id=id,operation=1
					}
				} else {
					// 进入登陆页面
					context.startActivity(new Intent(context, LoginNumberActivity.class));
				}
			}
		});

		// 评论
		holder.replyView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A reply to the post targets its author: topic id is the post id, and the user id
				// and name fall back to empty strings when user info is missing.
				if (isLoggedIn()) { // 如果已经登陆
					if (replyListener != null) {
						SquareUserInfo user_info = item.getUser_info();
						String reply_user_name = user_info == null ? "" : user_info.getUser_name();
						String reply_user_id = user_info == null ? "" : user_info.getUserID();
						String topic_id = item.getId();
						replyListener.onReply(topic_id, reply_user_id, reply_user_name);
					}
				} else { // 如果未登陆
					// 进入登陆页面
					context.startActivity(new Intent(context, LoginNumberActivity.class));
				}
			}
		});

		// 评论列表
		ArrayList<SquareComment> comm_list = item.getComm_list();

		if (comm_list != null && !comm_list.isEmpty()) {
			holder.commentContainer.setVisibility(View.VISIBLE);
			renderComments(holder.commentContainer, item, comm_list);
		} else {
			holder.commentContainer.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Turns a comma-separated URL list into an array. Blank input gives null, which getView treats
	 * as no photos. String.split drops trailing empty strings, so "a,b," gives two entries, but an
	 * inner ",," yields an empty one.
	 */
	private String[] splitImages(String images) {
		if (!AppUtils.isBlank(images)) {
			String[] split = images.split(",");
			if (split != null && split.length > 0) {
				return split;
			}
		}
		return null;
	}

	private String[] splitImageThumbs(String images_thumb) {
		if (!AppUtils.isBlank(images_thumb)) {
			String[] split = images_thumb.split(",");
			if (split != null && split.length > 0) {
				return split;
			}
		}
		return null;
	}

	/**
	 * 显示评论列表，未展开时最多显示5条
	 */
	private void renderComments(LinearLayout commentContainer, SquareItem item, ArrayList<SquareComment> comm_list) {
		// Drops rows left from whatever item this recycled container showed before.
		commentContainer.removeAllViews();

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A 5dp bottom margin separates comment rows; the toggle row below is added without these
		// params.
		params.setMargins(0, 0, 0, AppUtils.dipToPx(context, 5.0F));
		boolean isExpand = item.isExpand();

		List<SquareComment> comments = null;

		if (isExpand) {
			comments = comm_list;
		} else {
			if (comm_list.size() > 5) {
				// subList is a view over comm_list and is only read here. Example: with 8
				// comments, the collapsed state shows 5 rows plus a 显示更多评论 toggle, and the
				// expanded state shows 8 rows plus 收起更多评论.
				comments = comm_list.subList(0, 5);
			} else {
				comments = comm_list;
			}
		}

		for (SquareComment comment : comments) {
			View itemView = inflater.inflate(R.layout.square_comment_item_layout, null);
			TextView nameView = (TextView) itemView.findViewById(R.id.name_tv);
			TextView timeView = (TextView) itemView.findViewById(R.id.time_tv);
			EmojiconTextView contentView = (EmojiconTextView) itemView.findViewById(R.id.comment_tv);

			nameView.setText("" + comment.getUser_name());
			timeView.setText("" + AppUtils.formatTimeForDisplay(comment.getCreate_time()));
			String reply_user_name = comment.getReply_user_name();
			String comm_contents = comment.getContents();

			if (AppUtils.isBlank(reply_user_name)) {
				contentView.setText("" + comm_contents);
			} else {
				String prefix = "回复";
				String show = prefix + reply_user_name + "：" + " " + comm_contents;
				// The clickable range covers only the name. Example: reply_user_name "Tom" gives
				// show "回复Tom： text", start 2 and end 5.
				int end = prefix.length() + reply_user_name.length();
				SpannableString span = buildCommentSpan(prefix.length(), end, show, comment);
				contentView.setText(span);
			}

			// Without a link movement method the ClickableSpan in the text would not receive taps.
			contentView.setMovementMethod(LinkMovementMethod.getInstance());

			// 进入用户信息详情
			final String final_user_id = comment.getUser_id();
			final String final_user_name = comment.getUser_name();
			final String final_user_photo = comment.getPhoto();

			nameView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Wraps the commenter's fields in a user object so the same login and self
					// checks as the avatar apply.
					openSupporterInfo(new SquareUserInfo(final_user_id, final_user_name, final_user_photo));
				}
			});

			commentContainer.addView(itemView, params);
		}

		// The toggle row appears only with more than five comments. Tapping it flips the flag on
		// the item and rebinds the whole list, which calls this method again.
		if (isExpand) {
			if (comm_list.size() > 5) {
				View expandView = inflater.inflate(R.layout.square_comment_expand_layout, null);

				TextView expandTextView = (TextView) expandView.findViewById(R.id.expand_tv);
				ImageView expandImageView = (ImageView) expandView.findViewById(R.id.expand_img);

				expandTextView.setText("收起更多评论");
				expandImageView.setImageResource(R.drawable.square_up_more_comment);

				expandView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						item.setExpand(false);
						SquareAdapter.this.notifyDataSetChanged();
					}
				});

				commentContainer.addView(expandView);
			}
		} else {
			if (comm_list.size() > 5) {
				View expandView = inflater.inflate(R.layout.square_comment_expand_layout, null);

				TextView expandTextView = (TextView) expandView.findViewById(R.id.expand_tv);
				ImageView expandImageView = (ImageView) expandView.findViewById(R.id.expand_img);

				expandTextView.setText("显示更多评论");
				expandImageView.setImageResource(R.drawable.square_down_more_comment);

				expandView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						item.setExpand(true);
						SquareAdapter.this.notifyDataSetChanged();
					}
				});

				commentContainer.addView(expandView);
			}
		}
	}

	/**
	 * 被回复人的名字可点击并显示为蓝色，“回复”两字显示为灰色
	 */
	private SpannableString buildCommentSpan(int start, int end, String text, SquareComment comment) {
		SpannableString span = new SpannableString(text);

		ForegroundColorSpan blue = new ForegroundColorSpan(context.getResources()
		        .getColor(R.color.main_blue_background));
		span.setSpan(new ReplySpan(comment), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new NoUnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(blue, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		ForegroundColorSpan gray = new ForegroundColorSpan(context.getResources().getColor(R.color.gray));
		// Indices 0 to 2 are the two characters of 回复, which renderComments always puts first when
		// it builds this span.
		span.setSpan(gray, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return span;
	}

	/**
	 * 按“#”分割内容，为两个“#”之间的片段（连同“#”）添加点击事件
	 * 
	 * @param contentView
	 * @param text
	 * @param item
	 */
	private void setTextWithActions(TextView contentView, String text, SquareItem item) {
		LogUtils.log("SquareAdapter", "分割前的字符串->" + text);
		try {
			// After splitting, the odd indices are the segments that sat between a pair of #
			// characters.
			String[] split = text.split("#");
			if (split == null || split.length < 2) { // 不合法，无法分割
				contentView.setText(text);
				return;
			}

			int length = split.length;
			SpannableString span = new SpannableString(text);
			for (int i = 0; i < length; i++) {
				LogUtils.log("SquareAdapter", "分割后->" + split[i]);
				// 中间部分添加事件
				if (i % 2 == 1 && !AppUtils.isEmptyOrNull(split[i])) {
					String action = split[i];
					// 这里添加事件
					int start = 0;
					for (int j = 0; j < i; j++) {
						// start lands on the # that opens segment i: before it lie all earlier
						// segments plus i-1 separators, counted as two per earlier odd segment.
						// Example: "a#b#c#d#e" with i=3 gives 1+(1+2)+1 = 5 and end 8, covering
						// "#d#".
						int weight = j % 2 == 1 ? 2 : 0;
						start += split[j].length() + weight;
					}
					int end = start + action.length() + 2;
					LogUtils.log("SquareAdapter", "start,end->" + start + "," + end);
					// Skips an unclosed last segment: "a#b" splits to a and b, and end 4 passes
					// length 3.
					if (end > text.length()) {
						continue;
					}
					applyActionSpan(span, start, end, text, item);
				}
			}
			contentView.setText(span);
			contentView.setMovementMethod(LinkMovementMethod.getInstance());

		} catch (Exception e) {
			// On any failure the row falls back to the plain text.
			e.printStackTrace();
			contentView.setText(text);
		}
	}

	/**
	 * 为指定区间添加可点击的蓝色超链接
	 * 
	 * @param span
	 * @param start
	 * @param end
	 * @param text
	 * @param item
	 */
	private void applyActionSpan(SpannableString span, int start, int end, String text, SquareItem item) {
		ForegroundColorSpan blue = new ForegroundColorSpan(context.getResources()
		        .getColor(R.color.main_blue_background));
		// All three spans share one range, so the tap target, the missing underline and the blue
		// colour cover exactly the same characters.
		span.setSpan(new ActionSpan(item), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new NoUnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(blue, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * 产品详情
	 * 
	 * @param pid
	 */
	private void openProductDetails(String pid) {
		Intent intent = new Intent(context, ProductDetailsActivity.class);
		intent.putExtra("pid", pid);
		context.startActivity(intent);
	}

	/**
	 * 易上货详情
	 * 
	 * @param product_id
	 */
	private void openYshDetail(String product_id) {
		YSHDetailActivity.start(context, product_id);
	}

	/**
	 * 打开网页
	 * 
	 * @param val
	 * @param title
	 */
	private void openWebPage(String val, String title) {
		Intent intent = new Intent(context, CommonWebActivity.class);
		intent.putExtra("common_url", val);
		intent.putExtra("title_extra", title);
		context.startActivity(intent);
	}

	// 点击用户头像，进入这个用户的资料（注意点击自己的头像不能进入）
	private void openSupporterInfo(SquareUserInfo user) {
		// Logged-out users go to login. Logged-in users open the profile only when the user is
		// non-null, a stored user id exists and differs from the tapped user's id. Tapping
		// yourself or a null user does nothing.
		if (!isLoggedIn()) {
			Intent intent = new Intent(context, LoginNumberActivity.class);
			context.startActivity(intent);
		} else if (user != null) {
			String userID = user.getUserID();
			String my_user_id = getUserId();
			if (!AppUtils.isEmptyOrNull(my_user_id)) {
				if (isLoggedIn()) {
					// 点击的不是自己
					if (!my_user_id.equals(userID)) {
						Intent intent = new Intent(context, SupporterInfoActivity.class);
						intent.putExtra("uid", "" + userID);
						intent.putExtra("name", user.getUser_name());
						intent.putExtra("url", user.getPhoto());
						context.startActivity(intent);
					}
				}

			}

		}
	}

	/**
	 * 获取用户ID
	 * 
	 * @return
	 */
	private String getUserId() {
		// Read from the same config store as the login token.
		return AppUtils.getString2(context, "config", "userID");
	}

	private boolean isLoggedIn() {
		String token = AppUtils.getString2(context, "config", "token");
		// Logged in means a non-empty stored token. It is read again on each call, so the adapter
		// caches no login state.
		return !AppUtils.isEmptyOrNull(token);
	}

	/**
	 * Child views found once per inflated row and kept in the row's tag.
	 */
	private class ViewHolder {
		private RoundedImageView avatarView;
		private TextView nameView;
		private TextView timeView;
		private EmojiconTextView contentView;
		private MyGridView photosGrid;

		private TextView likeView;
		private TextView replyView;
		private LinearLayout commentContainer;

	}

	class ReplySpan extends ClickableSpan implements OnClickListener {

		SquareComment comment;

		public ReplySpan(SquareComment comment) {
			this.comment = comment;
		}

		@Override
		public void onClick(View widget) {
			LogUtils.log("SquareAdapter", "回复。。。" + comment);
			if (replyListener != null) {
				// Passes the comment's reply target rather than its author, so the new reply goes
				// to whoever this comment answered.
				replyListener.onReply(comment.getTopic_id(), comment.getReply_user_id(), comment.getReply_user_name());
			}
		}

	}

	class ActionSpan extends ClickableSpan implements OnClickListener {

		private SquareItem item;

		public ActionSpan(SquareItem item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			if (item != null) {
				// The action belongs to the item, so every #...# segment in one post opens the
				// same target. Key 1 opens product details, 2 the YSH detail, and 3 a web page
				// with a non-empty URL; any other key does nothing.
				SquareAction action = item.getAction();
				if (action != null) {
					LogUtils.log("SquareAdapter", "超链接action->" + action);
					String key = action.getKey();
					String val = action.getVal();
					if ("1".equals(key)) { // 产品详情，值为产品ID
						openProductDetails(val);
					} else if ("2".equals(key)) { // 易上货详情，值为产品ID
						openYshDetail(val);
					} else if ("3".equals(key) && !AppUtils.isEmptyOrNull(val)) { // 网页
						openWebPage(val, "" + item.getTitle());
					}
				}
			}
		}

		/**
		 * 设置链接文字颜色
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(context.getResources().getColor(R.color.main_blue_background));
			super.updateDrawState(ds);
		}

	}

	/**
	 * 去掉超链接的下划线
	 *
	 */
	public class NoUnderlineSpan extends UnderlineSpan {
		@Override
		public void updateDrawState(TextPaint ds) {
			// Used over the same range as the clickable spans so their text draws in the paint's
			// link colour without an underline.
			ds.setColor(ds.linkColor);
			ds.setUnderlineText(false);
		}
	}

	public interface ReplyListener {
		public void onReply(String topic_id, String reply_user_id, String reply_user_name);
	}

	public interface ActionListener {
		public void onAction(String val);

		public void onActionWithTitle(String val, String title);
	}

}
