/*
 * Binds a list of FriendItemVo records to rows showing an avatar, name, intro, a badge and an
 * attention button. getView fills each recycled row through its ViewHolder, loads the avatar with
 * the universal image loader and styles the attention button from the item's relation code in
 * updateAttentionButton. The button is hidden when mode is 0. In any other mode, a new
 * FriendClickListener2 attached on each bind passes taps to the listener given to setListener.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.AuthInfo;
import com.obnolix.zhongchou.vo.FriendItemVo;
import com.obnolix.zhongchou.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝和关注列表适配器
 */
public class FriendListAdapter2 extends BaseAdapter {
	private List<FriendItemVo> items;
	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	
	/**
	 * disabledColor is used only for relation "2"; the other styled codes all use attentionColor.
	 */
	private int attentionColor;
	private int disabledColor;
	
	/**
	 * 0 hides the attention button on every row; any other value shows it.
	 */
	private int mode;
	/**
	 * Package-private so FriendClickListener2 can read it when a row is tapped.
	 */
	OnFriendClickListener listener;
	
	public FriendListAdapter2(Context context, List<FriendItemVo> items, int mode) {
		this.inflater = LayoutInflater.from(context);
		this.mode = mode;
		setItems(items);
		imageLoader = ImageLoader.getInstance();
		// Avatars get 3 dp rounded corners, are cached on disc and decoded as RGB_565, with the
		// same default head image while loading and on failure.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_header_ico)
		.showImageOnFail(R.drawable.default_header_ico)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(AppUtils.dipToPx(context, 3.0F)))
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		attentionColor = context.getResources().getColor(R.color.blue_attention_color);
		disabledColor = context.getResources().getColor(R.color.blue_attention_disable_color);
	}

	/**
	 * A null list is replaced by an empty one so getCount and getView never see null; the given
	 * list is kept by reference, and no notifyDataSetChanged is called here.
	 */
	public void setItems(List<FriendItemVo> items) {
		if(items != null){
			this.items = items;
		}else{
			this.items = new ArrayList<FriendItemVo>();
		}
	}
	
	public void setListener(OnFriendClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getFriend(position);
	}

	/**
	 * Like List.get, throws for a position outside the list.
	 */
	public FriendItemVo getFriend(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.lv_item_attention_list, null);
			holder = new ViewHolder();
			holder.headImage = (CircleImageView) convertView.findViewById(R.id.user_head_iv);
			holder.nameText = (TextView) convertView.findViewById(R.id.user_name_tv);
			holder.infoText = (TextView) convertView.findViewById(R.id.user_info_tv);
			holder.authImage = (ImageView) convertView.findViewById(R.id.auth_iv);
			holder.attentionLayout = convertView.findViewById(R.id.attention_layout);
			holder.attentionImage = (ImageView) convertView.findViewById(R.id.personal_attention_iv);
			holder.attentionText = (TextView) convertView.findViewById(R.id.personal_attention_tv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		FriendItemVo item = items.get(position);
		// Concatenating with "" turns a null name or intro into the text "null".
		holder.nameText.setText("" + item.getName());
		holder.infoText.setText("" + item.getIntro());
		AuthInfo authInfo = item.getAuthInfo();
		// Putting the "1" literal first keeps a null id-card value from throwing; a missing
		// authInfo also hides the badge, and INVISIBLE keeps its space so rows line up.
		if(authInfo != null && "1".equals(authInfo.getIdCard())){
			holder.authImage.setVisibility(View.VISIBLE);
		}else{
			holder.authImage.setVisibility(View.INVISIBLE);
		}
        
		//用户头像的显示
		imageLoader.displayImage(item.getHeaderUrl(), holder.headImage, displayOptions);
		
		// Set on every bind because a recycled row keeps the previous row's visibility.
		if(mode == 0){
			holder.attentionLayout.setVisibility(View.GONE);
		}else{
			holder.attentionLayout.setVisibility(View.VISIBLE);
		}
		updateAttentionButton(item.getRelation(), holder);
		
		// A new listener per bind ties the tap to this row's item, not to whatever the recycled
		// view showed before.
		holder.attentionLayout.setOnClickListener(new FriendClickListener2(this, item));
		return convertView;
	}
	
	/**
	 * 根据关系状态更新关注按钮的样式
	 */
	private void updateAttentionButton(String relation, ViewHolder holder) {
		// Blank, "0" and "3" give the same add style; "1" shows the xianghu_attention icon with
		// the already-attention text; "2" hides the icon and uses the disabled colour and border.
		// Any other code leaves the recycled row's previous styling as it was.
		if(AppUtils.isBlank(relation) || "0".equals(relation)){
			holder.attentionImage.setImageResource(R.drawable.add_blue);
			holder.attentionImage.setVisibility(View.VISIBLE);
			holder.attentionText.setText(R.string.attention);
			holder.attentionText.setTextColor(attentionColor);
			holder.attentionLayout.setBackgroundResource(R.drawable.blue_attention_broder);
		}else if("1".equals(relation)){
			holder.attentionImage.setImageResource(R.drawable.xianghu_attention);
			holder.attentionImage.setVisibility(View.VISIBLE);
			holder.attentionText.setText(R.string.already_attention);
			holder.attentionText.setTextColor(attentionColor);
			holder.attentionLayout.setBackgroundResource(R.drawable.blue_attention_broder);
		}else if("2".equals(relation)){
			holder.attentionImage.setVisibility(View.GONE);
			holder.attentionText.setText(R.string.already_attention);
			holder.attentionText.setTextColor(disabledColor);
			holder.attentionLayout.setBackgroundResource(R.drawable.blue_attention_broder_disable);
		}else if("3".equals(relation)){
			holder.attentionImage.setImageResource(R.drawable.add_blue);
			holder.attentionImage.setVisibility(View.VISIBLE);
			holder.attentionText.setText(R.string.attention);
			holder.attentionText.setTextColor(attentionColor);
			holder.attentionLayout.setBackgroundResource(R.drawable.blue_attention_broder);
		}
	}

	/**
	 * Caches the row's views in the row's tag so findViewById runs only when a row is first
	 * inflated.
	 */
	private class ViewHolder{
		CircleImageView headImage;
		TextView nameText;
		TextView infoText;
		ImageView authImage;
		View attentionLayout;
		ImageView attentionImage;
		TextView attentionText;
	}

	/**
	 * Called with the row's item when its attention area is tapped.
	 */
	public interface OnFriendClickListener {
		public void onFriendClicked(FriendItemVo friend);
	}
}
