/*
 * Lets the user change their display name and returns it to the screen that opened this one.
 * initViews sets up three things: the top bar with a text save button, a click handler, and an
 * input filter that blocks unwanted characters as they are typed. On save, the name is checked for
 * length and sent with HttpService.updateUserName. When the reply's success field is set, the
 * cached user info is updated and the activity finishes with RESULT_OK and a "name" extra.
 */
package com.peldetix.doctors.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peldetix.doctors.AppManager;
import com.peldetix.doctors.R;
import com.peldetix.doctors.base.AbsBaseActivity;
import com.peldetix.doctors.lzy.apiserver.HttpService;
import com.peldetix.doctors.lzy.util.ToastUtil;
import com.peldetix.doctors.lzy.xutils.BaseBean;
import com.peldetix.doctors.lzy.xutils.MyCallBack;

public class ChangeNameActivity extends AbsBaseActivity {


    @BindView(R.id.tv_topbar_title)
    TextView mTitle;
    @BindView(R.id.img_left)
    ImageView mBack;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.img_right)
    ImageView mRight;
    @BindView(R.id.tv_right)
    TextView mTRight;

    /**
     * The intent has no extras, so initViews gets no current name from the caller.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, ChangeNameActivity.class);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTitle.setText("修改名称");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The top bar's right icon is hidden and its text slot is shown instead as the save
        // button.
        mRight.setVisibility(View.GONE);
        mTRight.setText("保存");
        mTRight.setVisibility(View.VISIBLE);
        mTRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEmpty(etName))return;
                // TextView.length() counts chars and both bounds are inclusive. "张三" (2) passes,
                // "A" (1) fails, and an 11-char name fails.
                if (etName.length() < 2 || etName.length() > 10) {
                    ToastUtil.showMessage("姓名长度应为2-10个字符");
                    return;
                }
                HttpService.updateUserName(etName.getText().toString(), new MyCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean result) {
                        // Only a non-null success field counts as success. If it is null the
                        // screen stays open and this handler shows nothing. Network failures go to
                        // MyCallBack's default onError, because it is not overridden here.
                        if (result.success != null) {
                            ToastUtil.showMessage("修改成功");
                            Intent intent = new Intent();
                            // The text is read again when the reply arrives. If the user edits the
                            // field while the request is in flight, the returned and cached name
                            // can differ from what was sent.
                            intent.putExtra("name", etName.getText().toString());
                            // The shared user object is updated before finishing, so screens that
                            // read AppManager.getUserInfo() see the new name.
                            AppManager.getUserInfo().setName(etName.getText().toString());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
            }
        });

        // Rejects any input chunk containing characters other than letters, digits, '-' or '_'
        InputFilter mInputFilter = new InputFilter() {
            // Android passes only the inserted chunk source[start, end). Returning "" drops the
            // whole chunk, not just the bad char. Pasting "ab c" inserts nothing because the space
            // fails. isLetterOrDigit also accepts non-Latin letters such as Chinese characters.
            // Returning source.toString() keeps the text but drops any spans.
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isLetterOrDigit(source.charAt(i))) {
                        continue;
                    }
                    if (Character.toString(source.charAt(i)).equals("-")) {
                        continue;
                    }
                    if (Character.toString(source.charAt(i)).equals("_")) {
                        continue;
                    } else {
                        return "";
                    }
                }
                return source.toString();
            }
        };
        // setFilters replaces the view's whole filter array. Any filter set earlier, such as a
        // maxLength from the layout, stops applying.
        etName.setFilters(new InputFilter[]{mInputFilter});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_name;
    }

    /**
     * Back acts like the top-left arrow. It finishes without calling setResult, so a caller
     * waiting for a result gets RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
