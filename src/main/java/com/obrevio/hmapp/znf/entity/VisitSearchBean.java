/*
 * Response shape with a code, a message and a list of visit records; all fields are public and set
 * directly, with no accessors or logic.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;
import java.util.List;

public class VisitSearchBean implements Serializable {
    public String code;
    public String msg;
    public List<Visit> result;
    /**
     * Visit is a non-static inner class, so creating one in code needs an enclosing
     * VisitSearchBean instance; VisitDetailBean uses it as its result type.
     */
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
