/*
 * Stand-in for the com.brsdk.android channel SDK (not the real one): a role report, shown as its fields.
 */
package com.brsdk.android.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class BRSdkRole {

    public enum Event { online, create, levelUp }

    public enum Gender { unknown, male, female }

    private final Map<String, String> fields = new LinkedHashMap<>();

    public BRSdkRole setRoleId(String value) { return set("roleId", value); }

    public BRSdkRole setRoleName(String value) { return set("roleName", value); }

    public BRSdkRole setRoleLevel(String value) { return set("roleLevel", value); }

    public BRSdkRole setServerId(String value) { return set("serverId", value); }

    public BRSdkRole setServerName(String value) { return set("serverName", value); }

    public BRSdkRole setBalance(String value) { return set("balance", value); }

    /** Unix seconds. */
    public BRSdkRole setCreateTime(String value) { return set("createTime", value); }

    public BRSdkRole setPartyId(String value) { return set("partyId", value); }

    public BRSdkRole setPartyName(String value) { return set("partyName", value); }

    public BRSdkRole setVipLevel(String value) { return set("vipLevel", value); }

    public BRSdkRole setRolePower(String value) { return set("rolePower", value); }

    public BRSdkRole setRoleEvent(Event value) { return set("roleEvent", String.valueOf(value)); }

    public BRSdkRole setReincarnation(String value) { return set("reincarnation", value); }

    public BRSdkRole setProfession(String value) { return set("profession", value); }

    public BRSdkRole setGender(Gender value) { return set("gender", String.valueOf(value)); }

    private BRSdkRole set(String key, String value) {
        fields.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
