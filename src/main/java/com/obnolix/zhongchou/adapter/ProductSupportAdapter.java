/*
 * Lists the support tiers of a crowdfunding project. Each row shows the tier's reward text, backer
 * count, price, an optional quota badge, any discount with its countdown, and reward thumbnails.
 * getView fills a recycled row from one ProductSupportContent: wording depends on appointment mode
 * and item type, pricing on whether a discount exists and on the tier's state, and colors on
 * whether the quota is used up. Thumbnail taps go to PhotoClickListener4 and the pay area to
 * PayClickListener, both given this adapter so they can reach its activity. trimTrailingZeros and
 * formatRemainTime turn raw price strings and second counts into display text.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.ProductDetailsActivity;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.DiscountData;
import com.obnolix.zhongchou.vo.ImageUnit;
import com.obnolix.zhongchou.vo.ProductSupportContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目支持档位列表adapter
 *
 */
public class ProductSupportAdapter extends BaseAdapter {
    /**
     * Used as given; getCount reads its size, so it must not be null.
     */
    private List<ProductSupportContent> supportContents;
    /**
     * Package-private so the click listeners can start screens through it.
     */
    BaseActivity activity;
    private boolean showAppointment;
    private DisplayImageOptions imageOptions;
    public ProductSupportAdapter(BaseActivity activity,
                                 List<ProductSupportContent> supportContents) {
        this.supportContents = supportContents;
        this.activity = activity;
        // Network thumbnails show draft_defimg while loading and on failure, are cached on disk
        // and decode as RGB_565.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.draft_defimg)
                .showImageOnFail(R.drawable.draft_defimg)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        return supportContents.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the content, so callers get an Integer.
        return position;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProductSupportViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.support_list_item,
                    null);
            holder = new ProductSupportViewHolder();
            holder.limitView = (TextView) convertView
                    .findViewById(R.id.support_limits);
            holder.moneyView = (TextView) convertView.findViewById(R.id.support_moneys);
            holder.numberView = (TextView) convertView.findViewById(R.id.support_numbers);
            holder.repayView = (TextView) convertView.findViewById(R.id.support_repay);
            holder.originalMoneyView = (TextView) convertView.findViewById(R.id.original_moneys);
            holder.typeView = (TextView) convertView.findViewById(R.id.type_text);
            holder.remainTypeView = (TextView) convertView.findViewById(R.id.remain_type);
            holder.remainTimeView = (TextView) convertView.findViewById(R.id.remain_time);
            holder.supportTypeView = (TextView) convertView.findViewById(R.id.support_type);
            holder.imageContainer = (LinearLayout) convertView.findViewById(R.id.support_img_container);
            holder.remainLayout = (LinearLayout) convertView.findViewById(R.id.remain_layout);
            holder.goPayLayout = (LinearLayout) convertView.findViewById(R.id.go_pay_layout);
            convertView.setTag(holder);
        } else {
            holder = (ProductSupportViewHolder) convertView.getTag();
        }
        final ProductSupportContent content = supportContents.get(position);
        // The reward text is set on every bind, replacing any value left by a recycled row.
        holder.repayView.setText(content
                .getRepay());
        // Both branches build the same count text, with the digits enlarged 1.2 times and colored.
        // They differ only in the appended wording and the button label.
        if (showAppointment && !"2".equals(content.getItemType())) {
            SpannableString builder = new SpannableString(content
                    .getSupportCount()
                    + activity.getString(R.string.people_makeappointment));
            // The spans cover only the count's own characters, for example the two digits of 12
            // and not the label after them.
            int length = content.getSupportCount()
                    .length();
            builder.setSpan(new RelativeSizeSpan(1.2f), 0, length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A tier is full when its limit is positive and no greater than the backer count, for
            // example a limit of 50 with 50 backers; a limit of 0 means no quota. All three values
            // go through Integer.parseInt, so a non-numeric string throws NumberFormatException.
            if(!"2".equals(content.getItemType()) && Integer.parseInt(content.getLimit())>0 && Integer.parseInt(content.getLimit()) <= Integer.parseInt(content.getSupportCount())){
                builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color14)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color12)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.numberView.setText(builder);
            holder.supportTypeView.setText(R.string.makeappointment);
        } else {
            SpannableString builder = new SpannableString(content
                    .getSupportCount()
                    + activity.getString(R.string.people_supported));
            int length = content.getSupportCount()
                    .length();
            builder.setSpan(new RelativeSizeSpan(1.2f), 0, length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(!"2".equals(content.getItemType()) && Integer.parseInt(content.getLimit())>0 && Integer.parseInt(content.getLimit()) <= Integer.parseInt(content.getSupportCount())){
                builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color14)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color12)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.numberView.setText(builder);
            holder.supportTypeView.setText(R.string.lsupport);
        }

        // 档位钱
        if ("2".equals(content.getItemType())) {//无私
            holder.moneyView.setText(R.string.selfless_support);
            holder.originalMoneyView.setVisibility(View.GONE);
            holder.typeView.setVisibility(View.GONE);
            holder.remainLayout.setVisibility(View.GONE);
            holder.limitView.setVisibility(View.GONE);

        }else{
            // A limit of 0 hides the quota badge. A positive limit not yet reached shows the limit
            // and the people count on the state_full background.
            if (Integer.parseInt(content.getLimit()) == 0) {
                holder.limitView.setText("");
                holder.limitView.setVisibility(View.GONE);
            } else if(Integer.parseInt(content.getLimit()) > 0 && Integer.parseInt(content.getLimit()) <= Integer.parseInt(content.getSupportCount())){
                holder.limitView.setText(activity.getString(R.string.fulled));
                holder.limitView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.state_grey));
                holder.limitView.setVisibility(View.GONE);
            } else {
                holder.limitView.setText(activity.getString(R.string.limit)+content.getLimit()+activity.getString(R.string.people));
                holder.limitView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.state_full));
                holder.limitView.setVisibility(View.VISIBLE);
            }
            DiscountData discountData = content.getDiscountData();
            // Without a discount, the row shows the original price alone and hides the promotion
            // name, the second price and the countdown.
            if (discountData == null) {
                holder.moneyView.setText(activity
                        .getString(R.string.rmb_)
                        + trimTrailingZeros(content.getOriginalPrice()));
                holder.originalMoneyView.setVisibility(View.GONE);
                holder.typeView.setVisibility(View.GONE);
                holder.remainLayout.setVisibility(View.GONE);
            } else {
                holder.typeView.setVisibility(View.VISIBLE);
                holder.originalMoneyView.setVisibility(View.VISIBLE);
                holder.typeView.setText(discountData.getName());
                // A countdown discount is drawn from the content's state: 0 before the promotion
                // starts, 1 while it runs, 2 after it ends, and 3 not yet resolved.
                if ("1".equals(discountData.getIsCountDown())) {
                    holder.remainLayout.setVisibility(View.VISIBLE);
                    int startRemainTime = content.getStartRemainTime();
                    int remainTime = content.getEndRemainTime();
                    // Before the start, the main price is the original one and the promotion price
                    // shows in red as a preview. Setting the flags to anti-aliasing alone clears
                    // any strike-through left by a recycled row.
                    if (content.getState() == 0) {
                        holder.moneyView.setText(this.activity
                                .getString(R.string.rmb_)
                                + trimTrailingZeros(content.getOriginalPrice()));
                        holder.originalMoneyView.setText(activity
                                .getString(R.string.rmb_)
                                + trimTrailingZeros(discountData.getPromotionPrice()));
                        holder.remainTypeView
                                .setText(activity.getString(R.string.remain_start));
                        holder.remainTimeView
                                .setText(this.formatRemainTime(startRemainTime));
                        holder.originalMoneyView.getPaint().setFlags(
                                Paint.ANTI_ALIAS_FLAG);
                        holder.originalMoneyView
                                .setTextColor(Color.RED);
                    } else if (content.getState() == 1) {
                        // While the promotion runs, the promotion price is the main one, the
                        // original price is struck through in text_color3, and the countdown runs
                        // to the end.
                        holder.moneyView.setText(this.activity
                                .getString(R.string.rmb_)
                                + trimTrailingZeros(discountData.getPromotionPrice()));
                        holder.originalMoneyView.setText(this.activity
                                .getString(R.string.rmb_)
                                + trimTrailingZeros(content.getOriginalPrice()));
                        holder.remainTypeView
                                .setText(activity.getString(R.string.remain_end));
                        holder.remainTimeView.setText(formatRemainTime(remainTime));
                        holder.originalMoneyView.getPaint().setFlags(
                                Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.originalMoneyView
                                .setTextColor(this.activity.getResources()
                                        .getColor(R.color.text_color3));
                    } else if (content.getState() == 2) {
                        // After the end, the row falls back to the original price and hides the
                        // discount views.
                        holder.moneyView.setText(activity
                                .getString(R.string.rmb_)
                                + trimTrailingZeros(content
                                .getOriginalPrice()));
                        holder.originalMoneyView.setVisibility(View.GONE);
                        holder.remainLayout.setVisibility(View.GONE);
                        holder.typeView.setVisibility(View.GONE);

                    } else if (content.getState() == 3) {
                        // State 3 parses the server's now, start and end times as integers, stores
                        // the seconds left until start and end on the content, and resolves the
                        // state. No text is set on this pass, so the resolved state is drawn when
                        // the row is bound again.
                        String sysTime = discountData.getNowTime();
                        String beginTime = discountData.getStartTime();
                        String endTime = discountData.getEndTime();
                        try {
                            int sysTimeInt = Integer.parseInt(sysTime);
                            int beginTimeInt = Integer.parseInt(beginTime);
                            int endTimeInt = Integer.parseInt(endTime);
                            int beginRemain = beginTimeInt - sysTimeInt;
                            int endRemain = endTimeInt - sysTimeInt;
                            content.setStartRemainTime(beginRemain);
                            content.setEndRemainTime(endRemain);
                            // For example, now 1000, start 1600 and end 5000 give beginRemain 600
                            // and state 0. Now 2000 gives -400 and 3000, so state 1. Now 6000
                            // gives state 2.
                            if (beginRemain >= 0) {
                                content.setState(0);
                            } else if (endRemain >= 0) {
                                content.setState(1);
                            } else if (endRemain < 0) {
                                content.setState(2);
                            }
                        } catch (Exception e) {
                            // A non-numeric or out-of-range time fails before any setter runs, so
                            // the content stays at state 3.
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A discount without a countdown shows the promotion price as the main price
                    // and the original price struck through, without the currency prefix, and
                    // hides the countdown.
                    holder.originalMoneyView
                            .setTextColor(activity.getResources().getColor(
                                    R.color.text_color3));
                    holder.moneyView.setText(activity.getString(R.string.rmb_)
                            + trimTrailingZeros(discountData
                            .getPromotionPrice()));
                    holder.originalMoneyView.setText(trimTrailingZeros(
                            content.getOriginalPrice()));
                    holder.remainLayout.setVisibility(View.GONE);
                    holder.originalMoneyView.getPaint().setFlags(
                            Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }
        }

        // Colors and the button label are set in both branches because a recycled row keeps
        // whatever the previous tier left. A full tier is drawn in color14 and its button reads
        // fulled on rounded_no_support.
        if(!"2".equals(content.getItemType()) && Integer.parseInt(content.getLimit())>0 && Integer.parseInt(content.getLimit()) <= Integer.parseInt(content.getSupportCount())){
            holder.moneyView.setTextColor(activity.getResources().getColor(R.color.color14));
            holder.repayView.setTextColor(activity.getResources().getColor(R.color.color14));
            holder.numberView.setTextColor(activity.getResources().getColor(R.color.color14));
            holder.supportTypeView.setText(R.string.fulled);
            holder.supportTypeView.setBackgroundResource(R.drawable.rounded_no_support);
        }else{
            holder.moneyView.setTextColor(activity.getResources().getColor(R.color.color11));
            holder.repayView.setTextColor(activity.getResources().getColor(R.color.black));
            holder.numberView.setTextColor(activity.getResources().getColor(R.color.color13));
            holder.supportTypeView.setText(R.string.lsupport);
            holder.supportTypeView.setBackgroundResource(R.drawable.rounded_support);
        }
        convertView.setBackgroundColor(Color.WHITE);

        // The container is cleared first because a recycled row still holds the previous tier's
        // thumbnails.
        holder.imageContainer.removeAllViews();
        ArrayList<String> imageLists = content.getImageUrls();
        // The same URLs, wrapped as ImageUnit objects, form the list handed to the gallery, while
        // the raw URL list is used to locate the tapped one.
        final List<ImageUnit> imageList = new ArrayList<ImageUnit>();
        if(imageLists != null && imageLists.size() > 0){
            for(String url : imageLists){
                ImageUnit image = new ImageUnit();
                image.setImageUrl(url);
                imageList.add(image);
            }
        }
        if(imageLists != null && imageLists.size() != 0){
            holder.imageContainer.setVisibility(View.VISIBLE);
            LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each thumbnail gets a 93 by 93 dp cell, converted to pixels for this screen.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dipToPx(activity, 93f), AppUtils.dipToPx(activity, 93f));
            for(String url : imageLists){
                View view = inflater.inflate(R.layout.add_init_img, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.init_return_img);
                // URLs starting with http load asynchronously. Anything else is treated as a local
                // file path and decoded on the UI thread; decodeFile returns null for a file it
                // cannot read, which leaves the image empty.
                if(url.startsWith("http")){
                    ImageLoader.getInstance().displayImage(url, imageView, this.imageOptions);
                }else{
                    Bitmap bm = BitmapFactory.decodeFile(url);
                    imageView.setImageBitmap(bm);
                }
                // Each listener captures its own url, so a tap opens the gallery at that image.
                imageView.setOnClickListener(new PhotoClickListener4(this, imageLists, url, imageList));
                holder.imageContainer.addView(view, params);
            }
        }else{
            holder.imageContainer.setVisibility(View.GONE);
        }

        // 立即支持
        holder.goPayLayout.setOnClickListener(new PayClickListener(this, position));
        return convertView;

    }

    /**
     * Converts seconds to whole days when at least one day remains, dropping the rest: 172799
     * gives 1天. Below a day it gives zero-padded hours, minutes and seconds: 3725 gives 01:02:05.
     */
    private String formatRemainTime(int remainTime) {
        int day = remainTime / (24 * 3600);
        if (day > 0) {
            return day + "天";
        } else {
            StringBuilder builder = new StringBuilder();
            // hour is not capped here, but the day branch already took every value of a day or
            // more, so it stays below 24.
            int hour = remainTime / 3600;
            if (hour < 10) {
                builder.append("0");
            }
            builder.append(hour);
            builder.append(":");
            remainTime %= 3600;
            int minute = remainTime / 60;
            if (minute < 10) {
                builder.append("0");
            }
            builder.append(minute);
            builder.append(":");
            remainTime %= 60;
            int sec = remainTime;
            if (sec < 10) {
                builder.append("0");
            }
            builder.append(sec);
            return builder.toString();
        }
    }

    /*
     * 去掉数字后面的0
     */
    public static String trimTrailingZeros(String num) {
        // Empty or null input is returned as it came. Otherwise only one- or two-digit fractions
        // are trimmed: 12.00 gives 12, 12.50 gives 12.5 and 12.0 gives 12, while 12.05, 100 and
        // 1.000 come back unchanged.
        if (!TextUtils.isEmpty(num)) {
            num = num.trim();
            String end = "0";
            String newNum = num;
            int pIndex = num.lastIndexOf(".");
            int length = num.length();
            // 有两位小数
            if (pIndex >= 0 && pIndex == length - 3) {
                if (num.substring(length - 2, length - 1).equals(end)
                        && num.substring(length - 1, length).equals(end)) {// 小数点后两位都是零，去掉小数点
                    newNum = newNum.substring(0, newNum.length() - 3);
                } else if (num.substring(length - 1, length).equals(end)) {// 去掉小数点后最后一个0
                    newNum = newNum.substring(0, newNum.length() - 1);
                }
            } else if (pIndex >= 0 && pIndex == length - 2) {
                // With a single decimal, a trailing 0 is dropped together with the point.
                if (num.substring(length - 1, length).equals(end)) {
                    newNum = newNum.substring(0, newNum.length() - 2);
                }
            }
            return newNum;
        }
        return num;
    }

    /**
     * Holds a row's views, created once per inflated row and reattached through the view's tag.
     */
    class ProductSupportViewHolder {
        TextView limitView;
        TextView moneyView;
        TextView numberView;
        TextView repayView;

        TextView originalMoneyView;
        TextView typeView;
        TextView remainTypeView;
        TextView remainTimeView;
        TextView supportTypeView;
        LinearLayout imageContainer;

        LinearLayout remainLayout;// 剩余时间
        LinearLayout goPayLayout;
    }




}
