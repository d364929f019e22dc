/*
 * Shows the user's photo-collection records in a pull-to-refresh grid, with local drafts from the
 * database listed ahead of pages fetched from the server. Each resume and each pull-down calls
 * loadDrafts, which rebuilds cachedList and then requests page 0 with refresh=true; that reply
 * replaces collectList with drafts plus server rows. Each pull-up requests the next page with
 * refresh=false, and that reply is appended. The adapter reads collectList directly, so every
 * change goes through notifyDataSetChanged. A request is a signed bean wrapped in BeanParent and
 * AES-encrypted with a one-off random key, and the reply is decrypted with that same cipher.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.data.CollectPictureRecord;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CollectListBean;
import com.obrevio.hmapp.znf.entity.CollectPictureListBean;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DensityUtil2;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.ServerUrls;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.x;
import org.xutils.view.annotation.ViewInject;

/**
 * 照片采集
 */
public class PictureCollectionActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Created in onFirstResume around collectList itself, not a copy.
	 */
	private CollectAdapter adapter;

	@ViewInject(value = R.id.rl_hometitle)
	private RelativeLayout titleLayout;
	@ViewInject(value = R.id.grid_picture)
	private PullToRefreshGridView pictureGrid;
	@ViewInject(value = R.id.img_take_photo)
	private ImageView takePhotoButton;
	@ViewInject(value = R.id.lin_null)
	private LinearLayout emptyLayout;
	@ViewInject(value = R.id.return_img)
	private ImageView backButton;

	/**
	 * Backing list of the grid; positions here are the grid positions used by the click listener.
	 */
	public ArrayList<CollectListBean.Collect> collectList = new ArrayList<CollectListBean.Collect>();
	/**
	 * Drafts rebuilt by each loadDrafts; they reach collectList only when a refresh reply arrives.
	 */
	public ArrayList<CollectListBean.Collect> cachedList = new ArrayList<CollectListBean.Collect>();
	/**
	 * Zero-based page index: reset to 0 on resume and pull-down, advanced on pull-up.
	 */
	private int pageIndex = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_picture_collection;
	}

	@Override
	protected void onFirstResume() {
		backButton.setOnClickListener(this);
		takePhotoButton.setOnClickListener(this);
		// Skin colour from settings, with a green hex default; Color.parseColor throws
		// IllegalArgumentException for an unparsable value.
		String mainColor = (String) AppSettings.getInstance().getPreference(
				"KEY_SKININFO_SHOWCOLOR", "#2DBE60");
		titleLayout.setBackground(new ColorDrawable(Color.parseColor(mainColor)));

		adapter = new CollectAdapter(this, collectList);
		pictureGrid.setAdapter(adapter);
		// 设置点击事件
		pictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Status "-1" marks a local draft built from the database in loadDrafts;
				// drafts reopen the create screen with the whole record, while server rows open
				// details by ID.
				if (collectList.get(position).getStatus().equals("-1")){
					Intent intent = new Intent(PictureCollectionActivity.this,
							PictureCollectCreateActivity.class);
					intent.putExtra("Collection",collectList.get(position));
					startActivity(intent);
				}else {
					Intent intent = new Intent(PictureCollectionActivity.this,
							PictureCollectionDetailsActivity.class);
					intent.putExtra("ID",collectList.get(position).getID());
					startActivity(intent);
				}
			}
		});

		pictureGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>(){  
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Pull-down restarts at page 0, and loadDrafts then requests that page with
				// refresh=true, so the list is rebuilt rather than appended.
				pageIndex = 0;
				loadDrafts();
				// The header is released at once, without waiting for the asynchronous request.
				pictureGrid.onRefreshComplete();
			}  
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Pull-up uses refresh=false, so the new page is appended after the rows already
				// shown.
				pageIndex++;
				loadPictures(pageIndex,false);
				pictureGrid.onRefreshComplete();
			}
		});
	}

	// 处理待提交的拍照页面数据
	private void loadDrafts() {
		// Reads every saved draft in descending Id order and maps each one to a Collect row.
		DbManager dbUtils = x.getDb(HMApplication
				.getDaoConfig());
		try {
			List<CollectPictureRecord> cityInfos = dbUtils.selector(CollectPictureRecord.class)
					.orderBy("Id", true).findAll();
			// When the query yields null, cachedList keeps its previous contents and the page
			// request is still sent.
			if (cityInfos != null) {
				cachedList.clear();
				for (CollectPictureRecord record : cityInfos) {
					CollectListBean collectListBean = new CollectListBean();
					CollectListBean.Collect collect = collectListBean.new Collect();
					collect.setDbId(record.getId());
					collect.setCropName(record.getCropName());
					collect.setImageCount(record.getImagesCounts());
					// Status "-1" selects the "待提交" label and the create-screen click path. The
					// non-null laterTag makes getView load imagePath as a local file.
					collect.setStatus("-1");
					collect.setImagePath(record.getImagesPath());
					collect.setUploadAddress(record.getUploadAddress());
					collect.setPestAndDiseaseDamage(record.getPestAndDiseaseDamage());
					collect.setLaterTag("-1");
					collect.setImages(record.getImages());
					collect.setGrowthStage(record.getGrowthStage());
					cachedList.add(collect);
				}
			}
			// The server page is requested only after drafts are built. A DbException skips the
			// request, so the list is left unchanged.
			loadPictures(pageIndex,true);
		} catch (org.xutils.ex.DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume empties the three crop-selection values in this preferences file. commit
		// writes them synchronously before the reload.
		SharedPreferences sPrefs = this
				.getSharedPreferences("SH_NewCheckCropData",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sPrefs.edit();
		ed.putString("SH_NewCheck2_CROPID", "");
		ed.putString("SH_NewCheck2_CROPTYPEID", "");
		ed.putString("SH_NewCheck2_CropName", "");
		ed.commit();
		// Returning from the create or details screen also reloads from page 0.
		pageIndex = 0;
		loadDrafts();
	}

	/**
	 * refresh=true replaces the list with drafts plus this page and shows no loading dialog.
	 * refresh=false appends the page and shows the dialog.
	 */
	private void loadPictures(int pageIndex, final boolean refresh) {
		if(!refresh){
			showLoading();
		}

		// The same timestamp string feeds the signature and the envelope's A field.
		String a = DateUtil.currentUnixSeconds();
		CollectPictureListBean bean = new CollectPictureListBean();
		bean.setMemberID(String.valueOf(AppSettings.getInstance()
				.getPreference("HMMemberId", "")));
		bean.setPageIndex(pageIndex + "");
		// The token is computed from the bean's data and the timestamp, so it is set after
		// MemberID and PageIndex.
		bean.setMToken(SignUtil.signRequest(bean.getAllData(), a));
		BeanParent beanParent = new BeanParent();
		beanParent.setA(a);
		beanParent.setN(bean);
		String json = GsonUtil.GsonString(beanParent);
		// Fresh random digits key the AES cipher for this request only. The cipher is final so the
		// reply listener can decrypt with the same key. The letter form of the digits travels
		// appended to the ciphertext.
		final String randomDigits = SignUtil.randomDigits();
		final String digitsToLetters = SignUtil.digitsToLetters(randomDigits);
		final AesCipher crypt = new AesCipher(randomDigits);
		// If encryption throws, encrypt stays null and string concatenation posts the text "null"
		// followed by the letters.
		String encrypt = null;
		try {
			encrypt = crypt.encrypt(json);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String result = encrypt + digitsToLetters;
		Map<String, String> params2 = new HashMap<>();
		// The whole payload goes in the single form field "A".
		params2.put("A", result);
		HttpUtil.post(this,
				"https://api.collect-service.example:6006/HMApi/ImageCollect/GetImageCollectionInfoList",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Called in refresh mode as well, where showLoading was not called.
						hideLoading();
						try {
							// Clearing happens only once the reply is decrypted and parsed, so the
							// old rows stay visible while loading and when the reply is unusable.
							CollectListBean collectListBean = GsonUtil.GsonToBean(
									crypt.decrypt(response),	CollectListBean.class);
							// Example: 2 drafts and a 10-row reply give 12 items, with the drafts
							// at positions 0 and 1.
							if(refresh){
								collectList.clear();
								collectList.addAll(cachedList);
							}
							collectList.addAll(collectListBean.result);
							// The empty placeholder appears only when there are no drafts and the
							// server returned no rows.
							if(collectList.size()>0){
								emptyLayout.setVisibility(View.GONE);
							}else{
								emptyLayout.setVisibility(View.VISIBLE);
							}
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
							adapter.notifyDataSetChanged();
							ToastUtil2.showNetError(PictureCollectionActivity.this);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hideLoading();
						ToastUtil2.showNetError(PictureCollectionActivity.this);
					}
				}, params2);
	}

	/**
	 * Holds the list reference it is given, so edits to collectList show after
	 * notifyDataSetChanged.
	 */
	public class CollectAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context context;
		public ArrayList<CollectListBean.Collect> collects;

		public CollectAdapter(Context context, ArrayList<CollectListBean.Collect> collects) {
			this.context = context;
			this.collects = collects;
		}

		class CollectItemHolder {
			LinearLayout container;
			private ImageView image;
			private TextView nameView;
			private TextView numberView;
			private TextView locationView;
			private TextView stateView;
		}

		public int getCount() {
			return collects.size();
		}

		public Object getItem(int position) {
			return collects.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			CollectItemHolder itemHolder;
			if (convertView == null) {
				itemHolder = new CollectItemHolder();
				inflater = LayoutInflater.from(PictureCollectionActivity.this);
				convertView = inflater.inflate(R.layout.collectpicture_grid_item,
						null);
				itemHolder.image = convertView
						.findViewById(R.id.collect_item_image);
				itemHolder.nameView = convertView.findViewById(R.id.collect_item_name);
				itemHolder.numberView = convertView.findViewById(R.id.collect_item_number);
				itemHolder.locationView = convertView.findViewById(R.id.collect_item_location);
				itemHolder.stateView = convertView.findViewById(R.id.btn_collect_state);
				itemHolder.container = convertView.findViewById(R.id.lin_collect_list);
				convertView.setTag(itemHolder);
			} else {
				itemHolder = (CollectItemHolder) convertView.getTag();
			}

			CollectListBean.Collect collect = collects.get(position);
			itemHolder.nameView.setText(collect.getCropName());
			// The image count is shown with the suffix "张".
			itemHolder.numberView.setText(collect.getImageCount() + "张");
			if (collect.getUploadAddress()==null||collect.getUploadAddress().equals("")){
				itemHolder.locationView.setVisibility(View.INVISIBLE);
			}else {
				itemHolder.locationView.setVisibility(View.VISIBLE);
				itemHolder.locationView.setText(collect.getUploadAddress());
			}
			// Maps "0", "1" and "-1" to pending review, reviewed and pending submission.
			if (collect.getStatus().equals("0")){
				itemHolder.stateView.setText("待审核");
			}else if (collect.getStatus().equals("1")){
				itemHolder.stateView.setText("已审核");
			}else if (collect.getStatus().equals("-1")){
				itemHolder.stateView.setText("待提交");
			}
			// Square cells two per row: for example, a 1080px screen with 12dp at 36px gives
			// (1080-36)/2 = 522px.
			int i = (getScreenWidth() - DensityUtil2.dip2px(context, 12.0F))/2;
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(i, i);
			itemHolder.container.setLayoutParams(param);

			// 待提交的记录显示本地图片
			if (collect.getLaterTag()!=null){
				File file = new File(collect.getImagePath());
				Glide.with(context)
						.load(file)
						.centerCrop()
						.crossFade()
						.placeholder(0)
						.error(0)
						.into(itemHolder.image);
			}else {
				ImageLoader2.loadImageWithSize(collect.getImagePath(),
						R.drawable.nyq_home_publish_picture, itemHolder.image);
			}
			return convertView;
		}

		public int getScreenWidth() {
			DisplayMetrics metric = new DisplayMetrics();
			PictureCollectionActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metric);
			int width = metric.widthPixels;
			return width;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.img_take_photo:
				// Empties the shared static URL list before opening the create screen for a new
				// collection.
				ServerUrls.urlList.clear();
				startActivity(new Intent(this,PictureCollectCreateActivity.class));
				break;
			case R.id.return_img:
				finish();
				break;
		}
	}
}
