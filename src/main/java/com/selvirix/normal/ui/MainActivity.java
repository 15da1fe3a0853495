package com.selvirix.normal.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.BaseConstants;
import com.selvirix.normal.http.bean.entity.item.ChatItem;
import com.selvirix.normal.http.bean.net.TaskHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.chat.ChatFragment;
import com.selvirix.normal.module.chat.entity.HeadlinesRefreshBean;
import com.selvirix.normal.module.login.LoginActivity;
import com.selvirix.normal.module.socket.SocketBaseActivityService;
import com.selvirix.normal.module.tab.ODkFragment;
import com.selvirix.normal.module.tab.QFirstFragment;
import com.selvirix.normal.module.tab.QFourFragment;
import com.selvirix.normal.module.tab.QSecondFragment;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.RxBus;
import com.selvirix.normal.util.base.SPUtils;

import butterknife.BindView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 主页: hosts the tabs home, tasks, chats, check-in and mine, switched with show/hide so each tab keeps its
 * state and learns of the switch through onHiddenChanged.
 */
public class MainActivity extends BaseActivity {


    @BindView(R.id.ll_tab)
    LinearLayout llTab;

    private Fragment[] mFragments;
    private int mCurrent = -1;
    private Disposable mRefreshDisposable;
    private Disposable mTransferDisposable;

    @Override
    protected int getContentResId() {
        return R.layout.activity_main_tab;
    }

    @Override
    public boolean showBaseTitle() {
        return false;
    }

    @Override
    public boolean isMain() {
        return true;
    }

    @Override
    protected void initEvent() {
        BaseApps.addMain(this);
        mFragments = new Fragment[]{QFirstFragment.newInstance(), QSecondFragment.newInstance(), new ChatFragment(),
                ODkFragment.newInstance(), QFourFragment.newInstance()};
        for (int i = 0; i < llTab.getChildCount(); i++) {
            final int index = i;
            llTab.getChildAt(i).setOnClickListener(v -> refreshTabView(index));
        }
        refreshTabView(0);
        // A notification's chat (chatSid): the chat tab opens it once its list is in (SP CHAT_SID).
        String chatSid = getIntent().getStringExtra("chatSid");
        if (!TextUtils.isEmpty(chatSid)) {
            SPUtils.put(this, "CHAT_SID", chatSid);
            refreshTabView(2);
        }
        mRefreshDisposable = RxBus.getInstance().toObservable(HeadlinesRefreshBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::dealRefresh);
        // A message sent from outside the chat (BaseActivity.dealMeta, on this thread) moves its chat up the list;
        // taken at once, as the next message of a batch overwrites SP TRANSFER_MSG.
        mTransferDisposable = RxBus.getInstance().toObservable(HeadlinesRefreshBean.class)
                .filter(bean -> bean.getType() == 9 && mFragments[2].isAdded())
                .subscribe(bean -> ((ChatFragment) mFragments[2]).dealSocketMsg(
                        JSON.parseObject(SPUtils.get(this, "TRANSFER_MSG"), ChatItem.class), null));
        SocketBaseActivityService.start(this, (ChatFragment) mFragments[2]);
        // The online-time task: the server says how many seconds are still to count; BaseApps ticks and reports.
        TaskHttp.getInstance().getOnlineStatus(this, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                JSONObject status = JSON.parseObject(msg);
                BaseApps.getInstance().startActShareOnline(status.getIntValue("seconds"), status.getIntValue("has_second"));
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /** Shows the tab at index (0 home, 1 tasks, 2 chats, 3 check-in, 4 mine) and hides the one before. */
    public void refreshTabView(int index) {
        if (index == mCurrent) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrent >= 0) {
            transaction.hide(mFragments[mCurrent]);
        }
        Fragment fragment = mFragments[index];
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_main_content, fragment, String.valueOf(index));
        }
        transaction.commitAllowingStateLoss();
        mCurrent = index;
        for (int i = 0; i < llTab.getChildCount(); i++) {
            ((TextView) llTab.getChildAt(i)).setTextColor(getResources().getColor(
                    i == index ? R.color.c_1BA1E2 : R.color.c_999999));
        }
    }

    private void dealRefresh(HeadlinesRefreshBean bean) {
        if (bean.getType() == 15) {
            ((QSecondFragment) mFragments[1]).refreshOnline();
        } else if (bean.getType() == 16) {
            ((QSecondFragment) mFragments[1]).initHttp();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10003: SettingInfoActivity logged out; the host clears the login and opens the login screen.
        if (10003 == requestCode && RESULT_OK == resultCode) {
            BaseConstants.logoutClearSp();
            JumpActivityUtil.startActivityFinish(this, LoginActivity.class);
        }
        // 10001: the scan screen (started by ChatFragment) read a QR code; its text opens what it is.
        if (10001 == requestCode) {
            com.selvirix.normal.module.scancoded.CaptureCodeActivity.openResult(this, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (mRefreshDisposable != null) {
            mRefreshDisposable.dispose();
            mTransferDisposable.dispose();
        }
        super.onDestroy();
    }
}
