package com.dravera.ie.swing.gui.generictablemerge;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Represents a numeric Cell Data object that may have a translation string available.
 * The translation is obtained through the column definition that it is associated with.
 * <br><br>
 */
public class PilzMappedNumberCellData extends PilzCellData implements IPilzNumberCellData
{
	/** the internal storage variable for the numeric data */
	private Number _number;

	/**
	 * Constructs a mapped numeric cell data element.
	 * @param number a <code>Number</code> value to store
	 */
	public PilzMappedNumberCellData(Number number)
	{
		this._number = number;
	}

	
	/**
	 * The data found in this cell as a number.
	 * @return a <code>Number</code> representing the value of this cell.
	 */
	protected Number getNumber()
	{
		return this._number;
	}

	/**
	 * This method returns the value of this cell.  In this case it is the number.
	 * @return an <code>Object</code> of the stored number.
	 */
	public Object getValue()
	{
		return this.getNumber();
	}

	/**
	 * This method provides the printable description of this cell,
	 * taken from the translation of the associated number column definition.
	 * @return a <code>String</code> representing this cell
	 */
	public String toString()
	{
		// If the column definition is not a NumberColumnDefinition, or it returns null, the
		// text of the stored number is returned instead.
		String out = null;
		ColumnDefinition linked = super.getColumnDefinition();
		if (linked instanceof NumberColumnDefinition)
		{
			out = ((NumberColumnDefinition) linked)
					.getDescription(this.getValue());
		}

		return out != null ? out : String.valueOf(this.getNumber());
	}

	/**
	 * This method will compare the internal value of this <code>Number</code>
	 * with that of another.
	 * @param obj another <code>Number</code> to use as a comparison
	 * @return -1 if this value is less than obj, 0 if this value is equal than obj and 1 is this value is greater than obj
	 * @throws IllegalArgumentException when the classes do not match
	 */
	public int compareTo(Object obj)
	{
		Number buddy = this.getNumber();
		if (buddy instanceof BigDecimal)
		{
			return ((BigDecimal) buddy).compareTo((BigDecimal) obj);
		}
		else if (buddy instanceof BigInteger)
		{
			return ((BigInteger) buddy).compareTo((BigInteger) obj);

		}
		else if (buddy instanceof Byte)
		{
			return ((Byte) buddy).compareTo((Byte) obj);

		}
		else if (buddy instanceof Double)
		{
			return ((Double) buddy).compareTo((Double) obj);

		}
		else if (buddy instanceof Float)
		{
			return ((Float) buddy).compareTo((Float) obj);

		}
		else if (buddy instanceof Integer)
		{
			return ((Integer) buddy).compareTo((Integer) obj);

		}
		else if (buddy instanceof Long)
		{
			return ((Long) buddy).compareTo((Long) obj);

		}
		else if (buddy instanceof Short)
		{
			return ((Short) buddy).compareTo((Short) obj);

		}
		// Reached for any other Number subtype, such as AtomicInteger, or a null value.
		throw new IllegalArgumentException(
				"Cannot compare on obj not of type BigDecimal, BigInteger, "
						+ "Byte, Double, Float, Integer, Long, Short");
	}
}
