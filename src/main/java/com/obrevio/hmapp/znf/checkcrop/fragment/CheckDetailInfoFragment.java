/*
 * Displays the full details of one crop detection record once CheckDetailActivity delivers them
 * through onDetailLoaded. The record covers an image carousel, a field panel, a damage panel, and
 * fertilizer and pesticide log views. onViewReady registers the fragment with the activity.
 * onDetailLoaded builds the carousel pages, attaches the pager, fills the text views and appends
 * one view per log entry. Stored codes are shown as names by reading rows from local database
 * tables whose class names are given as strings. Clicking either panel header hides or shows that
 * panel's content and rotates its arrow icon.
 */
package com.obrevio.hmapp.znf.checkcrop.fragment;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragment2;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.activity.ImagePagerActivity;
import com.obrevio.hmapp.znf.checkcrop.activity.CheckDetailActivity;
import com.obrevio.hmapp.znf.checkcrop.callback.CheckCropDetailCallback;
import com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseBaseDB;
import com.obrevio.hmapp.znf.checkcrop.entity.DetailCropDetectionImage;
import com.obrevio.hmapp.znf.checkcrop.entity.DetailViewCropDetectionDetail;
import com.obrevio.hmapp.znf.checkcrop.entity.DetailViewFertLogNew;
import com.obrevio.hmapp.znf.checkcrop.entity.DetailViewPharmacyLogNew;
import com.obrevio.hmapp.znf.checkcrop.entity.GetCheckCropDetailBean;
import com.obrevio.hmapp.znf.checkcrop.view.AddFertilizeDetailView;
import com.obrevio.hmapp.znf.checkcrop.view.PharmacyLogDetailView;
import com.obrevio.hmapp.znf.util.DateFormatter;
import com.obrevio.hmapp.znf.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class CheckDetailInfoFragment extends BaseFragment2 implements CheckCropDetailCallback {

	/**
	 * Set in onDetailLoaded; translateCodes reads its special processing description, so
	 * translateCodes can only run after this is assigned.
	 */
	private DetailViewCropDetectionDetail detail;
	/**
	 * Must be non-null when initImageViews runs, because both loops there call size() on it.
	 */
	private ArrayList<DetailCropDetectionImage> detailImages;	// 详细病信息的详细轮播图数据

	@ViewInject(value = R.id.rl_checkdetail_info)
	private LinearLayout infoLayout;	// 轮播图所在的布局，触摸事件转交给轮播图
	@ViewInject(value = R.id.vp_checkdetail_info)
	private ViewPager imagePager;	// 轮播图

	@ViewInject(value = R.id.rl_checkdetail_info_tiandi)
	private RelativeLayout landLayout;	// 点击田地信息的布局
	@ViewInject(value = R.id.iv_checkdetail_info_tiandimore)
	private ImageView landMoreIcon;	// 田地信息的更多图标，点击可展开、收起

	@ViewInject(value = R.id.rl_checkdetail_info_shouzai)
	private RelativeLayout protectLayout;	// 点击病虫草害受灾信息的布局
	@ViewInject(value = R.id.iv_checkdetail_info_shouzaimore)
	private ImageView protectMoreIcon;	// 病虫草害受灾信息的更多图标，点击可展开、收起

	@ViewInject(value = R.id.ll_checkdetail_info_shouzai)
	private LinearLayout protectContent;	// 病虫草害受灾信息的内容布局
	@ViewInject(value = R.id.ll_checkdetail_info_tiandi)
	private LinearLayout landContent;	// 病虫草害田地信息的内容布局

	@ViewInject(value = R.id.tv_checkcrop2_detail_cropname)
	private TextView cropNameView;	// 作物名称
	@ViewInject(value = R.id.tv_checkcrop2_detail_croptype)
	private TextView cropTypeView;	// 作物品种
	@ViewInject(value = R.id.tv_checkcrop2_detail_area)
	private TextView areaView;	// 田地区域
	@ViewInject(value = R.id.tv_checkcrop2_detail_address)
	private TextView addressView;	// 田地详细地址
	@ViewInject(value = R.id.tv_checkcrop2_detail_zhongzhiarea)
	private TextView sowingAreaView;	// 种植面积
	@ViewInject(value = R.id.tv_checkcrop2_detail_tianditype)
	private TextView landTypeView;	// 田地的类别
	@ViewInject(value = R.id.tv_checkcrop2_detail_turangtype)
	private TextView soilTypeView;	// 土壤的质量类别
	@ViewInject(value = R.id.tv_checkcrop2_detail_percrop)
	private TextView precedingCropView;	// 前茬作物
	@ViewInject(value = R.id.tv_checkcrop2_detail_zhongzhidate)
	private TextView sowingDateView;	// 播种时间
	@ViewInject(value = R.id.tv_checkcrop2_detail_zhongzideal)
	private TextView specialProcView;	// 播种时的特殊处理
	@ViewInject(value = R.id.tv_checkcrop2_detail_fayudate)
	private TextView growthPeriodView;	// 生长期的值
	@ViewInject(value = R.id.rl_checkcrop2_detail_shifeijilu_add)
	private LinearLayout fertLogContainer;	// 施肥记录的容器
	@ViewInject(value = R.id.rl_checkcrop2_detail_shiyaojilu_add)
	private LinearLayout pharmacyLogContainer;	// 施药记录的容器
	@ViewInject(value = R.id.tv_checkcrop2_detail_shouzaiarea)
	private TextView protectAreaView;	// 受灾受害面积
	@ViewInject(value = R.id.tv_checkcrop2_detail_shouzaitype)
	private TextView protectTypeView;	// 受灾类型
	@ViewInject(value = R.id.tv_checkcrop2_detail_firstfinddate)
	private TextView firstFindDateView;	// 初次发现日期
	@ViewInject(value = R.id.tv_checkcrop2_detail_fabingpart)
	private TextView affectedPartView;	// 发病部位
	@ViewInject(value = R.id.tv_checkcrop2_detail_miaoshu)
	private TextView descriptionView;	// 描述

	/**
	 * imageViews and imagePaths are appended in the same step, so pager page i and path i always
	 * refer to the same image when the full-screen viewer opens.
	 */
	private List<View> imageViews = new ArrayList<View>();	// 轮播图的图片视图
	private ArrayList<String> imagePaths=new ArrayList<String>();

	/**
	 * Starts true, so the first click on the land header hides the content and turns the icon from
	 * 0 to -90 degrees.
	 */
	private boolean landExpanded=true;	// 田地信息的内容布局，是否为展开状态
	private boolean protectExpanded=true;	// 受灾信息的内容布局，是否为展开状态

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_checkdetail_info;
	}

	@Override
	public void onViewReady() {
		// 将当前的控件对象设置给Activity对象，以便接收数据回调
		((CheckDetailActivity)getActivity()).setBasicInfoView(this);
	}

	private static final float MAX_SCALE = 0.8f;
	private static final float MIN_SCALE = 0.8f;
	/**
	 * 创建轮播图的图片视图
	 * @param onlyShown 为true时只加入isShow为true的图片，否则加入全部图片
	 */
	private void initImageViews(boolean onlyShown) {
		// Example: three images with the second one not shown give two pages, whose paths are
		// those of the first and third images.
		if(onlyShown) {
			for(int i=0;i<detailImages.size();i++) {
				if(detailImages.get(i).isShow()) {
					ImageView imageView = new ImageView(getActivity());
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					ImageLoader2.loadImageWithSize(detailImages.get(i).getImagePath(), R.drawable.nyq_home_publish_picture, imageView);
					imagePaths.add(detailImages.get(i).getImagePath());
					imageViews.add(imageView);
				}
			}
		}else {
			for(int i=0;i<detailImages.size();i++) {
				ImageView imageView = new ImageView(getActivity());
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoader2.loadImageWithSize(detailImages.get(i).getImagePath(), R.drawable.nyq_home_publish_picture, imageView);
				imagePaths.add(detailImages.get(i).getImagePath());
				imageViews.add(imageView);
			}
		}
	}

	/**
	 * 清理数据，将null、[请选择]、[请填写]替换成[]
	 * @param value
	 * @return
	 */
	private String cleanText(String value) {
		// Only whole values match, including the literal text "null" as well as a null reference;
		// the result is never null, which the code lookups below rely on.
		if (value == null || value.equals("null") || value.equals("请填写") || value.equals("请选择")) {
			return "";
		}
		return value;
	}

	// 反射数据库，通过code变成name
	private String lookupName(String code,String tableName) {
		// Stays empty when no row has the given code or when loading fails, so the caller shows a
		// blank instead of the raw code.
		String name="";
		try {
			// tableName is a fully qualified entity class name, and every row of that table is
			// loaded through the xUtils DbManager.
			Class<?> dbClass=Class.forName(tableName);
			List<?> lst=x.getDb(HMApplication.getDaoConfig()).selector(dbClass).findAll();
			if(lst!=null) {
				for(int i=0;i<lst.size();i++) {
					// The loop never breaks, so if several rows share a code, the last one wins;
					// every row is cast to CheckCropBaseBaseDB, and code must be non-null.
					name=code.equals(((CheckCropBaseBaseDB)lst.get(i)).getCode())?((CheckCropBaseBaseDB)lst.get(i)).getName():name;
				}
			}
		} catch (ClassNotFoundException e) {
			name="";
			e.printStackTrace();
		} catch (org.xutils.ex.DbException e) {
			name="";
			e.printStackTrace();
		}
		return name;
	}

	/**
	 * Turns a "|"-separated code list into a "|"-separated name list in the same order; for
	 * example, "A|B" becomes the name for A, then "|", then the name for B. An empty input returns
	 * "".
	 */
	private String translateCodes(String codes, String tableName) {
		String result="";
		if(!codes.equals("")) {
			// split takes a regex, so the pipe is escaped; a value without any "|" gives a single
			// code.
			String[] arr=codes.split("\\|");
			// Special processing codes are paired by index with the entries of the description; if
			// the description is null or the counts differ, the result stays empty.
			if("com.obrevio.hmapp.znf.checkcrop.db.CheckCropSpecialProcTypeDB".equals(tableName)) {
				if(detail.getSpecialProcDescription()!=null) {
					String desc=detail.getSpecialProcDescription();
					// The limit of -1 keeps trailing empty entries, so a description like "x|"
					// still yields two entries to match two codes.
					String[] descArr=desc.split("\\|",-1);
					if(descArr.length==arr.length) {
						for(int i=0;i<arr.length;i++) {
							// Example: codes "1|2" with description "|deep" give name1 + "|" +
							// name2 + "-deep"; an empty description entry adds no "-" suffix, and
							// the first item gets no leading "|".
							result=result.equals("")?(descArr[i].equals("")?lookupName(arr[i], tableName):(lookupName(arr[i], tableName)+"-"+descArr[i])):(descArr[i].equals("")?(result+"|"+lookupName(arr[i], tableName)):(result+"|"+lookupName(arr[i], tableName)+"-"+descArr[i]));
						}
					}
				}
			}else {
				for(int i=0;i<arr.length;i++) {
					result=result.equals("")?lookupName(arr[i], tableName):(result+"|"+lookupName(arr[i], tableName));
				}
			}
		}
		return result;
	}

	private void initImagePager() {
		imagePager.setAdapter(new ImagePagerAdapter());
		imagePager.addOnPageChangeListener(new PageChangeListener());
		// Up to two pages on each side of the current one stay attached, so neighbours don't have
		// to be re-added while swiping.
		imagePager.setOffscreenPageLimit(2);
		imagePager.setPageMargin(20);
		// Touches anywhere on the surrounding layout are passed to the pager, so swipes that begin
		// outside the page area still scroll the carousel.
		infoLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return imagePager.dispatchTouchEvent(event);
			}
		});
	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {

		}
	}

	class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews == null ? 0 : imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the ImageView itself, so identity is enough to match them.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((ImageView)object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			imageViews.get(position).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The viewer opens at the pager's current item, which indexes imagePaths
					// because both lists were filled in the same order.
					int index=imagePager.getCurrentItem();
					ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight());
					ImagePagerActivity.startImagePager(getActivity(), imagePaths, index, imageSize);
				}
			});
			container.addView(imageViews.get(position));
			return imageViews.get(position);
		}
	}

	/**
	 * xUtils binds clicks on both header layouts to this method; the view id selects the panel.
	 */
	@Event(value = {R.id.rl_checkdetail_info_tiandi,R.id.rl_checkdetail_info_shouzai})
	private void onToggleClick(View v) {
		switch(v.getId()) {
			case R.id.rl_checkdetail_info_tiandi:
				toggleLandPanel();
				break;
			case R.id.rl_checkdetail_info_shouzai:
				toggleProtectPanel();
				break;
		}
	}

	/**
	 * The flag, visibility and icon angle change together: collapsing rotates 0 to -90, and
	 * expanding rotates -90 back to 0, so each animation starts where the previous one ended.
	 */
	private void toggleLandPanel() {
		if(landExpanded) {
			landExpanded=false;
			landContent.setVisibility(View.GONE);
			rotateView(landMoreIcon,0,-90);
		}else {
			landExpanded=true;
			landContent.setVisibility(View.VISIBLE);
			rotateView(landMoreIcon,-90,0);
		}
	}

	private void toggleProtectPanel() {
		if(protectExpanded) {
			protectExpanded=false;
			protectContent.setVisibility(View.GONE);
			rotateView(protectMoreIcon,0,-90);
		}else {
			protectExpanded=true;
			protectContent.setVisibility(View.VISIBLE);
			rotateView(protectMoreIcon,-90,0);
		}
	}

	/**
	 * 以view的中心为轴，旋转视图
	 *
	 * @param view
	 *            旋转的视图
	 * @param start
	 *            旋转的起始角度
	 * @param end
	 *            旋转的结束角度
	 */
	public void rotateView(View view, int start, int end) {

		// 轴点为视图自身的中心
		float pivotX = view.getWidth() / 2.0f;
		// The pivot is in the view's own pixel coordinates; before layout, width and height are 0,
		// so the pivot falls at the top-left corner.
		float pivotY = view.getHeight() / 2.0f;
		RotateAnimation rotate = new RotateAnimation(start, end, pivotX, pivotY);
		// 设置动画时间
		rotate.setDuration(50);
		// 旋转后是否停在旋转后的样子
		rotate.setFillAfter(true);
		// 启动动画
		view.startAnimation(rotate);
	}

	@Override
	public void onDetailLoaded(GetCheckCropDetailBean detailBean) {
		// Both detail and det read the same getter, so they refer to the same record.
		detail = detailBean.getTheViewCropDetectionDetail();
		detailImages=detailBean.getLstCropDetectionImage();
		// Must run before initImagePager, because the adapter reads imageViews when it is
		// attached. A missing detail is treated as not put away.
		initImageViews(detail != null && detail.isPutaway());
		initImagePager();

		DetailViewCropDetectionDetail det = detailBean.getTheViewCropDetectionDetail();
		if (det != null) {
			cropNameView.setText(cleanText(det.getPlantName()));
			cropTypeView.setText(cleanText(det.getCropVariety()));
			// Province, city and county are each cleaned, then concatenated, because cleanText
			// only matches whole values.
			areaView.setText(cleanText(det.getProvinceName())+cleanText(det.getCityName())+cleanText(det.getCountyName()));
			addressView.setText(cleanText(det.getAddress()));
			sowingAreaView.setText(det.getFieldArea() + " 亩");
			landTypeView.setText(cleanText(det.getFieldTypeNewName()));
			// The soil quality field shows the name of the matching row in the quality type table,
			// not the stored code.
			soilTypeView.setText(lookupName(cleanText(det.getSoilQualityTypeNewCode()),"com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseQualityTypeDB"));
			precedingCropView.setText(cleanText(det.getPrecedingCrop()));
			sowingDateView.setText(DateFormatter.toDateString(det.getPlantDateTime()));
			// The special processing codes are shown as names joined with their descriptions,
			// which translateCodes reads from detail.
			specialProcView.setText(translateCodes(cleanText(det.getSpecialProcTypeNewCodes()),"com.obrevio.hmapp.znf.checkcrop.db.CheckCropSpecialProcTypeDB"));
			growthPeriodView.setText(cleanText(det.getGrowthPeriods()));
			protectAreaView.setText(det.getAffectedArea() + " 亩");
			// Damage types and affected parts are "|"-separated code lists, shown as "|"-separated
			// names.
			protectTypeView.setText(translateCodes(cleanText(det.getAffectTypesNew()),"com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseAffectTypeDB"));
			firstFindDateView.setText(DateFormatter.toDateString(det.getSymptomFirstDatetime()));
			affectedPartView.setText(translateCodes(cleanText(det.getAffectedPartTypeNewCode()),"com.obrevio.hmapp.znf.checkcrop.db.CheckCropBaseAffectedPartDB"));
			descriptionView.setText(cleanText(det.getSymptomDescription()));
		}
		// 随后，准备好所有的施肥记录图文
		ArrayList<DetailViewFertLogNew> fertLogLst=detailBean.getLstViewFertLogNew();
		// The list must be non-null. A null entry is replaced with an empty log, so it still shows
		// a view. Views are appended to the container without clearing it first.
		for(int i=0;i<fertLogLst.size();i++) {
			DetailViewFertLogNew fertLog = fertLogLst.get(i);
			if(fertLog==null) {
				fertLog=new DetailViewFertLogNew();
			}
			AddFertilizeDetailView addFertView = new AddFertilizeDetailView(getActivity(), fertLog);
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			fertLogContainer.addView(addFertView,params);
		}
		// 最后，准备好所有的施药记录图文
		ArrayList<DetailViewPharmacyLogNew> pharmacyLogLst=detailBean.getLstViewPharmacyLogNew();
		// The same handling is applied to pesticide logs: a null entry becomes an empty record,
		// and each view is appended at full width.
		for(int i=0;i<pharmacyLogLst.size();i++) {
			DetailViewPharmacyLogNew pharmacyLog = pharmacyLogLst.get(i);
			if(pharmacyLog==null) {
				pharmacyLog=new DetailViewPharmacyLogNew();
			}
			PharmacyLogDetailView pharmacyView = new PharmacyLogDetailView(getActivity(), pharmacyLog);
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			pharmacyLogContainer.addView(pharmacyView,params);
		}
	}

}
