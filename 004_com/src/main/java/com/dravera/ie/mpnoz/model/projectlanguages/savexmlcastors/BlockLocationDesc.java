/*
 * Keeps an ordered, growable list of BlockLocDescSaveTextEntry objects and maps it to and from XML
 * with Castor. Callers fill or edit the list through the add, set and remove methods, read it back
 * by index, as an array, an Enumeration or an Iterator, and then call marshal; the static
 * unmarshal builds a fresh instance from a Reader. validate runs Castor's Validator over the
 * object, and isValid turns its ValidationException into false. No upper limit on the number of
 * entries is enforced here.
 */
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
 * Class BlockLocationDesc.
 */
@SuppressWarnings("all")
public class BlockLocationDesc implements Serializable {

    /** Field blockLocDescSaveTextEntryList. */
    private List<BlockLocDescSaveTextEntry> blockLocDescSaveTextEntryList = new ArrayList<>();

    /**
	 * Method addBlockLocDescSaveTextEntry.
	 *
	 * @param vBlockLocDescSaveTextEntry
	 */
    public void addBlockLocDescSaveTextEntry(final BlockLocDescSaveTextEntry vBlockLocDescSaveTextEntry) {
        // Appends at the end; ArrayList accepts null, so a null entry is stored as is.
        this.blockLocDescSaveTextEntryList.add(vBlockLocDescSaveTextEntry);
    }

    /**
	 * Method addBlockLocDescSaveTextEntry.
	 *
	 * @param index
	 * @param vBlockLocDescSaveTextEntry
	 */
    public void addBlockLocDescSaveTextEntry(final int index, final BlockLocDescSaveTextEntry vBlockLocDescSaveTextEntry) {
        // Inserts before the entry now at index and shifts later ones right; index may equal the
        // size to append, and any value outside 0..size makes ArrayList throw
        // IndexOutOfBoundsException.
        this.blockLocDescSaveTextEntryList.add(index, vBlockLocDescSaveTextEntry);
    }

    /**
	 * Method enumerateBlockLocDescSaveTextEntry.
	 *
	 * @return Enumeration
	 */
    public Enumeration<? extends BlockLocDescSaveTextEntry> enumerateBlockLocDescSaveTextEntry() {
        // Wraps an iterator of the live list, so adding or removing entries while enumerating can
        // end in ConcurrentModificationException.
        return Collections.enumeration(this.blockLocDescSaveTextEntryList);
    }

    /**
	 * Method getBlockLocDescSaveTextEntry.
	 *
	 * @param index
	 * @return BlockLocDescSaveTextEntry
	 */
    public BlockLocDescSaveTextEntry getBlockLocDescSaveTextEntry(final int index) {
        //-- check bounds for index
        if (index < 0 || index >= this.blockLocDescSaveTextEntryList.size()) {
            // With three entries and index 5 the message ends "'5' not in range [0..2]"; on an
            // empty list the upper bound reads -1.
            throw new IndexOutOfBoundsException("getBlockLocDescSaveTextEntry: Index value '" + index + "' not in range [0.." + (this.blockLocDescSaveTextEntryList.size() - 1) + "]");
        }

        return blockLocDescSaveTextEntryList.get(index);
    }

    /**
	 * Method getBlockLocDescSaveTextEntry.Returns the contents of the collection
	 * in an Array.
	 *
	 * @return BlockLocDescSaveTextEntry
	 */
    public BlockLocDescSaveTextEntry[] getBlockLocDescSaveTextEntry() {
        BlockLocDescSaveTextEntry[] array = new BlockLocDescSaveTextEntry[0];
        // The zero-length array makes toArray allocate one of the right size, so the result is a
        // new array and writing into it leaves the list unchanged, though the entries themselves
        // are shared.
        return this.blockLocDescSaveTextEntryList.toArray(array);
    }

    /**
	 * Method getBlockLocDescSaveTextEntryCount.
	 *
	 * @return int
	 */
    public int getBlockLocDescSaveTextEntryCount() {
        return this.blockLocDescSaveTextEntryList.size();
    }

    /**
	 * Method isValid.
	 *
	 * @return boolean
	 */
    public boolean isValid() {
        try {
            validate();
            return true;
        }catch (ValidationException e) {
            // Only ValidationException is caught; other runtime exceptions from validate still
            // propagate.
            return false;
        }
    }

    /**
	 * Method iterateBlockLocDescSaveTextEntry.
	 *
	 * @return Iterator
	 */
    public Iterator<? extends BlockLocDescSaveTextEntry> iterateBlockLocDescSaveTextEntry() {
        // The iterator's remove deletes from this object's list.
        return this.blockLocDescSaveTextEntryList.iterator();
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
     * Leaves an empty list rather than null, so the count, array and iterator getters keep working
     * afterwards.
     */
    public void removeAllBlockLocDescSaveTextEntry() {
        this.blockLocDescSaveTextEntryList.clear();
    }

    /**
	 * Method removeBlockLocDescSaveTextEntry.
	 *
	 * @param vBlockLocDescSaveTextEntry
	 * @return boolean
	 */
    public boolean removeBlockLocDescSaveTextEntry(final BlockLocDescSaveTextEntry vBlockLocDescSaveTextEntry) {
        // Removes only the first entry that equals matches and returns false when none does.
        return this.blockLocDescSaveTextEntryList.remove(vBlockLocDescSaveTextEntry);
    }

    /**
	 * Method removeBlockLocDescSaveTextEntryAt.
	 *
	 * @param index
	 * @return BlockLocDescSaveTextEntry
	 */
    public BlockLocDescSaveTextEntry removeBlockLocDescSaveTextEntryAt(final int index) {
        // Unlike get and set there is no explicit range check here; ArrayList throws for a bad
        // index, and later entries shift left by one.
        final BlockLocDescSaveTextEntry result = this.blockLocDescSaveTextEntryList.remove(index);
        return result;
    }

    /**
	 * Method setBlockLocDescSaveTextEntry.
	 *
	 * @param index
	 * @param vBlockLocDescSaveTextEntry
	 */
    public void setBlockLocDescSaveTextEntry(final int index, final BlockLocDescSaveTextEntry vBlockLocDescSaveTextEntry) {
        //-- check bounds for index
        if (index < 0 || index >= this.blockLocDescSaveTextEntryList.size()) {
            // set only replaces an existing slot, so index must be below the current size; it
            // cannot append.
            throw new IndexOutOfBoundsException("setBlockLocDescSaveTextEntry: Index value '" + index + "' not in range [0.." + (this.blockLocDescSaveTextEntryList.size() - 1) + "]");
        }

        this.blockLocDescSaveTextEntryList.set(index, vBlockLocDescSaveTextEntry);
    }

    /**
	 * Method setBlockLocDescSaveTextEntry.
	 *
	 * @param vBlockLocDescSaveTextEntryArray
	 */
    public void setBlockLocDescSaveTextEntry(final BlockLocDescSaveTextEntry[] vBlockLocDescSaveTextEntryArray) {
        //-- copy array
        this.blockLocDescSaveTextEntryList.clear();

        // The list is cleared before the loop, so an empty array leaves it empty, and a null array
        // throws NullPointerException after the old entries are already gone.
        for (int i = 0; i < vBlockLocDescSaveTextEntryArray.length; i++) {
            this.blockLocDescSaveTextEntryList.add(vBlockLocDescSaveTextEntryArray[i]);
        }
    }

    /**
	 * Method unmarshal.
	 *
	 * @param reader
	 * @return BlockLocationDesc
	 */
    public static BlockLocationDesc unmarshal(final Reader reader) throws MarshalException, ValidationException {
        // Returns a new instance and does not touch any existing one.
        return (BlockLocationDesc) Unmarshaller.unmarshal(BlockLocationDesc.class, reader);
    }

    /**
	 * Method validate.
	 */
    public void validate() throws ValidationException {
        // A new Validator is created for every call, so nothing is kept between validations.
        Validator validator = new Validator();
        validator.validate(this);
    }

}
