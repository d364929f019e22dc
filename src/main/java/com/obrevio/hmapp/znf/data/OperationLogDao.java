/*
 * Local storage contract for operation logs; the default methods are aliases that forward to
 * insert and selectAll, so an implementation only has to supply insert, deleteAll and selectAll.
 */
package com.obrevio.hmapp.znf.data;

import com.obrevio.hmapp.znf.entity.OperationLogBean;

import java.util.List;

/**
 * 操作日志的本地数据库操作。
 */
public interface OperationLogDao {

    void insert(OperationLogBean bean);

    void deleteAll();

    List<OperationLogBean> selectAll();

    default void save(OperationLogBean bean) {
        insert(bean);
    }

    default List<OperationLogBean> queryAll() {
        return selectAll();
    }

    default List<OperationLogBean> getOperationLogs() {
        return selectAll();
    }
}
