package ValriLor.core.resource;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IPath;

/**
 * Goes through the folders an ASPath stands for, in order.
 */
public class ASPathIterator implements Iterator {

	private final Iterator _paths;

	public ASPathIterator(List paths) {
		_paths = paths.iterator();
	}

	public boolean hasNext() {
		return _paths.hasNext();
	}

	public Object next() {
		return _paths.next();
	}

	/** The next folder. */
	public IPath nextPath() {
		return (IPath) _paths.next();
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}
}
