/*
 * Holds a parsed order-details answer: the BaseBean fields plus a data list of TaskDetails. Each
 * TaskDetails is a flat record of string fields covering the order, the car, the j_-prefixed
 * group, the driver, the fees, and the start and finish positions and pictures. Getters and
 * setters only pass references through, so a value stays null until its setter runs, and no field
 * is checked, trimmed or converted here.
 */
package com.solrino.designateddriver.bean;

import com.solrino.designateddriver.base.BaseBean;
import java.util.List;

/**
 * Answer of order_info: the details of one order (one element in data).
 */
public class TaskDetailsBean extends BaseBean {
    /**
     * Declared as a list even though the class comment speaks of one element, so readers index
     * into it and must guard against a null or empty list.
     */
    private List<TaskDetails> data;

    public List<TaskDetails> getData() {
        return data;
    }

    public void setData(List<TaskDetails> data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer TaskDetailsBean instance.
     */
    public static class TaskDetails {
        private String orderid;
        private String type_code;
        /**
         * status and order_type are independent strings; nothing here links their values.
         */
        private String status;
        private String order_type;
        private String car_type;
        private String car_no;
        private String vin;
        /**
         * The four j_ fields form one group by their prefix; this class gives them no further
         * rule.
         */
        private String j_name;
        private String j_mobile;
        private String j_address;
        private String j_end_address;
        private String qw_time;
        /**
         * Free text that may be null or empty.
         */
        private String remark;
        private String fullname;
        /**
         * Separate from j_mobile; the two are stored and set independently of each other.
         */
        private String mobile;
        private String code_pic;
        /**
         * Flag-like values kept as strings, so comparisons must be done on the text, and nothing
         * restricts which values are allowed.
         */
        private String is_oil;
        private String is_pass;
        /**
         * The fees stay text; summing or formatting them means parsing first, and the reader must
         * cope with null or non-numeric input.
         */
        private String oil_fee;
        private String pass_fee;
        /**
         * The start and finish position and picture fields are plain strings, and the format of
         * their content is not checked here.
         */
        private String jieche_start_pos;
        private String jieche_start_pic;
        private String finish_pos;
        private String finish_pic;

        /**
         * Each getter below returns the stored reference as is, and each setter overwrites it
         * without any check, so passing null clears a field.
         */
        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getType_code() {
            return type_code;
        }

        public void setType_code(String type_code) {
            this.type_code = type_code;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public String getCar_type() {
            return car_type;
        }

        public void setCar_type(String car_type) {
            this.car_type = car_type;
        }

        public String getCar_no() {
            return car_no;
        }

        public void setCar_no(String car_no) {
            this.car_no = car_no;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getJ_name() {
            return j_name;
        }

        public void setJ_name(String j_name) {
            this.j_name = j_name;
        }

        public String getJ_mobile() {
            return j_mobile;
        }

        public void setJ_mobile(String j_mobile) {
            this.j_mobile = j_mobile;
        }

        public String getJ_address() {
            return j_address;
        }

        public void setJ_address(String j_address) {
            this.j_address = j_address;
        }

        public String getJ_end_address() {
            return j_end_address;
        }

        public void setJ_end_address(String j_end_address) {
            this.j_end_address = j_end_address;
        }

        public String getQw_time() {
            return qw_time;
        }

        public void setQw_time(String qw_time) {
            this.qw_time = qw_time;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getFullname() {
            return fullname;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCode_pic() {
            return code_pic;
        }

        public void setCode_pic(String code_pic) {
            this.code_pic = code_pic;
        }

        public String getIs_oil() {
            return is_oil;
        }

        public void setIs_oil(String is_oil) {
            this.is_oil = is_oil;
        }

        public String getIs_pass() {
            return is_pass;
        }

        public void setIs_pass(String is_pass) {
            this.is_pass = is_pass;
        }

        public String getOil_fee() {
            return oil_fee;
        }

        public void setOil_fee(String oil_fee) {
            this.oil_fee = oil_fee;
        }

        public String getPass_fee() {
            return pass_fee;
        }

        public void setPass_fee(String pass_fee) {
            this.pass_fee = pass_fee;
        }

        public String getJieche_start_pos() {
            return jieche_start_pos;
        }

        public void setJieche_start_pos(String jieche_start_pos) {
            this.jieche_start_pos = jieche_start_pos;
        }

        public String getJieche_start_pic() {
            return jieche_start_pic;
        }

        public void setJieche_start_pic(String jieche_start_pic) {
            this.jieche_start_pic = jieche_start_pic;
        }

        public String getFinish_pos() {
            return finish_pos;
        }

        public void setFinish_pos(String finish_pos) {
            this.finish_pos = finish_pos;
        }

        public String getFinish_pic() {
            return finish_pic;
        }

        public void setFinish_pic(String finish_pic) {
            this.finish_pic = finish_pic;
        }
    }
}
