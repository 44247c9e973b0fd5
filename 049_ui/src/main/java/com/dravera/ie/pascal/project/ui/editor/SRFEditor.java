package com.dravera.ie.pascal.project.ui.editor;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.IPAScalViewPartActions;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.listener.IPropertyChangedListner;
import com.dravera.ie.pascal.common.obsfication.INoObsficatable;
import com.dravera.ie.pascal.common.presentaion.statusLine.StatusLineContributionItem;
import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.events.PAScalEventManager;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjComponentType;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypeSIL;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.ui.core.CalculationGraphServiceConsumer;
import com.dravera.ie.pascal.project.ui.core.WarningsServiceConsumer;
import com.dravera.ie.pascal.project.ui.editor.pages.impl.CCFFormPage;
import com.dravera.ie.pascal.project.ui.editor.pages.impl.PLCCFFormPage;
import com.dravera.ie.pascal.project.ui.editor.pages.impl.SILCCFFormPage;
import com.dravera.ie.pascal.project.ui.editor.pages.impl.SRFWorkSheet;
import com.dravera.ie.pascal.project.ui.editor.tools.IMouseTool;
import com.dravera.ie.pascal.project.ui.editor.zoom.SRFZoomLevelManager;
import com.dravera.ie.pascal.project.ui.handler.ActiveProjectManager;
import com.dravera.ie.pascal.project.ui.handler.PAScalBasicCommandStack;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.ui.provider.ProjectEditPlugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.emf.edit.provider.AdapterFactoryItemDelegator;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.PropertySheet;
import org.eclipse.ui.views.properties.PropertySheetPage;

/** 
 * This class provides the form editor(Safety Request Function) for SRF-Type editing. 
 */
public class SRFEditor extends FormEditor implements IEditingDomainProvider, IPropertyChangedListner, 
                                                     ISelectionProvider, INoObsficatable, ISelectionChangedListener,IPAScalViewPartActions {
	private final ApplicationLogger logger = ApplicationLogger.getLogger(SRFEditor.class);
	
	public static final String ID = "com.dravera.ie.pascal.project.ui.srcfEditor"; //$NON-NLS-1$
	private static final String CONTEXT_MENU_SRF_WORKSHEET = "#SRFEditorContextMenu"; 
	/**
	 * This is the editing domain provided by the project manager.
	 */
	protected AdapterFactoryEditingDomain editingDomain;
	/**
	 * This is the one adapter factory used for providing views of the model.
	 */
	protected ComposedAdapterFactory adapterFactory;
	/**
	 * This is the cached property sheet page.
	 */
	protected PropertySheetPage propertySheetPage;

	/**
	 * This listens on the selection of the worksheet.
	 */
	protected ISelectionChangedListener selectionChangedListener;

	/**
	 * This keeps track of all the {@link org.eclipse.jface.viewers.ISelectionChangedListener}s that are listening to this
	 * editor.
	 */
	protected Collection<ISelectionChangedListener> selectionChangedListeners = new ArrayList<ISelectionChangedListener>();

	/**
	 * This activates the editor when it or its property sheet page becomes active.
	 */
	protected IPartListener partListener = new IPartListener() {
		public void partActivated(IWorkbenchPart p) {
			if (p instanceof PropertySheet) {
				// Activation through the property sheet only counts when the sheet is showing this
				// editor's own page.
				if (((PropertySheet) p).getCurrentPage() == propertySheetPage) {
					SRFEditor.this.handleActivate();
				}
			}
			else if (p == SRFEditor.this) {
				// The active project manager is told about this editor's current selection before
				// activation, so it follows the newly active editor.
				ActiveProjectManager.getSingleton().selectionChanged(new SelectionChangedEvent(SRFEditor.this, getSelection()));
				SRFEditor.this.handleActivate();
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
	
	private SRFWorkSheet _srcfEditorWorksheet;
	private int _srcfEditorWorksheetPageIndex;
	private CCFFormPage _ccfEditorSheet;
	private int _ccfEditorSheetPageIndex;
	private SRFType srf_model;
	
    /** 
     * Title image for a passed SRCF 
     */
	private Image srcfPassImg;
	
	/** 
	 * Title image for a failed SRCF 
	 */
	private Image srcfFailImg;
	
	/** 
	 * Title image for an SRCF with warnings 
	 */
	private Image srcfWarnImg;
	
	/**
	 * Clearing the read-only map drops cached read-only flags for all resources of the shared
	 * editing domain, not only those of this editor.
	 */
	protected void handleActivate() {
		if (editingDomain.getResourceToReadOnlyMap() != null) {
			editingDomain.getResourceToReadOnlyMap().clear();
		}	    

		updateCurrentSRCF();
	}

	/**  Constructor to create form editor for SRF-Type.
	 * Takes the adapter factory and editing domain from the project manager and registers for property changes.
	 */ 
	public SRFEditor() {
		super();
		this.adapterFactory = PAScalProjectManager.getSingleton().getAdapterFactory();
		this.editingDomain = PAScalProjectManager.getSingleton().getEditingDomain();
		PAScalEventManager.getSingleton().addPropertyChangedListener(this);
	}
	
	/**
	 * This returns the editing domain as required by {@link org.eclipse.emf.edit.domain.IEditingDomainProvider}.
	 */
	public EditingDomain getEditingDomain() {
		return editingDomain;
	}
	
	public SRFWorkSheet getSRFWorkSheet() {
		return _srcfEditorWorksheet;
	}
	
	public CCFFormPage getCCFEditorSheet() {
		return _ccfEditorSheet;
	}
	
	/** 
	 * This sets up the SRCF worksheet page and the CCF page.
	 */  
	public void addPages() {

		createSRCFEditorPage();
		createCCFEditorPage();
		// The title update below needs srf_model, which is only set once the worksheet page
		// exists.
		setActivePage(_srcfEditorWorksheetPageIndex);		
		// Update the title
		this.propertyChanged();
		
	}

	/**
	 * This hides the tab row when the editor has at most one page.
	 */
	protected void hideTabs() {
		// With at most one page, the tab label is emptied and the tab row shrunk to a height of 1.
		if (getPageCount() <= 1) {
			setPageText(0, ""); //$NON-NLS-1$
			
			if (getContainer() instanceof CTabFolder) {
				((CTabFolder) getContainer()).setTabHeight(1);
				Point point = getContainer().getSize();
				// The container grows by 6 pixels in height to take up the space freed by the
				// collapsed tab row.
				getContainer().setSize(point.x, point.y + 6);
			}		
		}
	}

	/**
	 * This is how the display is switched to a new page.
	 * The first time the CCF page is shown, the CCF is marked as done.
	 */
	protected void pageChange(int newPageIndex) {
		
		super.pageChange(newPageIndex);
		Control control = getControl(newPageIndex);
		if (control != null) {
			control.setVisible(true);
			control.setFocus();
		}
		// The CCF done flag is set only once; later visits to the CCF page fire no further
		// property change.
		if (newPageIndex == _ccfEditorSheetPageIndex && newPageIndex != _srcfEditorWorksheetPageIndex) {
			if (!PAScalProjectManager.getSingleton().isCCFDone()) {
				PAScalProjectManager.getSingleton().setCCFDone(true);
				PAScalProjectManager.getSingleton().propertyChanged();
			}
		}
	}
	
	/**
	 * If the adapter is for the worksheet, the worksheet is returned. If the adapter is for the property
	 * page, then an instance of {@link org.eclipse.ui.views.properties.IPropertySheetPage} is returned. Otherwise
	 * the call is delegated to the super class.
	 */
	public Object getAdapter(Class key) {
		
		// Asking for SRFWorkSheet returns null until addPages has created the worksheet.
		if (key.equals(SRFWorkSheet.class)) {
			return _srcfEditorWorksheet;
		} 
		else if (key.equals(IPropertySheetPage.class)) {
			return getPropertySheetPage();
		} 
		return super.getAdapter(key);

	}

	/**
	 * This accesses a cached version of the property sheet.
	 */
	public IPropertySheetPage getPropertySheetPage() {
		if (propertySheetPage == null) {
			// The page is created lazily once and then reused, so every property view gets the
			// same instance.
			propertySheetPage = new PropertySheetPage() {
				public void makeContributions
					(IMenuManager menuManager, IToolBarManager toolBarManager, IStatusLineManager statusLineManager) {
					super.makeContributions(menuManager, toolBarManager, statusLineManager);
					// Don't add any registered items
					//
					toolBarManager.removeAll();
					menuManager.removeAll();
				}

				public void setActionBars(IActionBars actionBars) {
					super.setActionBars(actionBars);
				}
			};
			propertySheetPage.setPropertySourceProvider(new AdapterFactoryContentProvider(adapterFactory));
		}
		return propertySheetPage;
	}
	
	/** 
	 * No save is necessary on close.
	 */
	public boolean isSaveOnCloseNeeded() {
		
		return false;
	}

	/**
	 * This always returns true.
	 */
	public boolean isSaveAsAllowed() {
		return true;
	}

	/**
	 * Not expected to be called; only logs a warning.
	 */
	public void doSaveAs() {
		logger.logWarning("doSaveAs() of SRFEditor called! This is unexpected"); //$NON-NLS-1$
	}

	/**
	 * Not expected to be called; only logs a warning.
	 */
	public void doSaveAs(URI uri, ProjectType newObject) {

		logger.logWarning("doSaveAs(uri, project) of SRFEditor called! This is unexpected"); //$NON-NLS-1$
		
	}
	
	/**
	 * Not expected to be called; only logs a warning.
	 */
	public void doSave(IProgressMonitor progressMonitor) {
		
		logger.logWarning("doSave(progressMonitor) of SRFEditor called! This is unexpected"); //$NON-NLS-1$

	}

	/**
	 * This implements {@link org.eclipse.ui.IEditorPart} init() to set the site and input and to register the part listener.
	 */
	@Override
	public void init(IEditorSite site, IEditorInput editorInput) {
		
		setSite(site);
		setInput(editorInput);
		// The part name from the input is only provisional; propertyChanged replaces it with the
		// SRF and project names once the pages exist.
		setPartName(editorInput.getName());
		site.getPage().addPartListener(partListener);
	}

	/**
	 * Sets the focus on the control of the active page and updates the current SRCF.
	 */
	public void setFocus() {
		
		try {
			// Exceptions are caught and printed, so a missing control or a failing service does
			// not break the focus change.
			getControl(getActivePage()).setFocus();
			updateCurrentSRCF();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Passes the SRF model to the calculation graph and warnings services and stores the worksheet zoom level.
	 */
	private void updateCurrentSRCF() {
		
		try {
			// A null worksheet throws here and is caught below, so calls before the pages exist
			// only print a stack trace.
			CalculationGraphServiceConsumer.getCalculationGraphService().setModel(srf_model,_srcfEditorWorksheet.getSelectionProvider());
			WarningsServiceConsumer.getWarningsService().setCurrentSRCF(srf_model);
			// The zoom level is stored after clamping to the zoom manager's limits, so the saved
			// preference never lies outside them.
			PilzCommonPlugin.getDefault().getPreferenceStore().setValue("srfZoomLevel", SRFZoomLevelManager.getSingleton().validateZoomLimits(_srcfEditorWorksheet.getZoom())); //$NON-NLS-1$
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
	}
		
	/**
	 * This shows a message about the given selection in the status line.
	 */ 
	public void setStatusLineManager(ISelection selection) {
		
		IStatusLineManager statusLineManager = getActionBars().getStatusLineManager();
		if (statusLineManager != null) {
			if (selection instanceof IStructuredSelection) {
				Collection<?> collection = ((IStructuredSelection)selection).toList();
				// The message depends on the count: none, one object with its label text, or the
				// count itself for several objects.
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
				// A selection that is not structured clears the status line message.
				statusLineManager.setMessage("");
			}
		}
		
	}

	/**
	 * This returns the action bars to the editor.
	 */
	public IActionBars getActionBars() {
		
		return getEditorSite().getActionBars();
	
	}

	/**
	 * This keeps track of the editor selection; it is initially an empty structured selection.
	 */
	protected ISelection viewSelection = StructuredSelection.EMPTY;

	/**
	 * This returns selection from the editor.
	 */
	public ISelection getSelection() {
		return viewSelection;
	}

	/**
	 * This stores the selection, notifies the selection changed listeners and updates the status line.
	 */
	public void setSelection(ISelection selection) {
		
		viewSelection = selection;

		for (Iterator<ISelectionChangedListener> listeners = selectionChangedListeners.iterator(); listeners.hasNext(); ) {
			ISelectionChangedListener listener = listeners.next();
			// Each listener gets its own event with this editor as source, not the worksheet.
			listener.selectionChanged(new SelectionChangedEvent(this, selection));
		}
		setStatusLineManager(selection);
		
	}

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		
		selectionChangedListeners.add(listener);
	
	}

	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		
		selectionChangedListeners.remove(listener);
	
	}

	/**
	 * Updates the editor title, title image and dirty state after a model change.
	 * Closes the editor if the SRF has been removed from its project.
	 */ 
	public void propertyChanged() {
		
		// A detached SRF has no container, so the editor closes without saving; the cast below
		// relies on the container otherwise being a ProjectType.
		if (this.srf_model.eContainer() == null) {
			close(false);
			return;
		}
		ProjectType project = (ProjectType) this.srf_model.eContainer();
		boolean isEditorDirty = this.isEditorDirty(project);
		if (isEditorDirty) {
			// A leading "*" marks unsaved changes to this SRF; for example SRF "A" in project "P"
			// becomes "*A - P", otherwise "A - P".
			super.setPartName(new StringBuilder("*")
										   .append(this.srf_model.getName())
										   .append(" ")
										   .append("-")
										   .append(" ")
										   .append(project.getName())
										   .toString());
		} else {
			// String.valueOf turns a null SRF name into "null" instead of failing.
			super.setPartName(new StringBuilder(String.valueOf(this.srf_model.getName()))
										   .append(" ")
										   .append("-")
										   .append(" ")
										   .append(project.getName())
										   .toString());
		}
		
		// The log value picks the title image: 0 gives the pass image, 1 the fail image, any other
		// value the warning image.
		if (srf_model.getLog() == 0) {
			super.setTitleImage(srcfPassImg);
		} else if ( srf_model.getLog() == 1) {
			super.setTitleImage(srcfFailImg);
		} else {
			super.setTitleImage(srcfWarnImg);
		}
		
		if ( _srcfEditorWorksheet != null) {
			_srcfEditorWorksheet.update();
		}
		
		// The command stack of the shared editing domain is cast to PAScalBasicCommandStack; the
		// project-specific queries are only available there.
		PAScalBasicCommandStack commandStack = (PAScalBasicCommandStack) editingDomain.getCommandStack();
		// The dirty state is fired only when the project needs saving, so listeners do not see a
		// clean notification from here.
		if (commandStack.isProjectSaveNeeded(project)) {
			this.firePropertyChange(PROP_DIRTY);
		}
		
	}

	/**
	 * Checks whether any command of the project affects the SRF shown in this editor.
	 */
	private boolean isEditorDirty(ProjectType project) {
		
		PAScalBasicCommandStack pasCmdStack = (PAScalBasicCommandStack)editingDomain.getCommandStack();
		List<Command> commands = pasCmdStack.getCommandsAssociatedWithTheProject(project);
		if (commands != null ) {
			for (Command command:commands) {
				if (isCommandAffected(command,srf_model.getName()))
					return true;
			}
		}
		return false;
		
	}
	
	/**
	 * Checks whether the first affected object of the command belongs to the SRF with the given name.
	 */
	private Boolean isCommandAffected(Command command, String editorName) {
		
		Collection<?> items = command.getAffectedObjects();
		if (items != null) {
			Iterator<?> iterator = items.iterator();
			// Only the first affected object is examined; further objects of the same command are
			// ignored, and an empty collection counts as not affected.
			if (iterator.hasNext()) {
				// The walk goes upwards one level per type, in this order: component, configured
				// component, channel, SRP, then SRF. A type out of this order is not climbed past,
				// so the check ends with false.
				EObject obj = (EObject) iterator.next();
				if (obj instanceof ProjComponentType) {
					obj = obj.eContainer();
				}
				if (obj instanceof ConfiguredComponentType) {
					obj = obj.eContainer();
				}
				if (obj instanceof Channel) {
					obj = obj.eContainer();
				}
				if (obj instanceof SRPType) {
					obj = obj.eContainer();
				}				
				if (obj instanceof SRFType) {
					SRFType srfmodel = (SRFType)obj;
					// Names are compared without regard to case, so two SRFs whose names differ
					// only in case both count as affected by the same command. An SRF with a null
					// name never matches.
					return srfmodel.getName() != null ? srfmodel.getName().equalsIgnoreCase(editorName) : false;
				}
			}
		}
		return false;
		
	}

	/**
	 * This disposes all of the items that need to be disposed.
	 */
	public void dispose() {
		
		getSite().getPage().removePartListener(partListener);

		// The adapter factory comes from the project manager singleton and stays in use after
		// this editor is gone.
		if (propertySheetPage != null) {
			propertySheetPage.dispose();
		}
		if ( srcfPassImg != null) {
			srcfPassImg.dispose();
		}
		if ( srcfFailImg != null) { 
			srcfFailImg.dispose();
		}
		if ( srcfWarnImg != null) {
			srcfWarnImg.dispose();
		}
		if ( _srcfEditorWorksheet != null) {
			_srcfEditorWorksheet.dispose();
		}
		
		PAScalEventManager.getSingleton().removePropertyChangedListener(this);
		try {
			// Errors from the services are caught and printed so that super.dispose() always runs.
			CalculationGraphServiceConsumer.getCalculationGraphService().notifyDisposal(srf_model);
			// Clearing the current SRCF leaves the warnings service without a model once this
			// editor is gone.
			WarningsServiceConsumer.getWarningsService().setCurrentSRCF(null);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		super.dispose();

	}
	
	/**
	 * This method overrides firePropertyChange() to make it accessible.
	 */
	protected void firePropertyChange(int propertyId) {
		
		super.firePropertyChange(propertyId);
		
	}
	
	/**
	 * Creates the SRCF worksheet page with its title images, selection handling, context menu and help.
	 */
	private void createSRCFEditorPage() {
		
		srcfPassImg = ProjectEditPlugin.getImageDescriptor("/icons/app/srf_pass.gif").createImage() ; //$NON-NLS-1$
		srcfFailImg = ProjectEditPlugin.getImageDescriptor("/icons/app/srf_error.gif").createImage() ; //$NON-NLS-1$
		srcfWarnImg = ProjectEditPlugin.getImageDescriptor("/icons/app/srf_warning.gif").createImage() ; //$NON-NLS-1$

		srf_model = getEditorInput().getAdapter(SRFType.class);
		Composite sashForm = new Composite(getContainer(),SWT.SINGLE);
		Layout srcfLayout = new FillLayout(SWT.VERTICAL);
		sashForm.setLayout(srcfLayout);
		Display display = PAScalDisplay.getDisplay();
		// The color is created here and released when the composite is disposed.
		final Color sashFormColor = new Color(display, 166, 202, 240);
		sashForm.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				sashFormColor.dispose();
			}
		});

		sashForm.setBackground(sashFormColor);
		final ScrolledComposite scrolledComposite = new ScrolledComposite(sashForm, SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledComposite.setLayoutData(GridDataFactory.fillDefaults().create());
		
		IStatusLineManager statusLineManager = getActionBars().getStatusLineManager();
		
		StatusLineContributionItem comp = null;
		// The worksheet gets a null status item when there is no status line manager or no item
		// with that ID.
		if (statusLineManager != null)
			comp = (StatusLineContributionItem) statusLineManager.find("SRCF_WARNING"); //$NON-NLS-1$
		
		_srcfEditorWorksheet = new SRFWorkSheet(srf_model,scrolledComposite, comp);
		
		ISelectionProvider selectionProvider = _srcfEditorWorksheet.getSelectionProvider();
		this.selectionChangedListener = new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent selectionChangedEvent) {
				setSelection(selectionChangedEvent.getSelection());
			}
		};
				
		selectionProvider.addSelectionChangedListener(this.selectionChangedListener);
		// The worksheet's selection provider becomes the site's provider, so workbench views
		// follow worksheet selection directly.
		getSite().setSelectionProvider(selectionProvider);
		
		registerContextMenupoint(_srcfEditorWorksheet.getCanvas(),CONTEXT_MENU_SRF_WORKSHEET);		
		_srcfEditorWorksheetPageIndex = addPage(sashForm);		
		String nlsString = NLS.bind( ProjectMessages.SRCFEditor_SRCF_editor, new String[] { PAScalProjectManager.getSingleton().getActiveStandardString() });
		setPageText(_srcfEditorWorksheetPageIndex, nlsString);

		
		getContainer().addControlListener(new ControlAdapter() {
				
				// prevents re-entry while hideTabs() resizes the container
				boolean recursiveGuard = false;
				
				public void controlResized(ControlEvent event) {
						
						if (!recursiveGuard) {
								recursiveGuard = true;
								hideTabs();
								recursiveGuard = false;
						}				
				}
				
		});
		
	    scrolledComposite.addHelpListener(new HelpListener() {
			
			public void helpRequested(HelpEvent e) {
			   PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_SRCF_EDITOR"); //$NON-NLS-1$
			}
	    });
	}

	/**
	 * Switches to the CCF editor page and sets the focus.
	 */
	public void setCCFEditorFocus() {
		
		setActivePage(_ccfEditorSheetPageIndex);
		setFocus();
		
	}

	/**
	 * Switches to the SRCF worksheet page and sets the focus.
	 */
	public void setSRFEditorFocus() {
		
		setActivePage(_srcfEditorWorksheetPageIndex);
		setFocus();
		
	}
	
	/**
	 * This method creates ccf page within FormEditor.
	 */
	private void createCCFEditorPage() {
		
		try {
			// If creating the page fails, the error is logged and the editor stays with the
			// worksheet page only.
			CCFFormPage _ccfSheet = createCCFFormPage(this, srf_model);
			_ccfSheet.setSelectionProvider(_srcfEditorWorksheet.getSelectionProvider());
			_ccfEditorSheetPageIndex = addPage(_ccfSheet);
			setPageText(_ccfEditorSheetPageIndex, ProjectMessages.SRCFEditor_CCF_EDITOR_NAME);
		}
		catch (PartInitException pie) {
			
			logger.logError(pie.getMessage(), pie);
			
		}
		
	}
	
	/**
	 * To create CCF Pages depending on PL / SIL
	 */
	public CCFFormPage createCCFFormPage(FormEditor editor, SRFType pModel){
		
		// SIL SRFs get the SIL CCF page; every other SRF type, including null, gets the PL page.
		return pModel instanceof SRFTypeSIL ? new SILCCFFormPage(editor, pModel): new PLCCFFormPage(editor, pModel);
	
	}
	
	/**
	 * This method registers context menu for a control.
	 */
	private Menu registerContextMenupoint(Control control, String menuID) {

		MenuManager menuMgr = new MenuManager();
        // The menu is emptied each time before showing, so contributors fill it afresh on every
        // open.
        menuMgr.setRemoveAllWhenShown(true);
		Menu menu = menuMgr.createContextMenu(control);
		control.setMenu(menu);
		getSite().registerContextMenu(menuID, menuMgr, null);
		return menu;
		
	}

	/**
	 * This gets the translated string from the plugin.
	 */
	private static String getString(String key) {
		return ProjectEditPlugin.INSTANCE.getString(key);
	}

	/**
	 * This gets the translated string from the plugin.
	 */
	private static String getString(String key, Object s1) {
		return ProjectEditPlugin.INSTANCE.getString(key, new Object [] { s1 });
	}

	/**
	 * This implements the interface {@link org.eclipse.jface.viewers.ISelectionChangedListener} and cleans
	 * the worksheet selection.
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		
		// A selection event from any registered source clears the worksheet selection; this fails
		// if called before the worksheet exists.
		_srcfEditorWorksheet.cleanSelection(true);
		
	}
	
	/**
	 * To set Active Tool.
	 */
	public void setActiveTool(IMouseTool activeTool) {
		_srcfEditorWorksheet.setActiveTool(activeTool);		
	}

}
