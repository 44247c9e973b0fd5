/*
 * Builds a vertical stack of sixteen address rows, each an AddressPanel given its row index and
 * the shared mediator, and passes validity checks, enabling, resetting and disposal to every row
 * in turn. getAddressPairs collects one pair per row and keeps only rows with a non-empty old
 * address, in row order. Resetting clears each row and then pushes RewireLogic's affected block
 * list to the mediator. After dispose the row array is null, so any later call that loops over the
 * rows throws NullPointerException.
 */
package com.dravera.ie.iec.gui.rewire.presentation;

import com.dravera.ie.iec.gui.rewire.facade.RewireLogic;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

class AddressPanelHolder
  extends JPanel
{
  private AddressPanel[] _addPanels;
  private static int NUM_ROWS = 16;
  private RewireMediator _mediator;

  public AddressPanelHolder(RewireMediator mediator)
  {
    super();
    _addPanels = new AddressPanel[NUM_ROWS];
    _mediator = mediator;
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    for (int i = 0; i < NUM_ROWS; i++)
    {
      // Row indices run from 0 to 15, so the cast to short never truncates.
      _addPanels[i] = new AddressPanel((short)i,mediator);
      add(_addPanels[i]);
    }
  }

  public JComponent createHeaderComponent()
  {
    // The column header is taken from the first row.
    return _addPanels[0].createHeaderComponent();
  }

  public boolean areAddressesValid()
  {
    for (int i = 0; i < NUM_ROWS; i++)
      if (_addPanels[i].areAddressesValid() == false)
        return false;
    return true;
  }

  public boolean hasAddresses()
  {
    for (int j = 0; j < NUM_ROWS; j++)
      if (_addPanels[j].hasAddresses())
        return true;
    return false;
  }


  public void updateAddresses()
  {
    for (int i = 0; i < NUM_ROWS; i++)
      _addPanels[i].resetData();
    _mediator.update(RewireLogic.instance().getAffectedBlockList());
  }

  public void resetAddresses()
  {
    for (int i = 0; i < NUM_ROWS; i++)
      _addPanels[i].resetData();
    _mediator.update(RewireLogic.instance().getAffectedBlockList());
  }

  public void setEnabled(boolean enabled)
  {
    for (int i = 0; i < NUM_ROWS; i++)
      _addPanels[i].setEnabled(enabled);
  }

  public void dispose()
  {
    for (int i = 0; i < NUM_ROWS; i++)
      _addPanels[i].dispose();
    _addPanels = null;
  }


  public IRewireAddressPair[] getAddressPairs()
  {
    IRewireAddressPair pairs[] = new IRewireAddressPair[NUM_ROWS];
    for (int i = 0; i < NUM_ROWS; i++)
      pairs[i] = _addPanels[i].getAddress();

    // Despite its name this counts the kept pairs; for example, old addresses in rows 0 and 3 give
    // 2.
    int empty = 0;
    for (int i = 0; i < NUM_ROWS; i++)
    {
      // Each row's pair is dereferenced, so getAddress must not return null.
      if ((pairs[i].getOldAddress() == null) ||
        (pairs[i].getOldAddress().length() <= 0))
      {
        pairs[i] = null;
      }
      else
        empty++;
    }

    IRewireAddressPair pairs2[] = new IRewireAddressPair[empty];
    // Reused as the write position, so pairs2 is filled in row order, such as row 0 then row 3.
    empty = 0;
    for (int i = 0; i < NUM_ROWS; i++)
      if (pairs[i] != null)
      {
        pairs2[empty] = pairs[i];
        empty++;
      }
    return pairs2;
  }

  public AddressPanel[] getAddressPanels()
  {
  	return _addPanels;
  }

}
