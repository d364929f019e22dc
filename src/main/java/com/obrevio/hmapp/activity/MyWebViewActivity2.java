/*
 * Hosts one WebView that shows either the page address passed in the launching intent or, when the
 * intent carries an order type, an order list address built from the stored member id, token and
 * member type code plus the chosen type and status filters. Every link the page follows is handled
 * by starting a fresh copy of this activity with that link and finishing the current one. Links
 * containing "updatecropcheck" with a numeric id are the exception: they fetch that crop check
 * record by POST, copy its fields into the "SH_NewCheckCropData" preferences and open
 * NewCheckCropActivity in edit mode. A receiver registered in initData and unregistered in
 * onDestroy switches between the page and an offline view on a network flag. File chooser requests
 * from the page are kept as pending callbacks and answered in onActivityResult, which also makes
 * the next onResume skip its reload.
 */
package com.obrevio.hmapp.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.entity.EditCheckCropObject;
import com.obrevio.hmapp.entity.NewCheckFertilizeBean;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.utils.ToastUtil;
import com.obrevio.hmapp.utils.VolleyRequestUtil;
import com.obrevio.hmapp.view.LoadingDialog2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Fields annotated with ViewInject are bound by xUtils to the view with the given id in the layout
 * returned by getLayoutId.
 */
public class MyWebViewActivity2 extends BaseFragmentActivity{
	@ViewInject(R.id.title_xiaolong)
	 private RelativeLayout title_xiaolong;
	@ViewInject(R.id.rl_titleToLeft1)
    private RelativeLayout ibLeft;
	 @ViewInject(R.id.rl_progress)
	 private RelativeLayout rl_progress;
	 @ViewInject(R.id.tv_title)
	 private TextView tvTitle;
	 @ViewInject(R.id.wv_tabIndex)
	 private WebView webview;
	 private WebSettings mWebSettings;
	 private workChangeBroadCastReceiver mReceiver;
	 /**
	  * Address currently shown: taken from the intent in initData, replaced by the order list
	  * address in order mode and after the filter is confirmed, and reloaded by the network
	  * receiver when the network comes back.
	  */
	 private String url;
     /**
      * Last page title from onReceivedTitle, already mapped to the app name when it looks like an
      * address; it is only applied to the views in onPageFinished.
      */
     private String  title;
     
     @ViewInject(R.id.rl_webactivity_title)private RelativeLayout rl_webactivity_title;
     @ViewInject(R.id.iv_webactivity_image)private ImageView iv_webactivity_image;
     @ViewInject(R.id.tv_webactivity_title)private TextView tv_webactivity_title;
     @ViewInject(R.id.ll_title_onclick)private LinearLayout ll_title_onclick;
     /**
      * True while the order filter panel is open; toggled by tapping the title and reset by the
      * confirm button.
      */
     private boolean isshow=false;
     @ViewInject(R.id.ll_order_shuaixuan)private LinearLayout ll_order_shuaixuan;
     @ViewInject(R.id.tv_webactivity_sure)private TextView tv_webactivity_sure;
     @ViewInject(R.id.rl_word)private RelativeLayout rl_word;
     /**
      * Null means plain page mode; any non-null value from the intent switches the screen to order
      * mode.
      */
     private  String type=null;
     @ViewInject(R.id.rl_titleToLeft1_shaixuan)private ImageButton rl_titleToLeft1_shaixuan;
     @ViewInject(R.id.tv_order_my)private TextView tv_order_my;//我的订单
     @ViewInject(R.id.tv_order_all)private TextView tv_order_all;//所属订单
     @ViewInject(R.id.tv_order_success)private TextView tv_order_success;//生产成功
     @ViewInject(R.id.tv_order_fail)private TextView tv_order_fail;//生产失败
     
     /**
      * These three values are read once, when the instance is created, and are reused every time
      * the order list address is rebuilt.
      */
     String memberid=String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMMemberId", ""));
     String membercode=String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMMEMBERTYPECODE", ""));
     String token=String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN", ""));
     /**
      * Filter values start as "Me" and empty; the filter taps change them, but the page only sees
      * the change once the confirm button rebuilds the address.
      */
     private String order_type = "Me";
	 private String order_state="";
	 /**
	  * Built at construction with the defaults, so the first order list load ends in
	  * Type=Me&Status=&MemberTypeCode=... .
	  */
	 String order_h5url1="https://api.agriservice.example/OrderInfo/OrderList?MemberID="+memberid+"&Access_Token="+token+"&Type="+order_type+"&Status="+order_state+"&MemberTypeCode="+membercode;
	 @ViewInject(R.id.ll_order_suoshu)private LinearLayout ll_order_suoshu;
	 @ViewInject(R.id.ll_order_state)private LinearLayout ll_order_state;
	 /**
	  * Pending single-Uri callback from the openFileChooser overloads, answered for request code
	  * FILECHOOSER_RESULTCODE (2); the Uri[] callback below belongs to onShowFileChooser and
	  * request code REQUEST_SELECT_FILE (100).
	  */
	 private ValueCallback<Uri> mUploadMessage;
	 private final static int FILECHOOSER_RESULTCODE = 2;
	 public ValueCallback<Uri[]> uploadMessage;
	 public static final int REQUEST_SELECT_FILE = 100;
	private LoadingDialog2 dialog;
	    @Override
	 protected int getLayoutId() {
		 return R.layout.activity_webview;
	 }
	 /**
	  * Starts true, so the first onResume after creation does not reload the page initData just
	  * loaded; onActivityResult sets it again so returning from the file picker does not reload
	  * the page that is waiting for the chosen file.
	  */
	 private boolean skipNextReload = true;
	 @Override
	 public void onResume(){
	  super.onResume();
	  // Trace: create, then resume: flag true, cleared, no reload; later resume from another
	  // screen: flag false, page reloads.
	  if (skipNextReload) {
	   skipNextReload = false;
	  } else {
	   webview.reload();
	  }
	 }
	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        // Pairs with the registerReceiver call in initData.
	        unregisterReceiver(mReceiver);
	    }
	 @SuppressWarnings({ "unchecked", "rawtypes" })
	@SuppressLint("SetJavaScriptEnabled")
	 @Override
	 protected void initData() {
	        mReceiver = new workChangeBroadCastReceiver();
	        // Listens for the app's "action_network" broadcast, whose NetWorkState extra drives
	        // workChangeBroadCastReceiver.
	        IntentFilter intentFilter = new IntentFilter("action_network");
	        registerReceiver(mReceiver, intentFilter);
	        showTitleBarWhiteLeft();
	  mWebSettings = webview.getSettings();
	  Intent intent = getIntent();
	  url = intent.getStringExtra("sendEntity");
	  type=intent.getStringExtra("MyWebViewActivity_Type");
	  Log.i("MyWebViewActivity2", url);
	 // Boolean.valueOf gives true only for "true" in any letter case, so "", "1" or "yes" all hide
	 // the "所属" filter row.
	 String level= String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("MEMBERLEVEL", ""));
	  
	  if(type==null){//非订单跳转过来的，隐藏title,
		  title_xiaolong.setVisibility(View.VISIBLE);
		  rl_webactivity_title.setVisibility(View.GONE);
	  }else{//订单跳转过来的，显示title
		  title_xiaolong.setVisibility(View.GONE);
		  rl_webactivity_title.setVisibility(View.VISIBLE);
			if(Boolean.valueOf(level)){//显示所属（我的，所属）
				ll_order_suoshu.setVisibility(View.VISIBLE);
			}else{
				//隐藏所属
				ll_order_suoshu.setVisibility(View.GONE);
			}
			// In order mode the sendEntity address from the intent is dropped in favour of the
			// order list address.
			url=order_h5url1;
	  }
	  // isshow is still false on first setup, so the filter panel always starts hidden.
	  if(isshow){
		  ll_order_shuaixuan.setVisibility(View.VISIBLE);
	  }else{
		  ll_order_shuaixuan.setVisibility(View.GONE);
	  }
	  // 加载URL
	  webview.loadUrl(url);
	  // 使用缓存设置
	  mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
	  // 启用javascript
	  mWebSettings.setJavaScriptEnabled(true);
	  // 不支持缩放
	  mWebSettings.setSupportZoom(false);
	   // 允许加载本地文件html  file协议
	   mWebSettings.setAllowFileAccess(true);
	    //允许访问文件
	    mWebSettings.setAllowFileAccess(true);
	    // Together with file access, this lets pages read local files and content URIs, which the
	    // image upload flow hands back to the page.
	    mWebSettings.setAllowContentAccess(true);
	    // 加载JS
	    mWebSettings.setJavaScriptEnabled(true);
	    // 设置WebView推荐使用的窗口
	    mWebSettings.setUseWideViewPort(true);
	    // 设置WebView加载页面的模式
	    mWebSettings.setLoadWithOverviewMode(true);
	    mWebSettings.setUseWideViewPort(true);
		    
	    //不加载图片
	    mWebSettings.setBlockNetworkImage(true);
	    // Network images are blocked before the first load; onPageFinished lifts the block so text
	    // shows before images are fetched.
	    webview.setWebViewClient(new WebViewClient() {
	    	@SuppressLint("NewApi")
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String
					  url) {
				 Log.i("h5 url===!", url);
				 // The keyword test ignores case, but the id pattern runs on the unchanged URL, so
				 // only a lowercase "id=" is matched; e.g. ".../UpdateCropCheck?id=42" gives group
				 // "id=42", split into ["id","42"], and getCheckContent("42").
				 if(url.toLowerCase().contains("updatecropcheck")){
					 //获取id值
					 //匹配数据库里的字段id的正则表达式
					 String match_str="id=\\d*";
				    	Pattern pattern = Pattern.compile(match_str);//转化为模式
				    	Matcher matcher = pattern.matcher(url);//查找（文本）
				    	if(matcher.find()){
				    		String keyvalue=matcher.group(0);
				    		String[] key_arr=keyvalue.split("=");
				    		// "id=" with no digits splits to just ["id"], so the link is opened as
				    		// a normal page instead.
				    		if(key_arr.length>1){
				    			String id=key_arr[1];
				    			Log.i("得到的id为：", id);
				    			getCheckContent(id);
				    		}else{
				    			// The new instance gets no MyWebViewActivity_Type extra, so it
				    			// always opens in plain page mode with the link as its address.
				    			Intent intent=new Intent(MyWebViewActivity2.this, MyWebViewActivity2.class);
								intent.putExtra("sendEntity", url);
								startActivity(intent);
								finish();
				    		}
				    	}else{
				    		Intent intent=new Intent(MyWebViewActivity2.this, MyWebViewActivity2.class);
							intent.putExtra("sendEntity", url);
							startActivity(intent);
							finish();
				    	}
				 }else{
					 Intent intent=new Intent(MyWebViewActivity2.this, MyWebViewActivity2.class);
					 intent.putExtra("sendEntity", url);
					 startActivity(intent);
					  finish();
				 }
	        // Returning true stops the WebView from navigating itself in every branch; each link
	        // is handled by the code above.
	        return true;
			}
			// Shows a loading dialog, then posts AppID, Access_Token and the record ID; the dialog
			// is closed in both the success and the error callback.
			private void getCheckContent(String id) {
				dialog = new LoadingDialog2(MyWebViewActivity2.this, getResources().getString(R.string.loading));
                
			    dialog.setCancelable(false);

			    dialog.setCanceledOnTouchOutside(true);

			    dialog.show();
				// Token and app id are read fresh from the shared values here rather than taken
				// from the fields set at construction.
				String token=String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMACCESSTOKEN",""));
				String appid=String.valueOf(AppIntroUtil.getAppIntroUtil().getShareValue("HMAPPID",""));
				Map<String,String> map=new HashMap<String, String>();
				map.put("AppID", appid);
				map.put("Access_Token", token);
				map.put("ID", id);
				String url="https://api.agriservice.example/HMApi/CropApi/GetCropsCheckCasesByID";
				VolleyRequestUtil.requestPost(MyWebViewActivity2.this, url, new Response.Listener<String>() {

									@Override
									public void onResponse(String response) {
										// The dialog is closed before parsing, so it is gone even
										// if parsing or saving fails.
										stopDialog();
										Gson gson=new Gson();
										Log.i("获取到的编辑数据:", response);
										EditCheckCropObject editObject=gson.fromJson(response, EditCheckCropObject.class);
										restoreNewCheckData(editObject);
									}
									// Writes the record into the preference keys the three stages
									// of the new check form use, then opens that form; keys of
									// fields that are null in the record are written as null
									// values.
									private void restoreNewCheckData(EditCheckCropObject object) {
										 SharedPreferences sharedPreferences=getSharedPreferences("SH_NewCheckCropData", Context.MODE_PRIVATE);
										 //实例化Editor对象
										 SharedPreferences.Editor editor = sharedPreferences.edit();
										 editor.putString("SH_CheckCrop_ID", object.getID());
										 //保存历史数据
										 editor.putString("SH_NewCheck1_FieldArea", object.getFieldArea());
										 // The three names are joined with no separator, e.g.
										 // province "A", city "B", county "C" give "ABC".
										 editor.putString("SH_NewCheck1_LocationName", object.getProvinceName()+object.getCityName()+object.getCountyName());
										 editor.putString("SH_NEWCHECK1_Province", object.getProvinceID());
										 editor.putString("SH_NEWCHECK1_City", object.getCityID());
										 editor.putString("SH_NEWCHECK1_Area", object.getCountyID());
										 editor.putString("SH_NewCheck1_FieldTypeName", object.getFieldTypeName());
										 editor.putString("SH_NewCheck1_FieldType", object.getFieldTypeCode());
										 editor.putString("SH_NewCheck1_FieldTextureName", object.getSoilQualityTypeName());
										 editor.putString("SH_NewCheck1_FieldTexture", object.getSoilQualityTypeCode());
										 editor.putString("SH_NewCheck1_FieldPHName", object.getSoilPHTypeName());
										 editor.putString("SH_NewCheck1_FieldPH", object.getSoilPHTypeCode());
										 editor.putString("SH_NewCheck1_HistoryCrop", object.getHistoryCrops());
										 editor.putBoolean("SH_NewCheck1_IsDeep", object.isIfDeepPlough());//是否整地
										 editor.putString("SH_NewCheck1_DealWayName", object.getFieldClearModeTypeName());
										 editor.putString("SH_NewCheck1_DealWay", object.getFieldClearModeTypeCode());
								            //第二阶段数据
										 editor.putString("SH_NewCheck2_CropName", object.getPlantInfoPlantName());
										 editor.putString("SH_NewCheck2_CROPID", object.getPlantID());
										 editor.putString("SH_NewCheck2_CropDate", object.getPlantDateTime());
										 editor.putString("SH_NewCheck2_CropVariety", object.getSeedBrand());
										 editor.putString("SH_NewCheck2_SeedTreatName", object.getSpecialProcTypeName());
										 editor.putString("SH_NewCheck2_SeedTreat",object. getSpecialProcTypeCode());
										 editor.putString("SH_NewCheck2_Graft", object.getGrafting());
										 editor.putString("SH_NewCheck2_ModeName", object.getPlantModeTypeName());
										 editor.putString("SH_NewCheck2_Mode", object.getPlantModeTypeCode());
										 editor.putString("SH_NewCheck2_IrrigationName", object.getIrrigateStageTypeName());
										 editor.putString("SH_NewCheck2_Irrigation", object.getIrrigateStageTypeCode());
										 editor.putString("SH_NewCheck2_Margin", object.getCropSpaceBetween());
										 editor.putString("SH_NewCheck2_StageName", object.getGrowthPeriods());
										 editor.putString("SH_NewCheck2_Frequency", object.getIrrigateWaterVol());
										 ArrayList<NewCheckFertilizeBean> fertlog_arr=object.getFertLog();
										 Gson gson=new Gson();
										 // The fertilizer list is stored as a JSON string, because
										 // preferences cannot hold objects.
										 String order_numberstr= gson.toJson(fertlog_arr);
											editor.putString("SH_NewCheck2_FertlogRestore", order_numberstr);
								            //第三阶段数据
										 
										 editor.putString("SH_NewCheck3_AffectedArea", object.getAffectedArea());
										 editor.putString("SH_NewCheck3_AffectedTypeName", object.getAffectTypeNames());
										 editor.putString("SH_NewCheck3_AffectedType", object.getAffectTypes());
										 // Degree "1" is named "减产" and any other non-null value
										 // "绝产"; when it is null the name key is not written and
										 // keeps whatever value it had before.
										 if(object.getAffectDegree()!=null){
											 if(object.getAffectDegree().equals("1")){
												 editor.putString("SH_NewCheck3_AffectedExtentName", "减产");
											 }else{
												 editor.putString("SH_NewCheck3_AffectedExtentName", "绝产");
											 }
										 }
										 
										 editor.putString("SH_NewCheck3_AffectedExtent", object.getAffectDegree());
										 editor.putString("SH_NewCheck3_AffectedHis", object.getIllHistoryThisCycle());
										 editor.putString("SH_NewCheck3_AffectedPartName", object.getAffectedPartTypeName());
										 editor.putString("SH_NewCheck3_AffectedPart", object.getAffectedPartTypeCode());
										 editor.putString("SH_NewCheck3_FirstData", object.getSymptomFirstDatetime());
										 editor.putString("SH_NewCheck3_Junstate", object.getBactericideUsed());
										 editor.putString("SH_NewCheck3_Chongstate", object.getPesticideUsed());
										 editor.putString("SH_NewCheck3_Caostate", object.getHerbicideUsed());
										 editor.putString("SH_NewCheck3_Tiaostate", object.getVegetativeUsed());
										 // The photo list is stored as JSON for the same reason as
										 // the fertilizer list.
										 String str_photo= gson.toJson(object.getCropsCheckCasesImage());
											editor.putString("SH_NewCheck3_PhotoList", str_photo);
										 editor.putString("SH_NewCheck3_Remark", object.getProbDesc());
										 // commit writes synchronously, so the values are on disk
										 // before NewCheckCropActivity starts and reads them.
										 editor.commit();
										 // False tells the check form it is editing an existing
										 // record rather than creating one.
										 AppIntroUtil.getAppIntroUtil().ISNEWCHECKCROPTYPE=false;//编辑模式
										 Intent newcheckCropIntent=new Intent(MyWebViewActivity2.this,NewCheckCropActivity.class);
										 startActivity(newcheckCropIntent);
									}
								}, new Response.ErrorListener() {

									@Override
									public void onErrorResponse(VolleyError error) {
										// 请求错误，关闭进度条
										stopDialog();
										Log.i("提交失败", error.toString());
										// Failure leaves the current page in place and only shows
										// a short message.
										ToastUtil.showShort(MyWebViewActivity2.this, "获取数据失败，请稍后再试");
									}
								}, map);
			}
			
	        	// Guards against a dialog that was never created or is already closed.
	        	private void stopDialog() {
	        		if (dialog != null && dialog.isShowing()) {
	                    dialog.dismiss();
	                }
				}
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					// Shown for every page start, including the first load and reloads.
					rl_progress.setVisibility(View.VISIBLE);
				}
	        @Override
			public void onPageFinished(WebView view, String url) {
				// Restores image loading that was blocked before the first load.
				super.onPageFinished(view, url);
				  rl_progress.setVisibility(View.GONE);
				// 页面加载完后恢复加载网络图片
	              mWebSettings.setBlockNetworkImage(false);
	              // With no title received yet, only the plain title bar text is set, to "详情".
	              if(!TextUtils.isEmpty(title)){
	            		// Same mapping as onReceivedTitle, applied again before the title reaches
	            		// the views.
	            		if(title.contains("http")||title.contains("agriservice")||title.contains("192.168")||title.contains("fieldnet")){
	              			title="智农丰";
	              		}
	            		// Sets both the activity title and the order mode title text.
	            		setTitle(title);
	            		tv_webactivity_title.setText(title);
	              }else{
	              	tvTitle.setText("详情");	
	              }
			}
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				// Only failures of the page itself hide the progress and show a message; failed
				// images or scripts are ignored.
				if (request.isForMainFrame()) {
				  rl_progress.setVisibility(View.GONE);
				  ToastUtil.showShort(MyWebViewActivity2.this, "出现错误，请稍后再试");
				}
			}
	    });

	   // Handles page titles and file upload requests from the page.
	   webview.setWebChromeClient(new WebChromeClient() {

	    // 设置网页标题
	    @Override
	    public void onReceivedTitle(WebView view, String title) {
	     super.onReceivedTitle(view, title);
	    	            String str = title;
	            if (str.contains("http") || str.contains("agriservice") || str.contains("192.168") || str.contains("fieldnet")) {
	                str = "智农丰";
	            }

	            MyWebViewActivity2.this.title = str;
	    }

	    // Each overload stores the single-Uri callback and opens an image picker with
	    // FILECHOOSER_RESULTCODE; onActivityResult answers it only on devices below Lollipop.
	    protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
	        mUploadMessage = uploadMsg;
	        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	        i.addCategory(Intent.CATEGORY_OPENABLE);
	        i.setType("image/*");
	        startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
	    }

	    protected void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
	        mUploadMessage = uploadMsg;
	        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	        i.addCategory(Intent.CATEGORY_OPENABLE);
	        i.setType("image/*");
	        startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
	    }

	    protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
	        mUploadMessage = uploadMsg;
	        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	        i.addCategory(Intent.CATEGORY_OPENABLE);
	        i.setType("image/*");
	        startActivityForResult(Intent.createChooser(i, "File Chooser"), MyWebViewActivity2.FILECHOOSER_RESULTCODE);

	    }

	    // For Android 5.0+  
	    @Override
	    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
	    public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
	        // A callback still waiting is answered with null before being replaced, so the page is
	        // not left waiting on an earlier request.
	        if (uploadMessage != null) {
	            uploadMessage.onReceiveValue(null);
	            uploadMessage = null;
	        }
	        uploadMessage = filePathCallback;
	        // The chooser intent is built by WebView from the page's accepted types.
	        Intent intent = fileChooserParams.createIntent();
	        try {
	            startActivityForResult(intent, MyWebViewActivity2.REQUEST_SELECT_FILE);
	        } catch (ActivityNotFoundException e) {
	            // With no app to pick files, the callback is cleared and false is returned, which
	            // tells WebView this chooser request was not handled.
	            uploadMessage = null;
	            Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
	            return false;
	        }
	        // True means the callback will be answered later in onActivityResult.
	        return true;
	    }

	   });
	 }

 /**
  * Uses the activity's webview and url fields, so it reloads whatever address is current,
  * including a filtered order list.
  */
 private class workChangeBroadCastReceiver extends BroadcastReceiver {

		        @Override
		        public void onReceive(Context context, Intent intent) {
		            // A missing extra counts as offline and shows the rl_word view.
		            boolean state = intent.getBooleanExtra("NetWorkState", false);
		            if (state) {
		                // 显示网络上的内容
		            	webview.loadUrl(url);
		                // The page is loaded again on every online broadcast, even if it was
		                // already showing.
		                webview.setVisibility(View.VISIBLE);
		                rl_word.setVisibility(View.GONE);
		            } else {
		                // 显示网络异常的信息或异常页面的内容
		            	webview.setVisibility(View.GONE);
		            	rl_word.setVisibility(View.VISIBLE);
		            }
		        }

		    }
 	/**
 	 * xUtils routes clicks on all listed views to this one method.
 	 */
 	@Event({R.id.rl_titleToLeft1_shaixuan,R.id.ll_title_onclick,R.id.tv_webactivity_sure,R.id.tv_order_my,R.id.tv_order_all,R.id.tv_order_success,R.id.tv_order_fail})
 	 private void onClick(View view) {
		 switch (view.getId()) {
		 case R.id.rl_titleToLeft1_shaixuan:
			 finish();
			 break;
		 // Toggles the filter panel; closed shows the up arrow and "客户订单", open shows the down
		 // arrow, the confirm button and "订单筛选".
		 case R.id.ll_title_onclick:
			 if(isshow){
				 isshow=false;
				 ll_order_shuaixuan.setVisibility(View.GONE);
				 tv_webactivity_sure.setVisibility(View.GONE);
				 iv_webactivity_image.setImageResource(R.mipmap.icon_arrow_up);
				 tv_webactivity_title.setText("客户订单");
			 }else{
				 isshow=true;
				 tv_webactivity_sure.setVisibility(View.VISIBLE);
				 ll_order_shuaixuan.setVisibility(View.VISIBLE);
				 iv_webactivity_image.setImageResource(R.mipmap.icon_arrow_down);
				 tv_webactivity_title.setText("订单筛选");
			 }
			 break;
		 // Rebuilds the address from the current filters, e.g. after tapping "所属" and "生产成功" it
		 // ends Type=Manager&Status=Completed.
		 case R.id.tv_webactivity_sure://确定
			 isshow=false;
			 tv_webactivity_sure.setVisibility(View.GONE);
			 ll_order_shuaixuan.setVisibility(View.GONE);
			 iv_webactivity_image.setImageResource(R.mipmap.icon_arrow_up);
			 order_h5url1="https://api.agriservice.example/OrderInfo/OrderList?MemberID="+memberid+"&Access_Token="+token+"&Type="+order_type+"&Status="+order_state+"&MemberTypeCode="+membercode;
			 // Storing it in url makes later network reloads keep the filtered list.
			 url=order_h5url1;
			 webview.loadUrl(order_h5url1);
			 Log.i("确定后的地址：", "Type="+order_type+"&Status="+order_state);
			 
			 break;
		// The four filter taps only record the choice and move the highlight within their pair;
		// nothing loads until confirm.
		case R.id.tv_order_my://我的订单
			order_type="Me";
			tv_order_my.setBackgroundResource(R.drawable.style_order_textborder);
			tv_order_all.setBackgroundResource(0);
			break;
		case R.id.tv_order_all://所属订单
			order_type="Manager";
			tv_order_my.setBackgroundResource(0);
			tv_order_all.setBackgroundResource(R.drawable.style_order_textborder);
			break;
		case R.id.tv_order_success://生产成功
			order_state="Completed";
			tv_order_success.setBackgroundResource(R.drawable.style_order_textborder);
			tv_order_fail.setBackgroundResource(0);
			break;
		case R.id.tv_order_fail://生产失败
			order_state="NotCompleted";
			tv_order_success.setBackgroundResource(0);
			tv_order_fail.setBackgroundResource(R.drawable.style_order_textborder);
			break;
		 }
	 }
	//选取文件后的回调，把选中的文件交给网页
	    @Override
	    public void onActivityResult(int requestCode, int resultCode,
	                                 Intent intent) {
	        // On Lollipop and later only the Uri[] callback is answered; other request codes are
	        // ignored there, and the failure toast appears only on older devices.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	            if (requestCode == MyWebViewActivity2.REQUEST_SELECT_FILE && uploadMessage != null) {
	                skipNextReload = true;
	                // parseResult gives null when the user cancels or nothing was picked, which
	                // the page sees as no file.
	                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
	                uploadMessage = null;
	            }
	        } else if (requestCode == FILECHOOSER_RESULTCODE) {
	            if (null != mUploadMessage) {
	                // Cancel or a missing intent sends null, so the page still gets an answer.
	                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
	                skipNextReload = true;
	                mUploadMessage.onReceiveValue(result);
	                mUploadMessage = null;
	            }
	        } else {
	            Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
	        }
	    }

	 // 按返回键时后退网页或关闭页面
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
				// Back first walks the page history; only when there is none does it fall through
				// and close the activity.
				if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
					webview.goBack();
					return true;
				}
				return super.onKeyDown(keyCode, event);
		}
	 
}
