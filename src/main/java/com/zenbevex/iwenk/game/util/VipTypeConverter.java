package com.zenbevex.iwenk.game.util;

/**
 * Maps a VIP plan name to the code the server stores.
 */
public class VipTypeConverter {

    public static String getVipTypeCode(String vipType) {
        if ("月度会员".equals(vipType)) return "1";
        if ("年度会员".equals(vipType)) return "2";
        if ("永久会员".equals(vipType)) return "3";
        // Every other name, null included, maps to "0".
        return "0";
    }
}
