package com.dravera.ie.pascal.project.ui.exception;

/**
 * 
 * this exception is thrown if an action is invalid due to structural
 * inconsistencies.
 * 
 *
 */
public class ModelRuleInvalidException extends Exception {

    /**
     * serialVersionUID for this class
     * 
     */
    private static final long serialVersionUID = -4292839412052688127L;

    private final String      message;

    /**
     * The message is kept in a field instead of being passed to super(), so getMessage must be
     * overridden to return it.
     */
    public ModelRuleInvalidException(String message) {
	super();
	this.message = message;
    }

    @Override
    public String getMessage() {
	return this.message;
    }
}
