/*
 * Holds one row of the ent_checklist_modify table, a change record for an item in the checklist,
 * through the xUtils database layer. ModifyID is the primary key, and each other field is bound to
 * a column of the same name by its @Column annotation. RecordID uses the same column name as the
 * primary key of DangerYH_Table. Many change rows can carry the same RecordID, because that column
 * is not a key here. There is no logic beyond the getters and setters, so the meaning of the state
 * and flag values rests with callers.
 */
package com.valririx.eantongapp.createtable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 企业安全检查清单隐患修改记录表
 */
@Table(name = "ent_checklist_modify")
public class DangerMotify_Table {

    /**
     * ModifyID is a String key that the caller must set before saving. Reusing an id refers to an
     * existing row.
     */
    @Id(column = "ModifyID")
    private String ModifyID;
    @Column(column = "RecordID")
    private String RecordID;
    /**
     * ModifyState and Islimited are ints, so each reads as 0 until it is set.
     */
    @Column(column = "ModifyState")
    private int ModifyState;
    @Column(column = "ModifyDesc")
    private String ModifyDesc;
    @Column(column = "ModifyUID")
    private String ModifyUID;
    @Column(column = "ModifyTime")
    private String ModifyTime;
    @Column(column = "Islimited")
    private int Islimited;
    @Column(column = "LocalStatus")
    private int LocalStatus;
    @Column(column = "CreateUserID")
    private String CreateUserID;
    /**
     * The blank line after this annotation does not detach it. The annotation still applies to the
     * next field declaration, CreateTime.
     */
    @Column(column = "CreateTime")

    private String CreateTime;
    /**
     * Source is a String column here, while DangerCheck_Table stores Source as an int. Values
     * copied between the two need conversion.
     */
    @Column(column = "Source")
    private String Source;

    /**
     * ModifyMan is kept alongside ModifyUID, and no code here keeps the two in step.
     */
    @Column(column = "ModifyMan")
    private String ModifyMan;

    public String getModifyMan() {
        return ModifyMan;
    }

    public void setModifyMan(String modifyMan) {
        ModifyMan = modifyMan;
    }

    public String getModifyID() {
        return ModifyID;
    }

    public void setModifyID(String modifyID) {
        ModifyID = modifyID;
    }

    public String getRecordID() {
        return RecordID;
    }

    public void setRecordID(String recordID) {
        RecordID = recordID;
    }

    public int getModifyState() {
        return ModifyState;
    }

    public void setModifyState(int modifyState) {
        ModifyState = modifyState;
    }

    public String getModifyDesc() {
        return ModifyDesc;
    }

    public void setModifyDesc(String modifyDesc) {
        ModifyDesc = modifyDesc;
    }

    public String getModifyUID() {
        return ModifyUID;
    }

    public void setModifyUID(String modifyUID) {
        ModifyUID = modifyUID;
    }

    public String getModifyTime() {
        return ModifyTime;
    }

    public void setModifyTime(String modifyTime) {
        ModifyTime = modifyTime;
    }

    public int getIslimited() {
        return Islimited;
    }

    public void setIslimited(int islimited) {
        Islimited = islimited;
    }

    public int getLocalStatus() {
        return LocalStatus;
    }

    public void setLocalStatus(int localStatus) {
        LocalStatus = localStatus;
    }

    public String getCreateUserID() {
        return CreateUserID;
    }

    public void setCreateUserID(String createUserID) {
        CreateUserID = createUserID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }
}
