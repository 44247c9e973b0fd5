package com.dravera.ie.iec.gui.editor.codeblock.common;

/**
 * Interface definining the possible textfield types found in the IEC editor
 */
public interface ITextTypes {
  // Defining the input and output textfields
  public final static byte INPUT = 0;
  public final static byte OUTPUT = 1;
  // Defining the address and symbol textfields
  public final static byte ADDRESS = 2;
  public final static byte SYMBOL = 3;
  // Defining the block textfield
  public final static byte BLOCK1 = 4;
  // Defining the power flow textfield
  public final static byte POWERFLOW = 5;
}
