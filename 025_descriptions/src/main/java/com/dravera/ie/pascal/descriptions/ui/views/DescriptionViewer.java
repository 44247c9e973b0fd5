package com.dravera.ie.pascal.descriptions.ui.views;

import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 * Workbench view that listens to selections in other views and shows their descriptions through a
 * Description.
 */
public class DescriptionViewer
	extends ViewPart
	implements ISelectionChangedListener {

	/**
	 * The ID of the description viewer
	 */
	public static final String ID = "com.dravera.ie.pascal.ui.descriptions.view"; //$NON-NLS-1$

	private Description description;

	private Composite composite;

	// statusLine manager
	protected IStatusLineManager statusLineManager;

	/**
	 * This is a callback that will allow us to create the viewer and initialize
	 * it.
	 */
	public void createPartControl(Composite parent) {

		// Listeners are registered before the description exists; a selection event arriving in
		// between would hit a null description.
		hookSelectionProviders(parent);

		description = new Description();
		description.createPartControl(parent);
		composite = parent;

	}

	/**
	 * Passing the focus request to the viewer's control.
	 */
	public void setFocus() {
		if (composite != null) {
			composite.setFocus();
		}
	}

	@Override
	public void dispose() {
		IWorkbenchPage page = getSite().getPage();
		if (page != null) {
			// The views of this view's own page are unhooked, where createPartControl hooked them.
			unhookViews(page);
		}
		super.dispose();
	}

	@Override
	protected void firePropertyChange(int property) {
		super.firePropertyChange(property);
		System.out.println("Property event occured!"); //$NON-NLS-1$
	}

	/**
	 * Adds a context menu
	 * 
	 * @param viewer
	 * @param mode
	 */
	protected void addContextMenu(final StructuredViewer viewer, int mode) {

		MenuManager menuMgr = new MenuManager("#PopUp"); //$NON-NLS-1$
		menuMgr.add(new Separator("additions")); //$NON-NLS-1$
		menuMgr.setRemoveAllWhenShown(true);
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);

	}

	/**
	 * Adds selection listeners to the library, macro and component list views and
	 * to all other open views, to show the description of the selected element.
	 * @param parent
	 */
	private void hookSelectionProviders(final Composite parent) {

		IWorkbenchWindow activeWindow =
			PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (activeWindow != null) {
			IWorkbenchPage activePage = activeWindow.getActivePage();
			if (activePage != null) {
				IViewPart libraryView =
					activePage.findView("com.dravera.ie.pascal.library.ui.views.LibraryView"); //$NON-NLS-1$
				if (libraryView != null
					&& libraryView instanceof ISelectionProvider) {
					((ISelectionProvider) libraryView).addSelectionChangedListener(this);
				}
				IViewPart macroView =
					activePage.findView("com.dravera.pascal.macros.ui.view.MacroView"); //$NON-NLS-1$
				if (macroView != null
					&& macroView instanceof ISelectionProvider) {
					((ISelectionProvider) macroView).addSelectionChangedListener(this);
				}
				IViewPart componentListView =
					activePage.findView("com.dravera.ie.pascal.componentlist.ui.views.ComponentListView"); //$NON-NLS-1$
				if (componentListView != null
					&& componentListView instanceof ISelectionProvider) {
					((ISelectionProvider) componentListView).addSelectionChangedListener(this);
				}
				// The library, macro and component list views are registered again here if open,
				// since hookViews covers every open view; duplicate adds are harmless to JFace
				// listener lists.
				hookViews(activePage);
			}
		}
	}

	private void hookViews(IWorkbenchPage page) {

		if (page == null) {
			return;
		}
		IViewReference[] viewRefs = page.getViewReferences();
		if (viewRefs == null || viewRefs.length <= 0) {
			return;
		}
		for (IViewReference viewRef : viewRefs) {
			// false means unopened views are not restored, so views opened later are never hooked.
			IViewPart view = viewRef.getView(false);
			if (view == null) {
				continue;
			}
			if (view instanceof ISelectionProvider) {
				((ISelectionProvider) view).addSelectionChangedListener(this);
			}
		}

	}

	private void unhookViews(IWorkbenchPage page) {

		if (page == null) {
			return;
		}
		IViewReference[] viewRefs = page.getViewReferences();
		if (viewRefs == null || viewRefs.length <= 0) {
			return;
		}
		for (IViewReference viewRef : viewRefs) {
			IViewPart view = viewRef.getView(false);
			if (view == null) {
				continue;
			}
			if (view instanceof ISelectionProvider) {
				((ISelectionProvider) view).removeSelectionChangedListener(this);
			}
		}

	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {

		// Called from the hooked views; the selection is passed unchecked and Description ignores
		// non-structured ones.
		description.updateInfo(event.getSelection());

	}

}
