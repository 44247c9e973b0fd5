/*
 * Keeps an ordered list of SaveTextEntry objects, limited to fifteen by the add methods, and
 * converts it to and from XML with Castor. The list is filled through the add, set and remove
 * methods. marshal then writes it to a Writer or to a SAX ContentHandler, and the static unmarshal
 * reads a new instance from a Reader. validate applies Castor's Validator, and isValid wraps that
 * check as a boolean. All methods share the one list field.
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

public class Responsibilities implements Serializable {
    /**
     * Initialised empty and never reassigned, so callers never see null. Entries keep the order in
     * which they were inserted.
     */
    private List<SaveTextEntry> saveTextEntryList = new ArrayList<SaveTextEntry>();

    public void addSaveTextEntry(SaveTextEntry vSaveTextEntry)
            throws IndexOutOfBoundsException {
        // Because the size is tested first, fifteen entries is the ceiling. A sixteenth add throws
        // and leaves the list as it was.
        if (saveTextEntryList.size() >= 15) {
            throw new IndexOutOfBoundsException("addSaveTextEntry has a maximum of 15");
        }

        saveTextEntryList.add(vSaveTextEntry);
    }

    public void addSaveTextEntry(int index, SaveTextEntry vSaveTextEntry)
            throws IndexOutOfBoundsException {
        // The index itself is not checked here. A value past the current size, for example 5 with
        // three entries, makes ArrayList throw its own IndexOutOfBoundsException.
        if (saveTextEntryList.size() >= 15) {
            throw new IndexOutOfBoundsException("addSaveTextEntry has a maximum of 15");
        }

        saveTextEntryList.add(index, vSaveTextEntry);
    }

    /**
     * Both the enumeration and the iterator are live over the list, so adding or removing while
     * walking it triggers ConcurrentModificationException.
     */
    public Enumeration<? extends SaveTextEntry> enumerateSaveTextEntry() {
        return Collections.enumeration(saveTextEntryList);
    }

    public SaveTextEntry getSaveTextEntry(int index)
            throws IndexOutOfBoundsException {
        if (index < 0 || index >= saveTextEntryList.size()) {
            // With no entries, any index fails, and the message reads [0..-1].
            throw new IndexOutOfBoundsException("getSaveTextEntry: Index value '" + index + "' not in range [0.." + (saveTextEntryList.size() - 1) + "]");
        }

        return saveTextEntryList.get(index);
    }

    public SaveTextEntry[] getSaveTextEntry() {
        // The empty array only fixes the element type. toArray returns a fresh array sized to the
        // list, holding the same entry objects.
        SaveTextEntry[] array = new SaveTextEntry[0];
        return saveTextEntryList.toArray(array);
    }

    public int getSaveTextEntryCount() {
        return this.saveTextEntryList.size();
    }

    public boolean isValid() {
        try {
            // Any ValidationException becomes false, and its message is lost.
            validate();
        } catch (ValidationException vex) {
            return false;
        }
        return true;
    }

    public Iterator<? extends SaveTextEntry> iterateSaveTextEntry() {
        return saveTextEntryList.iterator();
    }

    public void marshal(Writer out)
            throws MarshalException, ValidationException {
        // Castor's static Marshaller writes this object as XML text to the writer. The overload
        // below emits the same content as SAX events.
        Marshaller.marshal(this, out);
    }

    public void marshal(ContentHandler handler)
            throws IOException, MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void removeAllSaveTextEntry() {
        saveTextEntryList.clear();
    }

    public boolean removeSaveTextEntry(SaveTextEntry vSaveTextEntry) {
        // Matches with equals, removes at most one entry, and returns false if nothing matched.
        return saveTextEntryList.remove(vSaveTextEntry);
    }

    public SaveTextEntry removeSaveTextEntryAt(int index) {
        // ArrayList.remove performs the range check, throwing for a bad index, and moves later
        // entries down.
        SaveTextEntry obj = saveTextEntryList.remove(index);
        return obj;
    }

    public void setSaveTextEntry(int index, SaveTextEntry vSaveTextEntry)
            throws IndexOutOfBoundsException {
        // Only existing positions 0..size-1 are accepted, so this cannot grow the list.
        if (index < 0 || index >= saveTextEntryList.size()) {
            throw new IndexOutOfBoundsException("setSaveTextEntry: Index value '" + index + "' not in range [0.." + (saveTextEntryList.size() - 1) + "]");
        }

        saveTextEntryList.set(index, vSaveTextEntry);
    }

    public void setSaveTextEntry(SaveTextEntry[] vSaveTextEntryArray) {
        // Clearing happens before the array is read, so a null array leaves the list empty and
        // then throws NullPointerException. Otherwise the new count is the array's length.
        saveTextEntryList.clear();
        for (int i = 0; i < vSaveTextEntryArray.length; i++) {
            saveTextEntryList.add(vSaveTextEntryArray[i]);
        }
    }

    public static Responsibilities unmarshal(Reader reader)
            throws MarshalException, ValidationException {
        // Builds a new instance from the XML in the reader and casts Castor's result to this
        // class.
        return (Responsibilities) Unmarshaller.unmarshal(Responsibilities.class, reader);
    }

    public void validate()
            throws ValidationException {
        // Each call creates its own Validator. Failure shows up as a ValidationException.
        Validator validator = new Validator();
        validator.validate(this);
    }
}
