/*
 * Fills delivery-address list rows with the person's name, phone number, a combined province, city
 * and street line, a default-address check icon and an edit button. Each row view is inflated once
 * and then reused through a holder kept in its tag. The check icon follows the default address ID
 * when that ID is not blank, and otherwise each address's own default flag. Whether a row is in
 * edit mode decides which of the check icon and the edit button is shown.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.DeliveryAddressManagementActivity;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.SupporterAddressInfo;

import java.util.List;

public class DeliveryAddressAdapter extends BaseAdapter {

    private List<SupporterAddressInfo> addresses;
    /**
     * Overwritten by every getView call, so it only holds the address of the row bound most
     * recently.
     */
    private SupporterAddressInfo currentAddress;
    /**
     * Comes from the constructor's last argument; when it is blank, getView falls back to each
     * address's own default flag.
     */
    private String defaultAddressId;
    private DeliveryAddressManagementActivity activity;

    public DeliveryAddressAdapter(DeliveryAddressManagementActivity activity, List<SupporterAddressInfo> addresses, String defalut, String id) {
        this.addresses = addresses;
        this.activity = activity;
        this.defaultAddressId = id;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the address object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AddressViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.addaddress_item_new, null);
            holder = new AddressViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.support_name_item);
            holder.telephoneView = (TextView) convertView.findViewById(R.id.support_telphone_item);
            holder.addressView = (TextView) convertView.findViewById(R.id.support_address_item);
            holder.editButton = (ImageView) convertView.findViewById(R.id.supporter_address_button);
            holder.defaultIcon = (ImageView) convertView.findViewById(R.id.default_address);
            // A freshly inflated row starts unchecked, which is what stays when neither rule below
            // sets the icon.
            holder.defaultIcon.setImageResource(R.drawable.check_normal);
            convertView.setTag(holder);
        } else {
            holder = (AddressViewHolder) convertView.getTag();
        }

        currentAddress = addresses.get(position);
        //姓名
        int len = currentAddress.getPerson().length();
        // Names longer than 7 characters are cut to their first 6 plus an ellipsis, so an
        // 8-character name shows 6 characters and "…", while a 7-character name shows in full.
        if (len > 7) {
            holder.nameView.setText(new StringBuilder(currentAddress.getPerson().substring(0, 6)).append("\u2026").toString());
        } else {
            holder.nameView.setText(currentAddress.getPerson());
        }
        //手机
        holder.telephoneView.setText(currentAddress.getTelephone());

        //地址
        holder.addressView.setText(new StringBuilder(currentAddress.getAddress().getProvince() + ""
        ).append(currentAddress.getAddress().getCity()).append(currentAddress.getAddress().getaddress()).toString());

        //是否默认地址
        String isDefault = addresses.get(position).getDefaultAddress().toString();
        //地址ID
        String addressID = addresses.get(position).getAddressID();

        // A known default ID takes precedence over the per-address flag: only the address whose ID
        // matches it is checked.
        if (!AppUtils.isBlank(defaultAddressId)) {
            if (defaultAddressId.equals(addressID)) {
                holder.defaultIcon.setImageResource(R.drawable.check_select);
            } else {
                holder.defaultIcon.setImageResource(R.drawable.check_normal);
            }
        } else { //如果取不到默认ID，用defaultAddress判断
            if (isDefault.equals("0")) { //0否
                holder.defaultIcon.setImageResource(R.drawable.check_normal);
            } else if (isDefault.equals("1")) { //1是
                holder.defaultIcon.setImageResource(R.drawable.check_select);
            }
        }
        // In edit mode the check icon is removed from the layout so that only the edit button
        // applies.
        if (addresses.get(position).isEdit()) {
            holder.defaultIcon.setVisibility(View.GONE);
        } else {
            holder.defaultIcon.setVisibility(View.VISIBLE);
        }

        // INVISIBLE rather than GONE keeps the button's space, so text stays aligned whether or
        // not editing is on.
        holder.editButton.setVisibility(currentAddress.isEdit() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    static class AddressViewHolder {
        TextView nameView;
        TextView telephoneView;
        TextView addressView;
        ImageView editButton;
        ImageView defaultIcon;
    }
}
