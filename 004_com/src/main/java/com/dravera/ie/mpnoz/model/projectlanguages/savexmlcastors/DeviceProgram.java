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
 * Class DeviceProgram.
 */
@SuppressWarnings("all")
public class DeviceProgram implements Serializable {

    /** Field key. */
    private byte key;

    /** keeps track of state for field: key. */
    private boolean _haskey;

    /** Field blockEntryList. */
    private List<BlockEntry> blockEntryList = new ArrayList<>();

    /** Field IOs. */
    private IOs IOs;

    /** Field deviceTexts. */
    private DeviceTexts deviceTexts;

    /**
	 * Method addBlockEntry.
	 *
	 * @param vBlockEntry
	 */
    public void addBlockEntry(final BlockEntry vBlockEntry) {
        // Appends with no upper limit, unlike Connectors, which stops at 18.
        this.blockEntryList.add(vBlockEntry);
    }

    /**
	 * Method addBlockEntry.
	 *
	 * @param index
	 * @param vBlockEntry
	 */
    public void addBlockEntry(final int index, final BlockEntry vBlockEntry) {
        // The index must be within 0..count; the list rejects anything else.
        this.blockEntryList.add(index, vBlockEntry);
    }

    public void deleteKey() {
        // Clears only the flag. key keeps its last value and getKey still returns it.
        this._haskey = false;
    }

    /**
	 * Method enumerateBlockEntry.
	 *
	 * @return Enumeration
	 */
    public Enumeration<? extends BlockEntry> enumerateBlockEntry() {
        // Walks the live list; changing it during the walk can throw.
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
            // An empty list gives the range "[0..-1]" in this message.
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
        // The array is new and sized to the list, but the BlockEntry objects are shared with it.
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
	 * Returns the value of field 'deviceTexts'.
	 *
	 * @return DeviceTexts
	 */
    public DeviceTexts getDeviceTexts() {
        return this.deviceTexts;
    }

    /**
	 * Returns the value of field 'IOs'.
	 *
	 * @return IOs
	 */
    public IOs getIOs() {
        // The field has the same name as its type. this.IOs always means the field.
        return this.IOs;
    }

    /**
	 * Returns the value of field 'key'.
	 *
	 * @return byte
	 */
    public byte getKey() {
        // A byte, so the range is -128..127. Reads 0 when never set; use hasKey to tell the two
        // apart.
        return this.key;
    }

    /**
	 * Method hasKey.
	 *
	 * @return boolean
	 */
    public boolean hasKey() {
        // True only after setKey and until the next deleteKey.
        return this._haskey;
    }

    /**
	 * Method isValid.
	 *
	 * @return boolean
	 */
    public boolean isValid() {
        try {
            // Validation errors are swallowed and reported only as false.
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
        this.blockEntryList.clear();
    }

    /**
	 * Method removeBlockEntry.
	 *
	 * @param vBlockEntry
	 * @return boolean
	 */
    public boolean removeBlockEntry(final BlockEntry vBlockEntry) {
        return this.blockEntryList.remove(vBlockEntry);
    }

    /**
	 * Method removeBlockEntryAt.
	 *
	 * @param index
	 * @return BlockEntry
	 */
    public BlockEntry removeBlockEntryAt(final int index) {
        // The list does the bounds check, so a bad index throws without the range message used
        // above.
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

        // The old entries are cleared first, so a null array leaves the list empty before it
        // throws.
        for (int i = 0; i < vBlockEntryArray.length; i++) {
            this.blockEntryList.add(vBlockEntryArray[i]);
        }
    }

    /**
	 * Sets the value of field 'deviceTexts'.
	 *
	 * @param deviceTexts the value of field 'deviceTexts'.
	 */
    public void setDeviceTexts(final DeviceTexts deviceTexts) {
        this.deviceTexts = deviceTexts;
    }

    /**
	 * Sets the value of field 'IOs'.
	 *
	 * @param IOs the value of field 'IOs'.
	 */
    public void setIOs(final IOs IOs) {
        // The parameter shadows both the field and the type, which is why the assignment needs
        // this.
        this.IOs = IOs;
    }

    /**
	 * Sets the value of field 'key'.
	 *
	 * @param key the value of field 'key'.
	 */
    public void setKey(final byte key) {
        this.key = key;
        // Every call marks the key present, including setKey((byte) 0).
        this._haskey = true;
    }

    /**
	 * Method unmarshal.
	 *
	 * @param reader
	 * @return DeviceProgram
	 */
    public static DeviceProgram unmarshal(final Reader reader) throws MarshalException, ValidationException {
        // Static: returns a new DeviceProgram built from the XML.
        return (DeviceProgram) Unmarshaller.unmarshal(DeviceProgram.class, reader);
    }

    /**
	 * Method validate.
	 */
    public void validate() throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }

}
