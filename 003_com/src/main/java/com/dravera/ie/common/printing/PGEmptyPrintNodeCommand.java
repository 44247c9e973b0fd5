package com.dravera.ie.common.printing;

import java.util.Vector;

/** 
 * Print command that yields no print adapters.
 */
public class PGEmptyPrintNodeCommand extends PGPrintNodeCommand
{
  public Vector executePrint()
  {   
    return new Vector();
  }
}
