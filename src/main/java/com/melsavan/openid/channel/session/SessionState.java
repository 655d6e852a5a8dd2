/*
 * Holds the cached session values of the business layer: a ready flag, a token, a user name, a
 * pending flag and a hint text. Each is read or written through plain accessors with no checks or
 * synchronization.
 */
package com.melsavan.openid.channel.session;

/**
 * 业务层的Session状态Cache对象
 */
public final class SessionState {

    // 登录过的标记
    private boolean ready = false;

    // 当前保持的token
    private String token;

    // 当前保持的登录账号信息
    private String userName = "";

    // true, 标识当前为pending状态
    private boolean pending = false;

    // 等待界面显示的消息
    private String hint = "";

    /** 标记当前为已经登录过 */
    public final void markReady() {
        // Only this method changes ready, and nothing in the class sets it back to false.
        this.ready = true;
    }

    /** 设置token */
    public final void setToken(String token) {
        this.token = token;
    }

    /** 获取token */
    public final String getToken() {
        // Null until setToken runs, whereas userName and hint start as empty strings.
        return this.token;
    }

    /** 设置当前登录使用的用户名 */
    public final void setUserName(String userName) {
        this.userName = userName;
    }

    /** 获取当前登录使用的用户名 */
    public final String getUserName() {
        return this.userName;
    }

    /** 是否处于pending状态 */
    public final boolean isPending() {
        return this.pending;
    }

    /** 清除pending状态 */
    public final void clearPending() {
        this.pending = false;
    }

    /** 获取等待界面显示时的消息文字 */
    public final String getHint() {
        return this.hint;
    }

}
