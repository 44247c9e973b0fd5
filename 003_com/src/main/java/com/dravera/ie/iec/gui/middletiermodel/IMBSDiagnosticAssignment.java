package com.dravera.ie.iec.gui.middletiermodel;

/**
 * The <code>IMBSDiagnosticAssignment</code> class takes a SBNo, SSNR tuple
 * and represents the list "entry" in the
 * <code>IMBSDiagnosticAssignmentList</code> array.
 * 
 * This is a simple class with getters and setters.
 */
public class IMBSDiagnosticAssignment {

    /**
     * Plain value holder; both fields stay 0 until they are set.
     */
    private short _SSNR;
    
    private short _SBNo;

    /**
     * This is the mutator for the <code>_SSNR</code> property.
     * 
     * @param SSNR
     */
    public void setSSNR(short SSNR) {
        this._SSNR = SSNR;
    }

    /**
     * This is the accessor for the <code>_SSNR</code> property.
     * 
     * @return short
     */
    public short getSSNR() {
        return _SSNR;
    }

    /**
     * This is the mutator for the <code>_SBNo</code> property.
     * 
     * @param SBNo
     */
    public void setSBNo(short SBNo) {
        this._SBNo = SBNo;
    }

    /**
     * This is the accessor for the <code>_SBNo</code> property.
     * 
     * @return short
     */
    public short getSBNo() {
        return _SBNo;
    }

}
