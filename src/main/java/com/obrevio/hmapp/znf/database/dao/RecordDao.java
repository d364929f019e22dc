/*
 * Declares record storage: saving a RecordInfo, listing stored ClickLogRecord rows, and checking
 * for, clearing or deleting them. The save takes RecordInfo while the listing returns
 * ClickLogRecord.
 */
package com.obrevio.hmapp.znf.database.dao;

import com.obrevio.hmapp.znf.data.ClickLogRecord;
import com.obrevio.hmapp.znf.database.model.RecordInfo;

import java.util.List;

import org.xutils.ex.DbException;

public interface RecordDao
{
	/**
	 * 保存一条附加记录
	 * @return 是否成功保存
	 */
	public boolean saveRecord(RecordInfo record) throws DbException;

	/**
	 * 获取所有附加记录
	 */
	public List<ClickLogRecord> listRecords();

	public boolean hasRecords() throws DbException;

	public boolean clearRecords() throws DbException;

	public boolean deleteRecords(Class<ClickLogRecord> clazz) throws DbException;
}
