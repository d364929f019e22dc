/*
 * Loads one photo collection by the "ID" intent extra and shows its crop name, time, location,
 * growth stage and pest text, with its images in a grid. The request is built the same way as the
 * list request: a signed bean in BeanParent, encrypted with a per-request random key, and the
 * reply is decrypted with that cipher. bindDetails runs only after a successful reply; it fills
 * the text views, builds the grid adapter and sets the click handler that opens the large-image
 * screen. imageList is shared between bindDetails and that handler.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CollectPictureDetailBean;
import com.obrevio.hmapp.znf.entity.CollectPictureDetailsBean;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DensityUtil2;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.FieldGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.json.JSONObject;

/**
 * 照片采集-详情
 */
public class PictureCollectionDetailsActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private DetailsAdapter adapter;

	@ViewInject(value = R.id.rl_hometitle)
	private RelativeLayout titleLayout;
	@ViewInject(value = R.id.grid_picture_details)
	private FieldGridView imageGrid;
	@ViewInject(value = R.id.tv_collect_crop_name)
	private TextView cropNameView;
	@ViewInject(value = R.id.tv_take_time)
	private TextView takeTimeView;
	@ViewInject(value = R.id.tv_take_location)
	private TextView takeLocationView;
	@ViewInject(value = R.id.lin_location)
	private LinearLayout locationLayout;
	@ViewInject(value = R.id.return_img)
	private ImageView backButton;
	@ViewInject(value = R.id.tv_collect_growth_date)
	private TextView growthDateView;
	@ViewInject(value = R.id.tv_collect_pest_position)
	private TextView pestView;

	/**
	 * Stays null until bindDetails runs; the click handler indexes into it.
	 */
	public ArrayList<CollectPictureDetailsBean.ImageCollection> imageList;
	private int currentId = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_picture_collection_details;
	}

	@Override
	protected void onFirstResume() {
		String mainColor = (String) AppSettings.getInstance().getPreference(
				"KEY_SKININFO_SHOWCOLOR", "#2DBE60");
		titleLayout.setBackground(new ColorDrawable(Color.parseColor(mainColor)));
		Intent intent = getIntent();
		// A missing extra gives -1, which is sent as the ID "-1".
		int id = intent.getIntExtra("ID", -1);
		loadDetail(id);
		backButton.setOnClickListener(this);
		ArrayList<String> strings = new ArrayList<>();
	}

	/**
	 * No loading dialog is shown while this request runs.
	 */
	private void loadDetail(int id) {

		String a = DateUtil.currentUnixSeconds();
		CollectPictureDetailBean bean = new CollectPictureDetailBean();
		bean.setID(id + "");
		bean.setMToken(SignUtil.signRequest(bean.getAllData(), a));
		BeanParent beanParent = new BeanParent();
		beanParent.setA(a);
		beanParent.setN(bean);
		String json = GsonUtil.GsonString(beanParent);
		final String randomDigits = SignUtil.randomDigits();
		final String digitsToLetters = SignUtil.digitsToLetters(randomDigits);
		final AesCipher crypt = new AesCipher(randomDigits);
		String encrypt = null;
		try {
			encrypt = crypt.encrypt(json);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String result = encrypt + digitsToLetters;
		Map<String, String> params2 = new HashMap<>();
		params2.put("A", result);
		HttpUtil.post(this,
				"https://api.collect-service.example:6006/HMApi/ImageCollect/GetImageCollectionInfoDetail",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							// Only the cipher created for this request, with its random key, can
							// decrypt the reply.
							String responStr = crypt.decrypt(response);
							// Parsing with JSONObject first makes a non-JSON reply throw
							// JSONException into the catch before Gson is used.
							JSONObject responseJson = new JSONObject(responStr);
							CollectPictureDetailsBean collectListBean = GsonUtil.GsonToBean(
									responStr,	CollectPictureDetailsBean.class);
							bindDetails(collectListBean);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil2.showNetError(PictureCollectionDetailsActivity.this);
					}
				}, params2);
	}

	/**
	 * Runs inside onResponse's try block, so an exception here, such as a null result, is caught
	 * and printed there.
	 */
	private void bindDetails(CollectPictureDetailsBean bean) {
		imageList = bean.result.lstImageCollectionImages;
		cropNameView.setText(bean.result.CropName);
		takeTimeView.setText(bean.result.CreateTime);
		if (bean.result.UploadAddress==null||bean.result.UploadAddress.equals("")){
			// INVISIBLE hides the location row but keeps its space in the layout.
			locationLayout.setVisibility(View.INVISIBLE);
		}else {
			takeLocationView.setText(bean.result.UploadAddress);
		}
		growthDateView.setText(bean.result.GrowthStage);
		pestView.setText(bean.result.PestAndDiseaseDamage);
		// A new adapter is built for each reply. The status passed in is stored, but getView does
		// not read it.
		adapter = new DetailsAdapter(this, bean.result.Status, imageList);
		imageGrid.setAdapter(adapter);
		// 设置点击事件
		imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent = new Intent(PictureCollectionDetailsActivity.this,
						CollectBigPictureActivity.class);
				// The grid shows ThumbnailPath, but the large view receives the full ImagePath
				// along with the mode flag "detail".
				intent.putExtra("isloadimg","detail");
				intent.putExtra("filename",imageList.get(position).ImagePath);
				startActivity(intent);
			}
		});
	}

	/**
	 * Grid adapter over the reply's image list. It sizes each thumbnail to a third of the screen
	 * and sets the audit label from each image's status code.
	 */
	public class DetailsAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context context;
		public ArrayList<CollectPictureDetailsBean.ImageCollection> images;
		public String status;

		public DetailsAdapter(Context context, String status, ArrayList<CollectPictureDetailsBean.ImageCollection> images) {
			this.context = context;
			this.status = status;
			this.images = images;
		}

		class DetailsItemHolder {
			LinearLayout container;
			private ImageView image;
			private TextView statusView;
		}

		public int getCount() {
			return images.size();
		}

		public Object getItem(int position) {
			return images.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			DetailsItemHolder itemHolder;
			if (convertView == null) {
				itemHolder = new DetailsItemHolder();
				inflater = LayoutInflater.from(PictureCollectionDetailsActivity.this);
				convertView = inflater.inflate(R.layout.collectpicture_grid_item_details,
						null);
				itemHolder.image = convertView
						.findViewById(R.id.collect_item_image_details);
				itemHolder.statusView = convertView.findViewById(R.id.tv_audit_status);
				convertView.setTag(itemHolder);
			} else {
				itemHolder = (DetailsItemHolder) convertView.getTag();
			}
			// Three square thumbnails per row: for example, a 1080px screen with 24dp at 72px
			// gives (1080-72)/3 = 336px.
			int width = (getScreenWidth() - DensityUtil2.dip2px(context, 24.0F))/3;
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, width);
			itemHolder.image.setLayoutParams(param);
			CollectPictureDetailsBean.ImageCollection images1 = images.get(position);
			ImageLoader2.loadImageWithSize(images1.ThumbnailPath,
					R.drawable.nyq_home_publish_picture, itemHolder.image);
			// "Finish" shows the success label; "ExpertNoPass" or "OperationNoPass" shows the
			// failure label; "Expert" or "Operation", meaning still in review, hides the label.
			if (images1.ImageCollectionImagesStatusCode.equals("Finish")){
				itemHolder.statusView.setVisibility(View.VISIBLE);
				itemHolder.statusView.setText("审核成功");
			}else if (images1.ImageCollectionImagesStatusCode.equals("ExpertNoPass")
					||images1.ImageCollectionImagesStatusCode.equals("OperationNoPass")){
				itemHolder.statusView.setVisibility(View.VISIBLE);
				itemHolder.statusView.setText("审核失败");
			}else if (images1.ImageCollectionImagesStatusCode.equals("Expert")
					||images1.ImageCollectionImagesStatusCode.equals("Operation")){
				itemHolder.statusView.setVisibility(View.GONE);
			}
			return convertView;
		}

		public int getScreenWidth() {
			DisplayMetrics metric = new DisplayMetrics();
			PictureCollectionDetailsActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metric);
			int width = metric.widthPixels;
			return width;
		}
	}

	@Override
	public void onClick(View v) {
		// The back button is the only view registered with this listener.
		switch (v.getId()){
			case R.id.return_img:
				finish();
				break;
		}
	}
}
