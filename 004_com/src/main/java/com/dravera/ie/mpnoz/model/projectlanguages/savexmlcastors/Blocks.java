package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

/**
 * Class Blocks.
 */
@SuppressWarnings("all")
public class Blocks implements Serializable {

    /** Field genericBlocks. */
    private GenericBlocks genericBlocks;

    /** Field analogBlocks. */
    private AnalogBlocks analogBlocks;

    /** Field speedMonitorBlocks. */
    private SpeedMonitorBlocks speedMonitorBlocks;

    /** Field diagnosticPoints. */
    private DiagnosticPoints diagnosticPoints;

    /**
	 * Returns the value of field 'analogBlocks'.
	 *
	 * @return AnalogBlocks
	 */
    public AnalogBlocks getAnalogBlocks() {
        // Null until setAnalogBlocks is called; nothing in this class creates a default value.
        return this.analogBlocks;
    }

    /**
	 * Returns the value of field 'diagnosticPoints'.
	 *
	 * @return DiagnosticPoints
	 */
    public DiagnosticPoints getDiagnosticPoints() {
        // May be null, as with the other three child fields; there is no has-flag to check.
        return this.diagnosticPoints;
    }

    /**
	 * Returns the value of field 'genericBlocks'.
	 *
	 * @return GenericBlocks
	 */
    public GenericBlocks getGenericBlocks() {
        return this.genericBlocks;
    }

    /**
	 * Returns the value of field 'speedMonitorBlocks'.
	 *
	 * @return SpeedMonitorBlocks
	 */
    public SpeedMonitorBlocks getSpeedMonitorBlocks() {
        return this.speedMonitorBlocks;
    }

    /**
	 * Method isValid.
	 *
	 * @return boolean
	 */
    public boolean isValid() {
        try {
            // All validation failures become false, and the cause is not kept.
            validate();
            return true;
        }catch (ValidationException e) {
            return false;
        }
    }

    /**
	 * Method marshal.
	 *
	 * @param out
	 */
    public void marshal(final Writer out) throws MarshalException, ValidationException {
        Marshaller.marshal(this, out);
    }

    /**
	 * Method marshal.
	 *
	 * @param handler
	 */
    public void marshal(final ContentHandler handler) throws MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    /**
	 * Sets the value of field 'analogBlocks'.
	 *
	 * @param analogBlocks the value of field 'analogBlocks'.
	 */
    public void setAnalogBlocks(final AnalogBlocks analogBlocks) {
        // Keeps the reference passed in, so later changes to that object are visible here. Passing
        // null clears the field.
        this.analogBlocks = analogBlocks;
    }

    /**
	 * Sets the value of field 'diagnosticPoints'.
	 *
	 * @param diagnosticPoints the value of field 'diagnosticPoints'.
	 */
    public void setDiagnosticPoints(final DiagnosticPoints diagnosticPoints) {
        this.diagnosticPoints = diagnosticPoints;
    }

    /**
	 * Sets the value of field 'genericBlocks'.
	 *
	 * @param genericBlocks the value of field 'genericBlocks'.
	 */
    public void setGenericBlocks(final GenericBlocks genericBlocks) {
        this.genericBlocks = genericBlocks;
    }

    /**
	 * Sets the value of field 'speedMonitorBlocks'.
	 *
	 * @param speedMonitorBlocks the value of field 'speedMonitorBlocks'.
	 */
    public void setSpeedMonitorBlocks(final SpeedMonitorBlocks speedMonitorBlocks) {
        this.speedMonitorBlocks = speedMonitorBlocks;
    }

    /**
	 * Method unmarshal.
	 *
	 * @param reader
	 * @return Blocks
	 */
    public static Blocks unmarshal(final Reader reader) throws MarshalException, ValidationException {
        // Static, so it builds a new Blocks from the XML rather than loading into this one.
        return (Blocks) Unmarshaller.unmarshal(Blocks.class, reader);
    }

    /**
	 * Method validate.
	 */
    public void validate() throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }

}
