package com.obrevio.hmapp.sdklibrary.superadapter;

/**
 * 条目绑定数据；SuperAdapter 以 SuperViewHolder 实现
 */
public interface IViewBindData<T, VH> {

    void onBind(VH holder, int viewType, int layoutPosition, T item);
}
