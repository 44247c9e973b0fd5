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
 * Class Connectors.
 */
@SuppressWarnings("all")
public class Connectors implements Serializable {

    /** Field blockEntryList. */
    private List<BlockEntry> blockEntryList = new ArrayList<>();

    /**
	 * Method addBlockEntry.
	 *
	 * @param vBlockEntry
	 */
    public void addBlockEntry(final BlockEntry vBlockEntry) {
        // Caps the list at 18 entries. The check runs before the add, so the 19th call throws and
        // the list stays at 18.
        if (this.blockEntryList.size() >= 18) {
            throw new IndexOutOfBoundsException("addBlockEntry has a maximum of 18");
        }

        this.blockEntryList.add(vBlockEntry);
    }

    /**
	 * Method addBlockEntry.
	 *
	 * @param index
	 * @param vBlockEntry
	 */
    public void addBlockEntry(final int index, final BlockEntry vBlockEntry) {
        // The limit is tested before the index. On a full list, even a bad index reports the
        // limit; below it, the list checks that the index is in 0..count.
        if (this.blockEntryList.size() >= 18) {
            throw new IndexOutOfBoundsException("addBlockEntry has a maximum of 18");
        }

        this.blockEntryList.add(index, vBlockEntry);
    }

    /**
	 * Method enumerateBlockEntry.
	 *
	 * @return Enumeration
	 */
    public Enumeration<? extends BlockEntry> enumerateBlockEntry() {
        // Backed by the live list, so changing it while enumerating can throw.
        return Collections.enumeration(this.blockEntryList);
    }

    /**
	 * Method getBlockEntry.
	 *
	 * @param index
	 * @return BlockEntry
	 */
    public BlockEntry getBlockEntry(final int index) {
        //-- check bounds for index
        if (index < 0 || index >= this.blockEntryList.size()) {
            // With no entries, the message shows "[0..-1]".
            throw new IndexOutOfBoundsException("getBlockEntry: Index value '" + index + "' not in range [0.." + (this.blockEntryList.size() - 1) + "]");
        }

        return blockEntryList.get(index);
    }

    /**
	 * Method getBlockEntry.Returns the contents of the collection in an Array.
	 *
	 * @return BlockEntry
	 */
    public BlockEntry[] getBlockEntry() {
        BlockEntry[] array = new BlockEntry[0];
        // Returns a new array sized to the list; the BlockEntry objects in it are the same ones
        // held here.
        return this.blockEntryList.toArray(array);
    }

    /**
	 * Method getBlockEntryCount.
	 *
	 * @return int
	 */
    public int getBlockEntryCount() {
        return this.blockEntryList.size();
    }

    /**
	 * Method isValid.
	 *
	 * @return boolean
	 */
    public boolean isValid() {
        try {
            // A ValidationException becomes false and its detail is lost.
            validate();
            return true;
        }catch (ValidationException e) {
            return false;
        }
    }

    /**
	 * Method iterateBlockEntry.
	 *
	 * @return Iterator
	 */
    public Iterator<? extends BlockEntry> iterateBlockEntry() {
        return this.blockEntryList.iterator();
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

    public void removeAllBlockEntry() {
        // Empties the list, which frees room for 18 new adds.
        this.blockEntryList.clear();
    }

    /**
	 * Method removeBlockEntry.
	 *
	 * @param vBlockEntry
	 * @return boolean
	 */
    public boolean removeBlockEntry(final BlockEntry vBlockEntry) {
        // Removes only the first equal entry and returns false when none matches.
        return this.blockEntryList.remove(vBlockEntry);
    }

    /**
	 * Method removeBlockEntryAt.
	 *
	 * @param index
	 * @return BlockEntry
	 */
    public BlockEntry removeBlockEntryAt(final int index) {
        // The list itself checks the index here, so the message differs from getBlockEntry.
        final BlockEntry result = this.blockEntryList.remove(index);
        return result;
    }

    /**
	 * Method setBlockEntry.
	 *
	 * @param index
	 * @param vBlockEntry
	 */
    public void setBlockEntry(final int index, final BlockEntry vBlockEntry) {
        //-- check bounds for index
        if (index < 0 || index >= this.blockEntryList.size()) {
            throw new IndexOutOfBoundsException("setBlockEntry: Index value '" + index + "' not in range [0.." + (this.blockEntryList.size() - 1) + "]");
        }

        this.blockEntryList.set(index, vBlockEntry);
    }

    /**
	 * Method setBlockEntry.
	 *
	 * @param vBlockEntryArray
	 */
    public void setBlockEntry(final BlockEntry[] vBlockEntryArray) {
        //-- copy array
        this.blockEntryList.clear();

        // The list is cleared before the copy, so a null array throws after the entries are
        // already gone.
        for (int i = 0; i < vBlockEntryArray.length; i++) {
            this.blockEntryList.add(vBlockEntryArray[i]);
        }
    }

    /**
	 * Method unmarshal.
	 *
	 * @param reader
	 * @return Connectors
	 */
    public static Connectors unmarshal(final Reader reader) throws MarshalException, ValidationException {
        // Static: always returns a new Connectors built from the reader.
        return (Connectors) Unmarshaller.unmarshal(Connectors.class, reader);
    }

    /**
	 * Method validate.
	 */
    public void validate() throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }

}
