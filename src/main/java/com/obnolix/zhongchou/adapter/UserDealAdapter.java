/*
 * Binds a list of UserDeal entries to rows showing each deal's image and name. getCount and
 * getDeal treat a null list as empty. getView inflates a row or reuses one through its
 * DraftViewHolder tag, then loads the image with shared display options. Item and footer listeners
 * are held in public fields set through their setters.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.UserDeal;
import com.obnolix.zhongchou.widget.SelectableRoundedImageView;

import java.util.ArrayList;

public class UserDealAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<UserDeal> deals;
    private ImageLoader imageLoader;
    public ItemListener itemListener;
    public FooterListener footerListener;
    /**
     * Loading, failed and empty-URI images all fall back to home_default. RGB_565 decodes at two
     * bytes per pixel with no alpha, and images are also cached on disk.
     */
    private DisplayImageOptions displayOptions;

    @Override
    public Object getItem(int i) {
        // Delegates to getDeal, so it returns null when the list is null.
        return getDeal(i);
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setFooterListener(FooterListener footerListener) {
        this.footerListener = footerListener;
    }

    public static interface ItemListener {

    }

    public static interface FooterListener {

    }
    
	public UserDealAdapter(Context context,ArrayList<UserDeal> deals){
		this.context = context;
		this.deals = deals;
		// The inflater is created once from the context and reused for every row.
		this.inflater = LayoutInflater.from(this.context);
		this.imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.home_default)
                .showImageForEmptyUri(R.drawable.home_default)
                .showImageOnLoading(R.drawable.home_default)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
	}
	
	
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return deals == null ? 0 : deals.size();
	}

	public UserDeal getDeal(int position) {
		// Only a null list is guarded; an index outside a non-null list still throws from
		// ArrayList.get.
		return deals == null ? null : deals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		return 13;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (deals != null && !deals.isEmpty()) {
               if (deals.size() > position) {
            	   UserDeal deal = deals.get(position);
                   DraftViewHolder itemHolder = new DraftViewHolder();
                   // A new row gets its views looked up once and stored as its tag; a recycled row
                   // takes its holder back from the tag.
                   if (convertView == null) {
                	   itemHolder = new DraftViewHolder();
                	   convertView = inflater.inflate(R.layout.my_sponsor_draft_type, null);
                	   itemHolder.projectImage = (SelectableRoundedImageView) convertView.findViewById(R.id.project_img);
                	   itemHolder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
                       convertView.setTag(itemHolder);
                   } else {
                      itemHolder = (DraftViewHolder) convertView.getTag();
                   }
                   
                   String name = deal.getName();
                   String image = deal.getImage();
                   // The loader shows home_default while loading and on a failed or null URL, so a
                   // reused row does not keep the previous deal's image.
                   imageLoader.displayImage(image, itemHolder.projectImage, displayOptions);
                   itemHolder.nameText.setText(name);
               } else {
                   convertView = null;
               }
           } else {
               convertView = null;
           }
        return convertView;
    }
	
	private class DraftViewHolder {
		SelectableRoundedImageView projectImage;
		TextView nameText;
	}
}
