package com.selvirix.normal.module.group.listener;

/**
 * 需要通知大厅类的接口列表
 */
public interface INotifyHomepageListener {
    //通知刷新全部的数据
    void notifyData();

    //主页面跳转
    void doTransfer();

}
