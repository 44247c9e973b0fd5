package ValriLor.ui.editors.diagram.ruler.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.rulers.RulerProvider;

/**
 * A ruler of the diagram with its guides and unit. Listeners hear "children changed" with the
 * guide when one is added or removed, and "unit" when the unit changes.
 */
public class DiagramRuler {

	private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);

	private final List guides = new ArrayList();

	private final boolean horizontal;

	private int unit = RulerProvider.UNIT_PIXELS;

	public DiagramRuler(boolean horizontal) {
		this.horizontal = horizontal;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		listeners.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		listeners.removePropertyChangeListener(listener);
	}

	public boolean isHorizontal() {
		return horizontal;
	}

	public List getGuides() {
		return guides;
	}

	public void addGuide(DiagramGuide guide) {
		if (!guides.contains(guide)) {
			guides.add(guide);
			listeners.firePropertyChange("children changed", null, guide);
		}
	}

	public void removeGuide(DiagramGuide guide) {
		if (guides.remove(guide)) {
			listeners.firePropertyChange("children changed", null, guide);
		}
	}

	public int getUnit() {
		return unit;
	}

	public void setUnit(int unit) {
		int old = this.unit;
		this.unit = unit;
		listeners.firePropertyChange("unit", old, unit);
	}
}
