/*
 * Shows the people tied to a project in a ListView, each with a name and a round avatar. Rows in
 * the supporter list also get a line showing unit price times count. listType is fixed at
 * construction, so every row takes the same branch in getView: "like" hides the money line, and
 * "supporter" computes it from the row's total and count with BigDecimal. Rows reuse their views
 * through a SupporterViewHolder stored as the tag.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.SupportProjecter;
import com.obnolix.zhongchou.widget.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SupporterAdapter3 extends BaseAdapter  {

    /**
     * Kept by reference; getCount reads its size, so it must not be null.
     */
    private ArrayList<SupportProjecter> supporters;
    private Context context;
    private String listType;
    private DisplayImageOptions options;
    /**
     * Overwritten on each getView call with the row being bound, and only read within that call.
     */
    private SupportProjecter currentSupporter;

    public SupporterAdapter3(Context context, ArrayList<SupportProjecter> supporters,
                             String listType) {
        this.context = context;
        this.supporters = supporters;
        this.listType = listType;
        // Avatars show default_header_ico while loading and on failure, are cached on disk, follow
        // EXIF orientation and decode as RGB_565.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_header_ico)
                .showImageOnFail( R.drawable.default_header_ico)
                .cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return supporters.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the supporter.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SupporterViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.supporter_list_item,
                    null);
            holder = new SupporterViewHolder();
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.supporter_user_name);
            holder.moneyView = (TextView) convertView.findViewById(R.id.supporter_list_th);
            holder.iconView = (CircleImageView) convertView
                    .findViewById(R.id.supporter_user_icon);
            convertView.setTag(holder);
        } else {
            holder = (SupporterViewHolder) convertView.getTag();
        }

        currentSupporter = supporters.get(position);
        holder.nameView.setText(currentSupporter.getName());
        // A listType other than like or supporter leaves the money line as the inflated layout or
        // a recycled row had it.
        if("like".equals(listType)){
            holder.moneyView.setVisibility(View.GONE);
        }else{
            if("supporter".equals(listType)){
                // The unit price keeps its cents, without trailing zeros. For example, "99.9" over
                // count "3" is shown as "33.3*3", and "30.00" over "3" as "10*3". A count of 1 or
                // less keeps the total. A non-numeric string throws NumberFormatException.
                BigDecimal singleThankPrice = new BigDecimal(currentSupporter.getSupportMoney());
                if(Integer.parseInt(currentSupporter.getSupportCount()) > 1){
                    singleThankPrice = singleThankPrice.divide(new BigDecimal(currentSupporter.getSupportCount()), 2, BigDecimal.ROUND_HALF_UP);
                }
                // Order type 3 uses the appointment label instead of the support label, and the
                // rest of the text is identical, for example the label followed by 33.3*3.
                if("3".equals(currentSupporter.getOrderType())){
                    holder.moneyView.setText(this.context.getString(R.string.makeappointment_rmb) + singleThankPrice.stripTrailingZeros().toPlainString() + "*" + currentSupporter.getSupportCount());
                }else{
                    holder.moneyView.setText(this.context.getString(R.string.support_rmb) + singleThankPrice.stripTrailingZeros().toPlainString() + "*" + currentSupporter.getSupportCount());
                }
            }
        }
        // The avatar URL comes from the same row, and every bind requests it again, so a recycled
        // icon is redrawn for the new row.
        ImageLoader.getInstance().displayImage(supporters.get(position).getHeaderUrl().toString(), holder.iconView, options);

        return convertView;
    }

    static class SupporterViewHolder {
        TextView nameView;
        TextView moneyView;
        CircleImageView iconView;
    }
}
