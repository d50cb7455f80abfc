/*
 * Maps one row of the ent_checklist_check table for the xUtils database layer. @Table names the
 * table, @Id makes CheckID the primary key column, and each @Column binds a private field to the
 * column of the same name. The class has only getters and setters, with no checks or logic, so
 * each value goes to the database exactly as set. The CheckID column name also appears in
 * DangerYH_Table, and CategoryContentID is close to a column in DangerListSetting_Table, but
 * nothing here enforces a link between them.
 */
package com.valririx.eantongapp.createtable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 企业检查清单检查表
 */
@Table(name = "ent_checklist_check")
public class DangerCheck_Table {

    /**
     * The key is a String, so the library does not generate it; the caller must set it before
     * saving. Two objects with the same CheckID refer to the same row.
     */
    @Id(column = "CheckID")
    private String CheckID;
    @Column(column = "CategoryContentID")
    private String CategoryContentID;
    /**
     * The int columns (State, LocalStatus, Source, Version) hold 0 when they are never set, so an
     * unset object looks the same as one set to 0.
     */
    @Column(column = "State")
    private int State;
    @Column(column = "CheckTime")
    private String CheckTime;
    @Column(column = "LocalStatus")
    private int LocalStatus;
    @Column(column = "Source")
    private int Source;
    @Column(column = "Version")
    private int Version;
    @Column(column = "CreateUserID")
    private String CreateUserID;
    /**
     * Times are plain strings with no format check here. Any sorting or parsing of CheckTime or
     * CreateTime depends on callers all writing the same format.
     */
    @Column(column = "CreateTime")
    private String CreateTime;
    @Column(column = "CheckUID")
    private String CheckUID;
    /**
     * CheckMan is stored next to CheckUID, and no code here keeps the two values consistent with
     * each other.
     */
    @Column(column = "CheckMan")
    private String CheckMan;

    public String getCheckID() {
        return CheckID;
    }

    public void setCheckID(String checkID) {
        CheckID = checkID;
    }

    public String getCategoryContentID() {
        return CategoryContentID;
    }

    public void setCategoryContentID(String categoryContentID) {
        CategoryContentID = categoryContentID;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getCheckTime() {
        return CheckTime;
    }

    public void setCheckTime(String checkTime) {
        CheckTime = checkTime;
    }

    public int getLocalStatus() {
        return LocalStatus;
    }

    public void setLocalStatus(int localStatus) {
        LocalStatus = localStatus;
    }

    public int getSource() {
        return Source;
    }

    public void setSource(int source) {
        Source = source;
    }

    public int getVersion() {
        return Version;
    }

    public void setVersion(int version) {
        Version = version;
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

    public String getCheckUID() {
        return CheckUID;
    }

    public void setCheckUID(String checkUID) {
        CheckUID = checkUID;
    }

    public String getCheckMan() {
        return CheckMan;
    }

    public void setCheckMan(String checkMan) {
        CheckMan = checkMan;
    }
}
