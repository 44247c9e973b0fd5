package com.dravera.ie.iec.gui.middletiermodel;

/**
 * Listener to code block notifications.
 */
public class CodeBlockFactoryListener implements ICompositeListener {

  /**
   * The debug mode. All log messages are only emitted in debug mode.
   */
  private boolean DEBUG_MODE = true;

  /**
   * Each Create... callback stores the last composite passed in, overwriting the one before; the
   * getters return null until the matching callback has run.
   */
  private IFormParams _params = null;
  private ICompositeIL _compIL = null;
  private ICompositeCalIL _compCalIL = null;
  private ICompositeLD _compLD = null;
  private ICompositeFB _compFB = null;

  /**
   * @see com.dravera.ie.iec.gui.middletiermodel.ICompositeListener#CreateParamWindow(IFormParams)
   */
  protected IFormParams getParameters() {
    return _params;
  }

  /**
   * @see com.dravera.ie.iec.gui.middletiermodel.ICompositeListener#CreateILFrame(int, ICompositeIL)
   */
  protected ICompositeIL getCompIL() {
    return _compIL;
  }

  /**
   * @see com.dravera.ie.iec.gui.middletiermodel.ICompositeListener#CreateCalILFrame(int, ICompositeCalIL)
   */
  protected ICompositeCalIL getCompCalIL() {
    return _compCalIL;
  }

  /**
   * @see com.dravera.ie.iec.gui.middletiermodel.ICompositeListener#CreateLDFrame(int, ICompositeLD)
   */
  protected ICompositeLD getCompLD() {
    return _compLD;
  }

  /**
   * @see com.dravera.ie.iec.gui.middletiermodel.ICompositeListener#CreateFBFrame(int, ICompositeFB)
   */
  protected ICompositeFB getCompFB() {
    return _compFB;
  }

  /**
   * @see com.dravera.ie.iec.gui.middletiermodel.ICompositeListener#CreateILFrame(int, ICompositeIL)
   */
  public long CreateILFrame(final int iId, final ICompositeIL pIL) {
    _compIL = pIL;
    return 0L;
  }

  /**
   * @see com.dravera.ie.iec.gui.middletiermodel.ICompositeListener#CreateCalILFrame(int, ICompositeCalIL)
   */
  public long CreateCalILFrame(final int iId, final ICompositeCalIL pCalIL) {
    _compCalIL = pCalIL;
    return 0L;
  }

  /**
   * @see com.dravera.ie.iec.gui.middletiermodel.ICompositeListener#CreateLDFrame(int, ICompositeLD)
   */
  public long CreateLDFrame(final int iId, final ICompositeLD pLD) {
    _compLD = pLD;
    return 0L;
  }

  /**
   * @see com.dravera.ie.iec.gui.middletiermodel.ICompositeListener#CreateFBFrame(int, ICompositeFB)
   */
  public long CreateFBFrame(final int iId, final ICompositeFB pFB) {
    _compFB = pFB;
    return 0L;
  }

  public long CreateParamWindow(final IFormParams pForm) {
    _params = pForm;
    return 0L;
  }

  /**
   * @see com.dravera.ie.iec.gui.middletiermodel.ICompositeListener#EraseFrame(int)
   */
  public long EraseFrame(final int iId) {
    return 0L;
  }

  /**
   * Logs a message to stdout. The messages are only printed in
   * debug mode.
   * @param message
   *          the message
   * @param logClassName
   *          true, if class name should be logged
   * @param insertNewline
   *          true, if a new line should be inserted
   */
  protected void log(final String message, final boolean logClassName,
      final boolean insertNewline) {
    if (DEBUG_MODE) {
      StringBuffer buffer = new StringBuffer();
      if (logClassName) {
        buffer.append(getClass().getName());
      }
      // A space is added even when the class name is left out, so the message then starts with a
      // blank.
      buffer.append(" ").append(message); //$NON-NLS-1$
      if (insertNewline) {
        System.out.println(buffer);
      }
      else {
        System.out.print(buffer);
      }
    }
  }
}
