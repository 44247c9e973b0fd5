/*
 * Contract for workspace layout settings: a raw byte stream plus typed getters and setters for
 * window size, panel widths, zoom and screen resolution, each setter returning a boolean.
 */
package com.dravera.ie.mpnoz.j.a.workspace;

public interface WorkspaceSettings {
  
  public byte[] getWorkspaceSizeByteStream();

  /**
   * The shown implementations keep the array by reference, so in PooledWorkspaceSettings the typed
   * setters then write into the caller's array.
   */
  public boolean setWorkspaceSizeByteStream(byte[] workspaceDimensionsByteStream);
  
  public int getWindowHeight();

  public boolean setWindowHeight(int windowHeight);
  
  public int getWindowWidth();

  public boolean setWindowWidth(int windowWidth);
  
  public int getInputPanelWidth();

  public boolean setInputPanelWidth(int inputPanelWidth);
  
  public int getOutputPanelWidth();

  public boolean setOutputPanelWidth(int outputPanelWidth);

  public byte getZoomFactorEnumeration();
  
  public boolean setZoomFactorEnumeration(byte zoomFactorEnumeration);
  
  public int getSystemScreenResolutionX();
  
  public boolean setSystemScreenResolutionX(int resolutionX);
  
  public int getSystemScreenResolutionY();
  
  public boolean setSystemScreenResolutionY(int resolutionY);
  
  public boolean setSystemScreenResolution(int resolutionX, int resolutionY);
  
}
