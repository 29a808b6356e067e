/*
 * Renders a ranked list of people, each row with a rounded avatar, a name, a rank marker, the
 * amount raised and the supporter count. Rank is the list position: the first three rows get an
 * image from getRankIcon and the rest get a number. The amount and supporter texts are built from
 * string resources and partly colored by highlightText from a fixed character offset. The amount
 * text first passes through trimAmount.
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
import com.obnolix.zhongchou.vo.RankPersonItem;
import com.obnolix.zhongchou.widget.CircleImageView;

import java.util.ArrayList;

public class RankPersonAdapter extends BaseAdapter {

	private Context context;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private ArrayList<RankPersonItem> persons;
	private DisplayImageOptions displayOptions;

	@Override
	public Object getItem(int position) {
		return getPerson(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public RankPersonAdapter(Context context,
			ArrayList<RankPersonItem> persons) {
		this.context = context;
		this.persons = persons;
		inflater = LayoutInflater.from(context);
		// Avatars show head_default while loading and on failure, are cached on disk, and are
		// drawn with corners rounded by 2 dp converted to pixels.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.head_default)
				.showImageOnFail(R.drawable.head_default).cacheOnDisc(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(AppUtils.dipToPx(context, 2.0F)))
				.build();
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return persons == null ? 0 : persons.size();
	}

	public RankPersonItem getPerson(int position) {
		return persons == null ? null : persons.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Returns null instead of a row when there is no context or the position has no item.
		if (this.context == null) {
			return null;
		}

		if (persons == null || persons.isEmpty() || persons.size() <= position) {

			return null;
		}
		RankPersonViewHolder holder;
		if (convertView == null) {
			holder = new RankPersonViewHolder();
			convertView = inflater.inflate(R.layout.rank_person_list_item, parent, false);
			holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
			holder.indexImageView = (ImageView) convertView.findViewById(R.id.index_img);
			holder.indexTextView = (TextView) convertView.findViewById(R.id.index_tv);
			holder.headImageView = (CircleImageView) convertView.findViewById(R.id.head_img);
			holder.supportView = (TextView) convertView.findViewById(R.id.support_tv);
			holder.moneyView = (TextView) convertView.findViewById(R.id.money_tv);
			convertView.setTag(holder);

		} else {
			holder = (RankPersonViewHolder) convertView.getTag();
		}
		RankPersonItem person = persons.get(position);
		String url = person.getHeaderUrl();
		// Blank or null URLs are passed as an empty string, so the loader always receives a
		// non-null value.
		imageLoader.displayImage(AppUtils.isBlank(url) ? "" : url,
				holder.headImageView, displayOptions);
		// Appending an empty string turns a null name into the text null instead of failing.
		holder.nameView.setText(person.getUserName() + "");
		// Positions 0 to 2 show an icon. From position 3 on, the 1-based rank is shown as text, so
		// position 3 shows 4. Both views get their visibility set each time because rows are
		// recycled.
		if (position <= 2) {
			holder.indexImageView.setVisibility(View.VISIBLE);
			holder.indexTextView.setVisibility(View.GONE);
			holder.indexImageView.setImageResource(getRankIcon(position));
		} else {
			holder.indexImageView.setVisibility(View.GONE);
			holder.indexTextView.setVisibility(View.VISIBLE);
			holder.indexTextView.setText((position + 1) + "");
		}
		
		// The amount gets a yuan sign in front and is put into the collect_money_s text before
		// trimming.
		String totalAmount = context.getString(R.string.collect_money_s, "¥"
				+ person.getTotalAmount());
		totalAmount = trimAmount(totalAmount);
		// Coloring runs from character 4 of the formatted text to its end, so it depends on the
		// length of the resource's prefix. A text shorter than 4 characters makes setSpan throw.
		holder.moneyView.setText(highlightText(4, totalAmount));

		String supportText = context.getString(R.string.support_him_s,person.getTotalSupporter());
		// Same rule as the amount, but the colored part starts at character 6 of the support_him_s
		// text.
		holder.supportView.setText(highlightText(6, supportText));

		return convertView;
	}

	/**
	 * With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the span's start would be colored and text
	 * appended at its end would not.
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
	 * Only called for positions 0 to 2; any other position would fall back to the first icon.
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
	
	/**
	 * 隐藏末尾的小数点和00
	 */
	private String trimAmount(String totalAmount) {

		// The checks apply to the end of the whole formatted text. A text ending in ¥12.00 loses
		// the 00, giving ¥12., then the dot, giving ¥12. A text ending in ¥12.50 is unchanged,
		// ¥1.500 becomes ¥1.5, and a text with no dot keeps a trailing 00.
		if (!AppUtils.isBlank(totalAmount)) {
			if (totalAmount.contains(".") && totalAmount.endsWith("00")) {
				totalAmount = totalAmount.substring(0,totalAmount.length() - 2);
			}

			if (totalAmount.endsWith(".")) {
				totalAmount = totalAmount.substring(0, totalAmount.length() - 1);
			}
		}

		return totalAmount;
	}

	private class RankPersonViewHolder {
		ImageView indexImageView;
		TextView indexTextView;
		CircleImageView headImageView;
		TextView nameView;
		TextView supportView;
		TextView moneyView;
	}
}
