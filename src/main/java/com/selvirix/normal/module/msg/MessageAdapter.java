/*
 * Adapter for the message screen that lays out three kinds of MessageBean row, chosen by
 * getItemType. A MESSAGE row holds a nested vertical list of conversation entries. A RECOMMEND row
 * shows one article card with an optional description and a top-rounded image, and opens
 * MessageDetailActivity with its id. A CODE row shows a rounded QR image, or an error image if
 * there is none. The activity passed to the constructor is used for navigation, dialogs and
 * resources.
 */
package com.selvirix.normal.module.msg;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.dialog.CustomerDialog;
import com.selvirix.normal.http.bean.entity.MessageInfoBean;
import com.selvirix.normal.util.base.DateYMUtil;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.RoundRadiusTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MessageAdapter extends BaseMultiItemQuickAdapter<MessageBean, BaseViewHolder> {
    private Activity activity;
    public MessageAdapter(List<MessageBean> data,Activity activity) {
        super(data);
        this.activity = activity;
        // Each itemType constant is tied to one layout. A MessageBean whose itemType is none of
        // these three has no layout registered here.
        addItemType(MessageBean.MESSAGE, R.layout.layout_message_top);
        addItemType(MessageBean.RECOMMEND,R.layout.layout_message_recommend);
        addItemType(MessageBean.CODE,R.layout.layout_message_code);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        switch (helper.getItemViewType()) {
            case MessageBean.MESSAGE:
                // The nested list gets a new layout manager and a new adapter on every bind, so
                // rebinding shows the current listBeans.
                initRvMessage(helper,item.getListBeans());
                break;
            case MessageBean.RECOMMEND:
                MessageInfoBean.ListDTO productListBean = item.getProductListBean();
                helper.setText(R.id.tv_time,productListBean.getAdd_date());
                helper.setText(R.id.tv_title,productListBean.getTitle());
                // The description view is hidden when the text is empty, so recycled cards do not
                // keep the previous card's visibility.
                if (!TextUtils.isEmpty(productListBean.getDescription())){
                    helper.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_content,productListBean.getDescription());
                }else {
                    helper.getView(R.id.tv_content).setVisibility(View.GONE);
                }
                ImageView iv = helper.getView(R.id.iv);
                if (!TextUtils.isEmpty(productListBean.getImage())){
                    // rounded top corners only
                    RoundRadiusTransform transform = new RoundRadiusTransform(13);
                    // With radius 13, only the first two corners are flagged for rounding, and
                    // CenterCrop runs before the rounding transform.
                    transform.setNeedCorner(true, true, false, false);
                    MultiTransformation bitmapTransform = new MultiTransformation<>(new CenterCrop(), transform);
                    Glide.with(BaseApps.getInstance()).load(productListBean.getImage())
                            .apply(RequestOptions.bitmapTransform(bitmapTransform))
                            .placeholder(R.mipmap.img_default_loading)
                            .error(R.mipmap.img_default_error)
                            .skipMemoryCache(true)
                            .into(iv);
                }else {
                    // Clears any pending load and the image on a recycled view, so a card with no
                    // image does not show the previous card's picture.
                    Glide.with(BaseApps.getInstance()).clear(iv);
                    iv.setImageDrawable(null);
                }
                // The id is passed as a string extra under the key "id".
                helper.getView(R.id.ll).setOnClickListener(v -> JumpActivityUtil.startActivityNoFinishExtra(activity,
                        MessageDetailActivity.class,"id",
                        String.valueOf(productListBean.getId())));
                break;

            case MessageBean.CODE:
                ImageView ivBless = helper.getView(R.id.iv_bless);
                if (item.getBless_qrcode() != null && !TextUtils.isEmpty(item.getBless_qrcode())){
                    new GlideUtils().displayRoundImage(item.getBless_qrcode(),ivBless,7);
                }else {
                    // With no QR code, the error placeholder drawable is shown with the same
                    // rounding of 7.
                    new GlideUtils().displayRoundImage(activity.getResources().getDrawable(R.mipmap.img_default_error),ivBless,7);
                }
                break;
        }
    }

    private void initRvMessage(BaseViewHolder helper, List<MessageInfoBean.ListBean> listBeans) {
        RecyclerView rv = helper.getView(R.id.rv_message);
        rv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL,false));
        rv.setAdapter(new BaseQuickAdapter<MessageInfoBean.ListBean, BaseViewHolder>(R.layout.item_message, listBeans) {
            @Override
            protected void convert(BaseViewHolder helper, MessageInfoBean.ListBean item) {
                // Source 1 shows the official icon and opens OfficialMessageActivity. Source 2
                // shows the service icon and opens a CustomerDialog, but only when qrcode is not
                // empty.
                if (1 == item.getSource()){
                    helper.setImageResource(R.id.iv,R.mipmap.ic_message_official);
                    helper.getView(R.id.ll).setOnClickListener(v -> JumpActivityUtil.startActivityNoFinish(activity,
                            OfficialMessageActivity.class));
                }else if (2 == item.getSource()){
                    helper.setImageResource(R.id.iv,R.mipmap.ic_message_service);
                    helper.getView(R.id.ll).setOnClickListener(v -> {
                        if (!TextUtils.isEmpty(item.getQrcode())){
                    CustomerDialog dialog = new CustomerDialog(activity, activity, item.getQrcode());
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                        }
                    });
                }
                helper.setText(R.id.tv_name,item.getHeader());
                helper.setText(R.id.tv_message,item.getTitle());

                // add_time is in seconds and is converted to milliseconds in long arithmetic
                // before formatting.
                helper.setText(R.id.tv_time, DateYMUtil.getMin(item.getAdd_time()*1000L));
                // The unread badge is shown only for a positive count; for example, 3 shows "3"
                // and 0 hides it.
                if (item.getUnread() > 0){
                    helper.getView(R.id.tv_msg_num).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_msg_num,String.valueOf(item.getUnread()));
                }else {
                    helper.getView(R.id.tv_msg_num).setVisibility(View.GONE);

                }
                // Hides the divider under the last entry; with 3 entries, that is the entry at
                // position 2.
                if (helper.getLayoutPosition() == listBeans.size()-1){
                    helper.getView(R.id.view_line).setVisibility(View.GONE);
                }
            }
        });
    }
}
