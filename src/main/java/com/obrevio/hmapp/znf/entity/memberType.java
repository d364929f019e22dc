/*
 * xUtils database entity mapped to the memberType table, where each row holds a member ID with one
 * type code and one type name. Each field maps to a column of the same name.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "memberType")
public class memberType  implements Serializable {
    /**
     * isId marks id as the table's primary key column; because it is an int, it reads 0 until it
     * is assigned.
     */
    @Column(name = "id", isId = true)
    int id;
    @Column(name = "MemberID")
    String MemberID;//会员ID
    @Column(name = "MemberTypeCode")
    String MemberTypeCode;//会员标识分类码

    @Column(name = "MemberTypeName")
    String MemberTypeName;//标识分类名称


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getMemberTypeCode() {
        return MemberTypeCode;
    }

    public void setMemberTypeCode(String memberTypeCode) {
        MemberTypeCode = memberTypeCode;
    }

    public String getMemberTypeName() {
        return MemberTypeName;
    }

    public void setMemberTypeName(String memberTypeName) {
        MemberTypeName = memberTypeName;
    }
}
