/*
 * Mutable holder of three int values (num, a success flag and coin), set through four overloaded
 * constructors or the num and success setters.
 */
package com.selvirix.normal.module.h5.entity;

public class WithdrawalCall {
    private int coin;
    private int isSuccess;
    private int num;

    public WithdrawalCall() {

    }

    public WithdrawalCall(int num, int isSuccess) {
        this.num = num;
        this.isSuccess = isSuccess;
    }

    /**
     * Only this constructor sets coin; the others leave it at 0, and num stays 0 when only
     * isSuccess is given.
     */
    public WithdrawalCall(int num, int isSuccess, int coin) {
        this.num = num;
        this.isSuccess = isSuccess;
        this.coin = coin;
    }

    public WithdrawalCall(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }
}
