/*
 * Mutable holder for one livery record: ten string fields, each with a plain setter and getter
 * that store and return the value unchanged. Fields start null and change only through their
 * setters. Besides the livery's own URL, image and size, it also carries urlMod and sizeMod, so
 * one object can describe both a livery file and a paired mod file.
 */
package com.valrarel.bussid.model;

public class LiveryModel {
    /**
     * The diunduhLivery, dilihatLivery and size fields are strings, so numeric comparison needs
     * parsing; as text, "9" sorts after "10".
     */
    private String id, namaLivery, kategoriLivery, urlLivery, gambarLivery, 
    urlMod, diunduhLivery, dilihatLivery, sizeLivery, sizeMod;
    
    public void setId(String id) {
        this.id = id;
    }
    
    public String getId() {
        return id;
    }

    public void setNamaLivery(String namaLivery) {
        this.namaLivery = namaLivery;
    }

    public String getNamaLivery() {
        return namaLivery;
    }
    
    public void setKategoriLivery(String kategoriLivery) {
        this.kategoriLivery = kategoriLivery;
    }
    
    public String getKategoriLivery() {
        return kategoriLivery;
    }
    
    public void setUrlLivery(String urlLivery) {
        this.urlLivery = urlLivery;
    }
    
    public String getUrlLivery() {
        return urlLivery;
    }
    
    public void setGambarLivery(String gambarLivery) {
        this.gambarLivery = gambarLivery;
    }
    
    public String getGambarLivery() {
        return gambarLivery;
    }
    
    public void setUrlMod(String urlMod) {
        this.urlMod = urlMod;
    }
    
    public String getUrlMod() {
        return urlMod;
    }
    
    public void setDiunduhLivery(String diunduhLivery) {
        this.diunduhLivery = diunduhLivery;
    }
    
    public String getDiunduhLivery() {
        return diunduhLivery;
    }

    public void setDilihatLivery(String dilihatLivery) {
        this.dilihatLivery = dilihatLivery;
    }

    public String getDilihatLivery() {
        return dilihatLivery;
    }

    public void setSizeLivery(String sizeLivery) {
        this.sizeLivery = sizeLivery;
    }

    public String getSizeLivery() {
        return sizeLivery;
    }

    public void setSizeMod(String sizeMod) {
        this.sizeMod = sizeMod;
    }

    public String getSizeMod() {
        return sizeMod;
    }
}
