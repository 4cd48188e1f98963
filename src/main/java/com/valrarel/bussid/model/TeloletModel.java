/*
 * Holds five string fields for one telolet entry, each with a plain setter and getter that store
 * and return the value unchanged. Unset fields read back as null.
 */
package com.valrarel.bussid.model;

public class TeloletModel {
    /**
     * sizeTelolet is text, so arithmetic on sizes needs parsing first.
     */
    private String idTelolet, judulTelolet, imgTelolet, urlTelolet, sizeTelolet;
    
    public void setIdTelolet(String idTelolet) {
        this.idTelolet = idTelolet;
    }
    
    public String getIdTelolet() {
        return idTelolet;
    }
    
    public void setJudulTelolet(String judulTelolet) {
        this.judulTelolet = judulTelolet;
    }
    
    public String getJudulTelolet() {
        return judulTelolet;
    }
    
    public void setImgTelolet(String imgTelolet) {
        this.imgTelolet = imgTelolet;
    }
    
    public String getImgTelolet() {
        return imgTelolet;
    }
    
    public void setUrlTelolet(String urlTelolet) {
        this.urlTelolet = urlTelolet;
    }
    
    public String getUrlTelolet() {
        return urlTelolet;
    }

    public void setSizeTelolet(String sizeTelolet) {
        this.sizeTelolet = sizeTelolet;
    }

    public String getSizeTelolet() {
        return sizeTelolet;
    }

}
