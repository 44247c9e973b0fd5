package com.dravera.ie.swing.gui.generictable;

/**
 * <p>Title: PilzStringCellData</p>
 *
 * <p>Description: A class to represent the generic string cell data.</p>
 *
 */

public class PilzStringCellData extends PilzCellData
{
  private String _text;

/**
 * Constructor. Represents the String data of the table by a PilzStringCellData object
 * @pre   !pText.isEmpty()
 * @param pText the text
 */

  public PilzStringCellData(String pText)
  {
   // The text is stored as given and never checked here, so a null text makes equals and compareTo
   // throw.
   _text = pText;
  }

/**
 * Returns the text data.
 * @return the text
 */
  protected String getText() {
    return _text;
  }

/**
 * Returns the maximum length the text can be.
 * @pre   --
 * @post  return == getColumnDefinition().getMaxChars()
 * @return the maximum length
 */
  public int getMaxLen() {
    return getColumnDefinition().getMaxChars();
  }

/**
 * Returns the Object value of the PilzStringCellData, a String.
 * This is overriding an abstract method in PilzCellData to return this type.
 * @pre   --
 * @return the value
 */
    @Override
    public Object getValue()
  {
    // The stored text is returned as it is, so the value a caller sees is exactly the
    // constructor's argument.
    return getText();
  }

/**
 * Returns true if the text is equal to the given string.
 * @pre   --
 * @param pStr the string compare the text with
 * @return the validity of the equal
 */
  public boolean equals(String pStr) // testing equality with a String argument
  {
   // This overloads equals with a String argument and does not override Object.equals, so it is
   // only chosen when the static type of the argument is String.
   return _text.equals(pStr);
  }

/**
 * Allows PilzStringCellDatas to be compared with the compare method by 
 * comparing the textual representation of these objects.
 * @pre   --
 * @param pCellData the PilzStringCellData to compare with
 * @return the result of the comparison: 
 * a negative integer, zero, or a positive integer as this object represents a String 
 * that is less than, equal to, or greater than the specified argument.
 */
  @Override
  public int compareTo(Object pCellData)
  {
   // The other cell is compared through its toString, so cells of another type sort by their text
   // form.
   return
   getText().compareTo(pCellData.toString());
  }
  
}
