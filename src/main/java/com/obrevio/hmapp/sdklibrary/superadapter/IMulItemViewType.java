package com.obrevio.hmapp.sdklibrary.superadapter;

/**
 * 多种条目布局的类型约定
 */
public interface IMulItemViewType<T> {
}
