/*
 * Holds the three expert-verification image references as strings; each stays null until set, so a
 * caller can check all three before submitting.
 */
package com.obrevio.hmapp.znf.entity;

/**
 * 专家认证的三张图片：个人照片、身份证正面、身份证反面。
 */
public class ExpertRZPicBean {

    private String personPic;
    private String idCardUp;
    private String idCardDown;

    public String getPersonPic() {
        return personPic;
    }

    public void setPersonPic(String personPic) {
        this.personPic = personPic;
    }

    public String getIdCardUp() {
        return idCardUp;
    }

    public void setIdCardUp(String idCardUp) {
        this.idCardUp = idCardUp;
    }

    public String getIdCardDown() {
        return idCardDown;
    }

    public void setIdCardDown(String idCardDown) {
        this.idCardDown = idCardDown;
    }

}
