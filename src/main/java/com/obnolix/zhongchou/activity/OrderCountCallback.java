/*
 * Turns the counts in a Support reply into three tab badges on MyOrder. The unpaid, paid and
 * delivered counts are each parsed and shown in countText1, countText2 and countText3, and a tab
 * layout is hidden when its count is not positive. A null reply or a failure leaves the badges as
 * they were.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.view.View;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.Support;

class OrderCountCallback extends ApiCallback<Support>
    {

        final MyOrder order;

        OrderCountCallback(MyOrder order)
        {
            super();
            this.order = order;
        }

        @Override
        public void onSuccess(Support support, boolean fromNet)
        {
            // All three badges are updated together, in the order unpaid, paid, delivered.
            if(support != null)
            {
                String count = support.getUnpayCount();
                // A null or non-numeric count is caught and stays 0. Zero or a negative value
                // hides the badge.
                int number = 0;
                try
                {
                    number = Integer.parseInt(count);
                }
                catch(Exception exception) { }
                if(number > 0)
                {
                    order.tabLayout1.setVisibility(View.VISIBLE);
                    // Badge text is capped and padded: 150 shows "99+", 7 shows " 7 " with a space
                    // either side, and 42 is shown as received.
                    if(number > 99)
                        count = "99+";
                    else
                    if(number < 10)
                        count = " " + count + " ";
                    order.countText1.setText(count);
                } else
                {
                    order.tabLayout1.setVisibility(View.GONE);
                }
                // number is reset to 0 before each parse so a bad value cannot inherit the
                // previous count.
                count = support.getPaidCount();
                number = 0;
                try
                {
                    number = Integer.parseInt(count);
                }
                catch(Exception exception1) { }
                if(number > 0)
                {
                    order.tabLayout2.setVisibility(View.VISIBLE);
                    if(number > 99)
                        count = "99+";
                    else
                    if(number < 10)
                        count = " " + count + " ";
                    order.countText2.setText(count);
                } else
                {
                    order.tabLayout2.setVisibility(View.GONE);
                }
                count = support.getDeliveryedCount();
                number = 0;
                try
                {
                    number = Integer.parseInt(count);
                }
                catch(Exception exception2) { }
                if(number > 0)
                {
                    order.tabLayout3.setVisibility(View.VISIBLE);
                    if(number > 99)
                        count = "99+";
                    else
                    if(number < 10)
                        count = " " + count + " ";
                    order.countText3.setText(count);
                } else
                {
                    order.tabLayout3.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Failure is ignored here without the base handling, so the badges keep their last state.
         */
        @Override
        public void onFailure(String errorCode, String errorMessage, Context context)
        {
        }
    }
