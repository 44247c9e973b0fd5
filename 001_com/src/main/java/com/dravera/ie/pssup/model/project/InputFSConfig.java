package com.dravera.ie.pssup.model.project;

/**
 * Part of the project file of the configuration tool.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class InputFSConfig implements java.io.Serializable {

    private boolean _crossShortDetection;
    private boolean _has_crossShortDetection;
    private int _discrepancyBehaviour;
    private boolean _has_discrepancyBehaviour;
    private int _discrepancyTime;
    private boolean _has_discrepancyTime;
    private int _reintegrationAfterDiscrepError;
    private boolean _has_reintegrationAfterDiscrepError;
    /** An input is evaluated on its own (1oo1) until it is paired (1oo2), as a read resets it. */
    private String _sensorEvaluation = "1oo1";
    private int _sensorType;
    private boolean _has_sensorType;
    private boolean _shortDetection;
    private boolean _has_shortDetection;
    /** An input is fed with 24V, no test pulse, until one is chosen (T0 or T1). */
    private String _testPulse = "24V";

    public boolean getCrossShortDetection() {
        return this._crossShortDetection;
    }

    public void setCrossShortDetection(boolean crossShortDetection) {
        this._crossShortDetection = crossShortDetection;
        this._has_crossShortDetection = true;
    }

    public boolean hasCrossShortDetection() {
        return this._has_crossShortDetection;
    }

    public void deleteCrossShortDetection() {
        this._has_crossShortDetection = false;
    }

    public boolean isCrossShortDetection() {
        return this._crossShortDetection;
    }

    public int getDiscrepancyBehaviour() {
        return this._discrepancyBehaviour;
    }

    public void setDiscrepancyBehaviour(int discrepancyBehaviour) {
        this._discrepancyBehaviour = discrepancyBehaviour;
        this._has_discrepancyBehaviour = true;
    }

    public boolean hasDiscrepancyBehaviour() {
        return this._has_discrepancyBehaviour;
    }

    public void deleteDiscrepancyBehaviour() {
        this._has_discrepancyBehaviour = false;
    }

    public int getDiscrepancyTime() {
        return this._discrepancyTime;
    }

    public void setDiscrepancyTime(int discrepancyTime) {
        this._discrepancyTime = discrepancyTime;
        this._has_discrepancyTime = true;
    }

    public boolean hasDiscrepancyTime() {
        return this._has_discrepancyTime;
    }

    public void deleteDiscrepancyTime() {
        this._has_discrepancyTime = false;
    }

    public int getReintegrationAfterDiscrepError() {
        return this._reintegrationAfterDiscrepError;
    }

    public void setReintegrationAfterDiscrepError(int reintegrationAfterDiscrepError) {
        this._reintegrationAfterDiscrepError = reintegrationAfterDiscrepError;
        this._has_reintegrationAfterDiscrepError = true;
    }

    public boolean hasReintegrationAfterDiscrepError() {
        return this._has_reintegrationAfterDiscrepError;
    }

    public void deleteReintegrationAfterDiscrepError() {
        this._has_reintegrationAfterDiscrepError = false;
    }

    public String getSensorEvaluation() {
        return this._sensorEvaluation;
    }

    public void setSensorEvaluation(String sensorEvaluation) {
        this._sensorEvaluation = sensorEvaluation;
    }

    public int getSensorType() {
        return this._sensorType;
    }

    public void setSensorType(int sensorType) {
        this._sensorType = sensorType;
        this._has_sensorType = true;
    }

    public boolean hasSensorType() {
        return this._has_sensorType;
    }

    public void deleteSensorType() {
        this._has_sensorType = false;
    }

    public boolean getShortDetection() {
        return this._shortDetection;
    }

    public void setShortDetection(boolean shortDetection) {
        this._shortDetection = shortDetection;
        this._has_shortDetection = true;
    }

    public boolean hasShortDetection() {
        return this._has_shortDetection;
    }

    public void deleteShortDetection() {
        this._has_shortDetection = false;
    }

    public boolean isShortDetection() {
        return this._shortDetection;
    }

    public String getTestPulse() {
        return this._testPulse;
    }

    public void setTestPulse(String testPulse) {
        this._testPulse = testPulse;
    }

    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (InputFSConfig) org.exolab.castor.xml.Unmarshaller.unmarshal(InputFSConfig.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
