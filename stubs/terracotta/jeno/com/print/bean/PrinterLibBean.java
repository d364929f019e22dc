// Stand-in for the vendor print module's terracotta.jeno.com.print.bean.PrinterLibBean: the receipt to print.
package terracotta.jeno.com.print.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrinterLibBean implements Serializable {
    private String title;
    private String contentTop;
    private String contentMiddle;
    private String contentBottom;
    private ArrayList<PrientList> prientLists;
    private boolean twoColumn;
    private boolean fourColumn;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContentTop() { return contentTop; }
    public void setContentTop(String contentTop) { this.contentTop = contentTop; }
    public String getContentMiddle() { return contentMiddle; }
    public void setContentMiddle(String contentMiddle) { this.contentMiddle = contentMiddle; }
    public String getContentBottom() { return contentBottom; }
    public void setContentBottom(String contentBottom) { this.contentBottom = contentBottom; }
    public ArrayList<PrientList> getPrientLists() { return prientLists; }
    public void setPrientLists(ArrayList<PrientList> prientLists) { this.prientLists = prientLists; }
    public void setTwoColumn(boolean twoColumn) { this.twoColumn = twoColumn; }
    public void setFourColumn(boolean fourColumn) { this.fourColumn = fourColumn; }

    /** One product row: name, optional codes, and the column values under their column names. */
    public static class PrientList implements Serializable {
        private String name;
        private List<String> listCode;
        private String leftColumnName;
        private String secondColumName;
        private String thirdColumName;
        private String rightColumnName;
        private String left;
        private String subLeft;
        private String middle;
        private String right;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public List<String> getListCode() { return listCode; }
        public void setListCode(List<String> listCode) { this.listCode = listCode; }
        public String getLeftColumnName() { return leftColumnName; }
        public void setLeftColumnName(String leftColumnName) { this.leftColumnName = leftColumnName; }
        public String getSecondColumName() { return secondColumName; }
        public void setSecondColumName(String secondColumName) { this.secondColumName = secondColumName; }
        public String getThirdColumName() { return thirdColumName; }
        public void setThirdColumName(String thirdColumName) { this.thirdColumName = thirdColumName; }
        public String getRightColumnName() { return rightColumnName; }
        public void setRightColumnName(String rightColumnName) { this.rightColumnName = rightColumnName; }
        public String getLeft() { return left; }
        public void setLeft(String left) { this.left = left; }
        public String getSubLeft() { return subLeft; }
        public void setSubLeft(String subLeft) { this.subLeft = subLeft; }
        public String getMiddle() { return middle; }
        public void setMiddle(String middle) { this.middle = middle; }
        public String getRight() { return right; }
        public void setRight(String right) { this.right = right; }
    }
}
