/*
 * Stand-in for the com.quicksdk host framework (not the real one): the user the host hands the game.
 */
package com.quicksdk.entity;

public class UserInfo {

    private String uid;
    private String userName;
    private String token;
    private String realName;
    private String age;
    private String extra;

    public String getUID() { return uid; }

    public void setUID(String uid) { this.uid = uid; }

    public String getUserName() { return userName; }

    public void setUserName(String userName) { this.userName = userName; }

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }

    /** "1" when the user's real name is verified as an adult, else "0". */
    public String getRealName() { return realName; }

    public void setRealName(String realName) { this.realName = realName; }

    public String getAge() { return age; }

    public void setAge(String age) { this.age = age; }

    public String getExtra() { return extra; }

    public void setExtra(String extra) { this.extra = extra; }
}
