/*
 * Renders the list of return options shown on a product's return screen. getView binds each
 * ProductSupportContent to a recycled row. A row shows the title, a supporter or appointment
 * count, the price with an optional discount and countdown, a quota label, colouring for
 * highlighted and sold-out items, thumbnail images and a lottery badge. Two flags set from
 * outside, appointmentMode and highlighted, change the wording and colours of every row from its
 * next bind on. Taps go to small listener classes that call the activity or openSupporterList.
 * stripTrailingZeros and formatRemainTime format the prices and countdowns.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.ReturnActivity;
import com.obnolix.zhongchou.activity.SupporterListActivity;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.DiscountData;
import com.obnolix.zhongchou.vo.ImageUnit;
import com.obnolix.zhongchou.vo.ProductSupportContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 回报列表的数据适配器
 */
public class SupportListAdapter extends BaseAdapter {

    /**
     * The Activity.
     */
    ReturnActivity activity;// 获取回报界面的实例
    /**
     * The Product id.
     */
    String productId;
    /**
     * May be null: getCount then reports zero. getItem and getView index it directly, so they are
     * only reached when it is set.
     */
    private ArrayList<ProductSupportContent> supportContents;// 创建集合
    /**
     * Thumbnails get 3dp rounded corners, a default image while loading or after a failure, and
     * disc caching.
     */
    private DisplayImageOptions imageOptions;// 创建图片加载实例
    /**
     * When true, every row uses colour14 and the rounded_no_support background whatever its own
     * counts, and the sold-out branch below is skipped.
     */
    private boolean highlighted = false;
    /**
     * When true, rows whose item type is not "2" use appointment wording instead of support
     * wording.
     */
    private boolean appointmentMode;

    /**
     * Instantiates a new Support list adapter.
     *
     * @param activity        the activity
     * @param supportContents the support contents
     * @param product_id      the product id
     */
    public SupportListAdapter(final ReturnActivity activity,
                              final ArrayList<ProductSupportContent> supportContents, String product_id) {
        this.productId = product_id;
        this.activity = activity;
        this.supportContents = supportContents;
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.draft_defimg)
                .showImageOnFail(R.drawable.draft_defimg).displayer(new RoundedBitmapDisplayer(AppUtils.dipToPx(activity, 3.0F)))
                .cacheOnDisc(true).build();
    }

    public int getCount() {
        // A null list is treated as empty, so the ListView asks for no rows.
        return supportContents == null ? 0 : supportContents.size();
    }

    public Object getItem(int pos) {
        // Returns the content object itself, unlike RequestAddFriendAdapter, which returns its
        // cached row view.
        return supportContents.get(pos);
    }

    public long getItemId(int pos) {
        return pos;
    }

    @SuppressWarnings("deprecation")
    public View getView(final int pos, View convertView, ViewGroup group) {
        final ProductSupportContent content = supportContents.get(pos);
        SupportViewHolder viewHolder;
        // A new row looks each view up once and keeps them in a holder stored as the tag. A
        // recycled row reuses that holder, so any text, visibility or colour not set below keeps
        // the value left by the row's earlier item.
        if (convertView == null) {
            SupportViewHolder viewHolder11 = new SupportViewHolder();
            convertView = View.inflate(activity, R.layout.support_list_item, null);
            viewHolder = new SupportViewHolder();

            viewHolder.limitText = (TextView) convertView.findViewById(R.id.support_limits);
            viewHolder.moneyText = (TextView) convertView.findViewById(R.id.support_moneys);
            viewHolder.lotteryImage = (ImageView) convertView.findViewById(R.id.lottery_iv);
            viewHolder.numberText = (TextView) convertView.findViewById(R.id.support_numbers);
            viewHolder.repayText = (TextView) convertView.findViewById(R.id.support_repay);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.support_title_tv);
            viewHolder.originalMoneyText = (TextView) convertView.findViewById(R.id.original_moneys);
            viewHolder.typeText = (TextView) convertView.findViewById(R.id.type_text);
            viewHolder.remainTypeText = (TextView) convertView.findViewById(R.id.remain_type);
            viewHolder.remainTimeText = (TextView) convertView.findViewById(R.id.remain_time);
            viewHolder.supportTypeText = (TextView) convertView.findViewById(R.id.support_type);
            viewHolder.imageContainer = (LinearLayout) convertView.findViewById(R.id.support_img_container);
            viewHolder.remainLayout = (LinearLayout) convertView.findViewById(R.id.remain_layout);
            viewHolder.goPayLayout = (LinearLayout) convertView.findViewById(R.id.go_pay_layout);
            // position is set to 0 here and changed nowhere in this file, so getType reports 0 for
            // every row.
            viewHolder.position = 0;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SupportViewHolder) convertView.getTag();
        }
        viewHolder.repayText.setText(content.getRepay());
        // The title view is hidden for an empty or null title, so a recycled row never shows an
        // old title.
        if (!AppUtils.isEmptyOrNull(content.getTitle())) {
            viewHolder.titleText.setVisibility(View.VISIBLE);
            viewHolder.titleText.setText(content.getTitle() + "");
        } else {
            viewHolder.titleText.setVisibility(View.GONE);
        }

        // Type "2" items always use support wording. Other items use it only when appointmentMode
        // is off.
        if (!appointmentMode || "2".equals(content.getItemType())) {
            // 支持
            Spannable caption = new SpannableString(activity.getString(R.string.people_supported) + " "
                    + content.getSupportCount());
            // The count starts one character after the label, past the space. For a 4-character
            // label and count "12": start is 5 and end is 7, so the bold span covers only the
            // digits.
            int start = activity.getString(R.string.people_supported).length() + 1;
            int end = (start + String.valueOf(content.getSupportCount()).length());
            caption.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Sold out means a type other than "2", a limit above 0, and a supporter count at or
            // above the limit. With limit 10, count 10 is sold out and count 9 is not, and limit 0
            // never counts as sold out. Both values are parsed as integers, so non-numeric text
            // throws NumberFormatException. Short-circuiting skips parsing when highlighted is
            // true or the type is "2".
            if (highlighted || (!"2".equals(content.getItemType()) && Integer.parseInt(content.getLimit()) > 0
                    && Integer.parseInt(content.getLimit()) <= Integer.parseInt(content.getSupportCount()))) {
                caption.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color14)), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.numberText.setText(caption);
            viewHolder.supportTypeText.setText(R.string.lsupport);
        } else {

            // 预约
            Spannable caption = new SpannableString(activity.getString(R.string.people_makeappointment) + " "
                    + content.getSupportCount());
            int start = activity.getString(R.string.people_makeappointment).length() + 1;
            // This branch adds no bold span; only the colour span below, when it applies, marks
            // the count.
            int end = (start + content.getSupportCount().length());

            if (highlighted || (!"2".equals(content.getItemType()) && Integer.parseInt(content.getLimit()) > 0
                    && Integer.parseInt(content.getLimit()) <= Integer.parseInt(content.getSupportCount()))) {
                caption.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color14)), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.numberText.setText(caption);
            viewHolder.supportTypeText.setText(R.string.makeappointment);
        }

        // 无私支持：显示无私支持文案，隐藏价格与限额
        if ("2".equals(content.getItemType())) {
            viewHolder.moneyText.setText(R.string.selfless_support);
            viewHolder.originalMoneyText.setVisibility(View.GONE);
            viewHolder.typeText.setVisibility(View.GONE);
            viewHolder.remainLayout.setVisibility(View.GONE);
            viewHolder.limitText.setVisibility(View.GONE);
        } else {
            // A limit of 0 means unlimited, so no quota label is shown. A reached limit sets the
            // full text and grey background but still hides the label. Only a limit above the
            // current count shows it, e.g. limit 50 with 20 supporters shows the limit text with
            // 50.
            if (Integer.parseInt(content.getLimit()) == 0) {
                viewHolder.limitText.setText("");
                viewHolder.limitText.setVisibility(View.GONE);
            } else if (Integer.parseInt(content.getLimit()) > 0
                    && Integer.parseInt(content.getLimit()) <= Integer.parseInt(content.getSupportCount())) {
                viewHolder.limitText.setText(activity.getString(R.string.fulled));
                viewHolder.limitText.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.state_grey));
                viewHolder.limitText.setVisibility(View.GONE);
            } else {
                viewHolder.limitText.setText(activity.getString(R.string.limit) + content.getLimit()
                        + activity.getString(R.string.oneshare));
                viewHolder.limitText.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.state_full));
                viewHolder.limitText.setVisibility(View.VISIBLE);

            }
            // Without discount data only the original price is shown, and every discount view is
            // hidden.
            DiscountData discount = content.getDiscountData();
            if (discount == null) {
                viewHolder.moneyText.setText(activity.getString(R.string.rmb_)
                        + stripTrailingZeros(content.getOriginalPrice()));
                viewHolder.originalMoneyText.setVisibility(View.GONE);
                viewHolder.typeText.setVisibility(View.GONE);
                viewHolder.remainLayout.setVisibility(View.GONE);
            } else {

                viewHolder.typeText.setVisibility(View.VISIBLE);
                viewHolder.originalMoneyText.setVisibility(View.VISIBLE);
                viewHolder.typeText.setText(discount.getName());

                // With isCountDown "1", the promotion phase comes from content.getState(). State 0
                // means not started, 1 means running, 2 means ended, and 3 means the phase is
                // still to be worked out from the server times.
                if ("1".equals(discount.getIsCountDown())) {
                    viewHolder.remainLayout.setVisibility(View.VISIBLE);
                    int startTime = content.getStartRemainTime();
                    int endTime = content.getEndRemainTime();

                    // Before the start, the original price is the main price. The promotion price
                    // is written into originalMoneyText, but that view is then hidden, and the
                    // countdown shows the seconds left until the start.
                    if (content.getState() == 0) {
                        viewHolder.moneyText.setText(activity.getString(R.string.rmb_)
                                + stripTrailingZeros(content.getOriginalPrice()));
                        viewHolder.originalMoneyText.setText(activity.getString(R.string.rmb_)
                                + stripTrailingZeros(discount.getPromotionPrice()));
                        viewHolder.remainTypeText.setText(activity.getString(R.string.remain_start));
                        viewHolder.remainTimeText.setText(formatRemainTime(startTime));
                        // setFlags replaces every paint flag, so this removes any strike-through
                        // left from a recycled row.
                        viewHolder.originalMoneyText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                        viewHolder.originalMoneyText.setTextColor(Color.RED);
                        viewHolder.originalMoneyText.setVisibility(View.GONE);
                    } else if (content.getState() == 1) {
                        viewHolder.moneyText.setText(activity.getString(R.string.rmb_)
                                + stripTrailingZeros(discount.getPromotionPrice()));
                        viewHolder.originalMoneyText.setText(activity.getString(R.string.rmb_)
                                + stripTrailingZeros(content.getOriginalPrice()));
                        viewHolder.remainTypeText.setText(activity.getString(R.string.remain_end));
                        viewHolder.remainTimeText.setText(formatRemainTime(endTime));
                        viewHolder.originalMoneyText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中横线
                        viewHolder.originalMoneyText.setTextColor(activity.getResources().getColor(R.color.text_color3));

                    } else if (content.getState() == 2) {
                        viewHolder.moneyText.setText(activity.getString(R.string.rmb_)
                                + stripTrailingZeros(content.getOriginalPrice()));
                        viewHolder.originalMoneyText.setVisibility(View.GONE);
                        viewHolder.remainLayout.setVisibility(View.GONE);
                        viewHolder.typeText.setVisibility(View.GONE);
                    } else if (content.getState() == 3) {
                        String nowtime = discount.getNowTime();
                        String starttime = discount.getStartTime();
                        String endtime = discount.getEndTime();
                        try {
                            int nowTime = Integer.parseInt(nowtime);
                            int startTime1 = Integer.parseInt(starttime);
                            int endTime1 = Integer.parseInt(endtime);
                            // Example: now 1000, start 1600, end 5000 gives 600 and 4000, so the
                            // state becomes 0. With now 2000 the values are -400 and 3000, so the
                            // state becomes 1, and with now 6000 both are negative, giving state
                            // 2.
                            int startremainTime = startTime1 - nowTime;
                            int endremainTime = endTime1 - nowTime;
                            content.setStartRemainTime(startremainTime);
                            content.setEndRemainTime(endremainTime);
                            // A start exactly equal to now (remaining 0) still counts as not
                            // started.
                            if (startremainTime >= 0) {
                                content.setState(0);
                            } else if (endremainTime >= 0) {
                                content.setState(1);
                            } else if (endremainTime < 0) {
                                content.setState(2);
                            }
                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Without a countdown, the promotion price is the main price and the original
                    // price is shown struck through, here without the currency prefix.
                    viewHolder.originalMoneyText.setTextColor(activity.getResources().getColor(R.color.text_color3));
                    viewHolder.moneyText.setText(activity.getString(R.string.rmb_)
                            + stripTrailingZeros(discount.getPromotionPrice()));
                    viewHolder.originalMoneyText.setText(stripTrailingZeros(content.getOriginalPrice()));
                    viewHolder.remainLayout.setVisibility(View.GONE);
                    viewHolder.originalMoneyText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }
        }

        // Precedence is highlighted, then sold out, then normal. Each branch sets all three text
        // colours and the button background, so a recycled row takes on the current item's style.
        if (highlighted) {
            viewHolder.moneyText.setTextColor(activity.getResources().getColor(R.color.color14));
            viewHolder.repayText.setTextColor(activity.getResources().getColor(R.color.color14));
            viewHolder.numberText.setTextColor(activity.getResources().getColor(R.color.color14));
            if (!appointmentMode || "2".equals(content.getItemType())) {
                viewHolder.supportTypeText.setText(R.string.lsupport);
            } else {
                viewHolder.supportTypeText.setText(R.string.lmakeappointment);
            }
            viewHolder.supportTypeText.setBackgroundResource(R.drawable.rounded_no_support);
        } else if (!"2".equals(content.getItemType()) && Integer.parseInt(content.getLimit()) > 0
                && Integer.parseInt(content.getLimit()) <= Integer.parseInt(content.getSupportCount())) {
            viewHolder.moneyText.setTextColor(activity.getResources().getColor(R.color.color14));
            viewHolder.repayText.setTextColor(activity.getResources().getColor(R.color.color14));
            viewHolder.numberText.setTextColor(activity.getResources().getColor(R.color.color14));
            viewHolder.supportTypeText.setText(R.string.fulled);
            viewHolder.supportTypeText.setBackgroundResource(R.drawable.rounded_no_support);
        } else {
            viewHolder.moneyText.setTextColor(activity.getResources().getColor(R.color.color11));
            viewHolder.repayText.setTextColor(activity.getResources().getColor(R.color.black));
            viewHolder.numberText.setTextColor(activity.getResources().getColor(R.color.color13));
            if (!appointmentMode || "2".equals(content.getItemType())) {
                viewHolder.supportTypeText.setText(R.string.lsupport);
            } else {
                viewHolder.supportTypeText.setText(R.string.lmakeappointment);
            }
            viewHolder.supportTypeText.setBackgroundResource(R.drawable.rounded_support);
        }
        // Reset on every bind so a recycled row does not keep another background.
        convertView.setBackgroundColor(Color.WHITE);

        // 数据绑定回报的初始图片
        viewHolder.imageContainer.removeAllViews();
        final ArrayList<String> imgs = content.getImageUrls();
        // lists mirrors imgs as ImageUnit objects in the same order, so an index into imgs also
        // picks the matching entry in the gallery list.
        final List lists = new ArrayList<ImageUnit>();
        if(imgs != null && imgs.size() > 0){
            for (String url : imgs) {
                ImageUnit unit = new ImageUnit();
                unit.setImageUrl(url);
                lists.add(unit);
                }
        }
        if (imgs == null || imgs.size() == 0) {
            viewHolder.imageContainer.setVisibility(View.GONE);
        } else {

            viewHolder.imageContainer.setVisibility(View.VISIBLE);
            LayoutInflater inflaters = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(AppUtils.dipToPx(activity, 74.0F),
                    AppUtils.dipToPx(activity, 74.0F));
            for (String url : imgs) {
                View vi = inflaters.inflate(R.layout.add_init_img, null);
                ImageView iv = (ImageView) vi.findViewById(R.id.init_return_img);
                // URLs starting with "http" load through ImageLoader. Anything else is treated as
                // a local file path and decoded directly on this thread.
                if (url.startsWith("http")) {
                    ImageLoader.getInstance().displayImage(url, iv, imageOptions);
                } else {
                    iv.setImageBitmap(BitmapFactory.decodeFile(url));
                }
                // Every thumbnail of the row shares the same imgs and lists, and only the tapped
                // URL differs.
                iv.setOnClickListener(new PhotoClickListener3(this, imgs, url, lists));
                viewHolder.imageContainer.addView(vi, parms);
            }
        }

        // These listeners are recreated on each bind so they refer to this row's current content
        // and position.
        viewHolder.supportTypeText.setOnClickListener(new SupportClickListener2(this, content, pos));
        viewHolder.numberText.setOnClickListener(new SupporterClickListener4(this, content));

        // Return type "4" shows the lottery badge; every other type hides it.
        if ("4".equals(content.getReturn_type())) {
            viewHolder.lotteryImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lotteryImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 将剩余秒数格式化为天数或时:分:秒
     */
    @SuppressWarnings("boxing")
    private String formatRemainTime(int times) {
        // Values of one day or more show whole days only, e.g. 200000 s gives 2天. Smaller values
        // show zero-padded hours, minutes and seconds, e.g. 3725 s gives 01:02:05. Hours stay
        // below 24 in this branch.
        String returnTime;
        int day = times / (24 * 3600);
        if (day > 0) {
            returnTime = day + "天";
        } else {
            StringBuilder builder = new StringBuilder();
            int hour = (times / (60 * 60));
            if (hour < 10) {
                builder.append("0");
            }
            builder.append(hour);
            builder.append(":");
            int minute = (times % (60 * 60) / 60);
            if (minute < 10) {
                builder.append("0");

            }
            builder.append(minute);
            builder.append(":");
            int second = ((times % (60 * 60)) % 60);
            if (second < 10) {
                builder.append("0");
            }
            builder.append(second);
            returnTime = builder.toString();
        }
        return returnTime;
    }

    /**
     * 去掉多余的0
     *
     * @param price the price
     * @return string
     */
    public static String stripTrailingZeros(String price) {

        // Null or empty input is returned as given. Otherwise the text is trimmed and only the
        // last '.' counts. For example, "12.00" becomes "12", "12.50" becomes "12.5" and "12.0"
        // becomes "12". "12.05" and "12.000" are returned trimmed but otherwise unchanged.
        if (!TextUtils.isEmpty(price)) {
            price = price.trim();
            int pointIndex = price.lastIndexOf(".");
            int priceLength = price.length();

            if (pointIndex >= 0 && pointIndex == priceLength - 3) {
                // 如果最后两位都是0
                if (price.substring(priceLength - 2, priceLength - 1).equals("0")
                        && price.substring(priceLength - 1, priceLength).equals("0")) {
                    price = price.substring(0, price.length() - 3);
                }
                // 如果只有最后一位是0
                else if (price.substring(priceLength - 1, priceLength).equals("0")) {
                    price = price.substring(0, price.length() - 1);
                }
            }
            // 如果只有一位小数且为0
            else if (pointIndex >= 0 && pointIndex == priceLength - 2) {
                if (price.substring(priceLength - 1, priceLength).equals("0")) {
                    price = price.substring(0, price.length() - 2);
                }
            }
        }

        return price;
    }

    /**
     * Sets appointment mode.
     *
     * @param appointmentmode the appointmentmode
     */
    public void setAppointmentMode(boolean appointmentmode) {
        // Rows already on screen keep their wording until they are bound again.
        this.appointmentMode = appointmentmode;
    }

    /**
     * Sets highlighted.
     *
     * @param highlighted the highlighted
     */
    public void setHighlighted(final boolean highlighted) {
        // Like appointmentMode, this is read only during getView, so visible rows change only on
        // their next bind.
        this.highlighted = highlighted;
    }

    /**
     * 打开支持者列表，没有支持者时给出提示
     *
     * @param productId the product id
     * @param supportContent the support content
     */
    final void openSupporterList(final String productId, final ProductSupportContent supportContent) {
        // The null checks come first so the count is parsed only for real content. A count of zero
        // or below shows the no-supporters toast, and a non-numeric count throws
        // NumberFormatException.
        if (productId == null || supportContent == null || Integer.parseInt(supportContent.getSupportCount()) <= 0) {
            ToastUtil.showToastRes(activity, R.string.no_support_list);
            return;
        }
        final Intent intent = new Intent(activity, SupporterListActivity.class);
        intent.putExtra("pid", productId);
        intent.putExtra("itemID", supportContent.getItemID());
        // The supporter list receives the product ID, the item's ID and the fixed type
        // "supporter".
        intent.putExtra("type", "supporter");
        activity.startActivity(intent);
    }

    /**
     * The type Support view holder.
     *
     */
    class SupportViewHolder implements ProductDetailListAdapter.TypedItem {
        /**
         * The Limit text.
         */
        TextView limitText;
        /**
         * The Money text.
         */
        TextView moneyText;
        /**
         * The Number text.
         */
        TextView numberText;
        /**
         * The Repay text.
         */
        TextView repayText;
        /**
         * The Original money text.
         */
        TextView originalMoneyText;
        /**
         * The Type text.
         */
        TextView typeText;
        /**
         * The Remain type text.
         */
        TextView remainTypeText;
        /**
         * The Remain time text.
         */
        TextView remainTimeText;
        /**
         * The Support type text.
         */
        TextView supportTypeText;
        /**
         * The Title text.
         */
        TextView titleText;
        /**
         * The Image container.
         */
        LinearLayout imageContainer;
        /**
         * The Remain layout.
         */
        LinearLayout remainLayout;
        /**
         * The Go pay layout.
         */
        LinearLayout goPayLayout;
        /**
         * The Lottery image.
         */
        ImageView lotteryImage;
        /**
         * The Position.
         */
        int position;

        /**
         * Reports the stored position, which getView sets to 0 for every holder.
         */
        @Override
        public int getType() {
            return position;
        }
    }
}
