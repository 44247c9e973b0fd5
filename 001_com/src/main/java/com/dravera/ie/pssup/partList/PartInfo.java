/*
 * Holds a part's order number, quantity and price, and orders PartInfo objects by the numeric
 * value of their order numbers.
 */
package com.dravera.ie.pssup.partList;

import java.util.Comparator;

public class PartInfo implements Comparator<PartInfo> 
{
	private String _orderNumber;
	private int _quantity;
	private double _price;
	
	public PartInfo(String orderNumber, int quantity, double price)
	{
		_orderNumber = orderNumber;
		_quantity = quantity;
		_price = price;
	}
	
	public void setOrderNumber(String orderNumber)
	{
		this._orderNumber = orderNumber;
	}
	
	public void setQuantiy(int quantity)
	{
		this._quantity = quantity;
	}
	
	public void setPrice(double price)
	{
		this._price = price;
	}
	
	public String getOrderNumber()
	{
		return _orderNumber;
	}
	
	public int getQuantity()
	{
		return _quantity;
	}
	
	public double getPrice()
	{
		return _price;
	}

	/**
	 * Parses both order numbers as int, so '042' and '42' compare equal, '9' sorts before '10',
	 * and a non-numeric or null number throws NumberFormatException.
	 */
	@Override
	public int compare(PartInfo p1, PartInfo p2)
	{
		return new Integer(p1.getOrderNumber()).compareTo(new Integer(p2.getOrderNumber()));
	}

}
