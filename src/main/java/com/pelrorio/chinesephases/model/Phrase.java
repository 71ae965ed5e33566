/*
 * Plain data holder for one phrase row, filled by PhraseDatabaseHelper.getPhrases from the twelve
 * columns of the phrase table and logged there through toString. Tips, phonetic and native text
 * each come in male and female variants held as separate fields with their own getter and setter;
 * nothing in this class links or checks the pairs against each other.
 */
package com.pelrorio.chinesephases.model;

public class Phrase {
    /**
     * Boxed fields, so each getter returns null until its setter runs; getPhrases sets all twelve
     * for every row.
     */
    private Integer categoryId;
    /**
     * favorite and status are read with getInt from columns 9 and 11, id and categoryId from
     * columns 0 and 1.
     */
    private Integer favorite;
    private Integer id;
    private Integer status;
    private String femaleNative;
    private String femalePhonetic;
    private String femaleTips;
    private String maleNative;
    private String malePhonetic;
    private String maleTips;
    private String title;
    /**
     * Read from column 10 as text; this class does nothing with it beyond storing and returning
     * it.
     */
    private String voiceOver;

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getFavorite() {
        return favorite;
    }

    public void setFavorite(Integer favorite) {
        this.favorite = favorite;
    }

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

    public String getFemaleNative() {
        return femaleNative;
    }

    public void setFemaleNative(String femaleNative) {
        this.femaleNative = femaleNative;
    }

    public String getFemalePhonetic() {
        return femalePhonetic;
    }

    public void setFemalePhonetic(String femalePhonetic) {
        this.femalePhonetic = femalePhonetic;
    }

    public String getFemaleTips() {
        return femaleTips;
    }

    public void setFemaleTips(String femaleTips) {
        this.femaleTips = femaleTips;
    }

    public String getMaleNative() {
        return maleNative;
    }

    public void setMaleNative(String maleNative) {
        this.maleNative = maleNative;
    }

    public String getMalePhonetic() {
        return malePhonetic;
    }

    public void setMalePhonetic(String malePhonetic) {
        this.malePhonetic = malePhonetic;
    }

    public String getMaleTips() {
        return maleTips;
    }

    public void setMaleTips(String maleTips) {
        this.maleTips = maleTips;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVoiceOver() {
        return voiceOver;
    }

    public void setVoiceOver(String voiceOver) {
        this.voiceOver = voiceOver;
    }

    /**
     * Lists every field, wrapping string values in single quotes, so a null string prints as
     * 'null' inside quotes while a null Integer prints bare null.
     */
    @Override
    public String toString() {
        return "Phrase{" +
                "categoryId=" + categoryId +
                ", favorite=" + favorite +
                ", id=" + id +
                ", status=" + status +
                ", femaleNative='" + femaleNative + '\'' +
                ", femalePhonetic='" + femalePhonetic + '\'' +
                ", femaleTips='" + femaleTips + '\'' +
                ", maleNative='" + maleNative + '\'' +
                ", malePhonetic='" + malePhonetic + '\'' +
                ", maleTips='" + maleTips + '\'' +
                ", title='" + title + '\'' +
                ", voiceOver='" + voiceOver + '\'' +
                '}';
    }
}
