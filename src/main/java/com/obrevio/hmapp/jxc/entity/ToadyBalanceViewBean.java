/*
 * Holds one product's row in a balance view: product identity and packaging fields, then purchase,
 * sale and difference counts and amounts, and gross profit. The only constructor takes all sixteen
 * values, so an instance never exists without them, and the setters can replace any value
 * afterwards. All figures are Strings stored as given. Nothing here computes the differences or
 * the profit from the purchase and sale figures, so these agree only if the caller passed
 * consistent values.
 */
package com.obrevio.hmapp.jxc.entity;

public class ToadyBalanceViewBean {
    private String ProductID;

    private String ProductCode;

    private String ProductName;

    private String TraceCode;

    private String Specification;

    private String SpecificationUnit;

    private String PackingUnit;

    private String Producter;

    private String MemberID;

    private String StockPurchaseNum;

    private String StockPurchaseMoney;

    private String SaleNum;

    private String SaleMoney;

    /**
     * The difference fields are stored as passed. For example, with StockPurchaseNum "10" and
     * SaleNum "4", DifferenceNum holds whatever the caller supplied, not a derived "6".
     */
    private String DifferenceNum;

    private String DifferenceMoney;

    /**
     * Because this constructor is declared, Java adds no no-argument constructor. All sixteen
     * parameters are Strings, so the compiler cannot catch two swapped arguments. Callers must
     * keep this exact order, with grossProfit last.
     */
    public ToadyBalanceViewBean(String productID, String productCode, String productName, String traceCode,
                                String specification, String specificationUnit, String packingUnit, String producter,
                                String memberID, String stockPurchaseNum, String stockPurchaseMoney, String saleNum,
                                String saleMoney, String differenceNum, String differenceMoney, String grossProfit) {
        ProductID = productID;
        ProductCode = productCode;
        ProductName = productName;
        TraceCode = traceCode;
        Specification = specification;
        SpecificationUnit = specificationUnit;
        PackingUnit = packingUnit;
        Producter = producter;
        MemberID = memberID;
        StockPurchaseNum = stockPurchaseNum;
        StockPurchaseMoney = stockPurchaseMoney;
        SaleNum = saleNum;
        SaleMoney = saleMoney;
        DifferenceNum = differenceNum;
        DifferenceMoney = differenceMoney;
        // GrossProfit is declared below this constructor. Java allows that for instance fields,
        // and field initialization finishes before this body runs, so the assignment here is what
        // the field keeps.
        GrossProfit = grossProfit;
    }

    private String GrossProfit;

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getTraceCode() {
        return TraceCode;
    }

    public void setTraceCode(String traceCode) {
        TraceCode = traceCode;
    }

    public String getSpecification() {
        return Specification;
    }

    public void setSpecification(String specification) {
        Specification = specification;
    }

    public String getSpecificationUnit() {
        return SpecificationUnit;
    }

    public void setSpecificationUnit(String specificationUnit) {
        SpecificationUnit = specificationUnit;
    }

    public String getPackingUnit() {
        return PackingUnit;
    }

    public void setPackingUnit(String packingUnit) {
        PackingUnit = packingUnit;
    }

    public String getProducter() {
        return Producter;
    }

    public void setProducter(String producter) {
        Producter = producter;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getStockPurchaseNum() {
        return StockPurchaseNum;
    }

    public void setStockPurchaseNum(String stockPurchaseNum) {
        StockPurchaseNum = stockPurchaseNum;
    }

    public String getStockPurchaseMoney() {
        return StockPurchaseMoney;
    }

    public void setStockPurchaseMoney(String stockPurchaseMoney) {
        StockPurchaseMoney = stockPurchaseMoney;
    }

    public String getSaleNum() {
        return SaleNum;
    }

    public void setSaleNum(String saleNum) {
        SaleNum = saleNum;
    }

    public String getSaleMoney() {
        return SaleMoney;
    }

    public void setSaleMoney(String saleMoney) {
        SaleMoney = saleMoney;
    }

    public String getDifferenceNum() {
        return DifferenceNum;
    }

    public void setDifferenceNum(String differenceNum) {
        DifferenceNum = differenceNum;
    }

    public String getDifferenceMoney() {
        return DifferenceMoney;
    }

    public void setDifferenceMoney(String differenceMoney) {
        DifferenceMoney = differenceMoney;
    }

    public String getGrossProfit() {
        return GrossProfit;
    }

    public void setGrossProfit(String grossProfit) {
        GrossProfit = grossProfit;
    }
}
