package com.obrevio.hmapp.znf.util;

import org.a.b.a_2.d_2;
import org.a.b.a_2.e_2;

public class

DefaultCallback<ResultType>

implements e_2<ResultType> {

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

    onCancelled(d_2 cex) {

    }



    @Override
    public void

    onFinished() {

    }

}
