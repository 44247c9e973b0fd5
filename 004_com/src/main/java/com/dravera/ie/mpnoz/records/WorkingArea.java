/*
 * Stores a working area number together with its in and out communication memory addresses, where
 * UNUSED_ADDRESS (0) marks an address that is not set. Equality, hashing and the text form all use
 * the same three fields.
 */
package com.dravera.ie.mpnoz.records;

import java.io.Serializable;

/**
 * Class for immutably wrapping working area configuration data.
 */
public class WorkingArea implements Serializable {

	private static final long serialVersionUID = 1216554389974698147L;
	private final int number;
	private final int comMemoryIn;
	private final int comMemoryOut;
	
	public static final int UNUSED_ADDRESS = 0;
	
	/**
	 * Shared instance with number 0 and both addresses unused, equal to any new WorkingArea().
	 */
	public static final WorkingArea DEFAULT = new WorkingArea();
	
	public WorkingArea() {
		number = 0;
		comMemoryIn = UNUSED_ADDRESS;
		comMemoryOut  = UNUSED_ADDRESS;
	}
	
	public WorkingArea(int number) {
		this.number = number;
		comMemoryIn = UNUSED_ADDRESS;
		comMemoryOut  = UNUSED_ADDRESS;
	}
	
	public WorkingArea(int number, int comMemoryIn, int comMemoryOut) {
		this.number = number;
		this.comMemoryIn = comMemoryIn;
		this.comMemoryOut = comMemoryOut;
	}
	
	/**
	 * Creates a copy based on the copyObject.
	 * @param copyObject the working area to copy
	 */
	public WorkingArea(WorkingArea copyObject) {
		this.number = copyObject.number;
		this.comMemoryIn = copyObject.comMemoryIn;
		this.comMemoryOut = copyObject.comMemoryOut;
	}

	/**
	 * @return the number
	 */
	public int getNumber() {
		return number;
	}

	/**
	 * @return the comMemoryIn address
	 */
	public int getInAddress() {
		return comMemoryIn;
	}
	
	/**
	 * @return the comMemoryOut address
	 */
	public int getOutAddress() {
		return comMemoryOut;
	}
	
	@Override
	public int hashCode() {
		// Folds in the in address, then the out address, then the number: number 1 with both
		// addresses 0 gives 31, then 961, then 961*31+1 = 29792.
		final int prime = 31;
		int result = 1;
		result = prime * result + comMemoryIn;
		result = prime * result + comMemoryOut;
		result = prime * result + number;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes means an instance of a subclass is never equal to a plain
		// WorkingArea.
		if (getClass() != obj.getClass())
			return false;
		WorkingArea other = (WorkingArea) obj;
		if (comMemoryIn != other.comMemoryIn)
			return false;
		if (comMemoryOut != other.comMemoryOut)
			return false;
		if (number != other.number)
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Addresses print as eight hex digits: number 3, in 0x100 and out unused give WorkingArea
		// [Num=3, IN=0x00000100, OUT=0x00000000], and a negative address shows its two's
		// complement bits.
		return String.format("WorkingArea [Num=%d, IN=0x%08x, OUT=0x%08x]", number, comMemoryIn, comMemoryOut);
	}
}
