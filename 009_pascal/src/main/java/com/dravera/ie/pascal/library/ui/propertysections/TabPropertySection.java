/*
 * Shows the properties of a selected DeviceSetElement or PartNumber through a property sheet page
 * nested inside a tabbed properties section. The nested page is created in createControls, so that
 * call comes before setInput and refresh. Each selection is wrapped in an IAdaptable holder before
 * it reaches both this section and the page, and the holder supplies the matching property source.
 */
package com.dravera.ie.pascal.library.ui.propertysections;

import com.dravera.ie.pascal.library.ui.models.view.DeviceSetElement;
import com.dravera.ie.pascal.library.ui.models.view.PartNumber;
import com.dravera.ie.pascal.properties.ui.page.CustomPropertySheetPage;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.PropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public class TabPropertySection extends AbstractPropertySection {

	/**
	 * Holds the nested page from createControls until dispose sets it to null.
	 */
	protected PropertySheetPage propertySheetPage;

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		Composite composite = getWidgetFactory().createFlatFormComposite(parent);
		propertySheetPage = new CustomPropertySheetPage();
		propertySheetPage.createControl(composite);
		// Form attachments at 0 and 100 percent on every side make the page's control fill the
		// composite.
		FormData data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(100, 0);
		data.top = new FormAttachment(0, 0);
		data.bottom = new FormAttachment(100, 0);
		propertySheetPage.getControl().setLayoutData(data);

		propertySheetPage.getControl().addControlListener(new ControlAdapter() {

			@Override
			public void controlResized(ControlEvent e) {
				// nothing to do on resize
			}
		});
	}

	@Override
	public void setInput(IWorkbenchPart part, ISelection selection) {

		// Guarantees that the cast on the next statement is valid.
		Assert.isTrue(selection instanceof IStructuredSelection);

		// Later elements are ignored. Input of any other type, including null, leaves the current
		// input in place.
		Object input = ((IStructuredSelection) selection).getFirstElement();

		if (input instanceof DeviceSetElement) {
			DeviceSetElement deviceSetElement = (DeviceSetElement) input;
			CustomDeviceSetElement fCustomDeviceSetElement = new CustomDeviceSetElement(
					deviceSetElement);
			StructuredSelection structuredSelection = new StructuredSelection(
					fCustomDeviceSetElement);
			super.setInput(part, structuredSelection);
			propertySheetPage.selectionChanged(part, structuredSelection);
		} else if (input instanceof PartNumber) {
			PartNumber part1 = (PartNumber) input;
			CustomPartNumber fCustomPartPropertySheetPage = new CustomPartNumber(part1);
			StructuredSelection structuredSelection = new StructuredSelection(
					fCustomPartPropertySheetPage);
			super.setInput(part, structuredSelection);
			// The section and the page share the same wrapped selection, so the page builds a
			// UseCasesTabPropertySource from CustomPartNumber.
			propertySheetPage.selectionChanged(part, structuredSelection);
		}

	}

	@Override
	public void dispose() {
		super.dispose();
		if (propertySheetPage != null) {
			propertySheetPage.dispose();
			propertySheetPage = null;

		}
	}

	public void refresh() {
		propertySheetPage.refresh();
	}

	@Override
	public boolean shouldUseExtraSpace() {

		// Returning true asks the tabbed page to give this section the spare vertical space.
		return true;
	}

}
