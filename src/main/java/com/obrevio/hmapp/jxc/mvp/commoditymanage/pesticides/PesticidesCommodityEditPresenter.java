/*
 * Drives the pesticide product add, edit and detail screen: it loads data for the chosen mode,
 * fills the view, and on save checks the form, uploads any local images, then submits one add or
 * edit request. The server's product detail, or a record found by registration number or trace
 * code, is turned into shared state: the chosen category, a unit list whose first entry is the
 * base unit, and two image lists holding full URLs. save() goes checkParameter, then uploadPics,
 * then updateData; updateData reads form values from the view at the moment of submit. EventBus
 * registration in the constructor must be paired with destroy(), and category choices arrive
 * through onEvent.
 */
package com.obrevio.hmapp.jxc.mvp.commoditymanage.pesticides;

import android.os.Bundle;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.AddCommodityBottomBean;
import com.obrevio.hmapp.jxc.entity.ChooseClassficationBean;
import com.obrevio.hmapp.jxc.entity.ChooseUnitBean;
import com.obrevio.hmapp.jxc.entity.CommodityDetailBean;
import com.obrevio.hmapp.jxc.entity.ProductStandardBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.mvp.commoditymanage.CommodityManageModle;
import com.obrevio.hmapp.jxc.upload.CompressPic;
import com.obrevio.hmapp.jxc.upload.CompressPicInterface;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.AppUtils;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.L;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the editing state between the view and the network calls; most results reach the view
 * through getView() inside asynchronous callbacks.
 */
public class PesticidesCommodityEditPresenter extends PesticidesCommodityEditContract.Presenter{
    /**
     * One of the PAGE_OPERATION_MODE_* values; it picks what onViewAttched loads and whether
     * updateData sends an edit or an add request.
     */
    private int mPageOperationMode;  //页面操作方式
    /**
     * Sent as "ID" only in edit mode and used to load the detail; in add mode it is not read.
     */
    private String mId;  //编辑/详情模式传入的商品id

    /**
     * Only its ID is submitted, and checkParameter rejects a save while it is null or has an empty
     * ID.
     */
    private ChooseClassficationBean mChooseClassficationBean;
    /**
     * Index 0 is the base unit and carries the prices sent as top-level fields; every later entry
     * is an extra packaging unit serialized by getProductPackagingList.
     */
    private ArrayList<ChooseUnitBean> mUnitList=new ArrayList<>();
    /**
     * Entries starting with "http" are treated as already uploaded; any other entry is a local
     * path that uploadPics must upload first.
     */
    private ArrayList<String>mCommodityPics=new ArrayList<>();  //商品图片
    /**
     * Follows the same http-or-local rule as the product pictures, but is submitted as
     * SpecificationImage.
     */
    private ArrayList<String>mCommoditySpecPics=new ArrayList<>(); //商品规格图片
    /**
     * Set only after a successful detail load; isUnmodifiableCommodity reads it to lock products
     * that are linked to a standard product.
     */
    private CommodityDetailBean mCommodityDetailBean;    //编辑/详情模式时商品详情的javabean
    /**
     * Its type decides locking (type 2 is unmodifiable) and whether checkParameter validates the
     * product validity period.
     */
    private ProductStandardBean mProductStandardBean; //查询接口的结果
    /**
     * Created once in the constructor and used for every detail, query, add and edit request.
     */
    private final CommodityManageModle mCommodityManageModle;

    /**
     * Add mode loads the default category instead of an existing product.
     */
    public static final int PAGE_OPERATION_MODE_ADD=0x01;  //添加
    public static final int PAGE_OPERATION_MODE_EDIT = 0x02;  //编辑
    public static final int PAGE_OPERATION_MODE_DETAIL = 0x03;  //详情

    /**
     * Registering here means every instance must reach destroy(), or EventBus keeps a reference to
     * it.
     */
    public PesticidesCommodityEditPresenter(int pageOperationMode, String ID) {
        mPageOperationMode=pageOperationMode;
        mId=ID;
        EventBus.getDefault().register(this);
        mCommodityManageModle = new CommodityManageModle();
    }

    /**
     * Starts the first load once the view exists, because the callbacks push results into
     * getView(); in edit or detail mode with a null id, nothing is loaded.
     */
    @Override
    public void onViewAttched(PesticidesCommodityEditContract.View view, Bundle savedInstanceState) {
        super.onViewAttched(view, savedInstanceState);

        if (mId!=null&&(mPageOperationMode==PAGE_OPERATION_MODE_DETAIL||mPageOperationMode==PAGE_OPERATION_MODE_EDIT)){
            getCommodityDetailData();
        }else if (mPageOperationMode==PAGE_OPERATION_MODE_ADD){
            getDefaultClassification();
        }
    }

    /**
     * 获取默认分类
     */
    private void getDefaultClassification() {
        // The request goes out with no parameters; the category list is read from
        // result.PesticideClass in the JSON response.
        RequestParams requestParams = new RequestParams();
        JxcHttp.JsonPost( "https://jxc-api.example:6015/api/v2/Product/GetPesticideClass", requestParams, new ParseListSpecialBeanHandler() {
            @Override
            public void onResultSuccess(Object result) {
               try {
                   JSONObject resultJson=new JSONObject(result.toString());
                   // The code field is compared as a string, so a response with no code throws,
                   // and the catch below only logs it.
                   if (resultJson.getString("code").equals("0")){  //网络请求成功
                       String PesticideClass = resultJson.getJSONObject("result").getString("PesticideClass");
                       List<ChooseClassficationBean> list = GsonUtil.stringToArray(PesticideClass, ChooseClassficationBean[].class);

                       // Picks the first category whose name is exactly "农药" and stops there; if
                       // none matches, the category stays null and save asks the user to choose
                       // one.
                       if (list!=null&&list.size()>0){
                           for (ChooseClassficationBean bean :list){
                               if (bean.getName().equals("农药")){
                                   mChooseClassficationBean=bean;
                                   getView().setClassificationName(bean.getName());
                                   break;
                               }
                           }
                       }
                   }
               } catch (Exception e){
                   // Parse errors are only printed, so the page simply shows no default category.
                   e.printStackTrace();
               }
            }

            // A network failure leaves the category unset without telling the user.
            @Override
            public void onResultFailure(MyHttpException e) {

            }
        });
    }

    /**
     * 获取商品详情
     */
    private void getCommodityDetailData() {
        // The callback is given the view, and super.onResultSuccess runs first so the shared
        // callback can do its own handling before the result is checked.
        mCommodityManageModle.getCommodityDetail(mId, new ResultBeanCallback<CommodityDetailBean>(CommodityDetailBean.class,getView()) {
            @Override
            public void onResultSuccess(ResultBean<CommodityDetailBean> result) {
                super.onResultSuccess(result);
                // The view gets the raw detail before parseData rebuilds the unit and image state
                // from it.
                if (result.isSuccess()){
                    mCommodityDetailBean = result.getData();
                    getView().setDetailData(mCommodityDetailBean);
                    parseData(mCommodityDetailBean);
                }
            }
        });
    }

    /**
     * 解析数据为页面所有可用数据，图片单做
     *
     * @param commodityDetailBean
     */
    private void parseData(CommodityDetailBean commodityDetailBean) {
        // A fresh bean holding only the ID, taken from the product's numeric category id; its name
        // is never set here.
        mChooseClassficationBean=new ChooseClassficationBean();
        mChooseClassficationBean.setID(String.valueOf(commodityDetailBean.getProduct().getProductCategoryID()));

        // The base unit is built from the product-level fields and given ID "", which marks it as
        // the base unit and not a packaging row.
        ChooseUnitBean chooseUnitBean=new ChooseUnitBean();
        chooseUnitBean.setUnit(commodityDetailBean.getProduct().getPackingUnit());
        chooseUnitBean.setMeasurementUnit(commodityDetailBean.getProduct().getSpecificationUnit());
        chooseUnitBean.setPurchasePrice(commodityDetailBean.getProduct().getPurchasePrice());
        chooseUnitBean.setWholesalePrice(commodityDetailBean.getProduct().getWholesalePrice());
        chooseUnitBean.setRetailPrice(commodityDetailBean.getProduct().getSalesPrice());
        chooseUnitBean.setID("");
        // The list is appended to and not cleared here, so each call to parseData adds to the
        // units already there.
        mUnitList.add(chooseUnitBean);
        List<CommodityDetailBean.Packaging> packaging = commodityDetailBean.getPackaging();
        // Each packaging row becomes one extra unit with its conversion capacity and server ID, so
        // an edit submit can refer back to existing rows.
        for (int i=0;i<packaging.size();i++){
            ChooseUnitBean unitBean=new ChooseUnitBean();
            unitBean.setUnit(packaging.get(i).getName());
            unitBean.setConversionRelationship(packaging.get(i).getCapacity());
            unitBean.setPurchasePrice(packaging.get(i).getPurchasePrice());
            unitBean.setWholesalePrice(packaging.get(i).getWholesalePrice());
            unitBean.setRetailPrice(packaging.get(i).getSalesPrice());
            // The can-modify flag is copied over so the view can tell which extra units may be
            // changed.
            unitBean.setCanModify(packaging.get(i).getCanModify());
            unitBean.setID(packaging.get(i).getID());
            mUnitList.add(unitBean);
        }

        // Images are handled separately because the server stores bare file names that need a host
        // prefix.
        parsePicsString(commodityDetailBean.getProduct().getProductImage(),commodityDetailBean.getProduct().getSpecificationImage());
    }

    /**
     * Turns comma-separated file names into full URLs, for example "a.jpg,b.jpg" gives two
     * entries, each being the image host prefix plus a name. Both lists are cleared first and then
     * refilled. A value without a comma gives one entry, and an empty or null value leaves the
     * list empty.
     */
    @Override
    public void parsePicsString(String customPics, String specPics) {
        mCommodityPics.clear();
        mCommoditySpecPics.clear();
        // split drops trailing empty pieces, so "a.jpg," yields a single entry, while an empty
        // piece in the middle still gets the prefix added.
        if (!TextUtils.isEmpty(customPics)&&customPics.contains(",")){
            String[] split = customPics.split(",");
            for (int i=0;i<split.length;i++){
                mCommodityPics.add("https://image.example:6014/" + split[i]);
            }
        }else if (!TextUtils.isEmpty(customPics)){
            mCommodityPics.add("https://image.example:6014/" + customPics);
        }

        if (!TextUtils.isEmpty(specPics)&&specPics.contains(",")){
            String[] split = specPics.split(",");
            for (int i=0;i<split.length;i++){
                mCommoditySpecPics.add("https://image.example:6014/" + split[i]);
            }
        }else if (!TextUtils.isEmpty(specPics)){
            mCommoditySpecPics.add("https://image.example:6014/" + specPics);
        }

        // Tells the view to rebuild its image adapters from the lists that were just filled.
        getView().setAdapter(true);
    }

    /**
     * Joins the three parts with no separator and treats null as empty, for example ("X", "10ml",
     * null) gives "X10ml".
     */
    @Override
    public String mosaicName(String productName, String spec, String unit) {
        StringBuilder builder=new StringBuilder();
        builder.append(productName==null?"":productName)
                .append(spec==null?"":spec)
                .append(unit==null?"":unit);
        return builder.toString();
    }

    /**
     * Takes the record the user picked from the selection page; only type 2 also takes over the
     * category, images and base unit.
     */
    @Override
    public void handleSelectCommodityResult(ProductStandardBean skip) {
        mProductStandardBean=skip;
        // The false flag is the same one passed on the registration number query path; the trace
        // code path passes true.
        getView().setProductInfo(mProductStandardBean,false);
        // For a type 2 record, the category, image lists and unit list are replaced from the
        // standard record, so earlier local choices are lost.
        if (skip.getType()==2){
            mChooseClassficationBean=new ChooseClassficationBean();
            mChooseClassficationBean.setID(String.valueOf(mProductStandardBean.getProductCategoryID()));
            //图片
            parsePicsString(mProductStandardBean.getProductImage(),mProductStandardBean.getSpecificationImage());
            //单位处理
            ChooseUnitBean chooseUnitBean=new ChooseUnitBean();
            chooseUnitBean.setUnit(mProductStandardBean.getPackingUnit());
            chooseUnitBean.setMeasurementUnit(mProductStandardBean.getSpecificationUnit());
            // The base unit has no price set here, so checkParameter will block the save until
            // prices are filled in through setUnit.
            chooseUnitBean.setID("");
            // Clearing first leaves exactly one unit, and any earlier packaging units are dropped.
            mUnitList.clear();
            mUnitList.add(chooseUnitBean);
        }
    }

    @Override
    public int getPageOperationMode() {
        return mPageOperationMode;
    }

    @Override
    public void setPageOperationMode(int pageOperationMode) {
        mPageOperationMode = pageOperationMode;
    }

    /**
     * 登记证号查询接口
     * @param number
     */
    @Override
    public void queryInformationByPrcNumber(String number) {
        // The loading dialog is dismissed first in both onSuccess and onFailure, so it closes even
        // when parsing throws afterwards.
        getView().showLoading(R.string.jxc_dialog_common_waiting);
        mCommodityManageModle.queryInformationByPrcNumber(number, new ResultBeanCallback() {
            @Override
            public void onSuccess(Object result) {
                getView().dismissLoading();
                L.i("http", "onSuccess: " + result);
                try {
                    JSONObject resultJson = new JSONObject(result.toString());
                    if (resultJson.getString("code").equals("0")) {  //网络请求成功
                        // Type is read from the top level of the response, while ProductStandard
                        // sits under result; if either is missing, getInt or getJSONObject throws
                        // into the catch.
                        int type = resultJson.getInt("Type");
                        JSONObject ProductStandard = resultJson.getJSONObject("result").getJSONObject("ProductStandard");  //基础数据
                        // Type 3 means there may be several matching products: if there are none,
                        // the basic data is shown as a type 1 record; otherwise the view opens a
                        // selection page.
                        if (type==3){
                            JSONArray WyProductList = resultJson.getJSONObject("result").getJSONArray("WyProductList");
                            if (WyProductList==null||WyProductList.length()==0){
                                mProductStandardBean = GsonUtil.GsonToBean(ProductStandard.toString(), ProductStandardBean.class);
                                mProductStandardBean.setType(1);
                                getView().setProductInfo(mProductStandardBean,false);
                            }else {
                                // The whole result object is passed on as a JSON string, so the
                                // selection page gets both the base data and the product list.
                                JSONObject JSONresult = resultJson.getJSONObject("result");
                                getView().goSelectCommodityPage(JSONresult.toString());
                            }
                        }else {
                            // For any other type, the server's type is kept on the bean, which
                            // later drives isUnmodifiableCommodity and the checks in
                            // checkParameter.
                            mProductStandardBean = GsonUtil.GsonToBean(ProductStandard.toString(), ProductStandardBean.class);
                            mProductStandardBean.setType(type);
                            getView().setProductInfo(mProductStandardBean,false);
                        }
                    } else {
                        // A non-zero code shows the server's message and clears the current
                        // standard record, so the form stops showing stale data.
                        String msg = resultJson.getString("msg");
                        getView().showToast(msg);
                        mProductStandardBean=null;
                        getView().setProductInfo(null,false);
                    }
                } catch (Exception e) {
                    // Parse errors are only printed, and the loading dialog has already been
                    // dismissed.
                    e.printStackTrace();
                }
            }

            // super.onFailure runs before the dialog is dismissed, so the shared callback can
            // handle the error first.
            @Override
            public void onFailure(Object result) {
                super.onFailure(result);
                getView().dismissLoading();
            }
        });
    }

    /**
     * 追溯码查询接口
     * @param traceCode
     */
    @Override
    public void queryInformationByTraceCode(String traceCode) {
        // Works like the registration number query, but every type fills the form, with the flag
        // set to true, and there is no selection-page branch.
        getView().showLoading(R.string.jxc_dialog_common_waiting);
        mCommodityManageModle.queryInformationByTranceCode(traceCode, new ResultBeanCallback() {
            @Override
            public void onSuccess(Object result) {
                getView().dismissLoading();
                L.i("http", "onSuccess: " + result);
                try {
                    JSONObject resultJson = new JSONObject(result.toString());
                    if (resultJson.getString("code").equals("0")) {  //网络请求成功
                        int type = resultJson.getInt("Type");
                        JSONObject ProductStandard = resultJson.getJSONObject("result").getJSONObject("ProductStandard");  //基础数据
                        mProductStandardBean = GsonUtil.GsonToBean(ProductStandard.toString(), ProductStandardBean.class);
                        mProductStandardBean.setType(type);
                        getView().setProductInfo(mProductStandardBean,true);
                        // A type 2 record also takes over the category, images and a single base
                        // unit, the same as handleSelectCommodityResult.
                        if (type==2){
                            mChooseClassficationBean=new ChooseClassficationBean();
                            mChooseClassficationBean.setID(String.valueOf(mProductStandardBean.getProductCategoryID()));
                            //图片
                            parsePicsString(mProductStandardBean.getProductImage(),mProductStandardBean.getSpecificationImage());
                            //单位处理
                            ChooseUnitBean chooseUnitBean=new ChooseUnitBean();
                            chooseUnitBean.setUnit(mProductStandardBean.getPackingUnit());
                            chooseUnitBean.setMeasurementUnit(mProductStandardBean.getSpecificationUnit());
                            chooseUnitBean.setID("");
                            // Clearing first means any extra packaging units set earlier are
                            // dropped for a type 2 trace code result.
                            mUnitList.clear();
                            mUnitList.add(chooseUnitBean);
                        }
                    } else {
                        String msg = resultJson.getString("msg");
                        getView().showToast(msg);
                        mProductStandardBean=null;
                        // On a server error the form is cleared with the same true flag that this
                        // path uses on success.
                        getView().setProductInfo(null,true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object result) {
                super.onFailure(result);
                getView().dismissLoading();
            }
        });
    }

    /**
     * 有效期时间段分类
     */
    @Override
    public String getRegistrationCardStatus(String ValidityDate) {
        // Parses the date with " 23:59:59" added, so a date counts as valid until the end of that
        // day.
        DateFormat df=new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date data;
        String status="";
        try {
            // An unparseable or null date throws into the catch, and the method then returns "".
            data=df.parse(ValidityDate+" 23:59:59");
            Date whetherOverdue=new Date();
            // Later than now gives "正常", earlier gives "过期", and an exact match in milliseconds
            // keeps "".
            if (data.getTime()>whetherOverdue.getTime()){
                status="正常";
            }else if (data.getTime()<whetherOverdue.getTime()){
                status="过期";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 设置获得单位数据
     * @param units
     */
    @Override
    public void setUnit(ArrayList<ChooseUnitBean> units) {
        // Copies the caller's units into the field's own list, so the list handed out by getUnit()
        // stays the same object.
        mUnitList.clear();
        mUnitList.addAll(units);
    }

    @Override
    public ArrayList<ChooseUnitBean> getUnit() {
        // Returns the live list, so changes the caller makes also change what is submitted.
        return mUnitList;
    }

    /**
     * 设置获得商品图片
     * @param strings
     */
    @Override
    public void setCommodityPics(ArrayList<String> strings) {
        // Clears and refills the existing list; the entries should be full URLs or local paths so
        // that uploadPics can tell them apart.
        mCommodityPics.clear();
        mCommodityPics.addAll(strings);
    }

    @Override
    public ArrayList<String> getCommodityPics() {
        // Returns the live list, and the caller can change what is uploaded through it.
        return mCommodityPics;
    }

    @Override
    public void setCommoditySpecPics(ArrayList<String> strings) {
        // Same clear-and-fill rule as setCommodityPics, applied to the specification images.
        mCommoditySpecPics.clear();
        mCommoditySpecPics.addAll(strings);
    }

    @Override
    public ArrayList<String> getCommoditySpecPics() {
        return mCommoditySpecPics;
    }

    @Override
    public void save() {
        // Validation shows its own toast and stops here; after that, uploading and submitting
        // finish asynchronously.
        if (checkParameter()){
            uploadPics();
        }
    }

    @Override
    public void setProductStandardBean(ProductStandardBean data) {
        // Replaces the standard record without updating the view or the other state.
        mProductStandardBean=data;
    }


    @Override
    public boolean isUnmodifiableCommodity() {
        // Type 2 (a standard record taken by trace code or selection) locks the product, and so
        // does a detail that is linked to a standard product ID.
        if (mProductStandardBean!=null&&mProductStandardBean.getType()==2){
            return true;
        }else if (mCommodityDetailBean!=null && !TextUtils.isEmpty(mCommodityDetailBean.getProduct().getWyProductID())){ //详情界面已关联标准商品的商品不可编辑
            return true;
        }else {
            return false;
        }
    }

    /**
     * Checks run in a fixed order, and only the first failure is shown as a toast; the unit checks
     * come last, on entry 0 only.
     */
    private boolean checkParameter() {
        String name = getView().getProductName();

        if (TextUtils.isEmpty(name)){
            ToastUtil.showMessage("请输入商品名称");
            return false;
        }
        // Length is counted in UTF-16 units, so 30 Chinese characters are within the limit.
        if (name.length()>30){
            ToastUtil.showMessage("商品自定义名称限制为1-30个汉字");
            return false;
        }
        if (mChooseClassficationBean==null||TextUtils.isEmpty(mChooseClassficationBean.getID())){
            ToastUtil.showMessage("请选择分类");
            return false;
        }
        if (TextUtils.isEmpty(getView().getTraceCode())){
            ToastUtil.showMessage("请输入或扫描追溯码");
            return false;
        }
        if (TextUtils.isEmpty(getView().getRegisteredName())){
            ToastUtil.showMessage("登记证名称不能为空");
            return false;
        }
        if (TextUtils.isEmpty(getView().getPesticideRegistrationName())){
            ToastUtil.showMessage("请输入农药登记名称");
            return false;
        }
        if (TextUtils.isEmpty(getView().getRegisteredCategory())){
            ToastUtil.showMessage("农药类别不能为空");
            return false;
        }
        if (TextUtils.isEmpty(getView().getRegistrationCardHolder())){
            ToastUtil.showMessage("登记证持有人不能是空");
            return false;
        }
        if (TextUtils.isEmpty(getView().getRegistrationCardValidityPeriod())){
            ToastUtil.showMessage("登记证有效期不能是空");
            return false;
        }
        // The product validity period is checked only when the record is not type 2.
        if (mProductStandardBean==null || mProductStandardBean.getType()!=2){
            if (!TextUtils.isEmpty(getView().getValidityPeriod())){
                int validityPeriod;
                try {
                    // Integer.valueOf rejects values that are not whole numbers, for example
                    // "12.5" or " 12".
                    validityPeriod=Integer.valueOf(getView().getValidityPeriod());
                } catch (Exception e){
                    ToastUtil.showMessage("产品有效期只能输入数字");
                    return false;
                }
                if (validityPeriod<0){
                    ToastUtil.showMessage("产品有效期必须大于0");
                    return false;
                }
            }
        }
        if (TextUtils.isEmpty(getView().getCapacity())){
            ToastUtil.showMessage("请输入商品容量");
            return false;
        }
        // Both unit checks assume index 0 is the base unit, whose prices become the top-level
        // price fields.
        if (mUnitList.size()==0){
            ToastUtil.showMessage("请选择单位");
            return false;
        }
        // Any one of the three base prices being null blocks the save; extra units are not
        // checked.
        if (mUnitList.get(0).getPurchasePrice()==null||mUnitList.get(0).getRetailPrice()==null||mUnitList.get(0).getWholesalePrice()==null){
            ToastUtil.showMessage("请填写单位");
            return false;
        }
        return true;
    }

    /**
     * Splits each image list into URLs that are already uploaded and local files, uploads the
     * local files in one batch, then rebuilds comma-separated URL strings for updateData. Which of
     * four branches runs depends on which lists still have local files.
     */
    private void uploadPics() {
        getView().showLoading(R.string.jxc_dialog_common_waiting);

        // The upload batch holds local product images first and then local specification images;
        // the first branch relies on that order to split the returned URLs.
        ArrayList<String> mergeList=new ArrayList<>();
        String commodityPicURL="";
        String specPicURL="";
        ArrayList<String> CmPicList=new ArrayList<>();
        ArrayList<String> SpecPicList=new ArrayList<>();
        // The uploads work on copies, so removing entries from them leaves the presenter's lists
        // unchanged.
        CmPicList.addAll(mCommodityPics);
        SpecPicList.addAll(mCommoditySpecPics);

        // Each remote URL is added to the result string with a trailing comma and removed from the
        // copy, so only local paths stay in the copy.
        Iterator<String> CmPicIterator = CmPicList.iterator();
        while (CmPicIterator.hasNext()){
            String cmPic = CmPicIterator.next();
            if (cmPic.startsWith("http")){
                commodityPicURL+=cmPic+",";
                CmPicIterator.remove();
                continue;
            }
        }
        Iterator<String> SpecPicIterator = SpecPicList.iterator();
        while (SpecPicIterator.hasNext()){
            String SpecPic = SpecPicIterator.next();
            if (SpecPic.startsWith("http")){
                specPicURL+=SpecPic+",";
                SpecPicIterator.remove();
                continue;
            }
        }
        // Built after the filtering, so it holds only local files.
        mergeList.addAll(CmPicList);
        mergeList.addAll(SpecPicList);
        // Effectively final copies are needed because the anonymous callbacks below capture these
        // strings.
        String finalSpecPicURL = specPicURL;
        String finalCommodityPicURL = commodityPicURL;
        // Both lists still have local files, so they go up in one batch.
        if (CmPicList.size()>0&&SpecPicList.size()>0){
            /**
             * 都是本地图片上传  或者  混合图片上传
             */
            new CompressPic(AppUtils.getAppContext(), mergeList, "ProductsCollect", new CompressPicInterface() {
                @Override
                public void returnCompressUploaddata(String downLoadId) {
                    // The compressor reports a bad image with this literal marker and not with
                    // JSON.
                    if (downLoadId.equals("存在错误图片")) {
                        ToastUtil.showMessage("上传失败,存在错误图片");
                        getView().dismissLoading();
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(downLoadId);
                        String code = json.getString("code");
                        if (code.equals("0")) {
                            String mergeurl = finalCommodityPicURL;
                            String mergespecUrl = finalSpecPicURL;
                            JSONArray urlList = json.getJSONArray("urlList");
                            // Returned URLs are matched to lists by position. For example, with 2
                            // local product images and 1 local spec image, urlList indexes 0 and 1
                            // go to the product string and index 2 goes to the spec string.
                            if (urlList.length()>=2){
                                for (int i=0;i<urlList.length();i++){
                                    if (i<CmPicList.size()){
                                        mergeurl += urlList.getString(i) + ",";
                                    }else {
                                        mergespecUrl+=urlList.getString(i)+",";
                                    }
                                }
                            }
                            // Each combined string ends with a comma, which substring removes
                            // before submitting; if either string is empty, no request is sent.
                            if (!TextUtils.isEmpty(mergeurl)&&!TextUtils.isEmpty(mergespecUrl)){
                                updateData(mergeurl.substring(0,mergeurl.length()-1),mergespecUrl.substring(0,mergespecUrl.length()-1));
                            }else {
                                ToastUtil.showMessage("上传失败,存在错误图片");
                                getView().dismissLoading();
                                return;
                            }
                        }else {
                            getView().dismissLoading();
                            return;
                        }
                    }catch (JSONException e){
                        getView().dismissLoading();
                        e.printStackTrace();
                        ToastUtil.showMessage("上传图片失败");
                        return;
                    }
                }
            },false);
        }else if (CmPicList.size()==0&&SpecPicList.size()==0){
            /**
             * 都是网络图片，不需要上传
             */
            if (!TextUtils.isEmpty(commodityPicURL)){
                // Nothing is uploaded in this branch; only the trailing commas are removed, and an
                // empty list stays as "".
                commodityPicURL=commodityPicURL.substring(0,commodityPicURL.length()-1);
            }
            if (!TextUtils.isEmpty(specPicURL)){
                specPicURL=specPicURL.substring(0,specPicURL.length()-1);
            }
            // Submits right away. If both lists are empty, both image fields are sent as "".
            updateData(commodityPicURL,specPicURL);
        }else if (CmPicList.size()>0&&SpecPicList.size()==0){
            /**
             *  商品图片有本地图片，商品规格图片都是网络图片
             */
            new CompressPic(AppUtils.getAppContext(), mergeList, "ProductsCollect", new CompressPicInterface() {
                @Override
                public void returnCompressUploaddata(String downLoadId) {
                    // Only product images are uploaded here, so every returned URL is added to the
                    // product string.
                    if (downLoadId.equals("存在错误图片")) {
                        ToastUtil.showMessage("上传失败,存在错误图片");
                        getView().dismissLoading();
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(downLoadId);
                        String code = json.getString("code");
                        if (code.equals("0")) {
                            String mergeurl = finalCommodityPicURL;
                            JSONArray urlList = json.getJSONArray("urlList");
                            for (int i=0;i<urlList.length();i++){
                                mergeurl += urlList.getString(i).toString() + ",";
                            }
                            // Empty means no remote product URLs existed and no URLs came back.
                            if (TextUtils.isEmpty(mergeurl)){
                                getView().dismissLoading();
                                ToastUtil.showMessage("上传失败,存在错误图片");
                                return;
                            }
                            // The specification string is only remote URLs; trimming its last
                            // comma is skipped when it is empty.
                            String specUrl = finalSpecPicURL;
                            if (!TextUtils.isEmpty(specUrl)){
                                specUrl=specUrl.substring(0,specUrl.length()-1);
                            }
                            updateData(mergeurl.substring(0,mergeurl.length()-1),specUrl);
                        }else {
                            getView().dismissLoading();
                            return;
                        }
                    }catch (JSONException e){
                        getView().dismissLoading();
                        e.printStackTrace();
                        ToastUtil.showMessage("上传图片失败");
                        return;
                    }
                }
            },false);
        }else {
            /**
             * 商品图片都是网络图片，商品规格图片有本地图片
             */
            new CompressPic(AppUtils.getAppContext(), mergeList, "ProductsCollect", new CompressPicInterface() {
                @Override
                public void returnCompressUploaddata(String downLoadId) {
                    if (downLoadId.equals("存在错误图片")) {
                        ToastUtil.showMessage("上传失败,存在错误图片");
                        getView().dismissLoading();
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(downLoadId);
                        String code = json.getString("code");
                        if (code.equals("0")) {
                            // Only specification images are uploaded here, so every returned URL
                            // is added to the specification string.
                            String mergeurl = finalSpecPicURL;
                            JSONArray urlList = json.getJSONArray("urlList");
                            for (int i=0;i<urlList.length();i++){
                                mergeurl+=urlList.getString(i)+",";
                            }
                            if (TextUtils.isEmpty(mergeurl)){
                                ToastUtil.showMessage("上传失败,存在错误图片");
                                getView().dismissLoading();
                                return;
                            }
                            // The product string is only remote URLs and may be empty; it is
                            // trimmed the same way.
                            String commodityUrl = finalCommodityPicURL;
                            if (!TextUtils.isEmpty(commodityUrl)){
                                commodityUrl=commodityUrl.substring(0,commodityUrl.length()-1);
                            }
                            updateData(commodityUrl,mergeurl.substring(0,mergeurl.length()-1));
                        }else {
                            getView().dismissLoading();
                            return;
                        }
                    }catch (JSONException e){
                        getView().dismissLoading();
                        e.printStackTrace();
                        ToastUtil.showMessage("上传图片失败");
                        return;
                    }
                }
            },false);
        }
    }

    /**
     * Builds the request from the current view values and the shared unit and category state, then
     * sends an edit or an add depending on the mode. It is only reached after checkParameter, so
     * the category and unit entry 0 are present.
     */
    private void updateData(String CommodityPics, String CommoditySpecPics) {
        RequestParams p=new RequestParams();
        p.put("TraceCode", getView().getTraceCode());
        p.put("CustomerName", getView().getProductName()); //商品自定义名称 必填
        p.put("ProductCategoryID", mChooseClassficationBean.getID()); //商品分类ID 必填
        p.put("RegistrationNum", getView().getPrcNumber()); //登记证号
        p.put("StandardName", getView().getRegisteredName()); // 登记证名称
        p.put("Name", getView().getPesticideRegistrationName()); //农药登记名称 必填
        p.put("Category", getView().getRegisteredCategory()); // 登记类别
        p.put("Producter", getView().getRegistrationCardHolder()); //登记证持有人必填
        p.put("ValidityDate", getView().getRegistrationCardValidityPeriod()); //登记证有效期
        p.put("Toxicity", getView().getToxicity()); //毒性
        // An empty restricted-use value is sent as "否"; getRestrictedPesticide must not return
        // null.
        p.put("IsRestrictive", getView().getRestrictedPesticide().equals("")?"否":getView().getRestrictedPesticide()); //是否限制使用农药
        p.put("ValidityTime", getView().getValidityPeriod()); // 产品有效期
        p.put("LicenseNumber", getView().getProductionLicenseNumber()); //生产许可证编码
        p.put("ManufacturingEnterprise", getView().getManufacturer()); //生产企业

        p.put("Specification", getView().getCapacity());  //容量 必填
        // All top-level unit and price fields come from entry 0, the base unit.
        p.put("PackingUnit", mUnitList.get(0).getUnit()); //包装单位
        p.put("SpecificationUnit", mUnitList.get(0).getMeasurementUnit()); //计量单位
        p.put("PurchasePrice", mUnitList.get(0).getPurchasePrice());   //进价 必填
        p.put("WholesalePrice", mUnitList.get(0).getWholesalePrice());  //批发价 必填
        p.put("SalesPrice", mUnitList.get(0).getRetailPrice());  //销售价 必填

        //其他单位
        String productPackagingList = getProductPackagingList(mUnitList);
        // Sent as a JSON array string, and as "[]" when there are no extra units.
        p.put("ProductPackagingList", productPackagingList);

        //图片
        p.put("ProductImage", CommodityPics.replace("https://image.example:6014/",""));
        p.put("SpecificationImage", CommoditySpecPics.replace("https://image.example:6014/",""));

        // Only edit sends the ID; in detail mode no request is sent, and the loading dialog stays
        // open.
        if (mPageOperationMode==PAGE_OPERATION_MODE_EDIT){
            p.put("ID", mId);
            mCommodityManageModle.editPesticidesProduct(p,new ResultBeanCallback(getView()) {
                @Override
                public void onResultSuccess(ResultBean result) {
                    super.onResultSuccess(result);
                    // A successful edit shows the server message and closes the page, while a
                    // successful add calls addFinish instead.
                    if (result.isSuccess()){
                        getView().showToast(result.getMsg());
                        getView().finishPage();
                    }
                }
            });
        }else if (mPageOperationMode==PAGE_OPERATION_MODE_ADD){
//            保存
            mCommodityManageModle.addPesticidesProduct(p, new ResultBeanCallback(getView()) {
                @Override
                public void onResultSuccess(ResultBean result) {
                    super.onResultSuccess(result);
                    // The shared callback was given the view, so failed results are left to it.
                    if (result.isSuccess()){
                        getView().showToast(result.getMsg());
                        getView().addFinish();
                    }
                }
            });
        }
    }

    /**
     * Serializes every unit after index 0 into packaging beans, for example 3 units give a 2-item
     * array; the base unit is sent through the top-level fields.
     */
    private String getProductPackagingList(List<ChooseUnitBean> units) {
        // Returned as is when there is only the base unit or none.
        String productPackagingList="[]";
        if (units.size()>1){
            ArrayList<AddCommodityBottomBean> mCommoditySpecList=new ArrayList<>();
            // Starts at 1 to skip the base unit; each entry keeps its ID, so packaging that
            // already exists on the server can be matched on edit.
            for (int i=1;i<units.size();i++){
                AddCommodityBottomBean bean=new AddCommodityBottomBean();
                bean.setWholesalePrice(units.get(i).getWholesalePrice());
                bean.setName(units.get(i).getUnit());
                bean.setCapacity(units.get(i).getConversionRelationship());
                bean.setSalesPrice(units.get(i).getRetailPrice());
                bean.setPurchasePrice(units.get(i).getPurchasePrice());
                bean.setID(units.get(i).getID());
                mCommoditySpecList.add(bean);
            }
            // GsonUtil turns the list into the JSON text sent as ProductPackagingList.
            productPackagingList = GsonUtil.GsonString(mCommoditySpecList);
        }
        return productPackagingList;
    }

    /**
     * greenrobot EventBus calls methods named onEvent for each posted ChooseClassficationBean,
     * which is how a category chosen elsewhere reaches this presenter.
     */
    public void onEvent(ChooseClassficationBean mClassificationName) {
        // An event with an empty name is ignored, so the current category is kept.
        if (!TextUtils.isEmpty(mClassificationName.getName())){
            mChooseClassficationBean=mClassificationName;
            getView().setClassificationName(mClassificationName.getName());
        }
    }

    /**
     * Must be called for each instance; otherwise EventBus keeps delivering category events to a
     * dead presenter.
     */
    @Override
    public void destroy() {
        // The parent's cleanup runs first, and then the EventBus subscription is removed.
        super.destroy();
        // Pairs with the EventBus call made in the constructor.
        EventBus.getDefault().unregister(this);
    }
}
