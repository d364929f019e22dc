/*
 * Stores operation-log beans in the app's xUtils database, opened from the application's shared
 * DbManager config when the manager is constructed. insert stamps each bean with member id and
 * type code from shared preferences, the current time, a Wi-Fi flag and a stored IP before saving
 * it. deleteAll and selectAll act on the whole table, and database errors are printed rather than
 * rethrown.
 */
package com.obrevio.hmapp.znf.data;

import android.content.Context;

import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.entity.OperationLogBean;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.SharedPrefsUtil;
import com.obrevio.hmapp.znf.util.NetworkUtil2;

import java.util.List;

import org.xutils.x;

public class OperationLogManager implements OperationLogDao 
{
	private org.xutils.DbManager dao;
	private Context context;
	
	public OperationLogManager(Context context)
	{
		this.context = context;
		
		initDao();
	}

	private void initDao()
	{
		dao = x.getDb(HMApplication.getDaoConfig());
	}
	
	@Override
	public void insert(OperationLogBean bean)
	{
		try
		{
			boolean isWifi = NetworkUtil2.isWifiConnected(context);
			
			bean.setMemberID((String)SharedPrefsUtil.getPref(context, "HMMemberId", ""));
			bean.setMemeberTypeCode((String)SharedPrefsUtil.getPref(context, "HMMEMBERTYPECODE", ""));
			bean.setCreateTime(DateUtil.currentDateTime());
			// Wi-Fi state is read at insert time and stored as the string "1" when connected and
			// "0" otherwise.
			bean.setIsWifi(isWifi ? "1" : "0");
			
			AppSettings appSettings = AppSettings.getInstance();
			
			bean.setIP(""+appSettings.getPreference("GETIPADDRESS", ""));
			// The GPS address is saved as an empty string on every insert.
			bean.setGPSAddress("");
			
			dao.save(bean);
		}
		catch(org.xutils.ex.DbException e2)
		{
			e2.printStackTrace();
		}
	}

	@Override
	public void deleteAll()
	{
		try
		{
			dao.delete(OperationLogBean.class);
		}
		catch(org.xutils.ex.DbException e2)
		{
			e2.printStackTrace();
		}
	}

	@Override
	public List<OperationLogBean> selectAll()
	{
		List<OperationLogBean> list = null;
		
		try
		{
			list = dao.findAll(OperationLogBean.class);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// Stays null if the query throws, so callers must handle a null list.
		return list;
	}
	
}
