package com.obrevio.hmapp.znf.checkcrop.entity;

/**
 *  案例详情
 */
public class CheckCropDetailTrackListBean {
}
