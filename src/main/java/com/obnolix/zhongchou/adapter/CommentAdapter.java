/*
 * Supplies list rows for a comment screen: each row shows one ProductDetailComment with avatar,
 * name, time, like state, text, an image grid and its replies. getView reuses rows through a
 * ViewHolder stored as the view tag, then passes replies to addReplies and pictures to
 * showImageGrid, which hands each cell to bindGridImage. Clicks go back to the owning
 * CommentActivity (liking, choosing a reply target) or open SupporterInfoActivity for a user
 * profile. Whether replies are expanded is kept on the comment objects themselves (hasShowAll,
 * needShowMoreView), so changing it and calling notifyDataSetChanged rebuilds the reply block on
 * the next getView.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.CommentActivity;
import com.obnolix.zhongchou.activity.SupporterInfoActivity;
import com.obnolix.zhongchou.emoji.EmojiconTextView;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.ImageUnit;
import com.obnolix.zhongchou.vo.ProductDetailComment;
import com.obnolix.zhongchou.vo.ProductDetailCommentOwner;
import com.obnolix.zhongchou.vo.ProductDetailCommentReply;
import com.obnolix.zhongchou.vo.ProductDetailLauncher;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
	
	/**
	 * Shared by the comment avatar, reply avatars and grid images: a placeholder while loading and
	 * on failure, corners rounded by 3dp, and disk caching.
	 */
	private DisplayImageOptions imageOptions;

	ArrayList<ProductDetailComment> comments;
	CommentActivity activity;
	/**
	 * Only written through setShowOwnerTag; getView does not read it.
	 */
	boolean showOwnerTag = false;

	public CommentAdapter(CommentActivity activity, ArrayList<ProductDetailComment> comments) {
		this.activity = activity;
		this.comments = comments;
		// The corner radius is converted from dp, so the rounding looks the same on screens of any
		// density.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.draft_defimg).showImageOnFail(R.drawable.draft_defimg)
				.displayer(new RoundedBitmapDisplayer(AppUtils.dipToPx(activity, 3))).cacheOnDisc(true).build();
	}

	public int getCount() {
		// A null list counts as empty, but getItem and getView still index the list directly, so
		// they need a non-null list.
		return (comments == null) ? 0 : comments.size();
	}

	public Object getItem(int position) {
		return comments.get(position);
	}

	public long getItemId(int position) {
		// The row position serves as the id, so ids change when comments are inserted or removed.
		return position;
	}

	/**
	 * Builds or refreshes one row. A reused row keeps its old listeners and visibility, so every
	 * view that differs between comments is set again below.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ProductDetailComment comment = comments.get(position);
		final ProductDetailCommentOwner owner = comment.getOwner();
		ViewHolder holder = null;
		// A new row is inflated and its child views are found once; a recycled row gets them back
		// from the tag set here.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.product_detail_comment_list_item, null);
			holder = new ViewHolder();
			holder.divider = convertView.findViewById(R.id.divider);
			holder.headImage = (ImageView) convertView.findViewById(R.id.comment_user_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.comment_user_name);
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.comment_type_img);
			holder.sexIcon = (ImageView) convertView.findViewById(R.id.comment_sex_img);
			holder.dateView = (TextView) convertView.findViewById(R.id.comment_date);
			holder.goodNumView = (TextView) convertView.findViewById(R.id.comment_good_num);
			holder.goodIcon = (ImageView) convertView.findViewById(R.id.comment_good_img);
			holder.goodLayout = convertView.findViewById(R.id.comment_good_layout);
			holder.replyLayout = convertView.findViewById(R.id.comment_reply_layout);
			holder.contentView = (EmojiconTextView) convertView.findViewById(R.id.comment_content);
			holder.gridLayout = (LinearLayout) convertView.findViewById(R.id.comment_grid_layout);
			holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.comment_comment_layout);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		/* Set itemView's data */
		if (comment != null) {
			// The type icon shows only when the flag is exactly the string "1"; null or any other
			// value hides it.
			if ("1".equals(comment.getIs_deal_owner())) {
				holder.typeIcon.setVisibility(View.VISIBLE);
			} else {
				holder.typeIcon.setVisibility(View.GONE);
			}

			ImageLoader.getInstance().displayImage(owner.getHeaderUrl(), holder.headImage, imageOptions);
			// Tapping the avatar opens the commenter's profile through UserProfileSpan's owner
			// branch.
			holder.headImage.setOnClickListener(new UserProfileSpan(owner));
			holder.nameView.setText(owner.getName());
			holder.dateView.setText(comment.getTime());
			// A count that is empty or "0" shows the generic "good" label instead of a number, so
			// "12" shows as 12 but "0" shows the label.
			if (TextUtils.isEmpty(comment.getLikes()) || "0".equals(comment.getLikes())) {
				holder.goodNumView.setText(activity.getString(R.string.good));
			} else {
				holder.goodNumView.setText(comment.getLikes());
			}

			// Only the exact string "0" means not liked; null or any other value is drawn in the
			// liked (red) style.
			if ("0".equals(comment.getLiked())) {// 未点赞
				holder.goodNumView.setTextColor(activity.getResources().getColor(R.color.color15));
				holder.goodIcon.setImageResource(R.drawable.good);
			} else {// 已点赞
				holder.goodNumView.setTextColor(activity.getResources().getColor(R.color.color17));
				holder.goodIcon.setImageResource(R.drawable.good_red);
			}
			// The listener keeps the comment itself, so the activity receives the same object that
			// animateLike later marks as liked.
			holder.goodLayout.setOnClickListener(new CommentLikeListener(comment));

			// Replying to the top-level comment passes a null comment id, which sets the comment
			// itself as the reply target rather than one of its replies.
			holder.replyLayout.setOnClickListener(new ReplyClickSpan(comment.getTopicID(), null, owner.getName(), position));
			holder.contentView.setText(comment.getContent());
			showImageGrid(comment.getImageUrlArray(), holder.gridLayout, activity);
		}
		// add replies
		ArrayList<ProductDetailCommentReply> replies = comment.getReplyList();
		// A null or empty reply list hides the whole reply block; otherwise addReplies rebuilds it
		// from scratch.
		if (replies == null || replies.size() == 0) {
			holder.commentLayout.setVisibility(View.GONE);
		} else {
			holder.commentLayout.setVisibility(View.VISIBLE);
			addReplies(holder.commentLayout, replies, position, comment.getTopicID());
		}
		return convertView;
	}

	/**
	 * Shows a like immediately on the given row, before any redraw. It finds the views by id on
	 * convertView, turns count and icon red, and scales the icon from 1.0 to 1.2 around its centre
	 * over 500 ms.
	 */
	public void animateLike(View convertView, ProductDetailComment comment) {
		TextView goodNumView = (TextView) convertView.findViewById(R.id.comment_good_num);
		goodNumView.setTextColor(activity.getResources().getColor(R.color.color17));
		ImageView goodImageView = (ImageView) convertView.findViewById(R.id.comment_good_img);
		goodImageView.setImageResource(R.drawable.good_red);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(500);
		convertView.findViewById(R.id.comment_good_img).startAnimation(scaleAnimation);
		// Marking the model as liked makes the next getView for this row keep the red style. The
		// like count text is not changed here.
		comment.setLiked("1");
	}

	/**
	 * Caches the child views of one comment row so that reused rows skip the findViewById lookups.
	 */
	class ViewHolder {
		View divider;
		ImageView headImage, typeIcon, sexIcon, goodIcon;
		TextView nameView, dateView, goodNumView;
		View goodLayout, replyLayout;
		EmojiconTextView contentView;
		LinearLayout gridLayout, commentLayout;
	}

	public void setShowOwnerTag(boolean showOwnerTag) {
		this.showOwnerTag = showOwnerTag;
	}
	
	/**
	 * Passes the comment's topic id, the tapped view and the comment to the activity, which
	 * handles the like.
	 */
	class CommentLikeListener implements View.OnClickListener {

		private ProductDetailComment productDetailComment;

		public CommentLikeListener(ProductDetailComment productDetailComment) {
			this.productDetailComment = productDetailComment;
		}

		@Override
		public void onClick(View view) {
			activity.likeComment(productDetailComment.getTopicID(), view, productDetailComment);
		}
	}
	
	/**
	 * Works both as a span inside reply text and as a plain click listener. In both cases it sends
	 * the stored target to the activity's setReplyTarget.
	 */
	class ReplyClickSpan extends ClickableSpan implements View.OnClickListener {
        private String topicId;
        private String commentId;
        private String name;
        private int position;
        
        /**
         * commentId is null when replying to the top-level comment and a reply's id when replying
         * inside the thread; position is the comment's row in the list.
         */
        public ReplyClickSpan(String topicId, String commentId, String name, int position) {
            this.topicId = topicId;
            this.commentId = commentId;
            this.name = name;    
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            activity.setReplyTarget(topicId, commentId, name, position);
        }
    }

    /**
     * Keeps link coloring on the clickable reply-target name but removes the underline the default
     * span style would draw.
     */
    public class NoUnderlineSpan extends UnderlineSpan {
        
        @Override
        public void updateDrawState(TextPaint ds) {
            // Uses the paint's link color; in addReplies a ForegroundColorSpan over the same range
            // is also applied.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

    }


	/**
	 * 展示用户个人档案
	 */
	class UserProfileSpan extends ClickableSpan implements View.OnClickListener {

		/**
		 * At most one of these two is set, depending on the type passed to the constructor; an
		 * argument of any other type leaves both null, so clicks do nothing.
		 */
		private ProductDetailLauncher launcher;
		private ProductDetailCommentOwner owner;

		/**
		 * @param target
		 *            ProductDetailLauncher or ProductDetailCommentOwner
		 */
		public UserProfileSpan(Object target) {
			// Checked in this order, so a ProductDetailLauncher fills launcher and a
			// ProductDetailCommentOwner fills owner.
			if (target instanceof ProductDetailLauncher) {
				launcher = (ProductDetailLauncher) target;
			} else if (target instanceof ProductDetailCommentOwner) {
				owner = (ProductDetailCommentOwner) target;
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setColor(Color.WHITE);
			ds.setUnderlineText(true);
		}

		@Override
		public void onClick(View v) {
			// No profile opens for the current user's own entry (isIs_self) or when the user id is
			// empty or null.
			if (launcher != null && !launcher.isIs_self()) {
				MobileApplication application = (MobileApplication) activity.getApplication();

				if (!AppUtils.isEmptyOrNull(launcher.getUserID())) {
					Intent intent = new Intent(activity, SupporterInfoActivity.class);
					intent.putExtra("uid", launcher.getUserID());
					intent.putExtra("name", launcher.getName());
					intent.putExtra("url", launcher.getHeaderUrl());
					String uid = application.getLoginUserId();
					// is_own is true only when a login user id is present and equals the profile's
					// id.
					intent.putExtra("is_own", !AppUtils.isEmptyOrNull(uid) && uid.equals(launcher.getUserID()) ? true : false);
					activity.startActivity(intent);
				}

			} else if (owner != null && !owner.isIs_self()) {
				MobileApplication application = (MobileApplication) activity.getApplication();

				if (!AppUtils.isEmptyOrNull(owner.getUserID())) {
					Intent intent = new Intent(activity, SupporterInfoActivity.class);
					intent.putExtra("uid", owner.getUserID());
					intent.putExtra("name", owner.getName());
					intent.putExtra("url", owner.getHeaderUrl());
					String uid = application.getLoginUserId();
					intent.putExtra("is_own", !AppUtils.isEmptyOrNull(uid) && uid.equals(owner.getUserID()) ? true : false);
					activity.startActivity(intent);
				}

			}
		}

	}
	
	/**
	 * 展开评论
	 */
	class ExpandCommentListener implements View.OnClickListener {

		private int position;

		/**
		 * Stores the row position; clicking marks that comment fully expanded and redraws, so
		 * addReplies then shows all its replies.
		 */
		public ExpandCommentListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			// The state is kept on the comment object, not the row view, so it survives row reuse
			// and scrolling.
			comments.get(position).setHasShowAll(true);
			notifyDataSetChanged();
		}

	}

	/**
	 * 收起评论
	 */
	class CollapseCommentListener implements View.OnClickListener {

		private int position;

		public CollapseCommentListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			comments.get(position).setHasShowAll(false);
			notifyDataSetChanged();
		}

	}
	
	/**
	 * Rebuilds a comment's reply rows in reverse list order, last reply first. When collapsed, at
	 * most 5 rows are drawn; the last drawn row can hold an expand or collapse control. Example:
	 * with 7 replies, collapsed shows indexes 6 to 2 with an expand row on the fifth, and expanded
	 * shows all 7 with a collapse row on index 0.
	 */
	private void addReplies(LinearLayout commentLayout, ArrayList<ProductDetailCommentReply> replies, final int position, String topicId) {
		// Clears rows from a previous build, since the layout belongs to a reused row view.
		commentLayout.removeAllViews();
		int showReplySize = 0;
		// The threshold is more than 5 replies, so exactly 5 need no toggle. The flag is only ever
		// set to true here, never reset.
		if (replies.size() > 5) {
			comments.get(position).setNeedShowMoreView(true);
		}
		// Expanded comments show every reply; otherwise the count is capped at 5, so 3 replies
		// show 3 and 9 show 5.
		if (comments.get(position).isHasShowAll()) {
			showReplySize = replies.size();
		} else {
			showReplySize = (replies.size() >= 5) ? 5 : replies.size();
		}
		for (int i = 0; i < showReplySize; i++) {
			// Reads from the end of the list, so i = 0 is the last reply.
			ProductDetailCommentReply commentReply = replies.get(replies.size() - 1 - i);
			View v = View.inflate(activity, R.layout.product_detail_comment_list_other_item, null);
			View view = v.findViewById(R.id.product_detail_comment_other_repay);
			ImageView headImage = (ImageView) v.findViewById(R.id.comment_user_head);
			TextView nameView = (TextView) v.findViewById(R.id.comment_user_name);
			TextView dateView = (TextView) v.findViewById(R.id.comment_date);
			EmojiconTextView contentView = (EmojiconTextView) v.findViewById(R.id.comment_content);
			View moreCommentLayout = v.findViewById(R.id.more_comment_layout);
			View normalCommentLayout = v.findViewById(R.id.normal_comment_layout);
			final View divider = (View) v.findViewById(R.id.divider);
			ImageView moreImage = (ImageView) v.findViewById(R.id.more_comment_img);
			TextView moreText = (TextView) v.findViewById(R.id.more_comment_text);
			v.findViewById(R.id.content);
			if (commentReply != null) {

				ImageLoader.getInstance().displayImage(commentReply.getFrom().getHeaderUrl(), headImage, imageOptions);
				nameView.setText(commentReply.getFrom().getName());
				nameView.setOnClickListener(new ReplyClickSpan(topicId, commentReply.getCommentID(), commentReply.getFrom().getName(), position));
				headImage.setOnClickListener(new UserProfileSpan(commentReply.getFrom()));
				dateView.setText(commentReply.getCreateTime());
				// With no reply target the plain text is shown; otherwise the text is prefixed
				// with a reply marker and the target's name.
				if (commentReply.getTo() == null) {
					contentView.setText(commentReply.getContent());
				} else {
					String targetName = commentReply.getTo().getName();
			          // The marker is two characters, so the target name covers offsets 2 to name
			          // length + 2; the spans below depend on that length.
			          SpannableString ss = new SpannableString("回复" + targetName + ":" + commentReply.getContent());
			          
			          ClickableSpan clickableSpan = new ReplyClickSpan(topicId, commentReply.getCommentID(), targetName, position);
			          // Tapping the target name sets a reply to that same reply id, using the
			          // target's name.
			          ss.setSpan(clickableSpan, 2, targetName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			          ss.setSpan(new NoUnderlineSpan(), 2, targetName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			          ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.main_blue_background)), 2, targetName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			          ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color15)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			          contentView.setText(ss);
				}
				// LinkMovementMethod is what makes the ClickableSpan respond to taps inside the
				// TextView.
				contentView.setMovementMethod(LinkMovementMethod.getInstance());
				// Tapping elsewhere on the reply row replies to the reply's author instead of the
				// target.
				view.setOnClickListener(new ReplyClickSpan(topicId, commentReply.getCommentID(), commentReply.getFrom().getName(), position));
			}
			// "加载更多"、"收起" Button
			if (showReplySize >= 5 && i == (showReplySize - 1)) {

				// "收起" Button
				if (comments.get(position).isNeedShowMoreView() && comments.get(position).isHasShowAll()) {
					// The expanded state with more than 5 replies puts a collapse control on the
					// last drawn row.
					moreImage.setImageResource(R.drawable.up_more_comment);
					moreText.setText(R.string.morecomment2);
					moreCommentLayout.setVisibility(View.VISIBLE);
					moreCommentLayout.setOnClickListener(new CollapseCommentListener(position));
				}
				// "加载更多" Button
				else if (comments.get(position).isNeedShowMoreView() && !comments.get(position).isHasShowAll()) {
					// The collapsed state with more than 5 replies puts an expand control on the
					// fifth drawn row.
					moreImage.setImageResource(R.drawable.down_more_comment);
					moreText.setText(R.string.morecomment1);
					moreCommentLayout.setVisibility(View.VISIBLE);
					moreCommentLayout.setOnClickListener(new ExpandCommentListener(position));

				} else {
					// 显示回复信息
					moreCommentLayout.setVisibility(View.GONE);
					normalCommentLayout.setVisibility(View.VISIBLE);
				}
				// The last drawn row hides its divider whichever control branch was taken, since
				// nothing follows it.
				divider.setVisibility(View.GONE);

			} else {
				// Every other row shows normal content with a divider; the control is hidden
				// because the row view is newly inflated per reply.
				moreCommentLayout.setVisibility(View.GONE);
				normalCommentLayout.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
			}
			commentLayout.addView(v);
		}
	}

	/**
	 * Lays out comment pictures as rows of fixed 60dp square cells separated by 12dp spacer views.
	 * An empty or null list hides the grid.
	 */
	private void showImageGrid(List<ImageUnit> images, LinearLayout gridLayout, Context context) {
		int itemWidth = AppUtils.dipToPx(context, 60);
		int pandding = AppUtils.dipToPx(context, 12);
		LinearLayout rowLayout = null;
		if (images != null && images.size() > 0) {
			gridLayout.setVisibility(View.VISIBLE);
			gridLayout.removeAllViews();
			// Despite its name this is the number of cells per row: 2 for exactly four images,
			// else 3. So 4 images form a 2x2 grid and 5 images form rows of 3 and 2.
			int rows = images.size() == 4 ? 2 : 3;
			for (int i = 0, count = images.size(); i < count; i++) {
				if (i % rows == 0) {
					rowLayout = new LinearLayout(context);
					rowLayout.setOrientation(LinearLayout.HORIZONTAL);
					gridLayout.addView(rowLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					// A spacer row goes below a row only when more than one row's worth of images
					// remain. Example: 5 images, 3 per row: at i = 0, 5 - 0 > 3 adds a spacer; at
					// i = 3, 2 > 3 does not.
					if (count - i > rows) {
						View paddingView = new View(context);
						gridLayout.addView(paddingView, new ViewGroup.LayoutParams(pandding, pandding));
					}
				}
				ImageView gridImageView = (ImageView) View.inflate(context, R.layout.grid_img, null);

				rowLayout.addView(gridImageView, new ViewGroup.LayoutParams(itemWidth, itemWidth));
				// A horizontal spacer follows every cell except the last column, so with 3 per row
				// cells 0 and 1 get spacers and cell 2 does not.
				if (i % rows != rows - 1) {
					View paddingView = new View(context);
					rowLayout.addView(paddingView, new ViewGroup.LayoutParams(pandding, pandding));
				}
				// Binding happens after the cell is attached, and each cell carries its own index
				// in the full image list.
				bindGridImage(gridImageView, i, images, context);
			}

		} else {
			gridLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Sets the click listener and loads the image of one grid cell.
	 */
	private void bindGridImage(ImageView view, final int position, List<ImageUnit> images, final Context context) {
		// The listener gets the full list and this cell's index, so the tapped picture can be
		// opened among all the comment's images.
		view.setOnClickListener(new ShowPhotosListener(this, context, position, images));
		ImageLoader.getInstance().displayImage(images.get(position).getImageUrl(), view, imageOptions);
	}


}
