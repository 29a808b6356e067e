/*
 * Builds contact data for sharing: sendSms opens a messaging app aimed at one number with a preset
 * share text, and getContacts reads phone rows from the contacts provider. Each row not already
 * seen by its _id becomes a FriendVo with the name, the digits taken from the number, and a sort
 * key made from the name.
 */
package com.obnolix.zhongchou.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.FriendVo;

import java.util.ArrayList;
import java.util.List;

public class ContactsUtil {

    /**
     * The mobile value is concatenated into an smsto: URI, so any object is accepted through its
     * string form; the body comes from the sms_share_info resource.
     */
    public static void sendSms(Object mobile, Context context) {
        Uri uri = Uri.parse("smsto:" + mobile);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", context.getString(R.string.sms_share_info));
        context.startActivity(intent);
    }


    /**
     * 获取系统联系人,包含姓名、手机号和序列号
     */
    public static List<FriendVo> getContacts(Context mContext) {
        List<FriendVo> friendVoList = new ArrayList<FriendVo>();
        // Any exception from here on is printed and swallowed, so the caller gets whatever rows
        // were built so far, or an empty list.
        try {
            List<String> idList = new ArrayList<String>();
            Uri myUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            Cursor cursor;
            // Release strings containing 2.1 query without the sort_key column and without an
            // order; all others are sorted ascending by sort_key.
            if (Build.VERSION.RELEASE != null
                    && Build.VERSION.RELEASE.contains("2.1")) {
                cursor = mContext.getContentResolver().query(myUri,
                        new String[]{"display_name", "data1", "_id"}, null,
                        null, null);
            } else {
                cursor = mContext.getContentResolver().query(
                        myUri,
                        new String[]{"display_name", "data1", "_id",
                                "sort_key"}, null, null, "sort_key");// 升序排序
            }
            // A null cursor leaves the list empty.
            if (cursor != null) {
                try {
                int count = cursor.getCount();
                for (int i = 0; i < count; i++) {
                    cursor.moveToPosition(i);
                    String name = cursor.getString(0);// 获取联系人姓名
                    String number = cursor.getString(1);// 获取电话号码
                    String rawContactId = cursor.getString(2);// 获取rawContactId

                    boolean isPush = false;
                    // Linear scan of ids already taken, so a repeated _id keeps only its first
                    // row.
                    for (int j = 0; j < idList.size(); j++) {
                        if (idList.get(j).equals(rawContactId)) {
                            isPush = true;
                        }
                    }
                    if (!isPush) { // 该rawContactId尚未添加
                        idList.add(rawContactId);
                        FriendVo friendVo = new FriendVo();
                        friendVo.setContact_name(name);
                        // The stored contact info is the number after AppUtils.extractDigits, not
                        // the raw provider value.
                        friendVo.setContact_info(AppUtils.extractDigits(number));
                        friendVo.setRawContactId(rawContactId);
                        friendVo.setHeaderUrl("");
                        // The sort key is the uppercased FULL conversion of the name, or an empty
                        // string when the conversion returns null.
                        String sort = TextUtil.getSortLetter(friendVo.getContact_name());
                        friendVo.setSort(sort);
                        friendVoList.add(friendVo);

                    }
                }
                } finally {
                    // Runs whether the loop finishes or throws, so the cursor is released before
                    // the outer catch.
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return friendVoList;

    }

}
