/*
 * Shows one image chosen from a list of paths or URLs in a custom TouchImageView, and reports
 * single taps to the host activity. The caller sets the list and the index before the fragment is
 * attached. onViewCreated finds the view, binds the touch and double-tap listeners, and builds the
 * ImageLoader options. onActivityCreated then loads the selected image once. The tap callback only
 * fires when the host activity implements OnPhotoTapListener.
 */
package com.obnolix.zhongchou.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.widget.TouchImageView;

import java.util.ArrayList;

/**
 * 查看大图
 */
public class BigPhotoFragment extends BaseFragment {

    private Activity activity;

    private ImageLoader imageLoader;

    private DisplayImageOptions displayOptions;


    private TouchImageView photoView;

    /**
     * Holds the path last passed to the loader and starts empty, so it is never null.
     */
    private String currentUrl = "";

    /**
     * 需要展示的图片
     */
    private ArrayList<String> imagePaths;
    /**
     * 当前展示的下标
     */
    private int index;

    /**
     * 单击图片的回调接口
     */
    OnPhotoTapListener listener;

    public interface OnPhotoTapListener {
        void onPhotoTap();
    }

    /**
     * Only read once, in onActivityCreated, so a later call does not change the image already
     * shown.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        try {
            // If the host does not implement the interface the cast throws, listener stays null
            // and taps are ignored.
            listener = (OnPhotoTapListener) activity;
        } catch (ClassCastException exception) {
            // 宿主未实现回调接口时不回调
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_big_photo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews3(view);

        imageLoader = ImageLoader.getInstance();
        // The same placeholder covers loading, an empty URI and failure. RGB_565 uses 2 bytes per
        // pixel and has no alpha channel.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_default_logo)
                .showImageForEmptyUri(R.drawable.ic_default_logo)
                .showImageOnFail(R.drawable.ic_default_logo)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onViewCreated, so photoView, imageLoader and displayOptions are already
        // set.
        showCurrentImage();
    }

    private void initViews3(View view) {
        photoView = (TouchImageView) view.findViewById(R.id.photo_img);
        bindTouchListeners();
    }

    private void bindTouchListeners() {
        photoView.setOnTouchListener(new PhotoTouchListener());
        photoView.setOnDoubleTapListener(new PhotoGestureListener());
    }

    /**
     * 展示当前图片
     */
    private void showCurrentImage() {
        // A null list, or an index at or beyond the list size, leaves the placeholder-free view
        // empty.
        if (imagePaths != null) {
            int size = imagePaths.size();
            if (index < size) {
                currentUrl = imagePaths.get(index);
                if (currentUrl.startsWith("http")) {
                    imageLoader.displayImage(currentUrl, photoView, displayOptions);
                } else {
                    imageLoader.displayImage("file://" + currentUrl, photoView, displayOptions);
                }
            }
        }
    }

    /**
     * 单击
     */
    class PhotoGestureListener implements GestureDetector.OnDoubleTapListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // This is confirmed only after the double-tap timeout passes, so a double tap does not
            // trigger it.
            if (listener != null) {
                listener.onPhotoTap();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Returning false leaves double taps unhandled here.
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return true;
        }
    }

    /**
     * 触碰图片
     */
    class PhotoTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            // Returning true marks every touch event on the image as consumed.
            return true;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }
}
