package com.obrevio.hmapp.znf.fieldlog.modle;

/**
 * Event posted by PopupActivity: which screen opened the popup (type "mainfield" or "startCrops")
 * and which of its buttons was tapped (locatoin "left", "model" or "right").
 */
public class PopualrAnimationBean {
    private String type;
    private String locatoin;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLocatoin() {
        return locatoin;
    }

    public void setLocatoin(String locatoin) {
        this.locatoin = locatoin;
    }
}
