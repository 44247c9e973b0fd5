/*
 * Shows a checkbox beside each block name, laid out in columns of up to eight, and reports which
 * names are checked. setData makes one JCheckBox per name and stores it in a table keyed by name,
 * then displayBlocks splits the names into ColumnPanels, which fetch those same checkboxes from
 * the table and place each beside an icon label. All checkboxes share one listener that, on every
 * click, works out whether all boxes are checked and passes that to the owning dialog.
 * updateBlockSelection sets every box at once, and getSelectedBlocks reads the checked names back
 * from the table.
 */
package com.dravera.ie.iec.gui.common;

import images.Images;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class BlocksListPanel extends JPanel
{
	/**
	 * Maps block name to its checkbox; a repeated name leaves only the last box created for it in
	 * the table.
	 */
	private Hashtable _checkBoxes;
	/**
	 * Number of names placed in each ColumnPanel before a new column starts.
	 */
	private final int BLOCKS_PER_COLUMN = 8;
	private PGSelectBlocksDialog _importDialog;

	public BlocksListPanel(PGSelectBlocksDialog parent)
	{
		setBackground(Color.white);
		_checkBoxes = new Hashtable();
		// Left-aligned flow with 7 px horizontal and 5 px vertical gaps, so columns sit side by
		// side and wrap to a new row when the panel is too narrow.
		FlowLayout fLayout = new FlowLayout(FlowLayout.LEFT, 7, 5);
		this.setLayout(fLayout);
		
		_importDialog = parent;
	}

	public void setData(Enumeration blockNames)
	{
		CheckBoxListener cbl = new CheckBoxListener();

		// Keeps the names in enumeration order, which the Hashtable's keys do not preserve, so the
		// columns show them as given.
		Vector addedNames = new Vector();
		while (blockNames.hasMoreElements())
		{
			JCheckBox cb = new JCheckBox();
			cb.addActionListener(cbl);
			String currentBlockName = (String) blockNames.nextElement();
			_checkBoxes.put(currentBlockName,cb);		
			addedNames.add(currentBlockName);
		}
		displayBlocks(addedNames.iterator());
	}
	
	
	/**
	 * Adds one column per BLOCKS_PER_COLUMN block names, consuming the iterator.
	 */
	private void displayBlocks(Iterator iter)
	{
		Vector addedColumnNames = new Vector();
		int i = 0;
		// Takes up to eight names and removes each from the backing vector; with 19 names the
		// recursion builds columns of 8, 8 and 3.
		while(i < BLOCKS_PER_COLUMN && iter.hasNext())
		{
			addedColumnNames.add(iter.next());
			iter.remove();
			i++;
		}
		// Runs even when the iterator starts empty, so an empty name list still adds one empty
		// column.
		this.add(new ColumnPanel(addedColumnNames));
		if(iter.hasNext())
		{
			// Recursion depth equals the number of columns.
			displayBlocks(iter);
		}
	}
	
	public Vector getSelectedBlocks()
	{
		Vector selectedBlocks = new Vector();
		// Order follows the Hashtable's key enumeration, not the display order; an empty vector
		// comes back when nothing is checked.
		Enumeration e = _checkBoxes.keys();
		while (e.hasMoreElements())
		{
			String currentBName = (String) e.nextElement();
			if (((JCheckBox) _checkBoxes.get(currentBName)).isSelected() == true)
			{
				selectedBlocks.add(currentBName);
			}
		}
		return selectedBlocks;
	}
	
	/**
	 * @param setAllSelected Boolean.
	 */
	public void updateBlockSelection(boolean setAllSelected)
	{
		// setSelected does not fire ActionEvents, so the shared listener is not triggered and the
		// dialog is not told by this loop.
		Enumeration blocks = _checkBoxes.keys();
		while (blocks.hasMoreElements())
		{
			((JCheckBox)_checkBoxes.get(blocks.nextElement())).setSelected(setAllSelected);
		}
	}

	/**
	 * Tells the dialog whether every block is selected.
	 */
	private void isImportProjectSelected()
	{
		boolean selected = true;
		Enumeration blockNames = _checkBoxes.keys();
		// Stops at the first unchecked box; an empty table leaves selected true.
		while (blockNames.hasMoreElements() && selected)
		{
			selected = ((JCheckBox)_checkBoxes.get(blockNames.nextElement())).isSelected();
		}
		_importDialog.setWholeProjectSelected(selected);
	}
	
	/**
	 * @return Hashtable
	 */
	private Hashtable getCheckBoxHashtable()
	{
		// Returns the live table so the inner ColumnPanel can look up checkboxes made in setData.
		return _checkBoxes;
		
	}
	
////////////////////////////////////////////////////////////////////
//	INNER CLASS	
	
	
	private class ColumnPanel extends JPanel
	{
		public ColumnPanel(Vector BlockNames)
		{
			FlowLayout fLayout = new FlowLayout(FlowLayout.LEFT,0,2);
			this.setLayout(fLayout);
			// Fixed 90 by 160 size gives each column the same footprint in the outer flow layout.
			this.setPreferredSize(new Dimension(90, 160));
			this.setAlignmentX((float) 2.0);
			this.setBackground(Color.white);
			Iterator iter = BlockNames.iterator();
			while(iter.hasNext())
			{	
				addBlockRow((String)iter.next());
			}
		}

		private void addBlockRow(String bName)
		{
			// The checkbox must already exist from setData; an unknown name yields null and fails
			// on the next call to it.
			JCheckBox newCheckBox = (JCheckBox) getCheckBoxHashtable().get(bName);
			Icon newIcon = getIconForBlock(bName);
			newCheckBox.setBackground(Color.white);
			this.add(newCheckBox);
			JLabel tempLabel = new JLabel(bName,newIcon,JLabel.LEFT);
			this.add(tempLabel);
		}

		private Icon getIconForBlock(String blockName)
		{
			Class imageClass = (new images.Images()).getClass();
			Icon bIcon;
			Image bImage;	

			Toolkit toolkit = Toolkit.getDefaultToolkit();
			// Every block gets the same image, loaded as a resource relative to the images.Images
			// class whatever the name.
			bImage = toolkit.createImage(imageClass.getResource("BlocksClosed.gif"));		
			bIcon = new ImageIcon(bImage);

			return bIcon;
		}
	}

	private class CheckBoxListener implements ActionListener
	{
		public void actionPerformed(ActionEvent arg1)
		{
			// Re-checks all boxes on each click, so the dialog's whole-project flag follows every
			// change.
			isImportProjectSelected();
		}
	}
}
