/*
 * Shows a scrolling list of agricultural experts built entirely from fixed, in-code data. When the
 * screen first resumes, onFirstResume sets the title and the left title-bar control, then calls
 * initProficientData. That method fills a list of Proficient entries, each with a name, a profile
 * text and a mipmap portrait id. It then hands the list to a ProficientAdapter bound to the
 * injected ListView. Nothing is read from storage or the network.
 */
package com.obrevio.hmapp.activity;

import android.widget.ListView;

import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.adapter.ProficientAdapter;
import com.obrevio.hmapp.znf.entity.Proficient;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 
 *农业专家页面 
 *
 */
public class ProficientActivity extends BaseFragmentActivity {
	/**
	 * Filled through xUtils view injection from the listview_proficientInfo id; it must be
	 * non-null before initProficientData runs, because the adapter is set on it directly.
	 */
	@ViewInject(R.id.listview_proficientInfo)
	private ListView listview_proficientInfo;
	/**
	 * Backing data for the adapter; null until initProficientData first runs, and replaced with a
	 * fresh list on every call.
	 */
	private List<Proficient> proficients;
	/**
	 * Layout resource id handed to the base activity; that layout must contain the
	 * listview_proficientInfo id for the injection above to find the ListView.
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_proficient;
	}
	@Override
	protected void onFirstResume() {
		setTitleText("农业专家");
		showTitleLeft();
		// The list is built on the UI thread from constants, so there is no loading or empty state
		// to handle.
		initProficientData();
	}
	/**
	 * Each Proficient takes a display name, a one-line profile text (gender, home region,
	 * speciality) and a mipmap image id, in that argument order; entries are added in a fixed
	 * sequence and passed to the adapter unchanged.
	 */
	protected void initProficientData() {
		// A new list is created on each call, so running this again rebuilds the same entries
		// instead of appending duplicates to the old list.
		proficients = new ArrayList<Proficient>();
		proficients.add(new Proficient("赵一鸣","男，四川省德阳，多类农作物著名专家。擅长领域：葡萄、蔬菜种植技术及大田、果树等多种农作物病虫草害综合防治技术。",R.mipmap.lijiancxin));
		proficients.add(new Proficient("孙思远","男，四川省成都，著名果树专家。擅长领域：猕猴桃、柑橘全程栽培管理及病虫害防治技术。",R.mipmap.zhengshanglong));
		proficients.add(new Proficient("周文博","男，云南省元谋，著名蔬菜专家。擅长领域：葡萄、蔬菜种植技术及多种农作物病虫害综合防治。",R.mipmap.huhaibo));
		proficients.add(new Proficient("冯子墨","男，安徽省六安，著名大田、果树专家。擅长领域：水稻、桃树、蔬菜及中药材等多种作物病虫害防治技术。",R.mipmap.fanyong));
		proficients.add(new Proficient("韩明轩","男，广东廉江，著名大田果树专家。擅长领域：荔枝、水稻全程栽培管理及病虫害综合防治技术。",R.mipmap.yangchengxue));
		proficients.add(new Proficient("何嘉宁","男，广东阳春，著名果树专家。擅长领域：柑橘全程栽培管理及多种病虫害综合防治技术。",R.mipmap.sujiaguang));
		proficients.add(new Proficient("吕若松","男，浙江省温州，著名蔬菜专家。擅长领域：蔬菜全程管理及病虫害防治技术。",R.mipmap.hulizhong));
		proficients.add(new Proficient("施书恒","男，浙江省绍兴，著名大田专家。擅长领域：水稻全程管理技术及病虫害综合防治。",R.mipmap.zhuqiuchang));
		proficients.add(new Proficient("孔景行","新疆哈克苏，著名果树专家。擅长领域：枣、苹果、核桃等作物全程管理及综合防治技术。",R.mipmap.liyunfei));
		proficients.add(new Proficient("曹立冬","男，河北省唐山，蔬菜专家。擅长领域：蔬菜全程管理和病虫害综合防治技术。",R.mipmap.fangchunyu));
		proficients.add(new Proficient("严慕白","男，江西省，著名水稻专家。擅长领域：水稻上各类病虫害综合防治技术。",R.mipmap.gaojun));
		proficients.add(new Proficient("华启航","男，河北省晋州，著名果树专家。擅长领域：北方果树各类病虫害防治技术。",R.mipmap.liupingjun));
		proficients.add(new Proficient("金振宇","男，内蒙古乌兰察布，著名马铃薯专家。擅长领域：马铃薯各类病虫害综合防治。",R.mipmap.zhangqianguang));
		proficients.add(new Proficient("魏俊杰","男，黑龙江省哈尔滨，著名除草剂专家。擅长领域：多种作物上各类除草剂应用技术。",R.mipmap.wangxianfeng));
		proficients.add(new Proficient("陶欣然","女，河北省藁城，大田、果树专家。擅长领域：小麦、水稻、果树等病虫害综合防治技术。",R.mipmap.cuixiaohong));
		proficients.add(new Proficient("姜浩然","男，河北省石家庄，蔬菜专家。擅长领域：蔬菜综合管理及病虫害防治技术。",R.mipmap.zhangfuqiang));
		proficients.add(new Proficient("谢宇航","男，河北省石家庄，除草剂专家。擅长领域：多种作物上各类杂草的综合防治技术。",R.mipmap.chenweiwei));
		proficients.add(new Proficient("邹志诚","男，河南省安阳，除草剂专家。擅长领域：多种作物上各类杂草的综合防治技术。",R.mipmap.dingxinji));
		proficients.add(new Proficient("潘博睿","男，河北省石家庄，大田专家。擅长领域：水稻病虫害综合防治技术。",R.mipmap.chenhaitao));
		proficients.add(new Proficient("葛子安","男，河北省邯郸，大田专家。擅长领域：小麦、玉米、花生等作物病虫害综合防治技术，并熟悉种衣剂应用技术。",R.mipmap.chentao));
		proficients.add(new Proficient("彭语桐","女，河北省石家庄，线虫专家。擅长领域：植物线虫的综合防治技术。",R.mipmap.puping));
		proficients.add(new Proficient("鲁晨阳","男，河北省石家庄，果树专家。擅长领域：柑橘病虫害综合防治技术。",R.mipmap.niuxiaoyi));
		proficients.add(new Proficient("韦思诚","男，河北省石家庄，果树专家。擅长领域：北方果树病虫害综合防治技术。",R.mipmap.wangshuchun));
		proficients.add(new Proficient("马静怡","女，河北省石家庄，果树专家。擅长领域：北方果树病虫害综合防治技术。",R.mipmap.fanlili));
		proficients.add(new Proficient("俞佳琪","女，河北省保定，水稻、果树专家。擅长领域：水稻、柑橘等作物病虫害综合防治技术。",R.mipmap.yangyanan));
		proficients.add(new Proficient("任婉清","女，河北省石家庄，大田、果树专家。擅长领域：小麦、玉米、北方果树等病虫害防治技术。",R.mipmap.liuyuqing));
		proficients.add(new Proficient("袁梦洁","女，河北省廊坊，小麦专家。擅长领域：小麦综合管理和病虫害防治技术。",R.mipmap.zhangweixia));
		proficients.add(new Proficient("柳泽宇","男，河北省沧州，梨树专家。擅长领域：梨树管理技术和病虫害综合防治。",R.mipmap.jiaodingding));
		proficients.add(new Proficient("鲍雅琴","女，河北省石家庄，梨树专家，擅长领域：梨树管理技术和病虫害综合防治。",R.mipmap.cuiqiaofang));
		proficients.add(new Proficient("史慧敏","女，河北省石家庄，大田专家，擅长领域：小麦、玉米管理技术和病虫害综合防治。",R.mipmap.wuyanfang));
		proficients.add(new Proficient("唐德昭","男，河北省石家庄，水稻、果树专家，擅长领域：水稻、南方果树管理技术和病虫害综合防治。",R.mipmap.liuxinzhao));

		// The adapter gets the list and the base context rather than the activity itself; a new
		// adapter is set on each call, replacing any previous one.
		listview_proficientInfo.setAdapter(new ProficientAdapter(proficients, getBaseContext()));
	}
}
