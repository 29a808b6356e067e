/*
 * Lists a project's investors. Each row shows the avatar, name, a leader badge, a fixed label and
 * the subscribed amount. Tapping a row opens that investor's profile through
 * InvestorClickListener, which uses this adapter's context. A null investor list is replaced by an
 * empty one, so the adapter starts with zero rows.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.YSHInvestorList.YSHInvestor;

import java.util.ArrayList;
import java.util.List;

public class InvestorAdapter extends BaseAdapter{

	private List<YSHInvestor> investors;
	private LayoutInflater inflater;
	private BitmapUtils imageLoader;
	private BitmapDisplayConfig avatarOptions;
	Context context;
	
	public InvestorAdapter(Context context,BitmapUtils imageLoader,List<YSHInvestor> investors){
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;
		
		// The default head drawable is shown while an avatar loads and if loading fails.
		avatarOptions = new BitmapDisplayConfig();
		avatarOptions.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.ysh_head_default));
		avatarOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.ysh_head_default));
		this.context = context;
		
		this.setInvestors(investors);
	}

	/**
	 * Public, so the list can be swapped later. It is stored without copying, and the caller still
	 * has to call notifyDataSetChanged.
	 */
	public void setInvestors(List<YSHInvestor> investors) {
		if(investors!=null) this.investors = investors;
		else this.investors = new ArrayList<YSHInvestor>();
	}
	
	@Override
	public int getCount() {
		return investors==null?0:investors.size();
	}

	@Override
	public Object getItem(int position) {
		return investors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		 InvestorViewHolder h = null;
		 if(convertView == null){
			 
			 convertView = inflater.inflate(R.layout.lv_item_ysh_investor, null);
			 h = new InvestorViewHolder();
			 
			 h.avatarIv = (ImageView) convertView.findViewById(R.id.investor_head_iv);
			 h.nameTv = (TextView) convertView.findViewById(R.id.user_name_tv);
			 h.leaderIv = (ImageView) convertView.findViewById(R.id.leader_iv);
			 h.typeTv = (TextView) convertView.findViewById(R.id.inverst_type_tv);
			 h.moneyTv = (TextView) convertView.findViewById(R.id.inverst_money_tv);
			 
			 convertView.setTag(h);
			 
		 }else{
			 h = (InvestorViewHolder) convertView.getTag();
		 }
		 
		 final YSHInvestor investor = investors.get(position);
		 h.nameTv.setText(""+investor.getUser_name());
		 
		 // The badge shows only when is_leader is exactly "1". INVISIBLE, unlike GONE, keeps the
		 // badge's layout space, so the row layout does not shift.
		 h.leaderIv.setVisibility("1".equals(investor.getIs_leader())? View.VISIBLE : View.INVISIBLE);
		 
		 h.typeTv.setText("认购金额");
		 // The amount is sub_amount followed by a fixed suffix; a null amount prints as "null".
		 h.moneyTv.setText(investor.getSub_amount()+"万");
		 // Prefixing "" turns a null avatar URL into the string "null" before it reaches the
		 // loader.
		 imageLoader.display(h.avatarIv, ""+investor.getAvatar(), avatarOptions);
		 
		 // A fresh listener on each bind ties the recycled row to the investor now at this
		 // position.
		 convertView.setOnClickListener(new InvestorClickListener(this,investor));
		 
		return convertView;
	}
	
	private class InvestorViewHolder{
		
		ImageView avatarIv;
		TextView nameTv;
		ImageView leaderIv;
		TextView typeTv;
		TextView moneyTv;
	}
	
}
