/*
 * Mutable holder for one lagu record with six string fields, each read and written through a plain
 * getter and setter with no checks or conversion. Every field starts null and keeps whatever value
 * was last set.
 */
package com.valrarel.bussid.model;

public class LaguModel {
    /**
     * sizeLagu is stored as text, so any size arithmetic or numeric sorting has to parse it first.
     */
    private String idLagu, judulLagu, penyanyiLagu, urlLagu, gambarLagu, sizeLagu;
    
    public void setIdLagu(String idLagu) {
        this.idLagu = idLagu;
    }
    
    public String getIdLagu() {
        return idLagu;
    }
    
    public void setJudulLagu(String judulLagu) {
        this.judulLagu = judulLagu;
    }
    
    public String getJudulLagu() {
        return judulLagu;
    }
    
    public void setPenyanyiLagu(String penyanyiLagu) {
        this.penyanyiLagu = penyanyiLagu;
    }
    
    public String getPenyanyiLagu() {
        return penyanyiLagu;
    }
    
    public void setUrlLagu(String urlLagu) {
        this.urlLagu = urlLagu;
    }
    
    public String getUrlLagu() {
        return urlLagu;
    }
    
    public void setGambarLagu(String gambarLagu) {
        this.gambarLagu = gambarLagu;
    }
    
    public String getGambarLagu() {
        return gambarLagu;
    }

    public void setSizeLagu(String sizeLagu) {
        this.sizeLagu = sizeLagu;
    }

    public String getSizeLagu() {
        return sizeLagu;
    }
}
