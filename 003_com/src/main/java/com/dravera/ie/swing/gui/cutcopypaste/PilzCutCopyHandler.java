package com.dravera.ie.swing.gui.cutcopypaste;

import com.dravera.ie.iec.gui.applicationmodel.BoolObservable;
import com.dravera.ie.swing.gui.framework.actions.IPilzAction;
import com.dravera.ie.swing.gui.framework.actions.IPilzActionMan;
import com.dravera.ie.swing.gui.framework.actions.PilzActionManager;

/**
 * Handler for the global cut/copy/paste/delete actions.
 * Creates the observers that enable and disable these actions.
 *
 */
public class PilzCutCopyHandler
 {
  // ***************************************************************************
  // Fields
  // ***************************************************************************
  public static BoolObservable _copyEnabled   = new BoolObservable(false, new Integer("Copyable".hashCode()));
  public static BoolObservable _cutEnabled    = new BoolObservable(false, new Integer("Cutable".hashCode()));
  public static BoolObservable _pasteEnabled  = new BoolObservable(false, new Integer("PasteAble".hashCode()));
  public static BoolObservable _deleteEnabled = new BoolObservable(false, new Integer("DeleteAble".hashCode()));

  // ***************************************************************************
  // Constructor
  // ***************************************************************************
  /**
   * Constructor.
   */
  public PilzCutCopyHandler()
   {
    createObservers();
   }

  // ***************************************************************************
  // Methods
  // ***************************************************************************
  /**
   * Creates and adds the observers that enable and disable
   * the copy ,cut, paste and delete action buttons accordingly.
   */
  public void createObservers()
   {
    IPilzActionMan manager = PilzActionManager.instance();

    IPilzAction actionCopy = manager.getAction("COPY");
    if (actionCopy != null)
     {
      actionCopy.setEnabled(false);
      // Add the copy observer
      new PilzCopyObserver(actionCopy);
     }

    IPilzAction actionCut = manager.getAction("CUT");
    if (actionCut != null)
     {
      actionCut.setEnabled(false);
      // Add the cut observer
      new PilzCutObserver(actionCut);
     }

    IPilzAction actionPaste = manager.getAction("PASTE");
    if (actionPaste != null)
     {
      new PilzPasteObserver(actionPaste);
      actionPaste.setEnabled(false);
     }

    IPilzAction actionDelete = manager.getAction("DELETE");
    if (actionDelete != null)
     {
      // Add the delete observer
      new PilzDeleteObserver(actionDelete);
      actionDelete.setEnabled(false);
     }
   }
 }
