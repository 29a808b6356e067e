/*
 * Lists bank branch names for a search and colours the first match of the search keyword in each
 * name. The keyword is set once in the constructor and used for every row, and rows are reused
 * through a ViewHolder in the view's tag.
 */
package com.obnolix.zhongchou.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.BankBranch;

import java.util.ArrayList;

public class BankBranchAdapter extends BaseAdapter{

	private ArrayList<BankBranch> branches;
	private Activity activity;
	private String keyword;

	public BankBranchAdapter(Activity activity,ArrayList<BankBranch> branches,String keyword) {
		this.branches = branches;
		this.activity = activity;
		this.keyword = keyword;
	}
	@Override
	public int getCount() {
		return branches == null ? 0 : branches.size();
	}

	@Override
	public Object getItem(int position) {
		return branches.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(activity, R.layout.bank_branch_item, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		String title = branches.get(position).getBranch();
		// With no keyword the name is shown plain, with no span.
		if(AppUtils.isEmptyOrNull(keyword)){
			viewHolder.titleView.setText(title);
		}else{
			// highlight the keyword inside the branch name
			SpannableStringBuilder builder = new SpannableStringBuilder(title);
			int foregroundColor = activity.getResources().getColor(R.color.main_blue_background);
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(foregroundColor);
			// Only the first occurrence is coloured: for the title 工商银行北京分行 and the keyword 北京,
			// start is 4 and end is 6, so the characters at 4 and 5 turn main blue.
			int start = title.indexOf(keyword);
			int end = keyword.length()+start;
			// SPAN_EXCLUSIVE_EXCLUSIVE stops the colour from spreading to text inserted at either
			// edge of the span.
			builder.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.titleView.setText(builder);
		}

		return convertView;
	}


	class ViewHolder {
		TextView titleView;
	}

}
