/*
 * Shows a group sign-in dialog. onCreate parses the JSON argument into a GroupSignResp.
 * onCreateDialog binds the views and runs initView, which builds a three-column ranking grid and a
 * seven-column month calendar, then fills the header, sign button, optional goods card and
 * calendar cells from the response. Days listed in month_list are highlighted in the calendar.
 * Clicks go to IGroupSignListener: onSign fires only while the response is unsigned, and
 * onGoodsBuy receives an H5Bean built from the goods. The host calls hasSign after signing so the
 * button shows the signed state.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.dialog.base.BaseDialogFragment;
import com.selvirix.normal.http.bean.entity.GroupSignResp;
import com.selvirix.normal.http.bean.entity.StringBooleanBean;
import com.selvirix.normal.module.chat.listener.IGroupSignListener;
import com.selvirix.normal.module.h5.entity.H5Bean;
import com.selvirix.normal.util.base.DateYMUtil;
import com.selvirix.normal.util.base.DisplayUtils;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.lg;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GroupSignDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = "GroupSignDialog";

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_goods)
    ImageView ivGoods;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.rv_calender)
    RecyclerView rvCalender;
    @BindView(R.id.rl_goods)
    RelativeLayout rlGoods;


    private IGroupSignListener mListener;

    private BaseQuickAdapter<GroupSignResp.RankListDTO,BaseViewHolder> adapter;

    private BaseQuickAdapter<StringBooleanBean,BaseViewHolder> calenderAdapter;
    /**
     * initData and onClick read this without null checks, so newInstance needs a non-empty JSON
     * string that parses to a response.
     */
    private GroupSignResp resp;

    private List<GroupSignResp.RankListDTO> mList = new ArrayList<>();
    /**
     * Holds leading blank cells to offset the first weekday, then one cell for each day of the
     * current month.
     */
    private List<StringBooleanBean> mCalenderList = new ArrayList<>();


    public static GroupSignDialog newInstance(String textStr) {
        GroupSignDialog fragment = new GroupSignDialog();
        Bundle b = new Bundle();
        b.putString("textStr", textStr);
        fragment.setArguments(b);
        return fragment;
    }

    public void setListener(IGroupSignListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String textStr = getArguments().getString("textStr");
        if (!TextUtils.isEmpty(textStr)){
            resp = JSONObject.parseObject(textStr, GroupSignResp.class);
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_group_sign, null);
        ButterKnife.bind(this, v);
        initView();
        builder.setView(v);
        builder.setCancelable(true);
        setDialogWidth(0.8f);
        setCancelable(false);
        Dialog dialog = builder.create();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    private void initView() {
        // Both adapters must exist before initData, which calls setNewData on each of them.
        initRv();
        initCalenderRv();
        initListener();
        initData();
    }

    private void initData() {
        // getRank_list must be non-null. The ranking grid and the taller layout heights are used
        // only when it has entries.
        if (resp.getRank_list().size() > 0){
            dealHeight(true);
            rv.setVisibility(View.VISIBLE);
            adapter.setNewData(resp.getRank_list());
        } else {
            dealHeight(false);
            rv.setVisibility(View.GONE);
        }

        // The goods card appears only when the response has goods and the "IS_SHOW_SHOP_AD"
        // preference is true. The background of ll is swapped so that it matches either case.
        if (resp.getGoods() != null && SPUtils.getBoolean(BaseApps.getInstance(),"IS_SHOW_SHOP_AD")){
            rlGoods.setVisibility(View.VISIBLE);
            ll.setBackground(BaseApps.getInstance().getDrawable(R.mipmap.ic_group_sign_bg));
            GroupSignResp.GoodsDTO goodsDTO = resp.getGoods();
            if (!TextUtils.isEmpty(goodsDTO.getImage())){
                new GlideUtils().displayRoundImage(goodsDTO.getImage(),ivGoods,5);
            }
            tvGoodsTitle.setText(goodsDTO.getTitle());
        } else {
            rlGoods.setVisibility(View.GONE);
            ll.setBackground(BaseApps.getInstance().getDrawable(R.mipmap.ic_group_sign__no_goods_bg));
        }

        if (!TextUtils.isEmpty(resp.getUpic())){
            new GlideUtils().displayCircleImage(getContext(),resp.getUpic(),iv);
        }
        // Names longer than 8 characters are cut to 8 and get the ellipsis. For example,
        // "ABCDEFGHIJ" becomes "ABCDEFGH…  " and "Tom" becomes "Tom  ", each followed by the streak
        // title.
        tv.setText(((resp.getName().length() > 8) ? (resp.getName().substring(0,8) + "…  ") : resp.getName() + "  ") + resp.getSerials_title());
        // 0 means not signed yet and shows the gold button; any other value shows the gray signed
        // state.
        if (resp.getIs_sign() == 0){
            tvSign.setText("群签到");
            tvSign.setBackgroundResource(R.drawable.gradient_radius23dp_gold);
            tvSign.setTextColor(BaseApps.getInstance().getColor(R.color.c_FFF));
        } else {
            tvSign.setText("已签到");
            tvSign.setBackgroundResource(R.drawable.gradient_radius23dp_gray);
            tvSign.setTextColor(BaseApps.getInstance().getColor(R.color.c_AFB6C6));
        }

        // The day count comes from DateYMUtil's current year and month, while the weekday offset
        // below comes from Calendar.getInstance, so both use the device's current date.
        int days = DateYMUtil.getMonthOfDay(DateYMUtil.getYear(),DateYMUtil.month());
        // Leading blank cells put the 1st under its weekday (the week starts on Sunday). These have
        // no content, so the calendar adapter leaves them empty.
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // SUNDAY is 1, so a month whose 1st falls on a Wednesday (DAY_OF_WEEK 4) gets three blank
        // cells before day 1.
        for (int i = Calendar.SUNDAY; i < first.get(Calendar.DAY_OF_WEEK); i++) {
            mCalenderList.add(new StringBooleanBean());
        }
        lg.d("groupSign"," days = " + days);
        List<Integer> tempChooseDay = resp.getMonth_list();
        lg.d("groupSign"," tempChooseDay.size = " + tempChooseDay.size());
        // Day i+1 is marked chosen if it appears anywhere in month_list. With month_list [1, 15],
        // days 1 and 15 are chosen; duplicates change nothing, and values outside 1..days match no
        // cell.
        for (int i = 0; i < days; i++) {
            StringBooleanBean bean = new StringBooleanBean(String.valueOf(i + 1));
            bean.setChoose(false);
            for (int j = 0; j < tempChooseDay.size(); j++) {
                if ((i + 1) == tempChooseDay.get(j)){
                    bean.setChoose(true);
                }
            }
            mCalenderList.add(bean);
        }

        lg.d("groupSign"," mCalenderList.size = " + mCalenderList.size());


        // mCalenderList is appended to and never cleared here, so each call to initData adds
        // another full month of cells to the same list.
        calenderAdapter.setNewData(mCalenderList);
    }

    /**
     * With rankings shown, rl is 500 dp and ll is 485 dp; without them, they are 410 dp and 395
     * dp. rl stays 15 dp taller than ll in both cases.
     */
    private void dealHeight(boolean show) {
        ViewGroup.LayoutParams lp = rl.getLayoutParams();
        ViewGroup.LayoutParams llLP = ll.getLayoutParams();
        if (show){
            lp.height = DisplayUtils.dip2px(getActivity(),500);
            llLP.height = DisplayUtils.dip2px(getActivity(),485);
        } else {
            lp.height = DisplayUtils.dip2px(getActivity(),410);
            llLP.height = DisplayUtils.dip2px(getActivity(),395);
        }
        rl.setLayoutParams(lp);
        ll.setLayoutParams(llLP);
    }

    private void initCalenderRv() {
        rvCalender.setLayoutManager(new GridLayoutManager(BaseApps.getInstance(),7));
        calenderAdapter = new BaseQuickAdapter<StringBooleanBean, BaseViewHolder>(R.layout.item_dialog_group_sign_calender,mCalenderList) {
            @Override
            protected void convert(BaseViewHolder helper, final StringBooleanBean item) {
                TextView tv = helper.getView(R.id.tv);
                // The background is reset first because a recycled holder may still carry the
                // chosen-day background from another cell.
                tv.setBackground(null);
                // Padding cells have no content, so they show no text and no background.
                if (!TextUtils.isEmpty(item.getContent())){
                    tv.setText(item.getContent());
                    if (item.isChoose()){
                        tv.setBackgroundResource(R.mipmap.ic_group_sign_choose);
                        tv.setTextColor(BaseApps.getInstance().getColor(R.color.c_E43037));
                    } else {
                        tv.setTextColor(BaseApps.getInstance().getColor(R.color.c_333333));
                    }
                } else {
                    tv.setText("");
                }
            }
        };
        rvCalender.setAdapter(calenderAdapter);
    }

    private void initRv() {
        rv.setLayoutManager(new GridLayoutManager(BaseApps.getInstance(),3));
        adapter = new BaseQuickAdapter<GroupSignResp.RankListDTO, BaseViewHolder>(R.layout.item_dialog_group_sign_rank,mList) {
            @Override
            protected void convert(BaseViewHolder helper, final GroupSignResp.RankListDTO item) {
                helper.setText(R.id.tv,item.getName());
                helper.setText(R.id.tv_day,item.getSerials_title());
                // An empty avatar URL shows the layout's default avatar.
                if (!TextUtils.isEmpty(item.getUpic())){
                    ImageView iv = helper.getView(R.id.iv);
                    new GlideUtils().displayCircleImage(GroupSignDialog.this.getContext(),item.getUpic(),iv);
                } else {
                    helper.setImageResource(R.id.iv, R.mipmap.pic_mr);
                }

            }
        };
        rv.setAdapter(adapter);
    }

    /**
     * Skips when the fragment is detached or the views are not yet bound. Setting is_sign to 1
     * also stops later taps on the button from firing onSign again.
     */
    public void hasSign(){
        if (getActivity() != null){
            if (tvSign != null){
                resp.setIs_sign(1);
                tvSign.setText("已签到");
                tvSign.setBackgroundResource(R.drawable.gradient_radius23dp_gray);
                tvSign.setTextColor(BaseApps.getInstance().getColor(R.color.c_AFB6C6));
            }
        }

    }

    private void initListener() {
        tvSign.setOnClickListener(this);
        llClose.setOnClickListener(this);
        rlGoods.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sign: {
                // The sign callback fires only while the response says not yet signed; hasSign
                // marks it signed.
                if (mListener != null && resp.getIs_sign() == 0){
                    mListener.onSign();
                }
            }
            break;
            case R.id.ll_close: {
                dismiss();
            }
            break;
            case R.id.rl_goods: {
                if (mListener != null){
                    // This target is reached only when rlGoods is visible, which initData allows
                    // only when getGoods is non-null. The bean uses the goods' domain and title,
                    // with the user's avatar as the image.
                    H5Bean bean = new H5Bean(resp.getGoods().getDomain(),resp.getGoods().getTitle());
                    bean.setImg(resp.getUpic());
                    mListener.onGoodsBuy(bean);
                }
            }
            break;
        }
    }


}
