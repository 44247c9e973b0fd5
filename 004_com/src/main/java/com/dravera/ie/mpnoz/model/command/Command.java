package com.dravera.ie.mpnoz.model.command;

import com.dravera.ie.mpnoz.exceptions.ValidationException2;

/**
 * A command interface for the basic command pattern.
 */
public interface Command {
	
    /**
     * Contains the execution logic for this command.
     */
	public void execute() throws ValidationException2;

}
