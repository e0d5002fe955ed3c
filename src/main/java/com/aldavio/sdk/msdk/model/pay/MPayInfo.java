/*
 * Carries one payment order: the game-side order ID, product, server, role and amount, optional
 * product, role and guild details, plus the payment channel's own order ID and response text.
 * Fields are reached only through plain getters and setters, several of which use names unlike the
 * field they touch (getProductName uses dpt, getProductNum uses product_amount, the Party
 * accessors use the sociaty_* fields). showStringLog writes most fields to the warning log in one
 * call, with a non-empty token masked.
 */
package com.aldavio.sdk.msdk.model.pay;

import com.aldavio.sdk.msdk.utils.LogUtil;

public class MPayInfo {

    private String doid;//订单ID
    private String dpt;//产品名
    private String dsid;//区服ID
    private String dsname;//区服名
    /**
     * dext, the role_* fields, the sociaty_* fields and access_token start as "", so when never
     * set they log as empty rather than "null"; the other String fields start as null.
     */
    private String dext = "";//订单附加信息
    private String drid;//玩家游戏角色ID
    private String drname;//玩家游戏角色名
    private int drlevel;//玩家游戏角色等级
    /**
     * Kept as float; drlevel and product_amount read as 0 until set.
     */
    private float dmoney;//实付金额

    /**
     * moid and ext are not part of the showStringLog output.
     */
    private String moid;//支付渠道订单id
    private String ext;//支付渠道返回信息

    private String product_id;//商品编号
    private int product_amount; //商品数量
    private String product_desc; //商品详情

    private String role_type = ""; //角色职业
    private String role_gender = ""; //角色性别

    private String sociaty_id = ""; //帮派ID
    private String sociaty_name = "";//帮派名称
    private String sociaty_rank = ""; //帮派等级

    private String access_token = "";//访问令牌

    public String getDoid() {
        return doid;
    }

    public void setDoid(String doid) {
        this.doid = doid;
    }

    public String getProductName() {
        return dpt;
    }

    /**
     * The product name is stored in dpt, so getProductName and any direct read of dpt see the same
     * value.
     */
    public void setProductName(String productname) {
        this.dpt = productname;
    }

    public String getDsid() {
        return dsid;
    }

    public void setDsid(String dsid) {
        this.dsid = dsid;
    }

    public String getDsname() {
        return dsname;
    }

    public void setDsname(String dsname) {
        this.dsname = dsname;
    }

    public String getDext() {
        return dext;
    }

    public void setDext(String dext) {
        this.dext = dext;
    }

    public String getDrid() {
        return drid;
    }

    public void setDrid(String drid) {
        this.drid = drid;
    }

    public String getDrname() {
        return drname;
    }

    public void setDrname(String drname) {
        this.drname = drname;
    }

    public int getDrlevel() {
        return drlevel;
    }

    public void setDrlevel(int drlevel) {
        this.drlevel = drlevel;
    }

    public float getDmoney() {
        return dmoney;
    }

    public void setDmoney(float dmoney) {
        this.dmoney = dmoney;
    }

    public String getMoid() {
        return moid;
    }

    public void setMoid(String moid) {
        this.moid = moid;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getProductId() {
        return product_id;
    }

    public void setProductId(String product_id) {
        this.product_id = product_id;
    }

    public int getProductNum() {
        return product_amount;
    }

    /**
     * Maps to product_amount; 0 until set.
     */
    public void setProductNum(int product_amount) {
        this.product_amount = product_amount;
    }

    public String getProductDesc() {
        return product_desc;
    }

    public void setProductDesc(String product_desc) {
        this.product_desc = product_desc;
    }

    public String getRoleType() {
        return role_type;
    }

    public void setRoleType(String role_type) {
        this.role_type = role_type;
    }

    public String getRoleGender() {
        return role_gender;
    }

    public void setRoleGender(String role_gender) {
        this.role_gender = role_gender;
    }

    /**
     * The three Party accessors read and write sociaty_id, sociaty_name and sociaty_rank.
     */
    public String getPartyId() {
        return sociaty_id;
    }

    public void setPartyId(String sociaty_id) {
        this.sociaty_id = sociaty_id;
    }

    public String getPartyName() {
        return sociaty_name;
    }

    public void setPartyName(String sociaty_name) {
        this.sociaty_name = sociaty_name;
    }

    public String getPartyRank() {
        return sociaty_rank;
    }

    public void setPartyRank(String sociaty_rank) {
        this.sociaty_rank = sociaty_rank;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    /**
     * Builds one string of "name=value" lines, each ending in a newline, and writes it with a
     * single LogUtil.w call; moid and ext are left out.
     */
    public void showStringLog() {
        // The token is replaced by *** only when it is non-empty: a null token logs as
        // "access_token=null", an empty one as "access_token=", and "abc" as "access_token=***".
        LogUtil.w("  doid=" + doid + "\n" +
                "  productname=" + dpt + "\n" +
                "  dsid=" + dsid + "\n" +
                "  dsname=" + dsname + "\n" +
                "  dext=" + dext + "\n" +
                "  drid=" + drid + "\n" +
                "  drname=" + drname + "\n" +
                "  drlevel=" + drlevel + "\n" +
                "  dmoney=" + dmoney + "\n" +
                "  product_id=" + product_id + "\n" +
                "  product_amount=" + product_amount + "\n" +
                "  product_desc=" + product_desc + "\n" +
                "  role_type=" + role_type + "\n" +
                "  role_gender=" + role_gender + "\n" +
                "  sociaty_id=" + sociaty_id + "\n" +
                "  sociaty_name=" + sociaty_name + "\n" +
                "  sociaty_rank=" + sociaty_rank + "\n" +
                // 令牌不写入日志
                "  access_token=" + (access_token == null || access_token.length() == 0 ? access_token : "***") + "\n");
    }

}
