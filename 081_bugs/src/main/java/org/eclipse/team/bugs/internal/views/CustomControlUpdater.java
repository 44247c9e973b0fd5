package org.eclipse.team.bugs.internal.views;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.team.bugs.extension.BugViewExtension;
import org.eclipse.team.bugs.model.IBugProvider;
import org.eclipse.ui.part.PageBook;

/**
 * Generic manager taking care of the bug controls.
 */
class CustomControlUpdater {

	/**
	 * The extensions, used to get the controls.
	 */
	private final BugViewExtensions fExtensions;

	/**
	 * Acts as a simple cache for the custom controls.
	 */
	private final Map fCustomControls;

	/**
	 * Holds one page per provider's custom control plus an empty page.
	 */
	private final PageBook fPageBook;

	private final Control fEmptyControl;

	/**
	 * Constructor.
	 */
	public CustomControlUpdater(Composite parent, BugViewExtensions extensions) {
		fPageBook = new PageBook(parent, SWT.NONE);
		// Weights 2 and 0 start the page book at zero height below the tree.
		if (parent instanceof SashForm) {
			((SashForm) parent).setWeights(new int[] { 2, 0 });
		}
		fEmptyControl = new Composite(fPageBook, SWT.NONE);
		fCustomControls = new HashMap();
		fExtensions = extensions;
	}

	/**
	 * Selections with no single provider, including empty ones, leave the current page untouched.
	 */
	void update(BugModelSelection selection) {

		IBugProvider provider = selection.getSelectedProvider();
		if (provider == null) {
			// not showing custom controls in this case
			return;
		}

		// Checks containsKey so a provider whose extension returned null is cached and not asked
		// again.
		if (!fCustomControls.containsKey(provider)) {
			BugViewExtension ext = fExtensions.getExtension(provider);
			fCustomControls.put(provider, ext.createCustomControl(fPageBook));
		}

		Control customControl = (Control) fCustomControls.get(provider);
		if (customControl != null) {
			fPageBook.showPage(customControl);
		} else {
			fPageBook.showPage(fEmptyControl);
		}

	}

	/**
	 * Drops only the cache entry; the control itself is not disposed here.
	 */
	void remove(IBugProvider provider) {
		fCustomControls.remove(provider);
	}

}
