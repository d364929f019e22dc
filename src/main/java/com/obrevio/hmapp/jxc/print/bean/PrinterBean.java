package com.obrevio.hmapp.jxc.print.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One receipt handed to the printing screen: a title, three blocks of text, the product rows and the
 * text of a QR code printed at the end.
 */
public class PrinterBean implements Serializable {

    private String title;
    private String contentTop;
    private String contentMiddle;
    private String contentBottom;
    private List<PrientList> prientLists;
    private String twoCode;

    public String getTitle() {
        return title;
    }

    public String getContentTop() {
        return contentTop;
    }

    public String getContentMiddle() {
        return contentMiddle;
    }

    public String getContentBottom() {
        return contentBottom;
    }

    public List<PrientList> getPrientLists() {
        return prientLists;
    }

    public String getTwoCode() {
        return twoCode;
    }

    /**
     * One product row: name, three columns, and the product's trace codes.
     */
    public static class PrientList implements Serializable {

        private String name;
        private String left;
        private String middle;
        private String right;
        private List<String> listCode;

        public String getName() {
            return name;
        }

        public String getLeft() {
            return left;
        }

        public String getMiddle() {
            return middle;
        }

        public String getRight() {
            return right;
        }

        public List<String> getListCode() {
            return listCode;
        }
    }
}
