/*
 * Gets told, after a network change, whether an active connection exists.
 */
package com.obrevio.hmapp.sdklibrary.websocket.receiver;

public interface NetworkChangedListener {

    void onChange(boolean isConnected);
}
