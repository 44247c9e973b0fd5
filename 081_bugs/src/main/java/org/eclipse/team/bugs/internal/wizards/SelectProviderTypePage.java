/*
 * Shows a table of the registered bug system descriptions and builds a fresh wizard each time a
 * single row is selected. That wizard's starting page is returned as this page's next page, which
 * is how the enclosing wizard reaches the chosen system's pages. The page is complete only while
 * such a wizard exists.
 */
package org.eclipse.team.bugs.internal.wizards;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.team.bugs.extension.BugsException;
import org.eclipse.team.bugs.internal.main.BugsPlugin;
import org.eclipse.team.bugs.internal.registry.AddProviderWizardDescription;
import org.eclipse.team.bugs.internal.registry.ExtensionManager;
import org.eclipse.team.bugs.tools.SWTUtils;

final class SelectProviderTypePage extends WizardPage {

	private ProviderSelectionField fProviderField;
	
	private final class ProviderSelectionField implements ISelectionChangedListener {
		/**
		 * Holds the wizard built for the current selection; it is null when no single row is
		 * selected or when creating the wizard failed.
		 */
		private IWizard selectedWizard;
		public ProviderSelectionField(Composite parent) {
			final Label label = new Label(parent,SWT.WRAP);
			label.setLayoutData(SWTUtils.createHFillGridData());
			label.setText("Available bug tracking systems:");
			
			TableViewer viewer = new TableViewer(parent,SWT.V_SCROLL|SWT.BORDER);
			viewer.setContentProvider(new ArrayContentProvider());
			viewer.setLabelProvider(new WizardDescriptorLabelProvider());
			viewer.setInput(ExtensionManager.getInstance().getAddProviderWizardDescriptions());
			// The listener is attached before the first row is selected, so that selection fires
			// selectionChanged and a wizard for the first system exists as soon as the page opens.
			viewer.addSelectionChangedListener(this);
			Object firstElement = viewer.getElementAt(0);
			if (firstElement!=null) {
				viewer.setSelection(new StructuredSelection(firstElement));
			}
			Control control = viewer.getControl();
			control.setLayoutData(SWTUtils.createHVFillGridData());
			control.setFocus();
		}
		public void selectionChanged(SelectionChangedEvent event) {
			IStructuredSelection selection = (IStructuredSelection)event.getSelection();
			// The table is created without SWT.MULTI, so this case is the empty selection, for
			// example when there are no descriptions.
			if (selection.size()!=1) {
				selectedWizard = null;
				SelectProviderTypePage.this.setPageComplete(false);
			} else {
				AddProviderWizardDescription description = (AddProviderWizardDescription) selection.getFirstElement();
				try {
					// A new wizard is built on every selection change, and its pages are added at
					// once so that getStartingPage can return a page for getNextPage.
					selectedWizard = description.createWizard();
					selectedWizard.addPages();
					SelectProviderTypePage.this.setPageComplete(true);
					SelectProviderTypePage.this.setDescription(description.getDescription());
				} catch (CoreException e) {
					BugsPlugin.log(BugsException.asBugsException(e));
					SelectProviderTypePage.this.setPageComplete(false);
				}
			}
		}
		public IWizard getSelectedWizard() {
			return selectedWizard;
		}
	}

	public SelectProviderTypePage() {
		super("Select Bug System Type");
		this.setTitle("Select Bug System Type");
	}

	public void createControl(final Composite parent) {
		final Composite body = new Composite(parent,SWT.NONE);
		body.setLayout(new GridLayout(1,false));
		fProviderField = new ProviderSelectionField(body);
		
		setControl(body);
	}

	/**
	 * This may be called only after createControl, because the field is created there.
	 */
	public IWizard getSelectedWizard() {
		return fProviderField.getSelectedWizard();
	}
	/**
	 * @see org.eclipse.jface.wizard.IWizardPage#getNextPage()
	 */
	public IWizardPage getNextPage() {
		if (this.getSelectedWizard()!=null) {
			return this.getSelectedWizard().getStartingPage();	
		} else {
			return super.getNextPage();
		}
	}
}
