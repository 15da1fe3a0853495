/*
 * Shows a borderless popup menu at an absolute screen position, described by a ChatPopBean that is
 * passed as a JSON string argument. onCreate parses the bean. onCreateDialog binds the views,
 * builds the item grid, fills it, and sizes and places the window from the bean's width, x and y
 * without dimming what lies behind. Either the top or the bottom strip is shown, with a spacer
 * whose width comes from the bean. Tapping an item reports it to the listener and closes the
 * popup.
 */
package com.selvirix.normal.module.chat.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.dialog.base.BaseDialogFragment;
import com.selvirix.normal.module.chat.listener.IChatMultiLongListener;
import com.selvirix.normal.module.share.base.StringItem;
import com.selvirix.normal.util.base.DisplayUtils;
import com.selvirix.normal.util.base.lg;
import com.selvirix.normal.util.chatpop.entity.ChatPopBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChatMultiLongDialog extends BaseDialogFragment {
    public static final String TAG = "ChatMultiLongDialog";

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.view_top_space)
    View viewTopSpace;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.view_bottom_space)
    View viewBottomSpace;
    private IChatMultiLongListener mListener;
    private List<StringItem> mList = new ArrayList<>();
    private BaseQuickAdapter<StringItem, BaseViewHolder> adapter;
    /**
     * Parsed in onCreate. onCreateDialog and initRv use it without a null check, so the argument
     * must be a non-empty JSON string.
     */
    private ChatPopBean resp;

    public static ChatMultiLongDialog newInstance(String textStr) {
        ChatMultiLongDialog dialog = new ChatMultiLongDialog();
        Bundle b = new Bundle();
        b.putString("textStr", textStr);
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        String textStr = b.getString("textStr");
        if (!TextUtils.isEmpty(textStr)) {
            // An empty argument leaves resp null. Only initData guards against that case.
            resp = JSONObject.parseObject(textStr, ChatPopBean.class);
            lg.d("chatPop", "item = " + JSON.toJSONString(resp));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_chat_multi, null, false);
        ButterKnife.bind(this, view);
        initView();
        builder.setView(view);
        builder.setCancelable(false);
        setDialogWidth(resp.getRadio());
        setCancelable(true);
        Dialog alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        // A dim amount of zero keeps the chat behind the popup fully visible.
        window.setDimAmount(0);
        WindowManager.LayoutParams wl = window.getAttributes();
        // With left and top gravity, x and y are pixel offsets from the top-left corner. That is
        // why the bean's raw pixel values go straight into the layout params below.
        wl.gravity = Gravity.LEFT | Gravity.TOP;
        // The converted values are only logged. The window itself uses the unconverted pixel width
        // and offsets.
        int realWidth = DisplayUtils.px2dip(BaseApps.getInstance(), resp.getWidth());
        wl.width = resp.getWidth();
        int realX = DisplayUtils.px2dip(BaseApps.getInstance(), resp.getX());
        int realY = DisplayUtils.px2sp(BaseApps.getInstance(), resp.getY());
        wl.x = resp.getX();
        wl.y = resp.getY();
        lg.d(lg.TAG, "chatPop realX = " + realX + " realY = " + realY + " width = " + realWidth);
        window.setAttributes(wl);
        alertDialog.show();
        return alertDialog;
    }

    private void initView() {
        initRv();
        initData();
    }


    private void initRv() {
        // One column per item, capped at five. For example, 3 items give one row of 3, and 7 items
        // give 5 columns over two rows. The data list must hold at least one item, since
        // GridLayoutManager rejects a span count of zero.
        rv.setLayoutManager(new GridLayoutManager(BaseApps.getInstance(), resp.getData().size() <= 5 ? resp.getData().size() : 5));
        // Starts on the empty mList. initData swaps in the bean's items afterwards.
        adapter = new BaseQuickAdapter<StringItem, BaseViewHolder>(R.layout.item_chat_multi, mList) {
            @Override
            protected void convert(BaseViewHolder helper, StringItem item) {
                ImageView iv = helper.getView(R.id.iv);
                iv.setImageResource(item.getResourceId());
                helper.setText(R.id.tv, item.getName());
                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onClick(item);
                        }
                        // Dismisses even when no listener is set, so a tap always closes the
                        // popup.
                        dismiss();
                    }
                });
            }
        };
        rv.setAdapter(adapter);
    }


    private void initData() {
        if (resp != null) {
            int space = resp.getSpace();
            // When isShowTop is true, the bottom strip is shown; otherwise the top strip is shown.
            // Only the visible strip's spacer gets the bean's space as its width, in pixels.
            if (resp.isShowTop()) {
                llBottom.setVisibility(View.VISIBLE);
                llTop.setVisibility(View.GONE);
                ViewGroup.LayoutParams vbp = viewBottomSpace.getLayoutParams();
                vbp.width = space;
                viewBottomSpace.setLayoutParams(vbp);
            } else {
                llBottom.setVisibility(View.GONE);
                llTop.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams vtp = viewTopSpace.getLayoutParams();
                vtp.width = space;
                viewTopSpace.setLayoutParams(vtp);
            }
            lg.d(lg.TAG, "chatPop space = " + space);
            // Replaces the adapter's data with the bean's list, which is the same list that sized
            // the grid's columns.
            adapter.setNewData(resp.getData());
        }
    }


    public void setListener(IChatMultiLongListener mListener) {
        this.mListener = mListener;
    }
}
