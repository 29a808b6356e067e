/*
 * Renders a list of Hongbao vouchers. Each row shows a count, a validity period, a status label,
 * and colours that depend on whether the voucher's status is 1. Row height is tied to the screen
 * width, and the status labels come from a string array resource; both are read once in the
 * constructor. Only status-1 rows get a HongbaoClickListener on the status text, which reports the
 * voucher's share info to the HongbaoShareListener, if one was set.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.Hongbao;
import com.obnolix.zhongchou.vo.ShareInfo;

import java.util.ArrayList;

public class HongbaoAdapter extends BaseAdapter {

    private ArrayList<Hongbao> hongbaos;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Public because HongbaoClickListener reads it at tap time. It may stay null, in which case
     * taps do nothing.
     */
    public HongbaoShareListener shareListener;
    /**
     * Width in pixels, used to give every row a height of 0.4 times this value.
     */
    private int screenWidth;

    /**
     * Indexed directly by a voucher's status value, so status must be a valid index into this
     * array.
     */
    private String[] statusLabels;

    @Override
    public Object getItem(int position) {
        return this.getHongbao(position);
    }

    public void setShareListener(HongbaoShareListener listener) {
        this.shareListener = listener;
    }

    public HongbaoAdapter(Context context, ArrayList<Hongbao> hongbaos) {
        this.hongbaos = hongbaos;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        //to resolve width and height
        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;

        statusLabels = this.context.getResources().getStringArray(R.array.hongbao_status_array);
    }

    @Override
    public int getCount() {
        return hongbaos == null ? 0 : hongbaos.size();
    }

    public Hongbao getHongbao(int position) {
        return hongbaos == null ? null : hongbaos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (hongbaos == null || hongbaos.isEmpty()) {
            return null;
        } else if (hongbaos.size() <= position) {
            return null;
        }

        if (convertView == null) {

            HongbaoViewHolder holder = new HongbaoViewHolder();
            // Inflated against the parent without attaching, so the view receives layout params
            // from the list, which the height step below reuses.
            convertView = inflater.inflate(R.layout.hongbao_list_item, parent, false);

            holder.topText = (TextView) convertView.findViewById(R.id.top_tv);
            holder.bottomText = (TextView) convertView.findViewById(R.id.bottom_tv);

            holder.moneyDesc = (TextView) convertView.findViewById(R.id.money_desc_tv);
            holder.divider = (ImageView) convertView.findViewById(R.id.divider_img);

            holder.time = (TextView) convertView.findViewById(R.id.time_tv);
            holder.status = (TextView) convertView.findViewById(R.id.status_tv);

            holder.amount = (TextView) convertView.findViewById(R.id.amount_tv);
            convertView.setTag(holder);
        }

        HongbaoViewHolder holder = (HongbaoViewHolder) convertView.getTag();

        Hongbao voucher = hongbaos.get(position);

        int status = voucher.getStatus();

        voucher.getAmount();
        int sum = voucher.getSum();
        int getCount = voucher.getGetCount();
        setStatusText(holder, status);

        // A positive claimed count shows the remaining number under the first label: for example,
        // sum 10 with getCount 3 shows 7. Otherwise the full sum shows under the second label.
        if (getCount > 0) {
            holder.topText.setText("还剩");
            holder.amount.setText(sum - getCount + "");
        } else {
            holder.topText.setText("包含");
            holder.amount.setText("" + sum);
        }

        // Status 1 is the only active state, with bright colours, a coloured background and a
        // share listener. Any other status greys the row and disables the status view, so a
        // listener left on a recycled view does not react.
        if (status == 1) {
            applyColors(holder, true);
            convertView.setBackgroundResource(R.drawable.voucher_bg_color);

            holder.status.setOnClickListener(new HongbaoClickListener(this, voucher));

        } else {
            applyColors(holder, false);
            convertView.setBackgroundResource(R.drawable.voucher_bg_gray);
        }

        holder.time.setText(voucher.getBeginTime() + context.getString(R.string.start_end_time)
                + voucher.getEndTime());

        // Example: a screen 1080 px wide gives rows 432 px tall; the cast drops any fraction.
        int height = (int) (screenWidth * 0.4);

        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) convertView.getLayoutParams();
        // Reuses the params the list assigned; when there are none yet, new ones match the
        // parent's width.
        layoutParams = layoutParams != null ? layoutParams
                : new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
        layoutParams.height = height;
        convertView.setLayoutParams(layoutParams);
        return convertView;
    }

    /**
     * Sets all five text colours and the divider image together so a recycled row keeps no colour
     * from its previous state. It also toggles whether the status view accepts taps.
     */
    private void applyColors(HongbaoViewHolder holder, boolean enabled) {
        Resources resources = context.getResources();
        holder.status.setEnabled(enabled);
        if (enabled) {
            holder.topText.setTextColor(resources.getColor(R.color.voucher_item_textcolor1));
            holder.bottomText.setTextColor(resources.getColor(R.color.voucher_item_textcolor1));
            holder.amount.setTextColor(resources.getColor(R.color.voucher_item_textcolor1));
            holder.moneyDesc.setTextColor(resources.getColor(R.color.voucher_item_textcolor1));
            holder.time.setTextColor(resources.getColor(R.color.voucher_item_textcolor1));
            holder.divider.setImageResource(R.drawable.voucher_line_color);
        } else {
            holder.topText.setTextColor(resources.getColor(R.color.voucher_item_textcolor2));
            holder.bottomText.setTextColor(resources.getColor(R.color.voucher_item_textcolor2));
            holder.amount.setTextColor(resources.getColor(R.color.voucher_item_textcolor2));
            holder.moneyDesc.setTextColor(resources.getColor(R.color.voucher_item_textcolor2));
            holder.time.setTextColor(resources.getColor(R.color.voucher_item_textcolor2));
            holder.divider.setImageResource(R.drawable.voucher_line_gray);
        }
    }

    private class HongbaoViewHolder {
        TextView topText;
        TextView bottomText;
        TextView moneyDesc;
        ImageView divider;
        TextView amount;
        TextView time;
        TextView status;
    }

    private void setStatusText(HongbaoViewHolder holder, int status) {
        holder.status.setText(statusLabels[status] + "");
    }

    /**
     * Receives the ShareInfo of a tapped active voucher.
     */
    public interface HongbaoShareListener {
        public void onShare(ShareInfo shareInfo);
    }
}
