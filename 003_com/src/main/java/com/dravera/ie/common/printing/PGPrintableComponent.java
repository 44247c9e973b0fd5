package com.dravera.ie.common.printing;

import com.dravera.ie.swing.printing.PilzPrintableObject;
import com.dravera.ie.swing.printing.PilzPrintablePage;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;

/**
 * Prints a component scaled uniformly so it fits inside the container dimensions.
 */
public class PGPrintableComponent extends PilzPrintableObject 
{
	private Component _component;
	private double _containerWidth;
	private double _containerHeight;

	/** Constructor
	 * 
	 */
	public PGPrintableComponent( PilzPrintablePage parentPage ) 
	{
		super( parentPage );
	}
	
	/**
	 * setData
	 * 
	 * set the component to print
	 * @param _component
	 */
	public void setData( Component _component  )
	{
		this._component = _component;
	}

	public void setContainerDim( Dimension _containerDim )
	{
		_containerWidth = _containerDim.getWidth();
		_containerHeight = _containerDim.getHeight();
	}
	
	/**		method print	 
	 * 	prints member _component
	 * @param g2D
	 */
	public void print( Graphics2D g2D ) 
	{
		// A zero-size component divides by zero and gives an infinite scale. The smaller factor is
		// used, so a 200x100 component in a 100x100 container scales by 0.5.
		Dimension componentDim = _component.getSize();
		double compWidth =  componentDim.getWidth();
		double compHeight = componentDim.getHeight();
		
		// Scale print output so that the component fits into the container
		double scaleFactorWidth = _containerWidth / compWidth;
		// scale Height
		double scaleFactorHeight = _containerHeight / compHeight;
		// forcefully fitt the component in the container.
		double scaleFactor = Math.min(scaleFactorWidth, scaleFactorHeight);
		
		g2D.scale(scaleFactor, scaleFactor);

		_component.print( g2D );
		
		// scale back to orginal dimensions
		if( scaleFactorWidth == scaleFactor ) 
		{
			g2D.scale(compWidth / _containerWidth, compWidth / _containerWidth);
		}
		else 
			g2D.scale(compHeight / _containerHeight, compHeight / _containerHeight);
	}
}
