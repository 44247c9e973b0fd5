package com.dravera.ie.pascal.properties.ui.view;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.properties.ui.page.CustomPropertySheetPage;

import org.eclipse.core.runtime.Adapters;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.internal.views.properties.PropertiesMessages;
import org.eclipse.ui.part.IPage;
import org.eclipse.ui.part.IPageBookViewPage;
import org.eclipse.ui.part.PageBook;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.PropertySheet;

/**
 * The properties view to show the properties of a selected
 * Project object.
 * 
 * The tool bar and the menu of the view are emptied and the view is
 * never pinned.
 */
public class PropertiesView extends PropertySheet {

	/**
	 * The ID of the properties view.
	 */
	public static final String ID = "com.dravera.ie.pascal.properties.ui.view"; //$NON-NLS-1$
	/**
	 * The parent composite.
	 */
	private Composite _parent;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void init(final IViewSite site) throws PartInitException {
		// These static labels must be replaced before super.init, so the columns are created with
		// the replacement texts.
		PropertiesMessages.PropertyViewer_property = CommonMessages.PropertyViewer_property;
		PropertiesMessages.PropertyViewer_value = CommonMessages.PropertyViewer_value;
		// Changing these shared static fields affects every property sheet in the workbench, not
		// only this view.
		super.init(site);
	}

	@Override
	public void createPartControl(final Composite parent) {
		super.createPartControl(parent);

		final IActionBars actionBars; // eclipse bars

		// remove the default tool bar and menu contributions
		actionBars = getViewSite().getActionBars();
		// Emptying the action bars after super.createPartControl removes the contributions the
		// superclass added there.
		actionBars.getToolBarManager().removeAll();
		actionBars.getMenuManager().removeAll();

		// Kept for setFocus, which does nothing until this has run.
		_parent = parent;
		
		// getCurrentPage() here is the default page created while the superclass built the
		// control.
		getCurrentPage().getControl().addHelpListener(new HelpListener() {			
			@Override
			public void helpRequested(HelpEvent e) { 
				PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_PROPERTIES"); //$NON-NLS-1$
			}
		});
	}

	/**
	 * Gives the focus to the parent composite, if it exists.
	 */
	@Override
	public void setFocus() {
		if (_parent != null) {
			_parent.setFocus();
		}
	}

	/**
	 * Adapts this {@link PropertiesView} as {@link IPropertySheetPage}. If
	 * that is not possible, a {@link CustomPropertySheetPage} is used, which
	 * does not sort the entries.
	 * 
	 * @param book A {@link PageBook} is used to get the control (panel) of
	 * the view.
	 * 
	 * @return the initialized default page.
	 */
	@Override
	protected IPage createDefaultPage(final PageBook book) {
		// The adapter is used first; the custom page is only the fallback when it returns null.
		IPageBookViewPage page = (IPageBookViewPage) Adapters.adapt(this, IPropertySheetPage.class, false);
		if (page == null) {
			page = new CustomPropertySheetPage();
		}

		// initPage must run before createControl so the page has its site when its control is
		// built.
		initPage(page);
		page.createControl(book);

		return (IPage) page;
	}

	/**
	 * This view is never pinned.
	 */
	@Override
	public boolean isPinned() {
		return false; // don't pin this view
	}
}
