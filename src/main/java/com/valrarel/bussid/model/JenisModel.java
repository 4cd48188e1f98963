/*
 * Holds one mutable jenis_mod string, null until setJenis_mod runs.
 */
package com.valrarel.bussid.model;

public class JenisModel {
	
	private String jenis_mod;
	
	public void setJenis_mod(String jenis_mod) {
		this.jenis_mod = jenis_mod;
	}

	public String getJenis_mod() {
		return jenis_mod;
	}
}
