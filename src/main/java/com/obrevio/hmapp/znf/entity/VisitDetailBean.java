/*
 * Response shape with a code, a message and a single visit record, all as public fields that are
 * written directly, with no accessors.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

public class VisitDetailBean {
    public String code;
    public String msg;
    /**
     * This reuses VisitSearchBean.Visit, so one detail record has the same fields as each entry of
     * a search result list.
     */
    public VisitSearchBean.Visit result;
    public class Visit implements Serializable
    {
        public int ID;
        public String NewGuid;
        public String CustomerCode;
        public String VisitName;
        public String IsDelete;
        public String CreateID;
        public String CreateTime;
        public String EndTime;
        public String StartAddress;
        public String EndAddress;
        public String VisitCustomer;
        public String VisitTitle;
        public String VisitNotes;
        public String GPSImageURLJenoSmall;
        public String GPSImageURLJenoBig;

        public String Name;


    }

}
