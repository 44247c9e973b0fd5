package com.dravera.ie.mpnoz.command;

/**
 * interface to be implemented for a command.
 * This interface is a part of the command pattern.
 * The pattern requires that every operation that an
 * invoker can perform should be encapsulated as a command object
 */
public interface Command {

    /**
     * provides the implementation of the operation which
     * the command has to perform. Should also see to it that the command
     * is added to the undo stack maintained by the undo manager, if it is deemed to be undoable. 
     * The command object retains as instance variable 
     * all the information necessary to perform the operation.
     */
    public void execute();

    /**
     * contains the implementation of undo operation.
     */
    public void undo();
}
