/*
 * Holds an ordered list of SBDevice entries in a Vector and converts itself to and from XML with
 * Castor. SafetyBusDeviceDescriptor's handler reads the list through getSBDevice() and appends
 * each parsed element through addSBDevice(SBDevice), so after unmarshalling the list follows
 * document order. validate and isValid check the whole object with Castor's Validator.
 */
package com.dravera.ie.iec.gui.projectlanguage.binding;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

public class SafetyBusDevice
implements Serializable {
    /**
     * Insertion-ordered backing list. Vector accepts null elements and synchronizes each single
     * call, but not sequences of calls.
     */
    private Vector _SBDeviceList = new Vector();

    static Class class$com$pilz$ie$iec$gui$projectlanguage$binding$SafetyBusDevice;


    public void addSBDevice(SBDevice vSBDevice) throws IndexOutOfBoundsException {
        this._SBDeviceList.addElement(vSBDevice);
    }

    public void addSBDevice(int index, SBDevice vSBDevice) throws IndexOutOfBoundsException {
        // Vector rejects an index below 0 or above the size with ArrayIndexOutOfBoundsException, a
        // subclass of the declared exception; index equal to size appends.
        this._SBDeviceList.insertElementAt(vSBDevice, index);
    }

    public Enumeration enumerateSBDevice() {
        // The Enumeration reads the live Vector, so additions or removals made while enumerating
        // show up in it.
        return this._SBDeviceList.elements();
    }

    public SBDevice getSBDevice(int index) throws IndexOutOfBoundsException {
        if (index >= 0 && index <= this._SBDeviceList.size()) {
            return (SBDevice)this._SBDeviceList.elementAt(index);
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * Copies the references into a new array, so resizing the array does not change the list, but
     * the SBDevice objects themselves are shared.
     */
    public SBDevice[] getSBDevice() {
        int size = this._SBDeviceList.size();
        SBDevice[] mArray = new SBDevice[size];
        for (int index = 0; index < size; ++index) {
            mArray[index] = (SBDevice)this._SBDeviceList.elementAt(index);
        }
        return mArray;
    }

    public int getSBDeviceCount() {
        return this._SBDeviceList.size();
    }

    /**
     * Only a ValidationException yields false; any other runtime exception from validate
     * propagates.
     */
    public boolean isValid() {
        try {
            this.validate();
        }
        catch (ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(Writer out) throws MarshalException, ValidationException {
        Marshaller.marshal(this, out);
    }

    public void marshal(ContentHandler handler) throws IOException, MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void removeAllSBDevice() {
        this._SBDeviceList.removeAllElements();
    }

    /**
     * No index check of its own; Vector throws ArrayIndexOutOfBoundsException for a bad index.
     */
    public SBDevice removeSBDevice(int index) {
        Object obj = this._SBDeviceList.elementAt(index);
        this._SBDeviceList.removeElementAt(index);
        return (SBDevice)obj;
    }

    public void setSBDevice(int index, SBDevice vSBDevice) throws IndexOutOfBoundsException {
        if (index < 0 || index > this._SBDeviceList.size()) {
            throw new IndexOutOfBoundsException();
        }
        this._SBDeviceList.setElementAt(vSBDevice, index);
    }

    /**
     * The list is cleared first, so a null array leaves it empty before the NullPointerException
     * on length.
     */
    public void setSBDevice(SBDevice[] SBDeviceArray) {
        this._SBDeviceList.removeAllElements();
        for (int i = 0; i < SBDeviceArray.length; ++i) {
            this._SBDeviceList.addElement(SBDeviceArray[i]);
        }
    }

    /**
     * Parses a SafetyBusDevice from the reader; the declared return type is Object, so callers
     * must cast.
     */
    public static Object unmarshal(Reader reader) throws MarshalException, ValidationException {
        return (SafetyBusDevice)Unmarshaller.unmarshal(class$com$pilz$ie$iec$gui$projectlanguage$binding$SafetyBusDevice == null ? (class$com$pilz$ie$iec$gui$projectlanguage$binding$SafetyBusDevice = SafetyBusDevice.class$("com.dravera.ie.iec.gui.projectlanguage.binding.SafetyBusDevice")) : class$com$pilz$ie$iec$gui$projectlanguage$binding$SafetyBusDevice, reader);
    }

    public void validate() throws ValidationException {
        // A new Validator is built on every call, so no validation state is kept between calls.
        Validator validator = new Validator();
        validator.validate(this);
    }

    // Loads a class by name for the cached class field above.
    static Class class$(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // Converts a failed lookup into NoClassDefFoundError with only the message kept.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
