/*
 * Holds one address row as three strings. The fields are package-visible, so code in
 * com.jaldalia.post can read and set them without the getters and setters.
 */
package com.jaldalia.post;

/**
 * One address of a search result: zip code, lot-number address and road-name address. The
 * lot-number search leaves rnAdres null.
 */
public class NewAddress {
	String zipNo;
	String lnmAdres;
	String rnAdres;

	public String getZipNo() { return zipNo; }
	public void setZipNo(String zipNo) { this.zipNo = zipNo; }
	public String getLnmAdres() { return lnmAdres; }
	public void setLnmAdres(String lnmAdres) { this.lnmAdres = lnmAdres; }
	public String getRnAdres() { return rnAdres; }
	public void setRnAdres(String rnAdres) { this.rnAdres = rnAdres; }
}
