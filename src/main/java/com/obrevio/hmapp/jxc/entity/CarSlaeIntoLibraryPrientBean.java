/*
 * Decodes the reply that carries one car allocation order for printing: code and msg sit at the
 * top level, and result wraps the order header and its product rows. Every nested type is
 * Serializable as well, so the whole reply can be passed between screens through Java
 * serialization; a nested type that was not would make serializing the outer object throw. Every
 * value is kept as a String.
 */
package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the car allocation (into/out of car stock) detail used for printing: the order and its
 * product list, like NewRequisitionPrintBean.
 */
public class CarSlaeIntoLibraryPrientBean implements Serializable {

    private String code;
    private String msg;
    /**
     * The field and its type share the name result; Java keeps type names and variable names
     * apart, so this compiles, and under Gson's default naming the JSON key read is result in
     * lower case.
     */
    private result result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public result getResult() {
        return result;
    }

    public void setResult(result result) {
        this.result = result;
    }

    /**
     * The order and its product rows.
     */
    public static class result implements Serializable {

        /**
         * Each field here is spelled like its type; inside this class the bare name
         * CarAllocationOrder in an expression means the field, and the type only where a type is
         * expected. The field names are the JSON keys, so renaming them changes what is read.
         */
        private CarAllocationOrder CarAllocationOrder;
        /**
         * Gson leaves this null when the reply has no such key, so callers iterating the rows must
         * check first; when present, Gson fills a List field with an ArrayList, which is
         * Serializable.
         */
        private List<CarAllocationOrderProductList> CarAllocationOrderProductList;

        public CarAllocationOrder getCarAllocationOrder() {
            return CarAllocationOrder;
        }

        public void setCarAllocationOrder(CarAllocationOrder CarAllocationOrder) {
            this.CarAllocationOrder = CarAllocationOrder;
        }

        public List<CarAllocationOrderProductList> getCarAllocationOrderProductList() {
            return CarAllocationOrderProductList;
        }

        public void setCarAllocationOrderProductList(List<CarAllocationOrderProductList> CarAllocationOrderProductList) {
            this.CarAllocationOrderProductList = CarAllocationOrderProductList;
        }
    }

    /**
     * The car allocation order itself.
     */
    public static class CarAllocationOrder implements Serializable {

        /**
         * Header values are display strings; OrderType is stored as sent, and no mapping of its
         * values is done here.
         */
        private String CarAllocationNo;
        private String OrderType;
        /**
         * The order names two warehouses, OutboundStoreHouseName and GNRStoreHouseName; both are
         * plain names, with no warehouse ID carried for either.
         */
        private String OutboundStoreHouseName;
        private String GNRStoreHouseName;
        /**
         * BusinessTime and CreateTime are separate strings; nothing here relates or formats them.
         */
        private String BusinessTime;
        private String CreateTime;
        private String CreateName;
        private String MemberName;
        private String Remark;

        public String getCarAllocationNo() {
            return CarAllocationNo;
        }

        public void setCarAllocationNo(String CarAllocationNo) {
            this.CarAllocationNo = CarAllocationNo;
        }

        public String getOrderType() {
            return OrderType;
        }

        public void setOrderType(String OrderType) {
            this.OrderType = OrderType;
        }

        public String getOutboundStoreHouseName() {
            return OutboundStoreHouseName;
        }

        public void setOutboundStoreHouseName(String OutboundStoreHouseName) {
            this.OutboundStoreHouseName = OutboundStoreHouseName;
        }

        public String getGNRStoreHouseName() {
            return GNRStoreHouseName;
        }

        public void setGNRStoreHouseName(String GNRStoreHouseName) {
            this.GNRStoreHouseName = GNRStoreHouseName;
        }

        public String getBusinessTime() {
            return BusinessTime;
        }

        public void setBusinessTime(String BusinessTime) {
            this.BusinessTime = BusinessTime;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getCreateName() {
            return CreateName;
        }

        public void setCreateName(String CreateName) {
            this.CreateName = CreateName;
        }

        public String getMemberName() {
            return MemberName;
        }

        public void setMemberName(String MemberName) {
            this.MemberName = MemberName;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }
    }

    /**
     * One product row of the order.
     */
    public static class CarAllocationOrderProductList implements Serializable {

        private String ProductName;
        private String Specification;
        /**
         * Num is the quantity as text, paired with PackagingName as its unit; summing rows needs
         * the caller to parse it and handle a missing or non-numeric value.
         */
        private String Num;
        private String PackagingName;

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public String getSpecification() {
            return Specification;
        }

        public void setSpecification(String Specification) {
            this.Specification = Specification;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String Num) {
            this.Num = Num;
        }

        public String getPackagingName() {
            return PackagingName;
        }

        public void setPackagingName(String PackagingName) {
            this.PackagingName = PackagingName;
        }
    }
}
