/*
 * Holds a parsed list of finished tasks: the fields inherited from BaseBean plus a data list of
 * FinishTaskList entries. Each entry is a flat set of string fields with one getter and one setter
 * apiece, so callers fill it through the setters and read it back through the getters. Every
 * value, including status and over_time, stays text, and nothing here parses or checks it.
 */
package com.solrino.designateddriver.bean;

import com.solrino.designateddriver.base.BaseBean;
import java.util.List;

/**
 * Answer of getdaijia_over_list: the driver's finished tasks.
 */
public class GetFinishTaskListBean extends BaseBean {
    /**
     * Null until setData runs; getData hands back the very list that was set, not a copy.
     */
    private List<FinishTaskList> data;

    public List<FinishTaskList> getData() {
        return data;
    }

    public void setData(List<FinishTaskList> data) {
        this.data = data;
    }

    /**
     * Static, so entries can be created without an outer GetFinishTaskListBean instance.
     */
    public static class FinishTaskList {
        private String orderid;
        private String type_code;
        private String car_type;
        private String car_no;
        private String vin;
        private String address;
        private String status;
        /**
         * Plain text with no format enforced; a reader that needs a time must parse it.
         */
        private String over_time;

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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOver_time() {
            return over_time;
        }

        public void setOver_time(String over_time) {
            this.over_time = over_time;
        }
    }
}
