/*
 * Groups a code and msg pair, the current and next workflow node, and a list of account records
 * for adding a sales return. Apart from the result list and each account's boolean selection flag,
 * every field is a String. The accessors only store and return values, so codes, node types and
 * flags are never interpreted here. this_workflow and next_workflow declare the same fourteen
 * fields but are separate types. Each account in result starts out marked as selected.
 */
package com.obrevio.hmapp.jxc.entity;

import java.io.Serializable;
import java.util.List;

/**
 * All four classes implement Serializable, so a whole instance, including its nested nodes and
 * account list, can be serialized as long as the List given to setResult is serializable.
 */
public class NewSaleReturnAddBean implements Serializable{

    /**
     * Kept as text with no default. A test against an expected value has to use equals and cope
     * with null.
     */
    private String code;
    private String msg;
    /**
     * The field shares its name with the nested type. In declarations the identifier means the
     * type; in expressions, such as this.this_workflow, it means the field.
     */
    private this_workflow this_workflow;
    private next_workflow next_workflow;
    /**
     * Stores the list reference that was set, without copying it. It is null until setResult runs,
     * and an empty list is kept as is.
     */
    private List<result> result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Under JavaBeans naming, getThis_workflow gives the property this_workflow, because only the
     * first capital is lowered.
     */
    public this_workflow getThis_workflow() {
        return this_workflow;
    }

    public void setThis_workflow(this_workflow this_workflow) {
        this.this_workflow = this_workflow;
    }

    public next_workflow getNext_workflow() {
        return next_workflow;
    }

    public void setNext_workflow(next_workflow next_workflow) {
        this.next_workflow = next_workflow;
    }

    public List<result> getResult() {
        return result;
    }

    public void setResult(List<result> result) {
        this.result = result;
    }

    /**
     * Describes one workflow node. NextNode holds another node's ID as a string, so following a
     * chain means looking that ID up elsewhere; no node object is linked here.
     */
    public static class this_workflow implements Serializable{
        /**
         * ID : 节点ID
         * WorkflowID : 应用ID
         * NextNode : 应用下一步骤节点ID
         * NodeIndex : 应用步骤
         * NodeUser : 节点人员
         * NodeDepartment : 节点部门
         * NodeName : 节点名称
         * NodeType : 是否有权限决策 1.普通2.最终
         * Remind : 是否提醒0不提醒1提醒
         * MemberID : 商家标识
         * CreateID : 创建者标识
         * CreateTime : 创建时间
         * UpdateID : 更新者标识
         * UpdateTime : 更新时间
         */

        private String ID;
        private String WorkflowID;
        private String NextNode;
        /**
         * A step index held as text. Ordering nodes by it needs numeric parsing, because string
         * order puts "10" before "2".
         */
        private String NodeIndex;
        private String NodeUser;
        private String NodeDepartment;
        private String NodeName;
        /**
         * NodeType and Remind hold the coded values listed above as strings, for example "2"
         * rather than 2, so comparisons must be made on strings.
         */
        private String NodeType;
        private String Remind;
        private String MemberID;
        private String CreateID;
        private String CreateTime;
        private String UpdateID;
        private String UpdateTime;

        public String getID() {
            return ID;
        }

        /**
         * Parameters here share the field names, so this. is required. Dropping it would assign
         * each parameter to itself and leave the field null.
         */
        public void setID(String ID) {
            this.ID = ID;
        }

        public String getWorkflowID() {
            return WorkflowID;
        }

        public void setWorkflowID(String WorkflowID) {
            this.WorkflowID = WorkflowID;
        }

        public String getNextNode() {
            return NextNode;
        }

        public void setNextNode(String NextNode) {
            this.NextNode = NextNode;
        }

        public String getNodeIndex() {
            return NodeIndex;
        }

        public void setNodeIndex(String NodeIndex) {
            this.NodeIndex = NodeIndex;
        }

        public String getNodeUser() {
            return NodeUser;
        }

        public void setNodeUser(String NodeUser) {
            this.NodeUser = NodeUser;
        }

        public String getNodeDepartment() {
            return NodeDepartment;
        }

        public void setNodeDepartment(String NodeDepartment) {
            this.NodeDepartment = NodeDepartment;
        }

        public String getNodeName() {
            return NodeName;
        }

        public void setNodeName(String NodeName) {
            this.NodeName = NodeName;
        }

        public String getNodeType() {
            return NodeType;
        }

        public void setNodeType(String NodeType) {
            this.NodeType = NodeType;
        }

        public String getRemind() {
            return Remind;
        }

        public void setRemind(String Remind) {
            this.Remind = Remind;
        }

        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String MemberID) {
            this.MemberID = MemberID;
        }

        public String getCreateID() {
            return CreateID;
        }

        public void setCreateID(String CreateID) {
            this.CreateID = CreateID;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getUpdateID() {
            return UpdateID;
        }

        public void setUpdateID(String UpdateID) {
            this.UpdateID = UpdateID;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }
    }

    /**
     * Same fourteen fields and accessors as this_workflow, but a distinct type. A this_workflow
     * value cannot be assigned to a next_workflow variable; moving data between them needs
     * field-by-field copying.
     */
    public static class next_workflow implements Serializable{
        /**
         * ID : 节点ID
         * WorkflowID : 应用ID
         * NextNode : 应用下一步骤节点ID
         * NodeIndex : 应用步骤
         * NodeUser : 节点人员
         * NodeDepartment : 节点部门
         * NodeName : 节点名称
         * NodeType : 是否有权限决策 1.普通2.最终
         * Remind : 是否提醒0不提醒1提醒
         * MemberID : 商家标识
         * CreateID : 创建者标识
         * CreateTime : 创建时间
         * UpdateID : 更新者标识
         * UpdateTime : 更新时间
         */

        private String ID;
        private String WorkflowID;
        private String NextNode;
        private String NodeIndex;
        private String NodeUser;
        private String NodeDepartment;
        private String NodeName;
        private String NodeType;
        private String Remind;
        private String MemberID;
        private String CreateID;
        private String CreateTime;
        private String UpdateID;
        private String UpdateTime;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getWorkflowID() {
            return WorkflowID;
        }

        public void setWorkflowID(String WorkflowID) {
            this.WorkflowID = WorkflowID;
        }

        public String getNextNode() {
            return NextNode;
        }

        public void setNextNode(String NextNode) {
            this.NextNode = NextNode;
        }

        public String getNodeIndex() {
            return NodeIndex;
        }

        public void setNodeIndex(String NodeIndex) {
            this.NodeIndex = NodeIndex;
        }

        public String getNodeUser() {
            return NodeUser;
        }

        public void setNodeUser(String NodeUser) {
            this.NodeUser = NodeUser;
        }

        public String getNodeDepartment() {
            return NodeDepartment;
        }

        public void setNodeDepartment(String NodeDepartment) {
            this.NodeDepartment = NodeDepartment;
        }

        public String getNodeName() {
            return NodeName;
        }

        public void setNodeName(String NodeName) {
            this.NodeName = NodeName;
        }

        public String getNodeType() {
            return NodeType;
        }

        public void setNodeType(String NodeType) {
            this.NodeType = NodeType;
        }

        public String getRemind() {
            return Remind;
        }

        public void setRemind(String Remind) {
            this.Remind = Remind;
        }

        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String MemberID) {
            this.MemberID = MemberID;
        }

        public String getCreateID() {
            return CreateID;
        }

        public void setCreateID(String CreateID) {
            this.CreateID = CreateID;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getUpdateID() {
            return UpdateID;
        }

        public void setUpdateID(String UpdateID) {
            this.UpdateID = UpdateID;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }
    }

    /**
     * One account record. Besides the documented account fields, it carries an extra boolean
     * selection flag that is not listed in the comment above.
     */
    public static class result implements Serializable{
        /**
         * ID : 账号列表ID
         * Name : 名称
         * LoginName : 登录名
         * Sex : 性别
         * Mobile : 手机号码
         * Password : 密码
         * PwdSalt : 密码SALT
         * ParentID : 父级
         * MemberID : 商家标识（0为系统用户，非0为商家用户）
         * DepartmentID : 部门
         * PositionID : 职位
         * AccountType : 账号类型，0子用户，1主账号
         * Source : 来源
         * IsDelete : 是否删除 0-未删除 1-已删除
         * Enable : 是否可用 0-禁用 1-可用
         * CreateID : 创建者标识
         * CreateTime : 创建时间
         * UpdateID : 更新者标识
         * UpdateTime : 更新时间
         * Remark : 备注
         * IdentityCard : 身份证号码
         * PictureOne : 图片1
         * PictureTwo : 图片2
         */

        private String ID;
        private String Name;
        private String LoginName;
        private String Sex;
        private String Mobile;
        /**
         * Password and PwdSalt are stored and returned exactly as set; this class neither hashes
         * nor compares them.
         */
        private String Password;
        private String PwdSalt;
        private String ParentID;
        /**
         * Per the comment above, "0" marks a system user. The check must compare strings because
         * the field is a String.
         */
        private String MemberID;
        private String DepartmentID;
        private String PositionID;
        private String AccountType;
        private String Source;
        /**
         * IsDelete and Enable hold "0" or "1" as text. Nothing here filters deleted or disabled
         * accounts out of the result list.
         */
        private String IsDelete;
        private String Enable;
        private String CreateID;
        private String CreateTime;
        private String UpdateID;
        private String UpdateTime;
        private String Remark;
        private String IdentityCard;
        private String PictureOne;
        private String PictureTwo;

        /**
         * Starts true, so every account in a freshly built result list counts as selected until
         * setSelector(false) is called.
         */
        private boolean isSelector = true;  //是否选中

        /**
         * A boolean getter named isSelector, paired with setSelector, forms the JavaBeans property
         * selector. Tools that read fields instead see the name isSelector.
         */
        public boolean isSelector() {
            return isSelector;
        }

        /**
         * The parameter selector differs from the field isSelector, so the bare assignment reaches
         * the field.
         */
        public void setSelector(boolean selector) {
            isSelector = selector;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getLoginName() {
            return LoginName;
        }

        public void setLoginName(String LoginName) {
            this.LoginName = LoginName;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String Password) {
            this.Password = Password;
        }

        public String getPwdSalt() {
            return PwdSalt;
        }

        public void setPwdSalt(String PwdSalt) {
            this.PwdSalt = PwdSalt;
        }

        public String getParentID() {
            return ParentID;
        }

        public void setParentID(String ParentID) {
            this.ParentID = ParentID;
        }

        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String MemberID) {
            this.MemberID = MemberID;
        }

        public String getDepartmentID() {
            return DepartmentID;
        }

        public void setDepartmentID(String DepartmentID) {
            this.DepartmentID = DepartmentID;
        }

        public String getPositionID() {
            return PositionID;
        }

        public void setPositionID(String PositionID) {
            this.PositionID = PositionID;
        }

        public String getAccountType() {
            return AccountType;
        }

        public void setAccountType(String AccountType) {
            this.AccountType = AccountType;
        }

        public String getSource() {
            return Source;
        }

        public void setSource(String Source) {
            this.Source = Source;
        }

        public String getIsDelete() {
            return IsDelete;
        }

        public void setIsDelete(String IsDelete) {
            this.IsDelete = IsDelete;
        }

        public String getEnable() {
            return Enable;
        }

        public void setEnable(String Enable) {
            this.Enable = Enable;
        }

        public String getCreateID() {
            return CreateID;
        }

        public void setCreateID(String CreateID) {
            this.CreateID = CreateID;
        }

        /**
         * Times are kept as strings in whatever format was set; no parsing or ordering happens
         * here.
         */
        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getUpdateID() {
            return UpdateID;
        }

        public void setUpdateID(String UpdateID) {
            this.UpdateID = UpdateID;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getIdentityCard() {
            return IdentityCard;
        }

        public void setIdentityCard(String IdentityCard) {
            this.IdentityCard = IdentityCard;
        }

        public String getPictureOne() {
            return PictureOne;
        }

        public void setPictureOne(String PictureOne) {
            this.PictureOne = PictureOne;
        }

        public String getPictureTwo() {
            return PictureTwo;
        }

        public void setPictureTwo(String PictureTwo) {
            this.PictureTwo = PictureTwo;
        }
    }
}
