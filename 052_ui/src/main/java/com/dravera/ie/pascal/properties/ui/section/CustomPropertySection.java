/*
 * Embeds a full property sheet page inside a tabbed properties section. createControls must run
 * first: it builds the page in a flat form composite and stretches it to fill that composite.
 * setInput then forwards each selection to the page, refresh delegates to it, and dispose releases
 * it.
 */
package com.dravera.ie.pascal.properties.ui.section;

import com.dravera.ie.pascal.properties.ui.page.CustomPropertySheetPage;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.PropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * Property section that shows the properties in a property sheet page
 */
public class CustomPropertySection extends AbstractPropertySection {

	/**
	 * Created in createControls and set to null by dispose. setInput and refresh use it without a
	 * null check, so they need createControls to have run and dispose not yet.
	 */
	protected PropertySheetPage propertyPage;

	/**
	 * Create contents
	 */
	// Use an own table presentation of the properties
	public void createControls(Composite parent,
			TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage);

		// this call generates a new Flat Form Composite
		Composite composite = getWidgetFactory().createFlatFormComposite(parent);

		propertyPage = new CustomPropertySheetPage();
		propertyPage.createControl(composite);

		// Attachments at 0% and 100% on every side make the page control fill the whole composite.
		FormData data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(100, 0);
		data.top = new FormAttachment(0, 0);
		data.bottom = new FormAttachment(100, 0);

		propertyPage.getControl().setLayoutData(data);

		propertyPage.getControl().addControlListener(new ControlAdapter()
		{
			public void controlResized(ControlEvent e)
			{
			}

			public void controlMoved(ControlEvent e)
			{
			}
		});
	}

	/**
	 * Set Input
	 */
	public void setInput(IWorkbenchPart part, ISelection selection) {
		super.setInput(part, selection);

		propertyPage.selectionChanged(part, selection);
	}

	public void dispose() {
		super.dispose();

		// The null check makes a second dispose, or one before createControls, skip the page.
		if (propertyPage != null) {
			propertyPage.dispose();

			propertyPage = null;
		}
	}

	/**
	 * Refresh
	 */
	public void refresh() {
		propertyPage.refresh();
	}

	/**
	 * Use extra space
	 */
	public boolean shouldUseExtraSpace() {
		return true;
	}
}
