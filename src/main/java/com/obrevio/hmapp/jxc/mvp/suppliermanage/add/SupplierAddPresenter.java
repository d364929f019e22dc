/*
 * Drives the add-or-edit supplier form. The constructor stores the supplier id and operation type;
 * for an existing supplier in any mode other than OPERATION_TYPE_ADD, it loads the details, which
 * set the type and address and fill the view. Later calls to setSupplierType and setAddress
 * overwrite the same fields. save validates the input, builds a SupplierBean from stored and typed
 * values, and sends it as a create or an update by operation type, closing the page on success.
 */
package com.obrevio.hmapp.jxc.mvp.suppliermanage.add;

import cn.fengshouwang.view.addressselectorlibrary.entity.City;
import cn.fengshouwang.view.addressselectorlibrary.entity.County;
import cn.fengshouwang.view.addressselectorlibrary.entity.Province;

import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.SupplierDetailBean;
import com.obrevio.hmapp.jxc.entity.SupplierBean;

public class SupplierAddPresenter extends SupplierAddContract.Presenter {

    /**
     * 供应商类型
     * 0.厂家 1.经销商 -1.未设置
     */
    private int mSupplierType = -1;

    private SupplierAddModle mSupplierAddModle;

    private String mSupplierId;

    private String  mOperationType;

    private Province mProvince;
    private City mCity;
    private County mCounty;

    public SupplierAddPresenter(String supplierId,String  operationType) {
        mSupplierId = supplierId;
        mOperationType = operationType;
        mSupplierAddModle = new SupplierAddModle();
        // Details load only when there is an id and the mode is not add, so a new supplier starts
        // with an empty form and type -1.
        if (mSupplierId != null && !"OPERATION_TYPE_ADD".equals(mOperationType)) {
            getSupplierDetail();
        }
    }

    @Override
    public void getSupplierDetail() {
        mSupplierAddModle.getSupplierDetail(mSupplierId, new ResultBeanCallback(SupplierDetailBean.class,getView()) {
            @Override
            public void onResultSuccess(ResultBean result) {
                super.onResultSuccess(result);
                if(result.isSuccess()){
                    SupplierDetailBean data = (SupplierDetailBean) result.getData();
                    mSupplierType = Integer.valueOf(data.getType());
                    // Province, city and county are rebuilt from the ids and names in the detail;
                    // names are trimmed and null names become empty strings, so setAddress appends
                    // all three.
                    mProvince = new Province();
                    mProvince.setID(data.getProvince());
                    mProvince.setName(data.getProvinceName()== null?"":data.getProvinceName().trim());
                    mCity = new City();
                    mCity.setID(data.getCity());
                    mCity.setName(data.getCityName()== null?"":data.getCityName().trim());
                    mCounty = new County();
                    mCounty.setID(data.getCounty());
                    mCounty.setName(data.getCountyName()== null?"":data.getCountyName().trim());

                    setAddress(mProvince,mCity,mCounty);

                    SupplierAddPresenter.this.getView().setSupplierDetail(data);

                }
            }


        });
    }

    @Override
    public void setSupplierType(int supplierType) {
        mSupplierType = supplierType;
        // Only 0 and 1 change the displayed text; any other value is still stored, and -1 makes
        // checkParameter reject the save.
        if (mSupplierType == 1) {
            getView().setSupplierTypeText("经销商");
        } else if (mSupplierType == 0) {
            getView().setSupplierTypeText("厂家");
        }
    }

    @Override
    public void setAddress(Province province, City city, County county) {
        mProvince = province;
        mCity =city;
        mCounty = county;
        // Each non-null name is appended, with a space after province and after city: "P", "C",
        // "K" gives "P C K", and an empty city name gives "P  K" with two spaces.
        StringBuilder builder = new StringBuilder();
        if (mProvince.getName() != null) {
            builder.append(mProvince.getName());
            builder.append(" ");
        }
        if (mCity.getName() != null) {
            builder.append(mCity.getName());
            builder.append(" ");
        }
        if (mCounty.getName() != null) {
            builder.append(mCounty.getName());
        }
        getView().setAddressText(builder.toString());
    }

    @Override
    public void save() {
        if (!checkParameter()) {
            return;
        }
        // The bean mixes presenter state (the type and address ids) with the view's current text
        // fields; the int type becomes a string such as "0".
        SupplierBean data = new SupplierBean();
        data.setType(String.valueOf(mSupplierType));
        data.setName(getView().getSupplierName());
        data.setContactName(getView().getContactsName());
        data.setMobilePhone(getView().getContactsPhone());
        data.setProvince(mProvince!=null?mProvince.getID():"");
        data.setCity(mCity!=null?mCity.getID():"");
        data.setCounty(mCounty !=null?mCounty.getID():"");
        data.setAddress(getView().getAddressDetails());
        data.setRemark(getView().getRemarks());

        // Any operation type other than OPERATION_TYPE_ADD is saved as an edit of mSupplierId, and
        // in both cases the page closes only when the result reports success.
        if (mOperationType.equals("OPERATION_TYPE_ADD")) {
            mSupplierAddModle.add(data, new ResultBeanCallback() {
                @Override
                public void onResultSuccess(ResultBean resultBean) {
                    super.onResultSuccess(resultBean);
                    if (resultBean.isSuccess()) {
                        SupplierAddPresenter.this.getView().finishPage();
                    }
                }
            });
        }  else {
            mSupplierAddModle.edit(mSupplierId, data, new ResultBeanCallback() {
                @Override
                public void onResultSuccess(ResultBean result) {
                    super.onResultSuccess(result);
                    if (result.isSuccess()) {
                        SupplierAddPresenter.this.getView().finishPage();
                    }
                }
            });
        }
    }

    @Override
    public String getOperationType() {
        return mOperationType;
    }

    @Override
    public void setOperationType(String operationType) {
        mOperationType = operationType;
    }

    private boolean checkParameter() {
        boolean result;
        // Checks run in order and stop at the first failure, each showing its own toast: type,
        // name, contact name, empty phone, then a phone whose length is not 11. For example, a
        // 10-digit number passes the empty check but fails the last one.
        if (mSupplierType == -1) {
            getView().showToast("请选择供应商类型");
            result = false;
        } else if (getView().getSupplierName().length() < 1) {
            getView().showToast("请输入供应商名称");
            result = false;
        } else if (getView().getContactsName().length() < 1) {
            getView().showToast("请输入联系人姓名");
            result = false;
        } else if (getView().getContactsPhone().length() < 1) {
            getView().showToast("请输入手机号码");
            result = false;
        } else if (getView().getContactsPhone().length() !=11) {
            getView().showToast("请输入正确的手机号码");
            result = false;
        } else {
            result = true;
        }
        return result;
    }

}
