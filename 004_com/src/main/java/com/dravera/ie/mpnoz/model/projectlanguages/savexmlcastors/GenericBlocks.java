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

/**
 * Class GenericBlocks.
 * 
 */
@SuppressWarnings("serial")
public class GenericBlocks implements Serializable {




	// --------------------------------/
	// - Instance Variables -/
	// ------------------------------/

	private List<BlockEntry>
	blockEntryList = new ArrayList<BlockEntry>();

	/**
	 * Castor creates instances through this public no-argument constructor when unmarshalling. No
	 * serialVersionUID is declared, so changing the fields changes the computed one.
	 */
	public GenericBlocks() {
		super();
	}

	public void addBlockEntry(final BlockEntry vBlockEntry) {
		// There is no limit on count. Nulls and duplicates are accepted, and insertion order is
		// kept for writing.
		this.blockEntryList.add(vBlockEntry);
	}

	public void addBlockEntry(final int index, final BlockEntry vBlockEntry) {
		// Later entries shift right by one. The index must lie in 0..size, or ArrayList throws
		// IndexOutOfBoundsException. With 4 entries, index 4 appends and index 5 throws.
		this.blockEntryList.add(index, vBlockEntry);
	}

	/**
	 * Method enumerateBlockEntry.
	 * 
	 * @return an Enumeration over all BlockEntry elements
	 */
	public Enumeration<? extends BlockEntry> enumerateBlockEntry() {
		// The enumeration walks the live list. Changing the list during the walk throws
		// ConcurrentModificationException.
		return Collections.enumeration(this.blockEntryList);
	}

	/**
	 * Method getBlockEntry.
	 * 
	 * @param index
	 * @throws IndexOutOfBoundsException if the index given is outside
	 *             the bounds of the collection
	 * @return the value of the BlockEntry at the given index
	 */
	public BlockEntry getBlockEntry(final int index)
	throws IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= this.blockEntryList.size())) {
			// With 4 entries and index 4 the message reads "not in range [0..3]". An empty list
			// shows "[0..-1]".
			throw new IndexOutOfBoundsException("getBlockEntry: Index value '" + index + "' not in range [0.."
					+ (this.blockEntryList.size() - 1) + "]");
		}

		return blockEntryList.get(index);
	}

	/**
	 * Returns the contents of the collection in an Array.
	 * 
	 * @return this collection as an Array
	 */
	public BlockEntry[] getBlockEntry() {
		final BlockEntry[] array = new BlockEntry[0];
		// The zero-length array only supplies the element type. A fresh array sized to the list is
		// returned, and the entries in it are shared with the list.
		return this.blockEntryList.toArray(array);
	}

	/**
	 * Method getBlockEntryCount.
	 * 
	 * @return the size of this collection
	 */
	public int getBlockEntryCount() {
		return this.blockEntryList.size();
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}



	/**
	 * Method iterateBlockEntry.
	 * 
	 * @return an Iterator over all BlockEntry elements
	 */
	public Iterator<? extends BlockEntry> iterateBlockEntry() {
		// The iterator is live. Its remove() deletes from this list, and other changes during
		// iteration throw ConcurrentModificationException.
		return this.blockEntryList.iterator();
	}



	/**
	 * 
	 * @param out
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is
	 *             thrown during marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to
	 *             the schema
	 */
	public void marshal(final Writer out)
	throws MarshalException, ValidationException {
		// Marshalling declares ValidationException, so content that fails validate() can also fail
		// here.
		Marshaller.marshal(this, out);
	}

	/**
	 * 
	 * @param handler
	 * @throws java.io.IOException
	 *             if an IOException occurs during marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to
	 *             the schema
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is
	 *             thrown during marshaling
	 */
	public void marshal(final ContentHandler handler)
			throws IOException, MarshalException, ValidationException {


		Marshaller.marshal(this, handler);
	}

	public void removeAllBlockEntry() {
		this.blockEntryList.clear();
	}

	/**
	 * Method removeBlockEntry.
	 * 
	 * @param vBlockEntry
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeBlockEntry(final BlockEntry vBlockEntry) {
		// This removes only the first entry that equals() matches. Later entries shift down by
		// one.
		return this.blockEntryList.remove(vBlockEntry);
	}

	/**
	 * Method removeBlockEntryAt.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public BlockEntry removeBlockEntryAt(final int index) {
		final Object obj = this.blockEntryList.remove(index);
		// ArrayList enforces 0..size-1 and throws IndexOutOfBoundsException outside it.
		return (BlockEntry) obj;
	}

	/**
	 * Sets the value of the element at the given index.
	 * 
	 * @param vBlockEntry
	 * @param index
	 * @throws IndexOutOfBoundsException if the index given is outside the
	 *             bounds of the collection
	 */
	public void setBlockEntry(final int index, final BlockEntry vBlockEntry)
			throws IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= this.blockEntryList.size())) {
			throw new IndexOutOfBoundsException("setBlockEntry: Index value '" + index + "' not in range [0.."
					+ (this.blockEntryList.size() - 1) + "]");
		}

		// The entry is replaced in place. The size is unchanged.
		this.blockEntryList.set(index, vBlockEntry);
	}

	/**
	 * 
	 * @param vBlockEntryArray
	 */
	public void setBlockEntry(final BlockEntry[] vBlockEntryArray) {
		//-- copy array
		this.blockEntryList.clear();

		for (int i = 0; i < vBlockEntryArray.length; i++) {
			// The list is cleared first, so afterwards it holds exactly the array's entries in
			// array order, nulls and duplicates included.
			this.blockEntryList.add(vBlockEntryArray[i]);
		}
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is
	 *             thrown during marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to
	 *             the schema
	 * @return the unmarshaled
	 *         com.dravera.ie.mpnoz.model.projectlanguages.
	 *         com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.GenericBlocks
	 */
	public static GenericBlocks unmarshal(final Reader reader)
			throws MarshalException, ValidationException {
		// The cast holds because Castor is asked for exactly this class.
		return (GenericBlocks) Unmarshaller.unmarshal(GenericBlocks.class, reader);
	}

	/**
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to
	 *             the schema
	 */
	public void validate() throws ValidationException {
		final Validator validator = new Validator();
		validator.validate(this);
	}




}
