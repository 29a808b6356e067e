/*
 * Shows the supporters of one product. Each row has an avatar, a name, an order type label and the
 * supported amount with ¥. getView binds through SupporterViewHolder and gives the whole row a
 * SupporterClickListener, which reads the adapter's context and productId to open that supporter's
 * order details.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.SupportProjecter;

import java.util.ArrayList;

public class SupporterAdapter extends BaseAdapter {
	Context context;
	/**
	 * Not shown in rows; kept so SupporterClickListener can pass it on.
	 */
	String productId;
	private ArrayList<SupportProjecter> supporters;
	private DisplayImageOptions displayOptions;

	public SupporterAdapter(Context context, ArrayList<SupportProjecter> supporters,String productId) {
		this.context = context;
		this.supporters = supporters;
		this.productId = productId;
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_header_ico)
		.showImageOnFail(R.drawable.default_header_ico)
		.cacheOnDisc(true)
		.build();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, and getItem guards against null the same way.
		return supporters != null ? supporters.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return supporters != null ? supporters.get(position) : null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SupporterViewHolder holder;
		View view = convertView;
		if (view == null) {
			view = View.inflate(context, R.layout.makeappointment_management_item, null);
			holder = new SupporterViewHolder();
			holder.avatar = (ImageView) view.findViewById(R.id.order_supporticons);
			holder.nameText = (TextView) view.findViewById(R.id.order_supportname);
			view.setTag(holder);
			holder.orderTypeText = (TextView) view.findViewById(R.id.order_supporttype);
			holder.moneyText = (TextView) view.findViewById(R.id.order_supportmoney);
			view.setTag(holder);
		} else {
			holder = (SupporterViewHolder) view.getTag();
		}
		final SupportProjecter supporter = supporters.get(position);
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(supporter.getHeaderUrl(), holder.avatar, displayOptions);
		holder.nameText.setText(supporter.getName());
		// Order type "3" shows the make_appointment label; any other value, null included, shows
		// the support label.
		if("3".equals(supporter.getOrderType())){
		      holder.orderTypeText.setText(R.string.make_appointment);

		}else{
			holder.orderTypeText.setText(R.string.usercenter_support_number);
		}
		holder.moneyText.setText("¥" + supporter.getSupportMoney());
		// A fresh listener on every bind keeps a recycled row tied to the supporter it now shows.
		view.setOnClickListener(new SupporterClickListener(this,supporter));
		return view;
	}

	class SupporterViewHolder {
		public ImageView avatar;
		public TextView nameText;
		public TextView orderTypeText;
		public TextView moneyText;
	}
}
