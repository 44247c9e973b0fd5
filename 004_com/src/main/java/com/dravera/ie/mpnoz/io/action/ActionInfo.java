package com.dravera.ie.mpnoz.io.action;

/**
 * Action details for an error. Scope and responsibility are byte codes, and the action text is
 * resolved per language tag rather than stored as a single string.
 */
public interface ActionInfo {

    /**
     *
     * @return the action location string
     */
    public String getActionLocationText();

    public void setActionLocationText(String actionLocationText);

    /**
     *
     * @return a byte representation of the responsibility text
     */
    public byte getActionResponsibilityText();

    public void setActionResponsibilityText(byte actionResponsibilityText);

    /**
     *
     * @return a byte representation of the scope text
     */
    public byte getActionScopeText();

    public void setActionScopeText(byte actionScopeText);

    /**
     *
     * @param languageTag
     * @return returns the action text for a specific language for the action.
     */
    public String getActionText(String languageTag);

}
