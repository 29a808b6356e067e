/*
 * Shows user search results, with each row holding an avatar loaded through the shared image
 * loader and the user's name. Rows come from the UsersVo given at construction, and a null UsersVo
 * gives an empty list.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.UserVo;
import com.obnolix.zhongchou.vo.UsersVo;

public class UserSearchAdapter extends BaseAdapter {
	private UsersVo users;
	private Context context;
	private DisplayImageOptions options;

	public UserSearchAdapter(Context context,UsersVo users) {
		this.users = users;
		this.context = context;

		// Uses the stub image while loading and on failure, caches on disk and honors EXIF
		// orientation. RGB_565 bitmaps use 2 bytes per pixel instead of 4.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
		.showImageOnFail(R.drawable.ic_stub)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	@Override
	public int getCount() {
		return users != null ? users.getUsers().size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return users != null ? users.getUsers().get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The list only calls this for positions below getCount, which is 0 when users is null.
		UserVo user = users.getUsers().get(position);
		UserHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(this.context, R.layout.user_search_result_item,
					null);
			holder = new UserHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.user_search_result_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.user_search_result_text);

			convertView.setTag(holder);
		} else {
			holder = (UserHolder) convertView.getTag();
		}
		// Called on every bind, so a recycled row's image view is pointed at this user's avatar
		// URL.
		ImageLoader.getInstance().displayImage(user.getAvatar(),
				holder.image, options);
		holder.name.setText(user.getUserName());
		return convertView;
	}

	class UserHolder {
		ImageView image;
		TextView name;
	}
}
