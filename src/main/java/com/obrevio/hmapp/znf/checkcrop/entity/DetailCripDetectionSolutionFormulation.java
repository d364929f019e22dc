/*
 * One product line in a treatment solution's formulation: product code, product name and dose,
 * tied to a solution by its ID. DetailCropDetectionSolutionDetailInfo keeps a list of these next
 * to the solution they belong to.
 */
package com.obrevio.hmapp.znf.checkcrop.entity;

import java.io.Serializable;

public class DetailCripDetectionSolutionFormulation implements Serializable{
    private String ID;//ID
    private String CropDetectionSolutionID;//【识别医治方案表】ID
    private String  ProdCode;	//产品编码
    private String ProdName;//产品名称
    /**
     * The dose is free text; no unit or number format is enforced here.
     */
    private String Doses;//用量

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCropDetectionSolutionID() {
        return CropDetectionSolutionID;
    }

    public void setCropDetectionSolutionID(String cropDetectionSolutionID) {
        CropDetectionSolutionID = cropDetectionSolutionID;
    }

    public String getProdCode() {
        return ProdCode;
    }

    public void setProdCode(String prodCode) {
        ProdCode = prodCode;
    }

    public String getProdName() {
        return ProdName;
    }

    public void setProdName(String prodName) {
        ProdName = prodName;
    }

    public String getDoses() {
        return Doses;
    }

    public void setDoses(String doses) {
        Doses = doses;
    }
}
