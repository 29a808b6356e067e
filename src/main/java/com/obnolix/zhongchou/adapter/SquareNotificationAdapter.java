/*
 * Binds a list of square notification messages to list rows, each showing the sender's avatar, a
 * title, message text and a time. The constructor reads four action strings from resources and
 * builds one image-loading configuration that falls back to the default header icon. getView
 * reuses that configuration for every row. Rows are recycled through a holder kept in the view
 * tag, so each branch of getView sets every text view it touches. The message type decides the
 * row: "4" shows the delete text, "1" a like, "2" a comment, and any other value a reply.
 */
package com.obnolix.zhongchou.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.emoji.CustomEmojiconTextView;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.SquareMessage;
import com.obnolix.zhongchou.vo.SquareUserInfo;
import com.obnolix.zhongchou.widget.roundimage.RoundedImageView;

import java.util.ArrayList;

/**
 * 广场显示消息对象的Adapter
 * 
 */
public class SquareNotificationAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Backing list that getCount and getView read directly; the constructor stores the caller's
	 * reference, so the caller's later changes show once the list view is refreshed.
	 */
	private ArrayList<SquareMessage> messages;
	
	/**
	 * These four strings are resolved once in the constructor, so getView builds titles without a
	 * resource lookup per row.
	 */
	private String likeText;
	private String commentText;
	private String replyText;
	private String deleteText;
	
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	
	public SquareNotificationAdapter(Activity activity, ArrayList<SquareMessage> messages) {
		super();
		this.activity = activity;
		this.messages = messages;
		Resources resources = this.activity.getResources();
		likeText = resources.getString(R.string.like_topic);
		commentText = resources.getString(R.string.comment_topic);
		replyText = resources.getString(R.string.reply_topic);
		deleteText = resources.getString(R.string.delete_topic);
		
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_header_ico)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnLoading(R.drawable.default_header_ico) // 设置图片加载期间显示的图片
				.showImageOnFail(R.drawable.default_header_ico)// 设置图片加载/解码过程中错误时候显示的图片
				.cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
				.build();
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, giving zero rows.
		return null == messages ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the message, so callers wanting the message must index
		// the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NotificationHolder holder = null;
		SquareMessage message = messages.get(position);
		SquareUserInfo userInfo = message.getUser_info();
		// Only a new row is inflated and has its four child views looked up; a recycled row gets
		// back the holder stored on its tag here.
		if(null == convertView){
			holder = new NotificationHolder();
			convertView = View.inflate(activity, R.layout.square_notification_item, null);
			holder.avatarImg = (RoundedImageView) convertView.findViewById(R.id.avatar_img);
			holder.titleView = (TextView) convertView.findViewById(R.id.notification_title);
			holder.contentView = (CustomEmojiconTextView) convertView.findViewById(R.id.content);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		}else{
			holder = (NotificationHolder) convertView.getTag();
		}
		// The photo is concatenated with "" so the loader always receives a string; a missing or
		// failing image shows the default header icon set in displayOptions.
		String photo = userInfo.getPhoto();
		//显示用户头像
		
		imageLoader.displayImage(photo +"", holder.avatarImg , displayOptions);
		
		String strContent = message.getContents() == null ? "" : message.getContents() + "";
		// The raw contents go on the content view's own tag, separate from the holder stored on
		// the row's tag.
		holder.contentView.setTag(strContent);
		String type = message.getType();
		// Type "4" shows only the delete text; the time and title views are cleared in this
		// branch.
		if("4".equals(type)){//删除消息
			holder.contentView.setText(deleteText);
			// Clearing is required because a recycled row may still carry the previous message's
			// title and time.
			holder.titleView.setText("");
			holder.timeView.setText("");
		}else{
			//显示时间
			String createTime = message.getCreate_time();
			holder.timeView.setText(AppUtils.formatTimeForDisplay(createTime));
			String userName = userInfo.getUser_name();
			// Names longer than six characters are cut, e.g. "abcdefgh" becomes "abcdef..." (9
			// characters).
			if(null != userName && userName.length() > 6){
				userName = userName.substring(0, 6) + "...";
			}
			// Starts with two spaces so the action text sits apart from the name in the title.
			String actionText = "  ";
			if("1".equals(type)){
				actionText += likeText;
				// A like has no text of its own, so the content view is emptied rather than left
				// with a recycled row's text.
				holder.contentView.setText("");
			}else if("2".equals(type)){
				actionText += commentText;
				holder.contentView.setText(message.getContents() == null ? "" : message.getContents() + "");
			}else{
				actionText += replyText;
				holder.contentView.setText(message.getContents() == null ? "" : message.getContents() + "");
			}
			SpannableString spannableString = new SpannableString((userName == null ? "" : (userName + "")) + actionText);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.main_blue_background));
			// Both spans cover the possibly shortened name including "...", e.g. 0 to 9 for
			// "abcdef..."; with a null name they cover 0 to 0 and only the action text shows.
			spannableString.setSpan(new NoUnderlineSpan(), 0, (userName == null ? 0 : userName.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(colorSpan, 0, (userName == null ? 0 : userName.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			holder.titleView.setText(spannableString);
			// This base colour applies to the action text, while the name keeps the colour from
			// its spans.
			holder.titleView.setTextColor(activity.getResources().getColor(R.color.grey_line_32));
		}
		return convertView;
	}
	
	/**
	 * 消息条目的控件
	 *
	 */
	class NotificationHolder{
		
		/**头像*/
		RoundedImageView avatarImg;
		/**标题*/
		TextView titleView;
		/**消息内容,表情文本*/
		CustomEmojiconTextView contentView;
		/**时间*/
		TextView timeView;
	}
	
	/**
	 * Underline span that draws in the paint's link colour and turns the underline off.
	 */
	public class NoUnderlineSpan extends UnderlineSpan {
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(ds.linkColor);
			ds.setUnderlineText(false);
		}
	}
}
