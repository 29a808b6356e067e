/*
 * Binds a list of Product records to seven row layouts for the sponsor's project-management list.
 * getItemViewType turns each product's draft flag, numeric status and, only for status 1, its
 * pre-status into a type code from 0 to 6, and getView uses that one code both to choose which
 * layout to inflate or holder to reuse and to choose which fields to fill. Every bind attaches
 * fresh click listeners that capture that row's project id, phone number or Product and call back
 * into the adapter's package-level helpers. Those helpers start activities on the stored context
 * or forward to the optional customer and share listeners. getViewTypeCount must stay at seven so
 * recycled views only return for rows of the same type.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.CustomerListActivity;
import com.obnolix.zhongchou.activity.MakeAppointmentManagementActivity;
import com.obnolix.zhongchou.activity.OrderManagementActivity;
import com.obnolix.zhongchou.activity.UserQuestionActivity;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.Product;
import com.obnolix.zhongchou.widget.SelectableRoundedImageView;
import com.umeng.fb.FeedbackAgent;

import java.util.ArrayList;

/**
 * @ClassName: ProjectListAdapter
 * @Description: 项目管理列表Adapter
 */
public class ProjectListAdapter extends BaseAdapter {

    /**
     * Callback for the publish-state text in success and financing rows; it receives the tapped
     * row's project id.
     */
    public interface CustomerListener {
        void onCustomerListClick(String pid);
    }

    /**
     * Callback for the share text in financing rows; it receives the row's whole Product object
     * rather than an id.
     */
    public interface ShareListener {
        void onShare(Product product);
    }

    /**
     * Built once from the constructor's context and reused for every row layout inflated in
     * getView.
     */
    private LayoutInflater inflater;

    /**
     * Package-private so the click listeners in this package can read it; every activity launch,
     * the feedback screen and the withdraw toast start from this context.
     */
    Context context;

    /**
     * Shared image loader instance; displayImage fills each row's thumbnail from the product's
     * image URL.
     */
    private ImageLoader imageLoader;

    /**
     * Held by reference, not copied, so changes the caller makes to this list change what the
     * adapter reports; null is allowed and counts as an empty list.
     */
    private ArrayList<Product> products;

    /**
     * Optional and public, and also set through setCustomerListener; publish-state clicks are
     * dropped while it is null.
     */
    public CustomerListener customerListener;

    /**
     * Optional; share clicks in financing rows are dropped while it is null.
     */
    public ShareListener shareListener;

    public void setCustomerListener(CustomerListener customerListener) {
        this.customerListener = customerListener;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Only stores the arguments and prepares the inflater and image loader; no rows are built
     * here, so the context must be able to inflate layouts and start activities later.
     */
    public ProjectListAdapter(Context context, ArrayList<Product> products) {
        this.context = context;
        this.products = products;
        inflater = LayoutInflater.from(this.context);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        if (products != null) {
            return products.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    /**
     * Returns null when the list itself is null; a position outside the list makes ArrayList.get
     * throw IndexOutOfBoundsException.
     */
    public Product getProduct(int position) {
        if (products == null) {
            return null;
        }
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are added or removed before
        // a row.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Codes: 0 draft, 1 success, 2 financing, 3 begun, 4 failed, 5 checking, 6 voided,
        // matching the holder each getView case builds; any product matching no branch ends with
        // this 0.
        int type = 0;
        if (products != null && !products.isEmpty()) {
            Product product = products.get(position);
            // A missing or non-numeric status leaves status at 0, which matches no branch below,
            // so such a product gets type 0 and the draft layout.
            int status = 0;
            try {
                status = Integer.parseInt(product.getStatus());
            } catch (Exception e) {

            }
            int preStatus = 0;
            // Pre-status is parsed only for status 1; for every other status it stays 0 and is
            // never consulted.
            if (status == 1) {
                try {
                    preStatus = Integer.parseInt(product.getPreStatus());
                } catch (Exception e) {

                }
            }
            // The draft flag wins over every status: a draft whose status is "4" still gets type
            // 0.
            if (product.isDraft()) {
                return 0;
            }
            if (status == 1) {
                // Status 1 splits on pre-status: 3, 4 or 6 gives the failed layout and 1, 2 or 5
                // the checking layout; pre-status 0 or any other value returns nothing here and
                // the method ends with type 0. Example: status "1", pre-status "5" returns 5.
                if (preStatus == 0) {

                } else if (preStatus == 3 || preStatus == 6
                        || preStatus == 4) {
                    return 4;
                } else if (preStatus == 1 || preStatus == 2
                        || preStatus == 5) {
                    return 5;
                }
            } else if (status == 4) {
                // Status 4 maps to financing, 5 to success, 2 or 3 to begun, 7 to the failed
                // layout shared with the status-1 failures, and 6 to voided.
                return 2;
            } else if (status == 5) {
                return 1;
            } else if (status == 2 || status == 3) {
                return 3;
            } else if (status == 7) {
                return 4;
            } else if (status == 6) {
                return 6;
            }
        } else {
            // A null or empty list defers to BaseAdapter, which reports type 0.
            return super.getItemViewType(position);
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Has to be one more than the highest code getItemViewType returns (6); ListView sizes its
        // per-type recycle pools from it.
        return 7;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns no view for a null or empty list or for a position at or past the end.
        if (products == null || products.isEmpty() || products.size() <= position) {
            return null;
        }
        // Only the holder matching this row's type is assigned below; the others stay null and are
        // never read by the bind switch.
        DraftViewHolder draftViewHolder = null;// 草稿
        SuccessViewHolder successViewHolder = null;// 融资成功
        BeginViewHolder beginViewHolder = null;// 已经开始
        CheckingViewHolder checkingViewHolder = null;// 审核中
        FailViewHolder failViewHolder = null;// 融资失败
        RealFailViewHolder realFailViewHolder = null;// 已作废
        FinancingViewHolder financingViewHolder = null;// 融资中

        // The type is computed once and drives both the inflate/reuse switch and the bind switch,
        // so the case numbers in all three switches must stay in step.
        int type = getItemViewType(position);
        // With nothing to recycle, inflate the type's layout, look up its child views once and
        // keep them in the view's tag for later reuse.
        if (convertView == null) {
            switch (type) {
                case 0:
                    draftViewHolder = new DraftViewHolder();
                    convertView = inflater.inflate(R.layout.my_sponsor_draft_type, null);
                    draftViewHolder.projectImage = (SelectableRoundedImageView) convertView.findViewById(R.id.project_img);
                    draftViewHolder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
                    convertView.setTag(draftViewHolder);
                    break;
                case 1:
                    successViewHolder = new SuccessViewHolder();
                    convertView = inflater.inflate(R.layout.my_sponsor_financing_success_type, null);
                    successViewHolder.projectImage = (SelectableRoundedImageView) convertView.findViewById(R.id.project_img);
                    successViewHolder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
                    successViewHolder.targetText = (TextView) convertView.findViewById(R.id.target_num_tv);
                    successViewHolder.percentText = (TextView) convertView.findViewById(R.id.already_percent_tv);
                    successViewHolder.datelineLabel = (TextView) convertView.findViewById(R.id.dateline_label);
                    successViewHolder.datelineText = (TextView) convertView.findViewById(R.id.dateline_tv);
                    successViewHolder.customerManagementText = (TextView) convertView.findViewById(R.id.customer_management_tv);
                    successViewHolder.publishStateText = (TextView) convertView.findViewById(R.id.publish_state_tv);
                    successViewHolder.orderManagementText = (TextView) convertView.findViewById(R.id.order_management_tv);
                    successViewHolder.applyWithdrawText = (TextView) convertView.findViewById(R.id.apply_withdraw_tv);
                    convertView.setTag(successViewHolder);
                    break;
                case 2:
                    financingViewHolder = new FinancingViewHolder();
                    convertView = inflater.inflate(R.layout.my_sponsor_financing_type, null);
                    financingViewHolder.projectImage = (SelectableRoundedImageView) convertView.findViewById(R.id.project_img);
                    financingViewHolder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
                    financingViewHolder.targetText = (TextView) convertView.findViewById(R.id.target_num_tv);
                    financingViewHolder.percentText = (TextView) convertView.findViewById(R.id.already_percent_tv);
                    financingViewHolder.datelineLabel = (TextView) convertView.findViewById(R.id.dateline_label);
                    financingViewHolder.datelineText = (TextView) convertView.findViewById(R.id.dateline_tv);
                    financingViewHolder.customerManagementText = (TextView) convertView.findViewById(R.id.customer_management_tv);
                    financingViewHolder.publishStateText = (TextView) convertView.findViewById(R.id.publish_state_tv);
                    financingViewHolder.orderManagementText = (TextView) convertView.findViewById(R.id.order_management_tv);
                    financingViewHolder.shareText = (TextView) convertView.findViewById(R.id.share_tv);

                    convertView.setTag(financingViewHolder);
                    break;
                case 3:
                    beginViewHolder = new BeginViewHolder();
                    convertView = inflater.inflate(R.layout.my_sponsor_begining_type, null);
                    beginViewHolder.projectImage = (SelectableRoundedImageView) convertView.findViewById(R.id.project_img);
                    beginViewHolder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
                    beginViewHolder.targetText = (TextView) convertView.findViewById(R.id.target_num_tv);
                    beginViewHolder.datelineLabel = (TextView) convertView.findViewById(R.id.dateline_label);
                    beginViewHolder.datelineText = (TextView) convertView.findViewById(R.id.dateline_tv);
                    beginViewHolder.dailLayout = (LinearLayout) convertView.findViewById(R.id.dail_layout);
                    beginViewHolder.helpLayout = (LinearLayout) convertView.findViewById(R.id.help_layout);
                    convertView.setTag(beginViewHolder);
                    break;
                case 4:
                    failViewHolder = new FailViewHolder();
                    convertView = inflater.inflate(R.layout.my_sponsor_fail_type, null);
                    failViewHolder.projectImage = (SelectableRoundedImageView) convertView.findViewById(R.id.project_img);
                    failViewHolder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
                    failViewHolder.targetText = (TextView) convertView.findViewById(R.id.target_num_tv);
                    failViewHolder.datelineLabel = (TextView) convertView.findViewById(R.id.dateline_label);
                    failViewHolder.datelineText = (TextView) convertView.findViewById(R.id.dateline_tv);
                    failViewHolder.failText = (TextView) convertView.findViewById(R.id.fail_tv);
                    failViewHolder.dailLayout = (LinearLayout) convertView.findViewById(R.id.dail_layout);
                    failViewHolder.moreReasonLayout = (LinearLayout) convertView.findViewById(R.id.more_reason_layout);
                    failViewHolder.statusImage = (ImageView) convertView.findViewById(R.id.status_img);
                    convertView.setTag(failViewHolder);
                    break;
                case 5:
                    checkingViewHolder = new CheckingViewHolder();
                    convertView = inflater.inflate(R.layout.my_sponsor_checking_type, null);
                    checkingViewHolder.projectImage = (SelectableRoundedImageView) convertView.findViewById(R.id.project_img);
                    checkingViewHolder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
                    checkingViewHolder.targetText = (TextView) convertView.findViewById(R.id.target_num_tv);
                    checkingViewHolder.datelineLabel = (TextView) convertView.findViewById(R.id.dateline_label);
                    checkingViewHolder.datelineText = (TextView) convertView.findViewById(R.id.dateline_tv);
                    checkingViewHolder.dailLayout = (LinearLayout) convertView.findViewById(R.id.dail_layout);
                    checkingViewHolder.messageLayout = (LinearLayout) convertView.findViewById(R.id.message_layout);
                    convertView.setTag(checkingViewHolder);
                    break;
                case 6:
                    realFailViewHolder = new RealFailViewHolder();
                    convertView = inflater.inflate(R.layout.my_sponsor_realy_fail_type, null);
                    realFailViewHolder.projectImage = (SelectableRoundedImageView) convertView.findViewById(R.id.project_img);
                    realFailViewHolder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
                    realFailViewHolder.targetText = (TextView) convertView.findViewById(R.id.target_num_tv);
                    realFailViewHolder.percentText = (TextView) convertView.findViewById(R.id.already_percent_tv);
                    realFailViewHolder.datelineLabel = (TextView) convertView.findViewById(R.id.dateline_label);
                    realFailViewHolder.datelineText = (TextView) convertView.findViewById(R.id.dateline_tv);
                    realFailViewHolder.failText = (TextView) convertView.findViewById(R.id.fail_tv);
                    realFailViewHolder.dailLayout = (LinearLayout) convertView.findViewById(R.id.dail_layout);
                    realFailViewHolder.moreReasonLayout = (LinearLayout) convertView.findViewById(R.id.more_reason_layout);
                    realFailViewHolder.statusImage = (ImageView) convertView.findViewById(R.id.status_img);
                    convertView.setTag(realFailViewHolder);
                    break;

                default:
                    break;
            }
        } else {
            // Because getViewTypeCount keeps types in separate pools, a recycled view always
            // carries the holder class of this type, so the cast of its tag holds.
            switch (type) {
                case 0:
                    draftViewHolder = (DraftViewHolder) convertView.getTag();
                    break;
                case 1:
                    successViewHolder = (SuccessViewHolder) convertView.getTag();
                    break;
                case 2:
                    financingViewHolder = (FinancingViewHolder) convertView.getTag();
                    break;
                case 3:
                    beginViewHolder = (BeginViewHolder) convertView.getTag();
                    break;
                case 4:
                    failViewHolder = (FailViewHolder) convertView.getTag();
                    break;
                case 5:
                    checkingViewHolder = (CheckingViewHolder) convertView.getTag();
                    break;
                case 6:
                    realFailViewHolder = (RealFailViewHolder) convertView.getTag();
                    break;

                default:
                    break;
            }
        }
        // All fields are read up front even though several types use only some of them.
        Product product = products.get(position);
        String name = product.getName();// 项目名称
        String targetMoney = product.getTargetMoney();// 目标金额
        String progress = product.getProgress();// 融资百分比
        String endTime = product.getEndTime();// 结束时间
        String failedReason = product.getFailedReason();// 未成功原因
        String serviceTel = product.getServiceTel();// 客服电话
        String imageUrl = product.getImageUrl();// 缩略图
        String projectID = product.getProjectID();// 项目ID
        String projectType = product.getProjectType();// 项目类型

        // Status and pre-status are parsed again exactly as in getItemViewType, because the failed
        // layout picks its tag icon from them.
        int status = 0;
        try {
            status = Integer.parseInt(product.getStatus());
        } catch (Exception e) {

        }

        int preStatus = 0;
        if (status == 1) {
            try {
                preStatus = Integer.parseInt(product.getPreStatus());
            } catch (Exception e) {

            }
        }

        switch (type) {
            case 0:
                imageLoader.displayImage(imageUrl,
                        draftViewHolder.projectImage);
                draftViewHolder.nameText.setText(name);
                break;
            case 1:
                imageLoader.displayImage(imageUrl,
                        successViewHolder.projectImage);
                successViewHolder.nameText.setText(name);
                // Target gets a currency sign prefix and progress a percent suffix; for example
                // target "5000" and progress "80" show ¥5000 and 80%.
                successViewHolder.targetText.setText("¥" + targetMoney);
                successViewHolder.percentText.setText(progress + "%");
                // A blank end time hides both label and value; otherwise both are made visible
                // again, which a recycled row that had hidden them needs.
                if (AppUtils.isBlank(endTime)) {
                    successViewHolder.datelineLabel.setVisibility(View.GONE);
                    successViewHolder.datelineText.setVisibility(View.GONE);
                } else {
                    successViewHolder.datelineText.setVisibility(View.VISIBLE);
                    successViewHolder.datelineLabel.setVisibility(View.VISIBLE);
                    successViewHolder.datelineText.setText(endTime);
                }
                // Label follows projectType: "1" shows the appointment-management string and "0"
                // the order-management one; any other value leaves whatever text the view already
                // had, while the listener below still routes it to order management.
                if ("1".equals(projectType)) {
                    successViewHolder.orderManagementText.setText(context
                            .getString(R.string.makeappointment_management));
                } else if ("0".equals(projectType)) {
                    successViewHolder.orderManagementText.setText(context
                            .getString(R.string.order_management));
                }
                // New listeners are attached on every bind so a recycled row never keeps the
                // previous product's id, phone number or Product.
                successViewHolder.customerManagementText
                        .setOnClickListener(new SuccessCustomerClickListener(this, projectID));
                successViewHolder.publishStateText
                        .setOnClickListener(new SuccessPublishClickListener(this, projectID));
                successViewHolder.orderManagementText
                        .setOnClickListener(new ManagementClickListener(this, projectType, projectID));
                successViewHolder.applyWithdrawText
                        .setOnClickListener(new ApplyWithdrawClickListener(this));
                break;
            case 2:
                imageLoader.displayImage(imageUrl,
                        financingViewHolder.projectImage);
                financingViewHolder.nameText.setText(name);
                financingViewHolder.targetText.setText("¥" + targetMoney);
                financingViewHolder.percentText.setText(progress + "%");
                if (AppUtils.isBlank(endTime)) {
                    financingViewHolder.datelineLabel.setVisibility(View.GONE);
                    financingViewHolder.datelineText.setVisibility(View.GONE);
                } else {
                    financingViewHolder.datelineLabel
                            .setVisibility(View.VISIBLE);
                    financingViewHolder.datelineText.setVisibility(View.VISIBLE);
                    financingViewHolder.datelineText.setText(endTime);
                }
                if ("1".equals(projectType)) {
                    financingViewHolder.orderManagementText.setText(context
                            .getString(R.string.makeappointment_management));
                } else if ("0".equals(projectType)) {
                    financingViewHolder.orderManagementText.setText(context
                            .getString(R.string.order_management));
                }
                // Financing rows use their own listener classes, but the customer, publish and
                // order taps behave the same as in success rows.
                financingViewHolder.customerManagementText
                        .setOnClickListener(new FinancingCustomerClickListener(this, projectID));
                financingViewHolder.publishStateText
                        .setOnClickListener(new FinancingPublishClickListener(this, projectID));
                // FinancingOrderClickListener wraps a ManagementClickListener, so this tap follows
                // the same "1" rule for appointment versus order management.
                financingViewHolder.orderManagementText
                        .setOnClickListener(new FinancingOrderClickListener(this, projectType, projectID));
                // The share listener gets the bound Product object itself, captured at bind time.
                financingViewHolder.shareText.setOnClickListener(new ShareClickListener(this, product));
                break;
            case 3:
                imageLoader.displayImage(imageUrl,
                        beginViewHolder.projectImage);
                beginViewHolder.nameText.setText(name);
                beginViewHolder.targetText.setText("¥" + targetMoney);
                // Begun rows show no percentage; only the end time and the two action areas are
                // bound.
                if (AppUtils.isBlank(endTime)) {
                    beginViewHolder.datelineLabel.setVisibility(View.GONE);
                    beginViewHolder.datelineText.setVisibility(View.GONE);
                } else {
                    beginViewHolder.datelineLabel.setVisibility(View.VISIBLE);
                    beginViewHolder.datelineText.setVisibility(View.VISIBLE);
                    beginViewHolder.datelineText.setText(endTime);
                }
                // The call area dials serviceTel only when it is not blank; the help area opens
                // the common-questions screen.
                beginViewHolder.dailLayout
                        .setOnClickListener(new BeginDialClickListener(this, serviceTel));
                beginViewHolder.helpLayout
                        .setOnClickListener(new BeginHelpClickListener(this));
                break;
            case 4:
                imageLoader.displayImage(imageUrl,
                        failViewHolder.projectImage);
                failViewHolder.nameText.setText(name);
                failViewHolder.targetText.setText("¥" + targetMoney);
                // A blank failure reason hides the reason text and a non-blank one shows it,
                // resetting visibility that a recycled row may have changed.
                if (AppUtils.isBlank(failedReason)) {
                    failViewHolder.failText.setVisibility(View.GONE);
                } else {
                    failViewHolder.failText.setVisibility(View.VISIBLE);
                    failViewHolder.failText.setText(failedReason + "");
                }
                if (AppUtils.isBlank(endTime)) {
                    failViewHolder.datelineLabel.setVisibility(View.GONE);
                    failViewHolder.datelineText.setVisibility(View.GONE);
                } else {
                    failViewHolder.datelineLabel.setVisibility(View.VISIBLE);
                    failViewHolder.datelineText.setVisibility(View.VISIBLE);
                    failViewHolder.datelineText.setText(endTime);
                }
                // Tag icon for the failed layout. Example: status "1" with pre-status "4" shows
                // the fail-off icon, while status "7" shows the off icon.
                if (status == 1) {
                    if (preStatus == 3 || preStatus == 6
                            || preStatus == 4) {
                        failViewHolder.statusImage
                                .setImageResource(R.drawable.icon_tag_fail_off);
                    }
                } else if (status == 7) {
                    failViewHolder.statusImage
                            .setImageResource(R.drawable.icon_tag_off);
                } else if (status == 6) {
                    failViewHolder.statusImage
                            .setImageResource(R.drawable.icon_tag_already_fail);
                } else {
                    failViewHolder.statusImage
                            .setImageResource(R.drawable.icon_tag_off);
                }
                // Call area dials the service number when non-blank; the more-reason area opens
                // the common-questions screen.
                failViewHolder.dailLayout
                        .setOnClickListener(new FailDialClickListener(this, serviceTel));
                failViewHolder.moreReasonLayout
                        .setOnClickListener(new FailMoreReasonClickListener(this));
                break;
            case 5:
                imageLoader.displayImage(imageUrl,
                        checkingViewHolder.projectImage);
                checkingViewHolder.nameText.setText(name);
                checkingViewHolder.targetText.setText("¥" + targetMoney);
                if (AppUtils.isBlank(endTime)) {
                    checkingViewHolder.datelineLabel.setVisibility(View.GONE);
                    checkingViewHolder.datelineText.setVisibility(View.GONE);
                } else {
                    checkingViewHolder.datelineLabel.setVisibility(View.VISIBLE);
                    checkingViewHolder.datelineText.setVisibility(View.VISIBLE);
                    checkingViewHolder.datelineText.setText(endTime);
                }
                // Call area dials the service number when non-blank; the message area opens the
                // feedback screen.
                checkingViewHolder.dailLayout
                        .setOnClickListener(new CheckingDialClickListener(this, serviceTel));
                checkingViewHolder.messageLayout
                        .setOnClickListener(new CheckingMessageClickListener(this));
                break;
            case 6:
                imageLoader.displayImage(imageUrl,
                        realFailViewHolder.projectImage);
                realFailViewHolder.nameText.setText(name);
                realFailViewHolder.targetText.setText("¥" + targetMoney);
                realFailViewHolder.percentText.setText(progress + "%");
                // Voided rows show the percentage and, when present, the failure reason, with the
                // same hide-or-show rule as the failed layout.
                if (AppUtils.isBlank(failedReason)) {
                    realFailViewHolder.failText.setVisibility(View.GONE);
                } else {
                    realFailViewHolder.failText.setVisibility(View.VISIBLE);
                    realFailViewHolder.failText.setText(failedReason + "");
                }
                if (AppUtils.isBlank(endTime)) {
                    realFailViewHolder.datelineLabel.setVisibility(View.GONE);
                    realFailViewHolder.datelineText.setVisibility(View.GONE);
                } else {
                    realFailViewHolder.datelineLabel
                            .setVisibility(View.VISIBLE);
                    realFailViewHolder.datelineText.setVisibility(View.VISIBLE);
                    realFailViewHolder.datelineText.setText(endTime);
                }

                // The voided layout always shows the already-failed icon, with no status check.
                realFailViewHolder.statusImage
                        .setImageResource(R.drawable.icon_tag_already_fail);
                realFailViewHolder.dailLayout
                        .setOnClickListener(new RealFailDialClickListener(this, serviceTel));
                realFailViewHolder.moreReasonLayout
                        .setOnClickListener(new RealFailMoreReasonClickListener(this));
                break;

            default:
                break;
        }
        return convertView;
    }

    /**
     * Builds a tel: URI from the number and starts ACTION_CALL, which places the call directly and
     * needs the CALL_PHONE permission; the listeners call this only with non-blank numbers.
     */
    void dial(String number) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                + number));
        context.startActivity(intent);
    }

    /**
     * @Description: 打开常见问题
     */
    final void openUserQuestion() {
        Intent intent = new Intent(context, UserQuestionActivity.class);
        context.startActivity(intent);
    }

    /**
     * @Description: 进入用户反馈
     */
    final void startFeedback() {
        // A new FeedbackAgent is created on each call rather than kept on the adapter.
        new FeedbackAgent(context).startFeedbackActivity();
    }

    final void openCustomerList(String pid) {
        Intent intent = new Intent(context, CustomerListActivity.class);
        // The project id travels under the extra key "pid".
        intent.putExtra("pid", pid);
        context.startActivity(intent);
    }

    final void openOrderManagement(String pid) {
        Intent intent = new Intent(context, OrderManagementActivity.class);
        // Extra key "projectID"; keys are case-sensitive, so this is a different key from the
        // "projectid" used for appointment management.
        intent.putExtra("projectID", pid);
        context.startActivity(intent);
    }

    final void openAppointmentManagement(String projectId) {
        Intent intent = new Intent(context, MakeAppointmentManagementActivity.class);
        // Lower-case "projectid" key, unlike openOrderManagement.
        intent.putExtra("projectid", projectId);
        context.startActivity(intent);
    }

    /**
     * Holder for type 0: only the thumbnail and the name are bound.
     */
    private class DraftViewHolder {
        SelectableRoundedImageView projectImage;
        TextView nameText;
    }

    /**
     * Holder for type 1; each of its four action texts gets a fresh listener on every bind.
     */
    private class SuccessViewHolder {
        SelectableRoundedImageView projectImage;
        TextView nameText;
        TextView targetText;
        TextView percentText;
        TextView datelineLabel;
        TextView datelineText;

        TextView customerManagementText;
        TextView publishStateText;
        TextView orderManagementText;
        TextView applyWithdrawText;
    }

    /**
     * Holder for type 2; same views as the success holder but with a share text in place of
     * apply-withdraw.
     */
    private class FinancingViewHolder {
        SelectableRoundedImageView projectImage;
        TextView nameText;
        TextView targetText;
        TextView percentText;
        TextView datelineLabel;
        TextView datelineText;

        TextView customerManagementText;
        TextView publishStateText;
        TextView orderManagementText;
        TextView shareText;
    }

    /**
     * Holder for type 3: no percentage text, plus call and help areas.
     */
    private class BeginViewHolder {
        SelectableRoundedImageView projectImage;
        TextView nameText;
        TextView targetText;
        TextView datelineLabel;
        TextView datelineText;

        LinearLayout dailLayout;
        LinearLayout helpLayout;
    }

    /**
     * Holder for type 4; statusImage shows the tag icon chosen from status and pre-status.
     */
    private class FailViewHolder {
        SelectableRoundedImageView projectImage;
        TextView nameText;
        TextView targetText;
        TextView datelineLabel;
        TextView datelineText;
        TextView failText;

        LinearLayout dailLayout;
        LinearLayout moreReasonLayout;
        ImageView statusImage;
    }

    /**
     * Holder for type 5: call and message areas, with no percentage or failure reason.
     */
    private class CheckingViewHolder {
        SelectableRoundedImageView projectImage;
        TextView nameText;
        TextView targetText;
        TextView datelineLabel;
        TextView datelineText;

        LinearLayout dailLayout;
        LinearLayout messageLayout;
    }

    /**
     * Holder for type 6; the failed holder's views plus a percentage text.
     */
    private class RealFailViewHolder {
        SelectableRoundedImageView projectImage;
        TextView nameText;
        TextView targetText;
        TextView percentText;
        TextView datelineLabel;
        TextView datelineText;
        TextView failText;

        LinearLayout dailLayout;
        LinearLayout moreReasonLayout;
        ImageView statusImage;
    }
}
