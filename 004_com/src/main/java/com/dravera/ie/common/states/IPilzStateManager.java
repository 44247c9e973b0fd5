package com.dravera.ie.common.states;

/**
 * Manages the boolean states of the application.
 */
public interface IPilzStateManager {
    /**
     * lookup performs a search for the state of the state named input.
     * 
     * @param stateName the name of the state the caller uses to reference the state
     * @return true or false, depending on the state of the state
     */
    boolean lookup(String stateName);

    /**
     * getState performs a search for the state object associated with the state name provided it.
     * 
     * @param stateName the name of the state the caller uses to reference the state
     * @return A subject that has the following methods: public void setState(boolean input); public boolean
     *         getState();
     */
    IBooleanSubject getState(String stateName);

    /**
     * This method registers a state using the key provided and the subject-observer provided.
     * 
     * @param currentKey passed in to register the state
     * @param currentSubject is the subject corresponding to the key that can report on its state
     */
    void registerState(String currentKey, IBooleanSubject currentSubject);

    /**
     * This method reports the memory bits representing Applications states to the user, for debugging reasons. It
     * reports the state name and then the value of the state.
     */
    Object[] getKeys();

    void showStates();

    /**
     * 
     * This method starts the state mechanism
     */
    void registerStates();

    /**
     * This method determines the license and sets the appropriate states
     */
    void licenseStateChanged();

    void reinitialise();

    void cleanUp();
}
