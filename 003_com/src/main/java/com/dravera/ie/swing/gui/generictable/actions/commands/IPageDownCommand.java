/*
 * Marker interface with no members, so page-down commands can be told apart by type.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

public interface IPageDownCommand extends IEditCommand {
}
