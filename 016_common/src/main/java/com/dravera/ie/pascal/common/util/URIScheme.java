package com.dravera.ie.pascal.common.util;

public enum URIScheme {
	FILE("file"), //$NON-NLS-1$
	HTTP("http"), //$NON-NLS-1$
	HTTPS("https"), //$NON-NLS-1$
	FTP("ftp");	//$NON-NLS-1$

	private String scheme;
	
	URIScheme(String scheme) {
		this.scheme = scheme;
	}
	
	public String getScheme() {
		return this.scheme;
	}
	
	public String getFullScheme() {
		return getScheme() + ":" + "/" + "/"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
	
	public String getLocalhostScheme() {
		return getFullScheme() + "/"; //$NON-NLS-1$
	}

	public static boolean isURI(String uri) {
	
		if (uri.startsWith(HTTP.getFullScheme()) || uri.startsWith(HTTPS.getFullScheme()) || 
		uri.startsWith(FTP.getFullScheme()) || uri.startsWith(FILE.getFullScheme())) {
			return true;
		}
		
		return false;
		
	}

}
