package com.dravera.ie.mpnoz.io.action;

import java.util.List;

/**
 * Read access to an error, plus addAction. There is no setter for the error text; getErrorText
 * resolves it per language tag.
 */
public interface ErrorInfo {

    /**
     *
     * @return the error number
     */
    public int getErrorNumber();

    /**
     *
     * @param languageTag
     * @return the error text
     */
    public String getErrorText(String languageTag);

    /**
     *
     * @return the extended error text, describing the error
     */
    public String getExtendedErrorText();

    /**
     *
     * @return the location text for the error
     */
    public String getLocationText();

    /**
     *
     * @return a byte representation for error priority.
     */
    public byte getPrioText();

    /**
     *
     * @return the scope of the error.
     */
    public byte getScopeText();

    /**
     *
     * @return the list of actions for the error.
     */
    public List<ActionInfo> getActions();

    /**
     * add a further action to the actions.
     *
     * @param action
     */
    public void addAction(ActionInfo action);

}
