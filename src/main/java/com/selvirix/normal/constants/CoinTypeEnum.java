/*
 * Maps named coin types to string codes held in codeType.
 */
package com.selvirix.normal.constants;

public enum  CoinTypeEnum {
    /**
     * Codes are not unique: Coin_3 and Coin_P_13 share "3", and CHAT_DETAIL and CHAT_DETAIL_1
     * share "120", so a code cannot identify one constant.
     */
    Coin_3("3"),Coin_4("4"),Coin_5("5"),Coin_6("6") ,Coin_7("7"),
    Coin_8("8"),Coin_9("9"),Coin_10("10"),Coin_12("12")
    ,Coin_13("13"), Coin_home("50"), Coin_home_1("51"), Coin_second("60"), Coin_second_1("61")
    ,Coin_four("80"), Coin_four_1("81")
    ,Coin_mine("90"), Coin_mine_1("91"),Browser("1000"),Group_Sign("101")
    ,CHAT_DETAIL("120"),CHAT_DETAIL_1("120")
    ,Coin_P_11("1"),Coin_P_12("2"),Coin_P_13("3"),Coin_P_14("4") ,Coin_P_15("5"),Coin_P_16("6"),
    Coin_P_17("7"),Coin_P_18("8");



    private String codeType;

    public String getCodeType() {
        return codeType;
    }

    /**
     * Each enum constant is a single shared instance, so this setter changes the code for every
     * user in the process.
     */
    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    CoinTypeEnum(String codeType) {
        this.codeType = codeType;
    }
}
