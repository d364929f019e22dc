/*
 * Orders UploadParamBean objects by ascending position by subtracting positions; any other object
 * type throws ClassCastException.
 */
package com.obrevio.hmapp.jxc.upload;

import java.util.Comparator;

public class MyComparator implements Comparator {

    @Override
    public int compare(Object arg0, Object arg1) {
        UploadParamBean p1 = (UploadParamBean) arg0;
        UploadParamBean p2 = (UploadParamBean) arg1;
        int ret = p1.getPosition() - p2.getPosition();
        return ret;
    }

}
