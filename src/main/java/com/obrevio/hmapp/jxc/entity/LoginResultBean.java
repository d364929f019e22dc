/*
 * Holds the reply to a login request in three parts: an account record, a member record and a
 * token string. Gson fills each field from the JSON key named in its @SerializedName annotation,
 * so the Java names can change while the keys must match what the server sends. The two nested
 * types are filled the same way from the objects under AccountInfo and MemberList. No method
 * computes or checks anything: every getter returns the stored value and every setter overwrites
 * it. An absent key reaches callers as null for objects and strings, and as 0 for int fields.
 */
package com.obrevio.hmapp.jxc.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets the bean be written with Java serialization; the nested
 * Accountinfo and Memberlist types implement it too, so the whole object graph can be written.
 */
public class LoginResultBean implements Serializable {

    /**
     * 用户数据
     */
    @SerializedName("AccountInfo")
    private Accountinfo accountinfo;

    /**
     * 用户所属医药信息
     */
    @SerializedName("MemberList")
    private Memberlist memberlist;

    /**
     * 消息的消息头
     */
    @SerializedName("LoginToken")
    private String logintoken;


    /**
     * 消息的消息头
     *
     * @param logintoken 此参数的消息头
     */
    public void setLogintoken(String logintoken) {
        // Only stores the value; no other member here reads the token, so changing it does not
        // touch the account or member data.
        this.logintoken = logintoken;
    }

    /**
     * 此参数的消息头
     *
     * @return string
     */
    public String getLogintoken() {
        // Null when the reply had no LoginToken key or held JSON null there, so callers must check
        // before using it.
        return this.logintoken;
    }

    /**
     * 用户数据
     *
     * @param accountinfo 用户数据
     */
    public void setAccountinfo(Accountinfo accountinfo) {
        this.accountinfo = accountinfo;
    }

    /**
     * 用户数据
     *
     * @return accountinfo
     */
    public Accountinfo getAccountinfo() {
        // Null when AccountInfo was absent; a chained call such as getAccountinfo().getName() then
        // throws NullPointerException.
        return this.accountinfo;
    }

    /**
     * 用户所属医药信息
     *
     * @param memberlist 用户所属医药信息
     */
    public void setMemberlist(Memberlist memberlist) {
        this.memberlist = memberlist;
    }

    /**
     * 用户所属医药信息
     *
     * @return memberlist
     */
    public Memberlist getMemberlist() {
        // MemberList is mapped to a single Memberlist object, so the JSON value under that key has
        // to be an object; a JSON array there makes Gson stop with a parse error instead of
        // filling anything.
        return this.memberlist;
    }


    /**
     * A non-static inner class, so every instance holds a hidden reference to an enclosing
     * LoginResultBean. Code outside this class must create one as bean.new Memberlist(), and Java
     * serialization of a Memberlist writes that enclosing reference along with it.
     */
    public class Memberlist implements Serializable {

        /**
         * id
         */
        @SerializedName("MemberID")
        private int memberid;

        /**
         * 单位名称
         */
        @SerializedName("Name")
        private String name;

        /**
         * 单位简称
         */
        @SerializedName("ReferredToAs")
        private String referredtoas;

        /**
         * 联系电话
         */
        @SerializedName("Mobile")
        private String mobile;

        /**
         * 省code
         */
        @SerializedName("ProvinceCode")
        private String provincecode;

        /**
         * 市code
         */
        @SerializedName("CityCode")
        private String citycode;

        /**
         * 区code
         */
        @SerializedName("CountyCode")
        private String countycode;

        /**
         * 省名称
         */
        @SerializedName("ProvinceName")
        private String provincename;

        /**
         * 市名称
         */
        @SerializedName("CityName")
        private String cityname;

        /**
         * 区名称
         */
        @SerializedName("CountyName")
        private String countyname;

        /**
         * 详细地址
         */
        @SerializedName("Address")
        private String address;

        /**
         * 医药机构Remark
         */
        @SerializedName("Remark")
        private String remark;


        /**
         * id
         *
         * @param memberid id
         */
        public void setMemberid(int memberid) {
            this.memberid = memberid;
        }

        /**
         * id
         *
         * @return memberid
         */
        public int getMemberid() {
            // An int, so an absent MemberID reads as 0 rather than null; a stored 0 cannot be told
            // apart from a missing value.
            return this.memberid;
        }

        /**
         * 单位名称
         *
         * @param name 单位名称
         */
        public void setName(String name) {
            this.name = name;
        }

        /**
         * 单位名称
         *
         * @return name
         */
        public String getName() {
            return this.name;
        }

        /**
         * 单位简称
         *
         * @param referredtoas 单位简称
         */
        public void setReferredtoas(String referredtoas) {
            this.referredtoas = referredtoas;
        }

        /**
         * 单位简称
         *
         * @return referredtoas
         */
        public String getReferredtoas() {
            return this.referredtoas;
        }

        /**
         * 联系电话
         *
         * @param mobile 联系电话
         */
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * 联系电话
         *
         * @return mobile
         */
        public String getMobile() {
            return this.mobile;
        }

        /**
         * 省code
         *
         * @param provincecode 省code
         */
        public void setProvincecode(String provincecode) {
            // The province, city and county codes and their names are separate fields. Setting a
            // code does not change the matching name, so a caller updating one must set the other
            // itself.
            this.provincecode = provincecode;
        }

        /**
         * 省code
         *
         * @return provincecode
         */
        public String getProvincecode() {
            return this.provincecode;
        }

        /**
         * 市code
         *
         * @param citycode 市code
         */
        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        /**
         * 市code
         *
         * @return citycode
         */
        public String getCitycode() {
            return this.citycode;
        }

        /**
         * 区code
         *
         * @param countycode 区code
         */
        public void setCountycode(String countycode) {
            this.countycode = countycode;
        }

        /**
         * 区code
         *
         * @return countycode
         */
        public String getCountycode() {
            return this.countycode;
        }

        /**
         * 省名称
         *
         * @param provincename 省名称
         */
        public void setProvincename(String provincename) {
            this.provincename = provincename;
        }

        /**
         * 省名称
         *
         * @return provincename
         */
        public String getProvincename() {
            return this.provincename;
        }

        /**
         * 市名称
         *
         * @param cityname 市名称
         */
        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        /**
         * 市名称
         *
         * @return cityname
         */
        public String getCityname() {
            return this.cityname;
        }

        /**
         * 区名称
         *
         * @param countyname 区名称
         */
        public void setCountyname(String countyname) {
            this.countyname = countyname;
        }

        /**
         * 区名称
         *
         * @return countyname
         */
        public String getCountyname() {
            return this.countyname;
        }

        /**
         * 详细地址
         *
         * @param address 详细地址
         */
        public void setAddress(String address) {
            // Stored as received, apart from the province, city and county fields; nothing here
            // joins them into one address.
            this.address = address;
        }

        /**
         * 详细地址
         *
         * @return address
         */
        public String getAddress() {
            return this.address;
        }

        /**
         * 医药机构Remark
         *
         * @param remark 医药机构Remark
         */
        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * 医药机构Remark
         *
         * @return remark
         */
        public String getRemark() {
            return this.remark;
        }
    }


    /**
     * Also a non-static inner class, with the same enclosing-instance rule as Memberlist: new
     * instances made outside this class are written as bean.new Accountinfo().
     */
    public class Accountinfo implements Serializable {

        /**
         * ID
         */
        @SerializedName("AccountID")
        private String accountID;

        /**
         * 姓名
         */
        @SerializedName("Name")
        private String name;

        /**
         * 登录名
         */
        @SerializedName("LoginName")
        private String loginname;

        /**
         * 性别
         */
        @SerializedName("Sex")
        private int sex;

        /**
         * 手机号
         */
        @SerializedName("Mobile")
        private String mobile;

        /**
         * 所属医药机构ID
         */
        @SerializedName("MemberID")
        private int memberid;

        /**
         * 所属部门ID
         */
        @SerializedName("DepartmentID")
        private String departmentid;

        /**
         * 职位ID
         */
        @SerializedName("PositionID")
        private int positionid;

        /**
         * 账户类型
         */
        @SerializedName("AccountType")
        private int accounttype;


        /**
         * ID
         *
         * @return string
         */
        public String getAccountID() {
            // accountID is a String while memberid below is an int, so an absent AccountID reads
            // as null but an absent MemberID reads as 0.
            return accountID;
        }

        /**
         * ID
         *
         * @param accountID 传用户ID
         */
        public void setAccountID(String accountID) {
            this.accountID = accountID;
        }

        /**
         * 姓名
         *
         * @param name 姓名
         */
        public void setName(String name) {
            this.name = name;
        }

        /**
         * 姓名
         *
         * @return name
         */
        public String getName() {
            return this.name;
        }

        /**
         * 登录名
         *
         * @param loginname 登录名
         */
        public void setLoginname(String loginname) {
            this.loginname = loginname;
        }

        /**
         * 登录名
         *
         * @return loginname
         */
        public String getLoginname() {
            return this.loginname;
        }

        /**
         * 性别
         *
         * @param sex 性别
         */
        public void setSex(int sex) {
            this.sex = sex;
        }

        /**
         * 性别
         *
         * @return sex
         */
        public int getSex() {
            // Stored as a plain int with no range check; an absent Sex key gives 0.
            return this.sex;
        }

        /**
         * 手机号
         *
         * @param mobile 手机号
         */
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * 手机号
         *
         * @return mobile
         */
        public String getMobile() {
            return this.mobile;
        }

        /**
         * 所属医药机构ID
         *
         * @param memberid 所属医药机构ID
         */
        public void setMemberid(int memberid) {
            // Uses the same JSON key, MemberID, as the id in Memberlist, but each is read from its
            // own object; nothing here keeps the two values equal.
            this.memberid = memberid;
        }

        /**
         * 所属医药机构ID
         *
         * @return memberid
         */
        public int getMemberid() {
            return this.memberid;
        }

        /**
         * 所属部门ID
         *
         * @param departmentid 所属部门ID
         */
        public void setDepartmentid(String departmentid) {
            // A String, unlike positionid and accounttype, so an absent DepartmentID reads as null
            // while those read as 0.
            this.departmentid = departmentid;
        }

        /**
         * 所属部门ID
         *
         * @return departmentid
         */
        public String getDepartmentid() {
            return this.departmentid;
        }

        /**
         * 职位ID
         *
         * @param positionid 职位ID
         */
        public void setPositionid(int positionid) {
            this.positionid = positionid;
        }

        /**
         * 职位ID
         *
         * @return positionid
         */
        public int getPositionid() {
            return this.positionid;
        }

        /**
         * 账户类型
         *
         * @param accounttype 账户类型
         */
        public void setAccounttype(int accounttype) {
            this.accounttype = accounttype;
        }

        /**
         * 账户类型
         *
         * @return accounttype
         */
        public int getAccounttype() {
            // Returned as the raw int; this class gives the numbers no names or meaning.
            return this.accounttype;
        }
    }
}
