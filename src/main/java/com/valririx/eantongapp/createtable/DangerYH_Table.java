/*
 * Stores one result row of the ent_checklist_record table through the xUtils database layer.
 * RecordID is the primary key, and each @Column binds a field to the column of that name. Getters,
 * setters and fields are interleaved, but each annotation applies to the field declared right
 * after it, whatever methods sit around it. The CheckID column name matches the key of
 * DangerCheck_Table, so many rows here can share one CheckID. The class only holds values: result,
 * rectification and status fields are read and written as given, with no checks between them.
 */
package com.valririx.eantongapp.createtable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 企业安全检查清单具体隐患表
 */
@Table(name = "ent_checklist_record")
public class DangerYH_Table {

    /**
     * RecordID is a String key, so the caller must set it before saving. DangerMotify_Table rows
     * store the same value in their RecordID column.
     */
    @Id(column = "RecordID")
    private String RecordID;
    /**
     * These accessors come before the field they use. Java allows this, because methods may refer
     * to fields declared later in the class.
     */
    public String getRecordMan() {
        return recordMan;
    }

    public void setRecordMan(String recordMan) {
        this.recordMan = recordMan;
    }

    @Column(column = "recordMan")
    private String recordMan;

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    @Column(column = "recordTime")
    private String recordTime;

    /**
     * recordNum is kept as text. Any numeric meaning or ordering of it depends on how callers
     * format it.
     */
    @Column(column = "recordNum")
    private String recordNum;

    public String getRecordID() {
        return RecordID;
    }

    public void setRecordID(String recordID) {
        RecordID = recordID;
    }

    @Column(column = "CheckID")
    private String CheckID;// 检查记录表id

    public String getCheckID() {
        return CheckID;
    }

    public void setCheckID(String checkID) {
        CheckID = checkID;
    }

    public String getRecordNum() {
        return recordNum;
    }

    public void setRecordNum(String recordNum) {
        this.recordNum = recordNum;
    }

    /**
     * check_result is an int that reads as 0 when never set. Nothing here requires
     * check_result_fail_cause to be filled for any particular result value.
     */
    @Column(column = "check_result")
    private int check_result;// 检查结果

    public int getCheck_result() {
        return check_result;
    }

    public void setCheck_result(int check_result) {
        this.check_result = check_result;
    }

    public String getCheck_result_fail_cause() {
        return check_result_fail_cause;
    }

    public void setCheck_result_fail_cause(String check_result_fail_cause) {
        this.check_result_fail_cause = check_result_fail_cause;
    }

    @Column(column = "check_result_fail_cause")
    private String check_result_fail_cause;// 检查结果 不合规原因

    /**
     * rectification_type, rectifystate and Islimited are all ints that default to 0. No method
     * here keeps them consistent with rectification_time.
     */
    @Column(column = "rectification_type")
    private int rectification_type;// 整改类型

    public int getRectification_type() {
        return rectification_type;
    }

    public void setRectification_type(int rectification_type) {
        this.rectification_type = rectification_type;
    }

    /**
     * rectification_time is stored as a string with no format check.
     */
    @Column(column = "rectification_time")
    private String rectification_time;

    public String getRectification_time() {
        return rectification_time;
    }

    public void setRectification_time(String rectification_time) {
        this.rectification_time = rectification_time;
    }

    @Column(column = "rectifystate")
    private int rectifystate;//整改状态

    public int getRectifystate() {
        return rectifystate;
    }

    public void setRectifystate(int rectifystate) {
        this.rectifystate = rectifystate;
    }

    @Column(column = "Islimited")
    private int Islimited;// 是否有效

    public int getIslimited() {
        return Islimited;
    }

    public void setIslimited(int islimited) {
        Islimited = islimited;
    }

    public String getRecord_remark() {
        return record_remark;
    }

    public void setRecord_remark(String record_remark) {
        this.record_remark = record_remark;
    }

    /**
     * The blank lines that follow do not matter. The next annotation binds to the next field,
     * checkman_entid.
     */
    @Column(column = "record_remark")
    private String record_remark;// 整改意见


    @Column(column = "checkman_entid")
    private String checkman_entid;// 企业关联id

    public String getCheckman_entid() {
        return checkman_entid;
    }

    public void setCheckman_entid(String checkman_entid) {
        this.checkman_entid = checkman_entid;
    }

    @Column(column = "CreateUserID")
    private String CreateUserID;

    @Column(column = "CreateTime")
    private String CreateTime;
    @Column(column = "LocalStatus")
    private int LocalStatus;
    /**
     * UnqualifiedCause is stored here in addition to check_result_fail_cause. Both are free text,
     * and nothing here syncs them, or this column with the one of the same name in
     * DangerListSetting_Table.
     */
    @Column(column = "UnqualifiedCause")
    private String UnqualifiedCause;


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

    public int getLocalStatus() {
        return LocalStatus;
    }

    public void setLocalStatus(int localStatus) {
        LocalStatus = localStatus;
    }

    public String getUnqualifiedCause() {
        return UnqualifiedCause;
    }

    public void setUnqualifiedCause(String unqualifiedCause) {
        UnqualifiedCause = unqualifiedCause;
    }

}
