package com.zenbevex.iwenk.game.loginAndVip.model;

import java.util.List;

/**
 * Server reply listing the VIP plans on sale; code 200 is success.
 */
public class VipConfigModel {

    private int code;
    private String msg;
    /**
     * Stays null when the reply leaves obj out; there are no setters.
     */
    private List<VipGoodsModel> obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<VipGoodsModel> getObj() {
        return obj;
    }
}
