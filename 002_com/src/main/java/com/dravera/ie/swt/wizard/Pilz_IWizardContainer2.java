package com.dravera.ie.swt.wizard;

/**
 * <p>
 * The interface (Pilz_IWizardContainer2.java) in this package extends the
 * wizard container interface in order to provide support for resizing a wizard
 * dialog.
 * 
 * 
 */
public interface Pilz_IWizardContainer2 extends Pilz_IWizardContainer {

	/**
	 * This is the only additional method provided from the first wizard
	 * container interface It is informing the container that the currently
	 * shown wizard page has been changed its size in order to have this change
	 * also reflected in the wizard container.
	 */
	public void updateSize();
}
