/*
 * Drives the add and edit warehouse screen. The constructor stores the id and mode and, when an id
 * is given and the mode is not add, loads the record. The load fills the view and seeds the type,
 * operator and region fields through the same setters the pickers call. save validates those
 * fields and the view's text inputs, packs them into a WarehouseBean, posts add or edit depending
 * on the mode, and closes the page on success.
 */
package com.obrevio.hmapp.jxc.mvp.warehouse.edit;

import cn.fengshouwang.view.addressselectorlibrary.entity.City;
import cn.fengshouwang.view.addressselectorlibrary.entity.County;
import cn.fengshouwang.view.addressselectorlibrary.entity.Province;

import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.entity.WarehouseBean;
import com.obrevio.hmapp.jxc.mvp.warehouse.WarehouseManageModle;

public class JxcWarehouseEditPresenter extends JxcWarehouseEditContract.Presenter {
    private final WarehouseManageModle mWarehouseManageModle;
    /**
     * Warehouse id. It is sent as ID only by the edit request, because add does not read it.
     */
    private String mId;
    private String mOperationType;
    /**
     * Type code; "0", "1" and "2" each get a label in setWarehouseType, and save refuses to run
     * while it is null.
     */
    private String mWarehouseType;
    private ChooseJbrBean mOperator;
    /**
     * Region parts stay null until picked or loaded; save sends "" for any null part.
     */
    private Province mProvince;
    private City mCity;
    private County mCounty;

    public JxcWarehouseEditPresenter(String id, String operationType) {
        this.mId = id;
        this.mOperationType = operationType;
        this.mWarehouseManageModle = new WarehouseManageModle();
        // The detail is fetched only when an id exists and the mode is not add. For example,
        // (null, any mode) and ("12", "OPERATION_TYPE_ADD") both skip it, while ("12", another
        // mode) loads it.
        if (mId != null && !"OPERATION_TYPE_ADD".equals(mOperationType)) {
            getWarehouseDetail();
        }
    }

    @Override
    public void getWarehouseDetail() {
        // The callback is built with WarehouseBean.class, which is why getData() is cast to that
        // type below.
        mWarehouseManageModle.getWarehouseDetail(mId, new ResultBeanCallback(WarehouseBean.class, getView()) {
            @Override
            public void onResultSuccess(ResultBean resultBean) {
                // The base callback's handling runs before the view is filled.
                super.onResultSuccess(resultBean);
                if (resultBean.isSuccess()) {
                    WarehouseBean warehouseDetail = (WarehouseBean) resultBean.getData();
                    mWarehouseType = warehouseDetail.getType();
                    getView().setWarehouseDetail(warehouseDetail);
                    // The operator is rebuilt from the flat detail fields so save can read its id
                    // and mobile as if it had been picked.
                    mOperator = new ChooseJbrBean();
                    mOperator.setID(warehouseDetail.getOperatorId());
                    mOperator.setName(warehouseDetail.getOperatorName());
                    mOperator.setMobile(warehouseDetail.getOperatorPhone());
                    setOperator(mOperator);
                    setWarehouseType(warehouseDetail.getType());
                    // A retail type ("2") hides the edit button; every other type shows it.
                    getView().setEditButtonVisible(!warehouseDetail.getType().equals("2"));
                    // Region objects are rebuilt from the stored ids and names, so save resends
                    // the same ids unless the user picks a new region.
                    mProvince = new Province();
                    mProvince.setID(warehouseDetail.getProvinceId());
                    mProvince.setName(warehouseDetail.getProvinceName());
                    mCity = new City();
                    mCity.setID(warehouseDetail.getCityId());
                    mCity.setName(warehouseDetail.getCityName());
                    mCounty = new County();
                    mCounty.setID(warehouseDetail.getCountyId());
                    mCounty.setName(warehouseDetail.getCountyName());
                    setAddress(mProvince, mCity, mCounty);
                }
            }
        });
    }

    @Override
    public void setWarehouseType(String warehouseType) {
        this.mWarehouseType = warehouseType;
        // An unknown code is still stored but leaves the displayed label unchanged.
        if ("1".equals(mWarehouseType)) {
            getView().setWarehouseTypeText("实体批发库房");
        } else if ("0".equals(mWarehouseType)) {
            getView().setWarehouseTypeText("车库");
        } else if ("2".equals(mWarehouseType)) {
            getView().setWarehouseTypeText("零售仓库");
        }
    }

    @Override
    public void setOperator(ChooseJbrBean operator) {
        this.mOperator = operator;
        // A null operator clears the field, which makes checkParameter fail, while the name and
        // phone already shown stay as they were.
        if (mOperator != null) {
            getView().setOperatorName(operator.getName());
            getView().setOperatorPhone(mOperator.getMobile());
        }
    }

    @Override
    public void setAddress(Province province, City city, County county) {
        this.mProvince = province;
        this.mCity = city;
        this.mCounty = county;
        // Each part must be non-null, but a null name becomes empty. For example, names "A", null
        // and "C" produce "A  C" with two spaces.
        StringBuilder stringBuilder = new StringBuilder()
                .append(mProvince.getName() == null ? "" : mProvince.getName()).append(" ")
                .append(mCity.getName() == null ? "" : mCity.getName()).append(" ")
                .append(mCounty.getName() == null ? "" : mCounty.getName());
        getView().setAddressText(stringBuilder.toString());
    }

    @Override
    public String getOperationType() {
        return mOperationType;
    }

    @Override
    public void setOperationType(String operationType) {
        this.mOperationType = operationType;
    }

    @Override
    public void save() {
        // When validation fails nothing is sent, and checkParameter has already shown the reason.
        if (checkParameter()) {
            WarehouseBean warehouse = new WarehouseBean();
            warehouse.setProvinceId(mProvince != null ? mProvince.getID() : "");
            warehouse.setCityId(mCity != null ? mCity.getID() : "");
            warehouse.setCountyId(mCounty != null ? mCounty.getID() : "");
            warehouse.setCode(getView().getWarehouseCode());
            // mOperator is non-null here because checkParameter rejects a null operator.
            warehouse.setOperatorPhone(mOperator.getMobile());
            warehouse.setName(getView().getWarehouseName());
            warehouse.setRemark(getView().getRemarks());
            warehouse.setAddress(getView().getAddressDetails());
            warehouse.setOperatorId(mOperator.getID());
            warehouse.setType(mWarehouseType);
            warehouse.setId(mId);
            // Only the exact string "OPERATION_TYPE_ADD" posts add; any other mode posts edit with
            // mId as ID.
            if (mOperationType.equals("OPERATION_TYPE_ADD")) {
                // Both request callbacks behave the same way: on success they show a toast and
                // finish the page, otherwise they show the server's msg.
                mWarehouseManageModle.add(warehouse, new ResultBeanCallback(getView()) {
                    @Override
                    public void onResultSuccess(ResultBean resultBean) {
                        super.onResultSuccess(resultBean);
                        if (resultBean.isSuccess()) {
                            getView().showToast("操作成功");
                            getView().finishPage();
                        } else {
                            getView().showToast(resultBean.getMsg());
                        }
                    }
                });
            } else {
                mWarehouseManageModle.edit(warehouse, new ResultBeanCallback(getView()) {
                    @Override
                    public void onResultSuccess(ResultBean resultBean) {
                        super.onResultSuccess(resultBean);
                        if (resultBean.isSuccess()) {
                            getView().showToast("操作成功");
                            getView().finishPage();
                        } else {
                            getView().showToast(resultBean.getMsg());
                        }
                    }
                });
            }
        }
    }

    /**
     * Checks run in the order name, type, operator and stop at the first gap, so only one toast
     * appears. Code, remarks, address and region are not required.
     */
    private boolean checkParameter() {
        boolean result = true;
        if (getView().getWarehouseName().length() < 1) {
            getView().showToast("请输入仓库名称");
            result = false;
        } else if (mWarehouseType == null) {
            getView().showToast("请选择仓库类型");
            result = false;
        } else if (mOperator == null) {
            getView().showToast("请选择经办人");
            result = false;
        }
        return result;
    }
}
