/*
 * Describes one configured checklist item in the ent_checklist_category_content table for the
 * xUtils database layer. The annotations map each private field to a column, with id as the
 * primary key. Each field has a plain getter and setter. Three category id columns and a content
 * id place the item in a hierarchy. The remaining fields hold the check text, its basis and
 * source, the period, the risk rank, ordering, status, version and audit data. No method validates
 * or derives anything, so every rule about allowed values lives with the callers that fill and
 * read these objects.
 */
package com.valririx.eantongapp.createtable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 企业安全检查清单设置 对应ent_checklist_category_content表
 */
@Table(name = "ent_checklist_category_content")
public class DangerListSetting_Table {
    /**
     * The String primary key is not generated by the library, so it must be set before the object
     * is saved.
     */
    @Id(column = "id")
    private String id;// id
    /**
     * The three level ids are independent columns. A row may fill only some of them, and nothing
     * here checks that they agree with each other.
     */
    @Column(column = "checklist_category_id_one")
    private String checklist_category_id_one;// id
    @Column(column = "checklist_category_id_two")
    private String checklist_category_id_two;// id
    @Column(column = "checklist_category_id_three")
    private String checklist_category_id_three;// id
    @Column(column = "checklist_category_content_id")
    private String checklist_category_content_id;// id
    @Column(column = "check_content")
    private String check_content;// 检查内容
    @Column(column = "check_according")
    private String check_according;// 检查依据
    @Column(column = "check_according_origin")
    private String check_according_origin;// 检查依据来源
    /**
     * The period is split across two columns of different types. check_period_unit is an int and
     * check_period_value is a String, so callers must pair and interpret the two themselves.
     */
    @Column(column = "check_period_unit")
    private int check_period_unit;// 检查周期
    @Column(column = "check_period_value")
    private String check_period_value;// 检查时间
    /**
     * risk_rank is an int, so it reads as 0 when never set. That is the same as an explicit 0.
     */
    @Column(column = "risk_rank")
    private int risk_rank;// 风险等级
    /**
     * orderindex is stored as text. If rows are sorted on this column, "10" sorts before "9"
     * unless values are padded or converted first.
     */
    @Column(column = "orderindex")
    private String orderindex;//    排序
    /**
     * status and version are Strings here, while DangerCheck_Table keeps Version as an int.
     * Comparing them across the two tables needs a conversion.
     */
    @Column(column = "status")
    private String status;//    状态
    @Column(column = "version")
    private String version;//版本号
    @Column(column = "descs")
    private String descs; //描述

    /**
     * ent_id ties a setting to an entity id. No lookup or filter on it happens in this class.
     */
    @Column(column = "ent_id")
    private String ent_id; //实体id

    @Column(column = "CreateUserID")
    private String CreateUserID;

    @Column(column = "CreateTime")
    private String CreateTime;
    /**
     * LocalStatus is an int column with the same name in every table here, but its values are not
     * defined in this class.
     */
    @Column(column = "LocalStatus")
    private int LocalStatus;
    /**
     * UnqualifiedCause also exists as a column in DangerYH_Table. The two are separate copies, and
     * neither one updates the other.
     */
    @Column(column = "UnqualifiedCause")
    private String UnqualifiedCause;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChecklist_category_id_one() {
        return checklist_category_id_one;
    }

    public void setChecklist_category_id_one(String checklist_category_id_one) {
        this.checklist_category_id_one = checklist_category_id_one;
    }

    public String getChecklist_category_id_two() {
        return checklist_category_id_two;
    }

    public void setChecklist_category_id_two(String checklist_category_id_two) {
        this.checklist_category_id_two = checklist_category_id_two;
    }

    public String getChecklist_category_id_three() {
        return checklist_category_id_three;
    }

    public void setChecklist_category_id_three(String checklist_category_id_three) {
        this.checklist_category_id_three = checklist_category_id_three;
    }

    public String getChecklist_category_content_id() {
        return checklist_category_content_id;
    }

    public void setChecklist_category_content_id(String checklist_category_content_id) {
        this.checklist_category_content_id = checklist_category_content_id;
    }

    public String getCheck_content() {
        return check_content;
    }

    public void setCheck_content(String check_content) {
        this.check_content = check_content;
    }

    public String getCheck_according() {
        return check_according;
    }

    /**
     * The parameter is named checkAccording, so the assignment needs no this qualifier. The field
     * it writes is still check_according.
     */
    public void setCheck_according(String checkAccording) {
        check_according = checkAccording;
    }

    public String getCheck_according_origin() {
        return check_according_origin;
    }

    public void setCheck_according_origin(String check_according_origin) {
        this.check_according_origin = check_according_origin;
    }

    public int getCheck_period_unit() {
        return check_period_unit;
    }

    public void setCheck_period_unit(int check_period_unit) {
        this.check_period_unit = check_period_unit;
    }

    public String getCheck_period_value() {
        return check_period_value;
    }

    public void setCheck_period_value(String check_period_value) {
        this.check_period_value = check_period_value;
    }

    public int getRisk_rank() {
        return risk_rank;
    }

    public void setRisk_rank(int risk_rank) {
        this.risk_rank = risk_rank;
    }

    public String getOrderindex() {
        return orderindex;
    }

    public void setOrderindex(String orderindex) {
        this.orderindex = orderindex;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescs() {
        return descs;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public String getEnt_id() {
        return ent_id;
    }

    public void setEnt_id(String ent_id) {
        this.ent_id = ent_id;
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
