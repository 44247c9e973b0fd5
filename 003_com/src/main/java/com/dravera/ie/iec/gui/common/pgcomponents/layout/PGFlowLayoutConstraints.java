/*
 * Holds a component's slot in the flow order and the gap that PGFlowLayoutManager adds below it
 * during layout.
 */
package com.dravera.ie.iec.gui.common.pgcomponents.layout;

public class PGFlowLayoutConstraints
{
	private int _orderNum;
	private int _horizGap;
	
	public PGFlowLayoutConstraints (int orderNum, int horizGap)
	{
		super ();
		setOrderNumber (orderNum);
		setHorizGap (horizGap);
	}

	public void setOrderNumber (int orderNum)
	{
		_orderNum = orderNum;
	}

	public void setHorizGap (int horizGap)
	{
		_horizGap = horizGap;
	}

	public int getOrderNum ()
	{
		return _orderNum;
	}

	public int getHorizGap ()
	{
		return _horizGap;
	}
}
