/*
 * Response shape for a record's detail screen: a code, a message and one Collect holding crop data
 * and a list of ImageCollection images. Collect and ImageCollection are non-static inner classes
 * with only public fields, so each instance needs an enclosing bean (outer.new Collect()) and is
 * read directly without accessors.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描    述：对应首页点击最下面列表item时候跳转到详情界面的实体类
 */

public class CollectPictureDetailsBean implements Serializable {

    public int code;
    public String msg;
    /**
     * A single object here, not a list as in the list responses.
     */
    public Collect result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }


    public class Collect implements Serializable
    {

        public String UploadAddress;         // 上传地址
        public String CropName;              // 作物名称
        public String GrowthStage;           // 生长期
        public String PestAndDiseaseDamage;  // 病虫害
        public String CreateTime;            // 创建时间
        public String Status;
        public ArrayList<ImageCollection> lstImageCollectionImages;



    }

    public class ImageCollection implements Serializable
    {

        public int ID;
        public String ImagePath;      // 图片路径
        public String ThumbnailPath;  // 缩略图路径
        public int ImageCollectionInfoID;
        public int PictureSource;
        public boolean IsDelete;
        public String ImageCollectionImagesStatusCode;
    }
}
