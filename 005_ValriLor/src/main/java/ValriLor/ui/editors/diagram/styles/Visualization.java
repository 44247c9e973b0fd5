package ValriLor.ui.editors.diagram.styles;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the visualizations share: listeners, each registered under a key (one listener a key),
 * told "$VisChanged$" when the visualization changes and "$VisReset$" when it is replaced.
 */
public class Visualization {

	private final Map _listeners = new LinkedHashMap();

	public void addPropertyChangeListener(String key, PropertyChangeListener listener) {
		_listeners.put(key, listener);
	}

	public void removePropertyChangeListener(String key, PropertyChangeListener listener) {
		if (_listeners.get(key) == listener) {
			_listeners.remove(key);
		}
	}

	protected void firePropertyChange(String property, Object newValue) {
		PropertyChangeEvent event = new PropertyChangeEvent(this, property, null, newValue);
		for (Iterator it = new ArrayList(_listeners.values()).iterator(); it.hasNext();) {
			((PropertyChangeListener) it.next()).propertyChange(event);
		}
	}

	/** Tells the listeners that this visualization is replaced, so that they fetch the new one. */
	public void resetVisualization() {
		firePropertyChange("$VisReset$", this);
	}
}
