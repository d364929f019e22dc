/*
 * Callback that hands one chosen int position back to whoever registered it.
 */
package com.obrevio.hmapp.znf.authbind.callback;

public interface IndexCallback {
    void onSelected(int position);
}
