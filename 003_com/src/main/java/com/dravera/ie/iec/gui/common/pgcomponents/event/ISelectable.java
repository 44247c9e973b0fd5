package com.dravera.ie.iec.gui.common.pgcomponents.event;

/**
 * Interface for components wich are selectable
 * notify sthg when it is selected/deselected or its selection is changed.
 */

public interface ISelectable
{
	/**	register a selectionListener at this object
	 * if adding does not subscribe a listener the method does nothing
	 */
	public void addSelectionListener(ISelectionListener sl);

	/**	removes a registered selectionlistener for this object
	 * if no listener is removed, the method does nothing.
	*/
	public void removeSelectionListener(ISelectionListener sl);

	/**sets the selection
	 */
	public void setSelected(boolean selected);

	/**
	 * Returns the selection state; listeners are told only when this state actually changes.
	 */
	public boolean isSelected();
	
}
