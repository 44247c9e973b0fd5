package com.dravera.ie.mpnoz.model.command;

/**
 * A command interface for the basic command pattern.
 */
public interface Command {
	
    /**
     * Contains the execution logic for this command.
     */
	public void execute();

}
