/*
 * Holds one visit record from the visit list reply. VisitRepository.loadVisits adds the parsed
 * result of each accepted reply to the list it hands to its callback. Every field is a String,
 * including ID and CreateTime, and each has only a plain getter and setter with no checks or
 * conversion. VisitListAdapter reads the name, title, creation time, start and end addresses,
 * customer and creator id. It compares the creator id with the HMMemberId preference.
 */
package com.obrevio.hmapp.znf.viewhomepage2.entity;

public class GetVisitListBean {


    /**
     * IsDelete*	string	标示是否删除
     * ID	string	主键Id
     * StartAddress	string	签到地址
     * EndAddress	string	签退地址
     * CreateTime*	string	创建时间
     * VisitName	string	拜访人
     * VisitTitle	string	主题
     * VisitNotes	string	备注内容
     * CreateID*	string	创建人Id
     * EndTime	string	签退时间
     * VisitCustomer	string	客户名称
     */

    private String GPSImageURLJenoSmall;
    /**
     * Neither this field, the one above it, nor Name appears in the field list above.
     */
    private String GPSImageURLJenoBig;
    private String IsDelete;
    /**
     * ID is text here, while GetRegionalBean keeps its ID as an int.
     */
    private String ID;
    private String StartAddress;
    private String EndAddress;
    /**
     * Stored as received; VisitListAdapter passes it through DateFormatter.toDateString for
     * display.
     */
    private String CreateTime;
    private String VisitName;
    private String VisitTitle;
    private String VisitNotes;
    /**
     * VisitListAdapter compares this with the HMMemberId preference to show or hide the salesman
     * section.
     */
    private String CreateID;
    private String EndTime;
    private String VisitCustomer;
    private String Name;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getVisitCustomer() {
        return VisitCustomer;
    }

    public void setVisitCustomer(String visitCustomer) {
        VisitCustomer = visitCustomer;
    }

    public String getVisitName() {
        return VisitName;
    }

    public void setVisitName(String visitName) {
        VisitName = visitName;
    }

    public String getVisitTitle() {
        return VisitTitle;
    }

    public void setVisitTitle(String visitTitle) {
        VisitTitle = visitTitle;
    }

    public String getVisitNotes() {
        return VisitNotes;
    }

    public void setVisitNotes(String visitNotes) {
        VisitNotes = visitNotes;
    }

    public String getCreateID() {
        return CreateID;
    }

    public void setCreateID(String createID) {
        CreateID = createID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getGPSImageURLJenoBig() {
        return GPSImageURLJenoBig;
    }

    public void setGPSImageURLJenoBig(String GPSImageURLJenoBig) {
        this.GPSImageURLJenoBig = GPSImageURLJenoBig;
    }

    public String getGPSImageURLJenoSmall() {
        return GPSImageURLJenoSmall;
    }

    public void setGPSImageURLJenoSmall(String GPSImageURLJenoSmall) {
        this.GPSImageURLJenoSmall = GPSImageURLJenoSmall;
    }

    public String getStartAddress() {
        return StartAddress;
    }

    public void setStartAddress(String startAddress) {
        StartAddress = startAddress;
    }

    public String getEndAddress() {
        return EndAddress;
    }

    public void setEndAddress(String endAddress) {
        EndAddress = endAddress;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * IsDelete is text rather than a boolean, so any test on it is a string comparison.
     */
    public String getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(String isDelete) {
        IsDelete = isDelete;
    }


}
