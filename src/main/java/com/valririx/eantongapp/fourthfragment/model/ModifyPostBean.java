/*
 * A plain data holder with four string fields and a list of picture entries. Each string field has
 * a getter and a setter, while PicLst is a public field with no accessors. In the sample in the
 * class comment, PicLst is a JSON array of identifier strings.
 */
package com.valririx.eantongapp.fourthfragment.model;

import java.util.List;

public class ModifyPostBean {

    /**
     * Content : string
     * CreateUserID : string
     * TypeID : string
     * ExposureID : string
     * PicLst : ["28c1b89d-e453-4f01-a225-6f33e5cd648e","28c1b89d-e453-4f01-a225-6f33e5cd648e","28c1b89d-e453-4f01-a225-6f33e5cd648e","28c1b89d-e453-4f01-a225-6f33e5cd648e"]
     */

    private String Content;
    private String CreateUserID;
    private String TypeID;
    private String ExposureID;
    /**
     * Public and without accessors, unlike the other fields, so callers read and write it
     * directly.
     */
    public List<String> PicLst;

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getCreateUserID() {
        return CreateUserID;
    }

    public void setCreateUserID(String CreateUserID) {
        this.CreateUserID = CreateUserID;
    }

    public String getTypeID() {
        return TypeID;
    }

    public void setTypeID(String TypeID) {
        this.TypeID = TypeID;
    }

    public String getExposureID() {
        return ExposureID;
    }

    public void setExposureID(String ExposureID) {
        this.ExposureID = ExposureID;
    }


}
