package com.obrevio.hmapp.jxc.entity;


/**
 * Reply of saving a wholesale order: code, msg, this/next workflow node and the reviewers to
 * choose from; the same reply as NewSaleReturnAddBean.
 */
public class WholesaleAddBean extends NewSaleReturnAddBean {
}
