package com.obrevio.hmapp.znf.authbind2.listener;

/**
 * Told by a certification page which page should come next (a RequestCodes value).
 */
public interface AuthBindActionListener {
    void onAction(int requestCode);
}
