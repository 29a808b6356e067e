package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;

import java.util.ArrayList;

public class AlbumAdapter extends BaseAdapter implements View.OnClickListener{
	
	/**
	 * Both lists are kept by reference, so changes the caller makes show on the next getView;
	 * selectedPaths is read only by isSelected to set each box's checked state.
	 */
	private ArrayList<String> paths;
	private ArrayList<String> selectedPaths;
	
	private Context context;
	/**
	 * Replaced in the constructor with the real display width, which sets the cell size as
	 * screenWidth / 4; for example, 1080 px gives 270 px cells.
	 */
	private int screenWidth = 720;

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private BitmapFactory.Options decodeOptions;
	private LayoutInflater inflater;
	
	public AlbumAdapter(Context context, ArrayList<String> paths, ArrayList<String> selectedPaths){
		super();
		this.context = context;
		this.paths = paths;
		this.selectedPaths = selectedPaths;
		
		imageLoader = ImageLoader.getInstance();
		
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.outWidth = screenWidth / 4;
		// Loading, empty URI and failure all show the same placeholder; bitmaps are cached in
		// memory and on disc, downsampled by a power of two and decoded as RGB_565, which takes
		// two bytes per pixel instead of four.
		displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_pic_loading)
			.showImageForEmptyUri(R.drawable.ic_pic_loading)
			.showImageOnFail(R.drawable.ic_pic_loading)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.considerExifParams(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.decodingOptions(decodeOptions)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return paths == null ? 0 : paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths == null ? null : paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// No cell is built without a context or for a position outside the list; null is returned
		// instead.
		if(context == null)
			return null;
		
		if(paths == null || paths.isEmpty() || paths.size() <= position){
			return null;
		}
		
		ViewHolder holder = null;
		// A new cell is inflated and its image view fixed to a screenWidth / 4 square; a recycled
		// cell reuses the holder stored in its tag.
		if(convertView == null){
			 holder = new ViewHolder();
			 convertView = inflater.inflate(R.layout.album_grid_view_item, parent, false);
			 holder.photoImage = (ImageView) convertView.findViewById(R.id.photo_img);
			 holder.photoImage.setMaxWidth(screenWidth / 4);
			 holder.photoImage.setMaxHeight(screenWidth / 4);
			 RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth / 4, screenWidth / 4);
			 holder.photoImage.setLayoutParams(lp);
			 holder.selectBox = (CheckBox) convertView.findViewById(R.id.select_chk);
			 convertView.setTag(holder);
		}else{
			 holder = (ViewHolder) convertView.getTag();
		}
		
		String url = paths.get(position);
		if(AppUtils.isEmptyOrNull(url)){
			url = "";
		}
		imageLoader.displayImage("file://" + url, holder.photoImage, displayOptions);

		// The position is stored on the box on every bind because recycled cells move between
		// rows; onClick reads it back.
		holder.selectBox.setTag(position);
		holder.selectBox.setOnClickListener(this);
		// The change listener is attached before setChecked, so restoring a checked state on a box
		// that was unchecked also plays the animation; setChecked does not fire the click
		// listener, so restoring state never reaches onItemChecked.
		holder.selectBox.setOnCheckedChangeListener(new AlbumCheckListener(this, holder));
		if(isSelected(url)){
			holder.selectBox.setChecked(true);
		}else{
			holder.selectBox.setChecked(false);
		}
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		
		if(v instanceof CheckBox){
			CheckBox checkBox = (CheckBox) v;
			// A CheckBox toggles itself before its click listener runs, so isChecked() is already
			// the new state passed on as isSelected.
			int position = (Integer) checkBox.getTag();
			if(paths != null && listener != null && position < paths.size()){
				listener.onItemChecked(checkBox, position, paths.get(position), checkBox.isChecked());
			}
		}
	}
	
	private OnItemCheckListener listener;
	
	/**
	 * onClick reads this field on each tap, so it can be set at any time; while it is null, taps
	 * are ignored.
	 */
	public void setOnItemCheckListener(OnItemCheckListener listener){
		this.listener = listener;
	}
	
	/**
	 * 判断该路径是否在已选中的列表中
	 * 
	 * */
	private boolean isSelected(String url){
		// Linear scan with equals; a null list means no path counts as selected.
		boolean isSelected = false;
		if(selectedPaths != null){
			for(int i=0; i<selectedPaths.size(); i++){
				if(selectedPaths.get(i).equals(url)){
					return true;
				}
			}
		}
		
		return isSelected;
	}
	

	class ViewHolder{
		ImageView photoImage;
		CheckBox selectBox;
	}
	
	/**
	 * Grows the view to 130% around its centre over 150 ms; fill-after is not set, so the view
	 * returns to normal size when the animation ends.
	 */
	void playScaleAnimation(View view){
		
		ScaleAnimation scaleAnim = new ScaleAnimation(1, 1.3f, 1, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(150);
		view.startAnimation(scaleAnim);
	}
	
	/**
	 * Gets the box, its row, the path and the new checked state after each user tap.
	 */
	public interface OnItemCheckListener{
		public void onItemChecked(CheckBox checkbox, int position, String url, boolean isSelected);
	}
}
