package com.solrino.designateddriver.bean;

/**
 * One uploaded photo as the server lists it: its type and its path on the image host.
 */
public class NetImageInfo {
    private String filetype;
    private String url;

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
