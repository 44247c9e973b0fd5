package com.dravera.ie.iec.gui.editor.codeblock.common;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.PGDocument;
import com.dravera.ie.iec.gui.common.pgcomponents.PGToolTipManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IAddressAndSymbol;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class SymbolField extends CommonTextField {
  private AddressField _addressField;
  private IPssProject _project;
  public SymbolField(
    IPGContainer parentContainer,
    PGDocument document,
    AddressField addressTextArea) {
    super(parentContainer, document);
    _addressField = addressTextArea;
    _project = Application.instance().getProject();
    // Register the text field at the tool tip manager
    PGToolTipManager.getToolTipManager().registerComponent(this);
  }
  /**
   * overrides jpanel's paint method
   */
  public void paint(Graphics g) {
    // Do all the default painting
    super.paint(g);
    // The field is treated as empty when it is not being edited or its editor is hidden, and the
    // document is missing or has null or empty text.
    if ((_fieldOwner != this
      || (!_field.isShowing() && getDocument() != null))
      && ((getDocument() == null)
      || (getDocument() != null)
      && (getDocument().getText() == null)
      || (getDocument() != null)
      && (getDocument().getText() != null)
      && (getDocument().getText().length() == 0))) {
      // Show question marks if the address field is empty, dots otherwise
      if ((getDocument() != null
        && getDocument().getText() != null)
        && (_addressField.getDocument().getText() == null
          || _addressField.getDocument().getText().length() == 0))
        paintQuestionMarks(g);
      else
        paintDots(g);
    }
  }
  /**
   * No tool tip is returned for mouse events.
   */
  public String getToolTipText(MouseEvent event){
    return null;
  }
  /**
   * Delayed tool tip text retrieval.
   * 
   * @return The less delayed tool tip text to show.
   */
  public String getToolTipText(){
    // real owner is null ?
    if (getRealOwner() == null) return null;
    // Check which text component shows the tool tip text
    if(getRealOwner().isVisible() && getRealOwner().isShowing()){
      // Get the symbol from this field, check for the address
      String escapedDocument = getDocument().getText();
      if(escapedDocument == null) return null;
      // The symbol is resolved to an address first; without an address there is no tool tip.
      String address = _project.GetAddressFromSymbol(escapedDocument, (short)1);
      // Address is null ?
      if (address == null) return null;
      IAddressAndSymbol symbolAddressComment = _project.CheckAddress(address, (short)1);
      String toolTipText = "";
      // Lets see what we find here
      String symbolAddress = symbolAddressComment.getAddress();
      // The address, symbol and comment are joined with a comma and a line break, and any empty
      // part is skipped. With all three present this gives "address,\nsymbol,\ncomment".
      if(symbolAddress != null && symbolAddress.length() > 0) toolTipText += symbolAddress;
      String symbolName = symbolAddressComment.getSymbol();
      // The separator is only added when text precedes the symbol.
      if(symbolName != null && symbolName.length() > 0) toolTipText +=  (toolTipText.length() > 0 ? ",\n" : "") + symbolName;
      String symbolComment = symbolAddressComment.getComment();
      if(symbolComment != null && symbolComment.length() > 0) toolTipText +=  ",\n" + symbolComment;
      if(toolTipText.length() > 0) return toolTipText;
      else return null;
    }
    return null;
  }
}
