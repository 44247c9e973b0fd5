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
 * Class DiagnosticPoints.
 * 
 */
@SuppressWarnings("serial")
public class DiagnosticPoints implements Serializable {



	// --------------------------------/
	// - Instance Variables -/
	// ------------------------------/

	private List<DiagnosticPointBlock>
		diagnosticPointBlockList = new ArrayList<DiagnosticPointBlock>();


    /**
     * Castor creates instances through this public no-argument constructor when unmarshalling. No
     * serialVersionUID is declared, so changing the fields changes the computed one.
     */
    public DiagnosticPoints() {
        super();
    }

	/**
	 * Nulls and duplicates are accepted. The list keeps insertion order, and that order is the
	 * order the blocks are written in.
	 */
	public void addDiagnosticPointBlock(final DiagnosticPointBlock vDiagnosticPointBlock) {
		this.diagnosticPointBlockList.add(vDiagnosticPointBlock);
	}

	public void addDiagnosticPointBlock(final int index, final DiagnosticPointBlock vDiagnosticPointBlock)
	{
		// Later blocks shift right by one. The index must lie in 0..size, or ArrayList throws
		// IndexOutOfBoundsException. With 2 blocks, index 2 appends and index 3 throws.
		this.diagnosticPointBlockList.add(index, vDiagnosticPointBlock);
	}

	/**
	 * Method enumerateDiagnosticPointBlock.
	 * 
	 * @return an Enumeration over all DiagnosticPointBlock elements
	 */
	public Enumeration<? extends DiagnosticPointBlock> enumerateDiagnosticPointBlock() {
		// The enumeration walks the live list. If the list changes during the walk, ArrayList's
		// fail-fast iterator throws ConcurrentModificationException.
		return Collections.enumeration(this.diagnosticPointBlockList);
	}

	/**
	 * Method getDiagnosticPointBlock.
	 * 
	 * @param index
	 * @throws IndexOutOfBoundsException if the index given is outside
	 *             the bounds of the collection
	 * @return the value of the DiagnosticPointBlock at the given index
	 */
	public DiagnosticPointBlock getDiagnosticPointBlock(final int index)
	throws IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= this.diagnosticPointBlockList.size())) {
			// With 3 blocks and index 5 the message reads "not in range [0..2]". An empty list
			// always lands here and shows "[0..-1]".
			throw new IndexOutOfBoundsException("getDiagnosticPointBlock: Index value '" + index
					+ "' not in range [0.."
					+ (this.diagnosticPointBlockList.size() - 1) + "]");
		}

		return diagnosticPointBlockList.get(index);
	}



	/**
	 * Returns the contents of the collection in an Array.
	 * 
	 * @return this collection as an Array
	 */
	public DiagnosticPointBlock[] getDiagnosticPointBlock() {
		// The zero-length array only supplies the element type. toArray returns a fresh array
		// sized to the list, so editing that array leaves the list alone, but the blocks
		// themselves are shared.
		final DiagnosticPointBlock[] array = new DiagnosticPointBlock[0];
		return this.diagnosticPointBlockList.toArray(array);
	}



	/**
	 * Method getDiagnosticPointBlockCount.
	 * 
	 * @return the size of this collection
	 */
	public int getDiagnosticPointBlockCount() {
		return this.diagnosticPointBlockList.size();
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
	 * Method iterateDiagnosticPointBlock.
	 * 
	 * @return an Iterator over all DiagnosticPointBlock elements
	 */
	public Iterator<? extends DiagnosticPointBlock> iterateDiagnosticPointBlock() {
		// The iterator is live. Its remove() deletes from this object's list, and any other change
		// during iteration throws ConcurrentModificationException.
		return this.diagnosticPointBlockList.iterator();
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

	public void removeAllDiagnosticPointBlock() {
		this.diagnosticPointBlockList.clear();
	}

	/**
	 * Method removeDiagnosticPointBlock.
	 * 
	 * @param vDiagnosticPointBlock
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeDiagnosticPointBlock(final DiagnosticPointBlock vDiagnosticPointBlock) {
		// DiagnosticPointBlock defines no equals, so this matches by identity and removes only the
		// first occurrence.
		final boolean removed = diagnosticPointBlockList.remove(vDiagnosticPointBlock);
		return removed;
	}

	/**
	 * Method removeDiagnosticPointBlockAt.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public DiagnosticPointBlock removeDiagnosticPointBlockAt(final int index) {
		// The range is enforced by ArrayList, which throws IndexOutOfBoundsException for any index
		// outside 0..size-1, using its own message.
		final Object obj = this.diagnosticPointBlockList.remove(index);
		return (DiagnosticPointBlock) obj;
	}

	/**
	 * Sets the value of the element at the given index.
	 * 
	 * @param vDiagnosticPointBlock
	 * @param index
	 * @throws IndexOutOfBoundsException if the index given is outside
	 *             the bounds of the collection
	 */
	public void setDiagnosticPointBlock(final int index, final DiagnosticPointBlock vDiagnosticPointBlock)
	throws IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= this.diagnosticPointBlockList.size())) {
			throw new IndexOutOfBoundsException("setDiagnosticPointBlock: Index value '" + index
					+ "' not in range [0.."
					+ (this.diagnosticPointBlockList.size() - 1) + "]");
		}

		// The block is replaced in place. The size is unchanged.
		this.diagnosticPointBlockList.set(index, vDiagnosticPointBlock);
	}

	/**
	 * 
	 * @param vDiagnosticPointBlockArray
	 */
	public void setDiagnosticPointBlock(final DiagnosticPointBlock[] vDiagnosticPointBlockArray) {
		//-- copy array
		this.diagnosticPointBlockList.clear();

		// The list is cleared first, so afterwards it holds exactly the array's elements in array
		// order, nulls and duplicates included. Later edits to the array do not reach the list.
		for (int i = 0; i < vDiagnosticPointBlockArray.length; i++) {
			this.diagnosticPointBlockList.add(vDiagnosticPointBlockArray[i]);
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
	 *         com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPoints
	 */
	public static DiagnosticPoints unmarshal(final Reader reader)
			throws MarshalException, ValidationException {
		// The cast holds because Castor is asked for exactly this class.
		return (com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPoints) Unmarshaller
				.unmarshal(
						com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPoints.class,
						reader);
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
