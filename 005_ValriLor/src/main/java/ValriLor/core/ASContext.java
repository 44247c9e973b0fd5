/*
 * Keeps one shared instance whose setters record the active project, design and editor. A setter
 * notifies listeners only when the new value is a different object, compared by identity. Only a
 * project change sends an event flagged as such; design and editor changes send an unflagged one.
 */
package ValriLor.core;

import ValriLor.ui.editors.MultiPageAcmeEditor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;

import peltaZa.elements.AcmeDesign;

/**
 * What the user works on: the active project, the design and the design editor last activated.
 * Listeners hear of each change.
 */
public class ASContext {

	private static final ASContext _current = new ASContext();

	private final List _listeners = new ArrayList();

	private IProject _activeProject;

	private AcmeDesign _activeDesign;

	private MultiPageAcmeEditor _activeEditor;

	public static ASContext current() {
		return _current;
	}

	public IProject getActiveProject() {
		return _activeProject;
	}

	public void setActiveProject(IProject project) {
		// Setting the same object again fires nothing; changing to or from null counts as a
		// change.
		boolean changed = project != _activeProject;
		_activeProject = project;
		if (changed) {
			fire(new ASContextEvent(true));
		}
	}

	public AcmeDesign getActiveDesign() {
		return _activeDesign;
	}

	public void setActiveDesign(AcmeDesign design) {
		boolean changed = design != _activeDesign;
		_activeDesign = design;
		if (changed) {
			fire(new ASContextEvent(false));
		}
	}

	public MultiPageAcmeEditor getActiveEditor() {
		return _activeEditor;
	}

	public void setActiveEditor(MultiPageAcmeEditor editor) {
		boolean changed = editor != _activeEditor;
		_activeEditor = editor;
		if (changed) {
			fire(new ASContextEvent(false));
		}
	}

	public synchronized void addContextListener(IASContextListener listener) {
		// A listener added twice is kept once, so it is notified only once per change.
		if (!_listeners.contains(listener)) {
			_listeners.add(listener);
		}
	}

	public synchronized void removeContextListener(IASContextListener listener) {
		_listeners.remove(listener);
	}

	private void fire(ASContextEvent event) {
		List listeners;
		synchronized (this) {
			// Copying under the lock lets listeners add or remove themselves while they are
			// notified, and it runs their callbacks outside the lock.
			listeners = new ArrayList(_listeners);
		}
		for (Iterator it = listeners.iterator(); it.hasNext();) {
			((IASContextListener) it.next()).contextChanged(event);
		}
	}
}
