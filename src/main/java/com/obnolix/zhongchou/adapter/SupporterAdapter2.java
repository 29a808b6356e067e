/*
 * Lists supporters with an avatar, a name shortened past ten characters, the amount with a ¥ sign
 * and a delivery-status badge. getView writes each bound supporter into the current field and puts
 * a SupporterClickListener3 on the avatar to open that supporter's profile. The supporter list,
 * the context and the app are package-private because the click listener reads them at tap time.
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
import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.SupportProjecter;

import java.util.List;

/**
 * 支持列表
 *
 */
public class SupporterAdapter2 extends BaseAdapter {
    /**
     * Must be non-null, since getCount calls size() on it without a check.
     */
    List<SupportProjecter> supporters;
    Context context;
    private DisplayImageOptions imageOptions;
    /**
     * Holds the last supporter bound in getView, while click handling reads the list by position
     * instead.
     */
    private SupportProjecter current;

    MobileApplication app;

    public SupporterAdapter2(List<SupportProjecter> supports, Context context) {
        this.context = context;
        this.supporters = supports;
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_header_ico)
                .showImageOnFail(R.drawable.default_header_ico)
                .cacheOnDisc(true).build();
        // The application context must be a MobileApplication, or this cast throws.
        app = (MobileApplication) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return supporters.size();

    }

    @Override
    public Object getItem(int position) {
        return supporters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SupporterHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ordermanagement_item,
                    null);
            holder = new SupporterHolder();
            holder.avatar = (ImageView) convertView
                    .findViewById(R.id.order_supporticons);
            holder.name = (TextView) convertView
                    .findViewById(R.id.order_supportname);
            holder.money = (TextView) convertView
                    .findViewById(R.id.order_supportmoney);
            holder.deliveryStatus = (TextView) convertView
                    .findViewById(R.id.order_express_state);
            convertView.setTag(holder);
        } else {
            holder = (SupporterHolder) convertView.getTag();
        }
        current = supporters.get(position);
        // A name longer than 10 characters keeps its first 9 plus an ellipsis, so "ABCDEFGHIJKL"
        // shows as "ABCDEFGHI…", while a name of exactly 10 is shown whole. getName() must not be
        // null.
        if (current.getName().length() > 10) {
            holder.name.setText(current.getName().substring(0, 9) + "…");
        } else {
            holder.name.setText(current.getName());
        }
        holder.money.setText("\u00a5" + current.getSupportMoney());
        ImageLoader.getInstance().displayImage(
                current.getHeaderUrl(), holder.avatar, imageOptions);
        // Status "0" shows a red "waiting to ship" badge, and "1", "2" and "3" show blue badges.
        // Any other value clears the text and background. getDeliveryStatus() must not be null.
        if(current.getDeliveryStatus().equals("0")){
            holder.deliveryStatus.setText(R.string.wait_sendgoods);
            holder.deliveryStatus.setBackgroundResource(R.drawable.rounded_button_red_nor);
        }else if(current.getDeliveryStatus().equals("1")){
            holder.deliveryStatus.setText(R.string.already_send);
            holder.deliveryStatus.setBackgroundResource(R.drawable.rounded_blue);
        }else if(current.getDeliveryStatus().equals("2")){
            holder.deliveryStatus.setText(R.string.already_have_goods);
            holder.deliveryStatus.setBackgroundResource(R.drawable.rounded_blue);
        }else if(current.getDeliveryStatus().equals("3")){
            holder.deliveryStatus.setText(R.string.no_goods_info);
            holder.deliveryStatus.setBackgroundResource(R.drawable.rounded_blue);
        }else{
            holder.deliveryStatus.setText("");
            holder.deliveryStatus.setBackgroundResource(0);
        }
        // A new listener on each bind ties the avatar to this row's current position.
        holder.avatar.setOnClickListener(new SupporterClickListener3(this, position));
        return convertView;
    }

    class SupporterHolder {
        public ImageView avatar;
        public TextView name;
        public TextView money;
        public TextView deliveryStatus;
    }

}
