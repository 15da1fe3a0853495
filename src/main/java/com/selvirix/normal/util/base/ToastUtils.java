/*
 * Shows custom-layout toasts of three kinds: a plain message placed a quarter of the way down the
 * screen, a centred reward message, and a top-anchored notification bubble whose wording depends
 * on a BubbleBean. Each method inflates its layout from the application instance, fills it in, and
 * builds a new Toast on that same instance. The Activity supplies the display height and the
 * image-loading context. A null Activity makes every method return without showing anything. The
 * reward and bubble texts come from StringTextUtil's styled-string builders.
 */
package com.selvirix.normal.util.base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.module.bubble.BubbleBean;
import com.uuzuche.lib_zxing.DisplayUtil;

public class ToastUtils {


  /**
   * 普通的toast
   * @param act
   * @param text
   */
  public static void show(Activity act, String text) {
    // Defaults the duration to Toast.LENGTH_SHORT.
    show(act, text, Toast.LENGTH_SHORT);
  }

   /**
   * 普通的toast
   * @param act
   * @param text
   * @param useTime 显示时长，Toast.LENGTH_SHORT(2s) 或 Toast.LENGTH_LONG(3.5s)
   */
  public static void show(Activity act, String text, int useTime) {
    if (act == null) {
      return;
    }
    // The toast is offset down from the top by a quarter of the display height; for example, a
    // 1920-pixel display gives a 480-pixel offset.
    int h = act.getWindowManager().getDefaultDisplay().getHeight();
    View view = LayoutInflater.from(BaseApps.getInstance()).inflate(R.layout.layout_toast, null);
    TextView tvContent = view.findViewById(R.id.tv_toast_content);
    tvContent.setText(text);
    Toast toast = new Toast(BaseApps.getInstance());
    toast.setGravity(Gravity.TOP, 0, h / 4);
    toast.setDuration(useTime);
    toast.setView(view);
    toast.show();
  }

  /***
   * 完成任务的toast
   * @param act
   * @param text
   */
  public static void showReward(Activity act, String text) {
    if (act == null) {
      return;
    }
    act.getWindowManager().getDefaultDisplay();
    View view = LayoutInflater.from(BaseApps.getInstance()).inflate(R.layout.toast_find_reward, null);
    TextView tvContent = view.findViewById(R.id.tv);
    // text is the amount only. setFindRewardToast adds the fixed wording, the plus sign and the
    // unit.
    tvContent.setText(StringTextUtil.setFindRewardToast(text));
    Toast toast = new Toast(BaseApps.getInstance());
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.setDuration(Toast.LENGTH_SHORT);
    toast.setView(view);
    toast.show();
  }

  /***
   * 消息Toast
   * @param act
   * @param bean
   */
  public static void showPop(Activity act, BubbleBean bean){
    if (act == null){
      return;
    }
    act.getWindowManager().getDefaultDisplay().getHeight();
    View view = LayoutInflater.from(BaseApps.getInstance()).inflate(R.layout.layout_bubble, null);
    ImageView avatar = view.findViewById(R.id.iv);
    if (!TextUtils.isEmpty(bean.getHeadImg())&& bean.getHeadImg()!=null){
      // The avatar is loaded only when bean has a head image value; otherwise the layout's own
      // image stays.
      new GlideUtils().displayCircleImage(act, bean.getHeadImg(),avatar);
    }
    TextView content = view.findViewById(R.id.tv);
    // The branches test type first, in this order, and fall back to fromType only when no type
    // matches. So a bean of type 3 gets the type 3 text even if its fromType is 2, and anything
    // unmatched gets the group-message text. bean must be non-null.
    if (1==bean.getType()||2==bean.getType()){
        content.setText(StringTextUtil.setString("收到","#010101",bean.getName(),"#FF021A","的一条好友申请","#010101"));
    }else if (3==bean.getType()){
      content.setText(StringTextUtil.setString("我已同意","#010101",bean.getName(),"#FF021A","好友申请！","#010101"));
    }else if (4==bean.getType()){
      content.setText(StringTextUtil.setString(bean.getName(),"#FF021A","已同意你的好友申请","#010101"));
    }else if (11==bean.getType()||12==bean.getType()){
      content.setText(StringTextUtil.setString(bean.getName(),"#FF021A","申请加入","#010101",bean.getGroupName(),"#FF021A"));
    }else if (13==bean.getType()){
      content.setText(StringTextUtil.setString(bean.getGroupName(),"#FF021A","已同意你的入群申请","#010101"));
    }else if (21==bean.getType()){
      content.setText(StringTextUtil.setString(bean.getName(),"#FF021A","邀请你申请加入","#010101",bean.getGroupName(),"#FF021A"));
    }else if (30001==bean.getType()){
      content.setText(StringTextUtil.setString("您的好友","#010101",bean.getName(),"#FF021A","更新了视频","#010101"));
    }else if (2==bean.getFromType()){//单聊消息
      content.setText(StringTextUtil.setString("收到","#010101",bean.getName(),"#FF021A","的一条新消息","#010101"));
    }else {//群聊消息
      content.setText(StringTextUtil.setString(bean.getName(),"#FF021A","群收到一条新消息","#010101"));
    }
    Toast toast = new Toast(BaseApps.getInstance());
    // The toast is anchored at the top with an offset from DisplayUtil.dip2px, unlike the
    // quarter-height offset in show.
    toast.setGravity(Gravity.TOP, 0,  DisplayUtil.dip2px(BaseApps.getInstance(),60));
    toast.setDuration(Toast.LENGTH_SHORT);
    toast.setView(view);
    toast.show();
  }



}
