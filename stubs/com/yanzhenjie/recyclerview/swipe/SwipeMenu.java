// Stand-in for SwipeRecyclerView 1.0.x's com.yanzhenjie.recyclerview.swipe.SwipeMenu (the items of one side's menu).
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
