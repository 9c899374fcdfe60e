package com.peldetix.doctors.views.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldetix.doctors.AppManager;
import com.peldetix.doctors.Config;
import com.peldetix.doctors.R;
import com.peldetix.doctors.base.AbsBaseActivity;
import com.peldetix.doctors.lzy.apiserver.HttpService;
import com.peldetix.doctors.lzy.bean.User;
import com.peldetix.doctors.lzy.util.ImageUtils;
import com.peldetix.doctors.lzy.view.FragmentTabHost;
import com.peldetix.doctors.lzy.view.MyBottomBarLayout;
import com.peldetix.doctors.lzy.widget.ECAlertDialog;
import com.peldetix.doctors.lzy.xutils.MyCallBack;
import com.peldetix.doctors.views.fragments.CustomerFragment;
import com.peldetix.doctors.views.fragments.HomeFragment;
import com.peldetix.doctors.views.fragments.MineFragment;
import com.peldetix.doctors.views.fragments.NewsFragment;
import com.peldetix.doctors.views.widgets.BottomBarItem;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AbsBaseActivity implements IUnReadMessageObserver {

    @BindView(R.id.bottom_bar)
    MyBottomBarLayout mBottomBarLayout; //首页底部栏
    @BindView(android.R.id.tabhost)
    FragmentTabHost tabHost; //底栏中心页面容器

    private Handler mHandler = new Handler();
    private RotateAnimation mRotateAnimation; //底部栏图片动画
    private String[] mTextArray = new String[]{"首页", "我的患者", "学术汇", "个人中心"};  //底栏文字数组
    private Class[] mFragmentArray = new Class[]{HomeFragment.class, CustomerFragment.class, NewsFragment.class, MineFragment.class}; //底栏切换页面数组
    public static MainActivity instance;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        instance = this;
        initVersion();
        initTabHost();
        initListener();

        if (Config.LOGIN_STATE) {
            initRM();
        }
        RongIM.getInstance().addUnReadMessageCountChangedObserver(this, Conversation.ConversationType.PRIVATE);
    }

    /**
     * 普通版本检测更新
     */
    private void initVersion() {
        if (AppManager.getBoolean("isUpdate")) {
            ECAlertDialog dialog = ECAlertDialog.buildAlert(this, "当前版本不是最新版本，是否更新?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Config.LOAD_URL));
                    startActivity(intent);
                }
            });
            dialog.show();
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            boolean isUnlogin = intent.getBooleanExtra("unlogin", false);
            if (isUnlogin) {
                tabHost.setCurrentTab(0);
                mBottomBarLayout.setCurrentItem(0);
            } else {
                initRM();
            }
        }
    }

    //初始化Tab,将底部栏图标 和 icon 。。。动态添加到FragmentTabhost  tabHost里
    private void initTabHost() {
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        for (int i = 0; i < 4; i++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(mTextArray[i]).
                    setIndicator(new TextView(this));
            tabHost.addTab(tabSpec, mFragmentArray[i], null);
        }

        tabHost.getTabWidget().setVisibility(View.GONE);
    }

    private void initRM() {
        HttpService.getCloudToken(new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if (result.has("success")) {
                        String im = result.getString("success");
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(im);
                        String token = jsonObject.getString("token");
                        if (token != null) {
                            ConnectIM(token);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void ConnectIM(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {

            }

            @Override
            public void onSuccess(String s) {

                User mUser = AppManager.getUserInfo();
                if (mUser != null) {
                    User.ImageID imd = mUser.getPortraitImage();
                    String url = null;
                    if (imd != null) {
                        url = ImageUtils.getImgUrl(imd.getId(), imd.getExt());
                    }
                    UserInfo userInfo = new UserInfo(mUser.getId(), mUser.getName(), Uri.parse(url != null ? url : ""));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }


    /**
     * 返回底部栏
     */
    public MyBottomBarLayout getBottomBarLayout() {
        return (null != mBottomBarLayout) ? mBottomBarLayout : null;
    }

    //选中item事件
    private void initListener() {
        //将MyBottomBarLayout的BottomBarItem与FragmentTabHost一一对应
        mBottomBarLayout.setTabHost(tabHost);
        mBottomBarLayout.setOnItemSelectedListener(new MyBottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final BottomBarItem bottomBarItem, int position) {
                if (position == 0 && mBottomBarLayout.getCurrentItem() == position) {//首页 图标加加载中动画
                    //设置正在加载图标
                    bottomBarItem.setIconSelectedResourceId(R.mipmap.tab_loading);
                    bottomBarItem.setStatus(true);

                    if (null == mRotateAnimation) {
                        //旋转动画
                        mRotateAnimation =
                                new RotateAnimation(0, 360,
                                        Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 0.5f);

                        //设置旋转周期
                        mRotateAnimation.setDuration(800);
                        //设置无限循环
                        mRotateAnimation.setRepeatCount(Animation.INFINITE);
                    }
                    ImageView imageView = bottomBarItem.getImageView();
                    //设置图片的动画
                    imageView.setAnimation(mRotateAnimation); //给指定的图片加一个动画
                    imageView.startAnimation(mRotateAnimation);

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //3秒后设置回原来的图标
                            bottomBarItem.setIconSelectedResourceId(R.mipmap.icon_tab_home_foc);
                            bottomBarItem.setStatus(true);
                            cancelTabLoading(bottomBarItem);
                        }
                    }, 3000);
                } else {
                    //点击首页之外的item，首页停止动画
                    BottomBarItem homeItem = mBottomBarLayout.getBottomItem(0);
                    homeItem.setIconSelectedResourceId(R.mipmap.icon_tab_home_foc);
                    cancelTabLoading(homeItem);
                }
            }
        });

        mBottomBarLayout.hideNotify(0);
        mBottomBarLayout.hideNotify(1);
        mBottomBarLayout.hideNotify(2);
        mBottomBarLayout.hideNotify(3);
    }

    private void cancelTabLoading(BottomBarItem bottomItem) {
        Animation animation = bottomItem.getImageView().getAnimation();
        if (null != animation) {
            animation.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(this);
    }

    @Override
    public void onCountChanged(int i) {
        mBottomBarLayout.setUnread(1, i);
    }

}
