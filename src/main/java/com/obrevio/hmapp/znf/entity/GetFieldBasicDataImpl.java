/*
 * Stores FieldSysCode rows in the local xUtils database behind the FieldSysCodeDao interface. The
 * constructor fetches the DbManager from the application's DAO configuration before any method can
 * run. Each operation catches and prints its own exceptions instead of throwing. Failures
 * therefore show up only as null results or skipped writes.
 */
package com.obrevio.hmapp.znf.entity;

import android.content.Context;

import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.data.FieldSysCodeDao;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * GetFieldBasicDataImpl
 * <br>描述:FieldSysCode 实体的本地数据库操作实现类
 *
 */
public class GetFieldBasicDataImpl implements FieldSysCodeDao {
    private DbManager db;
    private Context context;

    /**
     * init has to run here because every method uses db without a null check.
     */
    public GetFieldBasicDataImpl(Context context) {
        this.context = context;
        init();
    }
    private void init() {
        db = x.getDb(HMApplication.getDaoConfig());
    }



    @Override
    public void insertAll(List<FieldSysCode> lstField) {
        try {
            // Saves items one at a time, so the first failing save ends the loop and later items
            // stay unsaved. A null list fails on size() and is caught the same way.
            for (int i = 0; i < lstField.size(); i++) {
                db.save(lstField.get(i));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<FieldSysCode> selectorAll() {
        // Stays null if findAll throws, so callers must check for null.
        List<FieldSysCode> lstField = null;
        try {
            lstField = db.findAll(FieldSysCode.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lstField;
    }

    @Override
    public List<FieldSysCode> selectorDataByCodeType(String codetype) {
        List<FieldSysCode> lstField = null;
        try {
            // Keeps rows whose CodeType equals the argument and sorts them ascending by
            // DisplayOrder; a failing query makes the method return null.
            lstField = db.selector(FieldSysCode.class).where("CodeType", "==", codetype)
                    .orderBy("DisplayOrder")
                    .findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lstField;
    }

    @Override
    public void deleteAllFieldSyCode() {
        try {
            // Removes every FieldSysCode row, whatever its code type.
            db.delete(FieldSysCode.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
