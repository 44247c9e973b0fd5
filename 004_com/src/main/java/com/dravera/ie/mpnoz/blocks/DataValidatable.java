/*
 * Lets an object report whether its data is invalid and describe why.
 */
package com.dravera.ie.mpnoz.blocks;

public interface DataValidatable {
  boolean hasInvalidData();

  String getProblemDescription();
}
