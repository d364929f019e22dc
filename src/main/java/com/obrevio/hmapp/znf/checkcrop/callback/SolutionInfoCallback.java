package com.obrevio.hmapp.znf.checkcrop.callback;

import com.obrevio.hmapp.znf.checkcrop.entity.DetailCropDetectionSolutionDetailInfo;

import java.util.ArrayList;

/**
 * 
 * @Description: (专家解答、解决方案)详情SolutionInfo
 * @ClassName: SolutionInfoCallback
 * @Package com.obrevio.hmapp.znf.checkcrop.callback
 *
 */


public interface SolutionInfoCallback {
	/** SolutionInfo*/
	public void onSolutionInfoLoaded(ArrayList<DetailCropDetectionSolutionDetailInfo> solutionInfoList);
}
