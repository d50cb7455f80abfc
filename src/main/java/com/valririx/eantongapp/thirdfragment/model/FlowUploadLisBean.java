/*
 * Body for posting an operation on a flow: flow id, operator UID, assignee, status, reason, a
 * limit flag, expiry date and responsibility fields, plus a public list of picture strings.
 * TurnDownYh fills only operator, flow id, status and reason before serializing it with fastjson.
 * No constructor is declared, so the implicit public no-arg one leaves every field at its default.
 */
package com.valririx.eantongapp.thirdfragment.model;

import java.util.List;

public class FlowUploadLisBean {

    private String FlowID;
    private String OperationUID;
    private String AssignID;
    private String Status;
    private String Reason;
    /**
     * An int, so it is 0 when unset, whereas the String fields stay null.
     */
    private int Islimited;
    private String ExpiryDate;
    private String ResponsibilityPerson;
    private String ResponsibleResults;
    private String ResponsibleOpinion;
    /**
     * Public with no accessors; null unless a caller assigns a list.
     */
    public List<String> PicLst;


    public String getFlowID() {
        return FlowID;
    }

    public void setFlowID(String flowID) {
        FlowID = flowID;
    }

    public String getOperationUID() {
        return OperationUID;
    }

    public void setOperationUID(String operationUID) {
        OperationUID = operationUID;
    }

    public String getAssignID() {
        return AssignID;
    }

    public void setAssignID(String assignID) {
        AssignID = assignID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public int getIslimited() {
        return Islimited;
    }

    public void setIslimited(int islimited) {
        Islimited = islimited;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        ExpiryDate = expiryDate;
    }

    public String getResponsibilityPerson() {
        return ResponsibilityPerson;
    }

    public void setResponsibilityPerson(String responsibilityPerson) {
        ResponsibilityPerson = responsibilityPerson;
    }

    public String getResponsibleResults() {
        return ResponsibleResults;
    }

    public void setResponsibleResults(String responsibleResults) {
        ResponsibleResults = responsibleResults;
    }

    public String getResponsibleOpinion() {
        return ResponsibleOpinion;
    }

    public void setResponsibleOpinion(String responsibleOpinion) {
        ResponsibleOpinion = responsibleOpinion;
    }
}
