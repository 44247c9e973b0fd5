package com.dravera.ie.iec.gui.common.pgcomponents.layout;

import com.dravera.ie.iec.gui.common.pgcomponents.DefaultConstraints;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.PGLayoutManager;

import java.awt.Dimension;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Grid layout: rows are stacked top to bottom, and within a row components are placed left to
 * right by logical column.
 */
public class DefaultLayoutManager implements PGLayoutManager
{
	private Vector vec = new Vector();
	/** eine HashTable um die Constraints eines gespeicherten 
	 * Components zum Component zu finden.
	 */
	private Hashtable table = new Hashtable();
	private int totWidth = 0;
	private int totHeight = 0;

	public void addComponent(IPGComponent comp, Object constraints)
	{
		vec.add(comp);
		DefaultConstraints cons = (DefaultConstraints) constraints;
		// Constraints are copied, so later changes to the caller's object have no effect; lookups
		// go by the component's hash code.
		table.put(new Integer(comp.hashCode()),
		new DefaultConstraints(cons.getlogicalX(), cons.getlogicalY()));
	}

	public void removeComponent(IPGComponent comp)
	{
		vec.remove(comp);
		table.remove(new Integer(comp.hashCode()));
	}
	
	/**
	 * Modus Operandi: Packe alle Components, die auf der gleichen logischen
	 * Choordinate stehen, in einen Vector, welcher dann auf diese logische
	 * Zeile eingetragen wird. Messe die jeweilige Zeile und Spalte aus und 
	 * setze die X/Y-Koordinaten der Components.
	 */
	public void doLayout()
	{
		// totWidth and totHeight are never reset, so the total size only grows across layouts.
		int size = vec.size();
		//tabelle
		Vector vecTop = new Vector();
		int offsetX = 0;
		int offsetY = 0;
		
		for (int counter = 0; counter < size; counter++)
		{
			IPGComponent tmpComp = (IPGComponent) vec.get(counter);
			DefaultConstraints cons = (DefaultConstraints)table.get(new Integer(tmpComp.hashCode()));
			int logicalY = cons.getlogicalY();
			int logicalX = cons.getlogicalX();
				
			//aufrechter Vector zum Hochwachsen der erschaffenen Tabelle
			if (vecTop.size() <= logicalY)
				vecTop.setSize(logicalY + 1);

			//versuche selben Y-Index zu bekommen..
			Object obj = vecTop.get(logicalY);
			if (obj == null) //falls es kein Object gibt: erschaffe schlafenden Vector 
			{
				obj = new Vector(logicalX + 1);
				vecTop.set(logicalY, obj);
			}
			
			Vector vecLeft = (Vector) obj;
			if (vecLeft.size() <= logicalX)
				vecLeft.setSize(logicalX + 1);
				
			vecLeft.add(logicalX, tmpComp);
		}
		
		//bestimme max-Elemente des Vectors
		int size1 = vecTop.size();
		
		for (int counter = 0; counter < size1; counter++)
		{
			//Nehme Vector an Stelle i
			Object obj = vecTop.get(counter);
			// Empty rows take no height.
			if (obj != null)
			{
				Vector vecLeft = (Vector) obj;
				int maxY = 0;
				for (int counter1 = 0; counter1 < vecLeft.size(); counter1++)
				{
					obj = vecLeft.get(counter1);
					if (obj != null)
					{
						//nehme Componente aus vecLeft-Vecto an Stelle j
						IPGComponent tmpComp = (IPGComponent) obj;
						//erfrage Dimension
						int width = tmpComp.getWidth();
						int height = tmpComp.getHeight();
		
						tmpComp.setX(offsetX);
						tmpComp.setY(offsetY);
		
						// Row height is the tallest component, e.g. heights 10 and 25 give a row
						// of 25, and the next row starts 25 lower.
						maxY = Math.max(maxY, height);
		
						// Cells have no gaps; the logical column only orders, and each cell is as
						// wide as its component.
						offsetX = offsetX + width;
					}		
				}

				offsetY = offsetY + maxY;
				totWidth = Math.max(totWidth, offsetX);
				offsetX = 0;
			}
		}
		totHeight = Math.max(totHeight, offsetY);
	}

	public void removeAll()
	{
		vec.clear();
		table.clear();
	}
	
	public Dimension getTotalSize()
	{
		return new Dimension(totWidth, totHeight);
	}	
}
