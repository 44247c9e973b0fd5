package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

/**
 * Class DevicePrograms.
 */
@SuppressWarnings("all")
public class DevicePrograms implements Serializable {

    /** Field deviceProgramList. */
    private List<DeviceProgram> deviceProgramList = new ArrayList<>();

    /**
	 * Method addDeviceProgram.
	 *
	 * @param vDeviceProgram
	 */
    public void addDeviceProgram(final DeviceProgram vDeviceProgram) {
        // Appends with no size limit; null is stored as given.
        this.deviceProgramList.add(vDeviceProgram);
    }

    /**
	 * Method addDeviceProgram.
	 *
	 * @param index
	 * @param vDeviceProgram
	 */
    public void addDeviceProgram(final int index, final DeviceProgram vDeviceProgram) {
        // Valid indexes run from 0 to the current count. Entries from the index on shift up by
        // one.
        this.deviceProgramList.add(index, vDeviceProgram);
    }

    /**
	 * Method enumerateDeviceProgram.
	 *
	 * @return Enumeration
	 */
    public Enumeration<? extends DeviceProgram> enumerateDeviceProgram() {
        // The enumeration is over the live list, not a copy.
        return Collections.enumeration(this.deviceProgramList);
    }

    /**
	 * Method getDeviceProgram.
	 *
	 * @param index
	 * @return DeviceProgram
	 */
    public DeviceProgram getDeviceProgram(final int index) {
        //-- check bounds for index
        if (index < 0 || index >= this.deviceProgramList.size()) {
            // For an empty list this message reads "[0..-1]"; for five programs it reads "[0..4]".
            throw new IndexOutOfBoundsException("getDeviceProgram: Index value '" + index + "' not in range [0.." + (this.deviceProgramList.size() - 1) + "]");
        }

        return deviceProgramList.get(index);
    }

    /**
	 * Method getDeviceProgram.Returns the contents of the collection in an Array.
	 *
	 * @return DeviceProgram
	 */
    public DeviceProgram[] getDeviceProgram() {
        DeviceProgram[] array = new DeviceProgram[0];
        // A fresh array sized to the list; the DeviceProgram objects in it are shared, not copied.
        return this.deviceProgramList.toArray(array);
    }

    /**
	 * Method getDeviceProgramCount.
	 *
	 * @return int
	 */
    public int getDeviceProgramCount() {
        return this.deviceProgramList.size();
    }

    /**
	 * Method isValid.
	 *
	 * @return boolean
	 */
    public boolean isValid() {
        try {
            // Turns any validation failure into false and discards the exception.
            validate();
            return true;
        }catch (ValidationException e) {
            return false;
        }
    }

    /**
	 * Method iterateDeviceProgram.
	 *
	 * @return Iterator
	 */
    public Iterator<? extends DeviceProgram> iterateDeviceProgram() {
        return this.deviceProgramList.iterator();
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

    public void removeAllDeviceProgram() {
        this.deviceProgramList.clear();
    }

    /**
	 * Method removeDeviceProgram.
	 *
	 * @param vDeviceProgram
	 * @return boolean
	 */
    public boolean removeDeviceProgram(final DeviceProgram vDeviceProgram) {
        // Removes only the first program equal to the argument; returns false if none is.
        return this.deviceProgramList.remove(vDeviceProgram);
    }

    /**
	 * Method removeDeviceProgramAt.
	 *
	 * @param index
	 * @return DeviceProgram
	 */
    public DeviceProgram removeDeviceProgramAt(final int index) {
        // Bounds are left to the list, so the error text differs from the getter.
        final DeviceProgram result = this.deviceProgramList.remove(index);
        return result;
    }

    /**
	 * Method setDeviceProgram.
	 *
	 * @param index
	 * @param vDeviceProgram
	 */
    public void setDeviceProgram(final int index, final DeviceProgram vDeviceProgram) {
        //-- check bounds for index
        if (index < 0 || index >= this.deviceProgramList.size()) {
            throw new IndexOutOfBoundsException("setDeviceProgram: Index value '" + index + "' not in range [0.." + (this.deviceProgramList.size() - 1) + "]");
        }

        // Replaces an existing slot only and never grows the list.
        this.deviceProgramList.set(index, vDeviceProgram);
    }

    /**
	 * Method setDeviceProgram.
	 *
	 * @param vDeviceProgramArray
	 */
    public void setDeviceProgram(final DeviceProgram[] vDeviceProgramArray) {
        //-- copy array
        this.deviceProgramList.clear();

        // Clearing happens before the copy, so a null array leaves the list empty and then throws.
        for (int i = 0; i < vDeviceProgramArray.length; i++) {
            this.deviceProgramList.add(vDeviceProgramArray[i]);
        }
    }

    /**
	 * Method unmarshal.
	 *
	 * @param reader
	 * @return DevicePrograms
	 */
    public static DevicePrograms unmarshal(final Reader reader) throws MarshalException, ValidationException {
        // Static: each call creates a new DevicePrograms from the reader.
        return (DevicePrograms) Unmarshaller.unmarshal(DevicePrograms.class, reader);
    }

    /**
	 * Method validate.
	 */
    public void validate() throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }

}
