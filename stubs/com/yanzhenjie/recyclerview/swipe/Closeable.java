// Stand-in for SwipeRecyclerView 1.0.x's com.yanzhenjie.recyclerview.swipe.Closeable (closes an open item menu).
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseMenu();
}
