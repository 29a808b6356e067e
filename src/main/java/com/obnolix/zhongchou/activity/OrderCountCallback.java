package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.view.View;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.Support;

/**
 * Puts the unpaid, paid and delivered counts into the badges on tabs 1, 2 and 3.
 */
class OrderCountCallback extends ApiCallback<Support>
    {

        final MyOrder order;

        OrderCountCallback(MyOrder myorder)
        {
            super();
            order = myorder;
        }

        @Override
        public void onSuccess(Support support, boolean flag)
        {
            if(support != null)
            {
                String s = support.getUnpayCount();
                // A null or non-numeric count is caught and stays 0. Zero or a negative value
                // hides the badge (8 is GONE).
                int i = 0;
                try
                {
                    i = Integer.parseInt(s);
                }
                catch(Exception exception) { }
                if(i > 0)
                {
                    order.tabLayout1.setVisibility(View.VISIBLE);
                    // Counts above 99 show as "99+". Single digits get a space on each side, so 5
                    // becomes " 5 ". Values 10 to 99 show as sent.
                    if(i > 99)
                        s = "99+";
                    else
                    if(i < 10)
                        s = " " + s + " ";
                    order.countText1.setText(s);
                } else
                {
                    order.tabLayout1.setVisibility(View.GONE);
                }
                s = support.getPaidCount();
                i = 0;
                try
                {
                    i = Integer.parseInt(s);
                }
                catch(Exception exception1) { }
                if(i > 0)
                {
                    order.tabLayout2.setVisibility(View.VISIBLE);
                    if(i > 99)
                        s = "99+";
                    else
                    if(i < 10)
                        s = " " + s + " ";
                    order.countText2.setText(s);
                } else
                {
                    order.tabLayout2.setVisibility(View.GONE);
                }
                s = support.getDeliveryedCount();
                i = 0;
                try
                {
                    i = Integer.parseInt(s);
                }
                catch(Exception exception2) { }
                if(i > 0)
                {
                    order.tabLayout3.setVisibility(View.VISIBLE);
                    if(i > 99)
                        s = "99+";
                    else
                    if(i < 10)
                        s = " " + s + " ";
                    order.countText3.setText(s);
                } else
                {
                    order.tabLayout3.setVisibility(View.GONE);
                }
            }
        }

        /**
         * A failure leaves every badge in its last state.
         */
        @Override
        public void onFailure(String s, String s1, Context context)
        {
        }
    }
