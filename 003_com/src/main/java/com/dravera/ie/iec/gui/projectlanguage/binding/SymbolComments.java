/*
 * Holds an ordered list of Alloc entries in a Vector and offers Castor-based XML reading and
 * writing plus validation of the whole object. Entries can be added, inserted, replaced, removed,
 * enumerated or copied out as an array, and every one of these calls goes straight to the backing
 * Vector. unmarshal builds a new SymbolComments from a reader, while marshal writes this instance
 * to a Writer or a SAX ContentHandler.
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

public class SymbolComments
implements Serializable {
    /**
     * Insertion-ordered list of Alloc entries; null elements are accepted by Vector.
     */
    private Vector _allocList = new Vector();

    static Class class$com$pilz$ie$iec$gui$projectlanguage$binding$SymbolComments;


    public void addAlloc(Alloc vAlloc) throws IndexOutOfBoundsException {
        this._allocList.addElement(vAlloc);
    }

    public void addAlloc(int index, Alloc vAlloc) throws IndexOutOfBoundsException {
        // Index equal to the size appends; below 0 or above the size, Vector throws
        // ArrayIndexOutOfBoundsException.
        this._allocList.insertElementAt(vAlloc, index);
    }

    public Enumeration enumerateAlloc() {
        // Enumerates the live Vector, so changes made during iteration are visible.
        return this._allocList.elements();
    }

    public Alloc getAlloc(int index) throws IndexOutOfBoundsException {
        if (index >= 0 && index <= this._allocList.size()) {
            return (Alloc)this._allocList.elementAt(index);
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * Returns a fresh array each call; resizing it leaves the list unchanged, but the Alloc
     * objects are shared.
     */
    public Alloc[] getAlloc() {
        int size = this._allocList.size();
        Alloc[] mArray = new Alloc[size];
        for (int index = 0; index < size; ++index) {
            mArray[index] = (Alloc)this._allocList.elementAt(index);
        }
        return mArray;
    }

    public int getAllocCount() {
        return this._allocList.size();
    }

    /**
     * False only on ValidationException; other runtime exceptions from validate still propagate.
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

    public void removeAllAlloc() {
        this._allocList.removeAllElements();
    }

    /**
     * Relies on Vector for bounds checking, which throws ArrayIndexOutOfBoundsException on a bad
     * index.
     */
    public Alloc removeAlloc(int index) {
        Object obj = this._allocList.elementAt(index);
        this._allocList.removeElementAt(index);
        return (Alloc)obj;
    }

    public void setAlloc(int index, Alloc vAlloc) throws IndexOutOfBoundsException {
        if (index < 0 || index > this._allocList.size()) {
            throw new IndexOutOfBoundsException();
        }
        this._allocList.setElementAt(vAlloc, index);
    }

    /**
     * Clears before copying, so a null array leaves the list empty and then throws
     * NullPointerException.
     */
    public void setAlloc(Alloc[] allocArray) {
        this._allocList.removeAllElements();
        for (int i = 0; i < allocArray.length; ++i) {
            this._allocList.addElement(allocArray[i]);
        }
    }

    /**
     * Result is declared as Object although it is a SymbolComments, so callers must cast it.
     */
    public static Object unmarshal(Reader reader) throws MarshalException, ValidationException {
        return (SymbolComments)Unmarshaller.unmarshal(class$com$pilz$ie$iec$gui$projectlanguage$binding$SymbolComments == null ? (class$com$pilz$ie$iec$gui$projectlanguage$binding$SymbolComments = SymbolComments.class$("com.dravera.ie.iec.gui.projectlanguage.binding.SymbolComments")) : class$com$pilz$ie$iec$gui$projectlanguage$binding$SymbolComments, reader);
    }

    public void validate() throws ValidationException {
        // A new Validator per call, so nothing is cached between validations.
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
