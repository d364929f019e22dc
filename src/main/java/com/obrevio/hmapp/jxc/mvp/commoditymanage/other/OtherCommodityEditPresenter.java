/*
 * Backs a commodity screen in add, edit or detail mode: in edit or detail mode with an id, it
 * loads the commodity once the view attaches and turns the reply into presenter state (category,
 * unit list, photo lists). save() checks the input, uploads only the photos that are not yet
 * hosted, joins hosted and new URLs into comma-separated strings, and sends an add or edit
 * request. The category arrives separately through EventBus onEvent. The constructor registers for
 * events and destroy() unregisters, so these two calls must be paired.
 */
package com.obrevio.hmapp.jxc.mvp.commoditymanage.other;

import android.os.Bundle;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.AddCommodityBottomBean;
import com.obrevio.hmapp.jxc.entity.ChooseClassficationCommomBean;
import com.obrevio.hmapp.jxc.entity.ChooseUnitBean;
import com.obrevio.hmapp.jxc.entity.CommodityDetailBean;
import com.obrevio.hmapp.jxc.mvp.commoditymanage.CommodityManageModle;
import com.obrevio.hmapp.jxc.upload.CompressPic;
import com.obrevio.hmapp.jxc.upload.CompressPicInterface;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.AppUtils;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherCommodityEditPresenter extends OtherCommodityEditContract.Presenter {

    //页面模式：1新增，2编辑，3详情
    public static final int PAGE_OPERATION_MODE_ADD = 1;
    public static final int PAGE_OPERATION_MODE_EDIT = 2;
    public static final int PAGE_OPERATION_MODE_DETAIL = 3;

    /**
     * Decides whether detail is fetched on attach and whether updateData calls edit or add; a mode
     * of 3 or any other value fetches as shown but sends no save request.
     */
    private int mPageOperationMode;
    /**
     * Server id of the commodity; detail loading needs it non-null, and edit mode sends it as
     * "ID".
     */
    private String mId;
    /**
     * Index 0 holds the base unit (packing unit, measurement unit and base prices); later entries
     * are packaging units with a conversion ratio. updateData reads index 0 and
     * getProductPackagingList serializes entries from index 1 on.
     */
    private ArrayList<ChooseUnitBean> mUnitList = new ArrayList<>();
    /**
     * Entries starting with "http" count as already uploaded; any other entry is treated as a
     * local path and uploaded on save. getCommodityPics hands out this same list instance.
     */
    private ArrayList<String> mCommodityPics = new ArrayList<>();
    private ArrayList<String> mCommoditySpecPics = new ArrayList<>();
    /**
     * Null until detail is parsed or a category event arrives; checkParameter rejects null or an
     * empty ID before updateData dereferences it.
     */
    private ChooseClassficationCommomBean mChooseClassficationCommomBean;
    private final CommodityManageModle mCommodityManageModle;

    public OtherCommodityEditPresenter(int operationMode, String id) {
        super();
        mPageOperationMode = operationMode;
        mId = id;
        // Needed before the category chooser posts its event, otherwise onEvent is never called;
        // destroy() does the matching unregister.
        EventBus.getDefault().register(this);
        mCommodityManageModle = new CommodityManageModle();
    }

    @Override
    public void onViewAttched(OtherCommodityEditContract.View view, Bundle savedInstanceState) {
        super.onViewAttched(view, savedInstanceState);
        // Both a non-null id and mode 2 or 3 are required; add mode starts with empty lists and no
        // category.
        if (mId != null && (mPageOperationMode == PAGE_OPERATION_MODE_DETAIL || mPageOperationMode == PAGE_OPERATION_MODE_EDIT)) {
            getCommodityDetailData();
        }
    }

    /**
     * 获取商品详情
     */
    private void getCommodityDetailData() {
        // The success body runs only when result.isSuccess(); the view receives the raw bean
        // first, then parseData fills the presenter's own state from it.
        mCommodityManageModle.getCommodityDetail(mId, new ResultBeanCallback(CommodityDetailBean.class, getView()) {
            @Override
            public void onResultSuccess(ResultBean result) {
                super.onResultSuccess(result);
                if (result.isSuccess()) {
                    CommodityDetailBean data = (CommodityDetailBean) result.getData();
                    getView().setDetailData(data);
                    parseData(data);
                }
            }
        });
    }

    /**
     * 解析数据
     * @param data
     */
    private void parseData(CommodityDetailBean data) {
        //分类
        mChooseClassficationCommomBean = new ChooseClassficationCommomBean();
        // Only the ID is set here, not the name; this is enough to pass checkParameter and fill
        // ProductCategoryID on save.
        mChooseClassficationCommomBean.setID(String.valueOf(data.getProduct().getProductCategoryID()));
        //设置单位list
        ChooseUnitBean chooseUnitBean = new ChooseUnitBean();
        chooseUnitBean.setUnit(data.getProduct().getPackingUnit());
        chooseUnitBean.setMeasurementUnit(data.getProduct().getSpecificationUnit());
        chooseUnitBean.setPurchasePrice(data.getProduct().getPurchasePrice());
        chooseUnitBean.setWholesalePrice(data.getProduct().getWholesalePrice());
        chooseUnitBean.setRetailPrice(data.getProduct().getSalesPrice());
        // The base unit gets an empty ID, while packaging units below keep their server IDs so
        // edits can refer back to them.
        chooseUnitBean.setID("");
        // parseData appends rather than clears, so the base unit lands at index 0 only because the
        // list starts empty.
        mUnitList.add(chooseUnitBean);

        List<CommodityDetailBean.Packaging> packagingList = data.getPackaging();
        // getPackaging() must be non-null here; each packaging entry becomes one extra unit after
        // the base unit.
        for (int i = 0; i < packagingList.size(); i++) {
            ChooseUnitBean otherUnit = new ChooseUnitBean();
            otherUnit.setUnit(packagingList.get(i).getName());
            // The packaging capacity is stored as the conversion relationship and written back as
            // "Capacity" by getProductPackagingList.
            otherUnit.setConversionRelationship(packagingList.get(i).getCapacity());
            otherUnit.setPurchasePrice(packagingList.get(i).getPurchasePrice());
            otherUnit.setWholesalePrice(packagingList.get(i).getWholesalePrice());
            otherUnit.setRetailPrice(packagingList.get(i).getSalesPrice());
            otherUnit.setCanModify(packagingList.get(i).getCanModify());
            otherUnit.setID(packagingList.get(i).getID());
            mUnitList.add(otherUnit);
        }
        //数据转换,商品照片
        if (!TextUtils.isEmpty(data.getProduct().getProductImage()) && data.getProduct().getProductImage().contains(",")) {
            String[] split = data.getProduct().getProductImage().split(",");
            for (int i = 0; i < split.length; i++) {
                // Adding the host prefix makes the entry start with "http", so uploadPics keeps it
                // as already hosted instead of uploading it again; updateData strips the prefix
                // before sending.
                mCommodityPics.add("https://image.shop.example:6014/" + split[i]);
            }
        } else if (!TextUtils.isEmpty(data.getProduct().getProductImage())) {
            mCommodityPics.add("https://image.shop.example:6014/" + data.getProduct().getProductImage());
        }

        //数据转换,商品规格照片
        if (!TextUtils.isEmpty(data.getProduct().getSpecificationImage()) && data.getProduct().getSpecificationImage().contains(",")) {
            String[] split = data.getProduct().getSpecificationImage().split(",");
            for (int i = 0; i < split.length; i++) {
                mCommoditySpecPics.add("https://image.shop.example:6014/" + split[i]);
            }
        } else if (!TextUtils.isEmpty(data.getProduct().getSpecificationImage())) {
            mCommoditySpecPics.add("https://image.shop.example:6014/" + data.getProduct().getSpecificationImage());
        }

        // Called after all three lists are filled so the adapters show the loaded units and
        // photos.
        getView().setAdapter(true);
    }

    @Override
    public int getPageOperationMode() {
        return mPageOperationMode;
    }

    @Override
    public void setPageOperationMode(int pageOperationMode) {
        mPageOperationMode = pageOperationMode;
    }

    @Override
    public void setUnit(List<ChooseUnitBean> unitList) {
        // Clears and refills rather than replacing, so anyone holding the list from getUnit sees
        // the new contents.
        mUnitList.clear();
        mUnitList.addAll(unitList);
    }

    @Override
    public ArrayList<ChooseUnitBean> getUnit() {
        // Returns the live list, not a copy; changes made by the caller affect what save sends.
        return mUnitList;
    }

    @Override
    public void setCommodityPics(ArrayList<String> pics) {
        mCommodityPics.clear();
        mCommodityPics.addAll(pics);
    }

    @Override
    public ArrayList<String> getCommodityPics() {
        return mCommodityPics;
    }

    @Override
    public void setCommoditySpecPics(ArrayList<String> pics) {
        mCommoditySpecPics.clear();
        mCommoditySpecPics.addAll(pics);
    }

    @Override
    public ArrayList<String> getCommoditySpecPics() {
        return mCommoditySpecPics;
    }

    @Override
    public void save() {
        //数据校验成功就上传图片
        boolean checkSucess = checkParameter();
        // When validation passes, the upload runs, and each of its success paths ends in
        // updateData, which sends the request.
        if (checkSucess) {
            uploadPics();
        }
    }

    /**
     * 入参校验
     * @return
     */
    private boolean checkParameter() {
        //1.商品名称为空时
        if (TextUtils.isEmpty(getView().getProductName())) {
            // Checks run in order and return at the first failure, so at most one toast is shown
            // per save attempt.
            ToastUtil.showMessage("请输入商品名称");
            return false;
          //2.分类为空时
        } else if (mChooseClassficationCommomBean == null ||
                !(!TextUtils.isEmpty(mChooseClassficationCommomBean.getID()))) {
            // The double negation reduces to "category ID is empty".
            ToastUtil.showMessage("请选择分类");
            return false;
         //3.商品容量为空
        } else if (TextUtils.isEmpty(getView().getCapacity())) {
            ToastUtil.showMessage("请输入商品容量");
            return false;
          //4.单位为空
        } else if (mUnitList.size() == 0) {
            // This check guarantees that updateData's mUnitList.get(0) has an element.
            ToastUtil.showMessage("请选择单位");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 上传图片
     */
    private void uploadPics() {
        // Each upload failure branch below dismisses this dialog; the updateData path does not
        // dismiss it in this class.
        getView().showLoading(R.string.jxc_dialog_common_waiting);
        // 创建对象
        ArrayList<String> mPicDataList = new ArrayList<>();
        String ProductImage = "";
        String SpecificationImage = "";
        //创建两个集合判断
        ArrayList<String> mCommodityPics = new ArrayList<>();
        ArrayList<String> mCommoditySpecPics = new ArrayList<>();
        mCommodityPics.addAll(this.mCommodityPics);
        mCommoditySpecPics.addAll(this.mCommoditySpecPics);
        Iterator<String> iterator = mCommodityPics.iterator();
        while (iterator.hasNext()) {
            String commodityPic = iterator.next();
            if (commodityPic.startsWith("http")) {
                iterator.remove();
                ProductImage = ProductImage + commodityPic + ",";
            }
        }
        Iterator<String> iterator1 = mCommoditySpecPics.iterator();
        while (iterator1.hasNext()) {
            String commoditySpecPic = iterator1.next();
            if (commoditySpecPic.startsWith("http")) {
                iterator1.remove();
                SpecificationImage = SpecificationImage + commoditySpecPic + ",";
            }
        }

        //添加两个集合里面的url
        mPicDataList.addAll(mCommodityPics);
        mPicDataList.addAll(mCommoditySpecPics);
        //list集合两个都是0的时候
        if (mCommodityPics.size() == 0 && mCommoditySpecPics.size() == 0) {
            if (!TextUtils.isEmpty(ProductImage)) {
                ProductImage = ProductImage.substring(0, ProductImage.length() - 1);
            }
            if (!TextUtils.isEmpty(SpecificationImage)) {
                SpecificationImage = SpecificationImage.substring(0, SpecificationImage.length() - 1);
            }
            updateData(ProductImage, SpecificationImage);
            //只有list集合1不为0的
        } else if (mCommodityPics.size() > 0 && mCommoditySpecPics.size() == 0) {
            //只有商品照片有新上传的图片
            String finalProductImage = ProductImage;
            // The strings are copied into locals so the anonymous callback can capture them.
            String finalSpecificationImage = SpecificationImage;
            // The result arrives as a string in returnCompressUploaddata: either the error marker
            // checked below or JSON with "code" and "urlList".
            new CompressPic(AppUtils.getAppContext(), mPicDataList, "ProductsCollect", new CompressPicInterface() {
                @Override
                public void returnCompressUploaddata(String str) {
                    // This exact string marks a failed image; a toast is shown and the loading
                    // dialog dismissed.
                    if (str.equals("存在错误图片")) {
                        ToastUtil.showMessage("上传失败,存在错误图片");
                        getView().dismissLoading();
                    } else {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(str);
                            String code = json.getString("code");
                            // Only code "0" counts as success; any other code just dismisses the
                            // loading dialog, with no toast.
                            if (code.equals("0")) {
                                String finalProductImage1 = finalProductImage;
                                JSONArray urlList = json.getJSONArray("urlList");
                                for (int i = 0; i < urlList.length(); i++) {
                                    // Each returned URL is appended with a trailing comma after
                                    // the product images that were already hosted.
                                    finalProductImage1 = finalProductImage1 + urlList.getString(i).toString() + ",";
                                }
                                if (!TextUtils.isEmpty(finalProductImage1)) {
                                    String finalSpecificationImageTemp = finalSpecificationImage;
                                    if (!TextUtils.isEmpty(finalSpecificationImageTemp)) {
                                        // In this branch every spec image is already hosted, so
                                        // only its trailing comma is trimmed; an empty string is
                                        // sent as is.
                                        finalSpecificationImageTemp = finalSpecificationImageTemp.substring(0, finalSpecificationImageTemp.length() - 1);
                                    }
                                    updateData(finalProductImage1.substring(0, finalProductImage1.length() - 1),
                                            finalSpecificationImageTemp);
                                } else {
                                    ToastUtil.showMessage("上传失败,存在错误图片");
                                    getView().dismissLoading();
                                }
                            } else {
                                getView().dismissLoading();
                            }
                        } catch (JSONException e) {
                            getView().dismissLoading();
                            e.printStackTrace();
                            ToastUtil.showMessage("上传图片失败");
                        }
                    }
                }
            }, false);
              //两个集合都不是0
        } else if (mCommodityPics.size() > 0 && mCommoditySpecPics.size() > 0) {
            String finalProductImage = ProductImage;
            String finalSpecificationImage = SpecificationImage;
            new CompressPic(AppUtils.getAppContext(), mPicDataList, "ProductsCollect", new CompressPicInterface() {
                @Override
                public void returnCompressUploaddata(String str) {
                    if (str.equals("存在错误图片")) {
                        ToastUtil.showMessage("上传失败,存在错误图片");
                        getView().dismissLoading();
                    } else {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(str);
                            String code = json.getString("code");
                            if (code.equals("0")) {
                                String finalProductImage1 = finalProductImage;
                                String finalSpecificationImage1 = finalSpecificationImage;
                                JSONArray urlList = json.getJSONArray("urlList");
                                // 返回的地址少于两个时不拼接
                                for (int i = 0; urlList.length() >= 2 && i < urlList.length(); i++) {
                                    // The first mCommodityPics.size() URLs belong to the product
                                    // and the rest to the spec; for example, 2 product paths and 1
                                    // spec path with [u0, u1, u2] give product u0,u1 and spec u2.
                                    if (i < mCommodityPics.size()) {
                                        finalProductImage1 = finalProductImage1 + urlList.getString(i).toString() + ",";
                                    } else {
                                        finalSpecificationImage1 = finalSpecificationImage1 + urlList.getString(i).toString() + ",";
                                    }
                                }

                                // Both strings must be non-empty here; otherwise the save is
                                // reported as an image failure and no request is sent.
                                if (!TextUtils.isEmpty(finalProductImage1) && !TextUtils.isEmpty(finalSpecificationImage1)) {
                                    updateData(finalProductImage1.substring(0, finalProductImage1.length() - 1), finalSpecificationImage1.substring(0, finalSpecificationImage1.length() - 1));
                                } else {
                                    ToastUtil.showMessage("上传失败,存在错误图片");
                                    getView().dismissLoading();
                                }

                            } else {
                                getView().dismissLoading();
                            }
                        } catch (JSONException e) {
                            getView().dismissLoading();
                            e.printStackTrace();
                            ToastUtil.showMessage("上传图片失败");
                        }
                    }
                }
            }, false);
         //只有商品规格照片不为0
        } else {
            String finalSpecificationImage = SpecificationImage;
            String finalProductImage = ProductImage;
            new CompressPic(AppUtils.getAppContext(), mPicDataList, "ProductsCollect", new CompressPicInterface() {
                @Override
                public void returnCompressUploaddata(String str) {
                    if (str.equals("存在错误图片")) {
                        ToastUtil.showMessage("上传失败,存在错误图片");
                        getView().dismissLoading();
                    } else {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(str);
                            String code = json.getString("code");
                            if (code.equals("0")) {
                                String finalSpecificationImage1 = finalSpecificationImage;
                                String finalProductImage1 = finalProductImage;
                                JSONArray urlList = json.getJSONArray("urlList");
                                // Only spec photos were uploaded in this branch, so every returned
                                // URL goes to the spec string.
                                for (int i = 0; i < urlList.length(); i++) {
                                    finalSpecificationImage1 = finalSpecificationImage1 + urlList.getString(i).toString() + ",";
                                }
                                if (!TextUtils.isEmpty(finalSpecificationImage1)) {
                                    String finalProductImageTemp = finalProductImage1;
                                    // The product string may be empty when it has no hosted
                                    // images; its trailing comma is trimmed only if it exists.
                                    if (!TextUtils.isEmpty(finalProductImageTemp)) {
                                        finalProductImageTemp = finalProductImageTemp.substring(0, finalProductImageTemp.length() - 1);
                                    }
                                    updateData(finalProductImageTemp, finalSpecificationImage1.substring(0, finalSpecificationImage1.length() - 1));
                                } else {
                                    ToastUtil.showMessage("上传失败,存在错误图片");
                                    getView().dismissLoading();
                                }
                            } else {
                                getView().dismissLoading();
                            }
                        } catch (JSONException e) {
                            getView().dismissLoading();
                            e.printStackTrace();
                            ToastUtil.showMessage("上传图片失败");
                        }
                    }
                }
            }, false);
        }
    }

    /**
     * 更新数据
     * @param productImage
     * @param SpecificationImage
     */
    private void updateData(String productImage, String SpecificationImage) {
        RequestParams params = new RequestParams();
        // The request mixes view fields with presenter state: the category, the base unit at index
        // 0 and the packaging list.
        params.put("CustomerName", getView().getProductName());
        params.put("Producers", getView().getManufacturer());
        params.put("IsRestrictive", getView().getRestrictedPesticide());
        params.put("ProductOriginalCode", getView().getCommodityCode());
        params.put("ProductCategoryID", mChooseClassficationCommomBean.getID());
        params.put("Specification", getView().getCapacity());
        params.put("PackingUnit", mUnitList.get(0).getUnit());
        params.put("SpecificationUnit", mUnitList.get(0).getMeasurementUnit());
        params.put("PurchasePrice", mUnitList.get(0).getPurchasePrice());
        params.put("WholesalePrice", mUnitList.get(0).getWholesalePrice());
        params.put("SalesPrice", mUnitList.get(0).getRetailPrice());
        // The packaging units are sent as a JSON array string, not as nested params.
        params.put("ProductPackagingList", getProductPackagingList(mUnitList));
        // Stripping the host prefix sends relative paths for images that were loaded from detail;
        // returned URLs without this prefix pass through unchanged.
        params.put("ProductImage", productImage.replace("https://image.shop.example:6014/",""));
        params.put("SpecificationImage", SpecificationImage.replace("https://image.shop.example:6014/",""));

        // Edit adds "ID" and calls the edit endpoint; add mode omits it. On success, edit closes
        // the page with finishPage while add uses addFinish.
        if (mPageOperationMode == PAGE_OPERATION_MODE_EDIT) {
            params.put("ID", mId);
            //网络请求更新数据
            mCommodityManageModle.editOtherProduct(params, new ResultBeanCallback(getView()){
                @Override
                public void onResultSuccess(ResultBean result) {
                    super.onResultSuccess(result);
                    if(result.isSuccess()){
                        getView().showToast(result.getMsg());
                        getView().finishPage();
                    }
                }
            });
        } else if (mPageOperationMode == PAGE_OPERATION_MODE_ADD) {
            mCommodityManageModle.addOtherProduct(params, new ResultBeanCallback(getView()){
                @Override
                public void onResultSuccess(ResultBean result) {
                    super.onResultSuccess(result);
                    if(result.isSuccess()){
                        getView().showToast(result.getMsg());
                        getView().addFinish();
                    }
                }
            });

        }
    }

    /**
     * 获取ProductPackagingList信息
     * @param unitList
     * @return
     */
    private String getProductPackagingList(List<ChooseUnitBean> unitList) {
        // "[]" is sent when the list holds only the base unit.
        String productPackagingList = "[]";
        if (unitList.size() > 1) {
            ArrayList<AddCommodityBottomBean> list = new ArrayList<>();
            // Starts at 1 to skip the base unit, which is sent as top-level fields in updateData.
            for (int i = 1; i < unitList.size(); i++) {
                AddCommodityBottomBean addCommodityBottomBean = new AddCommodityBottomBean();
                addCommodityBottomBean.setWholesalePrice(unitList.get(i).getWholesalePrice());
                addCommodityBottomBean.setName(unitList.get(i).getUnit());
                addCommodityBottomBean.setCapacity(unitList.get(i).getConversionRelationship());
                addCommodityBottomBean.setSalesPrice(unitList.get(i).getRetailPrice());
                addCommodityBottomBean.setPurchasePrice(unitList.get(i).getPurchasePrice());
                // Units loaded from detail carry their server IDs here; the base unit's empty ID
                // is never sent because index 0 is skipped.
                addCommodityBottomBean.setID(unitList.get(i).getID());
                list.add(addCommodityBottomBean);
            }
            productPackagingList = GsonUtil.GsonString(list);
        }
        return productPackagingList;
    }

    /**
     * 事件总线接受数据
     * @param chooseClassficationCommomBean
     */
    public void onEvent(ChooseClassficationCommomBean chooseClassficationCommomBean) {
        // Events whose name is empty are ignored; otherwise the whole bean is kept, including the
        // ID that checkParameter and updateData read.
        if (!TextUtils.isEmpty(chooseClassficationCommomBean.getName())) {
            mChooseClassficationCommomBean = chooseClassficationCommomBean;
            getView().setClassificationName(chooseClassficationCommomBean.getName());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregisters the instance registered in the constructor so events no longer reach this
        // presenter.
        EventBus.getDefault().unregister(this);
    }
}
