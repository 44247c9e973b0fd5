package com.dravera.ie.iec.gui.middletiermodel;

/**@todo Holds implementation of Proxy pattern, eventually uses native class JniLevelLoader or your own.
 * A Proxy ICompositeLDProxy abstracts all C/C++ JNI methods. In order to avoid JNI linkage error and
 * overcomes UASSERT problem, your native library must be initialized in the Proxy.
 * It contains the bookkeeping module that marshals data between middletier and client.
 *
 */
public class ICompositeLDProxy implements ICompositeLD {
  static {
    // The native library is loaded before init() runs, so the static native hook can link;
    // reordering these would fail with a linkage error.
    JniLevelLoader.load();
    init();
  }

  /**
   * Holds the native peer address as a long; it starts at 0 and is only written by native code.
   */
  private long peerPtr=0;

  private static native void init();
  private native void releasePeer();

  public ICompositeLDProxy(){
    // nothing to do here
  }

  /**
   * Frees the native peer when this object is collected; the Java side never clears peerPtr
   * itself.
   */
  protected void finalize() throws Throwable {
    releasePeer();
  }

  public native boolean HasComment();

  public native boolean HasSegment();

  public native boolean isSegmentValid();

  public native IAttributedString getSegmentLabel();

  public native IAttributedStringList GetFieldInformation(int x, int y, int fb, java.lang.String inst);

  public native IAttributedStringList InsertFieldInformation(int x, int y, int fb, java.lang.String inst);

  public native IAttributedStringList UpdateSegment(java.lang.String label);

  public native IAttributedStringList ValidateSegment();

  public native IElementLDList GetElements();

  public native ILDPFResult GetPFData();

  public native IRectangle setSelection(IRectangle selection);

  public native int getSegmentNumber();

  public native java.lang.String GetCommentText();

  /**
   * The native result code is returned as a long; the Java side does not interpret it.
   */
  public native long AndElement(short paramType);

  public native long DeleteComment();

  public native long DeleteSegment();

  public native long InsertComment();

  public native long InsertSegment();

  public native long OrElement(short paramType);

  public native long Replace(short paramType);

  public native long SetComment(java.lang.String comment);

  public native void DeleteElements();

  public native void Negate(IRectangle viewport);

}
