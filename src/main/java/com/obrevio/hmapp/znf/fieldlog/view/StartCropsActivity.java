/*
 * Shows one field's crops, with the crop now being planted in its own panel and harvested crops in
 * a grid, and sends taps to the add, record, harvest and history screens. onFirstResume takes the
 * field from the "sendEntity" extra, binds the adapter to the shared cropList and calls
 * loadCropList; onRestart resets state and loads again. loadCropList sends an AES-encrypted,
 * signed request, and its callback splits the reply into plantingCrop and cropList, sets which
 * panels show, and sets hasLoaded. onClick, onEvent and onItemClick all read plantingCrop,
 * cropList and fieldBean as the last load left them.
 */
package com.obrevio.hmapp.znf.fieldlog.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.activity.PopupActivity;
import com.obrevio.hmapp.znf.entity.FieldInfoAnimationBean;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DialogUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.NetworkUtil2;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldBean;
import com.obrevio.hmapp.znf.fieldlog.modle.GetAllCropInfo;
import com.obrevio.hmapp.znf.fieldlog.modle.GetAllCropInfo_father;
import com.obrevio.hmapp.znf.fieldlog.modle.GetAllCropInfo_result;
import com.obrevio.hmapp.znf.fieldlog.modle.PopualrAnimationBean;
import com.obrevio.hmapp.znf.view.FieldGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class StartCropsActivity extends BaseFragmentActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	//title bar
	@ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout	titleBar;
	//添加种植记录
	@ViewInject(value = R.id.ll_newAddCrops)
    private LinearLayout	addCropLayout;
	//所有作物 gridview
	@ViewInject(value =R.id.gv_showAllCrop)
	private FieldGridView	cropGridView;
	//【尚未种植作物】小布局
	@ViewInject(value =R.id.ll_noPlantCrop)
	private LinearLayout	noCropLayout;
	@ViewInject(value =R.id.ll_plantCropIng)
	private LinearLayout	plantingCropLayout;
	@ViewInject(value =R.id.iv_plantingCrop)
	private ImageView		plantingCropImage;
	@ViewInject(value =R.id.tv_startCrop_CropName)
	private TextView		cropNameText;
	@ViewInject(value =R.id.ll_noPlantRecording)
	private LinearLayout	noRecordLayout;
	@ViewInject(value =R.id.iv_noPlanting)
	private ImageView		noPlantImage;

	/**
	 * Field passed in as the "sendEntity" extra; it must be non-null before loadCropList runs,
	 * because its id goes into the request and its typeCode picks the add screen.
	 */
	private FieldBean		fieldBean;
	/**
	 * Holds the cipher built by the latest loadCropList call; the response callback reads this
	 * field to decrypt the reply, so the reply is decrypted with the key that request used.
	 */
	private AesCipher		cipher;
	private CropAdapter		adapter;

	//查看所有历史作物信息
	private ArrayList<GetAllCropInfo_result.AllCropInfo> cropList;
	//正在种植的作物信息
	private GetAllCropInfo_result.AllCropInfo			 plantingCrop;
	
	/**
	 * Becomes true once a success response has been handled, even if parsing failed; it is false
	 * before the first load and again after onRestart until the new reply arrives, and the add
	 * button refuses while it is false.
	 */
	private boolean 	hasLoaded 		= false;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_startcrops;
	}

	@Override
	protected void onFirstResume() {
		setTitleText("种植作物");
		showTitleLeft();
		
		// The title bar colour comes from a stored skin preference and falls back to the default
		// hex when none is saved; Color.parseColor throws on a malformed value.
		String getColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(getColor)));
		
		addCropLayout.setOnClickListener(this);
		plantingCropImage.setOnClickListener(this);

		
		fieldBean = (FieldBean)getIntent().getSerializableExtra("sendEntity");
		
		// The adapter keeps a reference to this same list, so the response handler fills the grid
		// by clearing it and adding to it rather than replacing it.
		cropList = new ArrayList<>();
		 if(adapter == null){
           adapter = new CropAdapter(this, cropList);
           cropGridView.setAdapter(adapter);
		 }else{
	           adapter.notifyDataSetChanged();
		 }
        cropGridView.setOnItemClickListener(this);
        
		loadCropList();
	}
	
	//加载本田地的作物列表
	private void loadCropList() {
		showLoading();
		//签名的时间戳
        String time = DateUtil.currentUnixSeconds();
        
		// The signature covers the member id and field id plus the same timestamp that is sent as
		// A in the wrapper, so both must use one time value.
		GetAllCropInfo allInfo = new GetAllCropInfo();
		allInfo.setMemberId((String)PrefsUtil.getPref(StartCropsActivity.this, "HMMemberId", ""));
		allInfo.setFieldId(fieldBean.getId());
		allInfo.setMToken(SignUtil.signRequest(allInfo.getAllData(), time));
		
		GetAllCropInfo_father allInfo_father = new GetAllCropInfo_father();
		allInfo_father.setA(time);
		allInfo_father.setN(allInfo);
		
		String stringGson = GsonUtil.GsonString(allInfo_father);
		
		// A fresh random digit string keys the AES cipher for this request; a form derived from it
		// is appended after the ciphertext in the A parameter.
		String randomStr = SignUtil.randomDigits();
		String encryptKey = SignUtil.digitsToLetters(randomStr);
		
		cipher = new AesCipher(randomStr);
		 
		String AEvalue = null;
		try {
			AEvalue = cipher.encrypt(stringGson);
		} catch (Exception e) {
			e.printStackTrace();
		}
       
       AEvalue +=encryptKey;
		
		Map<String,String> allParams = new HashMap<>();
        allParams.put("A", AEvalue);
        HttpUtil.postRequest(StartCropsActivity.this, "https://fieldlog.example:6007/FLApi/CropApi/SreachCropList",
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        parseCropResponse((String) response);
                    }

                    public void parseCropResponse(String s) {
                        try {
                        	
							s = cipher.decrypt(s);
							
							GetAllCropInfo_result result = GsonUtil.GsonToBean(s, GetAllCropInfo_result.class);
							// Only code "0" updates the lists and panels; any other code leaves
							// the screen as it was, though the finally block still marks the load
							// as done.
							if(result.getCode().equals("0")){
								
								// Clearing here drops the history from an earlier load before it
								// is rebuilt.
								cropList.clear();
								List<GetAllCropInfo_result.AllCropInfo> list = result.getList();
							if(list != null && list.size()>0){
								
								plantingCropLayout.setVisibility(View.VISIBLE);
								noCropLayout.setVisibility(View.VISIBLE);
								
								// Items with isGain "1" go to the grid as harvested crops, and an
								// item with isGain "0" becomes plantingCrop; if several have "0",
								// the last one wins and other values are skipped. Example: flags
								// [1, 0, 1] give two grid entries and make the second item the
								// planting crop.
								for(int i = 0;i<list.size();i++){
									if(list.get(i).getIsGain().equals("1")){
										//added finished crop
										cropList.add(list.get(i));
									}else if(list.get(i).getIsGain().equals("0")){
										//get the planting crop
										plantingCrop = list.get(i);
										if(plantingCrop != null){
											noCropLayout.setVisibility(View.GONE);
											cropNameText.setText(plantingCrop.getCropName());
											// An empty portrait falls back to the bundled planting
											// drawable.
											if(TextUtils.isEmpty(plantingCrop.getPortrait())){
												plantingCropImage.setImageResource(R.drawable.planting);
											}
											else{
												ImageLoader2.loadPlantingImage(plantingCrop.getPortrait(), plantingCropImage);
											}
										}
									}
								}							
							}else{
								
								noCropLayout.setVisibility(View.VISIBLE);
								plantingCropLayout.setVisibility(View.GONE);
							}
								
								// This check overrides the visibility set above, so the two panels
								// depend only on whether a planting crop exists; nothing here
								// resets plantingCrop to null, which is why onRestart clears it
								// before reloading.
								if(plantingCrop == null){
									//【开始种植某某】
									plantingCropLayout.setVisibility(View.GONE);
									//【尚未种植作物】
									noCropLayout.setVisibility(View.VISIBLE);
								}else{
									plantingCropLayout.setVisibility(View.VISIBLE);
									noCropLayout.setVisibility(View.GONE);
								}
													
								// The empty-state image appears only when there is neither a
								// planting crop nor any harvested crop; for example, one harvested
								// crop and no planting crop still shows the record section.
								if(plantingCrop == null && cropList.size()<=0){
									noPlantImage.setVisibility(View.VISIBLE);
									noRecordLayout.setVisibility(View.GONE);
								}else{
									noPlantImage.setVisibility(View.GONE);
									noRecordLayout.setVisibility(View.VISIBLE);
								}
								adapter.notifyDataSetChanged();
							}
                            
						} catch (Exception e) {
							e.printStackTrace();
						}finally{
							// Runs after success, a non-"0" code or a parse exception alike, and
							// lets the add button proceed from then on.
							hasLoaded = true;
							hideLoading();
						}
                       
                      
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The error path hides the planting panel but leaves hasLoaded false, so
                        // adding stays refused until a later load gets a response.
                        plantingCropLayout.setVisibility(View.GONE);
                        hideLoading();
                        ToastUtil2.showNetworkError(StartCropsActivity.this);
                    }
                }, allParams);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_newAddCrops:
			//添加种植
			try {				
				if(!NetworkUtil2.isNetworkConnected(this)){
					ToastUtil2.showToast(this, "请先检查网络设置");
					return;
				}
			
				// Adding is allowed only after a load has finished and found no planting crop; a
				// pending or failed load shows the same refusal message.
				if(plantingCrop !=null  ||  !hasLoaded){
					ToastUtil2.showToast(this, "您这块田地已经有作物了，不能再次创建");
					return;
				}
				// typeCode "1", "2" and "3" each open their own add screen with "new" as
				// key_string; any other code does nothing, and a null typeCode throws into the
				// catch below.
				String typeCode = fieldBean.getTypeCode();
				if(typeCode.equals("1")){
					//蔬菜地添加种植记录
	            	Intent intent = new Intent(this,AddCropVegetablesActivity.class);
	            	Bundle bundle = new Bundle();
	    			bundle.putSerializable("sendEntity", fieldBean);
	    			//如果是从首页添加种植,则传	new  ;如果是从我的种植记录，则传 old
	    			bundle.putString("key_string", "new");
	    			intent.putExtras(bundle);
					startActivity(intent);
				}else if(typeCode.equals("2")){
					//大田块添加种植记录
					Intent intent = new Intent(this,AddCropBigFieldActivity.class);
					Bundle bundle = new Bundle();
		    		bundle.putSerializable("sendEntity", fieldBean);
		    		//如果是从首页添加种植,则传	new  ;如果是从我的种植记录，则传 old
		    		bundle.putString("key_string", "new");
		    		intent.putExtras(bundle);
					startActivity(intent);
				}
				else if(typeCode.equals("3")){
					//果树园添加种植记录
					Intent intent = new Intent(this,AddCropTreeActivity.class);
					Bundle bundle = new Bundle();
		    		bundle.putSerializable("sendEntity", fieldBean);
		    		//如果是从首页添加种植,则传	new  ;如果是从我的种植记录，则传 old
		    		bundle.putString("key_string", "new");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.iv_plantingCrop:
			//打开作物操作弹窗
			showCropPopup();
			break;
		default:
			break;
		}
	}
	
	 private void showCropPopup() {
	        // The popup's three slots are left, model and right; the type "startCrops" set below
	        // is what onEvent checks before it acts on a click.
	        FieldInfoAnimationBean mAnimationBean = new FieldInfoAnimationBean();
	        mAnimationBean.setLeftImg(R.drawable.addcroprecording);
	        mAnimationBean.setLeftText("添加种植记录");
	        mAnimationBean.setModelImg(R.drawable.mycrop);
	        mAnimationBean.setModelText("我的种植记录");
	        mAnimationBean.setRightImg(R.drawable.shouhuo);
	        mAnimationBean.setRightText("收获");
	        //通过type区分本界面的弹窗
	        mAnimationBean.setType("startCrops");
	        //在startCropsActivity 弹窗有三个位置，点击位置不同，弹出的activity不相同
	        Intent intent = new Intent(this, PopupActivity.class);
	        intent.putExtra("sendEntity", mAnimationBean);
	        startActivity(intent);
	    }
    
    /**
     * Handles a popup click. It needs a network connection and a loaded plantingCrop, then copies
     * the planting crop's id into fieldBean so every screen started from here gets it.
     */
    public void onEvent(PopualrAnimationBean animationBean){
    	//弹窗点击
    	
    	if(!NetworkUtil2.isNetworkConnected(this)){
			ToastUtil2.showToast(this, "请检查网络");
			return; 
		}
    	
    	if(plantingCrop == null){
    		ToastUtil2.showToast(this, "请检查您的网络哦");
			return;
		}
    	
    	if(!TextUtils.isEmpty(plantingCrop.getId())){
			fieldBean.setCropId(plantingCrop.getId());
		}
    	
    	// Location "left" stores the plant id as PLANTID and opens the record screen, "model"
    	// opens the plant history, and any other location asks for confirmation before opening
    	// harvest; beans of other types are ignored.
    	String locatoin = animationBean.getLocatoin();
    	String type = animationBean.getType();
    	if(type.equals("startCrops")){
    		if(locatoin.equals("left")) {
    			// 添加种植记录
    			if ( ! TextUtils.isEmpty(plantingCrop.getId())) {
				
    				Intent intent = new Intent(this, AddCropCordingFragmentActivity.class);
    				
    					PrefsUtil.putPref(this,"PLANTID",plantingCrop.getPlantId());
									
					intent.putExtra("sendEntity", fieldBean);
					startActivity(intent);
				}else{
					ToastUtil2.showToast(this, "您还没有创建作物,请先建立作物信息");
				}
    		}else if(locatoin.equals("model")){
    			//种植记录
				HMApplication.isIntoMyFieldLogActivity = false;
    			Intent intent = new Intent(this,MyPlantRecordingActivity.class);
				intent.putExtra("sendEntity", fieldBean);
				startActivity(intent);
    		}else{
    			
    			// The harvest screen opens only from the confirm button, and plantingCrop is
    			// checked again at that moment rather than when the dialog was built.
    			DialogUtil.showConfirmDialog(this, "收获后，此作物的种植季将结束；种植记录也不能添加，是否继续", "提示", new DialogInterface.OnClickListener() {
    	        	@Override
    	        	public void onClick(DialogInterface dialog, int which) {
    	        		//收获
    	        		if(plantingCrop!=null){
    	        			Intent intent = new Intent(StartCropsActivity.this,RewardCordActivity.class);
    	        			intent .putExtra("sendEntity", plantingCrop .getId());
    	        			startActivity(intent);
    	        		}else{
    	        			ToastUtil2.showToast(StartCropsActivity.this, "您还没有作物信息");
    	        		}
    	        	}
    	        });
    			
    		}
    	}
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes cropList directly, the same list the adapter draws, so the grid and
		// this lookup stay aligned.
		GetAllCropInfo_result.AllCropInfo allCropInfo = cropList.get(position);
		//pass the cropId to the next activity(我的收获)
		FieldBean fieldBean = new FieldBean();
		// This local FieldBean hides the field; it takes its location and type details from
		// this.fieldBean plus the harvested crop's id, and leaves the activity's own fieldBean
		// unchanged.
		fieldBean.setCropId(allCropInfo.getId());
		fieldBean.setFieldName(this.fieldBean.getFieldName());
		fieldBean.setFieldArea(this.fieldBean.getFieldArea());
		fieldBean.setProvinceId(this.fieldBean.getProvinceId());
		fieldBean.setProvinceName(this.fieldBean.getProvinceName());
		fieldBean.setCityId(this.fieldBean.getCityId());
		fieldBean.setCityName(this.fieldBean.getCityName());
		fieldBean.setCountyName(this.fieldBean.getCountyName());
		fieldBean.setCountyId(this.fieldBean.getCountyId());
		fieldBean.setTownId(this.fieldBean.getTownId());
		fieldBean.setTownName(this.fieldBean.getTownName());
		fieldBean.setVillageId(this.fieldBean.getVillageId());
		fieldBean.setVillageName(this.fieldBean.getVillageName());
		fieldBean.setTypeCode(this.fieldBean.getTypeCode());
		fieldBean.setId(this.fieldBean.getId());
		Intent intent = new Intent(this,MyRewardedActivity.class);
		intent.putExtra("sendEntity", fieldBean);
		startActivity(intent);
	}
	
	
	/**
	 * Caches the three child views of a grid cell so that recycled cells skip findViewById.
	 */
	private class ViewHolder{
		private TextView				timeText;
		private TextView				namneText;
		private ImageView				photoImage;
	}
	

	/**
	 * Draws the harvested-crop grid from the list passed in, which is the activity's cropList;
	 * getItem and getItemId return placeholders, so callers read the list directly.
	 */
	private class CropAdapter extends BaseAdapter{

		private Context 	context;
		private LayoutInflater inflater;
		private List<GetAllCropInfo_result.AllCropInfo> cropList;
		
		public CropAdapter(Context ctx,List<GetAllCropInfo_result.AllCropInfo> list) {
			context  = ctx;
			inflater = LayoutInflater.from(ctx);
			cropList = list;
		}
		
		@Override
		public int getCount() {
			return cropList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A cell is inflated only when no recycled view is offered; otherwise the holder
			// stored in its tag is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_fieldlog_2, null);
				holder.photoImage = (ImageView) convertView.findViewById(R.id.iv_photo);
				holder.namneText= (TextView) convertView.findViewById(R.id.tv_crodName);
				holder.timeText = (TextView) convertView.findViewById(R.id.tv_cropTime);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			GetAllCropInfo_result.AllCropInfo crop = cropList.get(position);
			String typeName =crop.getCropName();
			crop.getCropPlantTime();
			String cropTime = crop.getGainTime();
			
			if(TextUtils.isEmpty(typeName)){
				typeName = "";
			}
			holder.namneText.setText(typeName);
			
			// An empty gain time leaves only the harvest suffix as the label.
			if(TextUtils.isEmpty(cropTime)){
				cropTime = "";
			}
			
			holder.timeText.setText(cropTime+"收获");
			
			// The portrait is loaded on every bind, so a recycled cell shows the image for its new
			// position.
			ImageLoader2.loadPlantingImage(cropList.get(position).getPortrait(), holder.photoImage);

			return convertView;
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		hasLoaded = false;
		plantingCrop = null;
		loadCropList();
	}

}
