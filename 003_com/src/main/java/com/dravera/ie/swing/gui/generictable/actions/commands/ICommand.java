/*
 * Contract for commands: execute runs the action, and toString is declared again here.
 */
package com.dravera.ie.swing.gui.generictable.actions.commands;

public interface ICommand {
void execute();
String toString();
}
