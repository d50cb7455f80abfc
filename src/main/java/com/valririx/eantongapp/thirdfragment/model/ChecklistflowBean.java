/*
 * Data holder for one step of a checklist flow: record id and flow status as ints, plus start
 * time, remarks and the operator's UID and name.
 */
package com.valririx.eantongapp.thirdfragment.model;

public class ChecklistflowBean {
    /**
     * The int fields read as 0 when never set, so a zero id or status cannot be told apart from a
     * missing one.
     */
    private int RecordID;
    private int FlowStatus;
    private String StartTime;
    private String Remarks;
    private String OperationUID;
    private String OperationName;

    /**
     * Package-private: code outside this package cannot create instances with new.
     */
    ChecklistflowBean(){};

    public int getRecordID() {
        return RecordID;
    }

    public void setRecordID(int recordID) {
        RecordID = recordID;
    }

    public int getFlowStatus() {
        return FlowStatus;
    }

    public void setFlowStatus(int flowStatus) {
        FlowStatus = flowStatus;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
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
}
