/*
 * Stand-in for the com.quicksdk host framework (not the real one): the game's role, as the game fills it in.
 */
package com.quicksdk.entity;

public class GameRoleInfo {

    private String gameRoleID;
    private String gameRoleName;
    private String gameRoleLevel;
    private String serverID;
    private String serverName;
    private String gameBalance;
    private String vipLevel;
    private String partyId;
    private String partyName;
    private String profession;
    private String gameRoleGender;
    private String roleCreateTime;

    public String getGameRoleID() { return gameRoleID; }

    public void setGameRoleID(String gameRoleID) { this.gameRoleID = gameRoleID; }

    public String getGameRoleName() { return gameRoleName; }

    public void setGameRoleName(String gameRoleName) { this.gameRoleName = gameRoleName; }

    public String getGameRoleLevel() { return gameRoleLevel; }

    public void setGameRoleLevel(String gameRoleLevel) { this.gameRoleLevel = gameRoleLevel; }

    public String getServerID() { return serverID; }

    public void setServerID(String serverID) { this.serverID = serverID; }

    public String getServerName() { return serverName; }

    public void setServerName(String serverName) { this.serverName = serverName; }

    /**
     * Balance, VIP level, party, profession and gender have no setters here, so their getters
     * always give null. The real GameRoleInfo has setters that let the game fill them in.
     */
    public String getGameBalance() { return gameBalance; }

    public String getVipLevel() { return vipLevel; }

    public String getPartyId() { return partyId; }

    public String getPartyName() { return partyName; }

    public String getProfession() { return profession; }

    public String getGameRoleGender() { return gameRoleGender; }

    /** Unix seconds. */
    public String getRoleCreateTime() { return roleCreateTime; }

    public void setRoleCreateTime(String roleCreateTime) { this.roleCreateTime = roleCreateTime; }
}
