/*
 * Holds the name, license link, source link, version and logo path of one third-party component;
 * the constructor sets every value and the getters read them back.
 */
package com.dravera.ie.pascal.product.dialogs.model;

public class ThirdPartyDetails {

  protected String _name = null;
  protected String _licenseURL = null;
  protected String _sourceURL = null;
  protected String _version = null;
  protected String _logoPath = null;

  public ThirdPartyDetails(String name, String license, String source, String version, String logoPath) {
    _name = name;
    _licenseURL = license;
    _sourceURL = source;
    _version = version;
    _logoPath = logoPath;
  }

  public String getName() {
    return _name;
  }

  public String getLicenseURL() {
    return _licenseURL;
  }

  /**
   * Returns the value passed as the constructor's source argument, because no separate site field
   * exists.
   */
  public String getSiteURL() {
    return _sourceURL;
  }

  public String getVersion() {
    return _version;
  }

  public String getLogoPath() {
    return _logoPath;
  }
}
