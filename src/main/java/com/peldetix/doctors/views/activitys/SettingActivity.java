/*
 * Shows the settings screen with the cache size, the version state, and rows for feedback, about,
 * help, version check, cache clearing, customer service and logout. initViews fills in the cache
 * size and version text once, and click routes each row to its action. Clearing the cache shows a
 * progress dialog and posts a delayed message to mHandler. When that message arrives, the handler
 * refreshes the size, closes the dialog and shows a completion toast.
 */
package com.peldetix.doctors.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetix.doctors.AppManager;
import com.peldetix.doctors.Config;
import com.peldetix.doctors.R;
import com.peldetix.doctors.base.AbsBaseActivity;
import com.peldetix.doctors.lzy.util.DataCleanManager;
import com.peldetix.doctors.lzy.util.LogOutUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class SettingActivity extends AbsBaseActivity {

    // customer service id at the IM service
    private static final String KEFU_ID = "YOUR_CUSTOMER_SERVICE_ID";

    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.tv_version_tips)
    TextView mVersion;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.tv_size)
    TextView mCacheSize;
    /**
     * Handles any message whatever its code; the only sender here is the cache row, 1.5 s after
     * clearing. All work is skipped when mCacheSize is null.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (mCacheSize != null) {
                    mCacheSize.setText(DataCleanManager.getTotalCacheSize(SettingActivity.this));
                    dismissECProgressDialog();
                    Toast.makeText(SettingActivity.this, "清理完成!", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        return intent;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("设置");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRight.setVisibility(View.GONE);
        // If the cache-size lookup throws, it is logged and the label keeps its layout text.
        try {
            String cacheSize = DataCleanManager.getTotalCacheSize(SettingActivity.this);
            mCacheSize.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // isUpdate true means a newer version is flagged, so the label uses version_update_todo;
        // both strings take the installed version as their argument.
        if (!AppManager.getBoolean("isUpdate")) {
            mVersion.setText(getString(R.string.version_update, AppManager.getApkVersion()));
        } else {
            mVersion.setText(getString(R.string.version_update_todo, AppManager.getApkVersion()));
        }
    }

    @OnClick({R.id.rl_feedback, R.id.rl_about, R.id.rl_help, R.id.rl_version, R.id.rl_cache, R.id.rl_kefu, R.id.login_out})
    void click(View view) {
        switch (view.getId()) {
            case R.id.rl_feedback:
                // The feedback and kefu rows open the same customer-service conversation with the
                // IM service, under the same title.
                RongIM.getInstance().startConversation(SettingActivity.this, Conversation.ConversationType.CUSTOMER_SERVICE, KEFU_ID, "在线客服");
                break;
            case R.id.rl_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.rl_help:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.rl_version:
                if (!AppManager.getBoolean("isUpdate")) {
                    Toast.makeText(this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                } else {
                    // With an update flagged, the address in Config.LOAD_URL is opened in whatever
                    // app handles ACTION_VIEW for it.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(Config.LOAD_URL));
                    startActivity(intent);
                }

                break;
            case R.id.rl_cache:
                // Clearing runs at once; the message delayed by 1500 ms is what closes the
                // progress dialog and updates the shown size.
                DataCleanManager.clearAllCache(this);
                showECProgressDialog("正在清理缓存");
                mHandler.sendEmptyMessageDelayed(10, 1500);
                break;
            case R.id.rl_kefu:
                RongIM.getInstance().startConversation(SettingActivity.this, Conversation.ConversationType.CUSTOMER_SERVICE, KEFU_ID, "在线客服");
                break;
            case R.id.login_out:
                // Logs out first, then opens the login screen and finishes this one, so back does
                // not return to settings.
                LogOutUtil.logout();
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
