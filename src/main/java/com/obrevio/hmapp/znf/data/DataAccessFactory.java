/*
 * Hands out local DAOs from one lazily created shared factory; each create call builds a new DAO
 * for the given Context, so no DAO object is shared between callers.
 */
package com.obrevio.hmapp.znf.data;

import android.content.Context;

import com.obrevio.hmapp.znf.entity.GetFieldBasicDataImpl;

/**
 * 本地数据访问对象的工厂。
 */
public class DataAccessFactory {

    private static DataAccessFactory instance;

    /**
     * Synchronized so two threads making the first call cannot each build their own instance.
     */
    public static synchronized DataAccessFactory getInstance() {
        if (instance == null) {
            instance = new DataAccessFactory();
        }
        return instance;
    }

    public FieldSysCodeDao createFieldSysCodeDao(Context context) {
        return new GetFieldBasicDataImpl(context);
    }

    public FieldSysCodeDao getFieldSysCodeDao(Context context) {
        return createFieldSysCodeDao(context);
    }

    public OperationLogDao createOperationLogDao(Context context) {
        return new OperationLogManager(context);
    }
}
