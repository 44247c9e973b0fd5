/*
 * Keeps an ordered list of UserMessageEntry objects, at most twenty through the add methods, and
 * converts it to and from XML using Castor. The list is managed with the add, set and remove
 * methods. marshal then writes the object to a Writer or a SAX ContentHandler, and the static
 * unmarshal builds a new instance from a Reader. validate runs Castor's Validator, and isValid
 * turns its outcome into a boolean. All methods share the single list field.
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

public class UserMessages implements Serializable {
    /**
     * Initialised empty and never reassigned, so it is never null. Order follows insertion.
     */
    private List<UserMessageEntry> userMessageEntryList = new ArrayList<UserMessageEntry>();

    public void addUserMessageEntry(UserMessageEntry vUserMessageEntry)
            throws IndexOutOfBoundsException {
        // The size is tested before adding, so twenty is the limit. The twenty-first call throws
        // and the list stays at twenty.
        if (userMessageEntryList.size() >= 20) {
            throw new IndexOutOfBoundsException("addUserMessageEntry has a maximum of 20");
        }

        userMessageEntryList.add(vUserMessageEntry);
    }

    public void addUserMessageEntry(int index, UserMessageEntry vUserMessageEntry)
            throws IndexOutOfBoundsException {
        // Only the count is checked here. An index past the size, such as 6 on a four-entry list,
        // is rejected by ArrayList with its own IndexOutOfBoundsException.
        if (userMessageEntryList.size() >= 20) {
            throw new IndexOutOfBoundsException("addUserMessageEntry has a maximum of 20");
        }

        userMessageEntryList.add(index, vUserMessageEntry);
    }

    /**
     * The enumeration and iterator read the live list. Any change to the list during iteration
     * makes them throw ConcurrentModificationException.
     */
    public Enumeration<? extends UserMessageEntry> enumerateUserMessageEntry() {
        return Collections.enumeration(userMessageEntryList);
    }

    public UserMessageEntry getUserMessageEntry(int index)
            throws IndexOutOfBoundsException {
        if (index < 0 || index >= userMessageEntryList.size()) {
            // For an empty list every index fails, and the message shows [0..-1].
            throw new IndexOutOfBoundsException("getUserMessageEntry: Index value '" + index + "' not in range [0.." + (userMessageEntryList.size() - 1) + "]");
        }

        return userMessageEntryList.get(index);
    }

    public UserMessageEntry[] getUserMessageEntry() {
        // toArray uses the zero-length array for its type and returns a new array of the list's
        // size. Changing it leaves the list alone, though the entries are shared.
        UserMessageEntry[] array = new UserMessageEntry[0];
        return userMessageEntryList.toArray(array);
    }

    public int getUserMessageEntryCount() {
        return this.userMessageEntryList.size();
    }

    public boolean isValid() {
        try {
            // A ValidationException becomes false, and its message is discarded.
            validate();
        } catch (ValidationException vex) {
            return false;
        }
        return true;
    }

    public Iterator<? extends UserMessageEntry> iterateUserMessageEntry() {
        return userMessageEntryList.iterator();
    }

    public void marshal(Writer out)
            throws MarshalException, ValidationException {
        // Writes this object as XML through Castor's static Marshaller. The overload below emits
        // the same content as SAX events.
        Marshaller.marshal(this, out);
    }

    public void marshal(ContentHandler handler)
            throws IOException, MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void removeAllUserMessageEntry() {
        userMessageEntryList.clear();
    }

    public boolean removeUserMessageEntry(UserMessageEntry vUserMessageEntry) {
        // Removes the first entry equal to the argument, or returns false if none is equal.
        return userMessageEntryList.remove(vUserMessageEntry);
    }

    public UserMessageEntry removeUserMessageEntryAt(int index) {
        // Without a local check, ArrayList throws for a bad index and moves the later entries
        // down.
        UserMessageEntry obj = userMessageEntryList.remove(index);
        return obj;
    }

    public void setUserMessageEntry(int index, UserMessageEntry vUserMessageEntry)
            throws IndexOutOfBoundsException {
        // Only 0..size-1 is accepted, so this overwrites an entry and cannot extend the list.
        if (index < 0 || index >= userMessageEntryList.size()) {
            throw new IndexOutOfBoundsException("setUserMessageEntry: Index value '" + index + "' not in range [0.." + (userMessageEntryList.size() - 1) + "]");
        }

        userMessageEntryList.set(index, vUserMessageEntry);
    }

    public void setUserMessageEntry(UserMessageEntry[] vUserMessageEntryArray) {
        // The clear happens first, so a null array ends with an empty list and a
        // NullPointerException. Otherwise the count becomes the array's length.
        userMessageEntryList.clear();
        for (int i = 0; i < vUserMessageEntryArray.length; i++) {
            userMessageEntryList.add(vUserMessageEntryArray[i]);
        }
    }

    public static UserMessages unmarshal(Reader reader)
            throws MarshalException, ValidationException {
        // Castor parses the XML from the reader into a new object, which is cast to this class.
        return (UserMessages) Unmarshaller.unmarshal(UserMessages.class, reader);
    }

    public void validate()
            throws ValidationException {
        // A fresh Validator is made for every call. Problems surface as ValidationException.
        Validator validator = new Validator();
        validator.validate(this);
    }
}
