/*
 * Saves an operation-log entry through the DAO from DataAccessFactory. The entry has only its type
 * code set. record forwards to recordOperation.
 */
package com.obrevio.hmapp.znf.util;

import android.content.Context;

import com.obrevio.hmapp.znf.data.DataAccessFactory;
import com.obrevio.hmapp.znf.entity.OperationLogBean;

public class

OperationLogHelper {

    public static

    void

    recordOperation(Context context,String logType) {

        try {

            OperationLogBean operationLogBean = new OperationLogBean();

            operationLogBean.setOperationLogTypeCode(logType);

            DataAccessFactory.getInstance().createOperationLogDao(context).save(operationLogBean);

        }

        catch (Exception e) {

            // A failed save is printed and swallowed, so the caller never learns the entry was not
            // stored.
            e.printStackTrace();

        }

    }




    public static void record(Context context, String logType) { recordOperation(context, logType); }
}
