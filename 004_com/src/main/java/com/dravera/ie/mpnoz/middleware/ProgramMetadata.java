/*
 * Holds six descriptive strings for a program, each final and set once in the constructor, and
 * marks the class as a ProgramMarker. No accessors are declared.
 */
package com.dravera.ie.mpnoz.middleware;

public class ProgramMetadata implements ProgramMarker {
  private final String name;
  
  private final String author;

  private final String companyName;

  private final String customerName;

  private final String reviewedBy;

  private final String userDescription;

  
  public ProgramMetadata(String name, String author, String companyName,
      String customerName, String reviewedBy, String userDescription) {
    super();
    this.name = name;
    this.author = author;
    this.companyName = companyName;
    this.customerName = customerName;
    this.reviewedBy = reviewedBy;
    this.userDescription = userDescription;
  }
}
