/*
 * Shows a list of images full screen as swipeable, zoomable pages, opening at a chosen index. A
 * caller starts it with start or startWithTransition, which put the image list and start index
 * into the intent. onCreate reads them back, builds one PhotoView page per image from the
 * application's bitmap lookup, and hands that list to the inner pager adapter. Tapping a photo
 * goes back, and on Lollipop and later the exit waits for the shared-element transition.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.transition.Slide;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.model.domain.ImageInfoBean;
import com.dalvebex.gaodun.view.zoom.PhotoView;
import com.dalvebex.gaodun.view.zoom.PhotoViewHelper;
import com.dalvebex.gaodun.view.zoom.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示图片查看
 */
public class GalleryActivity extends Activity implements View.OnClickListener,
        PhotoViewHelper.OnViewTapListener {

    private ViewPagerFixed viewPager;
    private GalleryPagerAdapter pagerAdapter;
    /**
     * initialPosition is the page shown first and comes from the "position" extra; currentPage is
     * written by pageChangeListener on each selection.
     */
    private int currentPage = 0, initialPosition;
    /**
     * Stays null until addPage first runs, so with an empty image list the adapter receives null
     * and reports zero pages.
     */
    private ArrayList<View> pageViews = null;
    private Context context;
    private View decorView;
    private ArrayList<ImageInfoBean> images = new ArrayList<ImageInfoBean>();
    public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    public List<String> imageUrls = new ArrayList<String>();
    public List<String> imageTitles = new ArrayList<String>();

    public static void start(Activity context, ArrayList<ImageInfoBean> images, int position) {
        Intent intent = new Intent(context, GalleryActivity.class);
        // The "images" and "position" keys must match the ones read in loadIntentData.
        intent.putExtra("images", images);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    public static void startWithTransition(Activity context,
                                           ArrayList<ImageInfoBean> images, int position,
                                           View sharedView) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("images", images);
        intent.putExtra("position", position);
        // The shared view is paired with the name "image_transition", the same name addPage gives
        // every page, so sharedView animates into the matching page view.
        ActivityCompat.startActivity(context, intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(context, sharedView, "image_transition").toBundle());
    }

    protected void loadIntentData() {
        initialPosition = getIntent().getIntExtra("position", 0);
        images = (ArrayList<ImageInfoBean>) getIntent().getSerializableExtra("images");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Content transitions must be requested before any content is set on the window, so this
        // runs ahead of super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setExitTransition(new Slide().setDuration(2000));
        }
        super.onCreate(savedInstanceState);
        // This is also a window feature, so it too must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The image list must be loaded before the page loop below, which iterates over it.
        loadIntentData();
        setContentView(R.layout.activity_gallery_layout);
        // decorView must be set before setImmersiveMode runs, because that method uses it.
        decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setImmersiveMode();
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        context = this;
        viewPager = (ViewPagerFixed) findViewById(R.id.vp_gallery);
        viewPager.setOnClickListener(this);
        viewPager.setOnPageChangeListener(pageChangeListener);

        for (int i = 0; i < images.size(); i++) {
            // Pages are added in list order, so page i shows images.get(i) and initialPosition
            // indexes the same list; a default banner drawable id is passed with each lookup.
            addPage(BaseApplication.mApp.getBitmapFromURL(images.get(i).getValue(), R.drawable.default_image_banner));
        }
        pagerAdapter = new GalleryPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        int pageMargin = com.dalvebex.gaodun.model.utils.DisplayUtils.dpToPx(context, 0.0F);
        viewPager.setPageMargin(pageMargin);
        // This must follow setAdapter. With three images and position 2, the pager opens on the
        // third image.
        viewPager.setCurrentItem(initialPosition);

    }

    private void addPage(Bitmap bitmap) {
        if (pageViews == null) {
            pageViews = new ArrayList<View>();
        }
        PhotoView imageView = new PhotoView(this);
        imageView.setMaxScale(7.0f);
        // Every page gets this name, which matches the one startWithTransition passes for the
        // shared view.
        ViewCompat.setTransitionName(imageView,"image_transition");
        // Tapping the photo calls onViewTap, which leaves the gallery.
        imageView.setOnViewTapListener(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setImageBitmap(bitmap);
        imageView.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );
        pageViews.add(imageView);
    }

    @Override
    public void onClick(View view) {
        // A click on the pager applies the immersive flags again and hides the system bars.
        setImmersiveMode();
    }

    private void setImmersiveMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Sticky immersive mode keeps the status and navigation bars hidden. An edge swipe
            // shows them for a moment without clearing these flags.
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // On Lollipop and later, finishAfterTransition follows so the exit can run the
        // shared-element transition back.
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        public void onPageSelected(int position) {
            currentPage = position;
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Pages are the prebuilt views from pageViews. Each position returns its view itself as the
     * page key, and isViewFromObject compares that key by identity.
     */
    class GalleryPagerAdapter extends PagerAdapter {

        private ArrayList<View> pageViews;
        private int pageCount;

        public GalleryPagerAdapter(ArrayList<View> aPageViews) {
            pageViews = aPageViews;
            // The count is fixed here and in setViews, so changing the list afterwards does not
            // change getCount until setViews is called again.
            pageCount = (pageViews == null ? 0 : pageViews.size());
        }

        public void setViews(ArrayList<View> aPageViews) {
            pageViews = aPageViews;
            pageCount = (pageViews == null ? 0 : pageViews.size());
        }

        public int getCount() {
            return pageCount;
        }

        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as gone on
            // notifyDataSetChanged, so all pages are rebuilt.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPagerFixed) container).removeView(pageViews.get(position % pageCount));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // addView throws if the view already has a parent. Any exception here is dropped, and
            // the same view is still returned below.
            try {
                ((ViewPagerFixed) container).addView(pageViews.get(position % pageCount), 0);

            } catch (Exception e) {

            }
            // Indices are taken modulo pageCount, so with 3 pages position 4 maps to view 1.
            // Because getCount equals pageCount, positions from the pager already stay below it.
            return pageViews.get(position % pageCount);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
