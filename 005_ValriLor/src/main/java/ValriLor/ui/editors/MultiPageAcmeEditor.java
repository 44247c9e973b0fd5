/*
 * Shows one Acme design file in a multi-page Eclipse editor. Page 0 is a text source editor,
 * followed by a style-editor page for each family local to the design and a diagram page for each
 * system; hidden diagram editors are also kept for representation systems. An ASResourceProvider
 * owns the file and the parsed design, and this editor reacts to its events, to model change
 * events and to workspace resource deltas, rebuilding pages through renewPages. When the user
 * moves between the text page and a graphical page, pageChange pushes edits across between the
 * text and the model in whichever direction is needed. Selections from any page are converted to
 * model objects and passed to the design browser, the element view and the registered diagram
 * editors.
 */
package ValriLor.ui.editors;

import ValriLor.ValriLorPlugin;
import ValriLor.core.ASContext;
import ValriLor.core.resource.provider.ASResourceProvider;
import ValriLor.core.resource.provider.IResourceProviderListener;
import ValriLor.core.resource.provider.ResourceProviderEvent;
import ValriLor.ui.editors.diagram.actions.NavigateUpAction;
import ValriLor.ui.editors.diagram.parts.ElementEditPart;
import ValriLor.ui.editors.diagram.parts.RoleEditPart;
import ValriLor.ui.views.DesignBrowser;
import ValriLor.ui.views.ElementView;
import ValriLor.ui.views.ElementViewPage;
import ValriLor.ui.views.IElementViewPage;
import ValriLor.util.AcmeModelChangeListener;
import ValriLor.util.ValriLorChangeManager;
import ValriLor.util.Debug;
import ValriLor.util.Helper;

import peltaZa.AcmeObject;
import peltaZa.armaniParser.ParseError;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.container.AcmeVector;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeFamily;
import peltaZa.elements.AcmeSystem;
import peltaZa.representations.AcmeRepresentation;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.draw2d.Viewport;
import org.eclipse.draw2d.parts.ScrollableThumbnail;
import org.eclipse.draw2d.parts.Thumbnail;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.RootEditPart;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.parts.GraphicalEditor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.IWorkbenchSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.dialogs.SaveAsDialog;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.ide.IGotoMarker;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

/**
 * The Acme Studio editor built atop Eclipse's built-in capabilities for creating
 * multi-page, multi-faceted editors.  A single MultiPageAcmeEditor is used to
 * view an entire Acme file.  It contains a text editor page through which Acme /
 * Armani descriptions can be edited as text, and a series of pages backed by either
 * Acme Studio specific style editors or diagram editors.
 *
 */
public class MultiPageAcmeEditor extends MultiPageEditorPart implements ISelectionChangedListener, AcmeModelChangeListener, IResourceProviderListener {

    /**
     * Title prefix for family pages; setActiveAcmePage finds pages by title prefix, so changing
     * this text changes which pages that lookup matches.
     */
    public static final String FAMILY_PAGE = "Family - ";
    /**
     * Title prefix for system diagram pages, combined with the system name in addDiagramEditor and
     * matched by prefix in setActiveAcmePage.
     */
    public static final String SYSTEM_PAGE = "System - ";
    
    /**
     * renewPages keeps only this page when it clears the others, and setActivePage uses it to
     * decide whether the provider is in text mode.
     */
    private static final int TEXT_EDITOR_IDX = 0;  // idx is zero-based with topmost tab = 0

    /**
     * Created lazily in initContentPages and then reused and retargeted on each renewal;
     * getAdapter returns it as the outline page.
     */
    private DesignBrowser _designBrowser = null;   // Side-bar design view for hierarchy visualization / manipulation
    /**
     * Created and retargeted together with the design browser in initContentPages, returned for
     * the IElementViewPage adapter, and disposed in dispose.
     */
    private ElementViewPage _elementViewPage = null;
    /**
     * Set by addDiagramEditor to the most recently added system page and cleared when that page is
     * removed; the overview thumbnail is built from it.
     */
    private DiagramEditor _activeDiagramEditor = null;  // The active diagram editor on the current system pane (if any)

    /**
     * Built only when renewPages finds no pages at all, and set to null when its page is removed
     * in removeEditorsForPage.
     */
    private AcmeTextEditor _acmeSourceEditor;    // The one-and-only Acme text source

    /**
     * Captured in providerChanged before pages are rebuilt, so that renewPages can place the caret
     * there when it builds a new text editor.
     */
    private int _cursorPos = 0;  // The location of the cursor in the text editor.
    
    // Maps each system to the diagram editor showing it
    private Map _sysEditorMap = new Hashtable();

    // these are the diagram editors that are actually not visible (for open representations)
    private Vector _inactiveDiagramEditors = new Vector();
    
    /**
     * Filled by renewPages, addDiagramEditor and addFamilyEditor, trimmed per page in
     * removeEditorsForPage, and handed out as an array copy by getTopEditors.
     */
    private List _topEditors = new ArrayList();  // This is the top-level editor list - note that the entire family editor is one.

	/**
	 * Holds the file, the editor inputs for each page kind and the parsed design. It is created on
	 * the first file input in setInput and set to null in dispose. Most methods call it without a
	 * null check, so they need setInput to have run first.
	 */
	private ASResourceProvider _resourceProv = null;

	/**
	 * Package-visible copy of the provider's design, refreshed in setInput; used to filter model
	 * events and to tell local families from imported ones.
	 */
	AcmeDesign _acmeDesign = null;

    /**
     * Hooked to and unhooked from the workspace by superSetInput, and removed in dispose when the
     * input is a file.
     */
    private ResourceTracker _resourceListener = new ResourceTracker();

	/**
	 * pageChange returns at once while this is true. renewPages sets it at the start and clears it
	 * at the end, also after a caught PartInitException.
	 */
	private boolean _renewingPages = false;  //flag to shield from spurious pageChanges during refresh
	
    /**
     * Rebuilt by getOverview and refreshThumbnail for the active diagram; deactivated and detached
     * from its source in dispose.
     */
    private Thumbnail _thumbnail = null;
    /**
     * Only getOverview creates this, on the outline's canvas, so refreshThumbnail can install a
     * new thumbnail only after an overview has been requested.
     */
    private LightweightSystem _lws = null;

    /**
     * Builds a new multi-page Acme editor
     */
    public MultiPageAcmeEditor() {
        super();
    }

	/**
	 * Last selection forwarded, in converted model-object form. Both the incoming and the
	 * converted selection are compared with it so that repeats are dropped.
	 */
	private IStructuredSelection _lastSelection = null;
    
	/**
	 * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(SelectionChangedEvent)
	 */
    public void selectionChanged(SelectionChangedEvent event) {
		// The browser's control is created lazily, so attachment is retried on every event until
		// it succeeds once.
		addSelectionListenerToDesignBrowser();

        // Only structured selections are handled; any other kind is dropped without being
        // forwarded.
        if (event.getSelection() instanceof IStructuredSelection) {
            //Convert a selection of a Part to a selection of a model element
            IStructuredSelection iss = (IStructuredSelection) event.getSelection();
            
            // Catches an event that already carries model objects equal to the last forwarded
            // selection, for example one echoed back by a listener that received it.
            if (iss.equals(_lastSelection)) return;
            
            Vector convertedSel = new Vector();
            
            Iterator sel = iss.iterator();
            while (sel.hasNext()) {
            	Object theSel = sel.next();
            	
            	// Edit parts are replaced by their model objects and AcmeObjects pass through
            	// unchanged. Any other entry is dropped, so a selection of only unknown objects
            	// becomes empty.
            	if (theSel instanceof ElementEditPart) {
            		ElementEditPart partSelected = (ElementEditPart) theSel;
            		convertedSel.add(partSelected.getModel());
            	}
            	else if (theSel instanceof RoleEditPart) {
            		RoleEditPart partSelected = (RoleEditPart) theSel;
            		convertedSel.add(partSelected.getModel());
            	}
            	else if (theSel instanceof AcmeObject) {
            		convertedSel.add(theSel);
            	}
				
			}
            
            // The copy keeps the original event source but carries model objects, so every
            // listener below sees the same converted selection.
            SelectionChangedEvent copy = new SelectionChangedEvent((ISelectionProvider) event.getSource(), new StructuredSelection(convertedSel));

            //Perhaps saves a little overhead - don't process the same thing again
            if (copy.getSelection().equals(_lastSelection)) return;
            // Stored before forwarding, so that a listener which re-fires the same selection is
            // stopped by the checks above.
            _lastSelection = (IStructuredSelection) copy.getSelection();
            
            // Update the design browser selection.  
            // Note, this widget is lazily created
            if (_designBrowser != null) {
                // The browser and element view page are created together in initContentPages, so
                // checking the browser covers both.
                _designBrowser.selectionChanged(copy);
                _elementViewPage.selectionChanged(copy);
			}

            // Update the element view
            if (ValriLorPlugin.findElementView() != null) {
				ValriLorPlugin.findElementView().selectionChanged(copy);
			}
            
			// The source editor receives the converted selection only when the provider is in text
			// mode.
			if(!this.getResourceProvider().isInTextEditor()) {  //we're only synchronizing edit parts when we're in view mode - otherwise we have no edit parts!
				Iterator i = _sysEditorMap.keySet().iterator();
				
				while (i.hasNext()) {
				    // The map includes the hidden representation editors, so they receive
				    // selections too; the cast expects every map value to be an
				    // ISelectionChangedListener.
				    ISelectionChangedListener l = (ISelectionChangedListener) _sysEditorMap.get(i.next());  // Trigger the editors' selection listener implementation
				    l.selectionChanged(copy);
				}
			} else {
				_acmeSourceEditor.selectionChanged(copy);
			}
        }
	}

    /**
     * @see AcmeModelChangeListener#changeModel(ValriLorChangeManager.ValriLorChangeEvent)
     */
    public void changeModel(ValriLorChangeManager.ValriLorChangeEvent evt) {
        // Events unrelated to this design are ignored. Every related event, including types that
        // fall through to default, ends by marking the model out of sync with the text and the
        // editor dirty.
        if (Helper.eventRelatedToDesign(evt, _acmeDesign)) {
            switch (evt.getEventType()) {
            // A hidden diagram editor is built for the new representation's system. Its page-init
            // failure is logged, and the representation then has no editor.
            case 8: { // a representation was added to an element: create its hidden editor
		    	// The target is the element that received the representation; its parent design is
		    	// compared with this editor's design below.
		    	AcmeElement elem = (AcmeElement) evt.getTarget();
		    		
		    	if (((AcmeElement) elem.getParentDesign()).equals(this._acmeDesign)) { //Make sure we're only reacting if this change is in our design
		    		// The event source is the new representation; its system gets a hidden editor
		    		// keyed by that system in the system map.
		    		AcmeRepresentation rep = (AcmeRepresentation) evt.getSource();
		    			
		    		try {
						addRepresentationEditor(rep.getSystem());
					} catch (PartInitException e) {
						Debug.errorln(e);
					}
		    	}
		    	
		    	break;
            }
            
            case 10: { // a system was created: add a page for it
                // Only systems created directly in this design get a page. The new page is
                // activated, and addDiagramEditor falls back to the text page index if the page
                // cannot be added.
                if (evt.getTarget().equals(_acmeDesign)) {
                    int index = addDiagramEditor((AcmeSystem)evt.getSource());
                    setActivePage( index );
                }
                break;
            }
            
            case 22: { // a representation element was removed: leave the shown representation
            	AcmeRepresentation rep = (AcmeRepresentation) evt.getSource();
            		
            	// Acts only when the active page shows the removed representation's system;
            	// otherwise the event only marks the editor dirty below.
            	if (getActiveEditor() instanceof DiagramEditor &&
            			((DiagramEditor) getActiveEditor()).getAcmeSystem() == rep.getSystem()) {
            		AcmeElement elem = (AcmeElement) evt.getTarget();
                   	// The parent of the element that owned the representation is the system to
                   	// navigate back up to.
                   	AcmeSystem sys = (AcmeSystem) elem.getParent();
                     	
                   	//Up a level
               		DiagramEditor ed = (DiagramEditor) getActiveEditor();
               		// The cast expects the action registered under this key to be a
               		// NavigateUpAction.
               		NavigateUpAction action = (NavigateUpAction) ed.getActionRegistry().getAction("$NavUpRep$");
                		
               		action.setParentSystem(sys);
               		action.run();
               		// After navigating up, the representation's editor is dropped from the map and
               		// disposed, so selection fan-out no longer reaches it.
               		this._sysEditorMap.remove(ed.getAcmeSystem());
               		ed.dispose();
                }                	
            	
            	break;
            }
            
            case 24: { // a system was deleted: remove its page
                if (evt.getTarget().equals(_acmeDesign)) {
                    // Linear search over all pages for the diagram editor whose system is the
                    // deleted one.
                    int numEditors = this.getPageCount();
                    int foundEditor = -1;
                    AcmeElement elem;
                    
                    for(int index= 0; index < numEditors; index++) {
                        IEditorPart part = this.getEditor(index);
                        
                        if(part instanceof DiagramEditor) {
                            elem = (AcmeElement)((DiagramEditor)part).getAcmeSystem();

                            if(elem.equals(evt.getSource())) {
                                foundEditor = index;
                                // Setting the loop variable to the page count ends the search at
                                // the first match.
                                index = numEditors;
                            }
                        }
                    }
                    
                    // Activates the page before the one being removed. Example: found at page 3,
                    // page 2 is shown, then page 3 is removed. A match at the text page index or
                    // no match (-1) skips this step.
                    if(foundEditor > TEXT_EDITOR_IDX)
                        this.setActivePage(foundEditor-1);

                    // -1 means no page showed the deleted system, so nothing is removed.
                    if(foundEditor >=0) {
                        this.removePage(foundEditor);
                    }
                }
                break;
            }
            
            case 42: { // a family was created: add a style editor page for it
                AcmeFamily fam = (AcmeFamily)evt.getSource();
                AcmeDesign des = (AcmeDesign)evt.getTarget();
                
                // Only families added to this editor's own design get a page; the new page is then
                // activated.
                if(((AcmeElement)des).equals( this._acmeDesign)) {
                    int index = addFamilyEditor( fam );
                    setActivePage( index );
                }
                
                break;
            }
            
            case 43: { // a family was deleted: remove its page
                AcmeFamily fam = (AcmeFamily)evt.getSource();
                AcmeDesign des = (AcmeDesign)evt.getTarget();

                if(((AcmeElement)des).equals( this._acmeDesign)) {

                    int numEditors = this.getPageCount();
                    int foundEditor = -1;
                    AcmeElement elem;

                    // Same search as for deleted systems, matching style-editor pages by their
                    // family.
                    for(int i=0; i < numEditors; i++) {
                        IEditorPart part = this.getEditor(i);

                        if(part instanceof MultiPageAcmeStyleEditor) {
                            elem = (AcmeElement)((MultiPageAcmeStyleEditor)part).getAcmeFamily();

                            if(elem.equals(fam)) {
                                foundEditor = i;
                                i = numEditors;
                            }
                        }
                    }

                    // As with systems, the page before the removed one is shown first, unless the
                    // match is the text page or there is no match.
                    if(foundEditor > TEXT_EDITOR_IDX)
                        this.setActivePage(foundEditor-1);

                    if(foundEditor >=0) {
                        this.removePage(foundEditor);
                    }
                }

                break;
            }
            
            case 44: { // a design was imported: add editors for its families

                // The target is the importing design; the source is the string that
                // getImportedDesign uses to look up the imported design.
                AcmeDesign des = (AcmeDesign)evt.getTarget();
                String importedDesF = (String)evt.getSource();

                // A null result means no design is found for that string, and no pages are added.
                AcmeDesign newDesign = des.getImportedDesign( importedDesF);

                if(newDesign!=null) {
                    AcmeEnumeration families = newDesign.getFamilies();

                    // Each family of the imported design gets a page; addFamilyEditor makes these
                    // read-only because their parent design is not this one.
                    while( families.moreItems()) {
                        AcmeFamily family = (AcmeFamily) families.getNextItem();
                        addFamilyEditor(family);
                    }
                }

                break;
            }
            
            default:
                break;
            }
            
            // Runs after every handled event type, so the next switch to the text page regenerates
            // the text from the model.
            getResourceProvider().setSynchedWithText(false);
            this.setDirty( true);
        }
    }
    
    /**
     * Per the existing comment, kind 1 is handled as removal of the resource. Any other kind
     * retakes the text input, and a kind with the bit of value 2 set also rebuilds all pages.
     */
    public void providerChanged(ResourceProviderEvent event) {
    	if (event.getKind() != 1) {
    		ASResourceProvider prov = event.getProvider();
    		//Grab the new text editor input - do it regardless of kind of change
    		this.setInput(prov.getTextEditorInput());
    		
    		if (_acmeSourceEditor != null) {
    			// Saved before any rebuild replaces the text editor, so the caret can be put back
    			// where it was.
    			_cursorPos = _acmeSourceEditor.getCursorOffset();
    		}

    		// The bit test lets a single kind both refresh the input and request a rebuild.
    		if ((event.getKind() & 2) > 0) {
    			//core model changed
    			boolean wasInTextEditor = prov.isInTextEditor();
    			this.renewPages();  // This triggers a page change as well, if the new acme design has systems
    			if (wasInTextEditor) {
    				// A user who was editing text is returned to the text page after the rebuild.
    				this.setActivePage(0);
    			}    			
    		}
    		// The active diagram may have been replaced, so the thumbnail is rebuilt against the
    		// current one.
    		this.refreshThumbnail();
    	} else {
    		//the resource has been removed.
    		//let it kill or save the whole multipage editor
    		if(isDirty()) {
    			// A dirty editor reruns the activation logic, whose missing-file check asks the
    			// user to save or close; a clean one closes without saving.
    			_partListener.partActivated(this);
    		} else { 
    			closeEditor(false);
    		}
    	}
    }
    
    /* Adds and initializes a representation editor. */
    protected void addRepresentationEditor(AcmeSystem system) throws PartInitException {
    	// Builds a diagram editor that is not a page. Its site is created by this editor, its
    	// controls go into a throwaway composite, and it is tracked in both the system map and the
    	// hidden-editor list, so selections reach it and dispose can release it.
    	DiagramEditor inactiveDiagramEditor = new DiagramEditor(this);
    	IEditorSite site = this.createSite(inactiveDiagramEditor);
		
    	((GraphicalEditor) inactiveDiagramEditor).init(site, getResourceProvider().getSystemEditorInput(system));
		// A child of the page container that is never shown as a tab, only parenting the hidden
		// editor's widgets.
		Composite dummyParent = new Composite(this.getContainer(), SWT.NONE);
		inactiveDiagramEditor.createPartControl(dummyParent);
		
		this._sysEditorMap.put(system, inactiveDiagramEditor);
		this._inactiveDiagramEditors.add(inactiveDiagramEditor);
	}
    
    /**
     * Returns the new page's index. It stays at the text page index only when adding the page
     * itself throws; a failure while building hidden editors is logged after the page already
     * exists.
     */
    protected int addDiagramEditor(AcmeSystem system) {
    	int index = TEXT_EDITOR_IDX;
        try {
        	DiagramEditor sysEd = new DiagramEditor(this);
        	this._topEditors.add(sysEd);
        	index = this.addPage(sysEd, this.getResourceProvider().getSystemEditorInput(system));
            // The page title is SYSTEM_PAGE followed by the system name; setActiveAcmePage relies
            // on this prefix.
            this.setPageText( index, SYSTEM_PAGE + ((AcmeElement) system).getName());
            
            _sysEditorMap.put(system, sysEd);
            // Each call replaces the active diagram editor, so after a rebuild it refers to the
            // last system page added.
            this._activeDiagramEditor = sysEd;

            // Each subsystem gets a hidden editor so that it can be navigated into without adding
            // a tab.
            Vector subSystems = Helper.getSubAcmeSystems(system);
            
            for (int i = 0; i < subSystems.size(); i++) {
            	AcmeSystem sys = (AcmeSystem) subSystems.get(i);
            	
            	addRepresentationEditor(sys);
			}
            
            if (system.getParentRepresentation() != null) {
            	// The first getParent goes from the representation to its owning element, and the
            	// second goes from that element to its enclosing system, which gets a hidden
            	// editor too.
            	AcmeSystem pSys = (AcmeSystem) system.getParentRepresentation().getParent().getParent();
            	
            	addRepresentationEditor(pSys);
            }
            
            // Updating the action bars here fixes some intermittent update issues
            this.getEditorSite().getActionBars().updateActionBars();

        } catch (PartInitException e) {
            //TODO: do something intelligent with exceptions
            Debug.errorln(e);
        }

        return index;
    }

    protected void createPages() {
    	// Called by the workbench when the editor's controls are created; the first build and
    	// later rebuilds share one routine.
    	this.renewPages();
    }

    /**
     * Rebuilds every page except the text page, using the provider's families and the given
     * systems. swapDiagramEditor passes a single system here to show only that diagram.
     */
    protected void renewPages(AcmeEnumeration systems) {
    	this._renewingPages = true;  //shield page changes
    	
        if (this.getPageCount() > 0) {
        	//need to close down the old tabs with new versions
        	super.setActivePage(TEXT_EDITOR_IDX);  //first step: move to the text editor
        	// Pages are removed from the last one down to index 1 so that the remaining indices do
        	// not shift. Example: with 4 pages, 3, 2 and 1 are removed and only the text page is
        	// left.
        	for(int i=this.getPageCount(); i > 1; i--) {  // Get rid of all but the text page (which is index 0)
        		this.removeEditorsForPage(i-1);  //Prevent memory leak since some page types don't properly dispose.
        		this.removePage( i-1);  //routine over close page by page;
        	}
        }
        

        try {
        	// Holds the index of the last page added; -1 means none was added.
        	int index =-1;

        	//build text editor
            if (this.getPageCount() == TEXT_EDITOR_IDX) {
                this._acmeSourceEditor = new AcmeTextEditor(this);
                this._topEditors.add(_acmeSourceEditor);
                index = this.addPage(this._acmeSourceEditor, this.getResourceProvider().getTextEditorInput());
                this.setPageText(index, "Acme Source");
                this._acmeSourceEditor.setCursorPos(_cursorPos);//place cursor where it was last
            }

            //Only create family Editors for local design.  Otherwise, they will
            //pick up families from parents and try to rename/modify them
            
            if (this.getResourceProvider().canOpenDesign()) {
                // The source is made editable only when the design could be opened; otherwise the
                // user gets an information dialog and no content pages.
                _acmeSourceEditor.setEditable(true);
                Iterator famIter = this.getResourceProvider().getAllFamilies().iterator();
                while (famIter.hasNext()) {
                    AcmeFamily family = (AcmeFamily) famIter.next();
                    // Compared by identity with the provider's design, so families from imported
                    // designs get no page here.
                    if(((AcmeElement) family).getParentDesign() == this.getResourceProvider().getAcmeDesign()) {
                        index = addFamilyEditor(family);
                    }
                }
                
                // Create a diagram editor for each of the given systems
                while( systems.moreItems()) {
                    AcmeSystem system = (AcmeSystem) systems.getNextItem();
                    index = addDiagramEditor(system);
                }
                
                // The outline and element view pages are retargeted to the current design before
                // the part listener is registered.
                initContentPages();
                ((IWorkbenchSite) this.getSite()).getWorkbenchWindow()
                		.getPartService().addPartListener(_partListener);
            } else {
            	MessageDialog.openInformation(((IWorkbenchSite) this.getEditorSite()).getShell(),
						ValriLorPlugin.getMessage("MultiPageAcmeEditor.parseErrorTitle"),
						ValriLorPlugin.getMessage("MultiPageAcmeEditor.openParseError"));
            }
            
            //Select the appropriate tab.
            if(systems.getSize() == 0 && this.getPageCount() > 1) {
            	this.setActivePage(1);
            }
            else if(this.getPageCount() > index && index != -1) {
            	this.setActivePage(index);
            }
            else {
            	this.setActivePage(TEXT_EDITOR_IDX);
            }
        } catch(PartInitException e) {
        	// A failure to add a page is logged, and the whole editor closes with a chance to
        	// save.
        	Debug.errorln(e);
        	this.closeEditor( true);
        }
        
        // Cleared only after the final page activation, so that activation does not run
        // pageChange's sync logic.
        this._renewingPages = false;
    }
    
    /** 
     * Sets up the outline and element view pages for the current design
     */
    private void initContentPages() {
		// Existing views are retargeted to the current design instead of being recreated. They are
		// hooked to the site's selection provider only when first created.
		if (_designBrowser != null) {
			this._designBrowser.setAcmeDesign( _acmeDesign);
		}
		else {
			this._designBrowser = new DesignBrowser( _acmeDesign);
			// link up the tree viewer for the outline to the selection of the overall editor
			((IWorkbenchSite) this.getSite()).getSelectionProvider().addSelectionChangedListener(this._designBrowser);
		}
		
		if (_elementViewPage != null) {
			this._elementViewPage.setAcmeDesign(_acmeDesign);
		} else {
			this._elementViewPage = new ElementViewPage(_acmeDesign);
			((IWorkbenchSite) this.getSite()).getSelectionProvider().addSelectionChangedListener(this._elementViewPage);
		}
    }

    /**
     * Recreate all pages and select the new design
     */
    protected void renewPages() {
    	// With no design, an empty enumeration is passed, which leaves the text page plus any
    	// family pages the provider supplies.
    	if (this._acmeDesign != null) {
    		this.renewPages(this._acmeDesign.getSystems());
    	}
    	else {
    		this.renewPages(new AcmeEnumeration());
    	}
    }

    /**
     * Sets the last page whose title starts with pageType active, if any
     */
    public void setActiveAcmePage(String pageType) {
        // A null prefix does nothing. Searching backwards makes the last matching title win: with
        // system pages at 2 and 3, SYSTEM_PAGE activates 3.
        if (pageType == null)
            return;

        for (int i = this.getPageCount() - 1; i >= 0; i--)
            if (this.getPageText(i).startsWith(pageType)) {
                setActivePage(i);
                break;
            }
    }

    /** Adds a style editor for a family */
    protected int addFamilyEditor(AcmeFamily family) {
        // Returns the new page index, or -1 if the page cannot be added.
        try {
            MultiPageAcmeStyleEditor famEd = new MultiPageAcmeStyleEditor(this);
            _topEditors.add(famEd);

            int index = this.addPage( famEd, this.getResourceProvider().getFamilyEditorInput(family));
            // The page title is FAMILY_PAGE followed by the family name, which is matched by
            // prefix in setActiveAcmePage.
            this.setPageText( index, FAMILY_PAGE + ((AcmeElement) family).getName());
            
            // Families whose parent design is not this editor's design, such as imported ones, are
            // opened read-only.
            if(((AcmeElement) family).getParentDesign() != _acmeDesign) {
                famEd.setEditable( false);
            }
            
            return index;
        }
        catch( PartInitException e) {
            // TODO: do something intelligent with exceptions
            return -1;
        }
    }

    /**
     * Renews the pages with the given system as the only top-level diagram
     * and refreshes the overview.
     */
    public void swapDiagramEditor(AcmeSystem activeAcmeSystem, AcmeSystem oldSystem) {
    	// Create a new target to renew as the given system
    	AcmeVector systems = new AcmeVector();
    	// A one-item vector makes renewPages build a diagram page for this system only.
    	systems.addItem(activeAcmeSystem);
    	
    	this.renewPages(systems.enumerate());  // renew pages starting with the custom system
    	this.refreshThumbnail();
    	
        // After the rebuild, the active diagram editor is the one addDiagramEditor built for the
        // given system, unless adding that page failed.
        if (_activeDiagramEditor != null && _activeDiagramEditor.requiresOverview())
            _activeDiagramEditor.configureOverview();
    }

    protected void setSite(IWorkbenchPartSite site) {
        super.setSite(site);
    }

    /**
     * @return Vector of all DiagramEditors
     */
    public Vector getSystemEditors() {
        // Returns a new vector, so callers may change it without affecting the map. It includes
        // hidden representation editors, and it is empty after dispose sets the map to null.
        Vector v = new Vector();

        if (_sysEditorMap == null || _sysEditorMap.isEmpty()) {
            return v;
        }

        Iterator i = _sysEditorMap.values().iterator();
        while (i.hasNext())
        	v.add(i.next());

        return v;
    }

    public void doSave(IProgressMonitor monitor) {
        // In text mode, the text editor saves the file, the design is reparsed from the saved
        // text, and the dirty flag is cleared; the method then returns, skipping the workspace
        // operation below.
        if (this.getResourceProvider().isInTextEditor()) {
            try {
                //First sync up the text representation
                _acmeSourceEditor.doSave(monitor);
                this.getResourceProvider().reloadFromText();
                getResourceProvider().setDirty(false);
                return;
            }
            catch( CoreException e) {
                Debug.errorln( e);
                ErrorDialog.openError(((IWorkbenchSite) this.getEditorSite()).getShell(),
                        ValriLorPlugin.getMessage("MultiPageAcmeEditor.saveErrorTitle"),
                        e.getStatus().getMessage(), e.getStatus());
                return;
            }
        } else {  // Not currently in the text editor so the system should force a
                  // write out of the text and then save for an update
            
            try {
                // In graphical mode, the model is first written into the text buffer, then saved
                // by the operation below. A failure shows a dialog and aborts the save.
                this.getResourceProvider().updateText();
            } catch (CoreException e) {
                Debug.errorln( e);
                ErrorDialog.openError(((IWorkbenchSite) this.getEditorSite()).getShell(),
                        ValriLorPlugin.getMessage("MultiPageAcmeEditor.saveErrorTitle"),
                        e.getStatus().getMessage(), e.getStatus());
                return;
            }
        }

        // Runs as a workspace operation. The dirty flag and the command stack's save point change
        // only when saveAcme reports success, but the file is refreshed in every case.
        WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
            public void execute(final IProgressMonitor monitor) throws CoreException {
                if (getResourceProvider().saveAcme(monitor)) { 
                    getResourceProvider().setDirty( false);
                    ValriLorChangeManager.globalChangeManager.getCommandStack(_acmeDesign).markSaveLocation();
                }
                getResourceProvider().getFile().refreshLocal(IResource.DEPTH_ONE, monitor);
            }
        };

        boolean success = false;
        try {
            // Without a backing file there is nowhere to save, so the user is asked for a location
            // instead.
            if (this.getResourceProvider().getFile() == null) {
                this.performSaveAs();
            } else {
                op.run(monitor);
            }
            // Success here only means no exception was thrown by the Save As or the operation.
            success = true;
        } catch (InterruptedException e) {
        } catch (InvocationTargetException e) {
            Debug.errorln( e);
            MessageDialog.openError(((IWorkbenchSite) this.getSite()).getShell(),
                    ValriLorPlugin.getMessage("MultiPageAcmeEditor.saveErrorTitle"),
                    e.getTargetException().getMessage());
        }
        
        // The monitor's cancel state tells the caller whether the save went through.
        if (monitor != null) {
            monitor.setCanceled(!success);
            monitor.done();
        }
    }

    public void doSaveAs() {
    	this.performSaveAs();
    }

    /**
     * Lets the text editor page jump to the marker and shows that page.
     */
    public void gotoMarker(IMarker marker) {
        // The cast expects page 0 to hold the text editor. Markers point into the source text, so
        // that page is activated even if the editor offers no IGotoMarker adapter.
        AcmeTextEditor editor = (AcmeTextEditor) this.getEditor(TEXT_EDITOR_IDX);
        if (editor != null) {
            IGotoMarker gotoMarker = editor.getAdapter(IGotoMarker.class);
            if (gotoMarker != null) {
                gotoMarker.gotoMarker(marker);
            }
            this.setActivePage(TEXT_EDITOR_IDX);
        }
    }

    public boolean isSaveAsAllowed() {
        return true;
    }
    
    /**
     * Initialize editor with "site" {workbench site for menu and toolbars}
     * and "input" {saved Acme model file}
     */
    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		// The base init stores the site and input; setInput is then called to connect the resource
		// provider. Any exception from it is only traced, so init still succeeds.
		super.init(site, input);
		
		try {
			Debug.traceln("MultiPageAcmeEditor.init: setting input");
			this.setInput(input);
			Debug.traceln("MultiPageAcmeEditor.init: set input");
		}
		catch(Exception e) {
			Debug.traceln("MultiPageAcmeEditor.init: got exception");
			Debug.traceln(e);
		}
    }

    /**
     * Saves the design under a new name.
     * 
     * @return whether the save went through
	 */
	protected boolean performSaveAs() {
        // In text mode, the text editor runs its own Save As; its resulting input is then taken
        // over and all pages are rebuilt against it.
        if (this.getResourceProvider().isInTextEditor()) {
        	((TextEditor) this._acmeSourceEditor).doSaveAs();
        	
        	//Reset the editor input and renew the source editor
        	this.setInput(this._acmeSourceEditor.getEditorInput());
        	this.renewPages();
        	
        	return true;
        }
        
        // Show a SaveAs dialog
        Shell shell = ((IWorkbenchSite) this.getSite()).getWorkbenchWindow().getShell();
        SaveAsDialog dialog = new SaveAsDialog(shell);
        // The cast expects the current input to be file-based.
        dialog.setOriginalFile(((IFileEditorInput) this.getEditorInput()).getFile());
        dialog.open();

        IPath path = dialog.getResult();
        // A null result means the dialog was cancelled, and nothing is saved.
        if (path == null)
            return false;

        // Final copy so that the anonymous operation can use the chosen path.
        final IPath path_ = path;
        WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
        	public void execute(IProgressMonitor monitor) throws CoreException {
               	// The provider is reconnected to the new path first, so the save point, the dirty
               	// flag and saveAcme all apply to the new file.
               	MultiPageAcmeEditor.this.getResourceProvider().connect(MultiPageAcmeEditor.this, path_, monitor);
                ValriLorChangeManager.globalChangeManager.getCommandStack(_acmeDesign).markSaveLocation();
                ((IWorkbenchSite) getSite()).getSelectionProvider().addSelectionChangedListener(_designBrowser);
                	
                setDirty(false);
                monitor.setTaskName("Saving...");
                getResourceProvider().saveAcme(new SubProgressMonitor(monitor, 0));
            }
        };
        
        boolean success = false;
        
        try {
            // Runs on the UI thread without forking, and can be cancelled; a cancel surfaces as
            // InterruptedException.
            new ProgressMonitorDialog(((IWorkbenchSite) this.getSite()).getShell()).run(false, true, op);
            success = true;
        } catch (InterruptedException e) {
        } catch (InvocationTargetException e) {
            Debug.errorln( e);
            MessageDialog.openError(((IWorkbenchSite) this.getSite()).getShell(),
                    ValriLorPlugin.getMessage("MultiPageAcmeEditor.saveErrorTitle"),
                    e.getTargetException().getMessage());
        }
        
		// True only when the operation finished without being interrupted or throwing.
		return success;
	}
	
	/**
	 * Only activation of this editor matters. It re-sets the diagram selection, reattaches the
	 * selection listeners and checks that the file still exists. If the file is gone, the user
	 * chooses between saving and closing; otherwise the design and editor are published to
	 * ASContext and registered for model changes. Deactivation of any part unregisters the model
	 * listener.
	 */
	private IPartListener _partListener = new IPartListener() {
	        public void partActivated( IWorkbenchPart part ) {
	        	if (part == MultiPageAcmeEditor.this) {
	        		if (MultiPageAcmeEditor.this.getActiveEditor() instanceof DiagramEditor) {  //need to do some special tricks for the DiagramEditor
	        			// Re-set the viewer's selection so that listeners track it again
	        			DiagramEditor ed = (DiagramEditor) MultiPageAcmeEditor.this.getActiveEditor();
	        			((ISelectionProvider) ed.getGraphicalViewer()).setSelection(ed.getGraphicalViewer().getSelection());
	        		}
	        		((IWorkbenchSite) MultiPageAcmeEditor.this.getSite()).getSelectionProvider().addSelectionChangedListener( MultiPageAcmeEditor.this);
	        		((IWorkbenchSite) MultiPageAcmeEditor.this.getSite()).getSelectionProvider().addSelectionChangedListener( MultiPageAcmeEditor.this._designBrowser);
	        		if(MultiPageAcmeEditor.this._elementViewPage !=null) {
	        			((IWorkbenchSite) MultiPageAcmeEditor.this.getSite()).getSelectionProvider().addSelectionChangedListener( MultiPageAcmeEditor.this._elementViewPage);
	        		}
	        		
	        		// The cast expects a FileEditorInput; a missing file means it was deleted
	        		// outside the editor.
	        		if (!((FileEditorInput) MultiPageAcmeEditor.this.getEditorInput()).getFile().exists()) {
	        			Shell shell = ((IWorkbenchSite) MultiPageAcmeEditor.this.getSite()).getShell();
	        			String title = "File Deleted";
	        			String message = "The file has been deleted from the file system. Do you want to save your changes or close the editor without saving?";
	        			String[] buttons = new String[] {"Save", "Close"};
	        			// Button 0, "Save", is the default choice.
	        			MessageDialog dialog = new MessageDialog(shell, title, null, message, MessageDialog.QUESTION, buttons, 0);
	        			int res = dialog.open();
	        			// If Save As is cancelled or fails, the listener runs again, so the
	        			// question reappears until a save succeeds or the user chooses Close.
	        			if (res == 0) {
	        				if (!MultiPageAcmeEditor.this.performSaveAs()) {
	        					partActivated(part);
	        				}
	        			} else {
	        				MultiPageAcmeEditor.this.closeEditor(false);
	        			}
	        		} else {
	        			// The shared context is updated only when the file still exists, so other
	        			// views work on this design and editor.
	        			ASContext.current().setActiveDesign( MultiPageAcmeEditor.this._acmeDesign);
	        			ASContext.current().setActiveEditor( MultiPageAcmeEditor.this);
	        			ValriLorChangeManager.registerListener( MultiPageAcmeEditor.this);
	        		}
	        	}
        	}

        public void partBroughtToTop( IWorkbenchPart part ) {
        }

        public void partClosed( IWorkbenchPart part ) {
        }

        public void partDeactivated( IWorkbenchPart part ) {
        	ValriLorChangeManager.removeListener( MultiPageAcmeEditor.this);
        }

        public void partOpened( IWorkbenchPart part ) {
        }
    };

    /**
     * The outline and element view requests get this editor's own pages. An ActionRegistry request
     * gets a proxy that looks up the active page's registry on each call, so it follows page
     * switches. Everything else goes to the base class and then to the active page.
     */
    public Object getAdapter(Class adapter) {
        if (adapter == IContentOutlinePage.class)
            return _designBrowser;
        if (adapter == IElementViewPage.class)
            return _elementViewPage;
        // Requests for ElementView skip the registry proxy and go straight to the generic lookup
        // below.
        if (adapter != ElementView.class) {
            // An action registry that delegates to the one of the active page
            if (adapter == ActionRegistry.class && getActiveEditor() != null) {
                // A new proxy is made on each request and holds no actions itself. Lookups return
                // null when the active page has no registry, and dispose disposes the active
                // page's registry.
                return new ActionRegistry() {
                    public void dispose() {
                        if (MultiPageAcmeEditor.this.getActiveEditor() != null) {
                            ActionRegistry reg = MultiPageAcmeEditor.this.getActiveEditor().getAdapter(ActionRegistry.class);
                            if (reg != null)
                                reg.dispose();
                        }
                    }

                    public IAction getAction(Object key) {
                        if (MultiPageAcmeEditor.this.getActiveEditor() != null) {
                            ActionRegistry reg = MultiPageAcmeEditor.this.getActiveEditor().getAdapter(ActionRegistry.class);
                            if (reg != null)
                                return reg.getAction(key);
                        }
                        return null;
                    }

                    public Iterator getActions() {
                        if (MultiPageAcmeEditor.this.getActiveEditor() != null) {
                            ActionRegistry reg = MultiPageAcmeEditor.this.getActiveEditor().getAdapter(ActionRegistry.class);
                            if (reg != null)
                                return reg.getActions();
                        }
                        return null;
                    }

                    public void registerAction(IAction action) {
                        if (MultiPageAcmeEditor.this.getActiveEditor() != null) {
                            ActionRegistry reg = MultiPageAcmeEditor.this.getActiveEditor().getAdapter(ActionRegistry.class);
                            if (reg != null)
                                reg.registerAction(action);
                        }
                    }
                };
            }
        }

        // When the base class has no adapter, the request is passed on to the active page's
        // editor.
        Object a = super.getAdapter(adapter);
        if (a == null && getActiveEditor() != null)
            a = getActiveEditor().getAdapter(adapter);
        return a;
    }

    private boolean _selectionAdded = false;
    
    public void addSelectionListenerToDesignBrowser() {
		// The flag makes the registration happen once; until the browser's control exists and is
		// not disposed, each call does nothing.
		if(_designBrowser != null &&  _designBrowser.getControl() != null 
				&& !_designBrowser.getControl().isDisposed() && !_selectionAdded) {
			_designBrowser.addSelectionChangedListener(this);
			_selectionAdded = true;
		}
	}
    
    public IEditorPart getActiveEditor() {
    	// Makes the inherited protected method public so other classes can reach the current
    	// page's editor.
    	return super.getActiveEditor();
    }
    
    public DesignBrowser getDesignBrowser() {
    	return _designBrowser;
    }
    
    public DiagramEditor getDiagramEditor() {
    	return _activeDiagramEditor;
    }
    
    public IEditorPart[] getTopEditors(){
    	// Returns a copy as an array, so changes to it do not touch the internal list.
    	return (IEditorPart[])_topEditors.toArray(new IEditorPart[0]);
    }
    
    public ASResourceProvider getResourceProvider() {
    	return this._resourceProv;
    }
    
    protected void setResourceProvider( ASResourceProvider resourceProv) {
    	this._resourceProv = resourceProv;
    }
    
    /**
     * With save true, the workbench gives the user the chance to save unsaved changes before
     * closing.
     */
    protected void closeEditor(boolean save) {
        ((IWorkbenchSite) this.getSite()).getPage().closeEditor(this, save);
    }

    /**
     * Workbench listeners come off first, then the provider is disconnected, the bookkeeping is
     * cleared, hidden editors are disposed, and the views are detached. The base dispose runs last
     * and disposes the page editors.
     */
    public void dispose() {
    	//Kill off all the listeners
        ((IWorkbenchSite) this.getSite()).getWorkbenchWindow().getPartService().removePartListener(_partListener);
        ((IWorkbenchSite) this.getSite()).getSelectionProvider().removeSelectionChangedListener( this);
        this._partListener = null;
        
        // The workspace listener exists only for file inputs, matching where superSetInput
        // registers it.
        if(this.getEditorInput() instanceof FileEditorInput) {
            ((FileEditorInput) this.getEditorInput()).getFile().getWorkspace().removeResourceChangeListener(_resourceListener);
            this._resourceListener = null;
        }
        
        if (this.getResourceProvider() != null) {
        	this.getResourceProvider().removeResourceProviderListener(this);
        	// The listener is removed before disconnecting, so the disconnect sends no events back
        	// into this half-disposed editor.
        	this.getResourceProvider().disconnect();
        	this._resourceProv = null;
     	}
        
        if (this._topEditors != null) {
        	this._topEditors.clear();
        	this._topEditors = null;
        }
        
        if (this._sysEditorMap != null) {
        	this._sysEditorMap.clear();
        	this._sysEditorMap = null;
        }
        
        if(this._inactiveDiagramEditors != null) {
        	// they listen to the window's selection, which reaches them after their site is gone
        	for (int i = 0; i < _inactiveDiagramEditors.size(); i++)
        		((DiagramEditor) _inactiveDiagramEditors.get(i)).dispose();
        	this._inactiveDiagramEditors.clear();
        	this._inactiveDiagramEditors = null;
        }
        
        this._acmeDesign = null;  // No need to mess with this, but be thorough - it's part of the viewer input

        this._acmeSourceEditor = null;
        this._activeDiagramEditor = null;
        
        this._lws = null;
        
        if (this._thumbnail != null) {
        	// The thumbnail is deactivated and detached from its source figure before the
        	// reference is dropped.
        	this._thumbnail.deactivate();
        	this._thumbnail.setSource(null);
        	this._thumbnail = null;
        }
        
        if(this._designBrowser != null) {
        	((IWorkbenchSite) getSite()).getSelectionProvider().removeSelectionChangedListener(_designBrowser);
        	this._designBrowser = null;
        }
        
        if(this._elementViewPage != null) {
        	((IWorkbenchSite) getSite()).getSelectionProvider().removeSelectionChangedListener(_elementViewPage);
        	// The element view page is disposed here; the design browser is only detached and its
        	// reference dropped.
        	this._elementViewPage.dispose();
        	this._elementViewPage = null;
        }

        super.dispose();
    }
    
    protected void setInput(IEditorInput input) {
    	//First, process any necessary resource provider stuff
    	super.setInput(input);
    	
    	// Only file inputs touch the provider. The workspace listener is managed by superSetInput,
    	// not here.
    	if(input instanceof IFileEditorInput) {
	    	IFile file = ((IFileEditorInput) input).getFile();
	        
	        try {
	        	// On the first call a provider is created, connected to this editor and subscribed
	        	// to.
	        	if(this.getResourceProvider() == null) {  //first-time setup for the resource provider
	        		this.setResourceProvider(new ASResourceProvider());          
	        		this.getResourceProvider().connect(this);
	        		this.getResourceProvider().addResourceProviderListener( this);
	        	}
	        	else if(!file.equals(this.getResourceProvider().getFile())){
	        		//We're switching resource providers here - disconnect the old and set the new
	        		this.getResourceProvider().disconnect();
	        		this.getResourceProvider().connect(this);
	        		this.getResourceProvider().addResourceProviderListener( this);
	        	}
	        	
	        	Debug.traceln("MultiPageAcmeEditor.setInput: getting resource provider");
	            Debug.traceln("resourceProvider = " + this.getResourceProvider());
	            Debug.traceln("resourceProvider.acmeDesign = " + this.getResourceProvider().getAcmeDesign());
	            
	            //Grab the acme model out of the provider.  A reference to this data stays in the
	            //resource provider.
	            _acmeDesign = this.getResourceProvider().getAcmeDesign();
	            
	            Debug.traceln("MultiPageAcmeEditor.setInput: got resource provider");
	            Debug.traceln("input = " + input);
	            
	            // The tab title is the input's name.
	            this.setTitle( input.getName());
	            
	            Debug.traceln("MultiPageAcmeEditor.setInput: set title");
	        } catch (CoreException e) {
	            // A core failure during connection shows an error and closes the editor with a
	            // chance to save.
	            ErrorDialog.openError(((IWorkbenchSite) this.getEditorSite()).getShell(),
	                    ValriLorPlugin.getMessage("MultiPageAcmeEditor.openErrorTitle"), e.getStatus()
	                            .getMessage(), e.getStatus());
	            closeEditor( true);
	        } catch (ParseError e) {
	            // Subscribes even when parsing fails; if the parse error came before the listener
	            // was added above, this is the only subscription, so later provider events still
	            // reach the editor.
	            this.getResourceProvider().addResourceProviderListener( this);
	        }
    	}
    	
        Debug.traceln("MultipageAcmeEditor.setInput: returning");
    }
    
    protected void superSetInput(IEditorInput input) {
        // Used when the file moves. The ResourceTracker is unhooked from the old file's workspace,
        // the new input is stored through the base setInput, bypassing this class's provider
        // logic, and the tracker is rehooked. Both casts expect file inputs.
        if (getEditorInput() != null) {
	        IFile file = ((FileEditorInput) getEditorInput()).getFile();
	        
	        file.getWorkspace().removeResourceChangeListener(_resourceListener);
        }
        
        super.setInput(input);
        
        if (getEditorInput() != null) {
			IFile file = ((FileEditorInput) getEditorInput()).getFile();
	        file.getWorkspace().addResourceChangeListener(_resourceListener);
	        this.setTitle(file.getName());
        }
    }
    
    /**
     * Visits workspace deltas and acts only on the one for this editor's file. A deletion closes a
     * clean editor and leaves a dirty one for the activation prompt; a move makes the editor
     * follow the file.
     */
    class ResourceTracker implements IResourceChangeListener, IResourceDeltaVisitor {
        public void resourceChanged( IResourceChangeEvent event ) {
        	IResourceDelta delta = event.getDelta();
            
        	try {
                // Some resource change events carry no delta, so those are skipped.
                if (delta != null)
                    delta.accept( this);
            }
            catch(CoreException e) {
            	Debug.errorln( e);
            }
        }
        
        /**
         * Returns true for other resources so the visit goes down into their children until it
         * reaches the file; at the file it returns false and stops.
         */
        public boolean visit( IResourceDelta delta ) {
            boolean result = false;
            
            if (delta != null && delta.getResource().equals(((FileEditorInput) MultiPageAcmeEditor.this.getEditorInput())
            		.getFile())) {
                // Only removals are handled; other changes to the file, such as content edits, are
                // ignored here.
                if (delta.getKind() == IResourceDelta.REMOVED) {
                	// The MOVED_TO flag tells a move apart from a plain delete.
                	if ((IResourceDelta.MOVED_TO & delta.getFlags()) == 0) {
                		// The file was deleted
                		if (!isDirty())
                            closeEditor( false);
                    } else {
                        // The file was moved: follow it
                        final IFile newFile = ResourcesPlugin.getWorkspace().getRoot().getFile(delta.getMovedToPath());
                        // The new location is resolved from the workspace root using the path
                        // carried by the delta.
                        Display display = ((IWorkbenchSite) MultiPageAcmeEditor.this.getSite()).getShell().getDisplay();
                        
                        // Resource change notifications may arrive off the UI thread, so the input
                        // switch is posted to the display to run later.
                        display.asyncExec(new Runnable() { 
	                    	public void run() {
	                    		MultiPageAcmeEditor.this.superSetInput(new FileEditorInput(newFile));
	                    	}
                        });
                    }
                }
            } else {
                result = true;
            }
            
            return result;
        }
    }
    
    /** Handle page changing logic as it refers to the AcmeTextEditor */
    protected void pageChange( int newPageIndex ) {
    	
    	// Indices beyond the page count are ignored as well.
    	if (this._renewingPages ||  // We're in the middle of changing all of the pages, so ignore changes!
    		newPageIndex >= this.getPageCount())
    		return;
    	
    	((IWorkbenchSite) this.getSite()).getSelectionProvider().removeSelectionChangedListener(this);
        if (_designBrowser != null)
        	((IWorkbenchSite) this.getSite()).getSelectionProvider().removeSelectionChangedListener(_designBrowser);
        if (this._elementViewPage != null)
        	((IWorkbenchSite) this.getSite()).getSelectionProvider().removeSelectionChangedListener(_elementViewPage);
        
        //A transition from or to the text editor imposes some special work
        if (this.getResourceProvider().isInTextEditor() && !(this.getActiveEditor() instanceof AcmeTextEditor)) {
        	Debug.diagnoseln("MultiPageAcmeEditor.pageChange: Changing from text editor page");
            this.getResourceProvider().setInTextEditor(false);
            
            //Resolve the edits made in the text editor to their Acme representation
            try {
                // Edits made in the text are applied to the model. If the design is still out of
                // sync, it is reloaded from the text and the method returns, skipping the rest of
                // the page change.
                this.getResourceProvider().getAcmeDesign().doExtractionOperations();
                
                if(!this.getResourceProvider().isSynchedWithText()) {
                    Debug.diagnoseln("MultiPageAcmeEditor.pageChange: Replacing AcmeDesign...");
                    this.getResourceProvider().reloadFromText();
                    return;
                }
            } catch (CoreException e) {
                ErrorDialog.openError(((IWorkbenchSite) MultiPageAcmeEditor.this.getEditorSite()).getShell(),
                		"Source Sync Error", e.getStatus().getMessage(), e.getStatus());
                // On a sync error, the user is sent back to the text page and the flag is
                // restored, so the text can be corrected.
                this.setActivePage(TEXT_EDITOR_IDX);
                this.getResourceProvider().setInTextEditor(true);
                return;
            }
        } else if (!this.getResourceProvider().isInTextEditor() && this.getActiveEditor() instanceof AcmeTextEditor) {
        	Debug.diagnoseln("MultiPageAcmeEditor.pageChange: Changing to text editor page");
            // Moving to the text page: pending model operations are applied to the text first.
            // That leaves the text out of date, so the buffer is regenerated below.
            if (this.getResourceProvider().getAcmeDesign().hasInjectionOperations()) {
                this.getResourceProvider().getAcmeDesign().doInjectionOperations();
                this.getResourceProvider().setSynchedWithText( false);
            }
            this.getResourceProvider().setInTextEditor( true);
            
            //Run the change into the text editing layer and update the representation of the text buffer
            try {
                if (!this.getResourceProvider().isSynchedWithText()) {
                    Debug.diagnoseln("MultiPageAcmeEditor.pageChange: Replacing Text Editor content...");
                    this.getResourceProvider().updateText();
                }
            } catch (CoreException e) {
                ErrorDialog.openError(((IWorkbenchSite) this.getEditorSite()).getShell(),
                		"Source Update Error", e.getStatus().getMessage(), e.getStatus());
            }
        }
        
        // The base class activates the new page's editor and its contributions.
        super.pageChange(newPageIndex);
        
        //Add the selection listeners back after the page change
        ((IWorkbenchSite) this.getSite()).getSelectionProvider().addSelectionChangedListener(this);
        if (_designBrowser != null)
        	((IWorkbenchSite) this.getSite()).getSelectionProvider().addSelectionChangedListener(_designBrowser);
        if (this._elementViewPage != null)
        	((IWorkbenchSite) this.getSite()).getSelectionProvider().addSelectionChangedListener(_elementViewPage);
        
        // The new page's own selection is read by editor type; other editor types give no
        // selection and nothing is sent.
        IEditorPart par = this.getEditor( newPageIndex);
        
        ISelection sel = null;
        if (par instanceof DiagramEditor)
			sel = ((DiagramEditor) par).getSelection();
        else if (par instanceof AcmeTextEditor)
        	sel = ((AcmeTextEditor) par).getSelection();
        else if (par instanceof MultiPageAcmeStyleEditor)
        	sel = ((MultiPageAcmeStyleEditor) par).getSelection();
        
        //Tell the selection listeners about the selection state of the new page
        if (sel != null) {
        	// The event's source is the site's selection provider, as for workbench-delivered
        	// selections.
        	SelectionChangedEvent evt = new SelectionChangedEvent(((IWorkbenchSite)(this.getSite())).getSelectionProvider(), sel);
        	this.selectionChanged(evt);
        }
    }
    
    public AcmeDesign getAcmeDesign() {
    	return this._acmeDesign;  //encapsulate
    }
    
    /**
     * Reports dirty when there is no provider, for example after dispose.
     */
    public boolean isDirty() {
    	if(this.getResourceProvider() != null)
	    	return this.getResourceProvider().isDirty();
    	else return true;
    }
     
    /**
     * The provider's flag is written only when it changes, but both property events always fire,
     * so the workbench updates the dirty marker and title. A provider must exist.
     */
    public void setDirty(boolean dirty) {
    	if(this.getResourceProvider().isDirty() != dirty)
    		this.getResourceProvider().setDirty( dirty);
    	
        this.firePropertyChange( IEditorPart.PROP_DIRTY);
        this.firePropertyChange( IEditorPart.PROP_INPUT);
    }

    /**
     * Clears bookkeeping for a page before it is removed. The editor leaves the top list; a
     * diagram page also disconnects its system view, unregisters from model changes, leaves the
     * map and takes this design's hidden editors with it. A text page clears the source editor
     * reference.
     */
    protected void removeEditorsForPage( int i ) {
        IEditorPart editor = this.getEditor( i);
        _topEditors.remove(editor);
        
        if( editor instanceof DiagramEditor){
        	DiagramEditor dEd = (DiagramEditor)editor;
        	//disconnect the elements loaded switch on the model
        	dEd.getSystemView().setElementsLoaded(false);//forces a disconnect from the listener
        	
        	//Make sure we aren't navigated down into the editor we're removing
        	if (editor.equals(_activeDiagramEditor)) {
        		// The active diagram editor reference is cleared, so the thumbnail and overview
        		// stop using an editor that is going away.
        		_activeDiagramEditor = null;
            }

        	//remove the editor from the sys editor map. Also, kill its listener
            AcmeSystem sys = dEd.getAcmeSystem();
            ValriLorChangeManager.removeListener( dEd);
            
            _sysEditorMap.remove(sys);
            // remove the inactive editors of this design as well
            int i1 = 0;
            // After a removal, decrementing and then incrementing leaves the index on the entry
            // that slid into the freed slot. Example: removing the entry at 0 from [A, B] makes
            // the index -1 and then 0, so B is checked next.
            while (i1 < _inactiveDiagramEditors.size()) {
            	DiagramEditor repEditor = (DiagramEditor) _inactiveDiagramEditors.get(i1);
            	
            	// Hidden editors whose system belongs to another design stay in the list but are
            	// still unregistered from model changes below.
            	if (((AcmeElement) ((AcmeElement) repEditor.getAcmeSystem()).getParentDesign()).equals(this._acmeDesign)) {
            		_inactiveDiagramEditors.remove(i1);
            		repEditor.dispose();
            		i1--;
            	}
            	
            	ValriLorChangeManager.removeListener( repEditor);
            	
            	i1++;
            }
        }
        else if(editor instanceof AcmeTextEditor){
        	this._acmeSourceEditor = null;
        }
    }
    
    protected void setActivePage(int pageIndex)
    {
    	// If text edits have left the target diagram out of date, every page is rebuilt before
    	// switching.
    	if (this.getEditor(pageIndex) instanceof DiagramEditor &&
    			((DiagramEditor) this.getEditor(pageIndex)).getRefreshNeeded()) { //If changes have been made via the text editor - rebuild
    		this.renewPages();
    	}
        
        super.setActivePage(pageIndex);
        
        // Keeps the provider's text-mode flag matched to the selected page; pageChange compares
        // this flag with the active editor to detect moves into or out of the text.
        if( pageIndex == TEXT_EDITOR_IDX ) {
            this.getResourceProvider().setInTextEditor( true);
            this._acmeSourceEditor.setFocus();   // This is needed - otherwise you can't get into the text editor without the menubars
        } else {
            this.getResourceProvider().setInTextEditor( false);
        }
        
        IEditorPart newEditor = this.getEditor(pageIndex);
        // Each page type registers its own key bindings once it becomes active.
        this.registerKeyBindings(newEditor);
    }
    
    private void registerKeyBindings(IEditorPart newEditor) {
        // Only these three editor types register bindings; any other page gets none.
        if(newEditor instanceof AcmeTextEditor)
            ((AcmeTextEditor)newEditor).registerKeyBindings();
        else if(newEditor instanceof DiagramEditor)
            ((DiagramEditor)newEditor).registerKeyBindings();
        else if(newEditor instanceof AcmeStyleEditor)
            ((AcmeStyleEditor) newEditor).registerKeyBindings();
    }
    
    /**
     * This returns the overview for the outline view
     */
    public Canvas getOverview(Canvas overview) {
        
        // Creates a lightweight system on the given canvas and, for a scalable freeform root, a
        // scrollable thumbnail of the active diagram. With no active diagram editor, the canvas
        // gets a label instead. The canvas passed in is returned.
        if (_activeDiagramEditor != null) {
			_lws = new LightweightSystem(overview);
        	if (_activeDiagramEditor != null) {
        		RootEditPart rep = _activeDiagramEditor.getGraphicalViewer().getRootEditPart();
        		
        		if (rep instanceof ScalableFreeformRootEditPart) {
        			ScalableFreeformRootEditPart root = (ScalableFreeformRootEditPart) rep;
        			
        			// The root figure is the viewport whose visible area the thumbnail tracks.
        			_thumbnail = new ScrollableThumbnail((Viewport) ((AbstractGraphicalEditPart) root).getFigure());
        			
        			// The printable layers leave out GEF's handle and feedback layers, so the
        			// overview shows only diagram content.
        			_thumbnail.setSource(root.getLayer(LayerConstants.PRINTABLE_LAYERS));
        			_lws.setContents(_thumbnail);
        		}
        	}
        } else {
            Label label = new Label(overview, SWT.NONE);
            label.setText("No overview available");
        }
        
        return overview;
    }
    
    public void setThumbnailVisible(boolean vis) {
    	// Does nothing until an overview has created a thumbnail.
    	if (this._thumbnail != null)        	
    		this._thumbnail.setVisible(vis);
    }
    
    /**
     * @return whether an overview of the active diagram can be shown
     */
    public boolean canShowOverview() {
        // True exactly when an active diagram editor exists, which is the same test getOverview
        // uses before it builds a thumbnail.
        if (_activeDiagramEditor != null)
            return true;
        
        return false;
    }
    
    private void refreshThumbnail() {
    	// Rebuilds the thumbnail for the current active diagram after pages change; with no active
    	// diagram or a different root type, the old thumbnail is left as it is.
    	if (this._activeDiagramEditor != null) {
    		RootEditPart rep = _activeDiagramEditor.getGraphicalViewer().getRootEditPart();
    		
    		if (rep instanceof ScalableFreeformRootEditPart) {
    			ScalableFreeformRootEditPart root = (ScalableFreeformRootEditPart) rep;
    			// The old thumbnail is deactivated so it stops tracking figures from the replaced
    			// diagram.
    			if (_thumbnail != null)
    				_thumbnail.deactivate();
    			
    			_thumbnail = new ScrollableThumbnail((Viewport) ((AbstractGraphicalEditPart) root).getFigure());
    			
    			_thumbnail.setSource(root.getLayer(LayerConstants.PRINTABLE_LAYERS));
    			// Installed only if getOverview has already created the lightweight system;
    			// otherwise the new thumbnail waits unshown.
    			if (_lws != null)
    				_lws.setContents(_thumbnail);
    		}
    	}
    }
}
