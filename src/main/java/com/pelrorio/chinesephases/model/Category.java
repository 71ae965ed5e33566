/*
 * Plain data holder for one category row, filled by PhraseDatabaseHelper.getCategories from the
 * columns id, name, thumbnail, status, tips and weight.
 */
package com.pelrorio.chinesephases.model;

/**
 * Model Class of Category.
 */
public class Category {
    /**
     * Boxed fields, so each getter returns null until its setter runs; getCategories sets all six
     * from every row.
     */
    private Integer id;
    private Integer status;
    private Integer weight;
    private String name;
    private String thumbnail;
    private String tips;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * weight comes from column 5 and status from column 3, both read with getInt.
     */
    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Wraps string fields in single quotes, so a null name prints as 'null' while a null id prints
     * bare null.
     */
    @Override
    public String toString() {
        return "Category{" +
                "id=" + id +
                ", status=" + status +
                ", weight=" + weight +
                ", name='" + name + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", tips='" + tips + '\'' +
                '}';
    }
}
