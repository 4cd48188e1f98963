/*
 * Mutable holder for one mod record with eleven string fields behind plain getters and setters
 * that neither validate nor convert. Unset fields stay null. Its jenis_mod field matches the one
 * on JenisModel, and urlLivery plus sizeLivery let a mod carry an attached livery file, the
 * reverse of the urlMod and sizeMod pair on LiveryModel.
 */
package com.valrarel.bussid.model;

public class ModsModel {

    /**
     * downloadsMod, viewsMod and sizeMod are strings, so counting, sorting or size arithmetic must
     * parse them and handle null or non-numeric values.
     */
    private String id, namaMod, kategoriMod, urlMod, gambarMod, downloadsMod, 
        viewsMod, sizeMod, jenis_mod, urlLivery, sizeLivery;

    public void setId(String id) {
        this.id = id;
    }
    
    public String getId() {
        return id;
    }

    public String getNamaMod() {
        return namaMod;
    }

    public void setNamaMod(String namaMod) {
        this.namaMod = namaMod;
    }

    public String getKategoriMod() {
        return kategoriMod;
    }

    public void setKategoriMod(String kategoriMod) {
        this.kategoriMod = kategoriMod;
    }

    public String getUrlMod() {
        return urlMod;
    }

    public void setUrlMod(String urlMod) {
        this.urlMod = urlMod;
    }

    public void setGambarMod(String gambarMod) {
        this.gambarMod = gambarMod;
    }

    public String getGambarMod() {
        return gambarMod;
    }

    public void setDownloadsMod(String downloadsMod) {
        this.downloadsMod = downloadsMod;
    }

    public String getDownloadsMod() {
        return downloadsMod;
    }

    public void setViewsMod(String viewsMod) {
        this.viewsMod = viewsMod;
    }

    public String getViewsMod() {
        return viewsMod;
    }

    public void setSizeMod(String sizeMod) {
        this.sizeMod = sizeMod;
    }

    public String getSizeMod() {
        return sizeMod;
    }
    
    public void setJenis_mod(String jenis_mod) {
        this.jenis_mod = jenis_mod;
    }
    
    public String getJenis_mod() {
        return jenis_mod;
    }

    public String getSizeLivery() {
        return sizeLivery;
    }

    public void setSizeLivery(String sizeLivery) {
        this.sizeLivery = sizeLivery;
    }

    public String getUrlLivery() {
        return urlLivery;
    }

    public void setUrlLivery(String urlLivery) {
        this.urlLivery = urlLivery;

    }
}
