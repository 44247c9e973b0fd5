/*
 * Holds one record's values for Castor XML binding: an optional number and index, a type string,
 * linked EquipId, Assignment, EquipDesc and MMX objects, and an ordered list of Group objects. The
 * two int values cannot be null, so each has a companion flag that its setter raises and its
 * delete method lowers, letting callers tell an unset value from zero. The group list is
 * Vector-backed with no size cap, unlike ResponsibilityList. marshal, unmarshal and validate hand
 * the whole object to Castor's Marshaller, Unmarshaller and Validator.
 */
package com.dravera.ie.diagnostic.winpro;

import java.io.Reader;
import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

public class SSNR implements java.io.Serializable {
	private static final long serialVersionUID = 7980029730348325326L;
	private int _number;
	/**
	 * True only after setNumber; deleteNumber clears it but leaves _number holding its last value,
	 * so read getNumber only while hasNumber is true.
	 */
	private boolean _has_number;
	private String _type;
	private int _index;
	/**
	 * Presence flag for _index, raised by setIndex and lowered by deleteIndex, with the same
	 * stale-value rule as _has_number.
	 */
	private boolean _has_index;
	private EquipId _equipId;
	private Assignment _assignment;
	private EquipDesc _equipDesc;
	private MMX _MMX;
	/**
	 * Created empty in the constructor and only ever cleared, never replaced, so every group
	 * method can use it without a null check.
	 */
	private Vector _groupList;

	public SSNR() {
		super();
		_groupList = new Vector();
	}

	public void addGroup(Group vGroup) throws IndexOutOfBoundsException {
		_groupList.addElement(vGroup);
	}

	public void addGroup(int index, Group vGroup)
			throws IndexOutOfBoundsException {
		_groupList.insertElementAt(vGroup, index);
	}

	/**
	 * Only lowers the flag; getIndex still returns the old value afterwards.
	 */
	public void deleteIndex() {
		_has_index = false;
	}

	public void deleteNumber() {
		_has_number = false;
	}

	public Enumeration enumerateGroup() {
		return _groupList.elements();
	}

	public Assignment getAssignment() {
		return _assignment;
	}

	public EquipDesc getEquipDesc() {
		return _equipDesc;
	}

	public EquipId getEquipId() {
		return _equipId;
	}

	public Group getGroup(int index) throws IndexOutOfBoundsException {
		if (index < 0 || index > _groupList.size()) {
			throw new IndexOutOfBoundsException();
		}
		return (Group) _groupList.elementAt(index);
	}

	/**
	 * Returns a fresh array on each call; writing into it does not change the list.
	 */
	public Group[] getGroup() {
		int size = _groupList.size();
		Group[] mArray = new Group[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (Group) _groupList.elementAt(index);
		}
		return mArray;
	}

	public int getGroupCount() {
		return _groupList.size();
	}

	public int getIndex() {
		return _index;
	}

	public MMX getMMX() {
		return _MMX;
	}

	public int getNumber() {
		return _number;
	}

	public String getType() {
		return _type;
	}

	public boolean hasIndex() {
		return _has_index;
	}

	public boolean hasNumber() {
		return _has_number;
	}

	public boolean isValid() {
		try {
			validate();
		} catch (ValidationException vex) {
			return false;
		}
		return true;
	}

	public void marshal(java.io.Writer out) throws MarshalException,
			ValidationException {
		Marshaller.marshal(this, out);
	}

	public void marshal(ContentHandler handler) throws java.io.IOException,
			MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	public void removeAllGroup() {
		_groupList.removeAllElements();
	}

	/**
	 * No range check here; an index outside 0 to size minus one makes Vector throw
	 * ArrayIndexOutOfBoundsException. Later groups move down one position.
	 */
	public Group removeGroup(int index) {
		Object obj = _groupList.elementAt(index);
		_groupList.removeElementAt(index);
		return (Group) obj;
	}

	public void setAssignment(Assignment assignment) {
		_assignment = assignment;
	}

	public void setEquipDesc(EquipDesc equipDesc) {
		_equipDesc = equipDesc;
	}

	public void setEquipId(EquipId equipId) {
		_equipId = equipId;
	}

	public void setGroup(int index, Group vGroup)
			throws IndexOutOfBoundsException {
		if (index < 0 || index > _groupList.size()) {
			throw new IndexOutOfBoundsException();
		}
		_groupList.setElementAt(vGroup, index);
	}

	/**
	 * Clears the list and appends the array in order; an empty array leaves no groups.
	 */
	public void setGroup(Group[] groupArray) {
		_groupList.removeAllElements();
		for (int i = 0; i < groupArray.length; i++) {
			_groupList.addElement(groupArray[i]);
		}
	}

	/**
	 * Stores the value and marks it present, so setIndex(0) still makes hasIndex return true,
	 * which is how zero differs from unset.
	 */
	public void setIndex(int index) {
		_index = index;
		_has_index = true;
	}

	public void setMMX(MMX MMX) {
		_MMX = MMX;
	}

	/**
	 * Same pairing as setIndex: the value is stored and _has_number is raised together.
	 */
	public void setNumber(int number) {
		_number = number;
		_has_number = true;
	}

	public void setType(String type) {
		_type = type;
	}

	public static Object unmarshal(Reader reader) throws MarshalException,
			ValidationException {
		return (SSNR) Unmarshaller.unmarshal(SSNR.class, reader);
	}

	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	}

}
