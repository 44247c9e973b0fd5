/*
 * Lists the three file format versions, each holding the one-byte code 1, 2 or 3 that
 * getFormatVersion returns.
 */
package com.dravera.ie.mpnoz.project;

/**
 * possible file format versions
 */
public enum FormatVersion {
	FORMAT_VERSION1((byte)1),
	FORMAT_VERSION2((byte)2),
	FORMAT_VERSION3((byte)3);
    
	private final byte format;
	
	private FormatVersion(byte format) {
	       this.format = format;
	}
	
	public byte getFormatVersion()
    {
        return format;
    }
}
