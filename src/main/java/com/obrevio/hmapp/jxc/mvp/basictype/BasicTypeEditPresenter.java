/*
 * Drives the basic type edit screen. It loads an existing record, checks the user's input, and
 * sends either an add or an edit request through BasicTypeModle. The id and operation type arrive
 * in the constructor. The type code is set later, either by the view or from a loaded record
 * through setTypeCode, which also shows the matching label. save builds a BasicTypeBean from the
 * view's input plus these fields. On a successful reply it shows a toast and closes the page.
 */
package com.obrevio.hmapp.jxc.mvp.basictype;

import android.text.TextUtils;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.BasicTypeBean;

public class BasicTypeEditPresenter extends BasicTypeEditContract.Presenter{
    private final BasicTypeModle mBasicTypeModle;
    private String mId;
    private String mOperationType;
    private String mTypeCode;
    public BasicTypeEditPresenter(String id,String operationType) {
        mId = id;
        mOperationType = operationType;
        mBasicTypeModle = new BasicTypeModle();
        // When an id is given and the mode is anything but OPERATION_TYPE_ADD, the record is
        // fetched at once, so its values fill the view without a separate call.
        if (mId!=null&&!"OPERATION_TYPE_ADD".equals(mOperationType)){
           getDetail();
        }
    }

    @Override
    public void save() {
        String remark = getView().getRemark();
        String typeName = getView().getTypeName();
        // The type code is checked first, so with both fields empty the user is asked to pick a
        // type before being asked for a name. The remark may be empty.
        if (mTypeCode == null) {
            getView().showToast("请选择基础类型");
            return;
        }
        if (TextUtils.isEmpty(typeName)) {
            getView().showToast("请输入基础类型名称");
            return;
        }
        BasicTypeBean typeBean = new BasicTypeBean();
        typeBean.setRemark(remark);
        typeBean.setTypeName(typeName);
        typeBean.setTypeCode(mTypeCode);
        typeBean.setId(mId);
        // The loading dialog is shown only after both checks pass, so the early returns above
        // never open it.
        getView().showLoading(R.string.jxc_dialog_common_waiting);
        // Only OPERATION_TYPE_ADD and OPERATION_TYPE_EDIT send a request; any other mode sends
        // nothing.
        if (mOperationType.equals("OPERATION_TYPE_ADD")){
            mBasicTypeModle.add(typeBean, new ResultBeanCallback(getView()) {
                @Override
                public void onResultSuccess(ResultBean result) {
                    super.onResultSuccess(result);
                    // A reply can arrive and still report failure; its message is then shown and
                    // the page stays open so the user can correct the input.
                    if (result.isSuccess()) {
                        getView().showToast("操作成功");
                        getView().finishPage();
                    } else {
                        getView().showToast(result.getMsg());
                    }
                }

                @Override
                public void onResultFailure(MyHttpException e) {
                    super.onResultFailure(e);
                }
            });
        }else if (mOperationType.equals("OPERATION_TYPE_EDIT")){
            mBasicTypeModle.edit(typeBean, new ResultBeanCallback(getView()) {
                @Override
                public void onResultSuccess(ResultBean result) {
                    super.onResultSuccess(result);
                    if (result.isSuccess()) {
                        getView().showToast("操作成功");
                        getView().finishPage();
                    } else {
                        getView().showToast(result.getMsg());
                    }
                }

                @Override
                public void onResultFailure(MyHttpException e) {
                    super.onResultFailure(e);
                }
            });
        }
    }

    @Override
    public void setOperationType(String operationType) {
        mOperationType = operationType;
    }

    @Override
    public void setTypeCode(String typeCode) {
        mTypeCode = typeCode;
        // The view receives a readable label, while the raw code is kept for save.
        getView().setType(getTypeByCode(typeCode));
    }

    /**
     * Maps the codes "1" to "4" to their labels. Any other code, for example "5", yields an empty
     * label, while setTypeCode still stores the raw code for saving.
     */
    private String getTypeByCode(String typeCode) {
        if (typeCode.equals("1")) {
            return "费用";
        } else if (typeCode.equals("2")) {
            return "包装单位";
        } else if (typeCode.equals("3")) {
            return "计量单位";
        } else if (typeCode.equals("4")) {
            return "赠品单位";
        }
        return "";
    }

    @Override
    public void getDetail() {
        // The bean class is passed so the reply data can be cast to BasicTypeBean below.
        mBasicTypeModle.getDetail(mId, new ResultBeanCallback(BasicTypeBean.class, getView()) {
            @Override
            public void onResultSuccess(ResultBean result) {
                super.onResultSuccess(result);
                if (result.isSuccess()) {
                   BasicTypeBean bean = (BasicTypeBean) result.getData();
                    // Going through setTypeCode stores the code for a later save and shows its
                    // label in one step.
                    setTypeCode(bean.getTypeCode());
                    getView().setTypeName(bean.getTypeName());
                    getView().setRemark(bean.getRemark());
                    // The view is told the mode only after the values are filled in. On a failed
                    // reply nothing is filled and the view state is left unchanged.
                    getView().updateViewStatus(mOperationType);
                }
            }
        });
    }

    @Override
    public String getOperationType() {
        return mOperationType;
    }
}
