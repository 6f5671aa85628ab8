/*
 * Maps one database row onto the fields of a photo record: an int id, the master and order ids,
 * the file type and name, and three extra string columns V1 to V3. Getters and setters pass values
 * through unchanged, and toString builds a log line from them.
 */
package com.solrino.designateddriver.db.db.bean;

/**
 * A row of task_details_info: one photo of an order; V1 holds the location JSON of the shot.
 */
public class TaskDetailsPicInfo {
    /**
     * An int, so an unset id reads 0 rather than null.
     */
    private int id;
    private String masterId;
    private String orderId;
    private String filetype;
    private String fileName;
    /**
     * Plain string; the class stores whatever text is set, without parsing it.
     */
    private String V1;
    private String V2;
    private String V3;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getV1() {
        return V1;
    }

    public void setV1(String V1) {
        this.V1 = V1;
    }

    public String getV2() {
        return V2;
    }

    public void setV2(String V2) {
        this.V2 = V2;
    }

    public String getV3() {
        return V3;
    }

    public void setV3(String V3) {
        this.V3 = V3;
    }

    @Override
    public String toString() {
        // Prints id through V1 only, so V2 and V3 never show up in this output.
        return "TaskDetailsPicInfo{id=" + id + ", masterId=" + masterId + ", orderId=" + orderId + ", filetype=" + filetype
                + ", fileName=" + fileName + ", V1=" + V1 + "}";
    }
}
