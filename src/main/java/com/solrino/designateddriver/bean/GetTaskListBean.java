/*
 * Holds a parsed list of open tasks: the BaseBean fields plus a data list of TaskList entries.
 * Each entry carries order, car, address, time, contact and status values as strings behind plain
 * getters and setters. Nothing here validates or converts a value, so a field that was never set
 * makes its getter return null.
 */
package com.solrino.designateddriver.bean;

import com.solrino.designateddriver.base.BaseBean;
import java.util.List;

/**
 * Answer of getdaijialist: the driver's open tasks.
 */
public class GetTaskListBean extends BaseBean {
    /**
     * Null until setData runs; getData returns the same list reference that was set, so a change
     * made through either side is seen by both.
     */
    private List<TaskList> data;

    public List<TaskList> getData() {
        return data;
    }

    public void setData(List<TaskList> data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer GetTaskListBean instance.
     */
    public static class TaskList {
        private String orderid;
        private String type_code;
        /**
         * Kept beside status, but this class ties no rule between the two, so their values can
         * disagree.
         */
        private String status_code;
        private String car_type;
        private String car_no;
        private String vin;
        private String address;
        /**
         * Stored as text only; any time parsing is left to the reader.
         */
        private String qw_time;
        private String contact_phone;
        private String status;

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

        public String getStatus_code() {
            return status_code;
        }

        public void setStatus_code(String status_code) {
            this.status_code = status_code;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getQw_time() {
            return qw_time;
        }

        public void setQw_time(String qw_time) {
            this.qw_time = qw_time;
        }

        public String getContact_phone() {
            return contact_phone;
        }

        public void setContact_phone(String contact_phone) {
            this.contact_phone = contact_phone;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
