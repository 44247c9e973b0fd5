package com.dravera.ie.swing.gui.generictablemerge.actions.commands;

/**
 * The command contract: execute runs the action and toString names it.
 */
public interface ICommand
{
   public void execute();

   public String toString();

}
