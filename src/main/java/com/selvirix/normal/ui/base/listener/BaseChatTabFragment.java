/*
 * Base for tab pages that use a refreshable layout and are hosted in MainActivity; each subclass
 * gets a log tag from its own class name.
 */
package com.selvirix.normal.ui.base.listener;

import android.content.Context;

import com.selvirix.normal.constants.BaseConstants;
import com.selvirix.normal.module.refreshlayout.RefreshLayoutFragment;
import com.selvirix.normal.ui.MainActivity;

public abstract class BaseChatTabFragment extends RefreshLayoutFragment {

    protected final String TAG = getClass().getSimpleName();

    public Context context;


    /**
     * 所在MainActivity
     */
    public MainActivity attachActivity() {
        // Returns whatever BaseConstants.contextToActivity gives for this fragment.
        return BaseConstants.contextToActivity(this);
    }

    /**
     * 是否在首页宿主
     */
    public boolean isMainSActivity() {
        // False while detached: getActivity() is then null, and instanceof on null is false.
        return getActivity() instanceof MainActivity;
    }

}
