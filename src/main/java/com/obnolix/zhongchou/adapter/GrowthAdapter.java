/*
 * Lists one user's growth posts. Each row shows the post's time and content, the owner name given
 * to the constructor, and a photo grid built from the post's cover URLs. A null post list is
 * replaced by an empty one, so the count starts at 0. Each row's name opens the same user's
 * profile through GrowthNameClickListener, which reads userId, userName and context straight from
 * this adapter.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.YSHGrowth;
import com.obnolix.zhongchou.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class GrowthAdapter extends BaseAdapter{

	private List<YSHGrowth> growths;
	private LayoutInflater inflater;
	Context context;
	String userId;
	String userName;
	public GrowthAdapter(Context context,List<YSHGrowth> growths,String userId,String userName){
		 this.inflater = LayoutInflater.from(context);
		 this.context = context;
		 this.userName = userName;
		 this.userId = userId;
		 this.setGrowths(growths);
	}
	
	private void setGrowths(List<YSHGrowth> growths){
		// Private and called only from the constructor, so the list cannot be replaced after
		// construction.
		if(growths!=null) this.growths = growths;
		else this.growths = new ArrayList<YSHGrowth>();
	}
	
	@Override
	public int getCount() {
		return growths.size();
	}

	@Override
	public Object getItem(int position) {
		return growths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		 GrowthViewHolder gh = null;
		 if(convertView==null){
			 gh = new GrowthViewHolder();
			 convertView = inflater.inflate(R.layout.lv_item_ysh_dynamic, null);
			 // The reply layout is hidden once, at inflation. Nothing in getView shows it again,
			 // so recycled rows keep it hidden.
			 gh.replyLayout = convertView.findViewById(R.id.reply_layout);
			 gh.replyLayout.setVisibility(View.GONE);
			 gh.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			 gh.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			 gh.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
			 gh.photoGrid = (MyGridView) convertView.findViewById(R.id.photos_grid);
			 gh.likeTv = (TextView) convertView.findViewById(R.id.like_tv);
			 gh.replyTv = (TextView) convertView.findViewById(R.id.reply_tv);
			 gh.commentContainer = (LinearLayout) convertView.findViewById(R.id.comment_container);
			 convertView.setTag(gh);
		 }else{
			 gh =(GrowthViewHolder) convertView.getTag();
		 }
		 
		 final YSHGrowth growth = growths.get(position);
		 
		 gh.timeTv.setText(growth.getCtime());
		 // String.valueOf makes a null userName display as "null"; the same name appears on every
		 // row.
		 gh.nameTv.setText(new StringBuilder(String.valueOf(userName)).toString());
		 // Each row gets a fresh listener, but all of them open this adapter's single user.
		 gh.nameTv.setOnClickListener(new GrowthNameClickListener(this));
		 gh.contentTv.setText(growth.getContent());
		 // A null cover list gives null and an empty list gives a zero-length array; in both cases
		 // the grid is hidden below.
		 String[] covers = toStringArray(growth.getCover());

		 if(covers!=null && covers.length > 0){
			    
			 gh.photoGrid.setVisibility(View.VISIBLE);
			 // A new SquarePhotosAdapter is built on each bind, with the covers array passed for
			 // both of its array parameters.
			 SquarePhotosAdapter photosAdapter = new SquarePhotosAdapter(context,covers,covers);
			 gh.photoGrid.setAdapter(photosAdapter);
		 }else{
			 gh.photoGrid.setVisibility(View.GONE);
		 }
		 
		return convertView;
	}
	

	private String[] toStringArray(List<String> src){
		return src==null?null:src.toArray(new String[src.size()]);
	}
	
	private class GrowthViewHolder{
		
		private View replyLayout;
		private TextView nameTv;
		private TextView timeTv;
		private TextView contentTv;
		private MyGridView photoGrid;
		private TextView likeTv;
		private TextView replyTv;
		private LinearLayout commentContainer;
	}
}
