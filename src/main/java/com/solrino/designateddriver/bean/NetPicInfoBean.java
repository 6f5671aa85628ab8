/*
 * Holds one image location one level down: data is a single NetPicInfo whose imgsrc string is read
 * through getData().getImgsrc(), and data stays null until it is set.
 */
package com.solrino.designateddriver.bean;

import com.solrino.designateddriver.base.BaseBean;

/**
 * Answer of makephto: where the server keeps the uploaded image.
 */
public class NetPicInfoBean extends BaseBean {
    private NetPicInfo data;

    public NetPicInfo getData() {
        return data;
    }

    public void setData(NetPicInfo data) {
        this.data = data;
    }

    public static class NetPicInfo {
        private String imgsrc;

        public String getImgsrc() {
            return imgsrc;
        }

        public void setImgsrc(String imgsrc) {
            this.imgsrc = imgsrc;
        }
    }
}
