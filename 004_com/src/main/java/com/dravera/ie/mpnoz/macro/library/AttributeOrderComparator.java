package com.dravera.ie.mpnoz.macro.library;

import java.util.Comparator;

import javax.xml.stream.events.Attribute;

/**
 * compares the order of attributes, by checking the string index in the original xml. When sorting elements in a collection, these are sorted according to their index compared to other elements.
 *
 */
public class AttributeOrderComparator implements Comparator<Attribute>
{
   private String original;

   /**
    * Sets the string to select from
    *
    * @param pOriginal the string to search through
    */
   public AttributeOrderComparator(String pOriginal)
   {
      original = pOriginal;
   }

   /**
    * Uses the index of each attribute name in the original string to determine order
    */
   @Override
   public int compare(Attribute Attribute1, Attribute Attribute2)
   {
      // indexOf finds the first occurrence, so a name that also appears earlier, inside a longer
      // name or a value, sorts by that earlier place. An absent name gives -1 and sorts first.
      return Integer.compare(original.indexOf(Attribute1.getName().toString()), original.indexOf(Attribute2.getName().toString()));
   }
}
