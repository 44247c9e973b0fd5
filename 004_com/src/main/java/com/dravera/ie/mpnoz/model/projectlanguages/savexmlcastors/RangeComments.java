/*
 * Holds an ordered list of AnalogComment objects, capped at four by the add methods, and moves it
 * to and from XML through the Castor library. Callers build the list with the add, set and remove
 * methods, then call marshal to write XML to a Writer or to a SAX ContentHandler. The static
 * unmarshal builds a new instance from a Reader. validate runs Castor's Validator over the object,
 * and isValid reports the same check as a boolean. The single list field is the only state, and
 * each accessor reads or changes it directly.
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

public class RangeComments implements Serializable {
    /**
     * Starts empty and is never reassigned, so it is never null. Its order is the order that the
     * index methods, the iterators and the array copy report.
     */
    private List<AnalogComment> analogCommentList = new ArrayList<AnalogComment>();

    public void addAnalogComment(AnalogComment vAnalogComment)
            throws IndexOutOfBoundsException {
        // The count is checked before adding, so the list stops at four. With four entries, a
        // fifth call throws and leaves the list unchanged.
        if (analogCommentList.size() >= 4) {
            throw new IndexOutOfBoundsException("addAnalogComment has a maximum of 4");
        }

        analogCommentList.add(vAnalogComment);
    }

    public void addAnalogComment(int index, AnalogComment vAnalogComment)
            throws IndexOutOfBoundsException {
        // Only the count is checked here. An index outside 0..size, such as 3 on a two-entry list,
        // is rejected by ArrayList itself with its own message.
        if (analogCommentList.size() >= 4) {
            throw new IndexOutOfBoundsException("addAnalogComment has a maximum of 4");
        }

        analogCommentList.add(index, vAnalogComment);
    }

    /**
     * Both enumerate and iterate give live views backed by the list. Changing the list while
     * walking it makes the fail-fast ArrayList iterator throw ConcurrentModificationException.
     */
    public Enumeration<? extends AnalogComment> enumerateAnalogComment() {
        return Collections.enumeration(analogCommentList);
    }

    public AnalogComment getAnalogComment(int index)
            throws IndexOutOfBoundsException {
        if (index < 0 || index >= analogCommentList.size()) {
            // On an empty list every index fails, and the message shows the range as [0..-1].
            throw new IndexOutOfBoundsException("getAnalogComment: Index value '" + index + "' not in range [0.." + (analogCommentList.size() - 1) + "]");
        }

        return analogCommentList.get(index);
    }

    public AnalogComment[] getAnalogComment() {
        // A zero-length array makes toArray allocate a new array of exactly the list's size. The
        // caller can change that array without touching the list, but the entries themselves are
        // shared.
        AnalogComment[] array = new AnalogComment[0];
        return analogCommentList.toArray(array);
    }

    public int getAnalogCommentCount() {
        return this.analogCommentList.size();
    }

    public boolean isValid() {
        try {
            // Turns the ValidationException from validate into false, dropping its message.
            validate();
        } catch (ValidationException vex) {
            return false;
        }
        return true;
    }

    public Iterator<? extends AnalogComment> iterateAnalogComment() {
        return analogCommentList.iterator();
    }

    public void marshal(Writer out)
            throws MarshalException, ValidationException {
        // Writes this object as XML to the writer through Castor's static Marshaller. The
        // ContentHandler form below sends the same content as SAX events instead.
        Marshaller.marshal(this, out);
    }

    public void marshal(ContentHandler handler)
            throws IOException, MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void removeAllAnalogComment() {
        analogCommentList.clear();
    }

    public boolean removeAnalogComment(AnalogComment vAnalogComment) {
        // Removes only the first entry equal to the argument and returns false when none matches.
        return analogCommentList.remove(vAnalogComment);
    }

    public AnalogComment removeAnalogCommentAt(int index) {
        // There is no range check here. ArrayList.remove throws IndexOutOfBoundsException for a
        // bad index and shifts later entries down one place.
        AnalogComment obj = analogCommentList.remove(index);
        return obj;
    }

    public void setAnalogComment(int index, AnalogComment vAnalogComment)
            throws IndexOutOfBoundsException {
        // The index must be in 0..size-1, so set can only replace an entry and never append one.
        if (index < 0 || index >= analogCommentList.size()) {
            throw new IndexOutOfBoundsException("setAnalogComment: Index value '" + index + "' not in range [0.." + (analogCommentList.size() - 1) + "]");
        }

        analogCommentList.set(index, vAnalogComment);
    }

    public void setAnalogComment(AnalogComment[] vAnalogCommentArray) {
        // The list is cleared before the array is read, so a null array throws
        // NullPointerException after the list is already emptied. Otherwise the count afterwards
        // equals the array's length.
        analogCommentList.clear();
        for (int i = 0; i < vAnalogCommentArray.length; i++) {
            analogCommentList.add(vAnalogCommentArray[i]);
        }
    }

    public static RangeComments unmarshal(Reader reader)
            throws MarshalException, ValidationException {
        // Reads XML from the reader into a new instance through Castor and casts the result to
        // this class.
        return (RangeComments) Unmarshaller.unmarshal(RangeComments.class, reader);
    }

    public void validate()
            throws ValidationException {
        // A new Validator is made on each call. validate throws ValidationException when the
        // object fails Castor's checks and returns normally otherwise.
        Validator validator = new Validator();
        validator.validate(this);
    }
}
