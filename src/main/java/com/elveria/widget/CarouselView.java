/*
 * Shows a list of image entries in an AutoScrollViewPager that loops without end, with one
 * indicator dot per entry. Each entry is a map read through the IMAGE_URL and CONTENT_URL keys.
 * initImages or setImageUrls copies the list, then initUI inflates the layout, builds the dots,
 * starts the pager's auto scroll and gives it a CarouselImagePagerAdapter over that same list. The
 * adapter reports Integer.MAX_VALUE pages and folds each page back onto an entry with a modulo;
 * the page change listener applies the same modulo to move the lit dot. A click hands the tapped
 * view, tagged with its content URL, to the registered OnImageViewClickListener.
 */
package com.elveria.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elveria.R;
import com.elveria.adapter.RecyclingPagerAdapter;
import com.elveria.util.ListUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarouselView extends RelativeLayout {

    /**
     * Map key whose value is loaded as the image for an entry's page.
     */
    public static final String IMAGE_URL = "imageUrl";

    /**
     * Map key whose value becomes the clicked view's tag before the click listener runs.
     */
    public static final String CONTENT_URL = "contentUrl";

    /**
     * Holds a copy of the caller's entries; the pager adapter is given this same list, so it is
     * cleared and refilled in place rather than replaced.
     */
    private ArrayList<HashMap<String, String>> imageUrls = new ArrayList<HashMap<String, String>>();

    /**
     * One ImageView per entry, made in initUI; the pager shows the adapter's own views, and this
     * list is walked only when the carousel is detached.
     */
    private ArrayList<ImageView> imageViewsList = new ArrayList<ImageView>();

    /**
     * Indicator dots in entry order, so page i lights the dot at i modulo the dot count.
     */
    private List<View> dotViewsList = new ArrayList<View>();

    private AutoScrollViewPager viewPager;

    /**
     * Read when a click happens, not when views are built, so setting it after initImages still
     * takes effect.
     */
    private OnImageViewClickListener onImageViewClickListener;

    private CarouselImagePagerAdapter myPagerAdapter;

    /**
     * Kept from construction because initImages needs it to inflate the layout later.
     */
    private Context context;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }



    public OnImageViewClickListener getOnImageViewClickListener() {
        return onImageViewClickListener;
    }

    /**
     *
     * set ImageView listener when you want to do something after click it
     */
    public void setOnImageViewClickListener(OnImageViewClickListener onImageViewClickListener) {
        this.onImageViewClickListener = onImageViewClickListener;
    }

    public List<HashMap<String, String>> getImageUrls() {
        return this.imageUrls;
    }

    /**
     *
     * show the image
     */
    public void initImages(List<HashMap<String, String>> imageUrls) {
        // Replaces the images already held and rebuilds the carousel views for the new list.
        removeAllViews();
        imageViewsList.clear();
        dotViewsList.clear();
        this.imageUrls.clear();
        // addAll copies the entries, so later changes to the caller's list do not reach the
        // carousel; a null argument throws here.
        this.imageUrls.addAll(imageUrls);
        initUI(context);
    }

    /**
     * Shows these images in place of those shown before.
     */
    public void setImageUrls(List<HashMap<String, String>> imageUrls) {
        removeAllViews();
        this.imageUrls.clear();
        imageViewsList.clear();
        dotViewsList.clear();
        // initImages repeats the clearing above, so this behaves the same as calling initImages
        // directly.
        initImages(imageUrls);
    }

    private void initUI(Context context) {

        // With no entries nothing is inflated and the view stays empty; this also keeps the modulo
        // further down from running on a zero size.
        if (imageUrls == null || imageUrls.size() == 0) {
            return;
        }

        // Attaches the layout to this view; callers run removeAllViews first so repeated calls do
        // not stack layouts.
        LayoutInflater.from(context).inflate(R.layout.carouse_view, this, true);

        LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
        dotLayout.removeAllViews();

        // point
        for (int i = 0; i < imageUrls.size(); i++) {
            HashMap<String, String> hm = imageUrls.get(i);
            final String imageUrl = hm.get(IMAGE_URL);
            final String contentUrl = hm.get(CONTENT_URL);

            ImageView imageView = new ImageView(context);
            // The tag starts as the image URL and is replaced by the content URL when the view is
            // clicked.
            imageView.setTag(imageUrl);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViewsList.add(imageView);
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (onImageViewClickListener != null) {
                        v.setTag(contentUrl);
                        onImageViewClickListener.onClick(v);
                    }
                }
            });

            // dot
            ImageView dotView = new ImageView(context);
            dotView.setImageResource(R.drawable.dot_blur);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not dp, so dot spacing changes with screen density.
            params.leftMargin = 4;
            params.rightMargin = 4;
            dotLayout.addView(dotView, params);
            dotViewsList.add(dotView);
        }

        ViewPagerChangeListener changeListener = new ViewPagerChangeListener();

        viewPager = (AutoScrollViewPager) findViewById(R.id.viewPager);
        viewPager.setOnPageChangeListener(changeListener);
        viewPager.setSwipeScrollDurationFactor(1.0);
        viewPager.setInterval(3000);
        viewPager.startAutoScroll();

        myPagerAdapter = new CarouselImagePagerAdapter(context, imageUrls);
        // With the loop on, getCount reports Integer.MAX_VALUE and getPosition maps each page to
        // an entry by modulo.
        myPagerAdapter.setInfiniteLoop(true);
        viewPager.setAdapter(myPagerAdapter);
        // Starts at a multiple of the entry count just below 1073741823, half of
        // Integer.MAX_VALUE, so the first page shows entry 0 with room to swipe both ways; with 4
        // entries the remainder is 3, giving page 1073741820, which maps to entry 0.
        viewPager.setCurrentItem(1073741823 - 1073741823
                % ListUtils.getSize(imageUrls));

    }

    public void startAutoScroll() {
        viewPager.startAutoScroll();
    }

    private class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Index of the lit dot; starts at 0, the entry the starting page shows.
         */
        int prePosition = 0;

        public void onPageScrollStateChanged(int state) {

        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        public void onPageSelected(int pos) {
            // Pages are unbounded, so the modulo picks the dot: page 1073741821 with 4 dots is dot
            // 1; the old dot is dimmed before the new one is lit.
            int newPosition = pos % dotViewsList.size();
            ((ImageView) dotViewsList.get(prePosition)).setImageResource(R.drawable.dot_blur);
            ((ImageView) dotViewsList.get(newPosition)).setImageResource(R.drawable.dot_focus);
            prePosition = newPosition;
        }
    };

    public class CarouselImagePagerAdapter extends RecyclingPagerAdapter {
        private ImageLoader imageLoader = ImageLoader.getInstance();
        private Context context;
        private List<HashMap<String, String>> imageList;
        private boolean isInfiniteLoop;
        /**
         * Entry count cached for getPosition when the list is given, not read again on each page.
         */
        private int size;
        private DisplayImageOptions options;

        public CarouselImagePagerAdapter(Context context) {
            this.context = context;
            this.isInfiniteLoop = false;
            init();
        }

        public CarouselImagePagerAdapter(Context context,
                List<HashMap<String, String>> imageList) {
            this.context = context;
            this.imageList = imageList;
            this.size = ListUtils.getSize(imageList);
            isInfiniteLoop = false;
            init();
        }

        private void init() {
            // Images are cached in memory and on disk, and no placeholder is shown for an empty
            // URI or a failed load.
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageForEmptyUri(null)
                    .showImageOnFail(null)
                    .build();
        }

        public List<HashMap<String, String>> getImageList() {
            return this.imageList;
        }

        public void setImageList(List<HashMap<String, String>> imageList) {
            this.imageList = imageList;
            this.size = ListUtils.getSize(imageList);
        }

        @Override
        public int getCount() {
            return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(imageList);
        }

        private int getPosition(int position) {
            // With the loop off, the page index is used as the entry index unchanged.
            return isInfiniteLoop ? position % size : position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup container) {
            // A new ImageView is made on each call; the recycled view argument is not used.
            final HashMap<String, String> hm = imageList.get(getPosition(position));
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.i("TAG", "position "+position);
                    // The tag is set before the null check, so it changes even when no listener is
                    // registered.
                    v.setTag(hm.get(CONTENT_URL));
                    if (onImageViewClickListener != null) {
                        onImageViewClickListener.onClick(v);
                    }
                }
            });
            // Joining with an empty string turns a missing IMAGE_URL into the text "null" rather
            // than a null URI.
            imageLoader.displayImage("" + hm.get(IMAGE_URL), imageView, options);
            return imageView;
        }

        public boolean isInfiniteLoop() {
            return isInfiniteLoop;
        }

        public CarouselImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
            this.isInfiniteLoop = isInfiniteLoop;
            return this;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        destoryBitmaps();
        super.onDetachedFromWindow();
    }

    private void destoryBitmaps() {
        for (int i = 0; i < imageViewsList.size(); i++) {
            ImageView imageView = imageViewsList.get(i);
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                // Clearing the callback drops each drawable's reference back to its view; only
                // views in imageViewsList are visited.
                drawable.setCallback(null);
            }
        }
    }

    // Loop listener
    public interface OnImageViewClickListener {
        /**
         * Receives the clicked view, whose tag holds the entry's content URL.
         */
        void onClick(View view);
    }
}
