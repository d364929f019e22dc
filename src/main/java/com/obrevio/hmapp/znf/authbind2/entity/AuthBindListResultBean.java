/*
 * Holds four separate lists of AuthBindListBaseBean entries, each reached through a plain getter
 * and setter pair. Every list starts as null and stays null until its setter runs, so callers must
 * check before iterating.
 */
package com.obrevio.hmapp.znf.authbind2.entity;

import java.util.ArrayList;

public class AuthBindListResultBean {
    /**
     * 经销商列表
     */
    private ArrayList<AuthBindListBaseBean> lstDealer;

    /**
     * Returns the stored reference itself, so adding to or removing from the returned list changes
     * this bean's list.
     */
    public ArrayList<AuthBindListBaseBean> getLstDealer() {
        return lstDealer;
    }

    public void setLstDealer(ArrayList<AuthBindListBaseBean> lstDealer) {
        this.lstDealer = lstDealer;
    }

    /**
     * A second dealer list of the same element type, kept apart from lstDealer; nothing in this
     * class relates or merges the two.
     */
    private ArrayList<AuthBindListBaseBean> lstDealerOne;

    public ArrayList<AuthBindListBaseBean> getLstDealerOne() {
        return lstDealerOne;
    }

    public void setLstDealerOne(ArrayList<AuthBindListBaseBean> lstDealerOne) {
        this.lstDealerOne = lstDealerOne;
    }

    /**
     * 导购列表
     */
    private ArrayList<AuthBindListBaseBean> lstTradesman;

    public ArrayList<AuthBindListBaseBean> getLstTradesman() {
        return lstTradesman;
    }

    public void setLstTradesman(ArrayList<AuthBindListBaseBean> lstTradesman) {
        this.lstTradesman = lstTradesman;
    }

    /**
     * 业务人员列表
     */
    private ArrayList<AuthBindListBaseBean> lstSalesman;

    public ArrayList<AuthBindListBaseBean> getLstSalesman() {
        return lstSalesman;
    }

    public void setLstSalesman(ArrayList<AuthBindListBaseBean> lstSalesman) {
        this.lstSalesman = lstSalesman;
    }
}
