/*
 * Plain holder for a server reply: a numeric code, a message and a string-to-string map, with no
 * parsing or checks of its own.
 */
package com.zenbevex.iwenk.game.loginAndVip.model;

import java.util.Map;

public class AdConfigModel {

    /**
     * Named code values to compare with getCode; nothing here makes code hold one of them.
     */
    public final static int SUCCESSCODE = 200;
    public final static int USEREXISTCODE = 1;
    public final static int ERRORCODE = 0;

    private int code;
    private String msg;
    private Map<String, String> obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }
}
