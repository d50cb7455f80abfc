/*
 * Records one photo in the ent_checklist_pic table for the xUtils database layer. PicID is the
 * primary key, and the other fields map to their same-named columns. The ID and TypeID pair is
 * stored without any check, so one row can point to a record in any table. Both a local file path
 * and a web URL are stored, and nothing here requires either one to be filled.
 */
package com.valririx.eantongapp.createtable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 企业安全检查清单照片记录表
 */

@Table(name = "ent_checklist_pic")
public class DangerPicture_Table {

    @Id(column = "PicID")
    private String PicID;
    /**
     * ID is a plain column, not the key. Many photo rows can share one ID, and TypeID is what
     * separates what that ID refers to.
     */
    @Column(column = "ID")
    private String ID;
    @Column(column = "TypeID")
    private int TypeID;
    /**
     * LocalPicPath and WebPicUrl are independent strings. This class neither checks nor fills one
     * from the other.
     */
    @Column(column = "LocalPicPath")
    private String LocalPicPath;
    @Column(column = "WebPicUrl")
    private String WebPicUrl;
    @Column(column = "CreateUserID")
    private String CreateUserID;
    @Column(column = "CreateTime")
    private String CreateTime;
    @Column(column = "LocalStatus")
    private int LocalStatus;

    public int getLocalStatus() {
        return LocalStatus;
    }

    public void setLocalStatus(int localStatus) {
        LocalStatus = localStatus;
    }

    public String getPicID() {
        return PicID;
    }

    public void setPicID(String picID) {
        PicID = picID;
    }

    public String getID() {
        return ID;
    }

    /**
     * The parameter is named iD, so it does not shadow the field ID, and the assignment needs no
     * this qualifier.
     */
    public void setID(String iD) {
        ID = iD;
    }

    public int getTypeID() {
        return TypeID;
    }

    public void setTypeID(int typeID) {
        TypeID = typeID;
    }

    public String getLocalPicPath() {
        return LocalPicPath;
    }

    public void setLocalPicPath(String localPicPath) {
        LocalPicPath = localPicPath;
    }

    public String getWebPicUrl() {
        return WebPicUrl;
    }

    public void setWebPicUrl(String webPicUrl) {
        WebPicUrl = webPicUrl;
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
}
