/*
 * Extends BaseBlockData with three counter settings: an automatic-reset flag, the number of
 * events, and a diagnostic number held as text. getAutomaticReset and hasAutomaticReset read the
 * same flag, so either may be used. The event count is stored without a range check, so zero or a
 * negative value is kept as given.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

/**
 * An event counter of the blocks and connections export.
 */
@SuppressWarnings("serial")
public class EventCounterBlock extends BaseBlockData implements java.io.Serializable
{
    private boolean automaticReset;
    /**
     * Defaults to 0 when never set.
     */
    private int numberOfEvents;
    private java.lang.String diagnosticNumber;

    public boolean getAutomaticReset()
    {
        return this.automaticReset;
    }

    /** Whether the counter resets itself (it then has no reset input). */
    public boolean hasAutomaticReset()
    {
        return this.automaticReset;
    }

    public void setAutomaticReset(final boolean automaticReset)
    {
        this.automaticReset = automaticReset;
    }

    public int getNumberOfEvents()
    {
        return this.numberOfEvents;
    }

    public void setNumberOfEvents(final int numberOfEvents)
    {
        this.numberOfEvents = numberOfEvents;
    }

    public java.lang.String getDiagnosticNumber()
    {
        return this.diagnosticNumber;
    }

    public void setDiagnosticNumber(final java.lang.String diagnosticNumber)
    {
        this.diagnosticNumber = diagnosticNumber;
    }
}
