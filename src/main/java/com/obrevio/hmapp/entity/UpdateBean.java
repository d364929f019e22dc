/*
 * Carries update information through plain accessors: a code, whether an update exists, a link,
 * whether the update is mandatory, a text content field and a version.
 */
package com.obrevio.hmapp.entity;

public class UpdateBean {

    private String code;
    private boolean IsUpdate;
    private String Link;
    private boolean Mandatory;
    private String Cotent;
    private  String version;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The accessors are named isUpdate and setUpdate, so under JavaBeans naming the property is
     * update, even though the field is IsUpdate; tools that rely on bean naming see it as update.
     */
    public boolean isUpdate() {
        return IsUpdate;
    }

    public void setUpdate(boolean update) {
        IsUpdate = update;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }

    public boolean isMandatory() {
        return Mandatory;
    }

    public void setMandatory(boolean mandatory) {
        Mandatory = mandatory;
    }

    public String getCotent() {
        return Cotent;
    }

    public void setCotent(String cotent) {
        Cotent = cotent;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
