package com.obrevio.hmapp.znf.util;

/**
 * 应用内事件（EventBus），由页面的 onEventMainThread(AppEvent) 接收。
 */
public class AppEvent {
}
