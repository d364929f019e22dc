/*
 * Local storage contract for field-log base codes: bulk insert, read all, filter by code type, and
 * clear everything.
 */
package com.obrevio.hmapp.znf.data;

import com.obrevio.hmapp.znf.entity.FieldSysCode;

import java.util.List;

/**
 * 田间日志基础数据（FieldSysCode）的本地数据库操作。
 */
public interface FieldSysCodeDao {

    void insertAll(List<FieldSysCode> lstField);

    List<FieldSysCode> selectorAll();

    List<FieldSysCode> selectorDataByCodeType(String codetype);

    void deleteAllFieldSyCode();
}
