/*
 * Shows the open projects as a tree view and keeps it in step with the shared project manager, the
 * SRF editors and library loading. createPartControl first calls init, which takes the adapter
 * factory, editing domain and command stack from the project manager singleton and listens to that
 * stack. It then builds the tree with its double-click, selection, key, context-menu and help
 * handling, and subscribes to global selection and library events. The tree gets its input in
 * updateView, which handleLibraryEvent reaches through refresh once libraries are loaded, or once
 * none are. The local selection is kept in viewSelection and re-broadcast to local listeners and
 * the status line, while dirty state and saving are delegated to the project manager.
 */
package com.dravera.ie.pascal.project.ui.view;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.IPAScalTreeViewActions;
import com.dravera.ie.pascal.common.listener.IPropertyChangedListner;
import com.dravera.ie.pascal.common.obsfication.INoObsficatable;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.emf.shared.handler.AttachmentResult;
import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentModelHandler;
import com.dravera.ie.pascal.emf.shared.presentation.dialog.AttachmentDescriptionDialog;
import com.dravera.ie.pascal.emf.shared.presentation.dialog.AttachmentMessages;
import com.dravera.ie.pascal.events.PAScalEventManager;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.library.eventlistener.ILibraryEventListener;
import com.dravera.ie.pascal.library.eventlistener.LibraryEvent;
import com.dravera.ie.pascal.library.eventlistener.LibraryEventType;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.events.ProjectEventType;
import com.dravera.ie.pascal.project.exception.ProjectErrorType;
import com.dravera.ie.pascal.project.exception.ProjectException;
import com.dravera.ie.pascal.project.ui.core.LibraryServiceConsumer;
import com.dravera.ie.pascal.project.ui.dialogs.ProjectErrorDialog;
import com.dravera.ie.pascal.project.ui.editor.SRFEditor;
import com.dravera.ie.pascal.project.ui.editor.handler.WorkSheetSelectionProvider;
import com.dravera.ie.pascal.project.ui.editor.util.OpenSRCFEditorUtil;
import com.dravera.ie.pascal.project.ui.handler.ActiveProjectManager;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.ui.provider.ProjectEditPlugin;
import com.dravera.ie.pascal.project.ui.util.ProjectUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.common.command.CommandStackListener;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.ui.viewer.IViewerProvider;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.emf.edit.provider.AdapterFactoryItemDelegator;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.ItemProvider;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.emf.edit.ui.view.ExtendedPropertySheetPage;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.ISaveablePart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.PropertySheet;
import org.eclipse.ui.views.properties.PropertySheetPage;

/**
 * This is a class represents the outline view for PAScal project.
 * 
 */
public class CustomProjectViewer extends ViewPart implements IEditingDomainProvider, ISelectionProvider, IViewerProvider,
        ISaveablePart, INoObsficatable, IPropertyChangedListner, ISelectionChangedListener, IPAScalTreeViewActions, ILibraryEventListener {

	public static final String ID = "com.dravera.ie.pascal.project.viewer";

    /**
     * Composite handed to createPartControl. It stays null until then, which is why setFocus
     * checks it.
     */
    private Composite _parent;
    
    /**
     * Wrapper that owns the TreeViewer, created in createPartControl. getViewer dereferences it
     * without a check, so anything that reaches getViewer assumes createPartControl has already
     * run.
     */
    private CustomProject viewerPane;
    
    private static final ApplicationLogger logger = ApplicationLogger.getLogger(CustomProjectViewer.class);
    /**
     * Shared objects taken from the project manager in init rather than created here. Content,
     * label and property providers are all built from the same adapter factory.
     */
    protected AdapterFactoryEditingDomain editingDomain;
    protected ComposedAdapterFactory adapterFactory;
    /**
     * Created lazily by getPropertySheetPage when the workbench first asks for a property sheet
     * adapter. It stays null until then, and partListener and the command stack listener both
     * allow for that.
     */
    protected PropertySheetPage propertySheetPage;
    /**
     * Listeners notified by setSelection. ArrayList allows duplicates, so a listener added twice
     * is notified twice.
     */
    protected Collection<ISelectionChangedListener> selectionChangedListeners = new ArrayList<ISelectionChangedListener>();
    /**
     * Starts as EMPTY, so getSelection has a value before the tree has ever reported a selection.
     */
    protected ISelection viewSelection = StructuredSelection.EMPTY;
    /**
     * Kept so that dispose can remove this exact listener from the shared command stack.
     */
    private CommandStackListener commandStackListener;

    /**
     * Reacts when this view or its property sheet page becomes active.
     * 
     */
    protected IPartListener partListener = new IPartListener() {
        // Two cases run handleActivate: a property sheet whose current page is this view's page,
        // and this view itself. Any other part is ignored.
        public void partActivated(IWorkbenchPart p) {
            if (p instanceof PropertySheet) {
                if (((PropertySheet) p).getCurrentPage() == propertySheetPage) {
                    handleActivate();
                }
            }
            else if (p == CustomProjectViewer.this) {
                handleActivate();
            }
        }

        public void partBroughtToTop(IWorkbenchPart p) {
            // Ignore.
        }

        public void partClosed(IWorkbenchPart p) {
            // Ignore.
        }

        public void partDeactivated(IWorkbenchPart p) {
            // Ignore.
        }

        public void partOpened(IWorkbenchPart p) {
            // Ignore.
        }
    };

    /**
     * Clears the editing domain's cached read-only state so that resource read-only checks are
     * recomputed, then re-sets the current selection to notify listeners and the status line
     * again. If the map is null, nothing happens.
     */
    protected void handleActivate() {
        if (editingDomain.getResourceToReadOnlyMap() != null) {
            editingDomain.getResourceToReadOnlyMap().clear();
            setSelection(getSelection());
        }
    }

    /**
     * {@inheritDoc}
     * 
     */
    public void propertyChanged() {
        // The guard lets this run before createPartControl has built the tree.
        if (viewerPane != null && viewerPane.getTreeViewer() != null) {
            viewerPane.getTreeViewer().refresh();
        }
        // The dirty notification is sent only when ProjectUtil reports no dirty projects. The
        // workbench then re-reads isDirty, which asks the project manager.
        if (!ProjectUtil.areProjectsDirty()) {
            firePropertyChange(IEditorPart.PROP_DIRTY);
        }
    }

    /**
     * {@inheritDoc}
     * 
     */
    public void createPartControl(Composite parent) {
        // init must come first because CustomProject needs editingDomain and the providers below
        // need adapterFactory.
        init(parent);
        viewerPane = new CustomProject(editingDomain);
        viewerPane.createPartControl(parent);
        final TreeViewer treeViewer = viewerPane.getTreeViewer();
        // Children and labels come from the item providers that the shared adapter factory
        // supplies for each model object.
        treeViewer.setContentProvider(new AdapterFactoryContentProvider(adapterFactory));
        treeViewer.setLabelProvider(new AdapterFactoryLabelProvider(adapterFactory));
        treeViewer.addDoubleClickListener(new IDoubleClickListener() {
            public void doubleClick(DoubleClickEvent event) {
                // Only the first selected element is acted on. Other elements of a multi-selection
                // are ignored.
                final IStructuredSelection selection = (IStructuredSelection) treeViewer.getSelection();
                final Object obj = selection.getFirstElement();
                handleDoubleClickOnProjectTree(obj);
            }

            private void handleDoubleClickOnProjectTree(final Object obj) {
            	// Expand/Collapse Project
                if (obj instanceof ProjectType) {
                    if (treeViewer.getExpandedState(obj)) {
                        treeViewer.collapseToLevel(obj, 1);
                    } else {
                        treeViewer.expandToLevel(obj, 1);
                    }
                }
                // Open Attachment on Double Click
                if (obj instanceof Attachment) {
                    final Attachment attachment = (Attachment) obj;
                    // A missing attachment file shows an error with the stored path. Otherwise the
                    // description dialog opens with the attachment's container as its owning
                    // object.
                    if (!AttachmentResult.createAttachmentResult(attachment).isValid()) {
                        PilzMessageDialog.openPilzErrorDialog(CustomProjectViewer.this.getSite().getShell(), 
                        		AttachmentMessages.AttachmentErrorDialog_Attachment_Error, 
                        		AttachmentMessages.AttachmentsDialog_Attachment_no_longer_exists_in_the_following_location +
                        					 AttachmentModelHandler.getAttachmentPath(attachment));
                    } else {
                        final AttachmentDescriptionDialog dialog =
                                new AttachmentDescriptionDialog(CustomProjectViewer.this.getSite().getShell(),
                                		AttachmentMessages.AttachmentsDialog_Attachment,
                                		AttachmentMessages.AttachmentsDialog_Attachment_Description, ((EObject) obj).eContainer(), attachment,
                                        false, true);
                        dialog.open();
                    }
                }
                // Open related SRF Editor
                if (obj instanceof SRFType) {
                	// An SRF opens its editor through OpenSRCFEditorUtil.
                	OpenSRCFEditorUtil.openSRFEditor(getSite().getWorkbenchWindow().getWorkbench(), (SRFType)obj);
                }
                // Select SRP in SRF Editor
                if (obj instanceof SRPType) {
                	// The SRP's container is cast to SRFType, and the returned editor is cast to
                	// SRFEditor. The SRP is then selected in that editor's worksheet.
                	final SRPType srp = (SRPType)obj;
                	SRFEditor editor = (com.dravera.ie.pascal.project.ui.editor.SRFEditor) OpenSRCFEditorUtil.openSRFEditor(getSite().getWorkbenchWindow().getWorkbench(), (SRFType)srp.eContainer());
                	editor.getSRFWorkSheet().setSelectedSRP(srp, true);
                }
                // Select Component in SRF Editor
                if (obj instanceof ConfiguredComponentType) {
                	final ConfiguredComponentType conf = (ConfiguredComponentType)obj;
     
                	SRPType srp = null;
                	// Where the SRP sits depends on the current project's classification type. If
                	// the type equals "PL", the component is two containers below the SRP
                	// (component, then its container, then the SRP). Otherwise the SRP is the
                	// component's direct container.
                	if (PAScalProjectManager.getSingleton().getCurrentProject().getProjectStandard().getClassificationType().compareTo("PL") == 0)
                	{
                		srp = (SRPType)conf.eContainer().eContainer();
                	}
                	else
                	{
                		srp = (SRPType)conf.eContainer();
                	}
                	// Opens the editor of the SRF that contains the SRP, then selects the
                	// component in its worksheet.
                	SRFEditor editor = (com.dravera.ie.pascal.project.ui.editor.SRFEditor) OpenSRCFEditorUtil.openSRFEditor(getSite().getWorkbenchWindow().getWorkbench(), (SRFType)srp.eContainer());
                	editor.getSRFWorkSheet().setSelectedComponent(conf, true);
                }
            }
        });
        // The tree viewer itself, not this class, is the site's selection provider, so the
        // workbench selection service sees tree selections directly.
        getSite().setSelectionProvider(treeViewer);
        getSite().getPage().addPartListener(partListener);
        // Each tree selection is mirrored into viewSelection, which notifies local listeners and
        // the status line, and is also forwarded to ActiveProjectManager.
        treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				setSelection(event.getSelection());
				ActiveProjectManager.getSingleton().selectionChanged(event);
			}
        });
        
        
        // Only keyReleased with the SHIFT bit set reacts: '+' expands the whole tree and '-'
        // collapses it.
        treeViewer.getTree().addKeyListener(new KeyAdapter() {
        	@Override
        	public void keyReleased(KeyEvent e) {
        		if (e.character == '+' && ( (e.stateMask & SWT.SHIFT) != 0) ){
        			treeViewer.expandAll();
        		} else if (e.character == '-' && ((e.stateMask & SWT.SHIFT) != 0)){
        			treeViewer.collapseAll();
        		}
        	}
		});
        
        // Registered with the site so that contributions can fill the menu.
        createContextMenuFor(treeViewer);
        this._parent = parent;
        // A help request on the parent composite opens context help under the fixed key
        // "DIA_PROJECT_DIRECTORY".
        this._parent.addHelpListener(new HelpListener() {
            public void helpRequested(HelpEvent e) 
    		{
    			PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_PROJECT_DIRECTORY");
    		}
        });
        
        // add it as global selection listener and register ourself to global
        // selection changed
        PAScalProjectManager.getSingleton().addPAScalWindowMessageListener();
        // Global selection events arrive in selectionChanged, and library events arrive in
        // handleLibraryEvent, which performs the first load. The property change listener was
        // already registered in init.
        PAScalEventManager.getSingleton().addSelectionChangedListener(this);
        LibraryServiceConsumer.getLibraryService().subscribeToLibraryEvents(this);
    }

    @Override
    protected void firePropertyChange(int action) {
        super.firePropertyChange(action);
    }

    /**
     * This sets the selection into the tree viewer.
     * 
     */
    public void setSelectionToViewer(Collection<?> collection) {
        // Make sure it's okay.
        //
        if (collection != null && !collection.isEmpty()) {
            // The runnable is run directly, not posted to the display, so callers must already be
            // on the UI thread. The command stack listener does this through asyncExec. Setting
            // the selection with reveal true scrolls to the items and also fires the tree's own
            // selection listener.
            Runnable runnable = new Runnable() {
                public void run() {
                    // Try to select the items in the tree viewer.
                    //
                    if (getViewer() != null) {
                        getViewer().setSelection(new StructuredSelection(collection.toArray()), true);
                    }
                }
            };
            runnable.run();
        }
    }

    /**
     * Returns the {@link AdapterFactoryEditingDomain}.
     * 
     * @return the AdapterFactoryEditingDomain.
     */
    public AdapterFactoryEditingDomain getEditingDomain() {
        return editingDomain;
    }

    /**
     * Gets the viewer
     */
    public TreeViewer getViewer() {
        // Fails with a NullPointerException if called before createPartControl has created
        // viewerPane.
        return viewerPane.getTreeViewer();
    }

    /**
     * This creates the context menu for the viewer and registers it with the
     * view site.
     * 
     */
    protected void createContextMenuFor(StructuredViewer viewer) {
        // The menu id "#PopUp" and the "additions" separator give contributions a place to attach.
        MenuManager contextMenu = new MenuManager("#PopUp");
        contextMenu.add(new Separator("additions"));
        // The menu is emptied each time it is about to show, so its entries come from what is
        // contributed at that moment.
        contextMenu.setRemoveAllWhenShown(true);
        Menu menu = contextMenu.createContextMenu(viewer.getControl());
        viewer.getControl().setMenu(menu);
        // make view site is also aware of this menu
        getSite().registerContextMenu(contextMenu, viewer);
    }

    /**
     * Returns the property sheet page for {@link IPropertySheetPage}, otherwise the default adapter.
     * 
     * @return the adapter for the given key.
     */
    @SuppressWarnings("rawtypes")
	@Override
    public Object getAdapter(Class key) {
        // Property sheet requests get this view's lazily built page. Every other key goes to
        // ViewPart.
        if (key.equals(IPropertySheetPage.class)) {
            return getPropertySheetPage();
        }
        return super.getAdapter(key);
    }

    /**
     * This returns the property sheet page.
     * 
     * @return the property sheet page.
     */
    public IPropertySheetPage getPropertySheetPage() {
        if (propertySheetPage == null) {
            // makeContributions lets the parent add its actions and then removes every toolbar and
            // menu item, so the page shows properties without any actions. The setActionBars
            // override only calls the parent.
            propertySheetPage = new ExtendedPropertySheetPage(editingDomain) {
                @Override
                public void makeContributions(IMenuManager menuManager, IToolBarManager toolBarManager,
                        IStatusLineManager statusLineManager) {
                    super.makeContributions(menuManager, toolBarManager, statusLineManager);
                    toolBarManager.removeAll();
                    menuManager.removeAll();
                }

                @Override
                public void setActionBars(IActionBars actionBars) {
                    super.setActionBars(actionBars);
                }
            };
            // Property descriptors come from the same item providers that label the tree.
            propertySheetPage.setPropertySourceProvider(new AdapterFactoryContentProvider(adapterFactory));
        }
        return propertySheetPage;
    }

    /**
     * Returns whether the project manager has unsaved changes.
     * 
     */
    @Override
    public boolean isDirty() {
        // Dirty state belongs to the project manager, not to this view.
        return PAScalProjectManager.getSingleton().isDirty();
    }

    /**
     * Saving on close is never required for this view.
     * 
     */
	@Override
	public boolean isSaveOnCloseNeeded() {
		// Returning false means the workbench does not ask to save when this view is closed.
		return false;
	}

    /**
     * Save as is only allowed when there is an active project.
     * 
     */
    @Override
    public boolean isSaveAsAllowed() {
    	// Save As is allowed only when ActiveProjectManager has an active project.
    	Object project = ActiveProjectManager.getSingleton().getActiveProject();
        if (project == null) {
            return false;
        }
        return true;
    }

    /**
     * Delegates to the workbench save as command.
     */
    @Override
    public void doSaveAs() {
    	// Runs the workbench Save As command through the site's handler service. Any exception
    	// from executing it is rethrown as a RuntimeException with a fixed message.
    	IHandlerService handlerService = getSite().getService(IHandlerService.class);
    	try {
    		// save active project
    		handlerService.executeCommand("org.eclipse.ui.file.saveAs", null);
    	} catch (Exception ex) {
    		throw new RuntimeException("org.eclipse.ui.file.saveAs not found");
    	}
    }

     /**
     * {@inheritDoc}
     * 
     */
    public void doSave(IProgressMonitor progressMonitor) {
        // Save the resources to the file system.
        try {
            // After a successful save, PROP_DIRTY makes the workbench re-read isDirty. Any failure
            // is wrapped as CANNOT_SAVE_PROJECT, shown in an error dialog and logged with the same
            // message.
            PAScalProjectManager.getSingleton().save();
            firePropertyChange(IEditorPart.PROP_DIRTY);
        } catch (Exception exception) {
        	ProjectException pe = new ProjectException(ProjectErrorType.CANNOT_SAVE_PROJECT, exception);
        	ProjectErrorDialog.open(getSite().getShell(), pe);
        	logger.logError(ProjectErrorDialog.getMessage(pe), exception);
        }
    }

    /**
     * Passes the focus to the parent composite.
     * 
     */
    public void setFocus() {
        // Does nothing until createPartControl has stored the parent.
        if (_parent != null) {
            _parent.setFocus();
        }
    }

    /**
     * This adds a listener.
     * 
     */
    @Override
    public void addSelectionChangedListener(ISelectionChangedListener listener) {
        // These listeners are notified only by setSelection. They do not hear the tree viewer
        // directly, because the tree viewer is the site's provider.
        selectionChangedListeners.add(listener);
    }

    /**
     * This removes a listener.
     * 
     */
    public void removeSelectionChangedListener(ISelectionChangedListener listener) {
        // Removes one occurrence if the listener was added more than once.
        selectionChangedListeners.remove(listener);
    }

    /**
     * Return the selection.
     * 
     */
    @Override
    public ISelection getSelection() {
        return viewSelection;
    }

    /**
     * This implements {@link org.eclipse.jface.viewers.ISelectionProvider} to
     * set this view's selection.
     * 
     */
    public void setSelection(ISelection selection) {
        // Stores the selection and sends each listener its own event with this view as the source.
        // The tree's own selection is not changed here.
        viewSelection = selection;
        Iterator<ISelectionChangedListener> listeners = selectionChangedListeners.iterator();
        while (listeners.hasNext()) {
            ISelectionChangedListener listener = listeners.next();
            listener.selectionChanged(new SelectionChangedEvent(this, selection));
        }
        // update status line manager
        setStatusLineManager(selection);
    }

    /**
     * Returns the action bars of the view site.
     */
    public IActionBars getActionBars() {
        return getViewSite().getActionBars();
    }

    /**
     * Shows a status line message describing the given selection.
     */
    public void setStatusLineManager(ISelection selection) {
        // The message depends on the selection size. No elements gives _UI_NoObjectSelected. One
        // element gives that element's item-provider text. More gives the count, so three elements
        // substitute "3" into _UI_MultiObjectSelected. A selection that is not structured clears
        // the message.
        IStatusLineManager statusLineManager = getActionBars().getStatusLineManager();
        if (statusLineManager != null) {
            if (selection instanceof IStructuredSelection) {
                Collection<?> collection = ((IStructuredSelection) selection).toList();
                switch (collection.size()) {
                case 0: {
                    statusLineManager.setMessage(getString("_UI_NoObjectSelected"));
                    break;
                }
                case 1: {
                    String text = new AdapterFactoryItemDelegator(adapterFactory).getText(collection.iterator().next());
                    statusLineManager.setMessage(getString("_UI_SingleObjectSelected", text));
                    break;
                }
                default: {
                    statusLineManager.setMessage(getString("_UI_MultiObjectSelected", Integer.toString(collection.size())));
                    break;
                }
                }
            }
            else {
                statusLineManager.setMessage("");
            }
        }
    }

    /**
     * Looks up the key in ProjectEditPlugin's resources with no substitution.
     */
    private static String getString(String key) {
        return ProjectEditPlugin.INSTANCE.getString(key);
    }

    /**
     * This looks up a string in plugin.properties, making a substitution.
     * 
     */
    private static String getString(String key, Object arg) {
        return ProjectEditPlugin.INSTANCE.getString(key, new Object[] { arg });
    }

    /**
     * This returns the adapterFactory
     * 
     * @return returns the adapterFactory used by this class.
     */
    public AdapterFactory getAdapterFactory() {
        return adapterFactory;
    }

    /**
     * Removes the listeners and disposes the property sheet page.
     */
    public void dispose() {
        // Removes the part listener first so that no activation callback can reach a disposed
        // view.
        getSite().getPage().removePartListener(partListener);
        // The adapter factory comes from the project manager and stays in use after this view is
        // gone.
        if (propertySheetPage != null) {
            propertySheetPage.dispose();
        }
        // The property, selection, part and command stack listeners are removed.
        PAScalEventManager.getSingleton().removePropertyChangedListener(this);
        // The global selection listener added in createPartControl is removed here.
        PAScalEventManager.getSingleton().removeSelectionChangedListener(this);
        // commandStackListener is null only if init never ran.
        if (commandStackListener != null) {
            PAScalProjectManager.getSingleton().getCommandStack().removeCommandStackListener(commandStackListener);
        }
        super.dispose();
    }

    /**
     * This initializes the project manager, adds a listener to the command stack
     * @param container composite standing behind the project viewer. 
     */
    private void init(final Composite container) {
        // These come from the project manager singleton, so this view shares the model, editing
        // domain and undo history with the rest of the program.
        adapterFactory = PAScalProjectManager.getSingleton().getAdapterFactory();
        editingDomain = PAScalProjectManager.getSingleton().getEditingDomain();
        CommandStack commandStack = PAScalProjectManager.getSingleton().getCommandStack();
        commandStackListener = new CommandStackListener() {
            public void commandStackChanged(final EventObject event) {
                // Work is posted with asyncExec so that it runs later on the display's UI thread,
                // whatever thread executed the command. The project manager is told of the change,
                // the dirty state is refreshed, the objects affected by the most recent command
                // are selected, and the property sheet is refreshed if its control exists and is
                // not disposed.
                container.getDisplay().asyncExec(new Runnable() {
                    public void run() {
                        PAScalProjectManager.getSingleton().propertyChanged();
                        firePropertyChange(IEditorPart.PROP_DIRTY);
                        // Try to select the affected objects.
                        //
                        Command mostRecentCommand = ((CommandStack) event.getSource()).getMostRecentCommand();
                        // The most recent command can be null, for example when the stack has been
                        // flushed, so no selection is attempted then.
                        if (mostRecentCommand != null) {
                            setSelectionToViewer(mostRecentCommand.getAffectedObjects());
                        }
                        if (propertySheetPage != null && propertySheetPage.getControl() != null && !propertySheetPage.getControl().isDisposed()) {
                            propertySheetPage.refresh();
                        }
                    }
                });
            }
        };
        commandStack.addCommandStackListener(commandStackListener);
        // This makes propertyChanged refresh the tree. The listener is removed in dispose.
        PAScalEventManager.getSingleton().addPropertyChangedListener(this);
    }

	@SuppressWarnings("unchecked")
	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		// Null selections are ignored. Only events coming from an SRFEditor, a
		// WorkSheetSelectionProvider or ActiveProjectManager are mirrored into the tree. Redraw is
		// turned off while selecting to avoid flicker, and the selection is assumed to be
		// structured.
		if (event.getSelection() ==null)
			return;
		if (event.getSource() instanceof SRFEditor 
				|| event.getSource() instanceof WorkSheetSelectionProvider 
				|| event.getSource() instanceof ActiveProjectManager) {
			viewerPane.getTreeViewer().getTree().setRedraw(false);
			setSelectionToViewer(((IStructuredSelection)event.getSelection()).toList());
			viewerPane.getTreeViewer().getTree().setRedraw(true);
		}
	}
	
	public void collapse(int level) {
		// Collapses from the first selected tree path down to the given level. An empty selection
		// collapses the whole tree. The cast assumes the tree viewer returns a TreeSelection.
		TreeSelection ts = (TreeSelection)getViewer().getSelection();
		if (ts != null) {
			TreePath[] selection = ts.getPaths();
			if (selection.length > 0) {
				TreePath selectedPath = selection[0]; //ignore multiple selection at the moment
				getViewer().collapseToLevel(selectedPath, level);
			} else {
				collapseAll();
			}
		} else {
			collapseAll();
		}
	}
	
	public void collapse() {
		// Uses ALL_LEVELS, so the whole subtree under the first selected path is collapsed.
		collapse(TreeViewer.ALL_LEVELS);
	}
	
	public void collapseAll() {
		getViewer().collapseAll();
	}
	
	public void expand(int level) {
		// Mirror of collapse(int). expand(1) in handleLibraryEvent expands the node that
		// updateView has just selected, the current project, by one level.
		TreeSelection ts = (TreeSelection)getViewer().getSelection();
		if (ts != null) {
			TreePath[] selection = ts.getPaths();
			if (selection.length > 0) {
				TreePath selectedPath = selection[0]; //ignore multiple selection at the moment
				getViewer().expandToLevel(selectedPath, level);
			} else {
				expandAll();
			}
		} else {
			expandAll();
		}
	}
	
	public void expand() {
		// Uses ALL_LEVELS to expand the whole subtree under the first selected path.
		expand(TreeViewer.ALL_LEVELS);
	}
	
	public void expandAll() {
		getViewer().expandAll();
	}
	
	private void updateView(final List<ProjectType> openProjects) {
		if (this != null) {
			if (getViewer() != null) {
				TreeViewer v = getViewer();
				// Only replace the input when the open projects changed
				if (v.getInput() == null || !v.getInput().equals(openProjects)) {
					// The input is rebuilt as an ItemProvider over the open projects. The expanded
					// elements are captured before the change and restored after it so the user's
					// expansion survives, and redraw stays off meanwhile.
					v.getTree().setRedraw(false);
					Object[] objs = v.getExpandedElements();
					v.setInput(new ItemProvider(adapterFactory, openProjects));
					v.setExpandedElements(objs);
					v.getTree().setRedraw(true);
				}
				// Select current project
				
				v.getTree().setRedraw(false);
				// The current project is reselected, which also fires the tree selection listener
				// and so updates viewSelection and ActiveProjectManager.
				List<ProjectType> selectProjects = new ArrayList<ProjectType>();
				selectProjects.add(PAScalProjectManager.getSingleton().getCurrentProject());
				setSelectionToViewer(selectProjects);
				
				v.getTree().setRedraw(true);
				setFocus();
			}
		}
	}
	
	public void refresh() {
		// Rebuilds the tree from the project manager's current list of open projects.
		updateView(PAScalProjectManager.getSingleton().getOpenProjects());
	}
	
	
	/**
	 * Restores the previously opened projects and opens or activates the first PAScal project file
	 * given in the application's command line arguments.
	 */
	private void restoreProjects() {

		String[] programArgs = Platform.getApplicationArgs();
		
		boolean openProjectFromArgs = false;
		// Only the first argument that ends with the PSC extension after trimming is used, because
		// of the break. Previously opened projects are restored with the flag true before that
		// argument is opened.
		for (int i = 0; i < programArgs.length; i++) {
			if (programArgs[i].trim().endsWith(FileExtension.PSC.getFullExtension())) {
				openProjectFromArgs = true;
				ProjectUtil.restorePreviouslyOpenedProjectFromPreferences(true);

				String projectName = programArgs[i];
				// The untrimmed argument is used as the project name. If it is not found among the
				// open projects, it is opened from a file URI. If it is found as a ProjectType, it
				// becomes the current project.
				Object openProject = ProjectUtil.findProject(projectName);
				if (openProject == null) {
					// Create project URI
					URI uri = URI.createFileURI(projectName);
					// Open project
					PAScalProjectManager.getSingleton().openProject(uri, true);
				}
				else if (openProject instanceof ProjectType) {
					PAScalProjectManager.getSingleton().setCurrentProject((ProjectType) openProject);
				}
				break;
			}
		}
		
		// When no argument matched, previously opened projects are restored with the flag false.
		if (!openProjectFromArgs) {
			ProjectUtil.restorePreviouslyOpenedProjectFromPreferences(false);
		}
	}

	@Override
	public void handleLibraryEvent(LibraryEvent event) {
		if (event != null) {
			// LIBRARY_LOADED and NO_LIBRARIES_LOADED both start the same one-time load: restore
			// projects, fill and select in the tree, expand one level and open the first SRF. The
			// view then unsubscribes, so later library events are not handled, and finally sends a
			// ProjectLoad event with a null project. Null events and other types are ignored.
			switch (event.getType()) {
			case LIBRARY_LOADED: 
			case NO_LIBRARIES_LOADED: {
				restoreProjects();
				refresh();
				expand(1);
				ProjectUtil.openFirstSRF();
				LibraryServiceConsumer.getLibraryService().unsubscribeToLibraryEvents(this);
				PAScalProjectManager.getSingleton().notifyProjectEvent(null, ProjectEventType.ProjectLoad);
				break;
			}
			default: {
				
				break;
			}
			}
		}
	}
}
