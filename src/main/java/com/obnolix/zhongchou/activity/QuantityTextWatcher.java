/*
 * Recomputes the supporter order amounts on each edit of the quantity field. It keeps the quantity
 * between 1 and maxCount and shows the unit support price, delivery fee and total, each with two
 * decimals.
 */
package com.obnolix.zhongchou.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class QuantityTextWatcher implements TextWatcher {
    final ProductSupporterInfoCheckActivity activity;

    QuantityTextWatcher(ProductSupporterInfoCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int entered;
        int quantity;
        try {
            // Text that isn't a number, such as an empty field, counts as 1. The field itself is
            // left as typed.
            entered = Integer.valueOf(editable.toString()).intValue();
        } catch (NumberFormatException numberformatexception) {
            numberformatexception.printStackTrace();
            entered = 1;
        }
        // The quantity is kept between 1 and the allowed maximum
        quantity = entered;
        if (entered < 1) {
            // Setting the text fires this watcher again with "1", and the nested call shows the
            // same amounts.
            activity.numEdit.setText((new StringBuilder()).append(1).toString());
            quantity = 1;
        }
        if (quantity > activity.maxCount) {
            // Example: with maxCount 5, typing 8 rewrites the field to "5" and prices 5 units. A
            // maxCount below 1 wins over the lower clamp.
            activity.numEdit.setText((new StringBuilder()).append(activity.maxCount).toString());
            quantity = activity.maxCount;
        }
        activity.supportMoneyView.setText((new StringBuilder("\u00a5")).append(String.format("%.2f", new Object[]{Float.valueOf(Float.parseFloat(activity.supportMoney))})).toString());
        activity.transportMoneyView.setText((new StringBuilder("\u00a5")).append(String.format("%.2f", new Object[]{Float.valueOf(Float.parseFloat(activity.deliveryFee))})).toString());
        TextView totalView = activity.totalMoneyView;
        Object formatArgs[] = new Object[1];
        // Delivery is charged per unit. Example: quantity 3, supportMoney "10.5" and deliveryFee
        // "2" give 3 × 10.5 + 3 × 2 = 37.5, shown as "¥37.50".
        formatArgs[0] = Float.valueOf((float) quantity * Float.parseFloat(activity.supportMoney) + (float) quantity * Float.parseFloat(activity.deliveryFee));
        totalView.setText((new StringBuilder("\u00a5")).append(String.format("%.2f", formatArgs)).toString());
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
