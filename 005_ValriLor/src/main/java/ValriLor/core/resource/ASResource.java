package ValriLor.core.resource;

import ValriLor.core.ASModel;
import ValriLor.core.resource.provider.ASResourceProvider;
import ValriLor.util.Debug;

import peltaZa.armaniParser.ParseError;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.exceptions.AcmeException;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeFamily;
import peltaZa.elements.AcmeSystem;
import peltaZa.errorManagement.AcmeError;
import peltaZa.errorManagement.AcmeErrorManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Base of the ValriLor resources: the file it is read from (an IFile of the workspace or a File),
 * the Acme element it holds, its errors and its reload state. The model knows each resource by
 * its file while it holds one.
 */
public abstract class ASResource implements IASResource {

	/** What other plug-ins keep beside a design, read after it is loaded and written after it is saved. */
	public interface DataPersist {
		void load(AcmeDesign design, File file);

		void save(AcmeDesign design, File file);
	}

	protected static ResourceBundle _resource_nls = ResourceBundle.getBundle("ValriLor.ValriLorPluginResources");

	protected Object _resource = null;
	protected List _acmeErrorList = new ArrayList();
	protected List _parseErrorList = new ArrayList();
	protected Map _errorMap = new HashMap();
	protected DataPersist[] _dataPersist = new DataPersist[0];

	private final IASResource _parent;
	private ASResourceProvider _provider;
	private AcmeElement _element = null;
	private long _lastModified = 0;
	private boolean _selfChanged = false;
	private boolean _ancestorChanged = false;
	private boolean _listening = false;

	protected ASResource(IASResource parent, ASResourceProvider provider) {
		_parent = parent;
		_provider = provider;
	}

	public abstract IASResource getNewInstance(IASResource parent) throws CoreException;

	public abstract boolean isSameType(Object resource);

	protected abstract void loadStream(IProgressMonitor monitor, InputStream input) throws CoreException, ParseError, AcmeException;

	protected abstract boolean doSave(IProgressMonitor monitor) throws CoreException;

	protected abstract void doSelfChanged();

	public IASResource getParent() {
		return _parent;
	}

	public ASResourceProvider getProvider() {
		return _provider;
	}

	public void setProvider(ASResourceProvider provider) {
		_provider = provider;
	}

	public AcmeElement getElement() {
		return _element;
	}

	public void setElement(AcmeElement element) {
		_element = element;
	}

	/** The design the element belongs to. */
	public AcmeDesign getDesign() {
		if (_element == null)
			return null;
		return _element instanceof AcmeDesign ? (AcmeDesign) _element : _element.getParentDesign();
	}

	/** The records of the designs that the design imports. */
	public List getImportedRecords() {
		List records = new ArrayList();
		if (getDesign() != null) {
			AcmeEnumeration e = getDesign().getImportedDesigns().enumerate();
			while (e.moreItems())
				records.add(e.getNextItem());
		}
		return records;
	}

	/** The designs that the design imports. */
	public List getImports() {
		List imports = new ArrayList();
		if (getDesign() != null) {
			AcmeEnumeration e = getDesign().getImportedDesigns().enumerate();
			while (e.moreItems()) {
				AcmeDesign design = ((peltaZa.elements.AcmeOpenedDesignRecord) e.getNextItem()).getResolvedDesign();
				if (design != null)
					imports.add(design);
			}
		}
		return imports;
	}

	/** The families the design declares. */
	public List getFamilies() {
		List families = new ArrayList();
		if (getDesign() != null) {
			AcmeEnumeration e = getDesign().getFamilies();
			while (e.moreItems())
				families.add(e.getNextItem());
		}
		return families;
	}

	/**
	 * The family of the design: the first family a system of it is declared in, else the first
	 * family it declares, else the first one it imports.
	 */
	public AcmeFamily getFamily() {
		AcmeDesign design = getDesign();
		if (design == null)
			return null;
		AcmeEnumeration systems = design.getSystems();
		while (systems.moreItems()) {
			AcmeEnumeration types = ((AcmeSystem) systems.getNextItem()).getDeclaredTypes();
			while (types.moreItems()) {
				Object type = types.getNextItem();
				if (type instanceof AcmeFamily)
					return (AcmeFamily) type;
			}
		}
		List families = getFamilies();
		if (!families.isEmpty())
			return (AcmeFamily) families.get(0);
		List imports = getImports();
		for (int i = 0; i < imports.size(); i++) {
			AcmeEnumeration e = ((AcmeDesign) imports.get(i)).getFamilies();
			if (e.moreItems())
				return (AcmeFamily) e.getNextItem();
		}
		return null;
	}

	public Object getFile() {
		return _resource;
	}

	public void setFile(IFile file) {
		ASModel.current().removeFile2ASResource(_resource);
		_resource = file;
		ASModel.current().addFile2ASResource(_resource, this);
	}

	/** The extension of a File or IFile, or null. */
	public String getFileExt(Object resource) {
		String name = resource instanceof IFile ? ((IFile) resource).getName()
				: resource instanceof File ? ((File) resource).getName() : null;
		if (name == null || name.lastIndexOf('.') < 0)
			return null;
		return name.substring(name.lastIndexOf('.') + 1);
	}

	/** The canonical path of the file, or null when there is none. */
	public String getCanonicalPath() throws IOException {
		File file = toFile();
		return file == null ? null : file.getCanonicalPath();
	}

	private File toFile() {
		if (_resource instanceof File)
			return (File) _resource;
		if (_resource instanceof IFile && ((IFile) _resource).getLocation() != null)
			return ((IFile) _resource).getLocation().toFile();
		return null;
	}

	public long getLastModified() {
		return _lastModified;
	}

	private long fileStamp() {
		File file = toFile();
		return file == null ? 0 : file.lastModified();
	}

	/** Whether the file changed since it was read. */
	public boolean shouldReload() {
		return _resource != null && fileStamp() != _lastModified;
	}

	public boolean isAncestorChanged() {
		return _ancestorChanged;
	}

	public void setAncestorChanged(boolean changed) {
		_ancestorChanged = changed;
	}

	public void setSelfChanged(boolean changed) {
		_selfChanged = changed;
		if (changed)
			doSelfChanged();
	}

	public boolean isSelfChanged() {
		return _selfChanged;
	}

	protected void registerResourceListener() {
		_listening = true;
	}

	protected void unregisterResourceListener() {
		_listening = false;
	}

	public boolean hasParseError() {
		return !_parseErrorList.isEmpty();
	}

	/**
	 * Reads the resource from a workspace file. A file that does not exist yet only becomes the
	 * resource's file, which it is saved to.
	 */
	public void loadFrom(IFile file) throws CoreException, ParseError, AcmeException {
		setFile(file);
		if (!file.exists())
			return;
		_lastModified = fileStamp();
		loadStream(null, file.getContents(true));
	}

	/** Reads the resource from a file outside the workspace. */
	public void loadFrom(File file) throws CoreException, ParseError, AcmeException {
		ASModel.current().removeFile2ASResource(_resource);
		_resource = file;
		ASModel.current().addFile2ASResource(_resource, this);
		_lastModified = fileStamp();
		try {
			loadStream(null, new FileInputStream(file));
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR, "ValriLor", e.getMessage(), e));
		}
	}

	public void reload() throws CoreException, ParseError, AcmeException {
		if (_resource instanceof IFile)
			loadFrom((IFile) _resource);
		else if (_resource instanceof File)
			loadFrom((File) _resource);
	}

	/** Reads the resource again from text that is not saved yet. */
	public void reloadStream(IProgressMonitor monitor, InputStream input) throws CoreException, ParseError, AcmeException {
		loadStream(monitor, input);
	}

	public boolean save(IProgressMonitor monitor) throws CoreException {
		boolean saved = doSave(monitor);
		if (saved)
			_lastModified = fileStamp();
		return saved;
	}

	/** Saves the resource into another workspace file, which it then stands for. */
	public boolean saveTo(IFile file, IProgressMonitor monitor) throws CoreException {
		setFile(file);
		return save(monitor);
	}

	/**
	 * Shows the errors as problem markers of the workspace file: the parse errors and the other
	 * errors of the last load, then those that the error manager holds of the design's elements
	 * since (the last typecheck's).
	 */
	public void processErrors() {
		if (!(_resource instanceof IFile) || !((IFile) _resource).exists())
			return;
		IFile file = (IFile) _resource;
		try {
			file.deleteMarkers(IMarker.PROBLEM, false, IResource.DEPTH_ZERO);
			List all = new ArrayList(_parseErrorList);
			all.addAll(_acmeErrorList);
			AcmeEnumeration found = AcmeErrorManager.getErrors();
			while (found.moreItems()) {
				AcmeError error = (AcmeError) found.getNextItem();
				if (!all.contains(error) && error.getSource() instanceof AcmeElement
						&& ((AcmeElement) error.getSource()).getParentDesign() == getDesign())
					all.add(error);
			}
			for (int i = 0; i < all.size(); i++) {
				Object error = all.get(i);
				IMarker marker = file.createMarker(IMarker.PROBLEM);
				marker.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
				marker.setAttribute(IMarker.MESSAGE, error instanceof AcmeError ? ((AcmeError) error).getErrorMessage()
						: error instanceof Throwable ? ((Throwable) error).getMessage() : String.valueOf(error));
			}
		} catch (CoreException e) {
			Debug.errorln(e);
		}
	}

	public void dispose() {
		ASModel.current().removeFile2ASResource(_resource);
		unregisterResourceListener();
		_element = null;
	}
}
