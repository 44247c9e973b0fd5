/*
 * Serializable bean of nine strings that describe the project's hardware, its software, five
 * checksums and two dates. All values are stored as text exactly as set. This class computes no
 * checksum, verifies none, and parses or formats no date, so the caller supplies each string
 * already formatted. A field that was never set reads back as null.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

/**
 * The device, tool version, checksums and dates of the exported project.
 */
@SuppressWarnings("serial")
public class TechnicalDetails implements java.io.Serializable
{
    private java.lang.String hardware;
    private java.lang.String software;
    /**
     * These four checksums are the safe one with and without level 3, the level 3 one alone, and a
     * total. No field here is derived from another; each keeps the value it was given.
     */
    private java.lang.String safeChecksum;
    private java.lang.String safeChecksumWithoutLevel3;
    private java.lang.String level3Checksum;
    private java.lang.String totalChecksum;
    /**
     * Kept apart from the safe and level 3 checksums and set on its own.
     */
    private java.lang.String diagnosticTextsChecksum;
    /**
     * date and saveDate are separate strings; nothing here orders or compares them.
     */
    private java.lang.String date;
    private java.lang.String saveDate;

    public java.lang.String getHardware()
    {
        return this.hardware;
    }

    public void setHardware(final java.lang.String hardware)
    {
        this.hardware = hardware;
    }

    public java.lang.String getSoftware()
    {
        return this.software;
    }

    public void setSoftware(final java.lang.String software)
    {
        this.software = software;
    }

    public java.lang.String getSafeChecksum()
    {
        return this.safeChecksum;
    }

    public void setSafeChecksum(final java.lang.String safeChecksum)
    {
        this.safeChecksum = safeChecksum;
    }

    public java.lang.String getSafeChecksumWithoutLevel3()
    {
        return this.safeChecksumWithoutLevel3;
    }

    public void setSafeChecksumWithoutLevel3(final java.lang.String safeChecksumWithoutLevel3)
    {
        this.safeChecksumWithoutLevel3 = safeChecksumWithoutLevel3;
    }

    public java.lang.String getLevel3Checksum()
    {
        return this.level3Checksum;
    }

    public void setLevel3Checksum(final java.lang.String level3Checksum)
    {
        this.level3Checksum = level3Checksum;
    }

    public java.lang.String getTotalChecksum()
    {
        return this.totalChecksum;
    }

    public void setTotalChecksum(final java.lang.String totalChecksum)
    {
        this.totalChecksum = totalChecksum;
    }

    public java.lang.String getDiagnosticTextsChecksum()
    {
        return this.diagnosticTextsChecksum;
    }

    public void setDiagnosticTextsChecksum(final java.lang.String diagnosticTextsChecksum)
    {
        this.diagnosticTextsChecksum = diagnosticTextsChecksum;
    }

    public java.lang.String getDate()
    {
        return this.date;
    }

    public void setDate(final java.lang.String date)
    {
        this.date = date;
    }

    public java.lang.String getSaveDate()
    {
        return this.saveDate;
    }

    public void setSaveDate(final java.lang.String saveDate)
    {
        this.saveDate = saveDate;
    }
}
