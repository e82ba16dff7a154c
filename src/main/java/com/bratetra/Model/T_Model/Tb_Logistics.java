/*
 * Bound from a logistics reply; the list keeps the order in which the server sends it.
 */
package com.bratetra.Model.T_Model;

import java.util.List;

/**
 * A parcel's logistics trace, newest first; code "8000" marks it signed for.
 */
public class Tb_Logistics {

    /**
     * null when the reply has no items key.
     */
    private List<Tb_LogisticsBean> items;

    public List<Tb_LogisticsBean> getItems() {
        return items;
    }

    public void setItems(List<Tb_LogisticsBean> items) {
        this.items = items;
    }

    /**
     * One step of the trace.
     */
    public static class Tb_LogisticsBean {

        /**
         * All four fields are plain strings. date is not parsed, so its format is whatever the
         * server sends.
         */
        private String code;
        private String date;
        private String name;
        private String remark;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
