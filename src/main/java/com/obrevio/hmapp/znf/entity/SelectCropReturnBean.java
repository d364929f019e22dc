/*
 * Carries a crop name. Its getAllData override returns CropName alone, so an unset name returns
 * null itself.
 */
package com.obrevio.hmapp.znf.entity;

public class SelectCropReturnBean extends ParamParentBean {
    private String CropName;//作物名称

    public String getCropName() {
        return CropName;
    }

    public void setCropName(String cropName) {
        CropName = cropName;
    }

    public String getAllData() {
        return CropName;
    }
}
