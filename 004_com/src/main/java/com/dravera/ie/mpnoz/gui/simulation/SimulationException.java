package com.dravera.ie.mpnoz.gui.simulation;

/**
 * A project the simulator refuses to run (for example one with feedback loops); the message is
 * the text shown to the user.
 */
public class SimulationException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public SimulationException(String message)
    {
        super(message);
    }
}
