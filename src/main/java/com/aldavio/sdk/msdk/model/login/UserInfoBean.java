/*
 * Plain mutable holder for one account's display name, login name, password, platform and visitor
 * flag, plus start, end and played-time strings; the login handlers fill it and pass it to
 * AccountStore.saveAccount. Only vname, uname, pwd and the three time fields have accessors;
 * platform and isVisitor have none and are read here only by toString.
 */
package com.aldavio.sdk.msdk.model.login;

/**
 * 用户信息
 */
public class UserInfoBean {

    String vname;//虚拟名
    String uname;//登录账户
    String pwd;//密码
    String platform;
    boolean isVisitor;//游客模式

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    // 起止游戏时间 和 游戏时间
    private String startTime;
    private String endTime;
    private String playedTime;

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public void setPlayedTime(String playedTime) {
        this.playedTime = playedTime;
    }

    public String getPlayedTime() {
        return this.playedTime;
    }

    @Override
    public String toString() {
        // Concatenates every field, pwd included, into one string; fields never set print as
        // "null", and isVisitor prints false by default.
        return "UserInfoBean [vname=" + vname + ", uname=" + uname + ", pwd=" + pwd + ", platform=" + platform
                + ", isVisitor=" + isVisitor + ", startTime=" + startTime + ", endTime=" + endTime + ", playedTime="
                + playedTime + "]";
    }
}
