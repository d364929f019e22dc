package com.obrevio.hmapp.znf.checkcrop;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrevio.hmapp.stub.server.Backend;

/** Test data of the crop-check part: the lookup lists the servers hand out, put into the stand-in. */
final class CheckCropData {
    private CheckCropData() {
    }

    static JsonObject json(String text) {
        return new JsonParser().parse(text.replace('\'', '"')).getAsJsonObject();
    }

    /** The two lookup answers the crop-check tab stores when it opens. */
    static void lookups(Backend backend) {
        backend.put("HMApi/CropApi/CropsOptionFirstPart", json("{'code':'0','FieldTypeList':[{'Code':'F1','Name':'平地'},{'Code':'F2','Name':'坡地'}],"
                + "'SoilQualityTypeList':[],'SoilPHTypeList':[],'FieldClearModeTypeList':[],'SpecialProc':[],'PlantMode':[],'IrrigateStage':[],"
                + "'Fert':[{'Code':'N','Name':'氮肥'}],'FertMode':[],'OtherNameList':[{'ID':7,'PlantName':'玉米','OtherNames':'苞谷','PlantTypeID':'3','GrowthPeriodID':'1'}],"
                + "'PlantTypeMenu':[{'ID':'1','ParentID':'0','PlantTypeName':'粮食作物','SecondChild':[{'ID':'3','ParentID':'1','PlantTypeName':'谷类',"
                + "'ThreeChild':[{'ID':'7','PlantName':'玉米','OtherNames':'苞谷','PlantTypeID':'3','GrowthPeriodID':'1'}]}]}],"
                + "'AffectedPart':[],'Affect':[],'FertDateType':[]}"));
        backend.put("HMCDApi/CropDetection/GetCropDetectionCollectAllTypeInfo", json("{'lstProvince':[{'ID':'P1','Name':'山东省'},{'ID':'P2','Name':'河南省'}],"
                + "'lstAffectTypeNew':[{'Code':'A1','Name':'病害'},{'Code':'A2','Name':'虫害'}],'lstFieldTypeNew':[{'Code':'T1','Name':'大田'},{'Code':'T2','Name':'大棚'}],"
                + "'lstSoilQualityTypeNew':[{'Code':'S1','Name':'壤土'}],'lstSpecialProcTypeNew':[{'Code':'SP1','Name':'包衣'}],"
                + "'lstFertTypeNew':[{'Code':'FT1','Name':'复合肥'}],'lstPharmacyTypeNew':[{'Code':'PH1','Name':'杀菌剂'}],"
                + "'lstAffectedPartTypeNew':[{'Code':'AP1','Name':'叶片'},{'Code':'AP2','Name':'根部'}]}"));
    }
}
