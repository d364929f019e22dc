/*
 * Holds one skin's settings as Strings with plain accessors: id, Guid, name, start and end times,
 * a navigation bar color, an in-use flag and a creation time.
 */
package com.obrevio.hmapp.znf.entity;

public class SkinInfoBean {

    private String ID;
    private String Guid;
    private String Name;
    /**
     * The times and the color are raw strings. The bean does not parse them or check that
     * StartTime comes before EndTime.
     */
    private String StartTime;
    private String EndTime;
    private String NavigationBarColor;
    /**
     * The flag is text rather than a boolean, so callers must compare the string itself; this bean
     * never converts it.
     */
    private String IsUsing;
    private String CreateTime;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getGuid() {
        return Guid;
    }

    public void setGuid(String Guid) {
        this.Guid = Guid;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getNavigationBarColor() {
        return NavigationBarColor;
    }

    public void setNavigationBarColor(String NavigationBarColor) {
        this.NavigationBarColor = NavigationBarColor;
    }

    public String getIsUsing() {
        return IsUsing;
    }

    public void setIsUsing(String IsUsing) {
        this.IsUsing = IsUsing;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
}
