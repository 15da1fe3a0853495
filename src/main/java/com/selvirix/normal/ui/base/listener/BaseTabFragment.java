/*
 * Base for plain tab pages hosted in MainActivity; each subclass gets a log tag from its own class
 * name.
 */
package com.selvirix.normal.ui.base.listener;

import android.content.Context;

import com.selvirix.normal.constants.BaseConstants;
import com.selvirix.normal.ui.MainActivity;
import com.selvirix.normal.ui.base.BaseFragment;

public abstract class BaseTabFragment extends BaseFragment {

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
