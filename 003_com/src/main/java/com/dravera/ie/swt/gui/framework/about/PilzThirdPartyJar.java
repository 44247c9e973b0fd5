/*
 * Holds a third-party jar's name, version, URL and license info as plain mutable strings. The
 * constructor fills them through the setters, and the interface getters expose them.
 */
package com.dravera.ie.swt.gui.framework.about;

/**
 * Adapts third Party jar info <br>
 * 
 */
public class PilzThirdPartyJar implements IPilzThirdPartyJar{

	private String _version, _url, _licenseInfo, _jarName;

	/**
	 * Constructs a PilzThirdPartyJar object
	 */
	public PilzThirdPartyJar(String jarName, String version, String URL, String licenseInfo) {
		setJarName(jarName);
		setVersion(version);
		setUrl(URL);
		setLicenseInfo(licenseInfo);
	}

	@Override
	public String getJarName() {
		return _jarName;
	}

	@Override
	public String getVersion() {
		return _version;
	}

	@Override
	public String get_URL() {
		return _url;
	}

	@Override
	public String getLicenseInfo() {
		return _licenseInfo;
	}

	/**
	 * Setter and getter names differ here: setUrl pairs with get_URL. No setter checks its value,
	 * so a null is stored as given.
	 */
	public void setUrl(String url) {
		this._url = url;
	}
	
	public void setJarName(String jarName) {
		this._jarName = jarName;
	}
	
	public void setLicenseInfo(String licenseInfo) {
		this._licenseInfo = licenseInfo;
	}

	public void setVersion(String version) {
		this._version = version;
	} 
	
}
