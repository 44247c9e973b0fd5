/*
 * Stores an ordered list of SaveTextEntry objects, at most fifteen through the add methods, and
 * carries it to and from XML via Castor. Entries are managed with the add, set and remove methods.
 * marshal sends the object to a Writer or a SAX ContentHandler, while the static unmarshal reads a
 * fresh instance from a Reader. validate runs Castor's Validator, and isValid gives its outcome as
 * true or false. The one list field is all the state.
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

public class Scopes implements Serializable {
    /**
     * Created empty and never replaced, so it is never null. Insertion order is kept.
     */
    private List<SaveTextEntry> saveTextEntryList = new ArrayList<SaveTextEntry>();

    public void addSaveTextEntry(SaveTextEntry vSaveTextEntry)
            throws IndexOutOfBoundsException {
        // The size test comes before the add. At fifteen entries the next call throws and the list
        // is not changed.
        if (saveTextEntryList.size() >= 15) {
            throw new IndexOutOfBoundsException("addSaveTextEntry has a maximum of 15");
        }

        saveTextEntryList.add(vSaveTextEntry);
    }

    public void addSaveTextEntry(int index, SaveTextEntry vSaveTextEntry)
            throws IndexOutOfBoundsException {
        // Only the size limit is checked here. An index beyond the size, say 4 on a two-entry
        // list, is refused by ArrayList with its own exception.
        if (saveTextEntryList.size() >= 15) {
            throw new IndexOutOfBoundsException("addSaveTextEntry has a maximum of 15");
        }

        saveTextEntryList.add(index, vSaveTextEntry);
    }

    /**
     * The enumeration and the iterator both read the live list. Modifying the list during a walk
     * makes them throw ConcurrentModificationException.
     */
    public Enumeration<? extends SaveTextEntry> enumerateSaveTextEntry() {
        return Collections.enumeration(saveTextEntryList);
    }

    public SaveTextEntry getSaveTextEntry(int index)
            throws IndexOutOfBoundsException {
        if (index < 0 || index >= saveTextEntryList.size()) {
            // For an empty list every index is out of range, and the message shows [0..-1].
            throw new IndexOutOfBoundsException("getSaveTextEntry: Index value '" + index + "' not in range [0.." + (saveTextEntryList.size() - 1) + "]");
        }

        return saveTextEntryList.get(index);
    }

    public SaveTextEntry[] getSaveTextEntry() {
        // toArray allocates a new array of the list's exact size from this zero-length one. The
        // array is separate, but the entries are shared.
        SaveTextEntry[] array = new SaveTextEntry[0];
        return saveTextEntryList.toArray(array);
    }

    public int getSaveTextEntryCount() {
        return this.saveTextEntryList.size();
    }

    public boolean isValid() {
        try {
            // A validation failure is reported as false, without its message.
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
        // Sends this object as XML to the writer using Castor's static Marshaller. The
        // ContentHandler version below emits SAX events instead.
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
        // Drops the first entry equal to the argument, returning false if there is none.
        return saveTextEntryList.remove(vSaveTextEntry);
    }

    public SaveTextEntry removeSaveTextEntryAt(int index) {
        // No index check is made here. ArrayList throws for a bad index and shifts the remaining
        // entries left.
        SaveTextEntry obj = saveTextEntryList.remove(index);
        return obj;
    }

    public void setSaveTextEntry(int index, SaveTextEntry vSaveTextEntry)
            throws IndexOutOfBoundsException {
        // Valid positions are 0..size-1, so this replaces an entry and cannot add one.
        if (index < 0 || index >= saveTextEntryList.size()) {
            throw new IndexOutOfBoundsException("setSaveTextEntry: Index value '" + index + "' not in range [0.." + (saveTextEntryList.size() - 1) + "]");
        }

        saveTextEntryList.set(index, vSaveTextEntry);
    }

    public void setSaveTextEntry(SaveTextEntry[] vSaveTextEntryArray) {
        // The old contents are removed first, so a null array ends with an empty list and a
        // NullPointerException. Otherwise the count becomes the array's length.
        saveTextEntryList.clear();
        for (int i = 0; i < vSaveTextEntryArray.length; i++) {
            saveTextEntryList.add(vSaveTextEntryArray[i]);
        }
    }

    public static Scopes unmarshal(Reader reader)
            throws MarshalException, ValidationException {
        // Castor parses the reader's XML into a new object, which is cast to this class.
        return (Scopes) Unmarshaller.unmarshal(Scopes.class, reader);
    }

    public void validate()
            throws ValidationException {
        // Uses a new Validator per call. A ValidationException signals failure.
        Validator validator = new Validator();
        validator.validate(this);
    }
}
