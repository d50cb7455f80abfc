/*
 * Maps one row of the ent_checklist_category table through xUtils db annotations. id is the
 * primary key, and every other field is bound to a column of the same name. All columns are
 * strings, so level and orderindex compare as text. The field set matches DangerLevel_Bean one for
 * one, so values can be copied across field by field.
 */
package com.valririx.eantongapp.createtable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 企业安全检查清单分类 对应ent_checklist_category表
 */
@Table(name = "ent_checklist_category")
public class DangerLevel_Table {
    /**
     * Because the key is a String, it cannot be auto-incremented. Each row must have its id filled
     * in before it is stored.
     */
    @Id(column = "id")
    private String id;// id
    /**
     * Column names are given explicitly, so renaming a Java field does not change the table
     * schema.
     */
    @Column(column = "name")
    private String name;// 分类名称
    @Column(column = "level")
    private String level;// 分类级别
    @Column(column = "pid")
    private String pid;// 上级id
    @Column(column = "descs")
    private String descs;// 描述
    /**
     * Stored as text, an order on this column puts "10" before "9".
     */
    @Column(column = "orderindex")
    private String orderindex;// 排序
    @Column(column = "ent_id")
    private String ent_id;// 实体id
    @Column(column = "CreateUserID")
    private String CreateUserID;// 创建人id
    @Column(column = "CreateTime")
    private String CreateTime;// 创建时间
    @Column(column = "firstlevel_id")
    private String firstlevel_id;// 所属一级分类id

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getDescs() {
        return descs;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public String getOrderindex() {
        return orderindex;
    }

    public void setOrderindex(String orderindex) {
        this.orderindex = orderindex;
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

    public String getFirstlevel_id() {
        return firstlevel_id;
    }

    public void setFirstlevel_id(String firstlevel_id) {
        this.firstlevel_id = firstlevel_id;
    }
}
