/*
 * Holds one row of a supplier reconciliation: the supplier's ID, name and mobile, plus the repaid
 * and owed amounts. Both amounts are Strings passed through unchanged, so any sum or comparison
 * needs parsing by the caller.
 */
package com.obrevio.hmapp.jxc.entity;

//供应商对账
public class SupplierReconciliationBean {
    private String ID;//主键ID
    private String Name;
    private String Mobile;

    private String Amount;//已还款
    private String AmountsOwed;//欠款

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getAmountsOwed() {
        return AmountsOwed;
    }

    public void setAmountsOwed(String amountsOwed) {
        AmountsOwed = amountsOwed;
    }
}
