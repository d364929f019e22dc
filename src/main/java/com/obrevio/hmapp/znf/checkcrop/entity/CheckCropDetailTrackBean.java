package com.obrevio.hmapp.znf.checkcrop.entity;

//案例详情页（跟进类型）
public class CheckCropDetailTrackBean {
}
