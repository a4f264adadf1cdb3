package com.zenbevex.iwenk.game.loginAndVip.model;

/**
 * Server reply carrying a user: code 200 success, 1 account exists, 0 error with msg.
 */
public class ApiModel {

    /**
     * Nothing here checks the code; callers compare it with 200, 1 and 0.
     */
    private int code;
    private String msg;
    private User obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public User getObj() {
        return obj;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(User obj) {
        this.obj = obj;
    }
}
