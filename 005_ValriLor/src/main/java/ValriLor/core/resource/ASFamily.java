/*
 * Specializes ASDesign for family files: a resource counts as a family when its extension equals
 * the family extension, new instances are ASFamily, and its location is given as an ASPath through
 * ASPath.pathFor. It keeps its own null-instance singleton, apart from ASDesign's.
 */
package ValriLor.core.resource;

import org.eclipse.core.runtime.CoreException;

public class ASFamily extends ASDesign {

	public static String FILE_EXT = _resource_nls.getString("ASResource.familyExt");
	protected static IASResource _nullInstance = null;

	public ASFamily(IASResource parent) {
		super(parent, null);
	}

	public static IASResource nullInstance() {
		if (_nullInstance == null) {
			_nullInstance = new ASFamily(null);
		}
		return _nullInstance;
	}

	/** The path of the family's file, by the path list it is found on when it is on one. */
	public ASPath getASPath() {
		Object file = getFile();
		// Any file object that is neither a File nor an IFile yields "", which pathFor wraps as a
		// path of unknown level.
		String path = file instanceof java.io.File ? ((java.io.File) file).getPath()
				: file instanceof org.eclipse.core.resources.IFile ? ((org.eclipse.core.resources.IFile) file).getLocation().toOSString() : "";
		return ASPath.pathFor(path);
	}

	public IASResource getNewInstance(IASResource parent) throws CoreException {
		return new ASFamily(parent);
	}

	public boolean isSameType(Object resource) {
		boolean retVal = false;
		// A null extension, or any extension other than the family one, yields false.
		String ext = super.getFileExt(resource);
		if (ext != null && ext.equals(FILE_EXT))
			retVal = true;
		return retVal;
	}

}
