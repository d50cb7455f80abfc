/*
 * Data holder for one entry in a flow's history: status, expiry and start dates, remarks, reason,
 * modification details, opinions, and pictures. Every scalar field is a String, including
 * FlowStatus, which ChecklistflowBean keeps as an int. Pictures are a list of ModelPic objects,
 * each wrapping one URL, held in a public field with no accessor.
 */
package com.valririx.eantongapp.thirdfragment.model;

import java.util.List;

public class FlowListBean {
    private String ID;
    private String FlowStatus;
    private String ExpiryDate;
    private String Remarks;
    private String OperationName;
    private String StartTime;
    private String Reason;
    private String Status;
    private String ModifyUID;
    private String ResponsibleOpinion;
    private String ModifyTime;
    private String OperationUID;
    private String ModifyDesc;
    private String ModifyDeptID;
    private String ModifyOpinion;
    /**
     * Public and without getter or setter, so it is read and written directly; it is null until
     * assigned.
     */
    public List<ModelPic> PicLst;

    /**
     * Package-private, so only code in this package can create instances with new; every field
     * starts null.
     */
    FlowListBean() {
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        ExpiryDate = expiryDate;
    }

    public String getFlowStatus() {
        return FlowStatus;
    }

    public void setFlowStatus(String flowStatus) {
        FlowStatus = flowStatus;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getModifyDesc() {
        return ModifyDesc;
    }

    public void setModifyDesc(String modifyDesc) {
        ModifyDesc = modifyDesc;
    }

    public String getModifyOpinion() {
        return ModifyOpinion;
    }

    public void setModifyOpinion(String modifyOpinion) {
        ModifyOpinion = modifyOpinion;
    }

    public String getModifyTime() {
        return ModifyTime;
    }

    public void setModifyTime(String modifyTime) {
        ModifyTime = modifyTime;
    }

    public String getOperationName() {
        return OperationName;
    }

    public void setOperationName(String operationName) {
        OperationName = operationName;
    }

    public String getOperationUID() {
        return OperationUID;
    }

    public void setOperationUID(String operationUID) {
        OperationUID = operationUID;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getModifyDeptID() {
        return ModifyDeptID;
    }

    public void setModifyDeptID(String modifyDeptID) {
        ModifyDeptID = modifyDeptID;
    }

    public String getModifyUID() {
        return ModifyUID;
    }

    public void setModifyUID(String modifyUID) {
        ModifyUID = modifyUID;
    }

    public String getResponsibleOpinion() {
        return ResponsibleOpinion;
    }

    public void setResponsibleOpinion(String responsibleOpinion) {
        ResponsibleOpinion = responsibleOpinion;
    }

    /**
     * Non-static inner class, so each ModelPic belongs to a FlowListBean instance; code in a
     * static context must create it as outer.new ModelPic().
     */
    public class ModelPic {
        /**
         * One picture's URL, null until set.
         */
        private String PicUrl;

        public ModelPic() {
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String picUrl) {
            PicUrl = picUrl;
        }
    }

}
