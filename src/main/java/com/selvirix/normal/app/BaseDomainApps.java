/*
 * Picks a working server domain by trying a list of sources one at a time, and also holds helpers
 * that fetch and cache chat lists. initDomain reads an order string of source digits, resets the
 * shared cursor and posts message 0 to a Handler. Message 0 arms a timeout (message 1) and asks
 * doDomainOrderRank to query the source named by the current digit. A response goes through
 * doChangeDomain, which validates it and hands it to BaseConstants. An error or timeout moves the
 * cursor to the next digit until the string runs out, and the outcome reaches the listener given
 * to initDomain.
 */
package com.selvirix.normal.app;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.selvirix.normal.constants.BaseConstants;
import com.selvirix.normal.constants.SPConstants;
import com.selvirix.normal.http.bean.entity.DomainResp;
import com.selvirix.normal.http.bean.net.ChatHttp;
import com.selvirix.normal.http.bean.net.DomainHttp;
import com.selvirix.normal.listener.IDomainListener;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.lg;

public class BaseDomainApps extends MultiDexApplication{

    /**
     * Milliseconds each source gets before message 1 gives up on it. It is read each time message
     * 0 schedules the timeout, so a change affects the next attempt. With the default order
     * "12345" the worst case before a final error is about 5 × 3000 = 15000 ms.
     */
    public static int mDomainTimeOut =3000;
    /**
     * Set only once doChangeDomain accepts a response, and reset by initDomain. Message 0 skips
     * the query while it is true.
     */
    private boolean hasDomainSuccess;
    /**
     * Order string of source digits. It is static, so it is shared by every instance and
     * overwritten by each initDomain call.
     */
    private static String mAdOrder;
    /**
     * Index into mAdOrder of the source being tried. Callbacks compare their captured index
     * against it to drop answers from sources already abandoned. It is only advanced while
     * position + 1 < mAdOrder.length().
     */
    private static int position ;

    /**
     * Receives the final success message or error. It may be null, so every call is guarded.
     */
    private IHttpListener mDomainListener;
    /**
     * No Looper is passed, so messages run on the Looper of the thread that constructs this
     * object. what = 0 starts an attempt and what = 1 is that attempt's timeout.
     */
    private Handler mDomainHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Arm the timeout first so that a source that never calls back, or a request
                    // that throws into the catch below, still lets the chain advance.
                    mDomainHandler.sendEmptyMessageDelayed(1,mDomainTimeOut);
                    lg.d("doDomain mDomainHandler0 hasDomainSuccess = "+hasDomainSuccess);
                    try {
                        if (!hasDomainSuccess) {
                            // position is passed by value as currentPosition, so the callbacks can
                            // tell whether the cursor has moved since this request was sent.
                            doDomainOrderRank(String.valueOf(mAdOrder.charAt(position)), position, new IDomainListener() {
                                @Override
                                public void onSuccess(int currentPosition, String msg) {
                                    lg.d("doDomain doDomainOrderRank onSuccess currentPosition= "+currentPosition+" position = "+position);
                                    // Example: the source at index 0 times out, position becomes 1
                                    // and source 1 is queried. When index 0's late success
                                    // arrives, 0 != 1 and it is ignored.
                                    if (currentPosition == position) {
                                        // The same digit is passed on as type to BaseConstants'
                                        // order handlers inside doChangeDomain.
                                        doChangeDomain(String.valueOf(mAdOrder.charAt(position)), msg, new IHttpListener() {
                                            @Override
                                            public void onSuccess(String temp) {
                                                // msg here is the raw source response captured from
                                                // the enclosing callback, not the empty string that
                                                // doChangeDomain passes as temp.
                                                BaseConstants.getDomainSuccess(msg);
                                                hasDomainSuccess = true;
                                                if (mDomainListener!=null){
                                                    mDomainListener.onSuccess(msg);
                                                }
                                                // Cancel the pending timeout so it cannot advance
                                                // position after success.
                                                mDomainHandler.removeMessages(1);
                                            }

                                            @Override
                                            public void onError(String msg) {
                                                mDomainHandler.removeMessages(1);
                                                // On the last digit, report the failure instead of
                                                // advancing. Otherwise try the next source at once
                                                // without waiting for the timeout.
                                                if(position+1>=mAdOrder.length()){
                                                    if (mDomainListener!=null){
                                                        mDomainListener.onError(msg);
                                                    }
                                                }else {
                                                    position++;
                                                    mDomainHandler.sendEmptyMessage(0);
                                                }
                                            }
                                        });

                                    }
                                }

                                @Override
                                public void onError(int currentPosition, String msg) {
                                    lg.d("doDomain doDomainOrderRank onError currentPosition= "+currentPosition+" position = "+position);
                                    if (currentPosition == position) {
                                        // Remove the timeout before advancing, or it would fire
                                        // later and skip a source.
                                        mDomainHandler.removeMessages(1);
                                        if(position+1>=mAdOrder.length()){
                                            if (mDomainListener!=null){
                                                mDomainListener.onError(msg);
                                            }
                                        }else {
                                            position++;
                                            mDomainHandler.sendEmptyMessage(0);
                                        }
                                    }
                                }
                            });

                        }
                    }catch (Exception e){
                        // A thrown exception ends this attempt without a callback. The timeout
                        // armed above still advances the chain.
                        lg.d("doDomain doDomainOrderRank e = "+e.getLocalizedMessage());
                    }

                    break;
                case 1:
                    lg.d("doDomain mDomainHandler1 position= "+position);
                    // Timeout path. Example with "12345": at position 4, 4 + 1 >= 5, so the
                    // listener gets onError with an empty string and no further message is posted.
                    if(position+1>=mAdOrder.length()){
                        if (mDomainListener!=null){
                            mDomainListener.onError("");
                        }
                    }else {
                        position++;
                        mDomainHandler.sendEmptyMessage(0);
                    }
                    break;

            }
        }
    };


    /**
     * Maps one digit of the order string to a fetch method and tags both outcomes with
     * currentPosition. order is one character here, so "1".startsWith(order) holds only for "1".
     * Digits 1 to 4 choose the first, second, third and OSS sources, and any other character, such
     * as the default's 5, chooses doInitFourShow. An exception thrown while starting a request is
     * swallowed, leaving the timeout to move on.
     */
    private void doDomainOrderRank(String order,final int currentPosition,final IDomainListener listener){
        try {
            lg.d("doDomain order = " + order);

            if ("1".startsWith(order)) {
                //域名地址一接口
                doInitFirstDomain(new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        if (listener != null) {
                            listener.onSuccess(currentPosition, msg);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (listener != null) {
                            listener.onError(currentPosition, msg);
                        }
                    }
                });
            } else if ("2".startsWith(order)) {
                //域名地址二接口
                doInitSecondShow(new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        if (listener != null) {
                            listener.onSuccess(currentPosition, msg);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (listener != null) {
                            listener.onError(currentPosition, msg);
                        }
                    }
                });
            } else if ("3".startsWith(order)) {
                //域名地址三接口
                doInitThirdShow(new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        if (listener != null) {
                            listener.onSuccess(currentPosition, msg);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (listener != null) {
                            listener.onError(currentPosition, msg);
                        }
                    }
                });
            } else if ("4".startsWith(order)) {
                //域名地址四接口
                doInitOssShow(new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        if (listener != null) {
                            listener.onSuccess(currentPosition, msg);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (listener != null) {
                            listener.onError(currentPosition, msg);
                        }
                    }
                });
            } else {
                doInitFourShow(new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        if (listener != null) {
                            listener.onSuccess(currentPosition, msg);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (listener != null) {
                            listener.onError(currentPosition, msg);
                        }
                    }
                });
            }
        }catch (Exception e){

        }
    }

    /**
     * Entry point for domain selection. A missing or empty saved DOMAIN_ORDER falls back to
     * "12345". The cursor, listener and success flag are reset before message 0 is posted, so
     * calling it again restarts from the first digit.
     */
    public  void initDomain(IHttpListener listener){
        String s = SPUtils.get(BaseApps.getInstance(),SPConstants.DOMAIN_ORDER);
        if (TextUtils.isEmpty(s)){
            mAdOrder = "12345";
        }else {
            mAdOrder = s;
        }
        lg.d("doDomain domainOrder = "+mAdOrder);
        position = 0;
        mDomainListener = listener;
        hasDomainSuccess = false;
        mDomainHandler.sendEmptyMessage(0);
    }


    /**
     * Validates a source response and applies its ordering. msg is decoded by
     * BaseConstants.getEnDomainSuccess and accepted only if its Is_vz field equals the fixed
     * string; onSuccess("") then fires before the order is updated. A nonzero domain_order_change
     * with a non-empty domain_order goes to doChangeDomainOrder, and anything else goes to
     * doDefaultOrder. An empty msg gives doDefaultOrder and onError(""). A non-empty msg that
     * fails to decode or match calls neither callback, so the timeout advances.
     */
    private void  doChangeDomain(String type,String msg,IHttpListener listener) {
        lg.d("doDomain domainOrder  msg= " + msg);
        if (!TextUtils.isEmpty(msg)) {
            DomainResp enDomainSuccess = BaseConstants.getEnDomainSuccess(msg);
            if (enDomainSuccess != null) {
                if (enDomainSuccess.getIs_vz() != null && !TextUtils.isEmpty(enDomainSuccess.getIs_vz()) && "e6865f91738ea9a660bc1a17e8dd496e".equals(enDomainSuccess.getIs_vz())) {
                    listener.onSuccess("");
                    lg.d("doDomain domainOrder  msg1= " + enDomainSuccess.getDomain_order_change());
                    lg.d("doDomain domainOrder  msg2= " + enDomainSuccess.getDomain_order());
                    if (0L != (enDomainSuccess.getDomain_order_change()) && enDomainSuccess.getDomain_order() != null && !TextUtils.isEmpty(enDomainSuccess.getDomain_order())) {
                        BaseConstants.doChangeDomainOrder(enDomainSuccess, type);
                    } else {
                        BaseConstants.doDefaultOrder(type);
                    }
                }
            }
        } else {
            BaseConstants.doDefaultOrder(type);
            listener.onError("");
        }
    }

    /**
     * Source 1 forwards DomainHttp.doDomain's outcome unchanged. The listener may be null.
     */
    public void doInitFirstDomain(IHttpListener listener) {
        DomainHttp.getInstance().doDomain(this, new IHttpListener() {
            @Override
            public void onSuccess(final String msg) {
                if (listener != null) {
                    listener.onSuccess(msg);
                }
            }

            @Override
            public void onError(final String msg) {
                if (listener != null) {
                    listener.onError(msg);
                }
            }
        });
    }

    /**
     * Source 2 forwards DomainHttp.doUpdate's outcome unchanged.
     */
    public void doInitSecondShow(IHttpListener listener) {
        DomainHttp.getInstance().doUpdate(this, new IHttpListener() {
            @Override
            public void onSuccess(final String msg) {
                if (listener != null) {
                    listener.onSuccess(msg);
                }
            }

            @Override
            public void onError(final String msg) {
                if (listener != null) {
                    listener.onError(msg);
                }
            }
        });
    }

    /**
     * Source 3 forwards DomainHttp.doUpdate3's outcome unchanged.
     */
    public void doInitThirdShow(IHttpListener listener) {
        DomainHttp.getInstance().doUpdate3(this, new IHttpListener() {
            @Override
            public void onSuccess(final String msg) {
                if (listener != null) {
                    listener.onSuccess(msg);
                }
            }

            @Override
            public void onError(final String msg) {
                if (listener != null) {
                    listener.onError(msg);
                }
            }
        });
    }

    /**
     * Used for any digit other than 1 to 4. It forwards DomainHttp.doUpdateSpare's outcome
     * unchanged.
     */
    public void doInitFourShow(IHttpListener listener) {
        DomainHttp.getInstance().doUpdateSpare(this, new IHttpListener() {
            @Override
            public void onSuccess(final String msg) {
                if (listener != null) {
                    listener.onSuccess(msg);
                }
            }

            @Override
            public void onError(final String msg) {
                if (listener != null) {
                    listener.onError(msg);
                }
            }
        });
    }


    /**
     * Source 4. Unlike the other sources, it first reads a config value from BaseConstants and
     * passes it to doConfigOss.
     */
    public void doInitOssShow(IHttpListener listener) {
        String  configOss = BaseConstants.getConfigOss();
        DomainHttp.getInstance().doConfigOss(this,configOss,new IHttpListener() {
            @Override
            public void onSuccess(final String msg) {
                if (listener != null) {
                    listener.onSuccess(msg);
                }
            }

            @Override
            public void onError(final String msg) {
                if (listener != null) {
                    listener.onError(msg);
                }
            }
        });
    }


    /**
     * Saves the raw response under SMILE_LIST before notifying the caller, so the cache is updated
     * even when listener is null. Errors are forwarded without touching the cache.
     */
    public void doEmojiHttp(IHttpListener listener) {
        ChatHttp.getInstance().doEmojiList(this, new IHttpListener() {
            @Override
            public void onSuccess(final String msg) {
                SPUtils.put(BaseApps.getInstance(), SPConstants.SMILE_LIST, msg);
                if (listener != null) {
                    listener.onSuccess(msg);
                }
            }

            @Override
            public void onError(final String msg) {
                if (listener != null) {
                    listener.onError(msg);
                }
            }
        });
    }


    /**
     * A success overwrites DOMAIN_SHIELD_LIST with the raw response. A failure leaves the stored
     * value as it is and tells no caller.
     */
    public void doShieldHttp() {
        ChatHttp.getInstance().doShieldList(this, new IHttpListener() {
            @Override
            public void onSuccess(final String msg) {
                SPUtils.put(BaseApps.getInstance(), SPConstants.DOMAIN_SHIELD_LIST, msg);
            }

            @Override
            public void onError(final String msg) {

            }
        });
    }






}
