/*
 * Collects the five ProgramInfo fields through chained setters and passes itself to ProgramInfo's
 * constructor, which copies them; any field not set comes out as an empty string.
 */
package com.dravera.ie.mpnoz.comment;

public class ProgramInfoBuilder {

	String programName = "";
	String author =	"";
	String companyName = "";
	String customerName = "";
	String reviewedBy = "";
	
	public ProgramInfoBuilder name(String name) {
		this.programName = name;
		return this;
	}

	public ProgramInfoBuilder author(String author) {
		this.author = author;
		return this;
	}

	public ProgramInfoBuilder companyName(String companyName) {
		this.companyName = companyName;
		return this;
	}

	public ProgramInfoBuilder customerName(String customerName) {
		this.customerName = customerName;
		return this;
	}

	public ProgramInfoBuilder reviewedBy(String reviewedBy) {
		this.reviewedBy = reviewedBy;
		return this;
	}

	/**
	 * Each call makes a new instance, so one builder can produce several.
	 */
	public ProgramInfo build() {
		return new ProgramInfo(this);
	}
}
