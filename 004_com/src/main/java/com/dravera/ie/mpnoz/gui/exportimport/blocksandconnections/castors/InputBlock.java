/*
 * Record of one input block. It adds to BaseBlockData's shared fields the block's list of inputs
 * and nine settings: the switch type, input test pulses, reset type, reset test pulse, link
 * module, cable length and diagnostic number as text, and simultaneity and startup test as flags.
 * Every setter stores its value as given, with no parsing, unit or range check. A string field
 * such as cable length therefore carries whatever text the producer wrote.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

/**
 * An input block of the blocks and connections export.
 */
@SuppressWarnings("serial")
public class InputBlock extends BaseBlockData implements java.io.Serializable
{
    /**
     * Null until setInputBlockInputs is called, so a block whose inputs were never set reads back
     * null rather than an empty container.
     */
    private InputBlockInputs inputBlockInputs;
    private java.lang.String switchType;
    /**
     * This flag and startupTest both default to false when never set.
     */
    private boolean simultaneity;
    private java.lang.String inputTestPulses;
    private java.lang.String resetType;
    private boolean startupTest;
    private java.lang.String resetTestPulse;
    private java.lang.String linkModule;
    /**
     * Kept as text rather than a number; no unit or format is enforced here.
     */
    private java.lang.String cableLength;
    private java.lang.String diagnosticNumber;

    public InputBlockInputs getInputBlockInputs()
    {
        return this.inputBlockInputs;
    }

    public void setInputBlockInputs(final InputBlockInputs inputBlockInputs)
    {
        this.inputBlockInputs = inputBlockInputs;
    }

    public java.lang.String getSwitchType()
    {
        return this.switchType;
    }

    public void setSwitchType(final java.lang.String switchType)
    {
        this.switchType = switchType;
    }

    public boolean getSimultaneity()
    {
        return this.simultaneity;
    }

    public void setSimultaneity(final boolean simultaneity)
    {
        this.simultaneity = simultaneity;
    }

    public java.lang.String getInputTestPulses()
    {
        return this.inputTestPulses;
    }

    public void setInputTestPulses(final java.lang.String inputTestPulses)
    {
        this.inputTestPulses = inputTestPulses;
    }

    public java.lang.String getResetType()
    {
        return this.resetType;
    }

    public void setResetType(final java.lang.String resetType)
    {
        this.resetType = resetType;
    }

    public boolean getStartupTest()
    {
        return this.startupTest;
    }

    public void setStartupTest(final boolean startupTest)
    {
        this.startupTest = startupTest;
    }

    public java.lang.String getResetTestPulse()
    {
        return this.resetTestPulse;
    }

    public void setResetTestPulse(final java.lang.String resetTestPulse)
    {
        this.resetTestPulse = resetTestPulse;
    }

    public java.lang.String getLinkModule()
    {
        return this.linkModule;
    }

    public void setLinkModule(final java.lang.String linkModule)
    {
        this.linkModule = linkModule;
    }

    public java.lang.String getCableLength()
    {
        return this.cableLength;
    }

    public void setCableLength(final java.lang.String cableLength)
    {
        this.cableLength = cableLength;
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
