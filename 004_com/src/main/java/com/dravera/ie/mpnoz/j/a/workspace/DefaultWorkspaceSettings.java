/*
 * Base workspace settings holding a raw byte stream of window and panel sizes, zoom and screen
 * resolution, managed through a ProgramTableManager. After construction the stream is non-null: no
 * input, or an empty one, gets a fresh zeroed buffer of WORKSPACE_SIZE bytes. Here each typed
 * getter returns a not-available marker, and each typed setter stores nothing yet returns true.
 * PooledWorkspaceSettings overrides them to read and write fixed offsets of the stream.
 */
package com.dravera.ie.mpnoz.j.a.workspace;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableManagedBase;

/**
 * Default workspace settings implementation
 */
public class DefaultWorkspaceSettings extends TableManagedBase implements WorkspaceSettings {
  
  // static types -----------------------------------------------------------
  
  private static final long serialVersionUID = -47746009054299054L;

  // fields -----------------------------------------------------------------
  
  protected byte [] workspaceSizeByteStream;
  
  public static final int WORKSPACE_SIZE = 14;
  
  public static final int DOUBLE_SIZE = 8;
  
  public static final byte NA_BYTE = (byte)0xFF;
  
  public static final int INT_NA = -1;
  
  // construction -----------------------------------------------------------
  
  public DefaultWorkspaceSettings(ProgramTableManager tableMgr, byte [] workspaceDimensionsByteStream) {
    super(tableMgr);
    // An empty array is replaced with a zeroed buffer so later offset reads stay in range; a null
    // array fails here with NullPointerException.
    if(workspaceDimensionsByteStream.length == 0) {
      clearWorkspaceSizeByteStream();
    } else {
      // The caller's array is kept, not copied, and its length is not checked against
      // WORKSPACE_SIZE.
      workspaceSizeByteStream = workspaceDimensionsByteStream;
    }
  }
  
  public DefaultWorkspaceSettings(ProgramTableManager tableMgr) {
    super(tableMgr);
    clearWorkspaceSizeByteStream();
  }
  
  // interface --------------------------------------------------------------
  
  public boolean clearWorkspaceSizeByteStream() {
    // Replaces the array rather than zeroing it in place, so a caller still holding the previous
    // array keeps its contents.
    workspaceSizeByteStream = new byte[WORKSPACE_SIZE];
    return true;
  }
  
  @Override
  public byte[] getWorkspaceSizeByteStream() {
    return workspaceSizeByteStream;
  }

  @Override
  public boolean setWorkspaceSizeByteStream(byte[] workspaceDimensionsByteStream) {
    // Swaps the stream reference wholesale, with no length or null check.
    this.workspaceSizeByteStream = workspaceDimensionsByteStream;
    return true;
  }
  
  /**
   * Has no effect.
   * 
   * @deprecated
   */
  @Deprecated
  public void printWorkspaceSizeByteStream() {
  }
  
  // 0 - 1: window height in pel 
  // 2 - 3: window width in pel 
  // 4 - 5: input panel width in pel
  // 6 - 7: output panel width in pel
  // 8: zoom factor as enumeration
  // 9 - 10:  system screen resolution x
  // 11 - 12: system screen resolution y

  @Override
  public int getWindowHeight() {
    // INT_NA, -1, is what every int getter of this base class returns in place of a stored value.
    return INT_NA;
  }

  @Override
  public boolean setWindowHeight(int windowHeight) {
    return true;
  }

  @Override
  public int getWindowWidth() {
    return INT_NA;
  }

  @Override
  public boolean setWindowWidth(int windowWidth) {
    return true;
  }

  @Override
  public int getInputPanelWidth() {
    return INT_NA;
  }

  @Override
  public boolean setInputPanelWidth(int inputPanelWidth) {
    return true;
  }

  @Override
  public int getOutputPanelWidth() {
    return INT_NA;
  }

  @Override
  public boolean setOutputPanelWidth(int outputPanelWidth) {
    return true;
  }

  @Override
  public byte getZoomFactorEnumeration() {
    return NA_BYTE;
  }

  @Override
  public boolean setZoomFactorEnumeration(byte zoomFactorEnumeration) {
    return true;
  }
  
  @Override
  public int getSystemScreenResolutionX() {
    return INT_NA;
  }

  @Override
  public boolean setSystemScreenResolutionX(int resolutionX) {
    return true;
  }

  @Override
  public int getSystemScreenResolutionY() {
    return INT_NA;
  }
  
  @Override
  public boolean setSystemScreenResolutionY(int resolutionY) {
    return true;
  }
  
  @Override
  public boolean setSystemScreenResolution(int resolutionX, int resolutionY) {
    return true;
  }

}
