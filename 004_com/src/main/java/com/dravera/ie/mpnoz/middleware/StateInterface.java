package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.common.states.IPilzStateManager;

/**
 * This interface provides access to the state manager
 */
//==============================================================================
public interface StateInterface {

    /**
     * Re-evaluate the state using the passed state manager
     *
     * @param stateHandler the state manager
     */
//------------------------------------------------------------------------------
    public void refreshState(IPilzStateManager stateHandler);

    /**
     * Resets the state using the passed state manager
     *
     * @param stateHandler the state manager
     */
//------------------------------------------------------------------------------
    public void resetState(IPilzStateManager stateHandler);

}
//==============================================================================
