package com.obrevio.hmapp.jxc.entity;


/**
 * One classification of the common (non-pesticide) products: the same row as ChooseClassficationBean.
 */
public class ChooseClassficationCommomBean extends ChooseClassficationBean {
}
