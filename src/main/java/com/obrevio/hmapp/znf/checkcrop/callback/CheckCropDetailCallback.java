package com.obrevio.hmapp.znf.checkcrop.callback;

import com.obrevio.hmapp.znf.checkcrop.entity.GetCheckCropDetailBean;

/**
 * 
 * @Description: (专家解答、解决方案)详情block
 * @ClassName: CheckCropDetailCallback
 * @Package com.obrevio.hmapp.znf.checkcrop.callback
 *
 */
public interface CheckCropDetailCallback {
	
	/** DetailData*/
	public void onDetailLoaded(GetCheckCropDetailBean detailBean);
}
