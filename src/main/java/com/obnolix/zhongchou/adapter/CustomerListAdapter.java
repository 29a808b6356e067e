/*
 * Binds supporter Customer records to list rows showing avatar, name and supported amount, and
 * opens a private-message or supporter-detail screen from a row. getView inflates or reuses a row,
 * fills it from the Customer at its position, and attaches fresh click listeners;
 * MessageClickListener calls back into sendPrivateMessage, while openSupporterInfo, reached
 * through the static startSupporterInfo, opens the detail screen. The logged-in user id, read once
 * in the constructor, decides whether each row's message button shows.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.SendPrivateMessageActivity;
import com.obnolix.zhongchou.activity.SupporterInfoActivity;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.vo.Customer;
import com.obnolix.zhongchou.widget.CircleImageView;

import java.util.ArrayList;

/**
 * 众筹支持者列表适配器
 */
public class CustomerListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Customer> customers;
    private DisplayImageOptions imageOptions;
    private ImageLoader imageLoader;
    // 当前登录用户Id
    String currentUserId;

    public CustomerListAdapter(Context context, ArrayList<Customer> customers) {
        this.context = context;
        this.customers = customers;
        this.inflater = LayoutInflater.from(context);
        // Shows default_header_ico while loading and when loading fails, caches on disc, and
        // decodes in RGB_565, which uses two bytes per pixel instead of four.
        this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_header_ico)
                .showImageOnFail(R.drawable.default_header_ico).cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        this.imageLoader = ImageLoader.getInstance();
        // Read once, so a login or logout after construction does not change which row hides its
        // message button.
        this.currentUserId = ((MobileApplication) context.getApplicationContext()).getLoginUserId();
        Logger.logInfo("CustomerListAdapter", "mCurrentUserId->" + currentUserId);
    }

    @Override
    public int getCount() {
        return customers == null ? 0 : customers.size();
    }

    public Customer getCustomer(int position) {
        return customers == null ? null : customers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return getCustomer(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Guards against a list that shrank since getCount was reported; in that case null is
        // returned instead of a row.
        if (customers == null || customers.isEmpty() || customers.size() <= position) {
            return null;
        }

        ViewHolder holder = null;
        // Child views are looked up once at inflation and kept in a ViewHolder stored as the row's
        // tag, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.customer_list_item, null);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar_img);
            holder.name = (TextView) convertView.findViewById(R.id.name_tv);
            holder.supportedMoney = (TextView) convertView.findViewById(R.id.supported_money_tv);
            holder.messageLayout = (LinearLayout) convertView.findViewById(R.id.message_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Customer customer = customers.get(position);
        this.imageLoader.displayImage(customer.getHeaderUrl(), holder.avatar, imageOptions);
        holder.name.setText(customer.getName());
        // Prefixes the amount with the yuan sign, e.g. a support money of 50 shows as ¥50.
        holder.supportedMoney.setText("¥" + customer.getSupportMoney());

        // 如果是当前登录用户自己，就不显示发消息的按钮
        if (this.currentUserId != null && this.currentUserId.equals(customer.getUserID())) {
            holder.messageLayout.setVisibility(View.GONE);
        } else {
            // Set in both branches because a recycled row may still carry the visibility left by
            // the previous customer.
            holder.messageLayout.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on every bind, so a recycled row never acts on the customer it
        // showed before.
        holder.messageLayout.setOnClickListener(new MessageClickListener(this, customer));
        convertView.setOnClickListener(new CustomerClickListener(this, customer));
        return convertView;
    }

    private class ViewHolder {
        CircleImageView avatar;
        TextView name;
        TextView supportedMoney;
        LinearLayout messageLayout;
    }

    // 发起私信
    final void sendPrivateMessage(String uid, String name) {
        // Extras uid and name identify the recipient; fromInfo is passed with the constant value
        // fromInfo.
        Intent intent = new Intent(context, SendPrivateMessageActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        intent.putExtra("fromInfo", "fromInfo");
        context.startActivity(intent);
    }

    // 供列表项点击监听器调用
    static void startSupporterInfo(CustomerListAdapter adapter, Customer customer) {
        adapter.openSupporterInfo(customer);
    }

    // 这里跳到支持者详情页面
    void openSupporterInfo(Customer customer) {
        // Passes the supporter's user id, name and avatar URL as the extras uid, name and url.
        Intent intent = new Intent(context, SupporterInfoActivity.class);
        intent.putExtra("uid", customer.getUserID());
        intent.putExtra("name", customer.getName());
        intent.putExtra("url", customer.getHeaderUrl());
        context.startActivity(intent);
    }
}
