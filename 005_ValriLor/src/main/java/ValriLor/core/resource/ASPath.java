/*
 * Holds a path that may begin with a `$AS_PROJECT_PATH` or `$AS_GLOBAL_PATH` variable, whose value
 * is a list of root folders taken from the plugin's resource strings. `pathFor` turns a concrete
 * path into this variable form when it lies under one of the roots. `getPathIterator` expands the
 * variable into every root joined with the rest of the path, including all their subdirectories,
 * and caches the list. Each instance listens for context changes so that a project-level path
 * rebuilds its list after the active project changes.
 */
package ValriLor.core.resource;

import ValriLor.ValriLorPlugin;
import ValriLor.core.ASContext;
import ValriLor.core.ASContextEvent;
import ValriLor.core.ASStatus;
import ValriLor.core.IASContextListener;
import ValriLor.util.Debug;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;

/**
 * Currently supported path includes $AS_PROJECT_PATH & $AS_GLOBAL_PATH
 *
 */
public class ASPath implements Comparable, IASContextListener {

	public static String	PROJECT_PATH	= "AS_PROJECT_PATH";
	public static String	GLOBAL_PATH		= "AS_GLOBAL_PATH";

	/**
	 * These levels are set once, in the constructor, from the path's variable prefix.
	 */
	public static int		UNKNOWN_LEVEL	= 0;
	public static int		PROJECT_LEVEL	= 1;
	public static int		GLOBAL_LEVEL	= 2;

	private String			_path			= null;
	private int				_level			= UNKNOWN_LEVEL;
	private IProject		_curProj		= null;
	/**
	 * Set by `contextChanged` and cleared by `getPathIterator`, this forces the cached list to be
	 * rebuilt.
	 */
	private boolean			_refreshPath	= false;
	private List			_pathList		= null;

	public ASPath(String path) {
		_path = path;
		// The match starts at index 1, skipping a leading character such as `$`; for example,
		// `$AS_PROJECT_PATH/x` gives `PROJECT_LEVEL`.
		if (path.startsWith(PROJECT_PATH, 1))
			_level = PROJECT_LEVEL;
		else if (path.startsWith(GLOBAL_PATH, 1))
			_level = GLOBAL_LEVEL;
		// Every instance registers itself as a listener, and `finalize` removes it.
		ASContext.current().addContextListener(this);
	}

	protected void finalize() throws Throwable {
		ASContext.current().removeContextListener(this);
		super.finalize();
	}

	public String toString() {
		return (this.getPathStr());
	}

	public int compareTo(Object obj) {
		ASPath path2 = (ASPath) obj;
		return (this.getPathStr().compareTo(path2.getPathStr()));
	}

	//IASContextListener
	public void contextChanged(final ASContextEvent event) {
		// `_curProj` starts null, so for a project-level path the first project change that names
		// a different project marks a refresh.
		if (this.getPathLevel() == PROJECT_LEVEL && event.hasProjectChanged()
				&& !ASContext.current().getActiveProject().equals(_curProj)) {
			_curProj = ASContext.current().getActiveProject();
			_refreshPath = true;
		}
	}

	public static ASPath pathFor(IPath path) {
		return pathFor(path.toString());
	}

	/**
	 * Project roots are tried before global roots, and the first root that prefixes the path is
	 * replaced by its variable. Backslashes in both strings are first turned into the file
	 * separator. With no match, the result wraps the input as it stands after any backslash
	 * replacement.
	 */
	public static ASPath pathFor(String path) {
		ASPath asPath = null;
		String paths[] = { PROJECT_PATH, GLOBAL_PATH };
		String PSEP = ValriLorPlugin.getResourceString("ValriLor.path.separator");
		String FSEP = ValriLorPlugin.getResourceString("ValriLor.file.separator");
		for (int i = 0; i < paths.length && asPath == null; i++) {
			String pathVal = ValriLorPlugin.getResourceString(paths[i]);
			StringTokenizer listTokens = new StringTokenizer(pathVal, PSEP);
			while (listTokens.hasMoreTokens()) {
				String pathItem = listTokens.nextToken();
				path = path.replaceAll("\\\\", FSEP);
				pathItem = pathItem.replaceAll("\\\\", FSEP);
				if (path.startsWith(pathItem)) {
					IPath newPath = new Path("$" + paths[i]);
					newPath = newPath.append(path.substring(pathItem.length()));
					asPath = new ASPath(newPath.toString());
					break;
				}
			}
		}
		if (asPath == null)
			asPath = new ASPath(path);
		return (asPath);
	}

	public int getPathLevel() {
		return _level;
	}

	public String getPathStr() {
		return _path;
	}

	/**
	 * @return an iterator
	 */
	public ASPathIterator getPathIterator() throws CoreException {
		if (_pathList == null || _refreshPath) {
			_pathList = new ArrayList();
			//Substitute AS pathes with relative path
			StringTokenizer pathTokens = new StringTokenizer(_path, ValriLorPlugin.getResourceString("ValriLor.file.separator"));
			if (pathTokens.hasMoreTokens()) {
				String root = pathTokens.nextToken();
				IPath restPath = new Path("");
				while(pathTokens.hasMoreTokens()) {
					restPath = restPath.append(pathTokens.nextToken());
				}
				if (root.startsWith("$")) {
					String list = ValriLorPlugin.getResourceString(root.substring(1));
					// A resource string equal to its own key means the variable has no value.
					if (list.equals(root.substring(1)))
						throw new CoreException(new ASStatus(
					            IStatus.ERROR,
					            257,
					            "Cannot evaluate resource property " + root+"!",
					            null));
					StringTokenizer listTokens = new StringTokenizer(list, ValriLorPlugin.getResourceString("ValriLor.path.separator"));
					while (listTokens.hasMoreTokens()) {
						IPath ipath = new Path(listTokens.nextToken());
						ipath = ipath.append(restPath);
						Debug.diagnoseln("ASPath.getPathIterator: path added == " + ipath.toString());
						
						_pathList.addAll(traverseSubpaths(ipath));
					}
				}
				else { //is relative path
					// A path without a variable is kept as a single entry, and its subdirectories
					// are not traversed.
					_pathList.add(new Path(_path));
				}
			}
		}
		_refreshPath = false;
		return new ASPathIterator(_pathList);
	}		

	/**
	 * Depth-first, it lists the path itself even when it is missing, then every subdirectory
	 * except those named `CVS`.
	 */
	private List traverseSubpaths(IPath path) {
		List pathList = new ArrayList();
		pathList.add(path);
		File filepath = path.toFile();
		if (!filepath.exists() || !filepath.isDirectory())
			return pathList;
		File[] subfiles = filepath.listFiles();
		for (int i=0; i<subfiles.length; i++) {
			if (subfiles[i].exists() && subfiles[i].isDirectory() && !subfiles[i].getName().equals("CVS")) {
				IPath newpath = new Path(subfiles[i].getPath());
				pathList.addAll(traverseSubpaths(newpath));
			}
		}
		return pathList;
	}
}
