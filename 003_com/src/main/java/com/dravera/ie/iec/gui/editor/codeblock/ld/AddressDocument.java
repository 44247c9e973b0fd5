/*
 * A ladder document for an element's address text that refuses tabs and newlines and caps its
 * length at 20 characters. Focus keys hand focus back to the owning BinaryElement or on to its
 * symbol field. After any change, both text fields recompute their strings.
 */
package com.dravera.ie.iec.gui.editor.codeblock.ld;

import com.dravera.ie.iec.gui.middletiermodel.ICompositeLD;
import com.dravera.ie.iec.gui.middletiermodel.IElementLD;

public class AddressDocument extends LdDocument
{
	private BinaryElement _binaryElem;
	
	public AddressDocument(ICompositeLD cmp, int targX, int targY,
		                      BinaryElement elem, IElementLD approot)
	{
		// The element's parent must be an LDContainer, since its editor component is passed to the
		// base document.
		super(cmp, targX, targY, approot, ((LDContainer)(elem.getParent())).getIEditorComponent());
		_binaryElem = elem;
	}

	public BinaryElement getElement()
	{
		return _binaryElem;
	}
	
	public int insertString(String istring, int position)
  {
		if ((istring.indexOf('\t') == -1) && (istring.indexOf('\n') == -1))
		{
			// Over-long input is truncated to fit; e.g. with 18 characters present, inserting
			// "abcd" keeps only "ab".
			if (getText().length() + istring.length() > 20)
			{
				if (getText().length() == 20)
				{
				  return position;
				}
				istring = istring.substring(0, (20 - (getText().length()) ) );
			}
			return (super.insertString(istring, position));
		}
		else
			return position;
  }

  protected void doEscapeAction()
  {
     super.doEscapeAction();
    _binaryElem.focusSingleElement();
  }

  public void processEnterEvent()
  {
    super.processEnterEvent();
    _binaryElem.focusSingleElement();
  }

  public void processTabEvent()
  {
    super.processTabEvent();
		// Field info is fetched only when the text differs from the stored old text.
		if (! getText().equals(getOldText().getString()))
			doGetFieldInfo();
    // If no symbol field is visible, focus returns to the element itself.
    if (!_binaryElem.focusSymbol())
    {
      _binaryElem.focusSingleElement();
    }
  }

  public void processShiftTabEvent()
  {
    super.processShiftTabEvent();
		if (! getText().equals(getOldText().getString()))
			doGetFieldInfo();
    _binaryElem.focusSingleElement();
  }


  public void doGetFieldInfo()
  {
		super.doGetFieldInfo();
		// now format the new string if necessary
		if (_binaryElem.getSymbolField() !=  null)
			_binaryElem.getSymbolField().calcStrings();
		_binaryElem.getAddressField().calcStrings();
  }
}
