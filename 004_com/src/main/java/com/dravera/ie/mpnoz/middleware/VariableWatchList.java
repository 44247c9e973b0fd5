/*
 * Holds variable watch definitions in insertion order and can be serialized with Jackson. Because
 * fields of any visibility are detected, Jackson reads and writes the package-private list field
 * directly.
 */
package com.dravera.ie.mpnoz.middleware;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.dravera.ie.mpnoz.gui.watchlist.VariableWatchDef;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Serializable list of variable watch definitions.
 */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
public class VariableWatchList implements Iterable<VariableWatchDef> {

	/**
	 * The only state. It keeps insertion order and allows duplicates.
	 */
	List<VariableWatchDef> list = new ArrayList<VariableWatchDef>();

	@Override
	public Iterator<VariableWatchDef> iterator() {
		return list.iterator();
	}
	public void add(VariableWatchDef watch) {
		list.add(watch);
	}
	public ImmutableList<VariableWatchDef> toList() {
		// This returns a snapshot that later adds do not affect.
		return ImmutableList.copyOf(list);
	}
	@Override
	public String toString() {
		// Elements are joined by their toString with commas. An empty list gives an empty string.
		return Joiner.on(",").join(list).toString();
	}
}
