/*
 * Feeds crop-detection records to a swipe-menu RecyclerView. The swipe adapter asks
 * onCreateContentView for the row content, and onCompatCreateViewHolder wraps it in a
 * CropViewHolder. Each bind copies one Test record into the holder, choosing texts, colors and
 * icons from its detection status and solution, and passes on the adapter's IndexCallback. Item
 * taps report only the adapter position, leaving the caller to find the record in cropList.
 * cropList is public and can be replaced through setCropList, which does not notify the view.
 */
package com.obrevio.hmapp.znf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.authbind.callback.IndexCallback;
import com.obrevio.hmapp.znf.entity.CropListBean.Test;
import com.obrevio.hmapp.znf.util.ImageLoader2;

import java.util.ArrayList;

/**
 * 作物信息列表的适配器。
 */

public class CropListAdapter extends com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter {

	private Context context;
	private IndexCallback callback;

	public ArrayList<Test> getCropList() {
		return cropList;
	}

	public void setCropList(ArrayList<Test> cropList) {
		this.cropList = cropList;
	}

	//作物检测列表数据
	public ArrayList<Test> cropList;

	public CropListAdapter(Context context) {
		this.context = context;
	}

	public void setCallback(IndexCallback callback) {
		this.callback = callback;
	}

	@Override
	public View onCreateContentView(ViewGroup parent, int viewType) {
		// Inflated against parent with attachToRoot false, so the row gets layout params from the
		// XML while RecyclerView does the attaching itself.
		return LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_crop_list_item2, parent, false);
	}

	@Override
	public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
		return  newHolder(realContentView, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCompatCreateViewHolder creates only CropViewHolder instances
		// for this adapter.
		bindHolder((CropListAdapter.CropViewHolder) holder, position);
	}

	public CropViewHolder newHolder(View view, int viewType) {
		return new CropViewHolder(view);
	}

	public void bindHolder(CropViewHolder holder, int position) {
		holder.bindData(cropList.get(position), position);
		// The callback is reassigned on every bind, so a callback set after rows already exist
		// reaches each row when it is next bound.
		holder.setCallback(callback);
	}

	@Override
	public int getItemCount() {
		return cropList == null ? 0 : cropList.size();
	}

	class CropViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		//顶部占位控制layout
		private LinearLayout topLayout;
		//作物图片
		private ImageView cropImage;
		//作物检测编号
		private TextView numberText;
		//作物检测结果
		private TextView resultText;
		//解决方案图标
		private ImageView solveIcon;
		//有无解决方案
		private TextView solutionText;
		//状态图标
		private ImageView stateIcon;

		private LinearLayout resultLayout;
		private LinearLayout solutionLayout;

		/**
		 * 点击item的接口回调。
		 */
		IndexCallback callback;

		//设置点击事件的接口回调。
		public void setCallback(IndexCallback callback){
			this.callback = callback;
		}

		/**
		 * The holder itself is the click listener for the whole row view, forwarding to onClick
		 * below.
		 */
		public CropViewHolder(View view) {
			super(view);
			//设置item的点击事件
			view.setOnClickListener(this);
			topLayout = (LinearLayout) view.findViewById(R.id.ll_croplist_toppadding5);
			cropImage = (ImageView) view.findViewById(R.id.iv_crop_image);
			numberText = (TextView) view.findViewById(R.id.tv_crop_number);
			resultText = (TextView) view.findViewById(R.id.tv_crop_result);
			solveIcon = (ImageView) view.findViewById(R.id.iv_resolve_case);
			stateIcon = (ImageView) view.findViewById(R.id.iv_state);
			resultLayout = (LinearLayout) view.findViewById(R.id.lin_crop_result);
			solutionText = (TextView) view.findViewById(R.id.tv_resolve_text);
			solutionLayout = (LinearLayout) view.findViewById(R.id.lin_resolve_case);

		}

		//绑定数据到item
		public void bindData(Test item, int position) {
			//如果是从0开始，则显示padding5占位。
			if (position == 0) {
				topLayout.setVisibility(View.VISIBLE);
			} else {
				topLayout.setVisibility(View.GONE);
			}
			/**
			 * 1:加载图片
			 */
			ImageLoader2.loadImageWithSize(item.getDetectionThumbnailPath(), R.drawable.nyq_home_publish_picture, cropImage);
			/**
			 * 2:检测编号
			 */
			numberText.setText(item.DiscernDetectionNo);
			/**
			 * 3:检测结果
			 */
			//检测结果状态：检测成功
			if (item.DiscernDetectionStatus.equals("1")) {
				//检测成功
				//有解决方案
				if (item.Solution != null && !item.Solution.equals("")) {
					// DiscernDetectionStatus must not be null, since equals is called on it. A
					// solution counts as present only when Solution is non-null and non-empty.
					// Both success branches show the solution layout and the success icon and
					// differ only in the solution text, color and icon.
					resultText.setText("检测结果:"+ item.getDetectionResult());
					resultText.setTextColor(context.getResources().getColor(R.color.share_text));
					solutionLayout.setVisibility(View.VISIBLE);
					solutionText.setTextColor(context.getResources().getColor(R.color.collect_picture_color));
					solutionText.setText("有解决方案");
					solveIcon.setImageResource(R.drawable.have_solution);
					stateIcon.setImageResource(R.drawable.detection_of_a_successful);
				} else {
					//无解决方案
					resultText.setText("检测结果:"+ item.getDetectionResult());
					resultText.setTextColor(context.getResources().getColor(R.color.share_text));
					solutionText.setTextColor(context.getResources().getColor(R.color.attention_underwrite));
					solutionText.setText("无解决方案");
					solutionLayout.setVisibility(View.VISIBLE);
					solveIcon.setImageResource(R.drawable.there_is_a_solution);
					stateIcon.setImageResource(R.drawable.detection_of_a_successful);

				}
			} else if (item.DiscernDetectionStatus.equals("2")) {
				//检测失败
				resultText.setText("检测结果:"+ item.DetectionResult);
				//不需要显示解决方案布局
				solutionLayout.setVisibility(View.INVISIBLE);
				resultText.setTextColor(context.getResources().getColor(R.color.share_text));
				stateIcon.setImageResource(R.drawable.detection_of_failure);//设置为检测失败的图标
			} else if (item.DiscernDetectionStatus.equals("0")) {
				//检测中
				resultText.setText(item.DetectionResult);
				resultText.setTextColor(context.getResources().getColor(R.color.textgray));
				//不显示解决方案的布局
				solutionLayout.setVisibility(View.INVISIBLE);
				stateIcon.setImageResource(R.drawable.in_the_test);//设置状态为检测中

			}
		}

		/**
		 * 点击item时回调当前adapter的位置，由调用方根据位置从cropList中取得数据。
		 */
		@Override
		public void onClick(View v) {
			// getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the item is being
			// removed or before layout catches up, and that value is passed on unchanged.
			if (callback != null){
				//回调当前adapter的位置
				callback.onSelected(getAdapterPosition());
			}
		}

	}

	private ActionListener actionListener;

	/**
	 * 外部操作回调。
	 */
	public interface ActionListener {
		void openFarmingInfo();
	}

	public void setActionListener(ActionListener listener) {
		actionListener = listener;
	}

}
