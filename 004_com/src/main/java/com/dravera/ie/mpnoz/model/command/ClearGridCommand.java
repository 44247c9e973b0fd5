package com.dravera.ie.mpnoz.model.command;

import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

/**
 * Asks the middleware layer to clear the project's grid.
 */
public class ClearGridCommand implements Command {
	
    /**
     * Forwards the clear request to the project of the middleware layer.
     * @see com.dravera.ie.mpnoz.model.command.Command#execute()
     */
	@Override
	public void execute() {
		// The middleware is fetched when execute() runs, not when the command is built.
		MiddlewareHolder.getMiddleware().getProject().clearGrid();
	}

}
