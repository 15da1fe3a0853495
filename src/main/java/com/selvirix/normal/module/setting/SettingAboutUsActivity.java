/*
 * Builds the About Us screen: the app logo, the version label, a two-row list whose rows open
 * agreement pages by id, and a logout row that signs out and returns to the login screen. Taps on
 * the logo go through a small counter: isFastClickEachOneSec measures the gap between taps, and
 * doClickNum uses it to call doHeadConfig(true) once enough taps arrive less than a second apart.
 */
package com.selvirix.normal.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.BaseConstants;
import com.selvirix.normal.http.bean.net.LoginHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.login.LoginActivity;
import com.selvirix.normal.module.setting.entity.AboutShowBean;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.VersionUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SettingAboutUsActivity extends BaseActivity {

    @BindView(R.id.iv)
    ImageView ivUpdate;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_quit)
    LinearLayout llQuit;
    /**
     * Created in initRv and filled in initData; it must exist before initData calls setNewData on
     * it.
     */
    private BaseQuickAdapter<AboutShowBean, BaseViewHolder> adapter;
    private List<AboutShowBean> mItemList = new ArrayList<>();
    /**
     * Length of a fast-tap sequence. breakthrough counts down from it and goes back to it whenever
     * a tap comes a second or more after the previous one.
     */
    Integer BREAK_THROUGH_TIMES = 3;
    int breakthrough = BREAK_THROUGH_TIMES;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void initEvent() {
        setBaseTitleContent("关于我们");
        // Must run before initData, which hands the rows to the adapter built here.
        initRv();
        initListener();
        initData();
    }

    private void initData() {
        new GlideUtils().displayRoundImage(getResources().getDrawable(R.mipmap.ic_o_zero_large), ivUpdate, 5);
        tvVersion.setText(VersionUtil.getVersion(this) + "版本");
        AboutShowBean bean1 = new AboutShowBean();
        bean1.setName("用户协议");
        // Ids 1 and 2 are passed as they are to BaseConstants.jumpAgreeDeal when the row is
        // tapped.
        bean1.setId(1);
        AboutShowBean bean2 = new AboutShowBean();
        bean2.setName("隐私政策");
        bean2.setId(2);
        List<AboutShowBean> list = new ArrayList<>();
        list.add(bean1);
        list.add(bean2);
        // Replaces the adapter's data with exactly these two rows, so the list shows user
        // agreement first and privacy policy second.
        adapter.setNewData(list);
    }

    long lastClickTime; // 上一次点击的时间

    /**
     * Returns true when less than 1000 ms have passed since the previous call. It records the
     * current time on every call, so each call measures only the gap to the call just before it.
     * The first call compares against 0 and therefore returns false.
     */
    public boolean isFastClickEachOneSec() {
        boolean flag = false;
        long currentTime = System.currentTimeMillis(); // 当前系统时间
        if ((currentTime - lastClickTime) < 1000L) {
            flag = true;
            lastClickTime = currentTime;
        }
        lastClickTime = currentTime;
        return flag;
    }

    /**
     * Example with BREAK_THROUGH_TIMES = 3: the first tap is slow, so breakthrough is reset to 3.
     * A second fast tap makes it 2, and since 2 < 2 fails, nothing happens. A third fast tap makes
     * it 1 and calls doHeadConfig(true). A fourth fast tap makes it 0 and calls doHeadConfig(true)
     * again.
     */
    private void doClickNum() {
        // Once breakthrough reaches 0 this whole block is skipped, so further taps do nothing for
        // the rest of this activity instance.
        if (breakthrough > 0) {
            if (isFastClickEachOneSec()) {
                breakthrough--;
                if (breakthrough < BREAK_THROUGH_TIMES - 1) {
                    doHeadConfig(true);
                }
            } else {
                breakthrough = BREAK_THROUGH_TIMES;
            }
        }
    }

    private void initListener() {
        llQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogout();
            }
        });
        ivUpdate.setOnClickListener(view -> doClickNum());
    }

    private void doLogout() {
        if (isFinishing()) return;
        LoginHttp.getInstance().doLogout(this, new IHttpListener() {
            @Override
            public void onSuccess(String s) {
                // Calls BaseConstants.getDomainFail() before opening LoginActivity and finishing
                // this screen; on error only the message is shown and the user stays here.
                BaseConstants.getDomainFail();
                JumpActivityUtil.startActivityFinish(SettingAboutUsActivity.this, LoginActivity.class);
            }

            @Override
            public void onError(String s) {
                showToast(s);
            }
        });
    }

    private void initRv() {
        // Uses the application context from BaseApps rather than the activity for the layout
        // manager.
        rv.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        adapter = new BaseQuickAdapter<AboutShowBean, BaseViewHolder>(R.layout.item_setting_about_us, mItemList) {
            @Override
            protected void convert(BaseViewHolder helper, AboutShowBean item) {
                helper.setText(R.id.tv, item.getName());
                ImageView iv = helper.getView(R.id.iv);
                View viewLine = helper.getView(R.id.view_line);
                // Hides the divider under the last row only. With two rows, position 1 is last, so
                // only the first row shows a line.
                if (adapter.getData().size() - 1 == helper.getLayoutPosition()) {
                    viewLine.setVisibility(View.GONE);
                } else {
                    viewLine.setVisibility(View.VISIBLE);
                }
                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // item is captured per bind, so each row's listener sends its own id.
                        BaseConstants.jumpAgreeDeal(SettingAboutUsActivity.this, item.getId());
                    }
                });
            }
        };
        rv.setAdapter(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_setting_about_us;
    }

}
