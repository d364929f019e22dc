/*
 * Fills a test Backend with the crop lookup tables and the place tables the screens load. Each is
 * a JSON object read by Gson's lenient parser, which accepts the unquoted keys and single-quoted
 * strings used here.
 */
package com.obrevio.hmapp;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrevio.hmapp.stub.server.Backend;

/** Test helper: the crop lookup tables as the stand-in hands them out (CropsOptionFirstPart), and a crop's growth stages. */
public final class CropTables {
    private CropTables() {
    }

    /**
     * Takes alternating code and name arguments, so pairs must have even length or the last step
     * reads past the array; codes("PD", "平地", "PO", "坡地") gives
     * [{Code:'PD',Name:'平地'},{Code:'PO',Name:'坡地'}].
     */
    private static String codes(String... pairs) {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < pairs.length; i += 2) b.append(i == 0 ? "" : ",").append("{Code:'").append(pairs[i]).append("',Name:'").append(pairs[i + 1]).append("'}");
        return b.append("]").toString();
    }

    /** Grain (maize 211 alias 苞谷, wheat 212 alias 麦子) and cash crops (watermelon 311 alias 寒瓜), with the option lists. */
    public static void put(Backend backend) {
        // PlantTypeMenu nests three levels, type to SecondChild to ThreeChild, with string IDs.
        // OtherNameList repeats the same three crops flat with numeric IDs, and each option list
        // is built by codes.
        JsonObject tables = new JsonParser().parse("{"
                + "PlantTypeMenu:[{ID:'2',ParentID:'1',PlantTypeName:'粮食作物',SecondChild:[{ID:'21',ParentID:'2',PlantTypeName:'谷类',ThreeChild:["
                + "{ID:'211',PlantName:'玉米',OtherNames:'苞谷',PlantTypeID:'21',GrowthPeriodID:'1'},"
                + "{ID:'212',PlantName:'小麦',OtherNames:'麦子',PlantTypeID:'21',GrowthPeriodID:'1'}]}]},"
                + "{ID:'3',ParentID:'1',PlantTypeName:'经济作物',SecondChild:[{ID:'31',ParentID:'3',PlantTypeName:'瓜类',ThreeChild:["
                + "{ID:'311',PlantName:'西瓜',OtherNames:'寒瓜',PlantTypeID:'31',GrowthPeriodID:'2'}]}]}],"
                + "OtherNameList:[{ID:211,PlantName:'玉米',OtherNames:'苞谷',PlantTypeID:'21',GrowthPeriodID:'1'},"
                + "{ID:212,PlantName:'小麦',OtherNames:'麦子',PlantTypeID:'21',GrowthPeriodID:'1'},"
                + "{ID:311,PlantName:'西瓜',OtherNames:'寒瓜',PlantTypeID:'31',GrowthPeriodID:'2'}],"
                + "FieldTypeList:" + codes("PD", "平地", "PO", "坡地") + ",SoilQualityTypeList:" + codes("ST", "沙土", "NT", "黏土")
                + ",SoilPHTypeList:" + codes("SX", "酸性", "ZX", "中性") + ",FieldClearModeTypeList:" + codes("FS", "焚烧", "FT", "翻土")
                + ",SpecialProc:" + codes("BY", "包衣", "BZ", "拌种") + ",PlantMode:" + codes("LZ", "连作", "TZ", "套种")
                + ",IrrigateStage:" + codes("MG", "漫灌", "DG", "滴灌") + ",Fert:" + codes("NF", "氮肥", "JF", "钾肥")
                + ",FertMode:" + codes("SS", "撒施", "GS", "沟施") + ",AffectedPart:" + codes("YP", "叶片", "GS", "果实")
                + ",Affect:" + codes("BH", "病害", "CH", "虫害") + ",FertDateType:" + codes("JF", "基肥", "ZF", "追肥") + "}").getAsJsonObject();
        backend.put("CropApi/CropsOptionFirstPart", tables);
        // Growth stages are given for plant 311 only, as three stages in order.
        backend.put("CropApi/GetPlantGrowthJsonForPlantID", new JsonParser().parse("{ID:'311',PlantGrow:['伸蔓期','开花期','膨瓜期']}").getAsJsonObject());
    }

    /** The place tables (provinces, cities, counties) with the picker's codes for 河南省开封市兰考县 and 河北省石家庄市正定县. */
    public static void places(Backend backend) {
        backend.put("HMCDApi/CropDetection/GetCropDetectionCollectAllTypeInfo", new JsonParser().parse("{lstProvince:[{ID:'410000',Name:'河南省'},{ID:'130000',Name:'河北省'}]}").getAsJsonObject());
        // Each city is put under the same path, one after another, and its ProvinceID links it to
        // one of the province IDs above.
        for (String city : new String[]{"{ID:'410200',Name:'开封市',ProvinceID:'410000'}", "{ID:'130100',Name:'石家庄市',ProvinceID:'130000'}"}) {
            backend.put("HMCDApi/CropDetection/GetCityByProviceID", new JsonParser().parse(city).getAsJsonObject());
        }
        // Counties follow the same pattern, each linked by CityID to one of the two cities.
        for (String county : new String[]{"{ID:'410225',Name:'兰考县',CityID:'410200'}", "{ID:'130123',Name:'正定县',CityID:'130100'}"}) {
            backend.put("HMCDApi/CropDetection/GetCountyByCityID", new JsonParser().parse(county).getAsJsonObject());
        }
    }
}
