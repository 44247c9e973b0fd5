package org.eclipse.team.bugs.internal.views;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.team.bugs.extension.Providers;
import org.eclipse.team.bugs.internal.views.dnd.DragManager;
import org.eclipse.team.bugs.internal.views.dnd.DropManager;
import org.eclipse.ui.model.BaseWorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.part.ViewPart;

/**
 * View showing all bug providers in a tree, with a custom-control area below it in a vertical
 * sash.
 */
public class BugView extends ViewPart {
	/**
	 * The SashForm of this view.
	 */
	private SashForm fSashForm;

	/**
	 * The viewer of this view.
	 */
	private TreeViewer fTreeViewer;

	/**
	 * The extensions.
	 */
	private BugViewExtensions fExtensions;

	/**
	 * Listens for model updates and selection changes.
	 */
	private BugViewListener fListener;

	/**
	 * Lazily created clipboard, disposed with the view.
	 */
	private Clipboard fClipboard;

	/**
	 * The handler for all drags.
	 */
	private DragManager fDragManager;

	/**
	 * The handler for all drops.
	 */
	private DropManager fDropManager;

	/**
	 * Holds the current selection. Updated in the BugViewListener.
	 */
	private final BugModelSelection fSelection = new BugModelSelection();
	
	/**
	 * Constructor
	 */
	public BugView() {
		super();
	}

	public void createPartControl(Composite parent) {
		// set up sash form
		fSashForm = new SashForm(parent, SWT.VERTICAL);

		// setup viewer
		fTreeViewer =
			new TreeViewer(fSashForm, SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI);
		// Lets the workbench and other parts see the tree's selection as this view's selection.
		getSite().setSelectionProvider(fTreeViewer);

		fTreeViewer.getControl().setLayoutData(
			new GridData(
				GridData.FILL,
				GridData.FILL,
				true,
				true));

		fTreeViewer.setContentProvider(new BaseWorkbenchContentProvider());
		fTreeViewer.setLabelProvider(new WorkbenchLabelProvider());
		// The input is the provider registry singleton; TreeManager refreshes it as the root when
		// providers are added or removed.
		fTreeViewer.setInput(Providers.getInstance());

		// Init the extensions after the viewer has its providers and input.
		fExtensions = new BugViewExtensions(this);

		// Setup listening
		fListener = new BugViewListener(this);
		// The listener is created after the extensions because its dispatcher and control updater
		// read getExtensions() in their constructors.
		fTreeViewer.addSelectionChangedListener(fListener);
		fTreeViewer.addDoubleClickListener(fListener);
		fTreeViewer.addTreeListener(fListener);
		fTreeViewer.addOpenListener(fListener);
		fTreeViewer.getControl().addFocusListener(fListener);
		// Registered with the global registry, so dispose must remove it or the listener would
		// outlive the view.
		Providers.getInstance().getListenerRegistry().addProviderListener(
			fListener);

		// Activate drag and drop
		fDragManager = new DragManager(this);
		// Both managers are created after the viewer exists and receive the view itself.
		fDropManager = new DropManager(this);

		// Create a Context Menu for our Viewer using its MenuManager
		MenuManager mgr = new MenuManager(null);
		// The menu is rebuilt on every show, so menuAboutToShow must refill it each time.
		mgr.setRemoveAllWhenShown(true);
		mgr.addMenuListener(fListener);

		Menu menu = mgr.createContextMenu(fTreeViewer.getControl());
		fTreeViewer.getControl().setMenu(menu);

		// Register this menu for extension by other plug-ins. The id is the
		// view's id, and this way, a plug-in can directly add its actions to
		// this view.
		getSite().registerContextMenu(mgr, fTreeViewer);

	}

	/**
	 * Gets focus on this view.
	 */
	public void setFocus() {
		fTreeViewer.getControl().setFocus();
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchPart#dispose()
	 */
	public void dispose() {
		// Extensions, the provider listener and the clipboard are released after the superclass
		// disposal.
		super.dispose();

		// Clear the extensions
		fExtensions.dispose();
		Providers.getInstance().getListenerRegistry().removeProviderListener(
			fListener);

		if (fClipboard != null) {
			fClipboard.dispose();
		}
	}

	/**
	 * Returns this view's viewer.
	 *  
	 */
	public TreeViewer getViewer() {
		return fTreeViewer;
	}

	/**
	 * Returns the extensions. 
	 */
	public BugViewExtensions getExtensions() {
		return fExtensions;
	}

	/**
	 * Returns the composite for custom controls.
	 *  
	 */
	public Composite getCustomControlParent() {
		return fSashForm;
	}

	/**
	 * Returns the selection.
	 */
	public BugModelSelection getSelection() {
		return fSelection;
	}

	/**
	 * Created on first use on the shell's display; dispose releases it only if it was ever
	 * created.
	 */
	public Clipboard getClipboard() {
		if (fClipboard == null) {
			fClipboard = new Clipboard(getSite().getShell().getDisplay());
		}
		return fClipboard;
	}

	/**
	 * Returns the DragManager.
	 */
	public DragManager getDragManager() {
		return fDragManager;
	}
	/**
	   * Returns the DropManager.
	   */
	public DropManager getDropManager() {
		return fDropManager;
	}
}
