/*
 * Represents one software block base type with an id and an ordered list of PNOZInstance objects;
 * the owning PNOZSoftwareBlockTypes is fixed at construction.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A software block base type with its instances.
 */
public class PNOZBaseType implements Serializable {

	private final PNOZSoftwareBlockTypes _parent;
	private String _id;
	private final List<PNOZInstance> _INSTANCEList = new ArrayList<PNOZInstance>();

	public PNOZBaseType(final PNOZSoftwareBlockTypes parent) {
		_parent = parent;
	}

	public String getId() {
		return _id;
	}

	public void setId(final String id) {
		_id = id;
	}

	public void addINSTANCE(final PNOZInstance vINSTANCE) {
		_INSTANCEList.add(vINSTANCE);
	}

	public PNOZInstance[] getINSTANCE() {
		return _INSTANCEList.toArray(new PNOZInstance[_INSTANCEList.size()]);
	}

	/**
	 * The index is zero-based in adding order; an index below zero or not below the count throws
	 * IndexOutOfBoundsException.
	 */
	public PNOZInstance getINSTANCE(final int index) {
		return _INSTANCEList.get(index);
	}
}
