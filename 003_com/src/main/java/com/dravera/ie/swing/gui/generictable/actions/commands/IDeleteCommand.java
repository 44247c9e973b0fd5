/*
 * Marker interface with no members, so delete commands can be told apart by type.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

public interface IDeleteCommand extends IEditCommand {

}
