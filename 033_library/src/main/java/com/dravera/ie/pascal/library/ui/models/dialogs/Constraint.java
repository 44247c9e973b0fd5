/*
 * Immutable holder of a constraint key, its ResourceObject name and a level; the copy constructor
 * shares the same ResourceObject instance rather than copying it.
 */
package com.dravera.ie.pascal.library.ui.models.dialogs;

public class Constraint {

	private final String key;
	private final ResourceObject name;
	private final int level;

	public Constraint(Constraint constraint) {
		this.name = constraint.name;
		this.level = constraint.level;
		this.key = constraint.key;

	}

	public Constraint(final String key, final ResourceObject name, final int level) {
		this.key = key;
		this.name = name;
		this.level = level;
	}

	public ResourceObject getName() {
		return name;
	}

	public String getKey() {
		return key;
	}

	public int getLevel() {
		return level;
	}
}
