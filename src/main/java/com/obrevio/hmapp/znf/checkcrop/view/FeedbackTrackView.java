/*
 * Shows one feedback's request text and its images in a list, opening a full-screen pager at the
 * tapped image. initView builds the image list and a parallel list of image paths from the info,
 * hands the image list to TrackImageAdapter, and sets a click listener that passes the path list
 * and the tapped position to ImagePagerActivity.
 */
package com.obrevio.hmapp.znf.checkcrop.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.activity.ImagePagerActivity;
import com.obrevio.hmapp.znf.checkcrop.adapter.TrackImageAdapter;
import com.obrevio.hmapp.znf.checkcrop.entity.CropDetectionSolutionFeedbacksImage;
import com.obrevio.hmapp.znf.checkcrop.entity.DetailCropDetectionSolutionFeedbacksDetailInfo;

import java.util.ArrayList;

public class FeedbackTrackView extends LinearLayout {

	private Context context;
	/**
	 * Paths in the same order as images, so a list position indexes both.
	 */
	private ArrayList<String> imagePaths;
	private ArrayList<CropDetectionSolutionFeedbacksImage> images;
	private ScrollViewWithListView trackList;
	private DetailCropDetectionSolutionFeedbacksDetailInfo detailInfo;
	private TrackImageAdapter adapter;
	private TextView feedbackText;

	public FeedbackTrackView(Context context,
			DetailCropDetectionSolutionFeedbacksDetailInfo info) {
		super(context);
		this.context = context;
		this.detailInfo = info;
		initView();
	}

	private void initView() {
		images = new ArrayList<CropDetectionSolutionFeedbacksImage>();
		imagePaths = new ArrayList<String>();
		// The adapter is created with the images list before it is filled; the list is filled in
		// place further down, before setAdapter.
		adapter = new TrackImageAdapter(context, images);
		LayoutInflater.from(context).inflate(
				R.layout.view_newcheck2_addfreeback_track, this);
		feedbackText = (TextView) findViewById(R.id.tv_adapter_checktrack_freeback);
		trackList = (ScrollViewWithListView) findViewById(R.id.lv_checkcropdetail_track);

		images.clear();
		imagePaths.clear();
		// 赋值
		if (null != detailInfo ) {
			if(null != detailInfo.getTheCropDetectionSolutionFeedbacks().getFeedbackRequest())
				feedbackText.setText(nullToEmpty(detailInfo
						.getTheCropDetectionSolutionFeedbacks().getFeedbackRequest()));
			// A null image list leaves both lists empty, so the list shows no rows.
			if (null != detailInfo.getLstCropDetectionSolutionFeedbacksImage()) {
				images.addAll(detailInfo.getLstCropDetectionSolutionFeedbacksImage());
				for (int i = 0; i < detailInfo
						.getLstCropDetectionSolutionFeedbacksImage().size(); i++) {
					imagePaths.add(detailInfo
							.getLstCropDetectionSolutionFeedbacksImage().get(i)
							.getImagePath());
				}
			}
		}
		
		trackList.setAdapter(adapter);
		trackList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> p, View v, int position,
					long id) {
				// The tapped row's measured width and height travel to the pager as an ImageSize.
				ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(
						v.getMeasuredWidth(), v.getMeasuredHeight());
				ImagePagerActivity.startImagePagerActivity(context, imagePaths,
						position, imageSize);
			}
		});

	}

	/**
	 * Blanks null and the literal text "null".
	 */
	private String nullToEmpty(String val) {
		return (val == null||val.equals("null")) ? "" : val;
	}
}
