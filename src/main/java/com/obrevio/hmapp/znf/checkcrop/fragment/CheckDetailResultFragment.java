/*
 * Shows the expert comment text and a list of the comment's images. onViewReady registers with
 * CheckDetailActivity and binds an adapter to an empty list. onExpertCommentLoaded later fills
 * that list and refreshes it. Tapping an image opens the full-screen viewer at the tapped
 * position.
 */
package com.obrevio.hmapp.znf.checkcrop.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.activity.ImagePagerActivity;
import com.obrevio.hmapp.znf.checkcrop.activity.CheckDetailActivity;
import com.obrevio.hmapp.znf.checkcrop.adapter.ExpertCommentImageAdapter;
import com.obrevio.hmapp.znf.checkcrop.callback.ExpertCommentCallback;
import com.obrevio.hmapp.znf.checkcrop.entity.DetailCropDetectionExpertCommentImage;
import com.obrevio.hmapp.znf.checkcrop.view.ScrollViewWithListView;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class CheckDetailResultFragment extends BaseFragment2 implements ExpertCommentCallback {
	@ViewInject(value =R.id.tv_checkcrop2_detail_expertcomment)
	private TextView expertCommentView;	// 专家评语
	@ViewInject(value =R.id.lv_checkcropdetail_result_comment)
	private ScrollViewWithListView commentList;	// 专家评语的图片列表
	
	/**
	 * The adapter receives this same list, so adding to it and then calling notifyDataSetChanged
	 * refreshes the displayed rows.
	 */
	private ArrayList<DetailCropDetectionExpertCommentImage> comments;
	private ExpertCommentImageAdapter commentAdapter;
	/**
	 * Filled in the same order as comments, so a list position indexes the matching path.
	 */
	private ArrayList<String> imagePaths=new ArrayList<String>();
	
	@Override
	public int getLayoutResId() {
		return R.layout.fragment_checkdetail_result;
	}
	
	@Override
	public void onViewReady() {
		// 将当前的控件对象设置给Activity对象，以便接收数据回调
		((CheckDetailActivity)getActivity()).setResultView(this);
		
		comments=new ArrayList<DetailCropDetectionExpertCommentImage>();
		commentAdapter=new ExpertCommentImageAdapter(getActivity(), comments);
		commentList.setAdapter(commentAdapter);
		commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
				// The tapped row's position is the start index in imagePaths; the row's measured
				// size is passed along with the paths.
				ImagePagerActivity.startImagePager(getActivity(), imagePaths, position, imageSize);
			}
		});
	}

	@Override
	public void onExpertCommentLoaded(String comment,ArrayList<DetailCropDetectionExpertCommentImage> comments) {
		expertCommentView.setText(comment);
		// New entries are appended; existing ones are kept.
		this.comments.addAll(comments);
		commentAdapter.notifyDataSetChanged();
		// Collects the path of every entry in this.comments after the append, keeping imagePaths
		// parallel to the list.
		for(int i=0;i<this.comments.size();i++) {
			imagePaths.add(this.comments.get(i).getImagePath());
		}
	}
	
}
