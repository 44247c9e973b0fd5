/*
 * A property sheet page backed by the editing domain that keeps the inherited behaviour but shows
 * no menu or toolbar actions.
 */
package com.dravera.ie.pascal.project.ui.view;

import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.ui.view.ExtendedPropertySheetPage;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.ui.IActionBars;

class ProjectPropertySheetPage extends ExtendedPropertySheetPage
{

	final CustomProjectViewer viewer;

	ProjectPropertySheetPage(CustomProjectViewer viewer, AdapterFactoryEditingDomain domain)
	{
		super(domain);
		this.viewer = viewer;
	}

	@Override
	public void makeContributions(IMenuManager menuManager, IToolBarManager toolBarManager, IStatusLineManager statusLineManager)
	{
		super.makeContributions(menuManager, toolBarManager, statusLineManager);
		// Clearing after the super call removes the items the superclass just added, while the
		// status line contributions stay.
		toolBarManager.removeAll();
		menuManager.removeAll();
	}

	@Override
	public void setActionBars(IActionBars actionBars)
	{
		super.setActionBars(actionBars);
	}

}
