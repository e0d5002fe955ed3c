/*
 * Stand-in for the com.quicksdk host framework (not the real one): the game's order.
 */
package com.quicksdk.entity;

public class OrderInfo {

    private String cpOrderID;
    private String goodsID;
    private String goodsName;
    private String goodsDesc;
    private int count;
    private double amount;
    private String extrasParams;

    public String getCpOrderID() { return cpOrderID; }

    public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }

    public String getGoodsID() { return goodsID; }

    public void setGoodsID(String goodsID) { this.goodsID = goodsID; }

    public String getGoodsName() { return goodsName; }

    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }

    public String getGoodsDesc() { return goodsDesc; }

    public void setGoodsDesc(String goodsDesc) { this.goodsDesc = goodsDesc; }

    public int getCount() { return count; }

    public void setCount(int count) { this.count = count; }

    /** In yuan. */
    public double getAmount() { return amount; }

    public void setAmount(double amount) { this.amount = amount; }

    public String getExtrasParams() { return extrasParams; }

    public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }
}
