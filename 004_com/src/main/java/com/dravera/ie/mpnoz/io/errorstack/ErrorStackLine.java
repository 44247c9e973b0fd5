/*
 * Defines the read-only view of one decoded error stack record, which callers use without knowing
 * its byte layout. It covers numeric and hex identifiers, processor flags, timer values, parameter
 * bytes, localized texts and remedy messages, plus preformatted lines for tables and printing.
 * DatedErrorStackLine and TimedErrorStackLine implement it over two different byte layouts.
 */
package com.dravera.ie.mpnoz.io.errorstack;

import com.dravera.ie.mpnoz.io.action.ActionRecordInfo;

import java.util.List;

public interface ErrorStackLine {
    public int getErrorMessageNumber();

    public int getTimerHour();

    public int getTimerMinute();

    public int getXCoOrd();

    public int getYCoOrd();

    public String getErrorClass();

    public String getErrorNumber();

    public String getErrorParameter();

    public String getExtendedMessage();

    public String getMainMessage();

    public String getProcessor();

    public String getPriority();

    public String getScope();

    public String getResponsibility();

    public String getDeviceName();

    public List<ActionRecordInfo> getRemedyMessages();

    public byte[] getValidParams();

    public boolean isUserError();

    public boolean isPNOZError();

    public byte[] getBytes();

    public boolean isMotorolaProcessorError();

    public boolean isFujitsuProcessorError();

    /**
     * DatedErrorStackLine answers true. TimedErrorStackLine answers false, and its
     * getFormattedDate returns "NO DATE".
     */
    public boolean supportsDate();

    public String getErrorLine();

    public String getInputs();

    public String getLineToPrint();

    public String getLocationDescription();

    public String getEquipmentIDMessage();

    public String getFormattedTime();

    public String getFormattedDate();

}
