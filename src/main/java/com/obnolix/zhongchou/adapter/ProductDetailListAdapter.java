/*
 * Feeds an ExpandableListView on the product detail screen. Each group row is a support tier from
 * supportList, drawn by getSupportView with its price, discount countdown, purchase limit, support
 * count and thumbnails. Each child row is a reply under the comment at the same group index in
 * comments. The host activity sets listType, supportList, comments, appointmentMode and
 * projectEnded through the setters before the list reads the adapter. listType 0 and 2 give groups
 * with no children, and only 0 to 2 produce support rows. Reply names and rows call back into the
 * activity to set a reply target, and setComments flags comments with more than five replies so
 * their last child row becomes a show-more or show-less toggle.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.ProductDetailsActivity;
import com.obnolix.zhongchou.activity.SupporterInfoActivity;
import com.obnolix.zhongchou.activity.SupporterListActivity;
import com.obnolix.zhongchou.emoji.EmojiconTextView;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.DiscountData;
import com.obnolix.zhongchou.vo.ImageUnit;
import com.obnolix.zhongchou.vo.ProductDetailComment;
import com.obnolix.zhongchou.vo.ProductDetailCommentOwner;
import com.obnolix.zhongchou.vo.ProductDetailCommentReply;
import com.obnolix.zhongchou.vo.ProductDetailLauncher;
import com.obnolix.zhongchou.vo.ProductDetailProcess;
import com.obnolix.zhongchou.vo.ProductSupportContent;

import java.util.ArrayList;
import java.util.List;

/**
 * comments is read with the group position used for supportList, so index i of both lists is
 * treated as the same group.
 */
public class ProductDetailListAdapter extends BaseExpandableListAdapter {
	ProductDetailsActivity activity;
	String productId;
	private DisplayImageOptions imageOptions;
	private ArrayList<ProductSupportContent> supportList;
	ArrayList<ProductDetailComment> comments;

	private ProductDetailCommentReply currentReply;
	private int listType;
	private ArrayList<ProductDetailProcess> processes;
	private boolean appointmentMode;
	/**
	 * Number of replies a collapsed comment shows before its toggle row; setComments and
	 * getChildrenCount both compare against it.
	 */
	private final int maxVisibleReplies = 5;
	private boolean projectEnded = false;

	public ProductDetailListAdapter(ProductDetailsActivity productDetailsActivity, String productId) {
		super();
		activity = productDetailsActivity;
		this.productId = productId;
		// One options object is shared by avatars and tier thumbnails: the draft_defimg
		// placeholder while loading and on failure, 3dp rounded corners, and disk caching.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.draft_defimg)
				.showImageOnFail(R.drawable.draft_defimg).displayer(new RoundedBitmapDisplayer(AppUtils.dipToPx(activity, 3.0F)))
				.cacheOnDisc(true).build();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (comments != null) {
			// Returns null when no comments are set; an index past either list throws instead.
			return comments.get(groupPosition).getReplyList().get(childPosition);
		}
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, final boolean isLastChild, View convertView,
			ViewGroup parent) {
		CommentViewHolder holder;
		// currentReply is a field, so when this bounds check fails the reply stored by the
		// previous call stays in place and its data is bound again.
		if (groupPosition < comments.size() && childPosition < comments.get(groupPosition).getReplyList().size()) {
			currentReply = comments.get(groupPosition).getReplyList().get(childPosition);
		}
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.product_detail_comment_list_other_item, null);
			holder = new CommentViewHolder();
			convertView.setTag(holder);
			holder.repayLayout = convertView.findViewById(R.id.product_detail_comment_other_repay);
			holder.headImage = (ImageView) convertView.findViewById(R.id.comment_user_head);
			holder.userName = (TextView) convertView.findViewById(R.id.comment_user_name);
			holder.commentDate = (TextView) convertView.findViewById(R.id.comment_date);
			holder.contentText = (EmojiconTextView) convertView.findViewById(R.id.comment_content);
			holder.moreCommentLayout = convertView.findViewById(R.id.more_comment_layout);
			holder.normalCommentLayout = convertView.findViewById(R.id.normal_comment_layout);
			holder.divider = convertView.findViewById(R.id.divider);
			holder.moreCommentImage = (ImageView) convertView.findViewById(R.id.more_comment_img);
			holder.moreCommentText = (TextView) convertView.findViewById(R.id.more_comment_text);
			holder.contentLayout = convertView.findViewById(R.id.content);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		if (currentReply != null) {
			ImageLoader.getInstance().displayImage(currentReply.getFrom().getHeaderUrl(), holder.headImage,
					imageOptions);
			holder.userName.setText(currentReply.getFrom().getName());
			// Tapping the author name, or the whole row below, makes this reply's author the reply
			// target for the activity.
			holder.userName.setOnClickListener(new CommentReplySpan(comments.get(groupPosition).getTopicID(),
					currentReply.getCommentID(), currentReply.getFrom().getName()));
			// The avatar opens the author's profile through UserClickSpan unless the author is the
			// current user.
			holder.headImage.setOnClickListener(new UserClickSpan(currentReply.getFrom()));
			holder.commentDate.setText(currentReply.getCreateTime());
			if (currentReply.getTo() == null) {
				holder.contentText.setText(currentReply.getContent());
			} else {
				String toName = currentReply.getTo().getName();
				// "回复" is two characters, so the name starts at offset 2. With toName "abc" the
				// text is "回复abc:..." and the name spans 2 to 5.
				SpannableString spannableString = new SpannableString("回复" + toName + ":" + currentReply.getContent());
				// The name span uses the same comment id as the row but the addressed user's name,
				// so tapping it targets that user.
				spannableString.setSpan(new CommentReplySpan(comments.get(groupPosition).getTopicID(), currentReply.getCommentID(),
						toName), 2, toName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new NoUnderlineSpan(), 2, toName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.main_blue_background)), 2,
						toName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color15)), 0, 2,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.contentText.setText(spannableString);
			}
			// Without LinkMovementMethod the ClickableSpan in the text never receives taps.
			holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
			holder.repayLayout.setOnClickListener(new CommentReplySpan(comments.get(groupPosition).getTopicID(), currentReply
					.getCommentID(), currentReply.getFrom().getName()));
		}

		// The first child gets the top rounded background even when it is also the last child,
		// because this check runs first.
		if (childPosition == 0) {
			holder.contentLayout.setBackgroundResource(R.drawable.rounded_comment_other_up);
		} else if (isLastChild) {
			holder.contentLayout.setBackgroundResource(R.drawable.rounded_comment_other_down);
		} else {
			holder.contentLayout.setBackgroundResource(R.drawable.rounded_comment_other_mid);
		}
		// Only the last child can become the toggle row. When a comment needs one,
		// normalCommentLayout is hidden and the toggle shows instead.
		if (isLastChild) {
			// Expanded state: up arrow, morecomment2 text, and a listener built with this adapter
			// and group position.
			if (comments.get(groupPosition).isNeedShowMoreView() && comments.get(groupPosition).isHasShowAll()) {
				holder.moreCommentImage.setImageResource(R.drawable.up_more_comment);
				holder.moreCommentText.setText(R.string.morecomment2);
				holder.moreCommentLayout.setVisibility(View.VISIBLE);
				holder.normalCommentLayout.setVisibility(View.GONE);
				holder.moreCommentLayout.setOnClickListener(new HideCommentClickListener(this, groupPosition));
			} else if (comments.get(groupPosition).isNeedShowMoreView() && !comments.get(groupPosition).isHasShowAll()) {
				holder.moreCommentImage.setImageResource(R.drawable.down_more_comment);
				holder.moreCommentText.setText(R.string.morecomment1);
				holder.moreCommentLayout.setVisibility(View.VISIBLE);
				holder.normalCommentLayout.setVisibility(View.GONE);
				holder.moreCommentLayout.setOnClickListener(new ShowCommentClickListener(this, groupPosition));
			} else {
				holder.moreCommentLayout.setVisibility(View.GONE);
				holder.normalCommentLayout.setVisibility(View.VISIBLE);
			}
			// Each branch sets divider and layout visibility explicitly, because recycled rows
			// keep whatever state they had last.
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.moreCommentLayout.setVisibility(View.GONE);
			holder.normalCommentLayout.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		try {
			// In list types 0 and 2 groups never expand into replies.
			if (listType == 0 || listType == 2) {
				return 0;
			}
			if (comments != null) {
				// With replyCount "8", a collapsed comment has 6 rows (maxVisibleReplies + 1) and
				// an expanded one has 9. A comment with 3 replies and no toggle has 3 rows.
				return comments.get(groupPosition).isNeedShowMoreView() ? (comments.get(groupPosition).isHasShowAll() ? Integer
						.parseInt(comments.get(groupPosition).getReplyCount()) + 1 : maxVisibleReplies + 1) : Integer
						.parseInt(comments.get(groupPosition).getReplyCount());
			}
		} catch (Exception e) {
		}
		// A non-numeric replyCount, a missing comment for this group, or any other exception gives
		// 0 rows.
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		Object ret = null;
		switch (listType) {
		case 0:
		case 1:
		case 2:
			// Returns null for a listType outside 0 to 2 or a position past the end of
			// supportList.
			if (supportList != null && supportList.size() > groupPosition)
				ret = supportList.get(groupPosition);
			break;
		default:
			break;
		}
		return ret;
	}

	@Override
	public int getGroupCount() {
		// Group count comes only from supportList, whatever listType or comments hold.
		int ret = 0;
		if (supportList != null)
			ret = supportList.size();

		return ret;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// For any other listType the recycled view is returned unchanged, and null when none was
		// given.
		switch (listType) {
		case 0:
		case 1:
		case 2:
			convertView = getSupportView(groupPosition, isExpanded, convertView, parent);
			break;

		default:
			break;
		}
		return convertView;
	}

	private View getSupportView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		SupportViewHolder holder;
		// A recycled view is reused only if its tag reports type 0. Otherwise a fresh
		// support_list_item is inflated and tagged with a new holder.
		if (convertView == null || ((TypedItem) convertView.getTag()).getType() != 0) {
			convertView = View.inflate(activity, R.layout.support_list_item, null);
			holder = new SupportViewHolder();
			holder.limitText = (TextView) convertView.findViewById(R.id.support_limits);
			holder.moneyText = (TextView) convertView.findViewById(R.id.support_moneys);
			holder.lotteryIcon = (ImageView) convertView.findViewById(R.id.lottery_iv);
			holder.supportCountText = (TextView) convertView.findViewById(R.id.support_numbers);
			holder.repayText = (TextView) convertView.findViewById(R.id.support_repay);
			holder.titleText = (TextView) convertView.findViewById(R.id.support_title_tv);
			holder.originalPriceText = (TextView) convertView.findViewById(R.id.original_moneys);
			holder.typeText = (TextView) convertView.findViewById(R.id.type_text);
			holder.remainTypeText = (TextView) convertView.findViewById(R.id.remain_type);
			holder.remainTimeText = (TextView) convertView.findViewById(R.id.remain_time);
			holder.supportTypeText = (TextView) convertView.findViewById(R.id.support_type);
			holder.imageContainer = (LinearLayout) convertView.findViewById(R.id.support_img_container);
			holder.remainLayout = (LinearLayout) convertView.findViewById(R.id.remain_layout);
			holder.goPayLayout = (LinearLayout) convertView.findViewById(R.id.go_pay_layout);
			holder.type = 0;
			convertView.setTag(holder);
		} else {
			holder = (SupportViewHolder) convertView.getTag();
		}

		// For non-"2" item types, limit and supportCount must be integer strings, since
		// Integer.parseInt throws on anything else.
		ProductSupportContent pc = supportList.get(groupPosition);
		holder.repayText.setText(pc.getRepay());
		if (!AppUtils.isBlank(pc.getTitle())) {
			holder.titleText.setVisibility(View.VISIBLE);
			holder.titleText.setText("" + pc.getTitle());
		} else {
			holder.titleText.setVisibility(View.GONE);
		}
		// Appointment mode applies only to tiers whose item type is not "2". Type "2" always uses
		// the support wording.
		if (appointmentMode && !"2".equals(pc.getItemType())) {
			SpannableString supportInfo = new SpannableString(activity.getString(R.string.people_makeappointment) + " "
					+ pc.getSupportCount());
			// The +1 skips the space after the label. With a 4-character label and count "37", the
			// count spans offsets 5 to 7.
			int supportsStart = activity.getString(R.string.people_makeappointment).length() + 1;
			int numsLength = pc.getSupportCount().length();
			// A tier is full when its limit is positive and no more than the support count. Limit
			// 10 with 10 supporters is full, and limit 0 never is.
			if (projectEnded || (!"2".equals(pc.getItemType()) && Integer.parseInt(pc.getLimit()) > 0 && Integer.parseInt(pc.getLimit()) <= Integer
					.parseInt(pc.getSupportCount()))) {
				supportInfo.setSpan(
						new ForegroundColorSpan(activity.getResources().getColor(R.color.color14)),
						supportsStart,
						supportsStart + numsLength,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			holder.supportCountText.setText(supportInfo);
			holder.supportTypeText.setText(R.string.makeappointment);
		} else {
			SpannableString supportInfo = new SpannableString(activity.getString(R.string.people_supported) + " "
					+ pc.getSupportCount());
			int supportsStart = activity.getString(R.string.people_supported).length() + 1;
			// The bold span covers only the count. Both branches grey it with color14 when the
			// project has ended or the tier is full.
			int numsLength = (new StringBuilder(String.valueOf(pc.getSupportCount()))).length();
			supportInfo.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), supportsStart, supportsStart + numsLength,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (projectEnded || (!"2".equals(pc.getItemType()) && Integer.parseInt(pc.getLimit()) > 0 && Integer.parseInt(pc.getLimit()) <= Integer
					.parseInt(pc.getSupportCount()))) {
				supportInfo.setSpan(
						new ForegroundColorSpan(activity.getResources().getColor(R.color.color14)),
						supportsStart,
						supportsStart + numsLength,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			holder.supportCountText.setText(supportInfo);
			holder.supportTypeText.setText(R.string.lsupport);
		}
		// Item type "2" shows the selfless_support label in place of a price and hides every
		// price, discount and limit view.
		if ("2".equals(pc.getItemType())) {
			holder.moneyText.setText(R.string.selfless_support);
			holder.originalPriceText.setVisibility(View.GONE);
			holder.typeText.setVisibility(View.GONE);
			holder.remainLayout.setVisibility(View.GONE);
			holder.limitText.setVisibility(View.GONE);
		} else {
			// Limit 0 means unlimited. A full tier also hides limitText, because the full state is
			// shown on supportTypeText further down.
			if (Integer.parseInt(pc.getLimit()) == 0) {
				holder.limitText.setText("");
				holder.limitText.setVisibility(View.GONE);
			} else if (Integer.parseInt(pc.getLimit()) > 0
					&& Integer.parseInt(pc.getLimit()) <= Integer.parseInt(pc.getSupportCount())) {
				holder.limitText.setText(activity.getString(R.string.fulled));
				holder.limitText.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.state_grey));
				holder.limitText.setVisibility(View.GONE);
			} else {
				holder.limitText.setText(activity.getString(R.string.limit) + pc.getLimit() + activity.getString(R.string.oneshare));
				holder.limitText.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.state_full));
				holder.limitText.setVisibility(View.VISIBLE);
			}
			DiscountData discountData = pc.getDiscountData();
			if (discountData == null) {
				// With no discount, only the original price shows, formatted by formatPrice.
				holder.moneyText.setText(activity.getString(R.string.rmb_) + formatPrice(pc.getOriginalPrice()));
				holder.originalPriceText.setVisibility(View.GONE);
				holder.typeText.setVisibility(View.GONE);
				holder.remainLayout.setVisibility(View.GONE);
			} else {
				holder.typeText.setVisibility(View.VISIBLE);
				holder.originalPriceText.setVisibility(View.VISIBLE);
				holder.typeText.setText(discountData.getName());
				// Countdown discounts switch on pc's state: 0 before the promotion starts, 1 while
				// it runs, 2 after it ends, and 3 when it must be recomputed.
				if ("1".equals(discountData.getIsCountDown())) {
					holder.remainLayout.setVisibility(View.VISIBLE);
					int startRemainTime = pc.getStartRemainTime();
					int endRemainTime = pc.getEndRemainTime();
					if (pc.getState() == 0) {
						holder.moneyText.setText(activity.getString(R.string.rmb_) + formatPrice(pc.getOriginalPrice()));
						holder.originalPriceText.setText(activity.getString(R.string.rmb_)
								+ formatPrice(discountData.getPromotionPrice()));
						holder.remainTypeText.setText(activity.getString(R.string.remain_start));
						holder.remainTimeText.setText(formatCountdown(startRemainTime));
						// setFlags replaces every paint flag, so this clears a strike-through left
						// on a recycled view.
						holder.originalPriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
						holder.originalPriceText.setTextColor(Color.RED);
						holder.originalPriceText.setVisibility(View.GONE);
					} else if (pc.getState() == 1) {
						holder.moneyText.setText(activity.getString(R.string.rmb_)
								+ formatPrice(discountData.getPromotionPrice()));
						holder.originalPriceText.setText(activity.getString(R.string.rmb_)
								+ formatPrice(pc.getOriginalPrice()));
						holder.remainTypeText.setText(activity.getString(R.string.remain_end));
						holder.remainTimeText.setText(formatCountdown(endRemainTime));
						// Replacing the flags with only STRIKE_THRU_TEXT_FLAG strikes out the
						// original price while the promotion runs.
						holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						holder.originalPriceText.setTextColor(activity.getResources().getColor(R.color.text_color3));
					} else if (pc.getState() == 2) {
						holder.moneyText.setText(activity.getString(R.string.rmb_) + formatPrice(pc.getOriginalPrice()));
						holder.originalPriceText.setVisibility(View.GONE);
						holder.remainLayout.setVisibility(View.GONE);
						holder.typeText.setVisibility(View.GONE);
					} else if (pc.getState() == 3) {
						// State 3 only recomputes the remaining times and the state on pc. The new
						// state is drawn the next time this group view is built.
						String nowTime = discountData.getNowTime();
						String startTime = discountData.getStartTime();
						String endTime = discountData.getEndTime();
						try {
							// With now 100, start 160 and end 400, startRemain is 60, so the state
							// becomes 0. With now 200 it becomes 1, and with now 500 it becomes 2.
							int startRemainTime1 = Integer.parseInt(startTime) - Integer.parseInt(nowTime);
							int endRemainTime1 = Integer.parseInt(endTime) - Integer.parseInt(nowTime);

							pc.setStartRemainTime(startRemainTime1);
							pc.setEndRemainTime(endRemainTime1);

							if (startRemainTime1 >= 0) {
								pc.setState(0);
							} else if (endRemainTime1 >= 0) {
								pc.setState(1);
							} else if (endRemainTime1 < 0) {
								pc.setState(2);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					// A discount without a countdown shows the promotion price, with the original
					// price struck through next to it.
					holder.originalPriceText.setTextColor(activity.getResources().getColor(R.color.text_color3));
					holder.moneyText.setText(activity.getString(R.string.rmb_)
							+ formatPrice(discountData.getPromotionPrice()));
					holder.originalPriceText.setText(formatPrice(pc.getOriginalPrice()));
					holder.remainLayout.setVisibility(View.GONE);
					holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				}
			}
		}
		// An ended project greys the row and the button whatever the tier's limit. The button
		// keeps its support or appointment label on the rounded_no_support background.
		if (projectEnded) {
			holder.moneyText.setTextColor(activity.getResources().getColor(R.color.color14));
			holder.repayText.setTextColor(activity.getResources().getColor(R.color.color14));
			holder.supportCountText.setTextColor(activity.getResources().getColor(R.color.color14));
			if (appointmentMode && !"2".equals(pc.getItemType())) {
				holder.supportTypeText.setText(R.string.lmakeappointment);
			} else {
				holder.supportTypeText.setText(R.string.lsupport);
			}
			holder.supportTypeText.setBackgroundResource(R.drawable.rounded_no_support);
		} else {
			// A full tier on a running project shows "fulled" on the button. Other tiers restore
			// the normal colours, because a recycled row may still be grey.
			if (!"2".equals(pc.getItemType()) && Integer.parseInt(pc.getLimit()) > 0
					&& Integer.parseInt(pc.getLimit()) <= Integer.parseInt(pc.getSupportCount())) {
				holder.moneyText.setTextColor(activity.getResources().getColor(R.color.color14));
				holder.repayText.setTextColor(activity.getResources().getColor(R.color.color14));
				holder.supportCountText.setTextColor(activity.getResources().getColor(R.color.color14));
				holder.supportTypeText.setText(R.string.fulled);
				holder.supportTypeText.setBackgroundResource(R.drawable.rounded_no_support);
			} else {
				holder.moneyText.setTextColor(activity.getResources().getColor(R.color.color11));
				holder.repayText.setTextColor(activity.getResources().getColor(R.color.black));
				holder.supportCountText.setTextColor(activity.getResources().getColor(R.color.color13));
				if (appointmentMode && !"2".equals(pc.getItemType())) {
					holder.supportTypeText.setText(R.string.lmakeappointment);
				} else {
					holder.supportTypeText.setText(R.string.lsupport);
				}
				holder.supportTypeText.setBackgroundResource(R.drawable.rounded_support);
			}

		}

		convertView.setBackgroundColor(Color.WHITE);

		// The recycled container may still hold the previous tier's thumbnails, so it is emptied
		// before new ones are added.
		holder.imageContainer.removeAllViews();

		// 初次加载进来所有图片地址
		ArrayList<String> photosOld = pc.getImageUrls();

		// 初次加载进来所有图片data
		List<ImageUnit> photosIsNew = new ArrayList<ImageUnit>();

		// Each URL is wrapped in an ImageUnit. The whole wrapped list is passed with the original
		// list and the tapped URL to each thumbnail's listener.
		if (photosOld != null && photosOld.size() > 0) {
			for (String string : photosOld) {
				ImageUnit iu = new ImageUnit();
				iu.setImageUrl(string);
				photosIsNew.add(iu);
			}
		}

		if (photosOld == null || photosOld.size() == 0) {
			holder.imageContainer.setVisibility(View.GONE);
		} else {
			holder.imageContainer.setVisibility(View.VISIBLE);
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Every thumbnail is a fixed 74dp square.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppUtils.dipToPx(activity, 74.0F), AppUtils.dipToPx(activity, 74.0F));
			for (String i : photosOld) {
				View view = inflater.inflate(R.layout.add_init_img, null);
				ImageView iv = (ImageView) view.findViewById(R.id.init_return_img);
				// Strings starting with "http" load through ImageLoader. Any other string is
				// decoded as a local file path.
				if (i.startsWith("http")) {
					ImageLoader.getInstance().displayImage(i, iv, imageOptions);
				} else {
					iv.setImageBitmap(BitmapFactory.decodeFile(i));
				}

				iv.setOnClickListener(new ViewPhotoClickListener(this, photosOld, i, photosIsNew));
				holder.imageContainer.addView(view, lp);
			}
		}

		// The support button and the support count each get a listener built with this adapter and
		// this tier. The button's listener also gets the group position.
		holder.supportTypeText.setOnClickListener(new SupportClickListener(this, pc, groupPosition));

		holder.supportCountText.setOnClickListener(new ProductSupportClickListener(this, pc));

		// 显示是否抽奖
		if ("4".equals(pc.getReturn_type())) {
			holder.lotteryIcon.setVisibility(View.VISIBLE);
		} else {
			holder.lotteryIcon.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	class CommentViewHolder {
		View repayLayout;
		ImageView headImage;
		TextView userName;
		TextView commentDate;
		EmojiconTextView contentText;
		View moreCommentLayout;
		View normalCommentLayout;
		ImageView moreCommentImage;
		TextView moreCommentText;
		View divider;
		View contentLayout;
	}

	/**
	 * One class works as both a text span and a view click listener, so reply text and plain views
	 * share the same callback into the activity.
	 */
	class CommentReplySpan extends ClickableSpan implements OnClickListener {

		private String topicId;
		private String commentId;
		private String userName;

		public CommentReplySpan(String topicId, String commentId, String userName) {
			this.topicId = topicId;
			this.commentId = commentId;
			this.userName = userName;
		}

		@Override
		public void onClick(View widget) {
			// Hands the activity the topic, comment and user name to reply to.
			activity.setReplyTarget(topicId, commentId, userName);
		}

	}

	public int getListType() {
		return listType;
	}

	public void setListType(int listType) {
		this.listType = listType;
	}

	public void setSupportList(ArrayList<ProductSupportContent> supports) {
		this.supportList = supports;
	}

	/**
	 * comments must not be null, since the loop dereferences it. Every call resets each comment to
	 * collapsed.
	 */
	public void setComments(ArrayList<ProductDetailComment> comments) {
		this.comments = comments;
		for (ProductDetailComment curComment : comments) {
			int replyCount = 0;
			try {
				// A non-numeric replyCount is treated as 0, so that comment gets no toggle.
				replyCount = Integer.parseInt(curComment.getReplyCount());
			} catch (Exception e) {
			}
			// A comment with 6 replies gets a toggle, and one with exactly 5 does not.
			curComment.setNeedShowMoreView(replyCount > maxVisibleReplies);
			curComment.setHasShowAll(false);
		}
	}

	public void setProcesses(ArrayList<ProductDetailProcess> process) {
		this.processes = process;
	}

	/**
	 * countdown is read as seconds. A value of a day or more shows only whole days: 90000 becomes
	 * "1天".
	 */
	private String formatCountdown(int countdown) {
		String remainTime = "";
		int days = countdown / (60 * 60 * 24);
		if (days > 0) {
			remainTime = days + "天";
		} else {
			StringBuilder sb = new StringBuilder();
			// Below one day the value is padded to hh:mm:ss: 3725 gives hours 1, then remainder
			// 125 gives minute 2 and seconds 5, so "01:02:05".
			int hours = countdown / 3600;
			if (hours < 10) {
				sb.append("0");
			}
			sb.append(hours);
			sb.append(":");
			countdown = countdown % 3600;
			int minute = countdown / 60;
			if (minute < 10) {
				sb.append("0");
			}
			sb.append(minute);
			sb.append(":");
			int seconds = countdown % 60;
			if (seconds < 10) {
				sb.append("0");
			}
			sb.append(seconds);
			remainTime = sb.toString();
		}
		return remainTime;
	}

	class UserClickSpan extends ClickableSpan implements OnClickListener {

		private ProductDetailLauncher launcher;
		private ProductDetailCommentOwner owner;

		/**
		 * Only a ProductDetailLauncher or a ProductDetailCommentOwner is kept. Any other argument
		 * leaves both null, and the click does nothing.
		 */
		public UserClickSpan(Object arg) {
			if (arg instanceof ProductDetailLauncher) {
				launcher = (ProductDetailLauncher) arg;
			} else if (arg instanceof ProductDetailCommentOwner) {
				owner = (ProductDetailCommentOwner) arg;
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
			if (launcher != null && !launcher.isIs_self()) {
				MobileApplication app = (MobileApplication) activity.getApplication();
				// No profile opens for a user flagged as self, or for one whose id equals app.getLoginUserId().
				if (app.getLoginUserId() == null || !app.getLoginUserId().equals(launcher.getUserID())) {
					Intent intent = new Intent(activity, SupporterInfoActivity.class);
					intent.putExtra("uid", launcher.getUserID());
					intent.putExtra("name", launcher.getName());
					intent.putExtra("url", launcher.getHeaderUrl());
					activity.startActivity(intent);
				}
			} else if (owner != null && !owner.isIs_self()) {
				MobileApplication app = (MobileApplication) activity.getApplication();
				if (app.getLoginUserId() == null || !app.getLoginUserId().equals(owner.getUserID())) {
					Intent intent = new Intent(activity, SupporterInfoActivity.class);
					intent.putExtra("uid", owner.getUserID());
					intent.putExtra("name", owner.getName());
					intent.putExtra("url", owner.getHeaderUrl());
					activity.startActivity(intent);
				}
			}
		}

	}

	class SupportViewHolder implements TypedItem {
		/**
		 * getSupportView sets type to 0 and checks it when it recycles a view.
		 */
		int type;

		@Override
		public int getType() {
			return type;
		}

		TextView limitText;
		TextView moneyText;
		TextView supportCountText;
		TextView repayText;
		TextView originalPriceText;
		TextView typeText;
		TextView remainTypeText;
		TextView remainTimeText;
		TextView supportTypeText;
		ImageView lotteryIcon;
		TextView titleText;
		LinearLayout imageContainer;
		LinearLayout remainLayout;
		LinearLayout goPayLayout;
	}

	interface TypedItem {
		int getType();
	}

	public void setAppointmentMode(boolean appointmentMode) {
		this.appointmentMode = appointmentMode;
	}

	/**
	 * Trailing zero decimals are removed: "12.00" becomes "12" and "12.0" becomes "12". A
	 * two-decimal value that isn't ".00" loses only a trailing zero, so "12.50" becomes "12.5". Null or
	 * empty input is returned unchanged, and other input is trimmed first.
	 */
	public static String formatPrice(String price) {
		if (!TextUtils.isEmpty(price)) {
			price = price.trim();
			int lastIndexOf = price.lastIndexOf(".");
			int length = price.length();
			// The dot's position picks the rule: "12.30" has its dot at length-3, so only the last
			// zero goes and it becomes "12.3". "12.000" has its dot earlier and is left as it is.
			if (lastIndexOf >= 0 && lastIndexOf == length - 3) {
				if (price.substring(length - 2, length - 1).equals("0") && price.substring(length - 1, length).equals("0")) {
					price = price.substring(0, price.length() - 3);
				} else if (price.substring(length - 1, length).equals("0")) {
					price = price.substring(0, price.length() - 1);
				}
			} else if (lastIndexOf >= 0 && lastIndexOf == length - 2) {
				// With one decimal, only a zero is removed: "12.5" stays the same.
				if (price.substring(length - 1, length).equals("0")) {
					price = price.substring(0, price.length() - 2);
				}
			}
		}
		return price;
	}

	public class NoUnderlineSpan extends UnderlineSpan {
		@Override
		public void updateDrawState(TextPaint ds) {
			// Keeps the link colour but turns off the underline. In getChildView a
			// ForegroundColorSpan over the same range sets the colour of the reply-to name.
			ds.setColor(ds.linkColor);
			ds.setUnderlineText(false);
		}
	}

	public void setProjectEnded(boolean projectEnded) {
		this.projectEnded = projectEnded;
	}

	private boolean pendingFlag = false;

	/**
	 * A null pid, a null tier, or a support count of zero or less shows the no_support_list toast.
	 * supportCount must parse as an integer.
	 */
	final void openSupporterList(String pid, ProductSupportContent pc) {
		if (pid == null || pc == null || Integer.parseInt(pc.getSupportCount()) <= 0) {
			activity.showToastRes(R.string.no_support_list);
			return;
		}
		// Opens the supporter list for this project and tier, with type "supporter".
		Intent intent = new Intent(activity, SupporterListActivity.class);
		intent.putExtra("pid", pid);
		intent.putExtra("itemID", pc.getItemID());
		intent.putExtra("type", "supporter");
		activity.startActivity(intent);
	}

}
