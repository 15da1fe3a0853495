/*
 * Holds coin and money figures with a list of coin steps, and derives display strings from them.
 * getSpaceMoney walks coin_list from the top and picks a step index. It stores that index through
 * SPUtils under COIN_CURRENT. It then passes that step times coin_turn_pre, together with coin, to
 * Tools.sub and Tools.divideRoundUp. getFalseCoin scales coin by the same coin_turn_pre. Set
 * coin_list and coin_turn_pre before calling either method.
 */
package com.selvirix.normal.http.bean.entity.item;

import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.Tools;

import java.util.List;

public class CoinMoneyResp {
    private int next_coin;

    private List<Integer> coin_list;

    private int money_turn_pre;
    private int coin_turn_pre;
    private int addType;

    public String getMin_money() {
        return min_money;
    }

    public void setMin_money(String min_money) {
        this.min_money = min_money;
    }

    private String min_money;

    public int getMin_coin() {
        return min_coin;
    }

    public void setMin_coin(int min_coin) {
        this.min_coin = min_coin;
    }

    private int min_coin;

    public List<Integer> getCoin_list() {
        return coin_list;
    }

    public void setCoin_list(List<Integer> coin_list) {
        this.coin_list = coin_list;
    }

    // Picks the step after the highest one already reached (clamped to the last) and returns the distance to it
    public String getSpaceMoney() {
        int current = 0;
        // coin_list must be non-null. When it is empty there is no step to reach, and the
        // distance is "0".
        if (coin_list.size() > 0) {
            // Worked case: coin_list [10, 50, 100], coin_turn_pre 100, coin 6000. At i=2 the check
            // needs 10000 and fails; at i=1 it needs 5000 and passes, so current becomes 2 and the
            // clamp keeps it at 2. If coin is under every threshold, current stays 0. If coin is
            // at or above the last threshold, i+1 equals the size and is clamped to the last
            // index. A null element throws on unboxing.
            for (int i = this.coin_list.size()-1; i >=0 ;  i--) {
                Integer integer = coin_list.get(i);
                if (coin >= integer * coin_turn_pre) {
                     current = i + 1;
                    if (current >= this.coin_list.size()-1) {
                        current = this.coin_list.size()-1;
                    }
                    break;
                }
            }
        }
        // Runs before the empty check, so an empty list still stores 0.
        setCurrent(current);
        if (coin_list.isEmpty()) {
            return "0";
        }
        int sub = Tools.sub(this.coin_list.get(current) * coin_turn_pre, coin);
        if (sub >= 0) {
            return Tools.divideRoundUp(sub, this.coin_turn_pre, 2).toString();
        } else {
            return "0";
        }
    }



    /**
     * Side effect of every getSpaceMoney call; the index is written through SPUtils and is not
     * kept on this object.
     */
    private void setCurrent(int current) {
        SPUtils.putInt(BaseApps.getInstance(), "COIN_CURRENT", current);
    }

    private int coin;
    private String false_coin;
    private String money;
    private int false_money;

    /**
     * Computed from coin on each call and ignores the false_coin field, which getFalse_coin
     * returns instead.
     */
    public String getFalseCoin() {
        return Tools.divideRoundUp(coin, this.coin_turn_pre, 2).toString();
    }

    /**
     * Returns the same field as getFalse_money.
     */
    public int getFalseMoney() {
        return false_money;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public int getCoin_turn_pre() {
        return coin_turn_pre;
    }

    public void setCoin_turn_pre(int coin_turn_pre) {
        this.coin_turn_pre = coin_turn_pre;
    }

    public int getMoney_turn_pre() {
        return money_turn_pre;
    }

    public void setMoney_turn_pre(int money_turn_pre) {
        this.money_turn_pre = money_turn_pre;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getFalse_coin() {
        return false_coin;
    }

    public void setFalse_coin(String false_coin) {
        this.false_coin = false_coin;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getFalse_money() {
        return false_money;
    }

    public void setFalse_money(int false_money) {
        this.false_money = false_money;
    }


    public int getNext_coin() {
        return next_coin;
    }

    public void setNext_coin(int next_coin) {
        this.next_coin = next_coin;
    }
}
