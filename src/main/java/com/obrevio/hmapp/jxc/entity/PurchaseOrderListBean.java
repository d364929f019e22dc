/*
 * Carries one row of a purchase order list as private fields, each with a plain getter and setter,
 * and nothing is computed or checked on the way in or out. Every value except the order state is
 * held as a String, so amounts, times and identifiers pass through exactly as given, and any
 * parsing or formatting falls to the code that reads them.
 */
package com.obrevio.hmapp.jxc.entity;

public class PurchaseOrderListBean {

    /**
     * 供应商 名称
     */
    private String SupplierName;
    /**
     * 流程ID
     */
    private String WorkflowID;
    /**
     * 采购流程状态
     */
    private int OrderState;
    /**
     * ID
     */
    private String ID;
    /**
     * 采购单号
     */
    private String PurchaseNo;
    /**
     * 下单人
     */
    private String CreateName;
    /**
     * 下单时间
     */
    private String CreateTime;
    /**
     * 实付金额
     */
    private String RealPayAmount;

    public String getSupplierName() {
        return SupplierName;
    }

    public void setSupplierName(String SupplierName) {
        this.SupplierName = SupplierName;
    }

    public String getWorkflowID() {
        return WorkflowID;
    }

    public void setWorkflowID(String WorkflowID) {
        this.WorkflowID = WorkflowID;
    }

    /**
     * The state is a primitive int, so an instance whose state was never set reports 0 rather than
     * null, and a reader cannot tell an unset state from a real 0.
     */
    public int getOrderState() {
        return OrderState;
    }

    public void setOrderState(int OrderState) {
        this.OrderState = OrderState;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPurchaseNo() {
        return PurchaseNo;
    }

    public void setPurchaseNo(String PurchaseNo) {
        this.PurchaseNo = PurchaseNo;
    }

    public String getCreateName() {
        return CreateName;
    }

    public void setCreateName(String CreateName) {
        this.CreateName = CreateName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getRealPayAmount() {
        return RealPayAmount;
    }

    public void setRealPayAmount(String RealPayAmount) {
        this.RealPayAmount = RealPayAmount;
    }
}
