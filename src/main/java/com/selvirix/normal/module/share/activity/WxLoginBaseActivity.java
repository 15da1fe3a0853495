/*
 * Base activity that receives WeChat login results. initWxRx subscribes to WxCodeBean events on
 * RxBus and passes each one to the subclass's onWxCallBack, and onDestroy disposes the
 * subscription. This class never calls initWxRx itself, so a subclass must call it to get
 * callbacks.
 */
package com.selvirix.normal.module.share.activity;

import com.selvirix.normal.module.share.entity.WxCodeBean;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.RxBus;
import com.selvirix.normal.util.base.lg;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class WxLoginBaseActivity extends BaseActivity {
    public CompositeDisposable compositeDisposable;

    /**
     * Receives each WxCodeBean posted after initWxRx; errors and completion are only logged and
     * never reach it.
     */
    protected abstract void onWxCallBack(WxCodeBean bean);

    public  void initWxRx() {

        compositeDisposable = new CompositeDisposable();
        RxBus.getInstance().toObservable(WxCodeBean.class).subscribe(new Observer<WxCodeBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(WxCodeBean wxShareBean) {
                lg.d("WXEntryActivity", "onNext：");
                onWxCallBack(wxShareBean);
            }

            @Override
            public void onError(Throwable e) {
                lg.d("WXEntryActivity", "onError：");
            }

            @Override
            public void onComplete() {
                lg.d("WXEntryActivity", "onComplete：");
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a subclass that never called initWxRx.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }
}
