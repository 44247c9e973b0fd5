/*
 * Workspace settings that map each typed getter and setter onto fixed offsets of the inherited
 * byte stream, following the layout in DefaultWorkspaceSettings. Two-byte values are read with
 * ByteStreamUtils.bytesToUnsignedShort. They are written by encoding into a temporary two-byte
 * buffer borrowed from ByteArray2Pool and copying both bytes into the stream. Zoom is one raw
 * byte. Each accessor needs a stream of at least 13 bytes; a shorter array set by a caller makes
 * it throw ArrayIndexOutOfBoundsException.
 */
package com.dravera.ie.mpnoz.j.a.workspace;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

public class PooledWorkspaceSettings extends DefaultWorkspaceSettings {
  
  // static types -----------------------------------------------------------
  
  private static final long serialVersionUID = 8538856433574990633L;

  // construction -----------------------------------------------------------
  
  public PooledWorkspaceSettings(ProgramTableManager tableMgr) {
    super(tableMgr);
  }
  
  public PooledWorkspaceSettings(ProgramTableManager tableMgr, byte [] workspaceDimensionsByteStream) {
    super(tableMgr, workspaceDimensionsByteStream);
  }
  
  // interface --------------------------------------------------------------

  @Override
  public int getWindowHeight() {
    // Reads bytes 0 and 1 in the same order the setter writes them.
    return ByteStreamUtils.bytesToUnsignedShort(workspaceSizeByteStream[0], workspaceSizeByteStream[1]);
  }

  @Override
  public boolean setWindowHeight(int windowHeight) {
    // Encodes into a pooled two-byte buffer, then copies its first byte to offset 0 and its second
    // to offset 1, matching the order getWindowHeight reads.
    ByteArray2Wrapper buf = ByteArray2Pool.getNewFreeBytes();
    ByteStreamUtils.writeShort(windowHeight, buf._bytes);
    workspaceSizeByteStream[0] = buf._bytes[0];
    workspaceSizeByteStream[1] = buf._bytes[1];
    // The buffer is marked free only after both bytes are copied out, so it is not handed on while
    // its contents are still needed; each setter repeats this release step.
    buf._isInUse = false;
    return true;
  }

  @Override
  public int getWindowWidth() {
    return ByteStreamUtils.bytesToUnsignedShort(workspaceSizeByteStream[2], workspaceSizeByteStream[3]);
  }

  @Override
  public boolean setWindowWidth(int windowWidth) {
    ByteArray2Wrapper buf = ByteArray2Pool.getNewFreeBytes();
    ByteStreamUtils.writeShort(windowWidth, buf._bytes);
    workspaceSizeByteStream[2] = buf._bytes[0];
    workspaceSizeByteStream[3] = buf._bytes[1];
    buf._isInUse = false;
    return true;
  }

  @Override
  public int getInputPanelWidth() {
    return ByteStreamUtils.bytesToUnsignedShort(workspaceSizeByteStream[4], workspaceSizeByteStream[5]);
  }
      
  @Override
  public boolean setInputPanelWidth(int inputPanelWidth) {
    ByteArray2Wrapper buf = ByteArray2Pool.getNewFreeBytes();
    ByteStreamUtils.writeShort(inputPanelWidth, buf._bytes);
    workspaceSizeByteStream[4] = buf._bytes[0];
    workspaceSizeByteStream[5] = buf._bytes[1];
    buf._isInUse = false;
    return true;
  }

  @Override
  public int getOutputPanelWidth() {
    return ByteStreamUtils.bytesToUnsignedShort(workspaceSizeByteStream[6], workspaceSizeByteStream[7]);
  }

  @Override
  public boolean setOutputPanelWidth(int outputPanelWidth) {
    ByteArray2Wrapper buf = ByteArray2Pool.getNewFreeBytes();
    ByteStreamUtils.writeShort(outputPanelWidth, buf._bytes);
    workspaceSizeByteStream[6] = buf._bytes[0];
    workspaceSizeByteStream[7] = buf._bytes[1];
    buf._isInUse = false;
    return true;
  }

  @Override
  public byte getZoomFactorEnumeration() {
    // Returned raw, so a stored 0xFF comes back equal to NA_BYTE, the base class's not-available
    // value.
    return workspaceSizeByteStream[8];
  }

  @Override
  public boolean setZoomFactorEnumeration(byte zoomFactorEnumeration) {
    workspaceSizeByteStream[8] = zoomFactorEnumeration;
    return true;
  }
  
  @Override
  public int getSystemScreenResolutionX() {
    return ByteStreamUtils.bytesToUnsignedShort(workspaceSizeByteStream[9], workspaceSizeByteStream[10]);
  }

  @Override
  public boolean setSystemScreenResolutionX(int resolutionX) {
    // Offsets 9 and 10 hold X, and 11 and 12 hold Y; byte 13 of the 14-byte buffer is touched by
    // no accessor here.
    ByteArray2Wrapper buf = ByteArray2Pool.getNewFreeBytes();
    ByteStreamUtils.writeShort(resolutionX, buf._bytes);
    workspaceSizeByteStream[9] = buf._bytes[0];
    workspaceSizeByteStream[10] = buf._bytes[1];
    buf._isInUse = false;
    return true;
  }

  @Override
  public int getSystemScreenResolutionY() {
    return ByteStreamUtils.bytesToUnsignedShort(workspaceSizeByteStream[11], workspaceSizeByteStream[12]);
  }
  
  @Override
  public boolean setSystemScreenResolutionY(int resolutionY) {
    ByteArray2Wrapper buf = ByteArray2Pool.getNewFreeBytes();
    ByteStreamUtils.writeShort(resolutionY, buf._bytes);
    workspaceSizeByteStream[11] = buf._bytes[0];
    workspaceSizeByteStream[12] = buf._bytes[1];
    buf._isInUse = false;
    return true;
  }
  
  @Override
  public boolean setSystemScreenResolution(int resolutionX, int resolutionY) {
    // Both setters return true, so the && never short-circuits and both values are written, X
    // before Y.
    return setSystemScreenResolutionX(resolutionX) && setSystemScreenResolutionY(resolutionY);
  }

}
