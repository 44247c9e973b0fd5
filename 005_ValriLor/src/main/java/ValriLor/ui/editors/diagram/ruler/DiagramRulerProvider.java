/*
 * Adapts a DiagramRuler model to GEF's RulerProvider, turning guide create, delete and move
 * gestures into commands on that ruler and relaying model changes to registered
 * RulerChangeListeners. Two property listeners form the bridge, one on the ruler and one shared by
 * the guides it holds. The constructor subscribes to the ruler and to every guide present at that
 * moment; guides added later are subscribed when the ruler reports "children changed", and removed
 * guides are unsubscribed then.
 */
package ValriLor.ui.editors.diagram.ruler;

import ValriLor.ui.editors.diagram.ruler.commands.CreateGuideCommand;
import ValriLor.ui.editors.diagram.ruler.commands.DeleteGuideCommand;
import ValriLor.ui.editors.diagram.ruler.commands.MoveGuideCommand;
import ValriLor.ui.editors.diagram.ruler.model.DiagramGuide;
import ValriLor.ui.editors.diagram.ruler.model.DiagramRuler;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.rulers.RulerChangeListener;
import org.eclipse.gef.rulers.RulerProvider;

public class DiagramRulerProvider extends RulerProvider {

	private DiagramRuler _ruler;
	/**
	 * RulerChangeListeners registered by the ruler widgets, kept free of duplicates by
	 * addRulerChangeListener.
	 */
	private List _listeners = new ArrayList();
	
	/**
	 * Any ruler property other than "children changed" is relayed as a unit change carrying the
	 * ruler's current unit.
	 */
	private PropertyChangeListener _rulerListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			// The event's new value is the guide that was added or removed; whether it is still in
			// the list tells which, so the guide listener is attached or detached to match.
			if (evt.getPropertyName().equals("children changed")) { //$NON-NLS-1$
				DiagramGuide guide = (DiagramGuide)evt.getNewValue();
				if (getGuides().contains(guide)) {
					guide.addPropertyChangeListener(_guideListener); 
				} else {
					guide.removePropertyChangeListener(_guideListener);
				}
				// notify the registered listeners
				for (int i = 0; i < _listeners.size(); i++) {
					((RulerChangeListener)_listeners.get(i))
						.notifyGuideReparented(guide);
				}
			} else {
				// notify the registered listeners
				for (int i = 0; i < _listeners.size(); i++) {
					((RulerChangeListener)_listeners.get(i))
						.notifyUnitsChanged(_ruler.getUnit());
				}
			}
		}
	};
	
	private PropertyChangeListener _guideListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			// "subparts changed" reports an element attached to or detached from the guide,
			// passing the new value and the guide as source; every other guide property is relayed
			// as a move.
			if (evt.getPropertyName().equals("subparts changed")) { //$NON-NLS-1$
				// notify the registered listeners
				for (int i = 0; i < _listeners.size(); i++) {
					((RulerChangeListener)_listeners.get(i))
						.notifyPartAttachmentChanged(evt.getNewValue(), evt.getSource());
				}
			} else {
				// notify the registered listeners
				for (int i = 0; i < _listeners.size(); i++) {
					((RulerChangeListener)_listeners.get(i))
						.notifyGuideMoved(evt.getSource());
				}
			}
		}
	};
	
	/**
	 * Constructor for DiagramRulerProvider.
	 */
	public DiagramRulerProvider(DiagramRuler ruler) {
		super();
		_ruler = ruler;
		// The ruler listener is registered before existing guides are walked, so guides added
		// afterwards are caught by its "children changed" handling.
		_ruler.addPropertyChangeListener(_rulerListener);
		List guides = getGuides();
		for (Iterator iter = guides.iterator(); iter.hasNext();) {
			DiagramGuide guide = (DiagramGuide)iter.next();
			guide.addPropertyChangeListener(_guideListener);
		}
	}

	/**
	 * @see org.eclipse.gef.ui.parts.RulerProvider#getCreateGuideCommand(int)
	 */
	public Command getCreateGuideCommand(int position) {
		// The returned commands only capture the ruler, guide and position; nothing changes until
		// they are executed.
		return new CreateGuideCommand(_ruler, position);
	}

	/**
	 * @see org.eclipse.gef.ui.parts.RulerProvider#getDeleteGuideCommand(Object)
	 */
	public Command getDeleteGuideCommand(Object guide) {
		return new DeleteGuideCommand((DiagramGuide)guide, _ruler);
	}

	/**
	 * @see org.eclipse.gef.ui.parts.RulerProvider#getMoveGuideCommand(Object, int)
	 */
	public Command getMoveGuideCommand(Object guide, int positionDelta) {
		return new MoveGuideCommand((DiagramGuide)guide, positionDelta);
	}

	/**
	 * @see org.eclipse.gef.ui.parts.RulerProvider#getGuides()
	 */
	public List getGuides() {
		return _ruler.getGuides();
	}
	
	
	/**
	 * Positions follow the ruler's guide order: guides at 40 and 200 give {40, 200}, and a ruler
	 * with no guides gives an empty array.
	 */
	public int[] getGuidePositions() {
		List guides = getGuides();
		int[] result = new int[guides.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = ((DiagramGuide)guides.get(i)).getPosition();
		}
		return result;
	}

	/**
	 * @see org.eclipse.gef.ui.parts.RulerProvider#getGuidePosition(Object)
	 */
	public int getGuidePosition(Object guide) {
		return ((DiagramGuide) guide).getPosition();
	}

	/**
	 * @see org.eclipse.gef.ui.parts.RulerProvider#getRuler()
	 */
	public Object getRuler() {
		return _ruler;
	}

	/**
	 * @see org.eclipse.gef.ui.parts.RulerProvider#getUnit()
	 */
	public int getUnit() {
		return _ruler.getUnit();
	}

	/**
	 * @see org.eclipse.gef.ui.parts.RulerProvider#setUnit(int)
	 */
	public void setUnit(int newUnit) {
		_ruler.setUnit(newUnit);
	}
	
	/**
	 * @see RulerProvider#addRulerChangeListener(RulerChangeListener)
	 */
	public void addRulerChangeListener(RulerChangeListener listener) {
		// Adding the same listener twice has no effect, so each listener gets one notification per
		// event.
		if (!_listeners.contains(listener)) {
			_listeners.add(listener);
		}
	}

	/**
	 * @see RulerProvider#removeRulerChangeListener(RulerChangeListener)
	 */
	public void removeRulerChangeListener(
		RulerChangeListener listener) 
	{
		_listeners.remove(listener);
	}

}
