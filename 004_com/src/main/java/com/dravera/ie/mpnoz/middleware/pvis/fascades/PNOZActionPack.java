/*
 * Keeps one action pack: an id, its PNOZAction list in insertion order, and the container passed
 * at construction, which stays fixed for the pack's life.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A pack of actions, held by the action pack file it belongs to.
 */
public class PNOZActionPack implements Serializable {

	private final IPVISActionPackContainer _container;
	private String _id;
	private final List<PNOZAction> _ACTIONList = new ArrayList<PNOZAction>();

	public PNOZActionPack(final IPVISActionPackContainer container) {
		_container = container;
	}

	public String getId() {
		return _id;
	}

	public void setId(final String id) {
		_id = id;
	}

	public void addACTION(final PNOZAction vACTION) {
		_ACTIONList.add(vACTION);
	}

	/**
	 * The array is sized to the list, so its length equals the number of actions added.
	 */
	public PNOZAction[] getACTION() {
		return _ACTIONList.toArray(new PNOZAction[_ACTIONList.size()]);
	}
}
