/*
 * Checked exception for license failures, optionally carrying a license type label with its
 * message and cause.
 */
package com.dravera.ie.pascal.license;

public class LicenseException extends Exception {

  private static final long serialVersionUID = -791655114043698481L;

  /**
   * Only the three-argument constructor sets this; with any other constructor, getLicenseType
   * returns null.
   */
  private String licenseType;

  public LicenseException(String message) {
    super(message);    
  }
  
  public LicenseException(String message, String licenseType, Throwable causedBy) {
    super(message, causedBy);    
    this.licenseType = licenseType;
  }
  
  public LicenseException(Throwable throwable) {
    super(throwable);    
  }
  
  public LicenseException(String message, Throwable throwable) {
    super(message, throwable);    
  }
  
  public String getLicenseType() {
    return licenseType;
  }
}
