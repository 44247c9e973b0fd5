package com.dravera.ie.mpnoz.io.action;

/**
 * Plain string fields for one action, all settable through the interface. The error number is a
 * String here, unlike the int in ErrorInfo, so matching records to errors needs a conversion.
 */
public interface ActionRecordInfo {

    /**
     *
     * @return the class code
     */
    public String getClassCode();

    public void setClassCode(String classCode);

    /**
     *
     * @return the device name
     */
    public String getActionDeviceName();

    public void setActionDeviceName(String actionDeviceName);

    /**
     *
     * @return the assigned displayName
     */
    public String getActionDisplayName();

    public void setActionDisplayName(String actionDisplayName);

    /**
     *
     * @return the equipment ID
     */
    public String getActionEquipmentID();

    public void setActionEquipmentID(String actionEquipmentID);

    /**
     *
     * @return the location description
     */
    public String getActionLocationDescription();

    public void setActionLocationDescription(String actionLocationDescription);

    /**
     *
     * @return the responsibility text for the action.
     */
    public String getActionResponsibility();

    public void setActionResponsibility(String actionResponsibility);

    /**
     *
     * @return the action scope
     */
    public String getActionScope();

    public void setActionScope(String actionScope);

    /**
     *
     * @return the text for the action
     */
    public String getActionText();

    public void setActionText(String actionText);

    /**
     *
     * @return the error number for the action.
     */
    public String getErrorNumber();

    public void setErrorNumber(String errorNumber);

}
