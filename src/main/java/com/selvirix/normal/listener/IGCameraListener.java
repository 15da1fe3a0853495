/*
 * Confirm callback that passes the chosen criteriaPosition index back.
 */
package com.selvirix.normal.listener;

public interface IGCameraListener {

    void onConfirm(int criteriaPosition);

}
