/*
 * Public fields hold an Activity, client, IP, a ChooseSpreadParam list and version.
 */
package com.obrevio.hmapp.znf.entity;

import java.util.ArrayList;

public class ExtendExerciseParamBean extends ParamParentBean {
    /**
     * A non-static inner class, so creating one needs an enclosing instance, as in outer.new
     * Activity().
     */
    public class Activity {
        public String ActivityType;
        public String ActivityTime;
        public String Address;
        public String ActivityName;
        public String ActivityNum;
        public String CreateID;

        public String CreateTime;
    }

    public Activity Activity;
    public String Client;
    public String IP;
    public ArrayList<ChooseSpreadParam> CustomerCode;
    public String Version;

    /**
     * Joins only Client, IP and Version; Activity and CustomerCode are left out.
     */
    @Override
    public String getAllData() {
        return Client + IP + Version;
    }
}
