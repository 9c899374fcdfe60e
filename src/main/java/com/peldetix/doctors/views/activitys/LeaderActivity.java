/*
 * Shows a four-page swipeable guide when no app version is stored yet, or when the stored version
 * differs and the comparison returns a positive result; otherwise it forwards straight to
 * SplashActivity. On the guide path, the pages are built from the leader_img resource array. A red
 * dot slides over the row of dots in step with the pager, using a spacing measured after layout. A
 * Go button appears only on the last page and opens MainActivity. The guide also starts a
 * permission chain that asks for one permission at a time and moves to the next array entry only
 * after a grant or an empty result.
 */
package com.peldetix.doctors.views.activitys;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldetix.doctors.AppManager;
import com.peldetix.doctors.R;
import com.peldetix.doctors.lzy.util.SystemUpdateUtils;
import com.peldetix.doctors.uitls.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class LeaderActivity extends AppCompatActivity {

    @BindView(R.id.leader_img)
    ViewPager mLeaderImg;

    //圆点的父控件
    @BindView(R.id.leader_circle)
    LinearLayout mLeaderCircle;
    //红色的跟随圆点
    @BindView(R.id.leader_red)
    ImageView mLeaderRed;
    private View mView;

    /**
     * Holds the four inflated page views; LeaderAdapter hands out these same instances instead of
     * inflating per position, so positions must stay within 0..3.
     */
    private List<View> mViewList;
    @BindView(R.id.go)
    TextView tvGo;
    private ValueAnimator animator;
    /**
     * Pixel distance between the first two dots, filled in by the global layout listener; until
     * layout runs it is 0, which keeps the red dot at margin 0.
     */
    private int left;
    private int mImgIndex = 0;

    /**
     * Requested in array order, one per request: index 0 from initPermission, then each later
     * index from onRequestPermissionsResult.
     */
    public static final String[] permission = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        setContentView(R.layout.activity_leader);
            ButterKnife.bind(this);
            String localVersion = AppManager.getVersion();
            String latestVersion = AppManager.getApkVersion();
            int order;
        // The stored version is what saveApkVersion wrote on an earlier guide run; equal versions
        // skip the guide entirely.
        if (!localVersion.equals(latestVersion)) {
            if (latestVersion != null) {
                order = SystemUpdateUtils.compare(localVersion, latestVersion);
            } else {
                // Nothing stored yet counts as a first launch: remember the current version so the
                // guide is not shown again for it, then show it.
                AppManager.saveApkVersion(localVersion);
                init();
                initPermission();
                return;
            }
            // Only a positive compare result shows the guide and records the version; zero or
            // negative goes to the splash screen like an unchanged version.
            if (order > 0) {// 升级后第一次启动
                AppManager.saveApkVersion(localVersion);
                init();
                initPermission();
                return ;
            }else{
                startActivity(new Intent(this, SplashActivity.class));
                finish();
            }

        }else{
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }

    /**
     * Starts the chain with request code 1; onRequestPermissionsResult treats each code as the
     * index of the next permission to ask. Below Android M nothing is requested, since permissions
     * are granted at install there.
     */
    private void initPermission() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            ActivityCompat.requestPermissions(this,new String[]{permission[0]},1);
        }
    }

    private void init() {
        initCircles();
        mLeaderImg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The dot follows the scroll fraction: with left 40, position 1 and offset 0.5,
                // the margin becomes 40 × 1.5 = 60 px, halfway between the second and third dots.
                // The cast requires mLeaderRed to sit in a RelativeLayout.
                float currentLeft = left * (position + positionOffset);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLeaderRed.getLayoutParams();
                params.leftMargin = Math.round(currentLeft);
                mLeaderRed.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                //设置view是否可见
                if (position == 3){
                    tvGo.setVisibility(View.VISIBLE);
                }else {
                tvGo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //设置adapter
        LeaderAdapter adapter = new LeaderAdapter();
        mLeaderImg.setAdapter(adapter);
    }

    /**
     * 初始化圆点
     */
    private void initCircles() {
        // Each of the first four entries of the leader_img array supplies one page image;
        // getResourceId falls back to 0 for an entry without a resource.
        TypedArray arr = getResources().obtainTypedArray(R.array.leader_img);
        //准备数据view
        mViewList = new ArrayList<View>();
        for (int i = 0; i < 4; i++) {
            mView = LayoutInflater.from(this).inflate(R.layout.item_leader_viewpager, null);
            ImageView ivPager = mView.findViewById(R.id.leader_pager);
            ivPager.setImageResource(arr.getResourceId(i, 0));
            mViewList.add(mView);
        }
        // The typed array must be recycled once the ids are read.
        arr.recycle();
        //ViewTree和TreeObserver 树形管理类
        //对整个视图树种的事件 布局 都观察到
        mLeaderRed.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Spacing is taken from the dot container's children, so the layout needs at least
                // two dots; the listener stays registered and recomputes on every later layout
                // pass.
                left = mLeaderCircle.getChildAt(1).getLeft() - mLeaderCircle.getChildAt(0).getLeft();
            }
        });
    }

    /**
     * Bound to the Go button, which is visible only on the last page; finishing keeps the guide
     * off the back stack.
     */
    @OnClick(R.id.go)
    public void doClick(View view) {
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result is handled like a grant and moves on, while a denial ends the chain.
        // Example: code 1 asks for permission[1] with code 2, and so on up to code 6, where 6 < 6
        // fails and nothing more is asked.
        if(grantResults.length == 0){
            if(requestCode < permission.length) {
                ActivityCompat.requestPermissions(this,new String[]{permission[requestCode]},requestCode+1);
            }
        }else if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
            if(requestCode < permission.length) {
                ActivityCompat.requestPermissions(this, new String[]{permission[requestCode]}, requestCode + 1);
            }
        }
    }

    /**
     * 向游客展示的轮播图的adapter
     */
    private class LeaderAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Fixed to the four views built in initCircles.
            return 4;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
