/*
 * Holds one phone value one level down: data is a single JiJingPhone, not a list, so reading it
 * means calling getData().getPhone() after checking that data is not null.
 */
package com.solrino.designateddriver.bean;

import com.solrino.designateddriver.base.BaseBean;

/**
 * Answer of getjinjiphone: the emergency (broker) phone of an order.
 */
public class JingJiPhoneBean extends BaseBean {
    private JiJingPhone data;

    public JiJingPhone getData() {
        return data;
    }

    public void setData(JiJingPhone data) {
        this.data = data;
    }

    public static class JiJingPhone {
        private String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
