package com.obrevio.hmapp.znf.checkcrop.callback;

import com.obrevio.hmapp.znf.checkcrop.entity.DetailCropDetectionExpertCommentImage;

import java.util.ArrayList;

/**
 * 
 * @Description: (专家解答、解决方案)详情ExpertComment
 * @ClassName: ExpertCommentCallback
 * @Package com.obrevio.hmapp.znf.checkcrop.callback
 *
 */


public interface ExpertCommentCallback {
	
	/** ExpertComment*/
	public void onExpertCommentLoaded(String comment,
										ArrayList<DetailCropDetectionExpertCommentImage> commentImages);
}
