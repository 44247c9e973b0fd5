package com.dravera.ie.pascal.properties.ui.view;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.properties.ui.page.CustomPropertySheetPage;

import org.eclipse.core.runtime.Adapters;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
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
 * Properties view
 */
public class PropertiesView extends PropertySheet {
	public static final String ID = "com.dravera.ie.pascal.properties.ui.view";
	
	/** Part control */
	private Composite partControl;

	/**
	 * Initialize the view
	 * 
	 * @param site
	 *            Site
	 */
	public void init(IViewSite site) throws PartInitException {		
		// replace the property texts by the own texts
		PropertiesMessages.PropertyViewer_property = CommonMessages.PropertyViewer_property;
		// These static message fields are shared with every property viewer in the workbench, and
		// must be set before super.init builds any viewer that reads them.
		PropertiesMessages.PropertyViewer_value    = CommonMessages.PropertyViewer_value;

		super.init(site);
	}

	/**
	 * Create the part control and remove the toolbar and menu items.
	 */
	public void createPartControl(Composite aParent)
	{
		// The action bars are filled by the superclass, so clearing them has to come after this
		// call.
		super.createPartControl(aParent);

		// Remove toolbar and menu items
		IActionBars lBars = getViewSite().getActionBars();
		
		IToolBarManager lToolBarManager = lBars.getToolBarManager();
		lToolBarManager.removeAll();
		
		IMenuManager lMenuManager = lBars.getMenuManager();
		lMenuManager.removeAll();

		// store for focus
		this.partControl = aParent; 

		// add context sensitive help listener
		getCurrentPage().getControl().addHelpListener(new HelpListener() {
			public void helpRequested(HelpEvent aHelpEvent) {
				// The context id is fixed, so help opens the same topic whatever property is
				// selected.
				PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_PROPERTIES");
			}
		});
	}
	
	/**
     * Sets the focus of the view to equal the focus of
     * the part control created for the view. 
     */
    public void setFocus() {
    	// Null until createPartControl has run, so an early focus request is ignored.
    	if (partControl != null)
    		partControl.setFocus();   
    }
   
	/**
	 * @see org.eclipse.ui.views.properties.PropertySheet#createDefaultPage(org.eclipse.ui.part.PageBook)
	 */
	protected IPage createDefaultPage(PageBook book) {
		// An adapter contributed for this view takes precedence; the custom page is only the
		// fallback.
		IPageBookViewPage page = (IPageBookViewPage) Adapters
				.adapt(this, IPropertySheetPage.class, false);
		if (page == null) {
			page = new CustomPropertySheetPage();
		}
		
		// initPage must precede createControl so the page has its site before building widgets.
		initPage(page);
		page.createControl(book);
		
		return page;
	}
	
	/**
	 * The view is never pinned.
	 */
	public boolean isPinned() {
		// Always false, so the view keeps following the current selection and pinning has no
		// effect.
		return false;
	}	
}
