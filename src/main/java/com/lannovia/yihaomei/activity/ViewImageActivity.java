/*
 * Shows a list of image URLs as zoomable pages in a ViewPager with an "n/total" counter, starting
 * at a given index. The list and start index come from the extras "image_position" and
 * "img_url_list", the same keys ViewCommentActivity fills. Its last entry is dropped before
 * display. Each page inflates a PhotoView, loads its URL with Glide and attaches a
 * PhotoViewAttacher, and page changes update the counter.
 */
package com.lannovia.yihaomei.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lannovia.yihaomei.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ViewImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public static final String VIEW_IMAGE_POSITION = "image_position";

    public static final String IMAGE_URL_LIST = "img_url_list";

    @BindView(R.id.view_pager)

    ViewPager viewPager;

    @BindView(R.id.page_text)
    TextView pageText;

    /**
     * Both fields are overwritten by every instantiateItem call, so they hold the most recently
     * created page rather than the visible one.
     */
    PhotoView mPhotoView;
    private PhotoViewAttacher mAttacher;
    @BindView(R.id.img_view_photo_back)
    ImageView imgViewPhotoBack;

    private ArrayList<String> pics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The start index defaults to 0 and is not checked against the list size.
        int current = getIntent().getIntExtra(VIEW_IMAGE_POSITION, 0);

        pics = getIntent().getStringArrayListExtra(IMAGE_URL_LIST);

        // A missing or empty list closes the screen. Otherwise the last entry is removed, so [a,
        // b, ""] becomes [a, b] and opening at position 0 shows "1/2".
        if (pics == null || pics.size() == 0) {
            finish();
            return;
        } else {
            //防止当数组为空的时候报越界异常
            pics.remove(pics.size() - 1);
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(current);
        // Registers this activity so onPageSelected keeps the counter in step with paging.
        viewPager.setOnPageChangeListener(this);
        viewPager.setEnabled(false);
        pageText.setText((current + 1) + "/" + pics.size());
    }

    @Override
    protected boolean showCommentHeader() {
        return true;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Converts the zero-based position to a one-based counter over the trimmed list.
        pageText.setText((position + 1) + "/" + pics.size());

    }

    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent, because the page is added to the container by hand below.
            View view = LayoutInflater.from(ViewImageActivity.this).inflate(R.layout.image, null);

            mPhotoView = (PhotoView) view.findViewById(R.id.img_view_image_detail);
            mAttacher = new PhotoViewAttacher(mPhotoView);

            //使用Glide加载图片
            Glide.with(ViewImageActivity.this.getApplicationContext()).load(pics.get(position)).into(mPhotoView);

            // Refreshes the attacher after the load request is issued for this page.
            mAttacher.update();

            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return pics.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object passed in is the page view returned by instantiateItem, so it can be
            // removed directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view, so matching is identity.
            return view == object;
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_details;
    }

    @Override
    public void initInjector() {

    }

    @Override
    protected String getUiTitle() {
        return "查看图片";
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initPresenter() {

    }
}
