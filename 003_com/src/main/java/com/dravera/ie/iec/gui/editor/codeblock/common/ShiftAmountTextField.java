package com.dravera.ie.iec.gui.editor.codeblock.common;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.PGDocument;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.common.pgcomponents.PGToolTipManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IAddressAndSymbol;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class ShiftAmountTextField extends PGTextArea {
  /**
   * The placeholder shown in red while the field is empty and not being edited.
   */
  private String txt = "??";
  private FontMetrics mets;
  private int cenalf, leftalf, rightalf;
  private Font _font;
  private IPssProject _project;
 
  public ShiftAmountTextField(
    IPGContainer parentContainer,
    PGDocument document)  {
    super(parentContainer, document);
    // The widths are measured once from the font at construction; a later font change will not
    // update the alignment offsets.
    mets = _field.getFontMetrics(_field.getFont());
    // The half width of the placeholder is used for centering, and the full width for right
    // alignment.
    cenalf = mets.stringWidth(txt) / 2;
    leftalf = 4;
    rightalf = mets.stringWidth(txt);
    _font = _field.getFont();
    _project = Application.instance().getProject();
    // Register us at the tool tip manager
    PGToolTipManager.getToolTipManager().registerComponent(this);
  }
  /**
   * This method reverses the select state
   */
  public void toggleSelectedState(){
    if(isSelected()){
      clearSelection();
      requestFocus();
    }
    else{
      selectAll(false);
      repaint();
    }
    // isSelected is read again after the branch, so the flag is inverted relative to the state at
    // the start.
    setSelected(!isSelected());
  }
  /**
   * Highlights the text field
   */
  public void highlightField(){
    requestFocus();
    super.setSelected(true);
    selectAll(false);
    repaint();
  }
  /**
   * overrides jpanel's paint method
   */
  public void paint(Graphics g) {
    //do all the default painting
    super.paint(g);
    // This is the same empty and not-being-edited test that DisplayTextField uses.
    if ((this._fieldOwner != this
      || (!this._field.isShowing() && this.getDocument() != null))
      && ((this.getDocument() == null)
      || (this.getDocument() != null)
      && (this.getDocument().getText() == null)
      || (this.getDocument() != null)
      && (this.getDocument().getText() != null)
      && (this.getDocument().getText().length() == 0))) {
      // Paint red question marks when the field is empty and not being edited
      Color col = g.getColor();
      g.setColor(Color.RED);
      Font fion = g.getFont();
      g.setFont(_font);
      int xstart = leftalf;
      switch (getDisplayAlignment()) {
        // Left alignment
        case 0 :
              xstart = leftalf;
              break;
        // Center alignment
        case 1 :
              xstart = (getWidth() / 2) - cenalf;
              break;
        // Right alignment
        case 2 :
              xstart = (getWidth()) - rightalf;
              break;
        default :
              xstart = leftalf;
              break;
      }
      // The baseline is the ascent plus leading minus one, as in DisplayTextField.
      g.drawString(txt, xstart, mets.getHeight() - mets.getDescent() - 1);
      g.setColor(col);
      g.setFont(fion);
    }
  }
  /**
   * No tool tip is returned for mouse events.
   */
  public String getToolTipText(MouseEvent event){
    // Returning null for mouse events leaves tool tip display to the registered manager, which
    // uses the no-argument version.
    return null;
  }
  /**
   * This is the delayed tool tip retrieval function.
   * 
   * @return The tool tip text to show
   */
  public String getToolTipText(){
    // Get the text in the text field right now
    String escapedDocumentText = getDocument().getText();
    if(escapedDocumentText == null) return null;
    // Lets see what we find here
    IAddressAndSymbol symbStruct = _project.CheckAddress(escapedDocumentText, (short)1);
    String symbolComment = symbStruct.getComment();
    if(symbolComment != null && symbolComment.length() > 0) return symbolComment;
    else return null;
  }
}
