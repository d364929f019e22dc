package com.obrevio.hmapp.znf.authbind2.callback;

import com.obrevio.hmapp.znf.authbind2.entity.DealerResultEntity2;

/**
 * Receives the certification result after an application was submitted.
 */
public interface DealerResultCallback {
    void onResult(DealerResultEntity2 dealerResultEntity2);
}
