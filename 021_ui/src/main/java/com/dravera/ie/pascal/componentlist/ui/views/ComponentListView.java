/*
 * An Eclipse workbench view that shows component lists in a tree and lets the property sheet edit
 * the selected entries. createPartControl first builds the editing domain and composed adapter
 * factory, then lets CustomLibrary create the widgets, and wires providers, key, double-click,
 * help and context-menu handling onto the resulting tree viewer. Service property changes, Import
 * and RELOAD component-list events, and library events lead to CustomLibrary.update or a tree
 * refresh, queued on the UI thread by refresh. Command-stack changes select the affected objects
 * and refresh the property sheet. dispose saves the lists through the service, unregisters this
 * view from the service and the library event handler, and disposes the property page and adapter
 * factory.
 */
package com.dravera.ie.pascal.componentlist.ui.views;

import com.dravera.ie.pascal.common.IPAScalTreeViewActions;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.commands.CommandUtil;
import com.dravera.ie.pascal.common.handler.LimitBasicCommandStack;
import com.dravera.ie.pascal.common.listener.IPropertyChangedListner;
import com.dravera.ie.pascal.common.obsfication.INoObsficatable;
import com.dravera.ie.pascal.componentlist.eventlistener.ComponentListEvent;
import com.dravera.ie.pascal.componentlist.eventlistener.IComponentListEventListener;
import com.dravera.ie.pascal.componentlist.service.IComponentListService;
import com.dravera.ie.pascal.componentlist.ui.ComponentListServiceConsumer;
import com.dravera.ie.pascal.componentlist.ui.provider.ComponentListEditPlugin;
import com.dravera.ie.pascal.componentlist.ui.provider.ComponentListItemProviderAdapterFactory;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.library.eventlistener.ILibraryEventListener;
import com.dravera.ie.pascal.library.eventlistener.LibraryEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.common.command.CommandStackListener;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.ui.viewer.IViewerProvider;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.emf.edit.provider.AdapterFactoryItemDelegator;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.INotifyChangedListener;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.emf.edit.provider.resource.ResourceItemProviderAdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ISaveablePart;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public class ComponentListView extends ViewPart
	implements IPAScalTreeViewActions, IPropertyChangedListner, INoObsficatable, IComponentListEventListener,
	ILibraryEventListener, IViewerProvider, IEditingDomainProvider, IMenuListener, ISelectionProvider,
	MouseMoveListener, ISaveablePart, ISelectionListener, ITabbedPropertySheetPageContributor {
	/**
	 * Holds the fully qualified class name, used as the view's identifier.
	 */
	public static final String ID = "com.dravera.ie.pascal.componentlist.ui.views.ComponentListView"; //$NON-NLS-1$
	/**
	 * Tree type tag handed to createContextMenu for the list viewer.
	 */
	private static final int TREE_TYPE_LIST = 1;

	/**
	 * Set at the end of createPartControl; null before that, which is why setFocus checks it.
	 */
	private Composite _parent;
	/**
	 * Set by dispose; refresh reads it through isDisposed() and queues no update once it is true.
	 */
	private boolean isDisposed = false;

	/**
	 * Built in initEditingDomain and shared by the content and label providers, the status-line
	 * text and the editing domain; disposed in dispose.
	 */
	protected ComposedAdapterFactory adapterFactory;
	protected AdapterFactoryEditingDomain editingDomain;
	protected IStatusLineManager contentOutlineStatusLineManager;

	/**
	 * The property sheet page for this view.
	 */
	protected TabbedPropertySheetPage propertySheetPage;
	/**
	 * Installed on the tree so every selection change rewrites the status-line message.
	 */
	protected ISelectionChangedListener selectionChangedListener;
	protected ISelectionChangedListener listSelectionChangedListener;
	/**
	 * Listeners registered through ISelectionProvider; setSelection notifies exactly these.
	 */
	protected Collection selectionChangedListeners = new ArrayList();
	/**
	 * Creates the view's controls and supplies the list viewer; null until createPartControl runs.
	 */
	private CustomLibrary customLibrary;
	TreeViewer listTreeViewer;

	public ComponentListView() {
		super();
	}

	public void createPartControl(final Composite parent) {

		// Must run first: the CustomLibrary constructor receives editingDomain, and the providers
		// below need adapterFactory.
		initEditingDomain(parent);

		customLibrary = new CustomLibrary(editingDomain,this);

		customLibrary.createPartControl(parent);
		// The viewer is read only after CustomLibrary has created its controls.
		listTreeViewer = customLibrary.getListViewer();

		// Both providers go through adapterFactory, so the item providers composed in
		// initEditingDomain decide the children and labels shown.
		listTreeViewer.setContentProvider(new AdapterFactoryContentProvider(adapterFactory));
		listTreeViewer.setLabelProvider(new AdapterFactoryLabelProvider(adapterFactory));

		listTreeViewer.getTree().addKeyListener(new KeyAdapter()
			{
				public void keyReleased(final KeyEvent e)
				{
					// Matching on e.character together with the SHIFT mask means a '+' typed
					// without Shift, such as from the numeric keypad, does not expand the tree.
					if (e.character == '+' && (e.stateMask & SWT.SHIFT) != 0)
					{
						listTreeViewer.expandAll();
					}
					else if (e.character == '-' && (e.stateMask & SWT.SHIFT) != 0)
					{
						listTreeViewer.collapseAll();
					}
					else if (e.keyCode == SWT.HELP || e.keyCode == Action.findKeyCode("F3")) //$NON-NLS-1$
					{
					}
				}
			});

		listTreeViewer.getTree().addKeyListener(new KeyAdapter()
			{
				@Override
				public void keyReleased(final KeyEvent e)
				{
					if (e.character == '+' && (e.stateMask & SWT.SHIFT) != 0)
					{
						listTreeViewer.expandAll();
					}
					else if (e.character == '-' && (e.stateMask & SWT.SHIFT) != 0)
					{
						listTreeViewer.collapseAll();
					}
				}
			});

		listTreeViewer.addDoubleClickListener(new IDoubleClickListener()
			{
				public void doubleClick(final DoubleClickEvent event)
				{
					// Double-click runs the component list properties command by its command id.
					CommandUtil.executeCommandById("com.dravera.ie.pascal.componentlist.ui.ComponentListProperties");
				}
			});

		selectionChangedListener = new ISelectionChangedListener() {
			public void selectionChanged(final SelectionChangedEvent selectionChangedEvent)
			{
				ComponentListView.this.setStatusLineManager(selectionChangedEvent.getSelection());
			}
		};
		listTreeViewer.addSelectionChangedListener(selectionChangedListener);
		// registerContextMenu2 later sets another menu on the same control, and that later menu is
		// the one registered with the workbench site.
		createContextMenu(listTreeViewer, TREE_TYPE_LIST);
		_parent = parent;
		_parent.addHelpListener(new HelpListener()
			{
				public void helpRequested(final HelpEvent e)
				{
					// F1 on the parent composite opens the help topic for the component library
					// dialog.
					PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_COMPONENT_LIBRARY");
				}
			});

		// Also makes the tree viewer the site's selection provider, so the property sheet and
		// other parts see its selection.
		registerContextMenu2(listTreeViewer);

		// This view is added as a library event listener here, and dispose removes it.
		ComponentListLibraryEventHandler.getEventHandler().addLibraryEventListener(this);
	}

	/**
	 * Returns null until createPartControl has run.
	 */
	public Viewer getViewer() {
		return listTreeViewer;
	}

	/**
	 * @return Returns the customLibrary.
	 */
	public CustomLibrary getCustomLibrary() {
		return customLibrary;
	}

	@Override
	public EditingDomain getEditingDomain() {
		return editingDomain;
	}

	public void setSelectionToViewer(final Collection collection) {
		// A null or empty collection leaves the current selection unchanged.
		if (collection != null && !collection.isEmpty()) {
			final Runnable runnable =
				new Runnable() {
					public void run() {
						if (listTreeViewer != null) {
							listTreeViewer.setSelection(new StructuredSelection(collection.toArray()), true);
						}
					}
				};

			// Runs directly on the caller's thread, so the caller must be on the UI thread; the
			// command-stack listener calls this from inside asyncExec.
			runnable.run();
		}
	}

	@Override
	@SuppressWarnings("rawtypes")
	public Object getAdapter(final Class key) {
		// Property sheet requests get the tabbed page; every other adapter type goes to ViewPart.
		if (key.equals(IPropertySheetPage.class)) {
			return getPropertySheetPage();
		} else {
			return super.getAdapter(key);
		}
	}

	/**
	 * This accesses a cached version of the property sheet.
	 */
	public IPropertySheetPage getPropertySheetPage() {
		// Created once and reused for later requests; dispose releases it.
		if (propertySheetPage == null) {
			// The page is given this view as its contributor, whose getContributorId supplies the
			// id used to look up tab contributions.
			propertySheetPage = new TabbedPropertySheetPage(this) {
				@Override
				public void makeContributions(final IMenuManager menuManager, final IToolBarManager toolBarManager,
													final IStatusLineManager statusLineManager) {
					super.makeContributions(menuManager, toolBarManager, statusLineManager);
					// Calls super first, then empties the toolbar and menu, so the page
					// contributes no actions of its own.
					toolBarManager.removeAll();
					menuManager.removeAll();
				}

				@Override
				public void setActionBars(final IActionBars actionBars) {
					super.setActionBars(actionBars);
				}
			};
		}

		return propertySheetPage;
	}

	/**
	 * The view never reports itself dirty and its save methods do nothing; the lists are saved by
	 * the service on model change notifications and in dispose.
	 */
	public boolean isDirty() {
		return false;
	}

	public void doSave(final IProgressMonitor progressMonitor) {
	}

	public void doSaveAs() {
	}

	public boolean isSaveAsAllowed() {
		return false;
	}

	public boolean isSaveOnCloseNeeded() {
		return false;
	}

	public void setFocus() {
		if (_parent != null) {
			// Focus goes to the parent composite, not directly to the tree.
			_parent.setFocus();
		}
	}

	public void addSelectionChangedListener(final ISelectionChangedListener listener) {
		// When the viewer does not exist yet, the listener is only kept in the collection and gets
		// events from setSelection, not from the tree.
		selectionChangedListeners.add(listener);
		if (listTreeViewer != null) {
			listTreeViewer.addSelectionChangedListener(listener);
		}
	}

	public void removeSelectionChangedListener(final ISelectionChangedListener listener) {
		selectionChangedListeners.remove(listener);
		if (listTreeViewer != null) {
			listTreeViewer.removeSelectionChangedListener(listener);
		}
	}

	public ISelection getSelection() {
		// Before the controls exist this returns an empty StructuredSelection instead of null.
		if (customLibrary != null && customLibrary.getListViewer() != null) {
			return customLibrary.getListViewer().getSelection();
		}
		return new StructuredSelection();
	}

	@SuppressWarnings("unchecked")
	public void setSelection(final ISelection selection) {

		// The tree selection is not changed; each registered listener gets its own event carrying
		// the given selection.
		for (final Iterator listeners = selectionChangedListeners.iterator(); listeners.hasNext();) {
			final ISelectionChangedListener listener = (ISelectionChangedListener) listeners.next();
			listener.selectionChanged(new SelectionChangedEvent(this, selection));
		}
	}

	public AdapterFactory getAdapterFactory() {
		return adapterFactory;
	}

	@Override
	public void dispose() {

		// Closing the view saves the component lists with saveComponentLists(false) and detaches
		// its listeners. isDisposed is set before super.dispose, which stops refresh from
		// queuing any further updates.
		final IComponentListService componentListService = ComponentListServiceConsumer.getComponentListService();

		if (componentListService != null) {
			// Passes false here, while the adapter-factory change listener passes true.
			componentListService.saveComponentLists(false);
			componentListService.removePropertyChangedListener(this);
			componentListService.removeComponentListEventListener(this);
		}

		ComponentListLibraryEventHandler.getEventHandler().removeLibraryEventListener(this);

		if (propertySheetPage != null) {
			propertySheetPage.dispose();
		}

		if (adapterFactory != null) {
			adapterFactory.dispose();
		}

		isDisposed = true;

		super.dispose();
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.common.listener.IPropertyChangedListner#propertyChanged()
	 */
	public void propertyChanged() {

		// Called by the component list service: updates CustomLibrary, refreshes the property
		// sheet only while a tab is shown, then refreshes the tree.
		if (customLibrary != null) {
			customLibrary.update();
		}

		if (propertySheetPage != null && propertySheetPage.getCurrentTab() != null) {
			propertySheetPage.refresh();
		}
		
		// listTreeViewer is dereferenced without a null check, so this relies on createPartControl
		// having run.
		if (!listTreeViewer.getTree().isDisposed()) {
			listTreeViewer.refresh();
		}
	}

	@Override
	protected void firePropertyChange(final int i) {
		super.firePropertyChange(i);
	}

	protected void createContextMenu(final StructuredViewer structuredViewer, final int treeType) {

		// Creates a popup menu with an "additions" group; removeAllWhenShown empties the manager
		// each time before the menu opens.
		final MenuManager menuManager = new MenuManager("#PopUp"); //$NON-NLS-1$
		menuManager.add(new Separator("additions")); //$NON-NLS-1$
		menuManager.setRemoveAllWhenShown(true);

		final Menu menu = menuManager.createContextMenu(structuredViewer.getControl());
		structuredViewer.getControl().setMenu(menu);
	}

	public void setStatusLineManager(final ISelection selection) {
		final IStatusLineManager statusLineManager = getActionBars().getStatusLineManager();
		if (statusLineManager != null) {
			if (selection instanceof IStructuredSelection) {
				final Collection collection = ((IStructuredSelection) selection).toList();
				// For example, three selected items give the "_UI_MultiObjectSelected" message
				// formatted with "3"; exactly one item uses its label from the item delegator;
				// none gives "_UI_NoObjectSelected".
				switch (collection.size()) {
					case 0: {
						statusLineManager.setMessage(getResourceString("_UI_NoObjectSelected"));

						break;
					}
					case 1: {
						final String text = new AdapterFactoryItemDelegator(adapterFactory).getText(collection.iterator().next());
						statusLineManager.setMessage(getFormattedString("_UI_SingleObjectSelected", text));

						break;
					}
					default: {
						statusLineManager.setMessage(getFormattedString("_UI_MultiObjectSelected", Integer.toString(collection.size())));

						break;
					}
				}
			} else {
				// Any non-structured selection clears the message.
				statusLineManager.setMessage("");
			}
		}
	}

	/**
	 * This shows a dialog that asks if conflicting changes should be discarded.
	 */
	protected boolean confirmFileConflict() {
		// Returns true only when the user answers yes in the question dialog.
		return MessageDialog.openQuestion(getSite().getShell(), getResourceString("_UI_FileConflict_label"),
													 getResourceString("_WARN_FileConflict"));
	}

	private void initEditingDomain(final Composite composite) {
		final List factories = new ArrayList();
		factories.add(new ResourceItemProviderAdapterFactory());
		factories.add(new ComponentListItemProviderAdapterFactory());

		// This factory is a separate instance from the one added above and is placed before it, so
		// the composed factory uses it. The change listener is attached only to this instance.
		ComponentListItemProviderAdapterFactory componentListItemProviderAdapterFactory = new ComponentListItemProviderAdapterFactory();

		// Each change notification from this factory's item providers asks the service to save the
		// component lists, if the service is available.
		componentListItemProviderAdapterFactory.addListener(new INotifyChangedListener()
			{
				@Override
				public void notifyChanged(Notification notification) {
					
					IComponentListService componentListService = ComponentListServiceConsumer.getComponentListService();
					if (componentListService != null) {
						componentListService.saveComponentLists(true);
					}					
				}
			});

		// After the first two adds the list is [resource, component list]; inserting at index 1
		// gives [resource, listening factory, component list], and the reflective factory is then
		// appended as the fourth entry.
		factories.add(1, componentListItemProviderAdapterFactory);

		factories.add(new ReflectiveItemProviderAdapterFactory());

		// The composed factory asks its factories in list order. The reflective
		// factory comes last, so it applies only to objects that no earlier factory adapts.
		adapterFactory = new ComposedAdapterFactory(factories);

		// Create the command stack that will notify this view as commands are executed.
		final LimitBasicCommandStack commandStack = new LimitBasicCommandStack();

		// Add a listener to set the most recent command's affected objects to be the selection of the viewer.
		//
		commandStack.addCommandStackListener(new CommandStackListener() {
			// The work is deferred with asyncExec on the composite's display, so it runs on the UI
			// thread after the command has completed.
			public void commandStackChanged(final EventObject event) {
				composite.getDisplay().asyncExec(new Runnable() {
					public void run() {
						// Fires PROP_DIRTY, though isDirty always answers false.
						firePropertyChange(IEditorPart.PROP_DIRTY);

						// Try to select the affected objects.
						//
						final Command mostRecentCommand = ((CommandStack) event.getSource()).getMostRecentCommand();
						if (mostRecentCommand != null) {
							setSelectionToViewer(mostRecentCommand.getAffectedObjects());
						}
						// The control check matters because the queued runnable can run after the
						// property page has been disposed.
						if (propertySheetPage != null && propertySheetPage.getCurrentTab() != null
								&& !propertySheetPage.getControl().isDisposed()) {
							propertySheetPage.refresh();
						}
					}
				});
			}
		});

		final IComponentListService componentListService = ComponentListServiceConsumer.getComponentListService();

		// If the service is not available when the view is created, this view never receives its
		// property or component-list events.
		if (componentListService != null) {
			componentListService.addPropertyChangedListener(this);
			componentListService.addComponentListEventListener(this);
		}

		// Create the editing domain with a special command stack.
		//
		editingDomain = new AdapterFactoryEditingDomain(adapterFactory, commandStack, new HashMap());
	}

	protected void registerContextMenu2(final StructuredViewer structuredViewer) {

		final MenuManager menuManager = new MenuManager("#PopUp"); //$NON-NLS-1$
		menuManager.add(new Separator("additions")); //$NON-NLS-1$
		menuManager.setRemoveAllWhenShown(true);
		// This view is the menu listener, but menuAboutToShow adds nothing, so the items come from
		// contributions registered through the site.
		menuManager.addMenuListener(this);

		final Menu menu = menuManager.createContextMenu(structuredViewer.getControl());
		structuredViewer.getControl().setMenu(menu);
		getSite().registerContextMenu(menuManager, structuredViewer);
		// The site's selection provider is the tree viewer itself, not this view's
		// ISelectionProvider implementation.
		getSite().setSelectionProvider(structuredViewer);
	}

	/**
	 * Keys are resolved through ComponentListEditPlugin's resources; getFormattedString
	 * substitutes its single argument into the message.
	 */
	private static String getResourceString(final String key) {
		return ComponentListEditPlugin.INSTANCE.getString(key);
	}

	private static String getFormattedString(final String key, final Object s1) {
		return ComponentListEditPlugin.INSTANCE.getString(key, new Object[] {s1});
	}

	public void selectionChanged(final IWorkbenchPart part, final ISelection selection) {
		// Pushes a selection from another workbench part straight into the tree, with no null
		// check on the viewer.
		listTreeViewer.setSelection(selection);
	}

	public void mouseMove(final MouseEvent event) {
	}

	public IActionBars getActionBars() {
		// Action bars come from the view site; setStatusLineManager uses them for the status line.
		final IActionBars bars = this.getViewSite().getActionBars();
		return bars;
	}

	public void menuAboutToShow(final IMenuManager menuManager) {
	}

	public void expandAll() {
		// Both expandAll and collapseAll do nothing before the viewer exists.
		if (listTreeViewer != null) {
			listTreeViewer.expandAll();
		}
	}

	public void collapseAll() {
		if (listTreeViewer != null) {
			listTreeViewer.collapseAll();
		}
	}

	public void expand() {
	}

	public void expand(final int level) {

	}

	public void collapse() {
	}

	public void collapse(final int level) {
	}

	public void refresh() {
		// The disposed check happens when the update is queued, not when it runs;
		// CustomLibrary.update then runs later on PAScalDisplay's display thread.
		if (listTreeViewer != null && !isDisposed()) {

			final Display display = PAScalDisplay.getDisplay();
			display.asyncExec(new Runnable() {
				public void run() {
					final CustomLibrary customLibraryView = getCustomLibrary();
					customLibraryView.update();
				}
			});
		}
	}

	@Override
	public void handleLibraryEvent(final LibraryEvent libraryEvent) {

		// Any non-null library event triggers a refresh, whatever its content.
		if (libraryEvent != null) {
			refresh();
		}

	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.componentlist.eventlistener.IComponentListEventListener#handleComponentListEvent(com.dravera.ie.pascal.componentlist.eventlistener.ComponentListEvent)
	 */
	public void handleComponentListEvent(final ComponentListEvent componentListEvent) {
		// Only Import and RELOAD events refresh the view; a null event, a null type or any other
		// type is ignored.
		if (componentListEvent != null && componentListEvent.getType() != null) {

			switch (componentListEvent.getType()) {
			case Import:
			case RELOAD:
				refresh();
				break;

			default:
				break;
			}
		}
	}

	public boolean isDisposed() {
		return isDisposed;
	}

	public String getContributorId() {
		// The site id is what the tabbed property sheet uses to find this view's tab
		// contributions.
		return getSite().getId();
	}

}
