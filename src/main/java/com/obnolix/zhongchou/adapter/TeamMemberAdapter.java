/*
 * Binds TeamMember records to rows with a photo, name, intro and a creator mark. The photo is
 * loaded through the caller's xUtils BitmapUtils, with one default head image while loading and on
 * failure. When the title is not blank, "-" and the title are appended to the name. The creator
 * mark depends only on position and appears on the first row alone.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.YSHTeamMemberList;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队成员列表适配器
 */
public class TeamMemberAdapter extends BaseAdapter{
	/**
	 * Kept by reference from the constructor; never null after construction.
	 */
	private List<YSHTeamMemberList.TeamMember> members;
	private LayoutInflater inflater;
	private com.lidroid.xutils.BitmapUtils imageLoader;
    private com.lidroid.xutils.bitmap.BitmapDisplayConfig displayOptions;
	
	public TeamMemberAdapter(Context context, com.lidroid.xutils.BitmapUtils imageLoader, List<YSHTeamMemberList.TeamMember> members) {
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;
        this.displayOptions = new com.lidroid.xutils.bitmap.BitmapDisplayConfig();
        displayOptions.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.ysh_head_default));
        displayOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.ysh_head_default));
		setMembers(members);
	}

	/**
	 * Private and called only from the constructor, so the adapter keeps the list it was built
	 * with; a null list becomes an empty one.
	 */
	private void setMembers(List<YSHTeamMemberList.TeamMember> members) {
		if(members != null){
			this.members = members;
		}else{
			this.members = new ArrayList<YSHTeamMemberList.TeamMember>();
		}
	}
	
	@Override
	public int getCount() {
		return members == null ? 0 : members.size();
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
		ViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.lv_item_ysh_team_member, null);
			holder = new ViewHolder();
			holder.headImage = (ImageView) convertView.findViewById(R.id.team_member_head_iv);
			holder.creatorImage = (ImageView) convertView.findViewById(R.id.creator_iv);
			holder.nameText = (TextView) convertView.findViewById(R.id.team_member_name_tv);
			holder.introText = (TextView) convertView.findViewById(R.id.team_member_introduce_tv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		YSHTeamMemberList.TeamMember member = members.get(position);
		
		imageLoader.display(holder.headImage, member.getPhoto(), displayOptions);
		// For example, name "Sam" with title "Designer" shows "Sam-Designer"; a blank title shows
		// the name alone, and concatenating with "" turns a null name into "null".
		if(!AppUtils.isBlank(member.getTitle())){
			holder.nameText.setText(member.getName() + "-" + member.getTitle());
		}else{
			holder.nameText.setText("" + member.getName());
		}
		holder.introText.setText("" + member.getIntro());
		// Only row 0 gets the mark, so which member has it depends on the list's order; INVISIBLE
		// on other rows clears it from recycled views while keeping its space.
		if(position == 0){
			holder.creatorImage.setVisibility(View.VISIBLE);
		}else{
			holder.creatorImage.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	private class ViewHolder{
		ImageView headImage;
		ImageView creatorImage;
		TextView nameText;
		TextView introText;
	}
}
