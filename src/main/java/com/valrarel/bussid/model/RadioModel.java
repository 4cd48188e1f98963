/*
 * Mutable holder for a radio entry's three strings; each is null until its setter runs, and
 * getters return it unchanged.
 */
package com.valrarel.bussid.model;

public class RadioModel {
    private String namaRadio, urlRadio, imgRadio;
    
    public void setNamaRadio(String namaRadio) {
        this.namaRadio = namaRadio;
    }
    
    public String getNamaRadio() {
        return namaRadio;
    }
    
    public void setUrlRadio(String urlRadio) {
        this.urlRadio = urlRadio;
    }
    
    public String getUrlRadio() {
        return urlRadio;
    }
    
    public void setImgRadio(String imgRadio) {
        this.imgRadio = imgRadio;
    }
    
    public String getImgRadio() {
        return imgRadio;
    }
}
