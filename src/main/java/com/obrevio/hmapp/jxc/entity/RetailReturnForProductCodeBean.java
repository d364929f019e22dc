/*
 * Describes one product line of a retail return, with a product code, an original code and a list
 * of scanned codes. getNums and getAllPrice derive the count and total from listCode and write the
 * results back into Nums and allPrice on each call. getTraceCode falls back to
 * ProductOriginalCode, and the class is Serializable so it can be written as a whole object.
 */
package com.obrevio.hmapp.jxc.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class RetailReturnForProductCodeBean implements Serializable {
    /*无码物品的条码*/
    private String ProductCode;
    private String ProductOriginalCode;/*有码物品条码*/
    private String PackingUnit;
    private String num;
    private String eachPrice;
    /**
     * listCode is stored and returned by reference, so later changes to the caller's list change
     * what getNums and getAllPrice report.
     */
    private List<String> listCode;
    private String name;
    private String pruductName;
    private String specification;
    private String TraceCodeList;
    private String IsRestrictive;
    private String PackingUnitID;
    private String allPrice;
    private String Nums;
    /**
     * isRestrictives is a boolean kept apart from the IsRestrictive string; nothing here sets one
     * from the other.
     */
    private boolean isRestrictives;
    private String TraceCode;
    private String productId;

    public String getProductOriginalCode() {
        return ProductOriginalCode;
    }

    public void setProductOriginalCode(String productOriginalCode) {
        ProductOriginalCode = productOriginalCode;
    }

    /**
     * Reads and may overwrite Nums, so listCode must be non-null whenever Nums is empty or
     * isRestrictives is true. Example: Nums "5" with three codes returns "5" when isRestrictives
     * is false, but "3", also stored in Nums, when it is true.
     */
    public String getNums() {
        if (TextUtils.isEmpty(Nums)){
            Nums = String.valueOf(getListCode().size());
        }
        if (isRestrictives()){
            Nums = String.valueOf(getListCode().size());
        }
        return Nums;
    }

    public void setNums(String nums) {
        Nums = nums;
    }

    public boolean isRestrictives() {
        return isRestrictives;
    }

    public void setRestrictives(boolean restrictives) {
        isRestrictives = restrictives;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackingUnit() {
        return PackingUnit;
    }

    public void setPackingUnit(String packingUnit) {
        PackingUnit = packingUnit;
    }

    public String getPackingUnitID() {
        return PackingUnitID;
    }

    public void setPackingUnitID(String packingUnitID) {
        PackingUnitID = packingUnitID;
    }

    public String getTraceCodeList() {
        return TraceCodeList;
    }

    public void setTraceCodeList(String traceCodeList) {
        TraceCodeList = traceCodeList;
    }

    public String getIsRestrictive() {
        return IsRestrictive;
    }

    public void setIsRestrictive(String isRestrictive) {
        IsRestrictive = isRestrictive;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public String getTraceCode() {
        // A null or empty TraceCode falls back to ProductOriginalCode; for example, TraceCode ""
        // with ProductOriginalCode "A1" returns "A1".
        return TextUtils.isEmpty(TraceCode) ? ProductOriginalCode :TraceCode;
    }

    public void setTraceCode(String traceCode) {
        TraceCode = traceCode;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPruductName() {
        return pruductName;
    }

    public void setPruductName(String pruductName) {
        this.pruductName = pruductName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getEachPrice() {
        return eachPrice;
    }

    public void setEachPrice(String eachPrice) {
        this.eachPrice = eachPrice;
    }

    /**
     * Recomputes allPrice on every call, so a value given to setAllPrice is never returned here.
     * It returns "0" when eachPrice is empty or listCode is null, even if Nums is set. Otherwise
     * eachPrice and the count from getNums must be decimal text: "2.5" with four codes and an
     * empty Nums gives "10.0".
     */
    public String getAllPrice() {
        if (TextUtils.isEmpty(eachPrice)){
            allPrice = "0";
            return allPrice;
        }
        if (listCode == null){
            allPrice = "0";
            return allPrice;
        }
        BigDecimal big1 = new BigDecimal(eachPrice);
        BigDecimal big2  = new BigDecimal(getNums());
        BigDecimal multiply = big1.multiply(big2);
        // The product goes through double as the order's other amounts do ("20.0"), but is written
        // out in plain notation, so a total of ten million or more keeps its digits.
        allPrice = BigDecimal.valueOf(multiply.doubleValue()).toPlainString();
        return allPrice;
    }

    public void setAllPrice(String allPrice) {
        this.allPrice = allPrice;
    }

    public List<String> getListCode() {
        return listCode;
    }

    public void setListCode(List<String> listCode) {
        this.listCode = listCode;
    }
}
