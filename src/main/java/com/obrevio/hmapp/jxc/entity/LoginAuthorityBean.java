/*
 * Holds one menu or permission entry: menu names and codes, parent and display order, account and
 * role ids, a navigation target, icons for normal and selected states with phone variants, and a
 * flag for phone menus. All values are text apart from that flag. Every accessor only reads or
 * writes its field, with no checks or conversions.
 */
package com.obrevio.hmapp.jxc.entity;

public class LoginAuthorityBean {
    private String PhoneMenuName;
    private String PhoneCode;
    private String MenuName;
    /**
     * Stored as text like ID; nothing here checks it against any other entry.
     */
    private String ParentID;
    private String MenuCode;
    /**
     * Display orders are text, so ordering entries by them needs parsing first: compared as
     * strings "10" sorts before "9", while as numbers it sorts after.
     */
    private String MenuDisplayOrder;
    private String AccountID;
    /**
     * Kept as raw text; this class does not interpret it.
     */
    private String Permission;
    private String RoleID;
    private String Name;
    private String Resource;
    private String Description;
    private String MenuFunctionCode;
    private String MenuFunctionDisplayOrder;
    private String NavigateUrl;
    private String IconNormal;
    private String IconSelect;
    private String ID;

    /**
     * Phone icon names kept beside IconNormal and IconSelect; each getter returns only its own
     * field, with no fallback to the other icon pair.
     */
    private String IconNormal_Phone;
    private String IconSelect_Phone;
    /**
     * Primitive boolean, so it reads false until setPhoneMenu is called; its accessors drop the Is
     * prefix, as isPhoneMenu and setPhoneMenu.
     */
    private boolean IsPhoneMenu;

    public String getPhoneMenuName() {
        return PhoneMenuName;
    }

    public void setPhoneMenuName(String phoneMenuName) {
        PhoneMenuName = phoneMenuName;
    }

    public String getPhoneCode() {
        return PhoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        PhoneCode = phoneCode;
    }
    public String getMenuName() {
        return MenuName;
    }
    public void setMenuName(String menuName) {
        MenuName = menuName;
    }
    public String getParentID() {
        return ParentID;
    }
    public void setParentID(String parentID) {
        ParentID = parentID;
    }
    public String getMenuCode() {
        return MenuCode;
    }
    public void setMenuCode(String menuCode) {
        MenuCode = menuCode;
    }
    public String getMenuDisplayOrder() {
        return MenuDisplayOrder;
    }
    public void setMenuDisplayOrder(String menuDisplayOrder) {
        MenuDisplayOrder = menuDisplayOrder;
    }
    public String getAccountID() {
        return AccountID;
    }
    public void setAccountID(String accountID) {
        AccountID = accountID;
    }
    public String getPermission() {
        return Permission;
    }

    public void setPermission(String permission) {
        Permission = permission;
    }
    public String getRoleID() {
        return RoleID;
    }
    public void setRoleID(String roleID) {
        RoleID = roleID;
    }
    public String getName() {
        return Name;
    }
    public void setName(String name) {
        Name = name;
    }
    public String getResource() {
        return Resource;
    }
    public void setResource(String resource) {
        Resource = resource;
    }
    public String getDescription() {
        return Description;
    }
    public void setDescription(String description) {
        Description = description;
    }
    public String getMenuFunctionCode() {
        return MenuFunctionCode;
    }
    public void setMenuFunctionCode(String menuFunctionCode) {
        MenuFunctionCode = menuFunctionCode;
    }
    public String getMenuFunctionDisplayOrder() {
        return MenuFunctionDisplayOrder;
    }
    public void setMenuFunctionDisplayOrder(String menuFunctionDisplayOrder) {
        MenuFunctionDisplayOrder = menuFunctionDisplayOrder;
    }
    public String getNavigateUrl() {
        return NavigateUrl;
    }
    public void setNavigateUrl(String navigateUrl) {
        NavigateUrl = navigateUrl;
    }
    public String getIconNormal() {
        return IconNormal;
    }
    public void setIconNormal(String iconNormal) {
        IconNormal = iconNormal;
    }
    public String getIconSelect() {
        return IconSelect;
    }
    public void setIconSelect(String iconSelect) {
        IconSelect = iconSelect;
    }
    public String getID() {
        return ID;
    }
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getIconNormal_Phone() {
        return IconNormal_Phone;
    }

    public void setIconNormal_Phone(String iconNormal_Phone) {
        IconNormal_Phone = iconNormal_Phone;
    }

    public String getIconSelect_Phone() {
        return IconSelect_Phone;
    }

    public void setIconSelect_Phone(String iconSelect_Phone) {
        IconSelect_Phone = iconSelect_Phone;
    }

    /**
     * Unlike the String fields, this value can never be null.
     */
    public boolean isPhoneMenu() {
        return IsPhoneMenu;
    }

    public void setPhoneMenu(boolean phoneMenu) {
        IsPhoneMenu = phoneMenu;
    }

}
