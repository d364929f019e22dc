package com.obrevio.hmapp.znf.checkcrop.callback;

import com.obrevio.hmapp.znf.checkcrop.entity.DetailCropDetectionSolutionDetailInfo;

import java.util.ArrayList;

/**
 * 
 * @Description: (专家解答、解决方案)详情SolutionList
 * @ClassName: SolutionListCallback
 * @Package com.obrevio.hmapp.znf.checkcrop.callback
 *
 */


public interface SolutionListCallback {
	
	/** SolutionList*/
	public void onSolutionListLoaded(ArrayList<DetailCropDetectionSolutionDetailInfo> solutionInfoList);
}
