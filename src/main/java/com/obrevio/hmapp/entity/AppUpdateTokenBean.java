package com.obrevio.hmapp.entity;

/**
 * @Description: app更新获取toke的bean
 */
public class AppUpdateTokenBean {
}
