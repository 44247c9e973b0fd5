/*
 * Holds one action record as nine mutable String fields, exposed through the ActionRecordInfo
 * getters and setters. Values are stored exactly as passed, with no checks or defaults, so null or
 * empty strings pass through unchanged.
 */
package com.dravera.ie.mpnoz.io.action;

public class ActionRecord implements ActionRecordInfo {

    private String actionText;
    private String actionResponsibility;
    private String actionScope;
    private String actionDeviceName;
    private String actionEquipmentID;
    private String actionLocationDescription;
    private String actionDisplayName;
    /**
     * Class code and error number are kept as text here, unlike the int error number in
     * LocalizedError, so no parsing or range rule applies to them.
     */
    private String classCode;
    private String errorNumber;

    /**
     * The parameter order differs from the field order: the location description is the fifth
     * argument and the equipment ID the sixth. Callers must keep that order, because both are
     * Strings and a swap would compile and store the two values in the wrong fields.
     */
    public ActionRecord(String actionText, String actionResponsibility, String actionScope, String actionDeviceName, String actionLocationDescription, String actionEquipmentID, String actionDisplayName, String classCode, String errorNumber) {
        this.actionText = actionText;
        this.actionResponsibility = actionResponsibility;
        this.actionScope = actionScope;
        this.actionDeviceName = actionDeviceName;
        this.actionEquipmentID = actionEquipmentID;
        this.actionLocationDescription = actionLocationDescription;
        this.actionDisplayName = actionDisplayName;
        this.classCode = classCode;
        this.errorNumber = errorNumber;
    }

    @Override
    public String getActionDeviceName() {
        return actionDeviceName;
    }

    @Override
    public void setActionDeviceName(String actionDeviceName) {
        this.actionDeviceName = actionDeviceName;
    }

    @Override
    public String getActionDisplayName() {
        return actionDisplayName;
    }

    @Override
    public void setActionDisplayName(String actionDisplayName) {
        this.actionDisplayName = actionDisplayName;
    }

    /**
     * Returns whatever the sixth constructor argument or the last setEquipmentID call stored.
     */
    @Override
    public String getActionEquipmentID() {
        return actionEquipmentID;
    }

    @Override
    public void setActionEquipmentID(String actionEquipmentID) {
        this.actionEquipmentID = actionEquipmentID;
    }

    @Override
    public String getActionLocationDescription() {
        return actionLocationDescription;
    }

    @Override
    public void setActionLocationDescription(String actionLocationDescription) {
        this.actionLocationDescription = actionLocationDescription;
    }

    @Override
    public String getActionResponsibility() {
        return actionResponsibility;
    }

    @Override
    public void setActionResponsibility(String actionResponsibility) {
        this.actionResponsibility = actionResponsibility;
    }

    @Override
    public String getActionScope() {
        return actionScope;
    }

    @Override
    public void setActionScope(String actionScope) {
        this.actionScope = actionScope;
    }

    @Override
    public String getActionText() {
        return actionText;
    }

    @Override
    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    @Override
    public String getClassCode() {
        return classCode;
    }

    @Override
    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    @Override
    public String getErrorNumber() {
        return errorNumber;
    }

    /**
     * Replaces the stored text as is; nothing converts it to a number, so any string, including
     * null, is accepted.
     */
    @Override
    public void setErrorNumber(String errorNumber) {
        this.errorNumber = errorNumber;
    }
}
