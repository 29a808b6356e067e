/*
 * Feeds a list with two kinds of row built from Friends3Vo items. An entry with a non-null title
 * becomes a heading row; any other entry becomes a friend row with avatar, name and status text.
 * Each kind has its own layout and holder, and a view type count of 2 makes the list recycle a
 * view only into a row of the same kind. A tap on a friend row's status goes to
 * FriendActionClickListener. addFriend posts an add-friend request for a given friend and passes
 * the tapped view on to SendRequestCallback.
 */
package com.obnolix.zhongchou.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.AddFriendsSinaActivity;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.Friends3Vo;
import com.obnolix.zhongchou.vo.RequestVo;

import java.util.ArrayList;
import java.util.HashMap;

public class AddFriendsAdapter extends BaseAdapter {
    private ArrayList<Friends3Vo> friends;
    /**
     * View type ids must lie between 0 and getViewTypeCount() - 1, which is why these are 0 and 1.
     */
    private final int friendViewType = 0;
    private final int titleViewType = 1;
    AddFriendsSinaActivity activity;

    private DisplayImageOptions displayOptions;

    public AddFriendsAdapter(AddFriendsSinaActivity activity, ArrayList<Friends3Vo> friends) {
        this.friends = friends;
        this.activity = activity;

        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageOnFail(R.drawable.ic_stub)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        return friends != null ? friends.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return friends != null ? friends.get(position) : null;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // An entry with a title set renders the heading layout even if it also holds a friend;
        // only entries with a null title show friend data.
        return friends.get(position).getTitle() == null ? friendViewType : titleViewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendViewHolder holder = null;
        TitleViewHolder titleHolder = null;
        Friends3Vo friend = friends.get(position);
        int type = getItemViewType(position);

        View view = null;
        if (type == friendViewType) {

            if (convertView == null) {
                holder = new FriendViewHolder();

                view = View.inflate(activity, R.layout.add_friends_item_type1, null);

                holder.image = (ImageView) view.findViewById(R.id.add_img);
                holder.name = (TextView) view.findViewById(R.id.add_name);
                holder.state = (TextView) view.findViewById(R.id.add_state);

                holder.addImage = view.findViewById(R.id.friend_addimg);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (FriendViewHolder) view.getTag();
            }

            // Every field is rebound on each call, because a recycled view still holds the
            // previous row's avatar, name and status.
            ImageLoader.getInstance().displayImage(friend.getFriend().getAvatar(), holder.image,
                    displayOptions);
            holder.name.setText(friend.getFriend().getUserName());
            String status = friend.getType();
            holder.state.setText(status);

            // Hidden first so a recycled row does not keep the add icon; only the second status
            // label below turns it back on.
            holder.addImage.setVisibility(View.GONE);

            // The status string is compared with three fixed labels. A match sets the text colour,
            // and only the second label also shows the add icon.
            if ("已添加".equals(status)) {
                holder.state.setTextColor(activity.getResources().getColor(R.color.dynamic_gray2));
            } else if ("添加".equals(status)) {
                holder.addImage.setVisibility(View.VISIBLE);
                holder.state.setTextColor(activity.getResources().getColor(R.color.main_blue_background));
            } else if ("邀请".equals(status)) {
                holder.state.setTextColor(activity.getResources().getColor(R.color.color2));
            }

            // The friend rides on the status view's tag, and a fresh listener is attached on each
            // bind. A tap therefore acts on the row's current friend, not on the one the view was
            // first built for.
            holder.state.setTag(friend);
            holder.state.setOnClickListener(new FriendActionClickListener(this));

        } else if (type == titleViewType) {
            if (convertView == null) {
                titleHolder = new TitleViewHolder();
                view = View.inflate(activity, R.layout.add_friends_item_type2, null);
                titleHolder.title = (TextView) view.findViewById(R.id.add_sina_title);
                view.setTag(titleHolder);
            } else {
                view = convertView;
                titleHolder = (TitleViewHolder) view.getTag();
            }

            titleHolder.title.setText(friend.getTitle());
        }

        return view;
    }

    class FriendViewHolder {
        ImageView image;
        TextView name;
        TextView state;
        View addImage;
    }

    class TitleViewHolder {
        TextView title;
    }

    /**
     * Shows the loading dialog, then submits a POST to "user/addfriend" carrying the friend's
     * userID with obj set to Object.class. The passed view goes to SendRequestCallback together
     * with this adapter.
     */
    final void addFriend(View view, Friends3Vo friend) {
        LoadingDialogUtil.showLoading(activity);

        RequestVo vo = new RequestVo();
        vo.requestUrl = "user/addfriend";
        vo.context = activity;
        vo.requestDataMap = new HashMap<>();

        vo.requestDataMap.put("userID", friend.getFriend().getUserID());

        vo.obj = Object.class;

        NetRequest.submitTask(vo, new SendRequestCallback(this, view), "post");
    }
}
