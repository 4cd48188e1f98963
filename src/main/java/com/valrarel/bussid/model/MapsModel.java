/*
 * Mutable holder for one maps entry with seven string fields, each set and read through a plain
 * setter and getter. Nothing is validated, and any field not yet set reads back as null.
 */
package com.valrarel.bussid.model;

public class MapsModel {
    /**
     * diunduhMaps, dilihatMaps and sizeMaps hold text, so ordering by them must parse first;
     * compared as strings, "9" sorts after "10".
     */
    private String id, namaMaps, urlMaps, gambarMaps, diunduhMaps, dilihatMaps, sizeMaps;
    
    public void setNamaMaps(String namaMaps) {
        this.namaMaps = namaMaps;
    }
    
    public String getNamaMaps() {
        return namaMaps;
    }
    
    public void setUrlMaps(String urlMaps) {
        this.urlMaps = urlMaps;
    }
    
    public String getUrlMaps() {
        return urlMaps;
    }
    
    public void setGambarMaps(String gambarMaps) {
        this.gambarMaps = gambarMaps;
    }
    
    public String getGambarMaps() {
        return gambarMaps;
    }
    
    public void setDilihatMaps(String dilihatMaps) {
        this.dilihatMaps = dilihatMaps;
    }
    
    public String getDilihatMaps() {
        return dilihatMaps;
    }
    
    public void setDiunduhMaps(String diunduhMaps) {
        this.diunduhMaps = diunduhMaps;
    }
    
    public String getDiunduhMaps() {
        return diunduhMaps;
    }

    public void setSizeMaps(String sizeMaps) {
        this.sizeMaps = sizeMaps;
    }

    public String getSizeMaps() {
        return sizeMaps;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public String getId() {
        return id;
    }
}
