/*
 * Binds Product rows showing name, raised money, supporter count, status, image and action
 * buttons. getView reads the status code and project type to choose captions, colors and whether
 * the management button is live. It then attaches SupporterClickListener2, ShareClickListener2 and
 * either ManagementClickListener2 or EmptyClickListener; those listeners read products and
 * activity through package-visible fields.
 */
package com.obnolix.zhongchou.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.Product;

import java.util.List;

@SuppressLint("UseSparseArrays")
public class ProductListAdapter extends BaseAdapter {
	/**
	 * Indexed directly by the parsed status code and kept parallel to statusNames. Both arrays
	 * need an entry for every code that reaches getView, and the last one, 8, has a color and an
	 * empty name.
	 */
	public static final int[] statusColors = { R.color.status_gray1, // 未定义
			R.color.status_gray1, // 审核
			R.color.status_orange1, // 预热
			R.color.status_gray1, // 未开始
			R.color.status_orange1, // 进行中
			R.color.status_orange1, // 成功
			R.color.status_gray1, // 失败
			R.color.status_gray1, // 下线
			R.color.status_orange1,
	};
	BaseActivity activity;
	List<Product> products;
	/**
	 * Built in the constructor because the strings come from the activity. Index 1 is never shown,
	 * since status 1 uses the product's own description.
	 */
	private String[] statusNames;
	private DisplayImageOptions displayOptions;
	private boolean managementEnabled;

	/**
	 * 
	 * @param managementEnabled 是否显示管理入口
	 */
	public ProductListAdapter(BaseActivity activity, List<Product> products,
			int mode, boolean managementEnabled) {
		super();
		this.activity = activity;
		this.products = products;
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_stub)
				.displayer(
						new RoundedBitmapDisplayer(AppUtils.dipToPx(activity, 3.0F)))
				.cacheOnDisc(true).build();
		// mode 0 together with managementEnabled selects the owner view: a target-money caption,
		// and the action bar for statuses 4 and 5.
		this.mode = mode;
		this.managementEnabled = managementEnabled;
		
		statusNames = new String[] { activity.getString(R.string.item_undefined), // 未定义
				activity.getString(R.string.item_review),	// 审核
				activity.getString(R.string.item_preheating), // 预热
				activity.getString(R.string.item_no_begin), // 未开始
				activity.getString(R.string.item_ing), // 进行中
				activity.getString(R.string.item_success), // 成功
				activity.getString(R.string.item_fail), // 失败
				activity.getString(R.string.item_off), // 下线
				"",
		};
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private int mode;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder holder;
		if (null == convertView) {
			convertView = View.inflate(activity, R.layout.new_like_items, null);
			holder = new ProductViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.newlikeitem_name);
			holder.moneyText = (TextView) convertView.findViewById(R.id.newlikeitem_already_money);
			holder.goalText = (TextView) convertView.findViewById(R.id.newlikeitem_supportnumbers);
			holder.stateIcon = (ImageView) convertView.findViewById(R.id.item_state);
			holder.imageView = (ImageView) convertView.findViewById(R.id.newlikeitem_image);
			holder.offlineCause = (TextView) convertView.findViewById(R.id.offline_cause);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.new_like_item);
			holder.stateText = (TextView) convertView.findViewById(R.id.product_state);
			// 支持者的布局
			holder.goSupporter =  convertView.findViewById(R.id.go_supporter);
			// 支持者的数量
			holder.supporterCount = (TextView)convertView.findViewById(R.id.go_supporter_number);
			// 分享按钮
			holder.doShare =  convertView.findViewById(R.id.do_share);
			// 订单列表视图
			holder.goOrderList =  convertView.findViewById(R.id.go_orderlist);
			holder.orderIcon = (ImageView)convertView.findViewById(R.id.go_orderlist_img);
			
			holder.todoLayout = (LinearLayout) convertView.findViewById(R.id.go_todosth);
			holder.orderText = (TextView) convertView.findViewById(R.id.go_orderlist_tv);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}
		// Rows are bound straight from products by position; getItem returns the position itself
		// rather than the product.
		final Product product = products.get(position);
		holder.nameText.setText(product.getName());
		holder.moneyText.setText(activity.getString(R.string.already_have_rmb) + product.getSupportMoney());
		// 支持人数
		holder.supporterCount.setText(
				product.getSupportCount() +
				activity.getString(R.string.people));
		// 设置项目的当前的状态
		int statusCode = Integer.parseInt(product.getStatus());
		
		// Status 7 shows the offline cause with the refuse reason on the offline background. Every
		// other code hides the cause and resets the background, which a recycled row needs.
		if(Integer.parseInt(product.getStatus())==7){
			holder.offlineCause.setVisibility(View.VISIBLE);
			holder.offlineCause.setText(activity.getString(R.string.why_off)+ product.getRefuseReason());
			holder.itemLayout.setBackgroundResource(R.color.offline_bg);
		}else{
			holder.offlineCause.setVisibility(View.GONE);
			holder.itemLayout.setBackgroundResource(R.drawable.white);
		}
		
		// For example, mode 0 with management on and status 5 shows the action bar and the goal
		// plus target money. In any other mode the bar is hidden here and the goal text repeats
		// the supporter count.
		if(mode == 0 && managementEnabled){
			if(statusCode == 5||statusCode == 4){
				holder.todoLayout.setVisibility(View.VISIBLE);
			}else{
				holder.todoLayout.setVisibility(View.GONE);
			}
			holder.goalText.setText(activity.getString(R.string.fundraising_goals)+ product.getTargetMoney());
		}else{
			holder.todoLayout.setVisibility(View.GONE);
			//目标
			holder.goalText.setText(activity.getString(R.string.support_number) + product.getSupportCount() + activity.getString(R.string.people));
		}
		// 设置查看支持者
		holder.goSupporter.setOnClickListener(new SupporterClickListener2(this, product, position));
		// 设置分享
		holder.doShare.setOnClickListener(new ShareClickListener2(this, position));
		// 根据状态去设置颜色
		if (1 == statusCode) {
			// Status 1 shows the product's own pre-status description, in the color at index 0,
			// instead of statusNames[1].
			holder.stateText.setText(product.getPreStatusDesc());
			holder.stateText.setTextColor(activity.getResources().getColor(statusColors[0]));
		} else {
			// 其它状态
			holder.stateText.setText(statusNames[statusCode]);
			holder.stateText.setTextColor(activity.getResources().getColor(
					statusColors[statusCode]));
		}
		ImageLoader.getInstance().displayImage(product.getImageUrl(),
				holder.imageView, displayOptions);
		String projectType = product.getProjectType();
		// Project type "1" shows the action bar even when the status check hid it, but only if
		// management is enabled. For example, mode 1 with management on and type "1" ends up
		// visible.
		if ("1".equals(projectType)) {
			holder.todoLayout.setVisibility(View.VISIBLE);
			holder.orderText.setText(activity.getString(R.string.makeappointment_management));
			if(!managementEnabled){
				holder.todoLayout.setVisibility(View.GONE);
			}
		} else if ("0".equals(projectType)) {
			holder.orderText.setText(activity.getString(R.string.order_management));
		} 
		// The management button is live for status 5 or project type "1"; otherwise it is greyed
		// out. It then gets EmptyClickListener, so a recycled row never keeps the previous
		// product's ManagementClickListener2.
		if (5 ==statusCode || "1".equals(projectType) ) {
			// 成功的项目或预约项目可以管理
			holder.orderIcon.setImageResource(R.drawable.order34);
			holder.goOrderList.setClickable(true);
			holder.orderText.setTextColor(Color.BLACK);
			holder.goOrderList.setOnClickListener(new ManagementClickListener2(this, projectType, product));
		} else {
			// 展示用灰一些的颜色
			holder.orderIcon.setImageResource(R.drawable.order34_gray);
			holder.orderText.setTextColor(0xffb0b0b0);
			holder.goOrderList.setOnClickListener(new EmptyClickListener(this));
		}
		return convertView;
	}
	
	/**
	 * Holds one row's views, found once when the row is inflated and reused through the view tag.
	 */
	class ProductViewHolder {
		/*项目名称*/
		public TextView nameText;
		/* 项目进度 */
		public TextView moneyText;
		/* 目标或者已经支持的主 */
		public TextView goalText;

		public ImageView stateIcon;

		public ImageView imageView;
		/*下线原因*/
		public TextView offlineCause;
		/*项目整个layout*/
		public RelativeLayout itemLayout;
		/*状态*/
		public TextView stateText;
		/*支持者的布局*/
		public View goSupporter;
		/*支持者的数量*/
		public TextView supporterCount;
		/*分享按钮*/
		public View doShare;
		/*订单列表视图*/
		public View goOrderList;
		/*操作按钮布局*/
		public LinearLayout todoLayout;
		/*订单文本*/
		public TextView orderText;
		
		public ImageView orderIcon;
		
	}
}
