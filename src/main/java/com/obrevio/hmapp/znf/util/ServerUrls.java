/*
 * One static list shared process-wide; any screen can change it.
 */
package com.obrevio.hmapp.znf.util;

import java.util.ArrayList;

/**
 * 图片采集页选中的图片路径（跨页面共享）。
 */
public class ServerUrls {

    public static ArrayList<String> urlList = new ArrayList<String>();
}
