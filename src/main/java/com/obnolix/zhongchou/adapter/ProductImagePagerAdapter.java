/*
 * Feeds a product detail header pager with image pages built from a DetailProductHeadContent. The
 * constructor cuts the content's image list down to its first URL and shares that single list
 * between the adapter and the content, so getCount and getImageUrl read the same data. Each
 * position's page is inflated once, kept in viewCache and bound again on every instantiateItem. A
 * tap on an image opens the image switcher, and the play icon's tap goes through playVideo to the
 * video player.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.VideoPlayerActivity;
import com.obnolix.zhongchou.util.VideoIdParser;
import com.obnolix.zhongchou.vo.DetailProductHeadContent;

import java.util.ArrayList;
import java.util.List;

public class ProductImagePagerAdapter extends PagerAdapter{

	/**
	 * Page views by position. Nothing is ever removed, so each position is inflated and added to
	 * the container at most once.
	 */
	SparseArray<View> viewCache = new SparseArray<View>();
	
	DetailProductHeadContent content;
	private ArrayList<String> imageUrls = new ArrayList<String>();
	
	private DisplayImageOptions displayOptions;
	
	BaseActivity activity;
	public ProductImagePagerAdapter(BaseActivity activity,DetailProductHeadContent content){
		this.activity = activity;
		this.content = content;
		
		List<String> imageUrlArray = content.getImageUrlArray() ;
		// With a null or empty list, imageUrls stays empty and the pager has no pages. With three
		// URLs, only the first is kept, and the caller's content object now holds imageUrls as its
		// list.
		if(imageUrlArray != null){
			if(imageUrlArray.size() > 0){
				imageUrls.add(imageUrlArray.get(0));
				content.setImageUrlArray(imageUrls);
			}
		}
		
		// Shows the ic_stub image while loading and for a null URL, and caches on disk.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub) // resource or drawable
		.showImageForEmptyUri(R.drawable.ic_stub) // resource or drawable
		.cacheOnDisc(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	@Override
	public int getCount() {
		return imageUrls==null?0:imageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself, so identity is the match test.
		return arg0 == arg1;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A cached view is already a child of the container, so only a newly inflated view is
		// added; adding a view that already has a parent throws.
		View v = viewCache.get(position);
		if(v == null){
			v = LayoutInflater.from(activity).inflate(R.layout.item_imagepager, null);
			viewCache.put(position, v);
			container.addView(v);
		}
		// Binding runs on every call, so a cached page also picks up the current URL and video
		// state.
		bindImage(v,position);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	private void bindImage(View convertView,int position) {
		
		ImageView v = (ImageView)convertView.findViewById(R.id.img);
		ImageView playView = (ImageView)convertView.findViewById(R.id.play);
		
		String url = getImageUrl(position);
		ImageLoader.getInstance().displayImage(url, v,
				displayOptions, new loadListener(position));
		v.setOnClickListener(new ImageClickListener(this,position));
		
		//视频加在第一张图上
		if(position == 0 && !TextUtils.isEmpty(content.getVideoUrl())){
			playView.setVisibility(View.VISIBLE);
			playView.setOnClickListener(new VideoClickListener(this));
		}
		else{
			playView.setVisibility(View.GONE);
		}
		
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as changed after notifyDataSetChanged, so
		// pages go through instantiateItem again and are bound again from viewCache.
		return POSITION_NONE;
	}
	
	private String getImageUrl(int position){
		// Returns null when content or its list is null or the position is past the list's end;
		// the loader then shows the empty-URI stub.
		if(content != null && content.getImageUrlArray() != null && position < content.getImageUrlArray().size())
			return content.getImageUrlArray().get(position);
		else
			return null;
	}
	
	class loadListener implements ImageLoadingListener {

		int position;
		public loadListener(int position){
			this.position = position;
		}
		@Override
		public void onLoadingCancelled(String arg0, View arg1) {
		}

		@Override
		public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		}

		@Override
		public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
		}

		@Override
		public void onLoadingStarted(String arg0, View arg1) {
		}

	}
	
	final void playVideo(){
    	
		// The intent data is a stream URL made by putting the id that VideoIdParser extracts from
		// the content's video URL into a fixed template. The raw video URL also travels in the
		// extras under videoUrl.
		Intent intent = new Intent(activity, VideoPlayerActivity.class);
    	intent.setData(Uri.parse("http://v.youku.com/player/getRealM3U8/vid/"+VideoIdParser.extractVideoId(content.getVideoUrl())+"/type/video.m3u8"));
    	Bundle bundle = new Bundle();
		bundle.putString("videoUrl",   content.getVideoUrl());
		intent.putExtras(bundle);
		
    	activity.startActivity(intent);
    }
}
