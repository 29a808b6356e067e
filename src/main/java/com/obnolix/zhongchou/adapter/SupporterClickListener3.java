/*
 * Opens SupporterInfoActivity for the supporter at the captured position, passing that supporter's
 * user id, name and avatar URL as the "uid", "name" and "url" extras. The list is read again at
 * tap time, so it must still hold that position.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Intent;
import android.view.View;

import com.obnolix.zhongchou.activity.SupporterInfoActivity;

class SupporterClickListener3 implements View.OnClickListener {

    final SupporterAdapter2 adapter;
    private final int position;

    SupporterClickListener3(SupporterAdapter2 supporterAdapter2, int position) {
        this.adapter=supporterAdapter2;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 点击的不是当前用户时跳转到支持人信息页面
        if (!adapter.app.getCurrentUserId().equals(adapter.supporters.get(position).getUserID())) {
            Intent toSupporter = new Intent(adapter.context, SupporterInfoActivity.class);
            toSupporter.putExtra("uid", adapter.supporters.get(position).getUserID());
            toSupporter.putExtra("name", adapter.supporters.get(position).getName());
            toSupporter.putExtra("url", adapter.supporters.get(position)
                    .getHeaderUrl());
            adapter.context.startActivity(toSupporter);
        }
    }
}
