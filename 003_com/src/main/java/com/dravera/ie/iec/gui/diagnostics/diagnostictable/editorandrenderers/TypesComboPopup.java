/*
 * A combo box popup that widens itself to fit the longest diagnostic type name. show() selects and
 * scrolls to the combo box's current item, then measures each item's name in the default table
 * text font. It keeps the largest width and asks getPopupLocation for the position.
 * getPopupLocation reads that stored width, so it has to run after the measuring loop.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnostictable.editorandrenderers;

import com.dravera.ie.iec.gui.common.combobox.PgComboBoxPopup;
import com.dravera.ie.iec.gui.diagnostics.facade.IDiagnosticType;
import com.dravera.ie.iec.gui.pg2002guiapp.PGTableDefaults;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComboBox;

public class TypesComboPopup extends PgComboBoxPopup {

  private int _maxStringWidth = 0;

  public TypesComboPopup(JComboBox aCombo) {
    super(aCombo);
  }

  public void show() {
    setListSelection(comboBox.getSelectedIndex());
    Font f = PGTableDefaults.getSoleInstance().getDefaultTextFont();
    FontMetrics fm = getFontMetrics(f);
    int strw = 0;
    int gap = 20;
    // The width is reset on each show, so a shorter item list makes the popup narrower again.
    _maxStringWidth = 0;
    for ( int n = 0; n < comboBox.getItemCount(); n++) {
      Object ro = comboBox.getItemAt(n);

      // Items that are not IDiagnosticType are not measured. Example: a name 130 pixels wide plus
      // the 20 pixel gap gives 150.
      if ( ro instanceof IDiagnosticType) {
        IDiagnosticType current = (IDiagnosticType) ro;
        strw = fm.stringWidth(current.getDisplayName()) + gap;
        _maxStringWidth = Math.max(_maxStringWidth, strw);
      }
    }

    Point loc = getPopupLocation();
    show( comboBox, loc.x, loc.y);

  }

  protected void setListSelection(int selectedIndex) {
    // An index of -1 means the combo box has no selection, so the list is cleared instead.
    if (selectedIndex == -1) {
      list.clearSelection();
    }
    else {
      list.setSelectedIndex(selectedIndex);
      list.ensureIndexIsVisible(selectedIndex);
    }
  }

  protected Point getPopupLocation() {
    Dimension popupSize = comboBox.getSize();
    Insets insets = getInsets();
    
    // set the popup width to the maximum width of its items
    popupSize.setSize( Math.max(popupSize.width, _maxStringWidth) - (insets.right + insets.left),
                       getPopupHeightForRowCount(comboBox.getMaximumRowCount()));
    
    Rectangle popupBounds = computePopupBounds(0, comboBox.getBounds().height, popupSize.width, popupSize.height);
    
    Dimension scrollerSize = popupBounds.getSize();
    Point popupLocation = popupBounds.getLocation();

    // The scroller is pinned to the computed bounds so the list cannot be laid out larger or
    // smaller than the popup.
    scroller.setMaximumSize( scrollerSize);
    scroller.setPreferredSize( scrollerSize);
    scroller.setMinimumSize( scrollerSize);
    list.revalidate();
    
    return popupLocation;
  }

}
