/*
 * Models an exposure entry: ID and Content behind accessors, a public PicLst of picture-URL
 * holders, and a public ModifyLst of rectification records. ModifyLst reuses this same type, so an
 * entry can nest records of its own shape. Modellist is an inner, non-static class, so creating
 * one needs an enclosing ModifyListBean instance.
 */
package com.valririx.eantongapp.fourthfragment.model;

import java.util.List;

/**
 * 曝光列表及曝光详情
 * ID : 曝光ID
 * Content : 曝光内容
 * PicLst : [{"PicUrl":"图片地址"}]
 * ModifyLst : 整改记录(结构相同)
 */
public class ModifyListBean {

    private String ID;
    private String Content;

    public List<Modellist> PicLst;
    public List<ModifyListBean> ModifyLst;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public class Modellist {

        private String PicUrl;

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String picUrl) {
            PicUrl = picUrl;
        }
    }
}
