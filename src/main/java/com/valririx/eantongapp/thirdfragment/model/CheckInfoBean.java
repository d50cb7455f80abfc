/*
 * Data holder for a check record's inspector, creation time, check basis, address and checklist
 * category. It has a constructor that fills every field and an empty one that leaves them all null
 * for setters to fill.
 */
package com.valririx.eantongapp.thirdfragment.model;

public class CheckInfoBean {
    private String CheckMan;
    private String CreateTime;
    private String check_according;
    private String check_addr;
    private String checklist_category;

    /**
     * Capitalised fields differ in case from their parameters, so they need no this prefix; the
     * underscored names match their parameters exactly and do.
     */
    public CheckInfoBean(String checkMan, String createTime, String check_according, String check_addr, String checklist_category) {
        CheckMan = checkMan;
        CreateTime = createTime;
        this.check_according = check_according;
        this.check_addr = check_addr;
        this.checklist_category = checklist_category;
    }

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public CheckInfoBean() {
    }

    public String getCheckMan() {
        return CheckMan;
    }

    public void setCheckMan(String checkMan) {
        CheckMan = checkMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCheck_according() {
        return check_according;
    }

    public void setCheck_according(String check_according) {
        this.check_according = check_according;
    }

    public String getCheck_addr() {
        return check_addr;
    }

    public void setCheck_addr(String check_addr) {
        this.check_addr = check_addr;
    }

    public String getChecklist_category() {
        return checklist_category;
    }

    public void setChecklist_category(String checklist_category) {
        this.checklist_category = checklist_category;
    }
}
