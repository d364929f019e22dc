/*
 * Orders PhotoEntry objects by ascending position, not by file size; other argument types throw
 * ClassCastException.
 */
package com.obrevio.hmapp.znf.image.upload;

import java.util.Comparator;

public class  SizeComparator implements Comparator {
    @Override
    public int compare(Object object1, Object object2) {// 实现接口中的方法
        PhotoEntry p1 = (PhotoEntry) object1; // 强制转换
        PhotoEntry p2 = (PhotoEntry) object2;
        return p1.getPosition() - p2.getPosition();
    }
}
