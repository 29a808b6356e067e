/*
 * Renders a ranked list of projects, each row with a rounded project image, a name, a rank marker,
 * a supporter count and a completion percentage. Rank is the list position: the first three rows
 * get an image from getRankIcon and the rest get a number. The count and percentage texts come
 * from string resources and are partly colored by highlightText from a fixed character offset.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.RankProjectItem;

import java.util.ArrayList;

public class RankProjectAdapter extends BaseAdapter {

	private Context context;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private ArrayList<RankProjectItem> projects;
	private DisplayImageOptions displayOptions;

	@Override
	public Object getItem(int position) {
		return getProject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public RankProjectAdapter(Context context,
			ArrayList<RankProjectItem> projects) {
		this.context = context;
		this.projects = projects;
		inflater = LayoutInflater.from(context);
		// Project images show ic_stub while loading and on failure, are cached on disk, and are
		// drawn with corners rounded by 2 dp converted to pixels.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_stub).cacheOnDisc(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(AppUtils.dipToPx(context, 2.0F)))
				.build();
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return projects == null ? 0 : projects.size();
	}

	public RankProjectItem getProject(int position) {
		return projects == null ? null : projects.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Returns null instead of a row when there is no context or the position has no item.
		if (this.context == null) {
			return null;
		}

		if (projects == null || projects.isEmpty()
				|| projects.size() <= position) {

			return null;
		}
		RankProjectViewHolder holder;
		if (convertView == null) {
			holder = new RankProjectViewHolder();
			convertView = inflater.inflate(R.layout.rank_project_list_item,
					parent, false);
			holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
			holder.indexImageView = (ImageView) convertView
					.findViewById(R.id.index_img);
			holder.indexTextView = (TextView) convertView
					.findViewById(R.id.index_tv);
			holder.projectImageView = (ImageView) convertView
					.findViewById(R.id.project_img);
			holder.supportView = (TextView) convertView
					.findViewById(R.id.support_tv);
			holder.completeView = (TextView) convertView
					.findViewById(R.id.complete_tv);
			convertView.setTag(holder);

		} else {
			holder = (RankProjectViewHolder) convertView.getTag();
		}
		RankProjectItem project = projects.get(position);
		String url = project.getImageUrl();

		// Blank or null URLs are passed as an empty string, so the loader always receives a
		// non-null value.
		imageLoader.displayImage(AppUtils.isBlank(url) ? "" : url,
				holder.projectImageView, displayOptions);

		// Appending an empty string turns a null name into the text null instead of failing.
		holder.nameView.setText(project.getName() + "");

		// Positions 0 to 2 show an icon. From position 3 on, the 1-based rank is shown as text, so
		// position 5 shows 6. Both views are set each time because rows are recycled.
		if (position <= 2) {
			holder.indexImageView.setVisibility(View.VISIBLE);
			holder.indexTextView.setVisibility(View.GONE);
			holder.indexImageView.setImageResource(getRankIcon(position));
		} else {
			holder.indexImageView.setVisibility(View.GONE);
			holder.indexTextView.setVisibility(View.VISIBLE);
			holder.indexTextView.setText((position + 1) + "");
		}

		// Formatted with the support count and colored from character 4 to the end. The offset
		// counts characters of the resource text, so changing its prefix moves the colored part.
		String supportText = context.getString(R.string.support_num_s,
				project.getSupportCount());
		holder.supportView.setText(highlightText(4, supportText));

		// The percent sign comes after the formatted text, so it falls inside the colored range
		// that starts at character 3.
		String completeText = context.getString(R.string.complete_num_s, project.getProgress()) + "%";
		holder.completeView.setText(highlightText(3, completeText));

		return convertView;

	}

	/**
	 * A source shorter than start makes setSpan throw. With SPAN_INCLUSIVE_EXCLUSIVE, text
	 * inserted at the start would be colored and text appended at the end would not.
	 */
	private SpannableStringBuilder highlightText(int start, String source) {
		SpannableStringBuilder builder = new SpannableStringBuilder(source);
		builder.setSpan(
				new ForegroundColorSpan(context.getResources().getColor(
						R.color.rank_red)), start, source.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return builder;
	}

	/**
	 * Uses the same three drawables as the person ranking. It is only called for positions 0 to 2;
	 * any other position falls back to the first icon.
	 */
	private int getRankIcon(int position) {
		int resId = R.drawable.rank_person_1;
		switch (position) {
		case 0:
			resId = R.drawable.rank_person_1;
			break;
		case 1:
			resId = R.drawable.rank_person_2;
			break;
		case 2:
			resId = R.drawable.rank_person_3;
			break;
		}
		return resId;
	}

	private class RankProjectViewHolder {
		ImageView indexImageView;
		TextView indexTextView;
		ImageView projectImageView;
		TextView nameView;
		TextView supportView;
		TextView completeView;
	}
}
