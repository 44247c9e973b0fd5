/*
 * Holds an ordered list of SpeedMonitorBlockEntry objects with no size limit and moves it to and
 * from XML through Castor. Callers add, replace and remove entries, then call marshal to produce
 * XML on a Writer or as SAX events on a ContentHandler. The static unmarshal creates a new
 * instance from a Reader. validate checks the object with Castor's Validator, and isValid reports
 * the result as a boolean. Every accessor works directly on the single list field.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

import java.io.IOException;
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

public class SpeedMonitorBlocks implements Serializable {
    /**
     * Starts empty and is never reassigned, so it is never null. The list keeps insertion order.
     */
    private List<SpeedMonitorBlockEntry> speedMonitorBlockEntryList = new ArrayList<SpeedMonitorBlockEntry>();

    /**
     * Unlike sibling list holders, no count is checked, so the list grows by one on each call.
     */
    public void addSpeedMonitorBlockEntry(SpeedMonitorBlockEntry vSpeedMonitorBlockEntry)
            throws IndexOutOfBoundsException {
        speedMonitorBlockEntryList.add(vSpeedMonitorBlockEntry);
    }

    public void addSpeedMonitorBlockEntry(int index, SpeedMonitorBlockEntry vSpeedMonitorBlockEntry)
            throws IndexOutOfBoundsException {
        // The index must lie in 0..size. For example, index 2 on a one-entry list makes ArrayList
        // throw IndexOutOfBoundsException.
        speedMonitorBlockEntryList.add(index, vSpeedMonitorBlockEntry);
    }

    /**
     * Both this and the iterator below are live over the list. Changing the list while walking it
     * causes ConcurrentModificationException.
     */
    public Enumeration<? extends SpeedMonitorBlockEntry> enumerateSpeedMonitorBlockEntry() {
        return Collections.enumeration(speedMonitorBlockEntryList);
    }

    public SpeedMonitorBlockEntry getSpeedMonitorBlockEntry(int index)
            throws IndexOutOfBoundsException {
        if (index < 0 || index >= speedMonitorBlockEntryList.size()) {
            // With an empty list no index passes, and the message shows the range [0..-1].
            throw new IndexOutOfBoundsException("getSpeedMonitorBlockEntry: Index value '" + index + "' not in range [0.." + (speedMonitorBlockEntryList.size() - 1) + "]");
        }

        return speedMonitorBlockEntryList.get(index);
    }

    public SpeedMonitorBlockEntry[] getSpeedMonitorBlockEntry() {
        // The zero-length array sets the element type. toArray returns a new array sized to the
        // list, sharing its entries.
        SpeedMonitorBlockEntry[] array = new SpeedMonitorBlockEntry[0];
        return speedMonitorBlockEntryList.toArray(array);
    }

    public int getSpeedMonitorBlockEntryCount() {
        return this.speedMonitorBlockEntryList.size();
    }

    public boolean isValid() {
        try {
            // isValid converts a ValidationException into false and drops its details.
            validate();
        } catch (ValidationException vex) {
            return false;
        }
        return true;
    }

    public Iterator<? extends SpeedMonitorBlockEntry> iterateSpeedMonitorBlockEntry() {
        return speedMonitorBlockEntryList.iterator();
    }

    public void marshal(Writer out)
            throws MarshalException, ValidationException {
        // Castor's static Marshaller writes this object to the writer as XML. The next overload
        // produces the same content as SAX events.
        Marshaller.marshal(this, out);
    }

    public void marshal(ContentHandler handler)
            throws IOException, MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void removeAllSpeedMonitorBlockEntry() {
        speedMonitorBlockEntryList.clear();
    }

    public boolean removeSpeedMonitorBlockEntry(SpeedMonitorBlockEntry vSpeedMonitorBlockEntry) {
        // Uses equals to find and remove only the first match, and returns false when nothing is
        // found.
        return speedMonitorBlockEntryList.remove(vSpeedMonitorBlockEntry);
    }

    public SpeedMonitorBlockEntry removeSpeedMonitorBlockEntryAt(int index) {
        // ArrayList does the range check here, throwing for a bad index and shifting later entries
        // down by one.
        SpeedMonitorBlockEntry obj = speedMonitorBlockEntryList.remove(index);
        return obj;
    }

    public void setSpeedMonitorBlockEntry(int index, SpeedMonitorBlockEntry vSpeedMonitorBlockEntry)
            throws IndexOutOfBoundsException {
        // Only indexes 0..size-1 are accepted, so this replaces an entry and never appends.
        if (index < 0 || index >= speedMonitorBlockEntryList.size()) {
            throw new IndexOutOfBoundsException("setSpeedMonitorBlockEntry: Index value '" + index + "' not in range [0.." + (speedMonitorBlockEntryList.size() - 1) + "]");
        }

        speedMonitorBlockEntryList.set(index, vSpeedMonitorBlockEntry);
    }

    public void setSpeedMonitorBlockEntry(SpeedMonitorBlockEntry[] vSpeedMonitorBlockEntryArray) {
        // Because the list is cleared before the array is read, a null array leaves it empty and
        // throws NullPointerException. Otherwise the count equals the array's length.
        speedMonitorBlockEntryList.clear();
        for (int i = 0; i < vSpeedMonitorBlockEntryArray.length; i++) {
            speedMonitorBlockEntryList.add(vSpeedMonitorBlockEntryArray[i]);
        }
    }

    public static SpeedMonitorBlocks unmarshal(Reader reader)
            throws MarshalException, ValidationException {
        // Reads XML from the reader into a new object with Castor and casts it to this class.
        return (SpeedMonitorBlocks) Unmarshaller.unmarshal(SpeedMonitorBlocks.class, reader);
    }

    public void validate()
            throws ValidationException {
        // A new Validator is built per call. Failure is signalled by ValidationException.
        Validator validator = new Validator();
        validator.validate(this);
    }
}
