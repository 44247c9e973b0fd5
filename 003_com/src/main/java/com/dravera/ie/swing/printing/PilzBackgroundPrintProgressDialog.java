/*
 * A progress window shown during background printing, owned by the main frame and using an image
 * whose name comes from a resource string; cancelling it asks the print manager to stop the
 * background print.
 */
package com.dravera.ie.swing.printing;

import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.progress.PilzIndeterminateProgressWindow;

import javax.swing.ImageIcon;

public class PilzBackgroundPrintProgressDialog extends PilzIndeterminateProgressWindow {
  // ================================================================================================
  public PilzBackgroundPrintProgressDialog(String title) {
    // The image is loaded from the images folder via the system class loader.
    super((PilzMainFrame) PilzMainFrame.instance(), new ImageIcon(ClassLoader.getSystemResource("images/" + PCFResourceManager.instance().getResourceString("BACKROUND_PRINTING_GIF", false))), title, true);
  }
  // ================================================================================================
  public void doCancel() {
    // Cancel is passed on to the shared print manager, not handled in this window.
    PilzPrintManager.getInstance().cancelBackground();
  }
 // ================================================================================================
}
