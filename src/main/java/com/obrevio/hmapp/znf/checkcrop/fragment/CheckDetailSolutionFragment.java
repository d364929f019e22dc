/*
 * Displays the solutions for a detection in a list whose pull-to-load and pull-to-refresh are
 * switched off. onViewReady creates the backing list and adapter before registering with
 * CheckDetailActivity. The activity then calls onSolutionListLoaded, which adds to the shared list
 * and refreshes the adapter.
 */
package com.obrevio.hmapp.znf.checkcrop.fragment;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.checkcrop.activity.CheckDetailActivity;
import com.obrevio.hmapp.znf.checkcrop.adapter.SolutionAdapter;
import com.obrevio.hmapp.znf.checkcrop.callback.SolutionListCallback;
import com.obrevio.hmapp.znf.checkcrop.entity.DetailCropDetectionSolutionDetailInfo;
import com.obrevio.hmapp.znf.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class CheckDetailSolutionFragment extends BaseFragment2 implements SolutionListCallback {
	@ViewInject(value =R.id.xlv_checkdetail_solution)
	private XListView solutionList;
	
	/**
	 * The adapter receives this same list, so additions show up after notifyDataSetChanged.
	 */
	private List<DetailCropDetectionSolutionDetailInfo> solutions;	// 解决方案的集合
	private SolutionAdapter solutionAdapter;	// 解决方案列表适配器
	
	@Override
	public int getLayoutResId() {
		return R.layout.fragment_checkdetail_solution;
	}

	@Override
	public void onViewReady() {
		solutions=new ArrayList<DetailCropDetectionSolutionDetailInfo>();
		solutionAdapter=new SolutionAdapter(getActivity(),solutions);
		solutionList.setAdapter(solutionAdapter);
		solutionList.setPullLoadEnable(false);
		solutionList.setPullRefreshEnable(false);
		((CheckDetailActivity)getActivity()).setSolutionView(this);	// 将本Fragment视图设置到控制器中，从而接收回调显示数据
	}

	@Override
	public void onSolutionListLoaded(
			ArrayList<DetailCropDetectionSolutionDetailInfo> solutions) {
		// Appends to the existing entries; the debug log prints the new total.
		this.solutions.addAll(solutions);
		android.util.Log.d("解决方案的个数：", String.valueOf(this.solutions.size()));
		solutionAdapter.notifyDataSetChanged();
	}
	
}
