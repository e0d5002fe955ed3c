/*
 * Checks recharge parameters before use and returns a message for a failing field, or null when
 * every check passes.
 */
package com.obmebex.sdkall.sdk.util;

public class CheckUtils {

    /**
     * Each failing check overwrites text, so the last failure wins: money 0 with an empty roleId
     * returns the roleId message. Only 0 is rejected for money, so negative amounts pass, and an
     * empty callBackInfo is accepted.
     */
    public static String check(int money,String callBackInfo,String serverId,String roleName,String roleId){
        String text = null;

        if(money == 0){
            text = "充值金额不能为0";
        }
        if(callBackInfo==null){
            text = "CallBackInfo不能传null，可以传“”";
        }
        if(serverId==null||serverId.equals("")){
            text="serverID 不能为空值";
        }
        if(roleName ==null||roleName.equals("")){
            text="roleName不能为空值";
        }
        if(roleId==null||roleId.equals("")){
            text="roleId不能为空值";
        }

        return text;
    }
}
