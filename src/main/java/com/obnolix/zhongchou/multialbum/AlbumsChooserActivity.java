/*
 * Lists gallery albums (buckets) and returns the one the user taps to the caller. LoadAlbumsTask
 * queries the buckets on a background thread, stores them in buckets and sends message 1 to
 * handler; setupAdapter binds buckets to the list. A tap returns RESULT_OK with the bucket's id
 * and name, while cancel finishes without setting a result.
 */
package com.obnolix.zhongchou.multialbum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.AlbumAdapter2;
import com.obnolix.zhongchou.vo.BucketEntity;

import java.util.ArrayList;

public class AlbumsChooserActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView titleTv;
    private TextView photoTv;
    private TextView cancelTv;
    private ListView albumsList;
    private AlbumAdapter2 adapter;
    ArrayList<BucketEntity> buckets;
    private ArrayList<String> selectedPaths = new ArrayList<String>();
    Handler handler = new AlbumsChooserHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_albums_chooser);
        initViews();
        bindListeners();
        loadAlbums();
    }

    private void initViews() {
        photoTv = (TextView) findViewById(R.id.photo_tv);
        // The photo label is hidden because this screen is itself the album chooser.
        photoTv.setVisibility(View.GONE);
        titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(R.string.choose_album);
        cancelTv = (TextView) findViewById(R.id.cancel_tv);
        albumsList = (ListView) findViewById(R.id.albums_listview);
        readIntent();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Any selection passed in goes back unchanged in the result. When the extra is absent,
            // this field becomes null.
            selectedPaths = (ArrayList<String>) intent
                    .getSerializableExtra("selected_path_extra");
        }
    }

    private void bindListeners() {
        cancelTv.setOnClickListener(this);
        albumsList.setOnItemClickListener(this);
    }

    // 在后台线程中读取相册，完成后通过handler通知
    private void loadAlbums() {
        new Thread(new LoadAlbumsTask(this)).start();
    }

    final void setupAdapter() {
        adapter = new AlbumAdapter2(this, buckets);
        albumsList.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                finish();
                // Overriding the transition right after finish applies the slide-up exit animation
                // to this close.
                this.overridePendingTransition(0, R.anim.push_top_out);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = (Adapter) parent.getAdapter();
        // Null items are ignored; any bucket item ends the screen with that bucket.
        BucketEntity entity = (BucketEntity) adapter.getItem(position);
        if (entity != null) {
            finishWithBucket(entity);
        }
    }

    private void finishWithBucket(BucketEntity entity) {
        Intent intent = new Intent();
        // AlbumActivity.handleAlbumsResult reads these keys: the id reloads the photos and the
        // name becomes the title.
        intent.putExtra("bucket_Id_extra", entity.getBucketId());
        intent.putExtra("selected_path_extra", selectedPaths);
        intent.putExtra("title_extra", entity.getBucketName());
        setResult(RESULT_OK, intent);
        finish();
        this.overridePendingTransition(0, R.anim.push_top_out);

    }
}
