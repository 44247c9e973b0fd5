package com.dravera.ie.iec.gui.common.pgcomponents;

import java.awt.KeyboardFocusManager;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComponent;

/**
 * Manages focus within the PG like AWT focus management.
 * PG components are not part of the Toolkit focus management layer, so
 * their focus is tracked here.
 * A central component of this class is MainFocusListener, which is a FocusListener
 * attached to a Swing component and which handles the 'real' gain and loss of focus.
 */
public class PGFocusManager {
	
	// SINGLETON ----------------------------------------------------------------------------------
	
	private static PGFocusManager _instance;
	
	// DATA MEMBERS -------------------------------------------------------------------------------
	
	private boolean DEBUG = false;
	
	private MainFocusListener _mainFocusListener = new MainFocusListener();
	
	private FocusChangeReplacementAdapter _replacementFocusListener = new FocusChangeReplacementAdapter();
	
	private AWTFocusManagerPropertyListener _awtFocusManagerPropListener = new AWTFocusManagerPropertyListener();
	
	private IPGComponent _focusOwner;
	private IPGComponent _oldComp;
	
	private boolean _isManagingFocus;
	
	private boolean _isInTempFocusSequence;
	
	// FOCUS CHANGE LISTENER MANAGEMENT -----------------------------------------------------------
	
	private ArrayList  _focusChangeListeners;
	
	// CONSTRUCTORS & FACTORY METHOD --------------------------------------------------------------
	
	/**
	 * Constructs <code>PGFocusManager</code> and registers it with the AWT keyboard focus manager.
	 */
	private PGFocusManager() {
		_focusOwner = null;
		_oldComp = null;
		_isManagingFocus = false;
		_focusChangeListeners = new ArrayList<>();
		_isInTempFocusSequence = false;
	
		// The manager stays registered with the AWT focus manager for the life of the application,
		// because the singleton is never disposed.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener(
			_awtFocusManagerPropListener);
	}
	
	/**
	 * Factory method to return singleton instance.
	 */
	public final static PGFocusManager instance() {
		// The singleton is created lazily without locking, so the first call must come from one
		// thread, normally the event dispatch thread.
		if (_instance == null)
			_instance = new PGFocusManager();
		return _instance;
	}
	
	// FOCUS CHANGE LISTENER MANAGEMENT METHODS ---------------------------------------------------
	
	/** 
	 * Adds an IPGFocusChangeListener that wishes to be notified of all changes of focus of PG components.
	 *
	 * @param listener the IPGFocusChangeListener to be added to the list for component notification
	 */
	public void addFocusChangeListener(IPGFocusChangeListener listener) {
		// Duplicates are ignored, so a listener is notified once per change however often it is
		// added.
		if (!_focusChangeListeners.contains(listener))
			_focusChangeListeners.add(listener);
	}
	
	/** 
	 * Removes an IPGFocusChangeListener that no longer wishes to be notified of all changes of focus of PG components.
	 *
	 * @param listener the IPGFocusChangeListener to be removed from the list for component notification
	 */
	public void removeFocusChangeListener(IPGFocusChangeListener listener) {
		_focusChangeListeners.remove(listener);
	}
	
	// PG FOCUS OWNER METHODS ---------------------------------------------------------------------
	
	/** 
	 * Returns the IPGComponent that currently owns focus.
	 * Will return <code>null</code> if the focus manager
	 * does not currently handle focus,
	 * or if the focus is currently owned only temporarily.
	 *
	 * @return IPGComponent
	 */
	public IPGComponent getFocusOwner() {
		if (_isManagingFocus && !_isInTempFocusSequence)
			return _focusOwner;
		else
			return null;
	}
	
	public IPGComponent getPermanentFocusOwner() {
		if (_isManagingFocus)
			return _focusOwner;
		else
			return null;
	}
	
	// PG FOCUS SET METHODS ------------------------------------------------------------------------
    
    /**
	 * The main method used by IPGComponents to request a new focus.
	 */
	synchronized void requestFocus(IPGComponent newComp) {
		// A request for the current owner is a no-op, but during a temporary focus sequence
		// getFocusOwner returns null, so the request is processed again.
		if (newComp == getFocusOwner())
			return;
		IPGComponent oldOwner = _focusOwner;
		
		// if manager is currently not controlling focus:
		if (!_isManagingFocus)
			setManagingFocus(true);

		JComponent newRealCompFocus = newComp.getRealComponent();
		JComponent oldRealCompFocus = (oldOwner == null ? null : oldOwner.getRealComponent());
		JComponent newRealCompOwner = newComp.getRealOwner();
		JComponent oldRealCompOwner = (oldOwner == null ? null : oldOwner.getRealOwner());
		
		// The main listener is detached first so that focus events raised by the requests below
		// are not taken as the end of the old focus.
		_mainFocusListener.removeCurrentListener();
		
		// if not requesting focus for a component in the same panel
			if (newRealCompOwner != oldRealCompOwner) {
				// if the new focus owner currently has focus
				if (newRealCompOwner.hasFocus()) {
					if (DEBUG)
						System.out.println("REQF: no AWT req.focus. newOwner:" + newRealCompOwner);
					// if the new component has no real component, add focus listener
					// on owner of new component
					if (newRealCompFocus == null) {
						_mainFocusListener.attach(newRealCompOwner, newComp, oldOwner);
						setNewFocusedComponent(oldOwner, newComp);
						// if new component has a real component, add it to its parent and focus it
					} else
						addRealComponentToParentAndFocus(newComp, oldOwner);
				// new focus owner does not currently have focus
				} else {
					if (DEBUG)
						System.out.println("REQF: attach FCRA_1 " + newRealCompOwner);
					// The replacement adapter waits for the panel's focusGained, then removes the
					// old real component and finishes the switch.
					_replacementFocusListener.attach(newRealCompOwner, newComp, oldOwner);
				}
			// requesting the focus for a component in the same panel
			// (so our 'real' owner panel does not change)
			} else {
                // if the new component has no real component:
				if (newRealCompFocus == null) {
					// old focus has a real component, which must be replaced first
					if (oldRealCompFocus != null) {
						if (DEBUG)
							System.out.println("REQF: attach FCRA_2 " + newRealCompOwner);
						// The old real component must be removed before the owner panel is focused
						// again, so the change is deferred to the replacement adapter.
						_replacementFocusListener.attach(newRealCompOwner, newComp, oldOwner);
					// old focus has no real component, so make sure the
					// panel is focused, add focus listener of new component
					} else {
                        if (!newRealCompOwner.hasFocus()) {
                            if (DEBUG)
                                System.out.println("REQF: requesting focus for " + newRealCompOwner);
                            newRealCompOwner.requestFocusInWindow();
                        }
						if (DEBUG)
							System.out.println("REQF: attach main focus listener to " + newRealCompOwner);
						// The change is committed at once rather than on focusGained, because the
						// panel may already hold focus and then sends no event.
						_mainFocusListener.attach(newRealCompOwner, newComp,  oldOwner);
                        setNewFocusedComponent(oldOwner, newComp);
					}
                // new focus component bound to an 'real' component:
				} else {
                    // if no real component was associated with the old focus
					if (oldRealCompFocus == null) {
						if (DEBUG)
							System.out.println("REQF: no old 'real' component, so just add the new 'real' component");
						addRealComponentToParentAndFocus(newComp, oldOwner);
					} else {
						if (DEBUG)
							System.out.println("REQF: attach FCRA_3 " + newRealCompOwner);
						_replacementFocusListener.attach(newRealCompOwner, newComp, oldOwner);
					}
				}
			}
	}
	
	/**
	 * Returns true if manager is currently controlling focus for any components in the
	 * PG. Returns false while the focus is owned temporarily by another component.
	 */
	public boolean isManagingFocus() {
		// Unlike getPermanentFocusOwner, this reports false while a temporary focus sequence is
		// running.
		return (_isManagingFocus && !_isInTempFocusSequence);
	}
	
	public synchronized void setManagingFocus(boolean newState) {
		_isManagingFocus = newState;
	}
    
	@Override
	public String toString() {
        return "PGFocusManager: managingFocus: " + _isManagingFocus + " owner: " + getFocusOwner();
    }
    
    // INTERNAL ----------------------------------------------------------------------
    
    /**
     * Set new focus, notifying all FocusChangeListeners of old and new IPGComponents
     * involved.
     */
    private synchronized void setNewFocusedComponent(IPGComponent oldComp, IPGComponent newComp) {
        _focusOwner = newComp;
        _oldComp = oldComp;
        notifyFocusListeners(oldComp, newComp, false);
    }
    
    /**
     * The old component's listeners run first, then the new one's, then the global listeners, and
     * all receive the same event object.
     */
    private synchronized void notifyFocusListeners(
        IPGComponent oldComp, IPGComponent newComp, boolean tempChange) {
        if (DEBUG)
            System.out.println("Notifying all focus listeners. New: " + newComp + 
                "\n Old: " + oldComp + "\n Temp:" + tempChange);

        FocusChangedEvent evt = new FocusChangedEvent(newComp, oldComp, tempChange);
        FocusChangeListener inner[] = null;
        if (oldComp != null)
            inner = oldComp.getFocusChangeListeners();
        // Either side may be null, for example when focus is cleared, and then that side is
        // skipped.
        for (int i = 0; inner != null && i < inner.length; i++)
            inner[i].FocusChanged(evt);
        inner = null;
        if (newComp != null)
            inner = newComp.getFocusChangeListeners();
        for (int i = 0; inner != null && i < inner.length; i++)
            inner[i].FocusChanged(evt);
        notifyFocusChangeListeners(evt);
    }
    
    private void notifyFocusChangeListeners(FocusChangedEvent evt)
	{
		// iterate focus change listener list
		Iterator iter = _focusChangeListeners.iterator();
		while (iter.hasNext())
		{
			// notify
			IPGFocusChangeListener fcl = (IPGFocusChangeListener) iter.next();
			fcl.pgFocusChanged(evt);
		}
		
	}
    
    public void clearFocus() {
        if (isManagingFocus() && _focusOwner != null && _mainFocusListener != null) {
            JComponent listenerComp = _focusOwner.getRealComponent();
            if (listenerComp == null)
                listenerComp = _focusOwner.getRealOwner();
            if (listenerComp != null) {
            	// A synthetic permanent FOCUS_LOST is sent through the main listener, so clearing
            	// follows the same path as a real loss: the real component is removed and
            	// listeners are notified with a null new owner.
            	FocusEvent evt = new FocusEvent(listenerComp, FocusEvent.FOCUS_LOST);
            	_mainFocusListener.focusLost(evt);
            }
        }
    }
	
	private void addRealComponentToParentAndFocus(IPGComponent _newComp, IPGComponent _currentFocusOwner) {
        if (DEBUG)
            System.out.println("AddRealComp/AddFocusList/RequestFocus: " + _newComp);
        // The real component is created and placed at the PG component's bounds before focus is
        // requested, because attach asks for focus at once.
        _newComp.initialiseRealComponent();
        _newComp.getParent().addRealComponent(_newComp.getRealComponent(),
            _newComp.getX(), _newComp.getY(), _newComp.getWidth(), _newComp.getHeight());
		_mainFocusListener.attach(_newComp.getRealFocusComponent(), _newComp, _currentFocusOwner);
    }
    
    public boolean isInTempFocusSequence() {
        return _isInTempFocusSequence;
    }
    
    // INNER CLASS --------------------------------------------------------------------------------
    
    /**
	 * Inner class that checks when any properties of the java.awt.KeyboardFocusManager change.
	 * Its main use is to see when Java AWT focus is regained after focus originally given to an
	 * unmanaged component.
	 */
	private final class AWTFocusManagerPropertyListener implements PropertyChangeListener {
		
		/**
		 * Invoked when the java.awt.KeyboardFocusManager's permanentFocusOwner property changes.
		 *
		 * @param evt The event generated
		 */
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Only permanent focus changes matter here; temporary ones are handled by
			// MainFocusListener.
			if (evt.getPropertyName().equalsIgnoreCase("permanentFocusOwner")) {
			    Object newFocus = evt.getNewValue();
                
            	// if PGFocusManager is currently in a temp focus sequence and permanent focus
                // changes, the focus may have moved to a component outside of PG:
                if (isInTempFocusSequence() && newFocus != null) {
					if (DEBUG)
                        System.out.println("AWT: permanent focus change: new: " + newFocus);
                    
                    // if permanent focus went to the temp focus' original owner, this is 
                    // normal behaviour
                    if (_focusOwner != null && 
                        (_focusOwner.getRealFocusComponent() == newFocus || _focusOwner.getRealOwner() == newFocus)) {
                        return;
                    }
                    
					// Focus went outside the PG, so the manager stops managing until a PG
					// component asks for focus again.
					_isInTempFocusSequence = false;
					setManagingFocus(false);
                } else if (_focusOwner != null && evt.getNewValue() != null && _focusOwner.getRealFocusComponent() == evt.getNewValue()) {
                    setManagingFocus(true);
                }
            }
		}
	}
    
	/**
	 * Main focus listener. When attached to a certain component at the same time
	 * as it is assigned 'real' focus by the component that currently owns focus,
	 * MainFocusListener will listen for gain and loss of focus, and also handle
	 * focus appropriately.
	 */
	private final class MainFocusListener extends FocusAdapter {
		
		private JComponent _comp;
		private IPGComponent _newFComp;
		private IPGComponent _oldFComp;
		
		/**
		 * Attaches new comp to focus controller and requests focus for it.
		 * @param comp the listener is to be attached to
		 */
		public final synchronized void attach(JComponent comp, IPGComponent newFComp, IPGComponent oldFComp) {
			// One instance serves every component, so the previous target must be detached to
			// avoid events from two components.
			if (_comp != null) {
				_comp.removeFocusListener(this);
			}
			
            // A new attach starts a fresh permanent sequence and ends any temporary one.
            _isInTempFocusSequence = false;
            
			_newFComp = newFComp;
			_oldFComp = oldFComp;
			_comp = comp;
			_comp.addFocusListener(this);
			
			_comp.requestFocusInWindow();
		}
		
		/**
		 * Removes this focus listener from its current component's Swing listener list.
		 * Must be called if the listener is about to be reattached but should not process
		 * any focuses.
		 */
		public synchronized void removeCurrentListener() {
			if (_comp != null) {
				_comp.removeFocusListener(this);
			}
		}
		
		/**
		 * Overrides focusGained callback for FocusListener.
		 * Sets the PGFocusManager focus owner, or only notifies the listeners
		 * if the focus change is temporary.
		 *
		 * @param evt FocusEvent
		 */
		@Override
		public void focusGained(FocusEvent evt) {
			if (DEBUG)
                System.out.println("MAIN: Focus Gained. Temp=" + evt.isTemporary() + " wasTemp=" + _isInTempFocusSequence);
            // After a temporary loss, regaining focus only reports a temporary change and keeps
            // the current owner.
            if (evt.isTemporary() || _isInTempFocusSequence) {
                notifyFocusListeners(null, _focusOwner, true);
            } else {
                setNewFocusedComponent(_oldFComp, _newFComp);
            }
			_isInTempFocusSequence = false;
		}
		
		/**
		 * Overrides focusLost callback for FocusListener.
		 * On a permanent loss, sets the PGFocusManager _focusOwner to null and removes
		 * itself from the listener list of its 'real' component.
		 *
		 * @param evt FocusEvent
		 */
		@Override
		public void focusLost(FocusEvent evt) {
			if (! evt.isTemporary()) {
                if (DEBUG) System.out.println("MAIN: Focus Lost, not temporary. Opposite: " + evt.getOppositeComponent());
                
                // The owner is read before setManagingFocus(false), because getFocusOwner returns
                // null once management is off.
                if (getFocusOwner() != null) {
					if (getFocusOwner().getParent() != null) {
						getFocusOwner().getParent().repaintRealOwner();
					}
	                if (getFocusOwner().getRealComponent() != null) {
	                   if (DEBUG) System.out.println("MAIN: removing real component");
	    				// The real editing component exists only while focused, so it is removed
	    				// from its owner on a permanent loss.
	    				getFocusOwner().getRealOwner().remove(getFocusOwner().getRealComponent());
	                }
                }
				((JComponent) evt.getSource()).removeFocusListener(this);
                IPGComponent oldFocus = getFocusOwner();
			    setManagingFocus(false);
                setNewFocusedComponent(oldFocus, null);
            	_oldComp = null;
            } else {
                if (DEBUG) System.out.println("MAIN: Focus Lost, temporary. Opposite: " + evt.getOppositeComponent());
                // A temporary loss, such as to a popup or another window, keeps the owner but
                // marks the sequence so getFocusOwner reports null.
                _isInTempFocusSequence = true;
                IPGComponent oldFocus = _focusOwner;
                notifyFocusListeners(oldFocus, null, true);
            }
		}
	}
	
	/**
	 * Inner class that listens for the event that a target requests focus
	 * while a different component has focus, and the target then gets focus.
	 */
	private final class FocusChangeReplacementAdapter extends FocusAdapter {
		 
		private JComponent _comp;
		private IPGComponent _newFComp;
		private IPGComponent _oldFComp;
		
		/**
		 * Attaches new comp to focus controller.
		 * Will also request focus for the new component.
		 * @param comp the listener is to be attached to
		 */
		public final synchronized void attach(JComponent comp, IPGComponent newFComp, IPGComponent oldFComp) {
			if (_comp != null) {
				_comp.removeFocusListener(this);
			}
			_newFComp = newFComp;
			_oldFComp = oldFComp;
			_comp = comp;
			_comp.addFocusListener(this);
			
			_comp.requestFocusInWindow();
		}
		
        /**
         * Attaching a FCRA listener means that we are waiting on a gainedfocus. In that event,
         * an old real comp is removed, and then either:
         *      1) A new real comp is added and focused, or
         *      2) The owner of the new component is monitored by the _mainFocusListener.
         */
		@Override
		public void focusGained(FocusEvent evt) {
			if (DEBUG) System.out.println("FCRA: Gained");
			// This listener fires once per attach; it detaches itself at once so later focus
			// events on the panel are ignored.
			_comp.removeFocusListener(this);
			_comp = null;
                        
			if (_newFComp == null) {
				return;
			}
			
			JComponent newRealCompFocus = _newFComp.getRealComponent();
			JComponent oldRealCompFocus = (_oldFComp == null ? null : _oldFComp.getRealComponent());
			JComponent newRealCompOwner = _newFComp.getRealOwner();
			JComponent oldRealCompOwner = (_oldFComp == null ? null : _oldFComp.getRealOwner());
			
			if (oldRealCompFocus != null) {
				if (DEBUG) System.out.println("FCRA: removing old real component");
				// The old real component is removed and its main listener detached, so its later
				// focusLost does not clear the new owner.
				oldRealCompOwner.remove(oldRealCompFocus);
				_oldFComp.getRealFocusComponent().removeFocusListener(_mainFocusListener);
			}
			if (newRealCompFocus != null) {
				if (DEBUG) System.out.println("FCRA: calling addRealComponentToParentAndFocus(_focusOwner)");
				addRealComponentToParentAndFocus(_newFComp, _oldFComp);
			} else {
				if (DEBUG) System.out.println("FCRA: no real comp, no further focus requesting");
				_mainFocusListener.attach(newRealCompOwner, _newFComp, _oldFComp);
                setNewFocusedComponent(_oldFComp, _newFComp);
			}
			
			// forces new component to be repainted, to reflect change in focus
			_newFComp.repaint();
			
		}
	}
}
