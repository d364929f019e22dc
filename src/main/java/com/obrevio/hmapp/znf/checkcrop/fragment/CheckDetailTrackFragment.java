/*
 * Displays tracking entries for a detection in a list with both pull features switched off.
 * onViewReady builds the backing list and adapter and then registers through setDrugUseView. The
 * activity's later onSolutionInfoLoaded call appends entries and refreshes the list.
 */
package com.obrevio.hmapp.znf.checkcrop.fragment;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.checkcrop.activity.CheckDetailActivity;
import com.obrevio.hmapp.znf.checkcrop.adapter.TrackAdapter;
import com.obrevio.hmapp.znf.checkcrop.callback.SolutionInfoCallback;
import com.obrevio.hmapp.znf.checkcrop.entity.DetailCropDetectionSolutionDetailInfo;
import com.obrevio.hmapp.znf.view.XListView;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class CheckDetailTrackFragment extends BaseFragment2 implements SolutionInfoCallback {
	@ViewInject(value =R.id.xlv_checkdetail_track)
	private XListView trackList;
	
	private ArrayList<DetailCropDetectionSolutionDetailInfo> tracks;
	private TrackAdapter trackAdapter;
	
	@Override
	public int getLayoutResId() {
		return R.layout.fragment_checkdetail_track;
	}

	@Override
	public void onViewReady() {
		// Created before registering with the activity, so onSolutionInfoLoaded always has a list
		// and adapter to use.
		tracks=new ArrayList<DetailCropDetectionSolutionDetailInfo>();
		trackAdapter=new TrackAdapter(getActivity(),tracks);
		trackList.setAdapter(trackAdapter);
		trackList.setPullLoadEnable(false);
		trackList.setPullRefreshEnable(false);
		// 将本Fragment视图设置到Activity中，以便接收数据回调
		((CheckDetailActivity)getActivity()).setDrugUseView(this);
	}
	
	@Override
	public void onSolutionInfoLoaded(
			ArrayList<DetailCropDetectionSolutionDetailInfo> infos) {
		// The adapter holds this same list, so appending and then notifying is enough to show the
		// new rows.
		tracks.addAll(infos);
		trackAdapter.notifyDataSetChanged();
	}
	
}
