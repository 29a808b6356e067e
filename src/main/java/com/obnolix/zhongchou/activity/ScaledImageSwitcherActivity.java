/*
 * Shows a set of images in a looping full-screen pager, with a dot indicator, a caption, a title
 * bar that can be hidden and a download button. initContent picks the image source from the "from"
 * extra, fills imageList, shifts the start position far into the pager's range and then calls
 * initWidgets to wire the views. ImagePagerAdapter reports a huge page count for more than one
 * image and maps each pager position to an image by modulo. It reuses inflated pages through a
 * cache keyed by that mapping. The activity and the adapter share currentPosition, which
 * updateDownloadButton uses to act only on the visible image.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.DetailProductHeadContent;
import com.obnolix.zhongchou.vo.ImageInfo;
import com.obnolix.zhongchou.vo.ImageUnit;
import com.obnolix.zhongchou.widget.scaleimg.ScaledImageView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ScaledImageSwitcherActivity extends BaseActivity {
    ViewPager viewPager;
    ImagePagerAdapter imageAdapter;
    ScrollToPageRunnable scrollRunnable;
    ViewGroup titleBar;
    ImageView backButton;
    /** 小圆点 */
    LinearLayout pointContainer;
    ImageView[] pointViews;
    ImageView downloadButton;
    TextView descriptionView;
    Animation slideUpIn, slideUpOut, slideDownIn, slideDownOut;

    /**
     * ImagePagerAdapter copies these items into its own list when it is built, so later additions
     * here don't reach the pager.
     */
    List<ImageInfo> imageList = new ArrayList<ImageInfo>();
    private int startPosition = 0;
    /**
     * This holds a real image index, not a pager position. ImagePagerAdapter.setCurrentPosition
     * writes it, because the adapter has no field of that name.
     */
    int currentPosition = 0;
    // 1 表示标题栏显示，0 表示隐藏
    int titleVisibility = 1;

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_imageswitcher);

        saveScreenSize();

        startPosition = getIntent().getIntExtra("position", 0);

        // "ZCW" reads image URLs and captions from a detail header, and "YSH" reads only URLs from
        // an ImageUnit list. Any other value leaves imageList empty.
        if ("ZCW".equalsIgnoreCase(getIntent().getStringExtra("from"))) {
            loadFromDetailHead();
        } else if ("YSH".equalsIgnoreCase(getIntent().getStringExtra("from"))) {
            loadFromProductList();
        }

        if (imageList == null || imageList.isEmpty()) {
            Toast.makeText(context, getString(R.string.image_list_null), Toast.LENGTH_SHORT).show();
            finish();
        }

        /** 这里是取了一个大数，深入分析请看adapter的getCount方法 */
        if (imageList.size() > 1) {
            // With 3 images and position 1 the start becomes 30001. Since 30001 % 3 = 1, the same
            // image shows, but 30000 pages lie to its left, so the user can swipe backwards. A
            // single image gets no offset because its page count is 1.
            startPosition = startPosition + imageList.size() * 10000;
        }

        initWidgets();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initExtras() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onViewClick(View v) {
    }

    /**
     * 从商品列表进来
     */
    private void loadFromProductList() {
        // A null or empty extra just leaves imageList empty, which initContent then reports.
        List<ImageUnit> list = (List<ImageUnit>) getIntent().getSerializableExtra("list");
        if (list == null || list.isEmpty())
            return;
        for (int i = 0; i < list.size(); i++) {
            ImageInfo info = new ImageInfo();
            info.imgUrl = list.get(i).getImageUrl();
            imageList.add(info);
        }

    }

    /**
     * 从商品详情进来
     */
    private void loadFromDetailHead() {
        // The header's URL list must be non-null, since addImages reads its size; the caption list
        // may be null.
        addImages(((DetailProductHeadContent) getIntent().getSerializableExtra("ImageUrl")).getImageUrlArray(),
                ((DetailProductHeadContent) getIntent().getSerializableExtra("ImageUrl")).getImageDescArray());

    }

    @SuppressWarnings("deprecation")
    private void saveScreenSize() {
        Point p = new Point();
        getWindowManager().getDefaultDisplay().getSize(p);
        saveScreenSizePref(this, p);
    }

    private void saveScreenSizePref(Context context, Point size) {
        // Width and height are joined with an underscore, so 1080 by 1920 is stored as
        // "1080_1920".
        AppUtils.putStringPref(context, "saveId", "screensize", size.x + "_" + size.y);
    }

    /**
     * Captions are matched by the original index, so skipping an empty URL drops its caption too.
     * URLs "a", "" and "c" with captions d0, d1 and d2 give a/d0 and c/d2.
     */
    private void addImages(List<String> urlArray, List<String> descArray) {
        ImageInfo info = null;
        String url;
        for (int i = 0; i < urlArray.size(); i++) {
            url = urlArray.get(i);
            if (TextUtils.isEmpty(url))
                continue;

            info = new ImageInfo();
            info.imgUrl = url;
            if (descArray != null && i < descArray.size()) {
                info.imgDescription = descArray.get(i);
            }
            imageList.add(info);
        }
    }

    /**
     * The argument may be a pager position such as 30001; it is first reduced to the image index,
     * and the size check guards the lookup.
     */
    final void updateDescription(int realposition) {
        realposition = imageAdapter.getRealPosition(realposition);
        if (imageList.size() > realposition) {

            String desc = imageList.get(realposition).imgDescription;
            if (isEmptyText(desc)) {
                descriptionView.setVisibility(View.GONE);
                descriptionView.setText("");
            } else {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(desc);
            }
        }
    }

    private boolean isEmptyText(String desc) {
        // The literal text "null", in any case, counts as empty, so it hides the caption.
        return TextUtils.isEmpty(desc) || "null".equalsIgnoreCase(desc);
    }

    private void initWidgets() {
        titleBar = (ViewGroup) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.back);
        pointContainer = (LinearLayout) findViewById(R.id.gallery_point_linear);
        downloadButton = (ImageView) findViewById(R.id.download);
        descriptionView = (TextView) findViewById(R.id.imgDesc);

        backButton.setOnClickListener(new BackClickListener(this));
        downloadButton.setOnClickListener(new DownloadClickListener(this));
        downloadButton.setClickable(false);

        initPoints();

        slideDownIn = AnimationUtils.loadAnimation(this, R.anim.float_slide_down_in);
        slideDownOut = AnimationUtils.loadAnimation(this, R.anim.float_slide_down_out);
        slideUpIn = AnimationUtils.loadAnimation(this, R.anim.float_slide_up_in);
        slideUpOut = AnimationUtils.loadAnimation(this, R.anim.float_slide_up_out);

        slideUpIn.setAnimationListener(new AnimationStartListener(this));
        slideUpOut.setAnimationListener(new AnimationEndListener(this));

        viewPager = (ViewPager) findViewById(R.id.imageSwitcher);
        imageAdapter = new ImagePagerAdapter(this, imageList);
        viewPager.setAdapter(imageAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        viewPager.setCurrentItem(startPosition);
        imageAdapter.setCurrentPosition(startPosition);

        updateDescription(startPosition);
    }

    /**
     * The call is ignored unless position equals the shown real index. The cached file is named
     * after the URL's hashCode in the image loader's cache directory, and the button is clickable
     * only once that file exists.
     */
    final void updateDownloadButton(int position) {
        if (currentPosition != position)
            return;
        String filename = String.valueOf(imageList.get(position).imgUrl.hashCode());
        File cacheFile = new File(StorageUtils.getCacheDirectory(this), filename);

        if (cacheFile.exists()) {
            downloadButton.setClickable(true);
        } else {
            downloadButton.setClickable(false);
        }
    }

    final void startDownload() {
        DownloadThread task = new DownloadThread(this);
        task.start();
    }

    private void initPoints() {
        // One dot is made per image; updatePoints marks the dot whose index equals its argument.
        pointViews = new ImageView[imageList.size()];
        pointContainer.removeAllViews();
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = AppUtils.dipToPx(this, 2.0F);
        l.setMargins(margin, 0, margin, 0);
        ImageView rl = null;
        for (int j = 0; j < imageList.size(); j++) {
            rl = new ImageView(this);
            pointViews[j] = rl;
            rl.setBackgroundResource(R.drawable.emoji_ic_normal);
            pointContainer.addView(rl, l);
        }

        updatePoints(startPosition);

    }

    protected void updatePoints(int cur) {
        for (int i = 0; i < imageList.size(); i++) {
            if (cur == i) {
                pointViews[i].setImageResource(R.drawable.common_detail_icon_pagecontrol_sel);
            } else {
                pointViews[i].setImageResource(R.drawable.common_detail_icon_pagecontrol_nor);
            }
        }
    }

    /**
     * A shown bar runs slideUpOut and a hidden bar runs slideUpIn; the listeners attached in
     * initWidgets act on the animation's start or end.
     */
    final void toggleTitleBar() {
        if (titleVisibility == 1)
            titleBar.startAnimation(slideUpOut);
        else if (titleVisibility == 0)
            titleBar.startAnimation(slideUpIn);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The task is posted 100 ms later, and only once initWidgets has built the adapter.
        if (imageAdapter != null)
            getHandler().postDelayed(new ScrollToPageTask(this), 100);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    class ScrollToPageRunnable implements Runnable {

        private int position;

        public ScrollToPageRunnable(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            // This stops the image load in the cached page found for the stored position.
            imageAdapter.stopImageLoading(this.position);
        }

    }

    class ImagePagerAdapter extends PagerAdapter {
        Context context;
        List<ImageInfo> images = new ArrayList<ImageInfo>();
        SparseArray<View> viewCache = new SparseArray<View>();

        public ImagePagerAdapter(Context context, List<ImageInfo> list) {
            this.context = context;
            for (ImageInfo item : list) {
                images.add(item);
            }
        }

        @Override
        public int getCount() {
            // More than one image gives Integer.MAX_VALUE so the pager can loop; one image gives 1
            // and no images give 0.
            int realCount = 1;
            if (images.size() > 1) {
                realCount = Integer.MAX_VALUE;
            } else {
                realCount = images.size();
            }
            return realCount;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg1 == arg0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            int realPosition = getRealPosition(position);

            // 2、3 张图时与 instantiateItem 使用相同的缓存键
            if (images.size() == 2 || images.size() == 3) {
                realPosition = position % (images.size() * 2);
            }

            container.removeView(viewCache.get(realPosition));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            int currentPosition = getRealPosition(position);

            // 2 3 张图时候 sparseArray进行行数扩展 *2就可以，2倍 再*2也可以。
            if (images.size() == 2 || images.size() == 3) {
                // With 2 or 3 images each image gets two cache slots, so a page being added never
                // takes the view of a neighbour that is still attached. For 2 images, positions 4,
                // 5 and 6 map to keys 0, 1 and 2 instead of 0, 1 and 0.
                currentPosition = position % (images.size() * 2);
                view = viewCache.get(currentPosition);
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_scaled_img, null);
                }

                viewCache.put(currentPosition, view);
                // The cache key is then reduced to the image index that bindItem loads.
                currentPosition = currentPosition % images.size();

            } else {
                view = viewCache.get(currentPosition);
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_scaled_img, null);
                }
                viewCache.put(currentPosition, view);

            }

            bindItem(view, currentPosition);

            container.addView(view);

            return view;
        }

        public void stopImageLoading(int onPageScrolled) {
            View view = viewCache.get(getRealPosition(onPageScrolled));
            if (view == null) {
                return;
            }

            ScaledImageView image = (ScaledImageView) view.findViewById(R.id.image);
            image.stopLoading();
        }

        public int getCurrentPosition() {
            return currentPosition;
        }

        public void setCurrentPosition(int position) {
            // The reduced index is stored in the activity's field, which updateDownloadButton
            // compares against.
            currentPosition = getRealPosition(position);
        }

        private void bindItem(View view, final int position) {
            // The listeners are attached only the first time a view is bound. The state listener
            // therefore keeps the position from that first bind, while the image URL is reloaded
            // on every bind.
            ViewHolder holder = (ViewHolder) view.getTag();
            final ImageInfo imageInfo = images.get(getRealPosition(position));
            if (holder == null) {
                ScaledImageView image = (ScaledImageView) view.findViewById(R.id.image);
                final ProgressBar loadProgress = (ProgressBar) view.findViewById(R.id.loadProgress);
                final TextView loadfailtip = (TextView) view.findViewById(R.id.loadfailtip);
                final TextView progressInfo = (TextView) view.findViewById(R.id.loadProgressInfo);
                image.setOnStateChangedListener(new ImageLoadStateListener(this, loadProgress, loadfailtip, progressInfo, position));
                image.setOnClickListener(new ImageClickListener(this));

                holder = new ViewHolder();
                holder.image = image;
                view.setTag(holder);
            }

            holder.image.loadImage(imageInfo.imgUrl);

        }

        /**
         * An empty list returns 0 instead of dividing by zero; with 3 images, position 30001 maps
         * to 1.
         */
        public int getRealPosition(int position) {
            int realPosition = 0;
            if (images.size() > 0) {
                realPosition = position % images.size();
            }
            return realPosition;
        }

        private class ViewHolder {
            ScaledImageView image;
        }
    }

    /**
     * 格式化进度显示，最大100%，单位KB、MB
     * 
     * @return 格式化后文字
     */
    public static String formatProgress(long progress, long max) {
        // Without a known total the size is shown instead: 512000 bytes becomes "500KB" with the
        // fraction cut off, and 2621440 bytes is over 1024 KB, so it becomes "2.5MB".
        if (max <= 0) {
            DecimalFormat df = new DecimalFormat("0.0");
            Double a = progress / 1024.0;
            if (a > 1024) {
                a = a / 1024;
                return df.format(a) + "MB";
            } else {
                return a.longValue() + "KB";
            }
        } else {
            // A known total gives a percentage capped at 100: 300 of 1200 gives "25%".
            int percent = (int) ((progress * 1F / max) * 100);
            if (percent > 100) {
                percent = 100;
            }
            return percent + "%";
        }
    }

}
