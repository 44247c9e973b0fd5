/*
 * Command with one execute() method that takes no arguments and returns nothing.
 */
package com.dravera.ie.iec.gui.pg2002guiapp;

public interface IMethodCommand {
    abstract public void execute(); 
}
