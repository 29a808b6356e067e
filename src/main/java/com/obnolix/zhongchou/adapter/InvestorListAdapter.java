/*
 * Binds YSHReserver records to rows showing an avatar, name, a leader mark, the fixed label "预约金额"
 * and an amount followed by "万". The avatar is loaded through the xUtils BitmapUtils passed in by
 * the caller, which shows one default head image while loading and on failure. Each row gets a new
 * InvestorClickListener2 that opens the supporter screen for that item.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.YSHInvestorList;

import java.util.ArrayList;
import java.util.List;

/**
 * 众筹项目投资人列表适配器
 */
public class InvestorListAdapter extends BaseAdapter{
	private List<YSHInvestorList.YSHReserver> items;
	private LayoutInflater inflater;
	private com.lidroid.xutils.BitmapUtils imageLoader;
    private com.lidroid.xutils.bitmap.BitmapDisplayConfig displayOptions;
    
    /**
     * Package-private so InvestorClickListener2 can start an activity from it.
     */
    Context context;
	
	public InvestorListAdapter(Context context, com.lidroid.xutils.BitmapUtils imageLoader, List<YSHInvestorList.YSHReserver> items) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.imageLoader = imageLoader;
        this.displayOptions = new com.lidroid.xutils.bitmap.BitmapDisplayConfig();
        displayOptions.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.ysh_head_default));
        displayOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.ysh_head_default));
		setItems(items);
	}

	/**
	 * A null list becomes an empty one, so after construction items is never null; the given list
	 * is kept by reference.
	 */
	public void setItems(List<YSHInvestorList.YSHReserver> items) {
		if(items != null){
			this.items = items;
		}else{
			this.items = new ArrayList<YSHInvestorList.YSHReserver>();
		}
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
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
			convertView = inflater.inflate(R.layout.lv_item_ysh_investor, null);
			holder = new ViewHolder();
			holder.headImage = (ImageView) convertView.findViewById(R.id.investor_head_iv);
			holder.nameText = (TextView) convertView.findViewById(R.id.user_name_tv);
			holder.leaderImage = (ImageView) convertView.findViewById(R.id.leader_iv);
			holder.typeText = (TextView) convertView.findViewById(R.id.inverst_type_tv);
			holder.moneyText = (TextView) convertView.findViewById(R.id.inverst_money_tv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		YSHInvestorList.YSHReserver item = items.get(position);
		
		holder.nameText.setText("" + item.getUser_name());
		// Only the exact string "1" shows the mark; INVISIBLE keeps its space, and setting it on
		// every bind resets recycled rows.
		holder.leaderImage.setVisibility("1".equals(item.getIs_leader()) ? View.VISIBLE : View.INVISIBLE);
		holder.typeText.setText("预约金额");
		// The amount is shown as given; for example, an amount of 50 shows as "50万".
		holder.moneyText.setText(item.getInsure_amount() + "万");
		
		imageLoader.display(holder.headImage, item.getAvatar(), displayOptions);
		// The whole row is tappable; a new listener per bind ties the tap to this row's item.
		convertView.setOnClickListener(new InvestorClickListener2(this, item));
		return convertView;
	}

	private class ViewHolder{
		ImageView headImage;
		TextView nameText;
		ImageView leaderImage;
		TextView typeText;
		TextView moneyText;
	}
}
