/*
 * Lists the project browse records saved on the device, opens a record's detail screen when its
 * row is tapped, and can erase every record after the user confirms. initData must set the layout
 * before initView looks up views. initView must run before initListeners, because it decides
 * between the record adapter and the empty-state adapter and sets hasRecords, which initListeners
 * reads. Rows are drawn by the inner HistoryAdapter straight from the records field, so replacing
 * that list and notifying the adapter is enough to redraw it.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.EmptyStateAdapter;
import com.obnolix.zhongchou.util.StorageUtil;
import com.obnolix.zhongchou.view.PromptDialog;
import com.obnolix.zhongchou.vo.ProjectBrowseRecord;
import com.obnolix.zhongchou.vo.ProjectBrowseRecordUtils;
import com.obnolix.zhongchou.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Shows the locally stored project browse records. With no records, the list gets an
 * EmptyStateAdapter and the clear control is hidden, so historyAdapter stays null.
 */
public class BrowsingHistoryActivity extends BaseActivity {

	/**
	 * Pull-to-load and pull-to-refresh are both switched off in initView, so this list acts as a
	 * plain list.
	 */
	XListView  listView;
	
	
	private RelativeLayout backLayout;
	
	/**
	 * Backs HistoryAdapter and the row lookup in the item click handler. It is replaced rather
	 * than edited when records are loaded or cleared.
	 */
	ArrayList<ProjectBrowseRecord> records;
	
	private DisplayImageOptions imageOptions;
	
	private HistoryAdapter  historyAdapter;
	
	/**
	 * Set only in initView. It decides whether initListeners attaches the clear-history click
	 * listener.
	 */
	private boolean hasRecords = false;
	
	TextView clearHistoryView;
	
	/**
	 * Built on the first request and reused for later ones.
	 */
	private PromptDialog clearDialog;
	
	@Override
	protected void onViewClick(View v) {
		
	}

	@Override
	protected void loadData() {
		
	}

	@Override
	protected void initData() {
		// Starts as an empty list so the adapter and click handler always have a non-null list to
		// read.
		records = new ArrayList<ProjectBrowseRecord>();
		// Thumbnails get corners rounded by 3dp converted to pixels and show the stub drawable
		// while loading or after a failure.
		imageOptions = new DisplayImageOptions.Builder()
				.displayer(new RoundedBitmapDisplayer(StorageUtil.dip2px(this, 3.0F)))
				.showImageOnLoading(R.drawable.ic_stub).showImageOnFail(R.drawable.ic_stub)
				.cacheOnDisc(true).build();
		setContentView(R.layout.browsing_layout);
	}

	@Override
	protected void initView() {
		backLayout = (RelativeLayout)findViewById(R.id.browding_goback);
		listView = (XListView)findViewById(R.id.browding_lv);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		clearHistoryView = (TextView)findViewById(R.id.clear_histrory);
		// Chooses the adapter once, when the screen is built; the choice is not revisited later.
		if (ProjectBrowseRecordUtils.hasRecord(this)){
			records = ProjectBrowseRecordUtils.getProBroRecordList(this);
			hasRecords = true;
			historyAdapter = new HistoryAdapter();
			listView.setAdapter(historyAdapter);
		}else{
			clearHistoryView.setVisibility(View.GONE);
			listView.setAdapter(new EmptyStateAdapter(context,"7"));
		}
		
	}

	@Override
	protected void initListeners() {
		// The clear control is hidden when there are no records, so it only gets a listener when
		// records exist.
		if (hasRecords){
			clearHistoryView.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					 showClearDialog();
				}
				
			});
		}
		backLayout.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The tapped position arg2 is used directly as the index into records.
				StorageUtil.openProjectDetail(BrowsingHistoryActivity.this, 
						records.get(arg2).getProId(), null, 0);
			}
			
		});
	}
	
	/**
	 * Shows the confirmation dialog; clearing happens only from its right-hand button.
	 */
	final void showClearDialog() {
		if (clearDialog == null) {
			clearDialog = new PromptDialog(this, PromptDialog.ButtonMode.TWO_BUTTON);
			clearDialog.setTitle(R.string.prompt);
			clearDialog.setMessage(R.string.clear_history);
			clearDialog.setOnButtonClickListener(new PromptDialog.OnButtonClickListener() {
				public void onDialogButtonClicked(boolean isRightButton) {
					if (isRightButton) {
						MobclickAgent.onEvent(BrowsingHistoryActivity.this, "historypage_dele");
						// Storage is cleared first and then read back, so the list below reflects
						// what is actually stored.
						ProjectBrowseRecordUtils.clearAllProjectBrowseRecords(context);
						clearHistoryView.setVisibility(View.GONE);
						records = ProjectBrowseRecordUtils.getProBroRecordList(BrowsingHistoryActivity.this);
						// historyAdapter is non-null here, because this dialog can only be opened
						// from the listener that is attached when records existed.
						historyAdapter.notifyDataSetChanged();
					}
				}
			});
		}
		clearDialog.show();
	}
	
	/**
	 * Reads the outer records field on every call rather than holding its own copy, so reassigning
	 * records and calling notifyDataSetChanged updates the rows.
	 */
	class HistoryAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return records.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the record.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and caches the child views only for a new row; recycled rows reuse the
			// holder stored in the view tag.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.browsing_list_item, null);
				holder = new ViewHolder();
				holder.titleView = (TextView) convertView.findViewById(R.id.browsing_item_name);
				
				holder.contentView = (TextView) convertView.findViewById(R.id.browsing_item_content);
				
				holder.imageView  = (ImageView)convertView.findViewById(R.id.browsing_item_image);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.titleView.setText(records.get(position).getProTitle());
			holder.contentView.setText(records.get(position).getProDescription());
			// Uses the shared ImageLoader with the rounded, disk-cached options built in initData.
			ImageLoader.getInstance().displayImage(records.get(position).getProImageUrl(), 
					holder.imageView, imageOptions);
			return convertView;
		}
		
		private class ViewHolder{
			public TextView titleView;
			public TextView contentView;
			public ImageView imageView;
		}
	}
}
