/*
 * Adapts a list of products to a ListView that mixes two kinds of row. Real products show a title,
 * cover, funding progress and owner. Placeholder rows, whose item type is launch or collect, show
 * an empty-state picture and message. getItemViewType picks the kind for each position, and
 * getView inflates or reuses the matching layout and holder, then fills it from the product at
 * that position. Images load asynchronously through the shared ImageLoader, with one option set
 * for covers and another for owner avatars.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.Owner;
import com.obnolix.zhongchou.vo.Product;

import java.util.ArrayList;

public class ProductListAdapter2 extends BaseAdapter {
    /**
     * Never null, because setProducts replaces a null argument with an empty list, so getCount
     * returns 0 rather than throwing.
     */
    private ArrayList<Product> products;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions productOptions, ownerOptions;
    private Context context;
    public Object getItem(int paramInt) {
        return this.getProduct(paramInt);
    }
    public ProductListAdapter2(Context context, ArrayList<Product> products) {
        this.inflater = LayoutInflater.from(context);
        this.setProducts(products);
        imageLoader = ImageLoader.getInstance();
        // Covers show ic_stub while loading and on failure, are cached on disk and are rotated to
        // match their EXIF orientation. They decode as RGB_565, which uses two bytes per pixel
        // instead of four.
        productOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub).showImageOnFail(R.drawable.ic_stub)
                .cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // Avatars use the same settings but fall back to default_header_ico, the same drawable
        // getView sets when a product has no owner.
        ownerOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_header_ico)
                .showImageOnFail( R.drawable.default_header_ico)
                .cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        this.context = context;
    }
    /**
     * Keeps the given list itself rather than a copy, and does not notify the view, so after
     * changing data the caller needs notifyDataSetChanged.
     */
    public void setProducts(ArrayList<Product> products) {
        if (products != null) {
            this.products = products;
        } else {
            this.products = new ArrayList<Product>();
        }
    }

    @Override
    public int getCount() {
        return products.size();
    }

    public Product getProduct(int paramInt) {
        return this.products.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        // The position doubles as the id, so ids do not follow a product when the data changes.
        return paramInt;
    }


    @Override
    public int getItemViewType(int position) {
        Product product = products.get(position);
        // Launch and collect item types are drawn as empty-state rows and share view type 1; every
        // other type is type 0.
        if(product.getItemType() == Product.TYPE_LANUCH || product.getItemType() == Product.TYPE_COLLECT){//没有项目或尚未筹到项目
            return 1;
        }
        return 0;//有项目
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }
    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        ProductViewHolder holder = null;
        EmptyViewHolder emptyViewHolder = null;
        int currentType = getItemViewType(paramInt);
        // ListView only hands back a convertView created for the same view type, so the tag cast
        // in the else branch matches the holder built here.
        if (paramView == null) {
            switch(currentType){
                case 0:
                    paramView = inflater.inflate(R.layout.lv_item_support_info, null);
                    holder = new ProductViewHolder();
                    holder.titleView = (TextView)paramView.findViewById(R.id.title_tv);
                    holder.projectImageView = (ImageView)paramView.findViewById(R.id.project_iv);
                    holder.progressView = (TextView)paramView.findViewById(R.id.progress_tv);
                    holder.supporterImageView = (ImageView)paramView.findViewById(R.id.supporter_iv);
                    holder.ownerNameView = (TextView)paramView.findViewById(R.id.owner_name_tv);
                    paramView.setTag(holder);
                    break;
                case 1:
                    paramView = inflater.inflate(R.layout.lv_item_support_info_empty, null);
                    emptyViewHolder = new EmptyViewHolder();
                    emptyViewHolder.emptyImageView = (ImageView) paramView.findViewById(R.id.empty_iv);
                    emptyViewHolder.emptyTextView = (TextView) paramView.findViewById(R.id.empty_tv);
                    paramView.setTag(emptyViewHolder);
                    break;
            }

        } else {
            switch(currentType){
                case 0:
                    holder = (ProductViewHolder)paramView.getTag();
                    break;
                case 1:
                    emptyViewHolder = (EmptyViewHolder) paramView.getTag();
                    break;
            }
        }

        Product product = this.products.get(paramInt);
        switch(currentType){
            case 0:
                holder.titleView.setText(product.getName() + "");
                imageLoader.displayImage(product.getImageUrl().toString(), holder.projectImageView, productOptions);
                // For example, a target of 5000 and a progress of 40 give 目标¥5000/已完成40%.
                holder.progressView.setText("目标¥" + product.getTargetMoney() + "/已完成" + product.getProgress() + "%");
                Owner owner = product.getOwner();
                if(owner != null){
                    imageLoader.displayImage(owner.getHeaderUrl(), holder.supporterImageView, ownerOptions);
                    holder.ownerNameView.setText(owner.getName()+"");
                }else{
                    // Cancelling first stops an avatar load still pending for this recycled
                    // ImageView from replacing the default icon later.
                    imageLoader.cancelDisplayTask(holder.supporterImageView);
                    holder.supporterImageView.setImageResource(R.drawable.default_header_ico);
                    holder.ownerNameView.setText("");
                }
                break;
            case 1:
                int type = product.getItemType();
                // Only these two types reach case 1, so each kind of placeholder row gets its own
                // picture and message.
                if(type == Product.TYPE_LANUCH){
                    emptyViewHolder.emptyTextView.setText(R.string.TA_not_lanuch);
                    emptyViewHolder.emptyImageView.setImageResource(R.drawable.no_lanuch);
                }else if(type == Product.TYPE_COLLECT){
                    emptyViewHolder.emptyTextView.setText(R.string.TA_not_collect);
                    emptyViewHolder.emptyImageView.setImageResource(R.drawable.no_collect);
                }
                break;
        }
        return paramView;
    }

    private class ProductViewHolder {
        TextView titleView;
        ImageView projectImageView;
        TextView progressView;
        ImageView supporterImageView;
        TextView ownerNameView;
    }
    private class EmptyViewHolder {
        ImageView emptyImageView;
        TextView emptyTextView;
    }
}
