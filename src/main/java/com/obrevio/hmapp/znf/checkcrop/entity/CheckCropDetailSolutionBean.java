package com.obrevio.hmapp.znf.checkcrop.entity;

//案例详情页（方案类型）
public class CheckCropDetailSolutionBean {
}
