/*
 * Read-only view of a third-party jar's name, version, URL and license text.
 */
package com.dravera.ie.swt.gui.framework.about;

public interface IPilzThirdPartyJar {
	public String getJarName();
	
	public String getVersion();

	public String get_URL();
	
	public String getLicenseInfo();
	
}
