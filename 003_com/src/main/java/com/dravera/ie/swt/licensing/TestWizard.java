/*
 * Launches the license wizard on its own: points PilzResourceManager at its resource bundles,
 * creates a Display with a parent Shell, builds the dialog around a PilzLicenseManager, strips the
 * margins of the dialog's FormLayout, opens it and pumps events until that Shell is disposed.
 */
package com.dravera.ie.swt.licensing;

import com.dravera.ie.common.resources.PilzResourceManager;

import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class TestWizard {

  private static LicenseWizardDialog dialog;
  private Display display;
  private Shell mainShell;
  private Composite _mainComp;
	private PilzResourceManager _resourceManager;

  public TestWizard() {

	PilzResourceManager.setI18ResourceLocation("com.dravera.ie.common.resources.PilzI18NResources");
	PilzResourceManager.setNonI18ResourceLocation("com.dravera.ie.common.resources.PilzNonI18NResources");
	   _resourceManager = (PilzResourceManager) PilzResourceManager.instance();
 
	Display display = new Display();
    Shell mainShell = new Shell(display);

    PilzLicenseManager pilzLicMngr = new PilzLicenseManager();
    pilzLicMngr.setHelpAvailable(true);
    dialog = new LicenseWizardDialog(mainShell, pilzLicMngr);
    // Links the manager back to the dialog it was just passed to, so each holds the other.
    pilzLicMngr.setWizardDialog(dialog);

    // The cast assumes the dialog shell already uses a FormLayout; any other layout throws
    // ClassCastException.
    FormLayout formLayout = (FormLayout) dialog.getShell().getLayout();
    formLayout.marginHeight = 0;
    formLayout.marginWidth = 0;
    formLayout.spacing = 0;

    dialog.getShell().setLayout(formLayout);

    dialog.open();

    while (!mainShell.isDisposed()) {
      if (!display.readAndDispatch()) {
        display.sleep();
      }
    }
    display.dispose();
   }
  public static void main(String[] args) {
    new TestWizard();
  }

 
}
