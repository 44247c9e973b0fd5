package org.eclipse.team.bugs.internal.views;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.team.bugs.extension.BugViewExtension;
import org.eclipse.team.bugs.internal.actions.AddProviderAction;
import org.eclipse.team.bugs.internal.actions.DeleteProviderAction;
import org.eclipse.team.bugs.model.IBugProvider;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;

/**
 * Manages the global action handlers and the context menu of the bug view.
 */
class GlobalActionManager extends KeyAdapter {
	
	/**
	 * The bug view.
	 */
	private final BugView fView;
	
	/**
	 * Cache.
	 */
	private final IActionBars fBars;

	// direct actions
	private final Action fAddProviderAction;
	/**
	 * Its enablement follows the selection; it is the default handler for the global delete id.
	 */
	private final DeleteProviderAction fDeleteAction;

	// global applicable actions
	private final IWorkbenchAction fGlobalCutAction;

	private final IWorkbenchAction fGlobalCopyAction;

	private final IWorkbenchAction fGlobalPasteAction;

	private final IWorkbenchAction fGlobalRefreshAction;

	// delete action
	private final IWorkbenchAction fGlobalDeleteAction;

	// files actions
	private final IWorkbenchAction fGlobalMoveAction;

	private final IWorkbenchAction fGlobalRenameAction;

	// maps action ids to the current global actions
	private final Map fGlobalActions;

	// used for updating and filling context menu
	private BugModelSelection fSelection;
	
	
	/**
	 * Constructor, registers this manager for receiving key events so that
	 * the delete key runs the global delete action.
	 */
	public GlobalActionManager(BugView view) {
		// Init caches.
		fView = view;
		// Needs the view site, so the manager must be built after the view is initialized.
		fBars = view.getViewSite().getActionBars();
		// Starts empty so enablement queries work before the first selection arrives.
		fSelection = new BugModelSelection();

		// create direct actions
		IWorkbenchPartSite site = fView.getSite();
		IWorkbenchWindow wb = site.getWorkbenchWindow();
		fAddProviderAction = new AddProviderAction(site);
		fDeleteAction = new DeleteProviderAction(site);

		// create global actions
		fGlobalCutAction = ActionFactory.CUT.create(wb);
		fGlobalCopyAction = ActionFactory.COPY.create(wb);
		fGlobalPasteAction = ActionFactory.PASTE.create(wb);
		fGlobalMoveAction = ActionFactory.MOVE.create(wb);
		fGlobalDeleteAction = ActionFactory.DELETE.create(wb);
		fGlobalRefreshAction = ActionFactory.REFRESH.create(wb);
		fGlobalRenameAction = ActionFactory.RENAME.create(wb);

		// Build action-id to action map
		fGlobalActions = new HashMap();
		// Base map of global handlers; a single selected provider may override any id in
		// updateSelection.
		fGlobalActions.put(ActionFactory.DELETE.getId(), fDeleteAction);
		
		// force workbench internal update of action bars
		fView.getViewSite().getActionBars().updateActionBars();
		
		// Listens on the tree so a plain Delete runs the global delete action.
		fView.getViewer().getControl().addKeyListener(this);
		
		// Releases the workbench actions together with the view's tree.
		fView.getViewer().getControl().addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				fGlobalCutAction.dispose();
				fGlobalCopyAction.dispose();
				fGlobalPasteAction.dispose();
				fGlobalMoveAction.dispose();
				fGlobalDeleteAction.dispose();
				fGlobalRefreshAction.dispose();
				fGlobalRenameAction.dispose();
			}
		});
		
	}
	
	/**
	 * Prepares the global action handlers depending upon new selection.
	 */
	public void updateSelection(BugModelSelection selection) {
		// Just store the current selection for later.
		fSelection = selection;

		// Prepare all global actions, adding them to our internal store.
		// Contributions will override
		// previously installed actions.
		Map allGlobalActions = new HashMap(fGlobalActions);

		// if over more than one provider do nothing,
		// otherwise try to get alternative global actions
		if (fSelection.getSelectedProviders().size() == 1) {

			// Exactly one provider exists here, so this is not null.
			IBugProvider provider = fSelection.getSelectedProvider();
			ViewerProxy proxy = fView.getExtensions().getProxy(provider);

			// Let providers specific actions contribute to our selection
			// (overriding previously set up) if there is exactly one provider.
			Map allProviderGlobalActions =
				proxy.getGlobalActions();
			// Provider actions override the base handlers for the same id.
			Iterator iter = allProviderGlobalActions.keySet().iterator();
			while (iter.hasNext()) {
				String id = (String) iter.next();
				allGlobalActions.put(
					id,
					allProviderGlobalActions.get(id));
			}

			// redirect default actions when not on items
			if (fSelection.providersOnly()) {
				// When only providers are selected, delete always removes providers, overriding
				// any provider-specific delete handler.
				allGlobalActions.put(
					ActionFactory.DELETE.getId(),
					fDeleteAction);
				
			}

		}

		// Tell the world.
		// Changes the update state for all these actions
		setGlobalActions(allGlobalActions);

		// Update the enablement of these actions for current selection.
		updateEnablements();
	}

	/**
	 * Updates the enablement of all actions involved.
	 */
	public void updateEnablements() {
		// Check enablement of all our actions,
		// partially depending on new selection arrived.
		updateGenericEnablements();

		// Provider-specific enablement is updated only when all selected elements share one
		// provider.
		IBugProvider sel = fSelection.getSelectedProvider();
		if (sel != null) {

			BugViewExtension ext = fView.getExtensions().getExtension(sel);
			ext.updateActionEnablements(fSelection.getSelection());
		}
	}

	private void updateGenericEnablements() {
		fDeleteAction.setEnablement(fSelection);
	}
	
	/**
	 * Registers our actions as global handlers at the workbench.
	 */
	private void setGlobalActions(Map newGlobalActions) {

		// Erase all old actions...
		fBars.clearGlobalActionHandlers();

		// Clearing first means ids absent from the new map lose their old handler.
		for (Iterator iter = newGlobalActions.keySet().iterator(); iter.hasNext();) {
			String id = (String) iter.next();
			fBars.setGlobalActionHandler(
				id,
				(IAction)newGlobalActions.get(id));
		}

		fBars.updateActionBars();
	}

	/**
	 * Contributions of the bug view to the context menu.
	 */
	public void fillContextMenu(IMenuManager manager) {

		// always present
		
		MenuManager addManager = new MenuManager("Add", "add");
		// The additions separator lets contributed actions join the Add submenu.
		addManager.add(fAddProviderAction);
		addManager.add(new Separator("additions"));
		manager.add(addManager);
		
		// Add Workbench menu items for
		// edit operations. These are global anyway and
		// provide basic action items.
		manager.add(new Separator());
		
		manager.add(fGlobalCutAction);
		manager.add(fGlobalCopyAction);
		manager.add(fGlobalPasteAction);
		
		manager.add(new Separator());
		
		manager.add(fGlobalMoveAction);
		manager.add(fGlobalRenameAction);
		manager.add(fGlobalDeleteAction);
		manager.add(fGlobalRefreshAction);

		// Add provider specific actions.
		manager.add(new Separator("additions"));
		// Provider actions follow the additions separator; the extension is created if it does not
		// exist yet.
		IBugProvider sel = fSelection.getSelectedProvider();
		if (sel != null) {
			BugViewExtension ext = fView.getExtensions().getExtension(sel);
			ext.fillContextMenu(fSelection.getSelection(), manager);
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.KeyListener#keyPressed(org.eclipse.swt.events.KeyEvent)
	 */
	public void keyPressed(KeyEvent e) {
		// Only a bare Delete counts; with any modifier held, stateMask is non-zero and the key is
		// ignored.
		if (e.character == SWT.DEL && e.stateMask == 0) {
			if (fGlobalDeleteAction.isEnabled()) {
				fGlobalDeleteAction.run();
			}
		}
	}
}
