package com.dravera.ie.mpnoz.gui.exportimport.hardwareIds;

import java.util.ArrayList;
import java.util.Collections;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * The root element of the exchange format (usually File format).
 */
public class HardwareIds implements java.io.Serializable {
    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /**
     * holds a date value that is representing the date saved
     */
    private java.util.Date dateSaved;

    /**
     * the module representing the listed Products (or the datasource).
     */
    private java.util.List<HardwareModule> hardwareModuleList = new ArrayList<HardwareModule>();

    // ----------------/
    // - Constructors -/
    // ----------------/

    public HardwareIds() {
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * 
     * 
     * @param vHardwareModule
     */
    public void addHardwareModule(final HardwareModule vHardwareModule) throws java.lang.IndexOutOfBoundsException {
        // Appends at the end. The list keeps insertion order, which is the order the getters,
        // enumeration and iterator return.
        this.hardwareModuleList.add(vHardwareModule);
    }

    /**
     * 
     * 
     * @param index
     * @param vHardwareModule
     */
    public void addHardwareModule(final int index, final HardwareModule vHardwareModule)
            throws java.lang.IndexOutOfBoundsException {
        // The index may equal the size, which appends. Outside 0..size the list throws
        // IndexOutOfBoundsException.
        this.hardwareModuleList.add(index, vHardwareModule);
    }

    /**
     * Method enumerateHardwareModule.
     * 
     * @return an Enumeration over the hardware modules
     */
    public java.util.Enumeration<? extends HardwareModule> enumerateHardwareModule() {
        // Both the enumeration and iterateHardwareModule read the live list, so adding or removing
        // modules while iterating makes the ArrayList iterator throw
        // ConcurrentModificationException.
        return Collections.enumeration(this.hardwareModuleList);
    }

    /**
     * Returns the value of field 'dateSaved'. The field 'dateSaved' holds a
     * date value that is representing the date saved
     * 
     * @return Date
     */
    public java.util.Date getDateSaved() {
        // Null until set or unmarshalled.
        return this.dateSaved;
    }

    /**
     * Returns the value of field 'hardwareModule'. The field 'hardwareModule'
     * holds the module representing the listed Products (or the datasource).
     * 
     * @param index
     * @return HardwareModule
     */
    public HardwareModule getHardwareModule(final int index) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= this.hardwareModuleList.size())) {
            // Checked here so the message names the method and the valid range. On an empty list
            // the range reads [0..-1].
            throw new IndexOutOfBoundsException("getHardwareModule: Index value '" + index + "' not in range ["
                    + 0 + ".." + (this.hardwareModuleList.size() - 1) + "]");
        }

        return this.hardwareModuleList.get(index);
    }

    /**
     * Returns the value of field 'hardwareModule'. The field 'hardwareModule'
     * holds the module representing the listed Products (or the datasource).
     * 
     * @return HardwareModule array
     */
    public HardwareModule[] getHardwareModule() {
        // A zero-length array makes toArray allocate a new array of the list's size, so changes to
        // the result leave the list untouched.
        final HardwareModule[] array = new HardwareModule[0];
        return this.hardwareModuleList.toArray(array);
    }

    /**
     * Returns the number of hardware modules.
     * 
     * @return count of hardwareModule
     */
    public int getHardwareModuleCount() {
        return this.hardwareModuleList.size();
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        // Only ValidationException is turned into false; other runtime exceptions from validation
        // propagate.
        try {
            validate();
        } catch (final ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method iterateHardwareModule.
     * 
     * @return an Iterator over the hardware modules
     */
    public java.util.Iterator<? extends HardwareModule> iterateHardwareModule() {
        return this.hardwareModuleList.iterator();
    }

    /**
     * 
     * 
     * @param out
     */
    public void marshal(final java.io.Writer out) throws MarshalException, ValidationException {
        Marshaller.marshal(this, out);
    }

    /**
     * 
     * 
     * @param handler
     */
    public void marshal(final org.xml.sax.ContentHandler handler) throws MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void removeAllHardwareModule() {
        this.hardwareModuleList.clear();
    }

    /**
     * Method removeHardwareModule.
     * 
     * @param vHardwareModule
     * @return true if the object was removed from the collection.
     */
    public boolean removeHardwareModule(final HardwareModule vHardwareModule) {
        // HardwareModule does not override equals, so only the same instance is removed, and only
        // its first occurrence.
        final boolean removed = this.hardwareModuleList.remove(vHardwareModule);
        return removed;
    }

    /**
     * Method removeHardwareModuleAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public HardwareModule removeHardwareModuleAt(final int index) {
        // An index outside 0..size-1 throws IndexOutOfBoundsException from the list, without the
        // explicit message the getter builds.
        final Object obj = this.hardwareModuleList.remove(index);
        return (HardwareModule) obj;
    }

    /**
     * Sets the value of field 'dateSaved'. The field 'dateSaved' holds a date
     * value that is representing the date saved
     * 
     * @param dateSaved the value of field 'dateSaved'.
     */
    public void setDateSaved(final java.util.Date dateSaved) {
        this.dateSaved = dateSaved;
    }

    /**
     * 
     * 
     * @param index
     * @param vHardwareModule
     */
    public void setHardwareModule(final int index, final HardwareModule vHardwareModule) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= this.hardwareModuleList.size())) {
            throw new IndexOutOfBoundsException("setHardwareModule: Index value '" + index + "' not in range ["
                    + 0 + ".." + (this.hardwareModuleList.size() - 1) + "]");
        }

        this.hardwareModuleList.set(index, vHardwareModule);
    }

    /**
     * 
     * 
     * @param vHardwareModuleArray
     */
    public void setHardwareModule(final HardwareModule[] vHardwareModuleArray) {
        // -- copy array
        this.hardwareModuleList.clear();

        // The list is cleared before the array is read, so a null array leaves the list empty and
        // then throws NullPointerException. Elements are stored as given, nulls included.
        for (int i = 0; i < vHardwareModuleArray.length; i++) {
            this.hardwareModuleList.add(vHardwareModuleArray[i]);
        }
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @return the unmarshaled com.dravera.ie.mpnoz.gui.exportimport.hardwareIds.HardwareIds
     */
    public static HardwareIds unmarshal(final java.io.Reader reader) throws MarshalException, ValidationException {
        // The cast holds because Castor is asked to build a HardwareIds.class instance.
        return (HardwareIds) Unmarshaller.unmarshal(HardwareIds.class, reader);
    }

    public void validate() throws ValidationException {
        final Validator validator = new Validator();
        validator.validate(this);
    }

}
