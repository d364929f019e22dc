/*
 * Gives xUtils CommonCallback an empty body for all four callbacks, so a caller can subclass it
 * and override only the callbacks it needs.
 */
package com.obrevio.hmapp.znf.util;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

public class

DefaultCallback<ResultType>

implements CommonCallback<ResultType> {

    @Override
    public void

    onSuccess(ResultType result) {

    }



    @Override
    public void

    onError(Throwable ex, boolean isOnCallback) {

    }



    @Override
    public void

    onCancelled(CancelledException cex) {

    }



    @Override
    public void

    onFinished() {

    }

}
