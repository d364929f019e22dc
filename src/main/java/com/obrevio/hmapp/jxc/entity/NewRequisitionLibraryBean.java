/*
 * Holds two storehouse records for a new requisition-receipt order: OutStoreHouse with just an id
 * and a name, and GNRStoreHouse with a full storehouse record. Both nested types are static and
 * hold only stored values with plain getters and setters; nothing is derived or checked. Unlike
 * the counting beans in this package, none of these types implements Serializable, so writing one
 * with Java serialization throws NotSerializableException.
 */
package com.obrevio.hmapp.jxc.entity;

/**
 * 新建要货入库单调拨库房选择
 */

public class NewRequisitionLibraryBean {

    /**
     * Each field shares its name with its type; in the accessor bodies the bare name in an
     * expression refers to the field.
     */
    private OutStoreHouse OutStoreHouse;
    private GNRStoreHouse GNRStoreHouse;

    public OutStoreHouse getOutStoreHouse() {
        return OutStoreHouse;
    }

    public void setOutStoreHouse(OutStoreHouse OutStoreHouse) {
        this.OutStoreHouse = OutStoreHouse;
    }

    public GNRStoreHouse getGNRStoreHouse() {
        return GNRStoreHouse;
    }

    public void setGNRStoreHouse(GNRStoreHouse GNRStoreHouse) {
        // this. is required here. The parameter has the field's name, so without it the assignment
        // would write the parameter to itself and leave the field unchanged; the nested setters
        // follow the same pattern.
        this.GNRStoreHouse = GNRStoreHouse;
    }

    /**
     * Static nested, so it carries no reference to an enclosing bean and can be created with new
     * anywhere.
     */
    public static class OutStoreHouse {

        private String ID;
        private String Name;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }

    public static class GNRStoreHouse {

        private String ID;
        private String MemberID;
        private String AccountID;
        private String Type;
        private String Code;
        private String Name;
        private String Province;
        private String City;
        private String County;
        private String Address;
        private String Remark;
        private String CreateID;
        private String CreateTime;
        private String UpdateID;
        private String UpdateTime;
        /**
         * IsDelete and EnableState are Strings, not booleans, so their values are compared as
         * text; nothing here fixes which strings mean true.
         */
        private String IsDelete;
        private String EnableState;
        private String AllocationNo;
        /**
         * The only non-String field; an unset value reads as false. Its accessors are named
         * isLocking and setLocking, so JavaBeans-style tools see a property called locking, while
         * a mapping by field name uses IsLocking.
         */
        private boolean IsLocking;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String MemberID) {
            this.MemberID = MemberID;
        }

        public String getAccountID() {
            return AccountID;
        }

        public void setAccountID(String AccountID) {
            this.AccountID = AccountID;
        }

        public String getProvince() {
            return Province;
        }

        public void setProvince(String Province) {
            this.Province = Province;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public String getCounty() {
            return County;
        }

        public void setCounty(String County) {
            this.County = County;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getCreateID() {
            return CreateID;
        }

        public void setCreateID(String CreateID) {
            this.CreateID = CreateID;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getUpdateID() {
            return UpdateID;
        }

        public void setUpdateID(String UpdateID) {
            this.UpdateID = UpdateID;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public String getIsDelete() {
            return IsDelete;
        }

        public void setIsDelete(String IsDelete) {
            this.IsDelete = IsDelete;
        }

        public String getEnableState() {
            return EnableState;
        }

        public void setEnableState(String EnableState) {
            this.EnableState = EnableState;
        }

        public String getAllocationNo() {
            return AllocationNo;
        }

        public void setAllocationNo(String AllocationNo) {
            this.AllocationNo = AllocationNo;
        }

        public boolean isLocking() {
            return IsLocking;
        }

        public void setLocking(boolean Locking) {
            // The parameter is named Locking, unlike the field, so the assignment needs no this.
            // prefix.
            IsLocking = Locking;
        }
    }
}
