/*
 * Binds recommended square topics to list rows showing avatar, name, time, text, a photo grid,
 * comment and like counts, and a badge. getView fills a recycled holder and then sends the text
 * down one of two paths. Topic type "1" turns each #...# segment into a clickable span through
 * bindHashtagContent and applyTopicSpan. Other types prefix the first label, if there is one, as a
 * clickable tag. Clicking a hashtag span runs TopicLinkSpan, which reads the topic's action key
 * and opens a product page, a YSH page or a web page. showSupporterInfo leads to
 * openSupporterInfo, which does not open the profile whose id matches the one stored in config.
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
import android.view.LayoutInflater;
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
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.vo.Action;
import com.obnolix.zhongchou.vo.Label;
import com.obnolix.zhongchou.vo.LabelContentClick;
import com.obnolix.zhongchou.vo.NewTopicItem;
import com.obnolix.zhongchou.vo.SquareUserInfo;
import com.obnolix.zhongchou.widget.MyGridView;
import com.obnolix.zhongchou.widget.roundimage.RoundedImageView;

import java.util.ArrayList;

/**
 * 广场推荐话题列表的Adapter
 * 
 */
public class SquareRecommandAdapter extends BaseAdapter {

	private Activity	activity;
	private ArrayList<NewTopicItem> topics;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	/**
	 * 
	 * @param ntis 话题列表
	 */
	public SquareRecommandAdapter(Activity activity , ArrayList<NewTopicItem> ntis) {

		this.activity = activity;
		topics = ntis;
		inflater = LayoutInflater.from(activity);
		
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
        // Out-of-range positions or an empty list yield null instead of a row.
        if(topics == null || topics.isEmpty() || topics.size() <= position){
        	return null;
        }
		final NewTopicItem topicItem = topics.get(position);
    	RecommendHolder holder = null;
		// Only a new row is inflated and has its eight child views looked up; a recycled row gets
		// back the holder stored on its tag.
		if(null == convertView){
			holder = new RecommendHolder();
			convertView =  inflater.inflate(R.layout.square_list_item, null);
	    	holder.avatarImg = (RoundedImageView) convertView.findViewById(R.id.avatar_img);
	    	holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
	    	holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
	    	holder.contentView = (CustomEmojiconTextView) convertView.findViewById(R.id.content_tv);
	    	holder.photosGrid = (MyGridView) convertView.findViewById(R.id.photos_grid);
	    	holder.commentCountView = (TextView) convertView.findViewById(R.id.comment_number);
	    	holder.praiseCountView = (TextView) convertView.findViewById(R.id.praise_number);
	    	holder.timeLabelView = (TextView)convertView.findViewById(R.id.time);
	    	convertView.setTag(holder);
		}else{
			holder = (RecommendHolder) convertView.getTag();
		}
		
		//显示时间
		holder.timeView.setText(AppUtils.formatTimeForDisplay(topicItem.getCreate_time()));
		SquareUserInfo userInfo = topicItem.getUser_info();
		// Without user info the avatar is loaded from a null URI, which shows the empty-URI
		// default icon, and the name is cleared so a recycled row shows no old name.
		if(userInfo != null){
			String photo = userInfo.getPhoto();
			String userName = userInfo.getUser_name();
			//显示头像
			imageLoader.displayImage(photo +"", holder.avatarImg , displayOptions);
			//显示姓名
			holder.nameView.setText(userName +"");
		}else{
			imageLoader.displayImage(null, holder.avatarImg , displayOptions);
			holder.nameView.setText("");
		}
		String topicType = topicItem.getTopic_type();
		// Content is shortened here for the hashtag path; bindContent shortens the contents again
		// on its own.
		String shortContent = AppUtils.truncateText(topicItem.getContents());
		if("1".equals(topicType)){
			 bindHashtagContent(holder.contentView, shortContent+"", topicItem);
		}else{
			bindContent(holder.contentView, topicItem);
		}
		//话题的用户头像可以打开
		holder.avatarImg.setOnClickListener(new RecommendAdapterClickListener(this,userInfo));
		//展示图片列表
		String[] images = parseImages(topicItem.getImages());
		String[] imageThumbs = parseThumbs(topicItem.getImages_thumb());
		if(null != images && images.length > 0){
			holder.photosGrid.setVisibility(View.VISIBLE);
			SquarePhotosAdapter adapter = new SquarePhotosAdapter(activity,  images,imageThumbs);
			holder.photosGrid.setAdapter(adapter);
		}else{
			// GONE removes the grid from the layout, so a recycled row does not keep showing the
			// previous topic's photos.
			holder.photosGrid.setVisibility(View.GONE);
		}
		//评论数目
		holder.commentCountView.setText(topicItem.getComm_times());
		holder.praiseCountView.setText(topicItem.getLike_times());
		//类型为"0"时显示城市名字,否则显示官方标签
		bindTopicBadge(topicItem, holder.timeLabelView);
    	return convertView;
	}
	
	private class RecommendHolder{
		/**用户头像*/
		private RoundedImageView avatarImg;
		/**用户姓名*/
		private TextView nameView;
		/**显示创建时间*/
		private TextView timeView;
		/**显示用户发布的文字内容*/
		private CustomEmojiconTextView contentView;
		/**显示用户发布的图片*/
		private MyGridView photosGrid;
		/**评论数目*/
		private TextView commentCountView;
		/**赞数目*/
		private TextView praiseCountView;
		/**时间右边的标签*/
		private TextView timeLabelView;
	}
	
	/**
	 * 绑定徽章
	 * @param topics
	 * @param mBadgeView
	 */
	private void bindTopicBadge(NewTopicItem topics, TextView mBadgeView) {
		Resources resources = activity.getResources();
		int color_blue_normal = resources.getColor(R.color.main_blue_background);
		int color_white = resources.getColor(R.color.white);
		int color_gray = resources.getColor(R.color.line_gray);
		String defaultLabel = resources.getString(R.string.default_city);
		String officalLabel = resources.getString(R.string.Official);
		String type = topics.getType();
		String city = topics.getCity();
		// Both branches set text, colours and padding because rows are recycled; the official
		// badge gets 5dp horizontal padding and the city badge gets none.
		int padding = AppUtils.dpToPx(resources, 5);
		if ("0".equals(type)) {
			mBadgeView.setTextColor(color_gray);
			mBadgeView.setBackgroundColor(color_white);
			mBadgeView.setText(AppUtils.isEmptyOrNull(city) ? "" : city);
			mBadgeView.setPadding(0, 0, 0, 0);
		} else {
			mBadgeView.setText(officalLabel);
			mBadgeView.setTextColor(color_white);
			mBadgeView.setBackgroundColor(color_blue_normal);
			mBadgeView.setPadding(padding, 0, padding, 0);
		}

	}
	
	/**
	 * 设置内容
	 * @param mContentView
	 * @param topics
	 */
	private void bindContent(CustomEmojiconTextView mContentView, NewTopicItem topics) {
		ArrayList<Label> labelList = topics.getLabel_list();
		String shortContent = AppUtils.truncateText(topics.getContents());
		// Only the first label is used; a null or empty list shows the plain shortened text.
		if (labelList != null && labelList.size() > 0) {
			Label label = labelList.get(0);
			bindLabelContent(mContentView, topics, label, shortContent);
		} else {
			mContentView.setText(shortContent + "");
		}

	}

	
	/**
	 * 设置内容带挂件的
	 * @param mContentView
	 * @param topics
	 * @param label
	 * @param shortString
	 */
	private void bindLabelContent(CustomEmojiconTextView mContentView, NewTopicItem topics,
			Label label, String shortString) {
		// The three spans cover exactly the wrapped label text at the start of the string, from 0
		// to its length, and the shortened content after it stays plain.
		String labelname = AppUtils.wrapWithHash(label == null ? null : label.getName());
		String labelid = label.getId();
		SpannableString spannableString = new SpannableString(labelname
				+ shortString + "");
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources()
				.getColor(R.color.main_blue_background));
		// 点击可以连接到相应tag的话题物件
		spannableString.setSpan(new LabelContentClick(labelname,
				labelid, activity, false), 0, labelname.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		//没有下划线
		spannableString.setSpan(new NoUnderlineSpan(),
				0, labelname.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		//蓝色字体
		spannableString.setSpan(colorSpan,
				0, labelname.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mContentView.setText(spannableString);
		// A link movement method is needed for the LabelContentClick span to receive taps.
		mContentView
				.setMovementMethod(CustomEmojiconTextView.EmojiLinkMovementMethod
						.getInstance());
	}
	
	/**
	 * 分割图片
	 * @param string
	 * @return
	 */
	private String[] parseImages(String string) {
		// A blank string yields null; otherwise the comma-separated parts are returned, e.g. "a,b"
		// gives ["a","b"].
		if (!AppUtils.isBlank(string)) {
			String[] result = string.split(",");
			if (result != null && result.length > 0) {
				return result;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	/**
	 * 将  "imgurl,imgurl,imgurl"拆分成数组
	 * @param string
	 * @return
	 */

	private String[] parseThumbs(String string) {
		// Same splitting as parseImages, applied to the thumbnail list; a blank string yields
		// null.
		if (!AppUtils.isBlank(string)) {
			String[] result = string.split(",");
			if (result != null && result.length > 0) {
				return result;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	/**
	 * 绑定话题内容
	 * @param contentView
	 * @param topicItem
	 */
	private void bindHashtagContent(TextView contentView, String shortString , NewTopicItem topicItem){
		Logger.logInfo("SquareAdapter", "分割前的字符串->" + shortString);
		try {
			// Splitting on '#' puts the text between each pair of '#' at odd indices, e.g.
			// "ab#tag#cd" gives ["ab","tag","cd"]; fewer than two parts leaves nothing to link, so
			// the plain text is shown.
			String strings[] = shortString.split("#");
			if (strings != null && strings.length >= 2) {
				int stringLength = strings.length;
				SpannableString spannableString = new SpannableString(shortString);
				for(int i=0; i< stringLength ; i++){
					Logger.logInfo("SquareAdapter", "分割后->" + strings[i]);
					if(i%2 == 1){
						// An empty odd segment, as from "a##b", has no text to link and is
						// skipped.
						if(AppUtils.isEmptyOrNull(strings[i])){
							continue;
						}
						String topicText = strings[i];
						//设置超链接
						int start = 0;
						for(int j=0; j< i; j++){
							if(j%2 == 1){
								start += strings[j].length() + 2;
							}else{
								start += strings[j].length() ;
							}
						}
						//结束位置
						int end = start + topicText.length() + 2;	
						Logger.logInfo("SquareAdapter", "start,end->" + start + "," + end);
						// A last segment with no closing '#' would run past the text, e.g.
						// "ab#tag" gives end 7 against length 6, so it is left unlinked.
						if(end > shortString.length()){
							continue;
						}
						applyTopicSpan(spannableString, start, end, shortString, topicItem);
					}
				}
				contentView.setText(spannableString);
				contentView.setMovementMethod(CustomEmojiconTextView.EmojiLinkMovementMethod.getInstance());
				return;
			}else{
				contentView.setText(shortString);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			contentView.setText(shortString+"");
		}
	}
	
	/**
	 * Each hashtag gets three spans over the same range: the click handler, an underline remover
	 * and the blue colour. Every hashtag in a topic follows that topic's single action, not
	 * anything in the tag text.
	 */
	private void applyTopicSpan(SpannableString spannableString , int start , int end ,String shortString ,NewTopicItem topicItem) {
		//蓝色字体
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources()
				.getColor(R.color.main_blue_background));
		// 点击可以连接到相应tag的话题物件
		spannableString.setSpan(new TopicLinkSpan(topicItem) , start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		//去除下划线
		spannableString.setSpan(new NoUnderlineSpan(),start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		//设置颜色
		spannableString.setSpan(colorSpan, start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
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


	/**
	 * 打开产品详情
	 * @param pid
	 */
	private void openProductDetail(String pid) {
		Intent intent = new Intent(activity, ProductDetailsActivity.class);
		intent.putExtra("pid", pid);
		activity.startActivity(intent);
	}
	/**
	 * 打开YSH详情
	 * @param psid
	 */
	private void openYshDetail(String psid) {
		YSHDetailActivity.start(activity, psid);
	}
	/**
	 * 打开超链接
	 * @param linkUrl
	 * @param title
	 */
	private void openWebPage(String linkUrl, String title) {
		// The URL and the title travel to the web page as the "common_url" and "title_extra"
		// extras.
		Intent intent = new Intent(activity, CommonWebActivity.class);
		intent.putExtra("common_url", linkUrl);
		intent.putExtra("title_extra", title);
		activity.startActivity(intent);

	}
	
	/**
	 * 供头像点击监听打开用户信息
	 */
	static void showSupporterInfo(SquareRecommandAdapter adapter, SquareUserInfo userInfo) {
		// Static entry point, so code holding only an adapter reference can reach the private
		// openSupporterInfo.
		adapter.openSupporterInfo(userInfo);
	}
	
	private void openSupporterInfo(SquareUserInfo userInfo) {
		if (userInfo != null) {
			String userId = userInfo.getUserID();
			String selfUserId = getUserId();

			// Opening is skipped when the clicked user's id equals the "userID" value stored under
			// "config"; an empty stored id never matches, so the page opens.
			if (!AppUtils.isEmptyOrNull(selfUserId)
					&& selfUserId.equals(userId)) {
				return;
			}
			Intent intent = new Intent(activity,
					SupporterInfoActivity.class);
			intent.putExtra("uid", userId + "");
			intent.putExtra("name", userInfo.getUser_name());
			intent.putExtra("url", userInfo.getPhoto());
			activity.startActivity(intent);
		}
	}
	
	private String getUserId() {
		return AppUtils.getString2(
				activity, "config",
				"userID");
	}
	
	/**
	 * TopicLinkSpan
	 */
	class TopicLinkSpan extends ClickableSpan implements View.OnClickListener{
		/**点击的话题*/
		private NewTopicItem topic;
		/**
		 * Holds the topic whose action is followed on click; the single onClick(View) satisfies
		 * both ClickableSpan and View.OnClickListener.
		 */
		public TopicLinkSpan(NewTopicItem topic) {
			this.topic = topic;
		}
		
		@Override
		public void onClick(View v) {
			if(topic == null){
				return ;
			}
			Action action = topic.getAction();
			if (action == null) {
				return;
			}else{
				Logger.logInfo("SquareAdapter", "超链接action->" + action);
			}
			// Key "1" opens product details with the value as pid, "2" opens YSH details, and "3"
			// opens a web page titled with the topic title unless the URL is empty; any other key
			// does nothing.
			String actionKey = action.getKey();
			String linkUrl = action.getVal();
			//打开产品详情
			if ("1".equals(actionKey)) {
				openProductDetail(linkUrl);
			}else if("2".equals(actionKey)){
				//YSH详情
				openYshDetail(linkUrl);
			}else if("3".equals(actionKey)){
				//打开超链接
				if(AppUtils.isEmptyOrNull(linkUrl)){
					return;
				}
				openWebPage(linkUrl, topic.getTitle()+"");
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Sets the blue colour first and then applies ClickableSpan's default link drawing.
			ds.setColor(activity.getResources().getColor(R.color.main_blue_background));
			super.updateDrawState(ds);
		}
	}

	
}
