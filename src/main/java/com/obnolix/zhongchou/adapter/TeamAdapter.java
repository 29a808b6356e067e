/*
 * Binds a list of team members to rows showing a photo, the name joined to the title with a
 * hyphen, and an introduction, with the creator badge on the first row. Rows are inflated from one
 * layout and reused as they scroll. Every field is set again on each call, so a recycled row
 * carries nothing over from the member it showed before.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.YSHMember;

import java.util.List;

/**
 * The team of a partner project, under the project page's header (FirstProjectActivity). Rows
 * look like the equity team list (TeamMemberAdapter): photo, "name-title", introduction, and the
 * creator badge on the first member.
 */
public class TeamAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<YSHMember> members;
	/**
	 * The default head image shows both while a photo loads and when it fails; photos are cached
	 * on disk.
	 */
	private final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ysh_head_default).showImageOnFail(R.drawable.ysh_head_default)
			.cacheOnDisc(true).build();

	public TeamAdapter(Context context, List<YSHMember> members) {
		this.inflater = LayoutInflater.from(context);
		this.members = members;
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lv_item_ysh_team_member, null);
		}
		YSHMember member = members.get(position);
		ImageLoader.getInstance().displayImage(member.getPhoto(),
				(ImageView) convertView.findViewById(R.id.team_member_head_iv), options);
		TextView nameText = (TextView) convertView.findViewById(R.id.team_member_name_tv);
		// A blank title leaves only the name, with no trailing hyphen.
		nameText.setText(AppUtils.isBlank(member.getTitle()) ? "" + member.getName()
				: member.getName() + "-" + member.getTitle());
		((TextView) convertView.findViewById(R.id.team_member_introduce_tv)).setText("" + member.getIntro());
		// INVISIBLE rather than GONE keeps the badge's space, so all rows line up; the else branch
		// also hides the badge when the first row's view is reused lower down.
		convertView.findViewById(R.id.creator_iv).setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
