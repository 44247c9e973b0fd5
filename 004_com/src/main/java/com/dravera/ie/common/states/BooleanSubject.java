package com.dravera.ie.common.states;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Implementation of the subject for the subject/observer pattern.
 */
public class BooleanSubject implements IBooleanSubject {
    /**
     * This field holds all observers which observe this subject.
     */
    private final Vector<IBooleanObserver> _observersVector;

    /**
     * This field holds the state.
     */
    private boolean _bState;

    /** This field holds/defines the type of state */
    private final String _stateType;

    /**
     * This constructor inits the observers vector and sets the type of state.
     * 
     * @param stateType
     */
    public BooleanSubject(final String stateType) {
        super();
        _observersVector = new Vector<IBooleanObserver>();
        _bState = false;
        _stateType = stateType;
    }

    /**
     * Attaches an observer to this subjects observers list.
     */
    @Override
    public void attach(final IBooleanObserver anObserver) {
        // The same observer can be attached twice and is then notified twice; detach removes only
        // one occurrence.
        _observersVector.addElement(anObserver);
    }

    @Override
    public void detach(final IBooleanObserver anObserver) {
        _observersVector.removeElement(anObserver);
    }

    /**
     * This method sets the state and informs all observers about it.
     */
    @Override
    public void setState(final boolean state) {
        // Observers are notified on every call, even when the value does not change.
        _bState = state;
        inform();
    }

    @Override
    public boolean getState() {
        return _bState;
    }

    /**
     * This toggles the <code>boolean</code> state.
     * 
     * @return the new state
     */
    @Override
    public boolean toggleState() {
        // Observers have already been notified when the new state is returned.
        setState(!_bState);
        return getState();
    }

    /**
     * This method gives the current state type that this IBooleanSubject represents
     */
    @Override
    public String getStateType() {
        return _stateType;
    }

    /**
     * This method informs all observers about a state change.
     */
    private void inform() {
        // Observers are notified in the order they were attached.
        final Enumeration<IBooleanObserver> e = _observersVector.elements();
        while (e.hasMoreElements()) {
            (e.nextElement()).update(this);
        }
    }
}
