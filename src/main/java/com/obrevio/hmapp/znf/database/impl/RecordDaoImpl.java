/*
 * Implements RecordDao on the application's xUtils database. saveRecord copies a RecordInfo's
 * values into a ClickLogRecord and writes it with saveOrUpdate. listRecords reads every
 * ClickLogRecord row, and clearRecords deletes them all.
 */
package com.obrevio.hmapp.znf.database.impl;

import android.content.Context;

import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.data.ClickLogRecord;
import com.obrevio.hmapp.znf.database.dao.RecordDao;
import com.obrevio.hmapp.znf.database.model.RecordInfo;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.x;

public class RecordDaoImpl implements RecordDao
{
	private DbManager dao;
	private Context context;
	/**
	 * One entity, created in initDao, is reused by every save, so each saveRecord overwrites the
	 * previous call's values in the same object.
	 */
	private ClickLogRecord entity;
	
	public RecordDaoImpl(Context context)
	{
		this.context = context;
		
		initDao();
	}
	
	private void initDao()
	{
		dao = x.getDb(HMApplication.getDaoConfig());
		
		entity = new ClickLogRecord();
	}
	
	@Override
	public boolean saveRecord(RecordInfo r) throws org.xutils.ex.DbException
	{
		// True is returned only when saveOrUpdate completes; any exception before that leaves the
		// result false.
		boolean isFlag = false;
		
		try
		{
			entity.setMemberId(r.getCropName());
			entity.setMemberType(r.getAreaName());
			entity.setFunctionTypeCode(r.getCreateTime());
			entity.setVersion(r.getCaseTitle());
			entity.setGpsAddress(r.getAffectType());
			entity.setIp(r.getProvinceName());
			entity.setAndroidOrIosVersion(r.getCityName());
			entity.setIsWifi(r.getPlantName());
			entity.setCreateTime(r.getAddress());
			
			dao.saveOrUpdate(entity);
			
			isFlag = true;
		}
		catch(Exception e)
		{
			
		}
		
		return isFlag;
	}

	@Override
	public List<ClickLogRecord> listRecords()
	{
		List<ClickLogRecord> list = null;
		
		try
		{
			list = dao.selector(ClickLogRecord.class).findAll();
		}
		catch(org.xutils.ex.DbException e2)
		{
			e2.printStackTrace();
		}
		
		// Null when the query throws.
		return list;
	}

	@Override
	public boolean hasRecords() throws org.xutils.ex.DbException
	{
		boolean isFlag = false;
		
		return isFlag;
	}

	@Override
	public boolean clearRecords() throws org.xutils.ex.DbException
	{
		boolean isFlag = false;
		
		// A DbException from delete reaches the caller, unlike in saveRecord; true is returned
		// only once the delete completes.
		dao.delete(ClickLogRecord.class);
		
		isFlag = true;
		
		return isFlag;
	}

	@Override
	public boolean deleteRecords(Class<ClickLogRecord> clazz) throws org.xutils.ex.DbException
	{
		boolean isFlag = false;
		
		return isFlag;
	}

}
