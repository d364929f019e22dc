package com.obrevio.hmapp.znf.checkcrop.entity;

// 留言板类型
public class CheckCropMessageBoardBean {
}
