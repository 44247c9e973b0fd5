package com.dravera.ie.iec.gui.editor.codeblock.ld;

import com.dravera.ie.iec.gui.common.pgcomponents.DefaultContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.common.pgcomponents.PGToolTipManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.common.AddressField;
import com.dravera.ie.iec.gui.editor.codeblock.common.SymbolField;
import com.dravera.ie.iec.gui.editor.codeblock.common.powerflow.PowerFlowLabel;
import com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.GraphicsFactory;
import com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.IGraphicsObject;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeLD;
import com.dravera.ie.iec.gui.middletiermodel.IElementLD;
import com.dravera.ie.iec.gui.middletiermodel.IPflowData;
import com.dravera.ie.iec.gui.middletiermodel.IPowerFlowDataList;
import com.dravera.ie.iec.gui.online.powerflow.PowerFlowPopupModel;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;

/**
 * Ladder element with an address field and an optional symbol field
 **/

public class BinaryElement extends TextHolderElement
{
	/**
	 * Ladder element with an address text field above its graphic and, when the symbol is visible,
	 * a symbol field below it.
	 */
	private DefaultContainer _parent;
	private PGTextArea fld;
	private PGTextArea sym;
	private IGraphicsObject _painter;
	private AddressDocument addDoc;
	private SymbolDocument symDoc;
	private PowerFlowLabel _powerflowLabel;
	private boolean _symbolVisible;
	private ICompositeLD _compo;

	/**
	 * Shared by all instances because it is static.
	 */
	private static int _userConfiguredColumns = 9;

  private double _scaleValue = 1.0;  //scaling factor of the text areas
  
	public BinaryElement(IGraphicsObject painter,
		                                           DefaultContainer parent,
		                                           ICompositeLD cmp,
		                                           IElementLD appObject,
		                                           CompositeSelectionManager manager,
		                                           boolean symbolVisible)
	{
		super(painter, parent, cmp, appObject,manager);  	
		Font codeFont = PGApplicationDefaults.getSoleInstance().getDefaultCodeFont();    
		int maxAdvance = Toolkit.getDefaultToolkit().getFontMetrics(codeFont).getMaxAdvance();
   		int charHeight = CodeBlockUtils.getCharsHeight(PGApplicationDefaults.getSoleInstance().getDefaultCodeFont(), 1);	
		
   	_scaleValue = GraphicsFactory.getInstance().getCurrentScaleValue();  		    
   _painter = painter;
		_parent = parent;
		_symbolVisible = symbolVisible;
		_compo = cmp;
		addDoc = new AddressDocument(cmp, appObject.getLogicalX(), appObject.getLogicalY(), this, appObject);
		// This is the field that shows the address (either the displayed text or the user typed text)
		fld = new AddressField(this, addDoc);
		setAddressFieldDimensions();
		
		int fieldHeight = fld.getSize().height;
		
		// Places the address field above the vertical centre; for example height 60, field 16 and
		// scale 1 give y = 30 - 26 = 4.
		int yPos = (painter.getSize().height/2) - (  fieldHeight+(int)(10.0*_scaleValue) );
		
		fld.setLocation(0, yPos);
		add(fld);

		if (symbolVisible)
		{
			symDoc = new SymbolDocument(cmp, appObject.getLogicalX(), appObject.getLogicalY(), this, appObject);
			// The symbol field
			sym = new SymbolField(this, symDoc, (AddressField)fld);
   		// These offsets are unscaled, unlike resetValues and doLayout, which scale 13 and use x 0;
   		// doLayout later resets the position.
   		sym.setLocation(5, (painter.getSize().height/2)+ 13);
			sym.setSize(painter.getSize().width, (int)(16.0*_scaleValue));
			sym.setMinimumSize(new Dimension(painter.getSize().width, (int)(16.0*_scaleValue)));       
			add(sym);

			symDoc.setOppositeDocument(addDoc);
			sym.addFocusChangeListener(symDoc.getFocusListener(sym));
			// This is so that the display mode is set properly
			sym.setDisplayAlignment((short) 1);
		}
		// symDoc is still null here when no symbol is shown, so the address document gets no
		// opposite.
		addDoc.setOppositeDocument(symDoc);
		fld.addFocusChangeListener(addDoc.getFocusListener(fld));
		// This is so that the display mode is set properly
		fld.setDisplayAlignment((short) 1);

		scaleTextAreas(_scaleValue);
	}

	// Request and set the focus to the Address Field
	public void requestAddressFocus()
        {        
			fld.requestFocus();
        }

	private void setAddressFieldDimensions()
        {  
			     
			fld.setMinimumSize(new Dimension(_painter.getSize().width, (int)(16.0*_scaleValue)));
			fld.setSize(_painter.getSize().width, 16.0*_scaleValue); 
        }

		public void scaleTextAreas(double scaleValue)
		{
		  _scaleValue = scaleValue;        
			fld.scaleComponent(scaleValue);
			
			if(sym != null)
			{
				sym.scaleComponent(scaleValue);
			}  

		  if (_powerflowLabel != null)
		  {
		    _powerflowLabel.setFont(PGApplicationDefaults.getSoleInstance().getDefaultCodeFont());
		  }
		}
	
	public void resetValues(IGraphicsObject painter, DefaultContainer parent, ICompositeLD cmp, IElementLD appObject, CompositeSelectionManager manager, boolean symbolVisible)
	{
		// remove listeners, this is functionally a new object
		super.resetValues(painter, parent, cmp, appObject,manager);
		_scaleValue = GraphicsFactory.getInstance().getCurrentScaleValue();
		// Must run before addDoc is replaced, because it removes the listener obtained from the
		// old document.
		fld.removeFocusChangeListener(addDoc.getFocusListener(fld));
		_symbolVisible = symbolVisible;
		_painter = painter;
		addDoc = new AddressDocument(cmp, appObject.getLogicalX(), appObject.getLogicalY(), this, appObject);
		fld.setDocument(addDoc);
		setAddressFieldDimensions();
		int fieldHeight = fld.getSize().height;
		
		if (sym != null && symDoc != null)
			sym.removeFocusChangeListener(symDoc.getFocusListener(sym));

		// A symbol field is created lazily the first time a reset asks for one to be visible.
		if (sym == null && symbolVisible)
		{
			symDoc = new SymbolDocument(cmp, appObject.getLogicalX(), appObject.getLogicalY(), this, appObject);
			// The symbol field
			sym = new SymbolField(this, symDoc, (AddressField)fld);
			// This is so that the display mode is set properly
			sym.setDisplayAlignment((short) 1);
		}
		else if (symbolVisible)
		{
			symDoc = new SymbolDocument(cmp, appObject.getLogicalX(), appObject.getLogicalY(), this, appObject);
			sym.setDocument(symDoc);
		}
		if (symbolVisible)
		{
			sym.setLocation(0, (painter.getSize().height/2)+(int)(13.0*_scaleValue));
			sym.setSize(painter.getSize().width, (int)(16.0*_scaleValue));
			sym.setMinimumSize(new Dimension(painter.getSize().width,(int)(16.0*_scaleValue)));
			add(sym);

			symDoc.setOppositeDocument(addDoc);
			sym.addFocusChangeListener(symDoc.getFocusListener(sym));
			PGToolTipManager.getToolTipManager().registerComponent(sym);
		}
		else
		{
			// Dropping symDoc before setOppositeDocument below leaves the address document without
			// an opposite.
			symDoc = null;
			if (sym != null)
				remove(sym);
		}
		add(fld);	

		addDoc.setOppositeDocument(symDoc);
		fld.addFocusChangeListener(addDoc.getFocusListener(fld));
		PGToolTipManager.getToolTipManager().registerComponent(fld);
	}

	public void doLayout()
	{
		// This is the field that shows the address (either the displayed text or the user typed text)
		int fieldHeight = fld.getSize().height;       
		// Same placement as the constructor, but computed from this element's height and
		// recomputed on every layout.
		int yPos = (getSize().height/2) - (  fieldHeight+(int)(10.0*_scaleValue) );		
		fld.setLocation(0, yPos);     
        
		if(sym!=null)
		{
			sym.setLocation(0, (getSize().height/2)+(int)(13.0*_scaleValue));
		}     
		repaintRealOwner();     
		super.doLayout();
	}

	public boolean focusAddress()
	{
		fld.requestFocus();
		return true;
	}

	/**
	 * Returns false so callers can move focus elsewhere when no visible symbol field exists.
	 */
	public boolean focusSymbol()
	{
		if (sym != null && _symbolVisible)
		{
			sym.requestFocus();
			return true;
		}
		else
			return false;
	}

	public PGTextArea getSymbolField()
	{
		// A field kept from an earlier visible state is hidden from callers while the symbol is
		// not visible.
		if (! _symbolVisible)
			return null;
		return sym;
	}

	public PGTextArea getAddressField()
	{
		return fld;
	}

	public void update()
	{
		super.update();

		// Only one document is updated: the address when it has text, otherwise the symbol.
		if (addDoc.getText() != null && addDoc.getText().length() != 0)
		{
			addDoc.update();
		}
		else if (_symbolVisible)
		{
			if (symDoc != null && symDoc.getText() != null && symDoc.getText().length() != 0)
				symDoc.update();
		}
	}

	public void clearTextSelection()
	{
		super.clearTextSelection();
		fld.clearSelection();
		if (_symbolVisible && sym != null)
			sym.clearSelection();
	}

	public void setReadOnly(boolean readOnly)
	{
		super.setReadOnly(readOnly);
		fld.setReadOnly(readOnly);

		if (_symbolVisible && sym != null)
			sym.setReadOnly(readOnly);
	}

	public PGTextArea[] getTextAreas()
	{
		if (_symbolVisible && sym != null)
			return new PGTextArea[] {fld, sym};
		else
			return new PGTextArea[] {fld};
	}
	public void reformatField(PGTextArea field)
	{
		if (field.getDocument() instanceof LdDocument)
			((LdDocument)field.getDocument()).doGetFieldInfo();
	}
	
	public void setPowerflowRunning(boolean inState)
	{
		super.setPowerflowRunning(inState);
		double scaleValue = GraphicsFactory.getInstance().getCurrentScaleValue();
	
		if(inState)
		{      
	   		// remove the symbol field and show a power flow label instead
				if (sym!=null)
					remove(sym);

				if (_powerflowLabel==null)
				{
	  				// Created once with the current address text and reused on later runs.
	  				_powerflowLabel = new PowerFlowLabel(this,getAddressField().getText());
				}

				_powerflowLabel.setSize(_painter.getSize().width,
									(int)(16.0*scaleValue) );
	  				_powerflowLabel.setLocation(5,_painter.getSize().height/2 +
	  										(int)(13.0*scaleValue));
				add(_powerflowLabel);
		}
	   	else
	   	{
	  		// Assumes the label was created by an earlier call with inState true.
	  		remove(_powerflowLabel);

	  		// add back single symbol!
	  		if (_symbolVisible)
	  			add(sym);
   	}
   	}
	
	public void setPowerflowDisplayValue(IPowerFlowDataList list)
	{
		if (list != null)
		{
			_powerflowLabel.setDisplayColour(PowerFlowLabel.DEFAULT_POWERFLOW_COLOUR);
			// Only the first entry of the list is shown.
			IPflowData pflow = (IPflowData)list.getPowerFlowDataList().get(0);

			if (pflow != null)
			{
				// valid value, process
				int current = pflow.getOperand();
				_powerflowLabel.setValue(current);

				if( hasFocus() )
				{
					// get current power flow popup and update values
					PowerFlowPopupModel.instance().updatePowerFlow( new IPflowData[] {pflow},null);
				}
			}
			else
			{
				// no value for reference / symobol pair in update. Empty the label to symbolise the lack of data!
				_powerflowLabel.setText("");
			}
		}
		else
		{
			// no data in update. Empty the label to symbolise the lack of data!
			// need to check label has been created yet
			if (_powerflowLabel != null)
			{
				_powerflowLabel.setText("");
			}

			// see if we have to update the popup with this new data!
			if(hasFocus())
			{
				PowerFlowPopupModel.instance().updatePowerFlow(null,null);
			}
		}
	}
	
	/**
	* To set the display characteristics for powerflow label in this element
	* @param displayType datatype of the value to set
	*/
	public void setDisplayType(short displayType)
	{
		// Requires power flow to have been started once, because the label exists only then.
		_powerflowLabel.setDisplayType(displayType);
	}

	public void setPowerFlowColor(Color inColor)
	{
	  	_powerflowLabel.setDisplayColour(inColor);
	}
	
	public void setTextFieldsFocusable(boolean focusable)
	{
		if (fld != null)
			fld.setFocusable(focusable);
		if (sym != null)
			sym.setFocusable(focusable);
	}

}
