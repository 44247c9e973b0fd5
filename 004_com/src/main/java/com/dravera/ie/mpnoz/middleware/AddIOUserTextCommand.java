package com.dravera.ie.mpnoz.middleware;

/**
 * Add IO user text to the project
 */
public class AddIOUserTextCommand implements Task<Boolean> {
    public String id;
    public String shortText;
    public String longText;

    /**
     * Constructor for object used to add IO user text to the project
     *
     * @param id            id of the IO
     * @param shortText     short user text IO
     * @param longText      long user text IO
     */
    public AddIOUserTextCommand(String id, String shortText, String longText) {
        this.id = id;
        this.shortText = shortText;
        this.longText = longText;
    }

    /**
     * Add IO user text to the project
     *
     * @return              result of adding the user text
     */
    @Override
    public Boolean execute() {
        // The current program is looked up when execute runs, not when the command is built, so
        // the text goes to whichever program is current then.
        return MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getTableManager().addIOUserText(id, shortText, longText);
    }
}
