/*
 * Describes one grid cell as an id, name, type, image url and int required flag, with plain
 * getters and setters and a toString that prints every field.
 */
package com.solrino.designateddriver.bean;

/**
 * One cell of the photo grid: a required slot or an optional photo.
 */
public class PicBean {
    private int id;
    private String name;
    private String type;
    private String imageUrl;
    /**
     * An int rather than a boolean, and this class gives its values no meaning.
     */
    private int required;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    @Override
    public String toString() {
        // Joins all five fields into one line; a null string comes out as the text "null".
        return "PicBean{id=" + id + ", name=" + name + ", type=" + type + ", imageUrl=" + imageUrl + ", required=" + required + "}";
    }
}
