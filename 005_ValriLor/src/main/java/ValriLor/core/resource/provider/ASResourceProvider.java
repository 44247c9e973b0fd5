package ValriLor.core.resource.provider;

import ValriLor.ValriLorPlugin;
import ValriLor.core.ASContext;
import ValriLor.core.ASModel;
import ValriLor.core.ASStatus;
import ValriLor.core.resource.ASDesign;
import ValriLor.core.resource.ASResource;
import ValriLor.core.resource.IASResource;
import ValriLor.core.resource.IASResourceChangeEvent;
import ValriLor.core.resource.IASResourceChangeListener;
import ValriLor.ui.editors.MultiPageAcmeEditor;
import ValriLor.ui.editors.text.AcmePartitionScanner;
import ValriLor.ui.editors.text.TextRegionManager;
import ValriLor.ui.editors.text.filters.FilteredDesignSynchronizer;
import ValriLor.util.ASEditorInput;
import ValriLor.util.AcmeModelChangeListener;
import ValriLor.util.ValriLorChangeManager;
import ValriLor.util.Debug;
import ValriLor.util.Helper;

import peltaZa.AcmeObject;
import peltaZa.armaniParser.ParseError;
import peltaZa.core.exceptions.AcmeException;
import peltaZa.core.io.AcmeOutputStream;
import peltaZa.core.io.Region;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeFamily;
import peltaZa.elements.AcmeSystem;
import peltaZa.tools.GraphWalker;
import peltaZa.tools.WalkerElementOperation;
import peltaZa.typeManagement.AcmeTypeManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.jface.text.rules.DefaultPartitioner;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.editors.text.FileDocumentProvider;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.AbstractDocumentProvider;

/**
 * This class provides connectivity to ASResource, ASResourceListeners, and associated
 * text files to the Editor. In essense, it's supposed to sit between the code and
 * text models. This class itself is like the primary publisher class in the 
 * listener/publisher model. There are two things going on. First, Editor will tend to
 * register itself with the provider's subscription, and second the ASResource will
 * tend to register itself as well for listeners.
 * 
 * In addition, this acts a lot like an MVC. Besides keeping the model elements in
 * synch, this puppeteers the textual model. It also has the <code>loadFile</code>
 * operation, which loads the design from the file.
 */
public class ASResourceProvider extends FileDocumentProvider implements IAdaptable,
																		AcmeModelChangeListener, 
																		IASResourceChangeListener{

	private boolean _usingFilteredDesign;
	private AcmeDesign _filteredDesign;

	/**
	 * A single scanner instance is shared by every provider's document partitioner.
	 */
	private static AcmePartitionScanner _scanner = new AcmePartitionScanner();

	//////////////////////////////////////////////////////////////////
	// private members
	private MultiPageAcmeEditor _editor = null;
	
	private IEditorInput _editorInput = null;
	IFile _file = null;

	// this caches all the known family editor inputs
	private IEditorInput[] _famEditorInputs = null;
	// and this caches the text input
	private IEditorInput _textEditorInput = null;

	private ASDesign _asDesign = null;

	private boolean _isDirty = false;
	private boolean _isInTextEditor = false;
	private boolean _isSynchedWithText = true;
	private boolean _isEditorActive = false;
	private ASDocumentListener _documentListener = null;
	private ASElementStateListener _elementListener = null;
	private PartListener _partListener = null;
	private ResourceChangeListener _resourceChangeListener = null;
	ResourceWatcher _resourceWatcher = null;

	private TextRegionManager _regionManager = null;
	private boolean _regionManagerValid = false;
	private boolean _isConnected = false;
	
	private IRunnableWithProgress reloadOp = new WorkspaceModifyOperation() {

		/* (non-Javadoc)
		 * @see org.eclipse.ui.actions.WorkspaceModifyOperation#execute(org.eclipse.core.runtime.IProgressMonitor)
		 */
		@Override
		public void execute(IProgressMonitor monitor) throws CoreException {
			
			monitor.beginTask("Reloading Acme Source...", 10);
			monitor.subTask("Preparing...");
			IDocument doc = getTextDocument();
			if (doc == null)
				{monitor.done(); return;}

			// Keep the current design and the raw text so the ParseError branch can put both back.
			AcmeDesign oldDesign = getASDesign().getDesign();
			String text = doc.get();
			ByteArrayInputStream bais = new ByteArrayInputStream(text.getBytes());
			
			try {
				monitor.worked(1);
				// Non-parse Acme errors are dropped here so the text still gets regenerated below;
				// a ParseError skips past this catch to the outer handler.
				try {
					((ASResource)getASDesign()).reloadStream(monitor, bais);
				} catch (AcmeException e) {
				}
				monitor.subTask("Updating text...");
				updateText();
				((ASResource)getASDesign()).processErrors();// new design has picked up errors
				monitor.subTask("Finishing up...");
				setSynchedWithText(true);
				fireProviderChanged(2);
				monitor.worked(1);
			} catch (ParseError e) {
				monitor.subTask("Processing parse error...");
				// On a parse error, restore the previous design, reattach the text input and put
				// the errant text back so the user can keep editing it. Marking it synched stops
				// updateText from overwriting it.
				getASDesign().setElement(oldDesign);
				setSynchedWithText(true);
				ASResourceProvider.super.connect(getTextEditorInput());
				getTextDocument().set(text);
				setSynchedWithText(true);
				fireProviderChanged(2);//reload errant text
				monitor.worked(1);
			}
			monitor.done();
		}
		
	};
	
	public ASResourceProvider() {
		ValriLorChangeManager.registerListener(this);
	}
	/**
	 * Harmless if already disconnected, since disconnect returns at once when not connected.
	 */
	protected void finalize() throws Throwable {
		disconnect();
		super.finalize();
	}

	/**
	 * Returns this provider when adapted to <code>ASResourceProvider</code>.
	 */
	private static Class providerClass; //the type for this class
	public Object getAdapter(Class adapter) {
		Class c = providerClass;
		if (c == null) {
			try {
				// Resolves this class by name once and caches it in providerClass. Only a request
				// for exactly that class returns this provider; any other adapter type gets null.
				c = Class.forName("[LValriLor.core.resource.provider.ASResourceProvider;").getComponentType(); //$NON-NLS-1$
			} catch (ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
			}
			providerClass = c;
		}
		if (adapter == c)
			return this;
		return null;
	}
	
	/* (non-Javadoc)
	 * @see ValriLor.util.AcmeModelChangeListener#changeModel(ValriLor.util.ValriLorChangeManager.ValriLorChangeEvent)
	 */
	public void changeModel(ValriLorChangeManager.ValriLorChangeEvent evt) {
		// we're dirty, no use checking anything else
		if (isDirty()) return;
		
		// if the event belongs to my design
		if (Helper.eventRelatedToDesign(evt, getAcmeDesign()) && !usingFilteredDesign()) {
			// then I should be dirty unless I'm the one who changed it. 
			// Either way, I'm not sitchedWithText.
			if (!this.isInTextEditor())
				setSynchedWithText(false);
			setDirty(true);
		}
		else if (Helper.eventRelatedToDesign(evt, _filteredDesign) && usingFilteredDesign()) {
			try {
				// the event in question belongs to the modified filtered design: push filtered changes to text area
				forceUpdateText();
				((ASResource)getASDesign()).processErrors();
			}
			catch (CoreException ce) {
				Debug.errorln(ce);
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see ValriLor.core.resource.IASResourceChangeListener#resourceChanged(ValriLor.core.resource.IASResourceChangeEvent)
	 */
	public void resourceChanged(IASResourceChangeEvent evt) {
		// Any resource change reloads from the current file through setFile.
		reconnect();
	}
	
	/**
	 * Connects this provider to the given editor. Throws a <code>CoreException</code>
	 * if the editor is missing or its input is not a file.
	 */
	public void connect (IEditorPart editor) throws CoreException, ParseError {
		if (editor == null) {
			throw new CoreException(new ASStatus(IStatus.ERROR, 4100, ValriLorPlugin.getMessage("ASResourceProvider.badEditorInput"), null)); //$NON-NLS-1$
		}

		_editor = (MultiPageAcmeEditor) editor;
		_editorInput = _editor.getEditorInput();
		
		if (_editorInput instanceof IFileEditorInput) {
			_file = ((IFileEditorInput)_editorInput).getFile();
			Display display = _editor.getEditorSite().getShell().getDisplay();
			
			// The watcher must exist before connectInternal, because fireProviderChanged and the
			// provider listener methods use it without a null check.
			_resourceWatcher = new ResourceWatcher(this, display);
			_resourceWatcher.start();
			ValriLorChangeManager.registerListener(this);
			
			connectInternal();
		} else {
			disconnect();
			throw new CoreException(new ASStatus(IStatus.ERROR, 4100, ValriLorPlugin.getMessage("ASResourceProvider.badEditorInput"), null)); //$NON-NLS-1$
		}
	}
	
	protected void connectInternal() throws CoreException, ParseError {
		if (_editor == null) {
			return;//possibly things are out of wack. do we need to handle this?
		}
		_elementListener = new ASElementStateListener(this);
		_documentListener = new ASDocumentListener(this);
		_partListener = new PartListener();
		ValriLorPlugin.getActiveWindow().getPartService().addPartListener(_partListener);
		_resourceChangeListener = new ResourceChangeListener();
		ResourcesPlugin.getWorkspace().addResourceChangeListener(_resourceChangeListener,IResourceChangeEvent.POST_CHANGE);

		// Must be set before super.connect, because getTextEditorInput and getTextDocument return
		// null while disconnected.
		_isConnected = true;
		
		super.connect(getTextEditorInput());
		
		try {
			// load the design specified by _file
			loadFile();
		} catch (AcmeException ae) {
			// ignored
		} catch (ParseError pe) {
			// the resource could not be parsed into a design: still hook up the text editor, then rethrow
			AbstractDocumentProvider prov = this;
			prov.synchronize(getTextEditorInput());
			prov.getDocument(getTextEditorInput()).addDocumentListener(_documentListener);
			prov.addElementStateListener(_elementListener);
			throw pe;
		}
		
		
		// this is a no-op if not dirty, but otherwise 'refreshes' the text pane.
		setSynchedWithText(false);
		AbstractDocumentProvider prov = this;
		prov.synchronize(getTextEditorInput());
		updateText();
		((ASResource)getASDesign()).processErrors();
		
		// The document listener is added only after updateText has set the text, so regenerating
		// the text is not reported to it as a user edit.
		prov.getDocument(getTextEditorInput()).addDocumentListener(_documentListener);
		prov.addElementStateListener(_elementListener);
	}

	
	/**
	 * reconnect() will attach the already-open editor to a new document.
	 */
	public void reconnect() {
		// Reuses the current file. If none is set, this only clears it and notifies listeners.
		setFile(_file);
	}
	/**
	 * This is the primary closing method for the Resource provider, and is responsible for the following:
	 *   *disconnect resource data receiver
	 *   *disconnect all design listeners
	 *   
	 *   Note that the abstractDocumentProvider API does not contain success/failure
	 */
	public void disconnect() {
		if (!isConnected())
			return;
		
		// The watcher is stopped first, then listeners are detached, then the design is disposed.
		// disconnectInternal itself leaves the design and the watcher in place.
		if (_resourceWatcher != null) {
			_resourceWatcher.terminate();
			_resourceWatcher = null;
		}
		disconnectInternal();
		ValriLorChangeManager.removeListener(this);
		if (_asDesign != null) {
			_asDesign.dispose();
			_asDesign = null;
		}
		_editor = null;
	}
	
	/**
	 * See {@link #disconnect()}.
	 * @see ASResourceProvider#disconnect()
	 */
	protected void disconnectInternal() {	
		// if we've never connected, don't disconnect
		if (_editor == null) return;
		
		// break all connections to text editor input
		super.disconnect(getTextEditorInput());
		
		_editorInput = null;
		
		if (_elementListener != null) {
			removeElementStateListener(_elementListener);
			_elementListener = null;
		}
		if (getTextEditorInput() != null) {
		  IDocument doc = getDocument(getTextEditorInput());
		  if (doc != null && _documentListener != null) {
			doc.removeDocumentListener(_documentListener);
			_documentListener = null;
		  }
		}
		if (_partListener != null) {
			ValriLorPlugin.getActiveWindow().getPartService().removePartListener(_partListener);
			_partListener = null;
		}
		if (_resourceChangeListener != null) {
			ResourcesPlugin.getWorkspace().removeResourceChangeListener(_resourceChangeListener);
			_resourceChangeListener = null;
		}
		
		_file = null;
		_famEditorInputs = null;
		_textEditorInput = null;

		// Cleared last, because getTextEditorInput returns null once disconnected and the removals
		// above depend on it.
		_isConnected = false;
	}
	
	/**
	 * Adds a listener to <code>this</code>Provider. Because the Provider is only
	 * valid while its associated Editor is active, the resource listener is also
	 * transient. It is registered with the provider's resource watcher.
	 * 
	 * @param listener the listener to add
	 */
	public void addResourceProviderListener(IResourceProviderListener listener) {
		if (!isConnected())
			return;
		_resourceWatcher.addProviderListener(listener);
	}
	
	public void removeResourceProviderListener(IResourceProviderListener listener) {
		if (!isConnected())
			return;
		_resourceWatcher.removeProviderListener(listener);
	}
	
	/**
	 * Reloads the design from the text document.
	 * @throws CoreException
	 */
	public synchronized void reloadFromText() throws CoreException {
		if (isSynchedWithText()) return;
		
		try {
			// Runs in the UI thread and cannot be cancelled. It does nothing when the text and
			// design are already in synch.
			new ProgressMonitorDialog(_editor.getSite().getShell()).run(false, false, reloadOp);
		} catch (InterruptedException e) {
			Debug.diagnoseln(e);
		} catch (InvocationTargetException e) {
			// Only a CoreException thrown inside the operation reaches the caller; anything else
			// is logged.
			if (e.getTargetException() instanceof CoreException)
				throw ((CoreException)e.getTargetException());
			else Debug.errorln(e);
		}
	}
	
	/**
	 * Updates the text from the design if they are not in synch.
	 * @throws CoreException
	 */
	public synchronized void updateText() throws CoreException {
		if (isSynchedWithText()) return;
		
		forceUpdateText();
	}
	
	/**
	 * Forces document (text) update from design.
	 * @throws CoreException
	 */
	protected synchronized void forceUpdateText() throws CoreException {
		IDocument doc = getTextDocument();
		if (doc == null) return;
		
		AcmeOutputStream aos = new AcmeOutputStream();
		try {
			AcmeDesign design = null;
			if (usingFilteredDesign()) {
				design = _filteredDesign;
			} else {
				design = getASDesign().getDesign();
			}
				
			design.exportArmani(aos);
			aos.close();
			// Setting the document text can change the dirty state, so the previous value is
			// restored. Regenerating text alone never changes dirtiness.
			boolean wasDirty = this.isDirty();
			doc.set(aos.toString());
			this.setDirty(wasDirty);
			setSynchedWithText(true);
			if (!usingFilteredDesign()) {
				// Regions map elements of the real design to text offsets. Text exported from a
				// filtered copy does not match them, so the manager is marked invalid in that
				// case.
				_regionManager = new TextRegionManager(aos.getRegionManager());
				// one more bit of business. Do we do typechecking?
				setRegionManagerValid(true);
				IPreferenceStore store = ValriLorPlugin.getDefault().getPreferenceStore();
				if (store.getBoolean("TextEditor.AutoTypecheck")) {
					// typecheck the unfiltered design
					try {
						getASDesign().getDesign().typecheck();
					} catch (Exception e) {
						Debug.errorln(e);
					}
					// Done after every automatic typecheck, whether or not it threw.
					AcmeTypeManager.typecheckingErrorStack.disconnect();
				}
			} else {
				setRegionManagerValid(false);
			}
		} catch (IOException e) {
			throw new CoreException(new ASStatus(IStatus.ERROR, 4102, "ASResourceProvider.updateText() failed!", e)); //$NON-NLS-1$
		} catch (AcmeException e) {
			throw new CoreException(new ASStatus(IStatus.ERROR, 12289, "ASResourceProvider.updateText() failed!", e)); //$NON-NLS-1$
		}
	}

	public TextRegionManager getRegionManager() {return _regionManager;}
	public void setRegionManager(TextRegionManager regionManager) {
		// Only the first manager is accepted; later calls are ignored while one exists.
		if (_regionManager == null) {
			_regionManager = regionManager;
			setRegionManagerValid(true);
		}
	}
	
	public boolean canOpenDesign() {
		if (!isConnected()) return false;
		if (getASDesign() == null || ((ASResource)getASDesign()).hasParseError()) return false;
		return true;
	}

	/**
	 * Get the ASDesign this provider is associated with.
	 * @return the design this provider is associated with
	 */
	public ASDesign getASDesign() {return _asDesign;}
	public AcmeDesign getAcmeDesign() {
		if (!isConnected()) return null;
		return canOpenDesign() ? getASDesign().getDesign() : null;
	}
	
	/**
	 * Returns the AcmeFamily asociated with the design.
	 * @return a valid AcmeFamily, or <code>null</code> if something is wrong.
	 */
	public AcmeFamily getAcmeFamily() {
		if (!isConnected()) return null;
		return ((ASResource)getASDesign()).getFamily();
	}
	
	/**
	 * Returns a list of the AcmeFamilies associated with the design.
	 * @return a valid List, if a design has been loaded
	 */
	public List getAcmeFamilies() {
		if (!isConnected()) return null;
		return ((ASResource)getASDesign()).getFamilies();
	}
	
	
	/**
	 * Returns a complete list of families, including imports.
	 * @return the list of all families
	 */
	public List getAllFamilies() {
		// Unlike getAcmeFamilies, this returns an empty list rather than null when disconnected.
		List families = new ArrayList();
		if (!isConnected()) return families;
		
		families.addAll(((ASResource)getASDesign()).getFamilies());
		Iterator iter = ((ASResource)getASDesign()).getImports().iterator();
		while (iter.hasNext()) {
			AcmeDesign design = (AcmeDesign)iter.next();
			families.addAll(Helper.getAcmeFamilies(design));
		}
		
		return families;
	}
	
	public IEditorInput getSystemEditorInput(AcmeSystem sys) {return isConnected() ? new ASEditorInput(this, sys) : null;}
	public IEditorInput getFamilyEditorInput(AcmeFamily fam) {return isConnected() ? new ASEditorInput(this, fam) : null;}

	/**
	 * Returns an array of all family editor inputs available.
	 * @return a list of all available family editor inputs
	 */
	public IEditorInput[] getFamilyEditorInputs() {
		if (!isConnected()) return null;
		// The cache is cleared only by disconnectInternal, so families added later appear only
		// after a reconnect.
		if (_famEditorInputs != null) return _famEditorInputs;
		
		List fams = getAllFamilies();
		_famEditorInputs = new IEditorInput[fams.size()];
		Iterator i = fams.iterator();
		for(int j = 0; i.hasNext() && j < fams.size(); j++) {
			AcmeFamily fam = (AcmeFamily)i.next();
			_famEditorInputs[j] = this.getFamilyEditorInput(fam);
		}
		return _famEditorInputs;
	}
	
	public IEditorInput getTextEditorInput() {
		if (!isConnected()) return null;
		if (_textEditorInput != null) return _textEditorInput;
		_textEditorInput = new FileEditorInput(_file);
		return _textEditorInput;
	};

	public IDocument getTextDocument() {
		IDocument doc = null;
		if (isConnected() && getTextEditorInput() != null)
			doc = getDocument(getTextEditorInput());
		return doc;
	}

	public Region getRegion(AcmeObject o) {
		if (!isConnected()) return null;
		return isRegionManagerValid() ? _regionManager.getRegion(o) : null;
	}

	public ASElementStateListener getElementListener() {return isConnected() ? _elementListener : null;}
	
	public IFile getFile() {return isConnected() ? _file : null;}
	
	public boolean isConnected() {return _isConnected;}
	/**
	 * While disconnected, the dirty, in-text-editor and synched queries all report true.
	 */
	public boolean isDirty() {return isConnected() ? _isDirty : true;}
	public boolean isInTextEditor() {return isConnected() ? _isInTextEditor : true;}
	public boolean isSynchedWithText() {return isConnected() ? _isSynchedWithText : true;}

	public void setDirty(boolean isDirty) {
		if (!isConnected()) return;
		// The editor is told only when the value actually changes.
		if (isDirty == _isDirty) return;
		_isDirty = isDirty;
		_editor.setDirty(isDirty);}
	public void setInTextEditor(boolean isTextEditor) {
		if (!isConnected()) return;
		_isInTextEditor = isTextEditor;}
	public void setSynchedWithText(boolean isSynchedWithText) {
		if (!isConnected()) return;
		// Listeners are notified only when the value actually changes.
		if (isSynchedWithText == _isSynchedWithText) return;
		_isSynchedWithText = isSynchedWithText;
		this.fireProviderChanged(4);
	}

	public boolean isEditorActive() {return _isEditorActive;}
	protected void setEditorActive(boolean isActive) {
		_isEditorActive = isActive;}

	public boolean isRegionManagerValid() {
		// Regions are usable only when a manager exists and has been marked valid.
		return _regionManager == null || !_regionManagerValid ? false : true;
	}
	public void setRegionManagerValid(boolean regionManagerValid) {
		_regionManagerValid = regionManagerValid;
	}
	
	public boolean saveAcme(IProgressMonitor monitor) throws CoreException {
		if (!isConnected()) return false;
		
		// After a successful save, the document is reread from the file and regenerated from the
		// design.
		boolean successSys = ((ASResource)getASDesign()).save(monitor);

		if(successSys) {
			// we did a save, so rebaseline the text to the saved content
			AbstractDocumentProvider prov = this;
			prov.synchronize(getTextEditorInput());
			updateText();
			((ASResource)getASDesign()).processErrors();
		}
		
		return successSys;
	}
	/**
	 * Connects the provider to the file at the workspace path, which the design is saved to next
	 * (save as): the design and its text stay, only their file changes.
	 */
	public void connect(IEditorPart editor, IPath path, IProgressMonitor monitor) throws CoreException {
		if (!isConnected()) return;
		IFile ifile = ValriLorPlugin.getRoot().getFile(path);
		((ASResource)getASDesign()).setFile(ifile);
		_file = ifile;
	}

	public boolean saveAcmeAs(IProgressMonitor monitor, IPath path) throws CoreException {
		if (!isConnected()) return false;
		
		// get the new IFile
		IFile ifile = ValriLorPlugin.getRoot().getFile(path);

		// delegate
		boolean success = ((ASResource)getASDesign()).saveTo(ifile, monitor);
		
		if (success) {
			// change den focus anyway
			this.setFile(ifile);
			this.setDirty(false);
		}
		
		return success;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.editors.text.FileDocumentProvider#createDocument(java.lang.Object)
	 */
	protected IDocument createDocument(Object element) throws CoreException {
		IDocument document = super.createDocument(element);
		if (document != null) {
			// Every provider shares the one static scanner.
			IDocumentPartitioner part = new DefaultPartitioner(_scanner, new String[]{"__java_multiline_comment"});
			part.connect(document);
			document.setDocumentPartitioner(part);
		}
		return document;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.editors.text.FileDocumentProvider#createAnnotationModel(java.lang.Object)
	 */
	protected IAnnotationModel createAnnotationModel(Object element) throws CoreException {
		if (element instanceof IFileEditorInput) {
			return new AcmeSourceAnnotationModel(this, (IFileEditorInput)element);
		}
		return super.createAnnotationModel(element);
	}
	
	/**
	 * Tracks activation of the editor and disconnects the provider when it closes.
	 */
	public class PartListener implements IPartListener {

		public void partActivated(IWorkbenchPart part) {
			if(part.equals(_editor)) setEditorActive(true);
		}	
		public void partBroughtToTop(IWorkbenchPart part) {}
		public void partClosed(IWorkbenchPart part) {
			if(part.equals(_editor)) {
				setEditorActive(false);
				// shut it all down!
				disconnect();
			}
		}	
		public void partDeactivated(IWorkbenchPart part) {
			if(part.equals(_editor)) setEditorActive(false);
		}	
		public void partOpened(IWorkbenchPart part) {}
		
	}
	
	public class ResourceChangeListener implements IResourceChangeListener {

		/* (non-Javadoc)
		 * @see org.eclipse.core.resources.IResourceChangeListener#resourceChanged(org.eclipse.core.resources.IResourceChangeEvent)
		 */
		public void resourceChanged(IResourceChangeEvent event) {
			switch (event.getType()) {
				case IResourceChangeEvent.POST_CHANGE:
					try {
						event.getDelta().accept(new DeltaVisitor());
					} catch (CoreException ce) {
						Debug.errorln(ce);
					}
			}
		}
		
	}
	
	public class DeltaVisitor implements IResourceDeltaVisitor {

		/* (non-Javadoc)
		 * @see org.eclipse.core.resources.IResourceDeltaVisitor#visit(org.eclipse.core.resources.IResourceDelta)
		 */
		public boolean visit(IResourceDelta delta) {
			IResource res = delta.getResource();
			
			// Returning true lets the visitor descend into folders and projects to reach the
			// files.
			if (!(res instanceof IFile)) return true;
			
			switch (delta.getKind()){
				case IResourceDelta.ADDED:
					Debug.traceln("DeltaVisitor.visit: Resource " + res.getFullPath() + " added");//$NON-NLS-2$ //$NON-NLS-1$
					//if the file has been moved, adjust the model listener
					if(((delta.getFlags() & IResourceDelta.MOVED_FROM )!= 0)){
						if(getFile() != null && delta.getMovedFromPath().equals(getFile().getFullPath())){
							setFile((IFile)delta.getResource());
						}
					}
					break;
				case IResourceDelta.REMOVED:
					Debug.traceln("DeltaVisitor.visit: Resource " + res.getFullPath() + " removed");//$NON-NLS-2$ //$NON-NLS-1$
					//when the file is removed (not moved away), disconnect the model listener
					if(((delta.getFlags() & IResourceDelta.MOVED_TO )==0)){
						if(getFile() != null && delta.getFullPath().equals(getFile().getFullPath())){
							setFile(null);
						}
					}
					break;
			}
			return true;
		}
		
	}
	
	/**
	 * Reconnects the provider to the given file, reloading the design and pushing
	 * the new model into the view. A <code>null</code> file just clears the current file.
	 */
	protected void setFile(final IFile newFile) {
		if (!isConnected()) return;
		if (newFile == null) {
			_file = null;
			fireProviderChanged(1);
			return;
		}
		
		IRunnableWithProgress reconn = new WorkspaceModifyOperation () {

			/* (non-Javadoc)
			 * @see org.eclipse.ui.actions.WorkspaceModifyOperation#execute(org.eclipse.core.runtime.IProgressMonitor)
			 */
			public void execute(IProgressMonitor monitor) throws CoreException {
				monitor.beginTask("Reloading AcmeDesign...", 4);
				// The watcher is told a reload is running. The finally block always clears this,
				// even when reconnecting fails.
				if (_resourceWatcher != null){
					_resourceWatcher.setReloadingInProgress(true);
				}
				
				try {
					monitor.subTask("Disconnecting current design.");
					// disconnectInternal clears _file and the connected flag but keeps _editor,
					// _asDesign and the watcher. That is why _file is assigned afterwards and why
					// loadFile then takes its reload branch.
					disconnectInternal(); //clear everything
					monitor.worked(1);
					
					monitor.subTask("Connecting to design anew.");
					_file = newFile; //boot the system up again
					connectInternal();
					monitor.worked(2);
				} catch (CoreException e) {
					Debug.errorln(e);
				} catch (ParseError e) {
					Debug.errorln(e);
				} finally {
					monitor.subTask("Wrapping up.");
					// Runs even on failure so listeners learn the provider state changed.
					fireProviderChanged(2);
					if (_resourceWatcher != null){
						_resourceWatcher.setReloadingInProgress(false);
					}

					monitor.done();
				}
			}
			
		};

		try {
			// Runs in the UI thread (fork false) and cannot be cancelled.
			new ProgressMonitorDialog(_editor.getSite().getShell()).run(false, false, reconn);
		} catch (InterruptedException e) {
			Debug.diagnoseln(e);
		} catch (InvocationTargetException e) {
			Debug.errorln(e);
		}
		
	}

	/**
	 * Passes a provider state change of the given kind to the resource watcher.
	 * @param propertyId
	 */
	final void fireProviderChanged(int propertyId) {
		// Requires a started resource watcher, which is set only from connect until disconnect.
		_resourceWatcher.providerChangedState(propertyId);
	}

	/**
	 * Fire a property change related to the actual file (not the dirty state).
	 */
   protected void doFireProviderChanged() {
			if (!isConnected()) return;
			_resourceWatcher.fireProviderChanged();
	}

	/**
	 * Loads the design for <code>_file</code>, or reloads the existing one.
	 * @throws CoreException
	 */
	private void loadFile() throws CoreException, ParseError, AcmeException {

		// set the workspace context for acme models
		ASContext.current().setActiveProject(_file.getProject());
		
		// After setFile the design survives disconnectInternal, so this branch runs only on first
		// connect.
		if (this.getASDesign() == null) {
			
			//
			// try to find matching asresource in the model
			IASResource asRes = ASModel.current().getASResourceByFile(_file);
			
			//
			// asres found ?
			if ( (asRes != null) && (asRes instanceof ASDesign) ) {
				_asDesign = (ASDesign)asRes;
				
				// asres got a loader connection?
				if(((ASResource)getASDesign()).getProvider() != this){
					((ASResource)getASDesign()).setProvider(this);
					((ASResource)getASDesign()).reload();
				}
			
			//
			// asres not found ?
			} else {
				
				// create new asres
				_asDesign = new ASDesign(null, this);

				// connect to _file
				((ASResource)getASDesign()).loadFrom(_file);
				
				//
				// ASResource has been changed during initial reading:
				// mark the provider dirty and ask the user to save
				_isDirty = getASDesign().changedOnLoad();
				if(_isDirty){
					MessageDialog.openInformation(Display.getCurrent().getActiveShell(),"Must save and reload",
							"This file was changed on loading. Please save and reload the file to remove residual errors.");
				}
			}
		}else{
			
			//the file has changed, we need to reload
			((ASResource)getASDesign()).setFile(_file);

			// if we have been just loaded, we might have to reload
			if(((ASResource)getASDesign()).shouldReload()){
				// reload old file to new file
				((ASResource)getASDesign()).reload();
			}
		} 
	}
	
	/**
	 * 
	 * @param filters The filters to be applied to the design.
	 * @throws CoreException
	 */
	public void filterDesign(WalkerElementOperation[] filters) throws CoreException {
		// Filters work on a copy, so the real design is never changed by them. Each filter walks
		// all elements, in array order.
		_filteredDesign = (AcmeDesign) getASDesign().getDesign().copy();
		for (int i = 0; i < filters.length; i++) {
			GraphWalker.WalkOverAllElements(_filteredDesign,filters[i],1);
		}
		setUsingFilteredDesign(true);
		// Only one synchronizer is registered at a time; the previous one is removed first.
		if (_synchronizer != null) {
			ValriLorChangeManager.removeListener(_synchronizer);
		}
		_synchronizer = new FilteredDesignSynchronizer(getASDesign().getDesign(),_filteredDesign,filters);
		ValriLorChangeManager.registerListener(_synchronizer);
		forceUpdateText();
	}

	private FilteredDesignSynchronizer _synchronizer;
	private void setUsingFilteredDesign(boolean b) {
		_usingFilteredDesign = b;
	}
	private boolean usingFilteredDesign() {
		return _usingFilteredDesign;
	}
	
	public void restoreDesign() throws CoreException {
		// The flag is cleared first so forceUpdateText exports the unfiltered design.
		setUsingFilteredDesign(false);
		forceUpdateText();
		if (_synchronizer != null) {
			ValriLorChangeManager.removeListener(_synchronizer);
			_synchronizer = null;
		}
		_filteredDesign = null;
	}
}
