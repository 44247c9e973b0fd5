/*
 * Supplies hover tool tips for the IL text area by mapping the mouse position to a text line and a
 * token, then looking up address, symbol and comment for operands or symbols in the current
 * project. Tips are driven through ILPaneTipManager instead of Swing's shared ToolTipManager.
 * getToolTipText and restartTooltipTimer share _lastTooltipLine, so moving the pointer to another
 * line can signal a timer restart.
 */
package com.dravera.ie.iec.gui.editor.codeblock.il;

import com.dravera.ie.iec.gui.common.JMultiLineToolTip;
import com.dravera.ie.iec.gui.common.text.JEditTextArea;
import com.dravera.ie.iec.gui.common.text.TextAreaDefaults;
import com.dravera.ie.iec.gui.common.text.TextAreaPainter;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IAddressAndSymbol;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;

import java.awt.event.MouseEvent;

import javax.swing.JToolTip;
import javax.swing.ToolTipManager;

/**
 * Implements the tool tip functionality for the IL Composite.  For addresses and symbols, the
 * tool tip will fetch the address/symbol definition from the project data and display it to the
 * user.
 */
public class ILTextPainter extends TextAreaPainter
{
    //
    // Member Variables
    //
    private IPssProject _project = Application.instance().getProject();
    private JEditTextArea area;

    //
    // Constructors
    //
    /**
     * Creates the painting component.
     * @param textArea The text area to associate the painter with
     * @param defaults The current displays text settings
     */
    public ILTextPainter(JEditTextArea textArea, TextAreaDefaults defaults)
    {
        super(textArea, defaults);
        area = textArea;
        // Registering with ILPaneTipManager and then removing this component from Swing's shared
        // manager leaves only one tip manager reacting to hovers here.
        ILPaneTipManager.sharedInstance().registerComponent(this);
        ToolTipManager.sharedInstance().unregisterComponent(this);
    }
    
    /**
     * Pixel height of one text line, used to turn a y coordinate into a line index; getToolTipText
     * recomputes it so a font change takes effect.
     */
    private int _fontSize = getFontMetrics(getFont()).getHeight();
    public JToolTip createToolTip()
    {
        JMultiLineToolTip tip = new JMultiLineToolTip();
        // A multi-line tip wrapped at 45 columns lets the ",\n"-joined address, symbol and comment
        // show as separate lines.
        tip.setColumns (45);
        return tip;
    }

    /**
     * Line of the last tip request; -1 means no line is being tracked.
     */
    private int _lastTooltipLine = -1;
    public String getToolTipText(MouseEvent event)
    {
        _fontSize = getFontMetrics(getFont()).getHeight();
        try
        {
            int line = event.getY() / _fontSize;
            _lastTooltipLine = line;
            String text = area.getLineText(line);
            // The parser stores the token it classifies here, so the getStored calls below must
            // follow this call.
            short operand = ILLineParser.instance(this).getTypeAtPoint(text, event.getX());

            if(operand == ILLineParser.UNKNOWN)
            {
                return null;
            }
            else if(operand == ILLineParser.BLANK)
            {
                return null;
            }
            else if(operand == ILLineParser.COMMENT)
            {
                return null;
            }
            else if(operand == ILLineParser.OPERATOR)
            {
                return null;
            }
            else if(operand == ILLineParser.OPERAND)
            {
                String addr = ILLineParser.instance(this).getStoredOperand();
                if(addr == null)
                    return null;
                // Output joins the non-empty parts in order, e.g. address and comment with no
                // symbol gives "addr,\ncomment"; all empty gives null, so no tip appears.
                IAddressAndSymbol addrInfo = _project.CheckAddress(addr, (short) 1);
                String response = "";
                String address = addrInfo.getAddress();
                if((address != null) && (address.length() > 0))
                    response += address;
                
                String symbol = addrInfo.getSymbol();
                if((symbol != null) && (symbol.length() > 0))
                    response += ",\n" + symbol;
                
                String comment = addrInfo.getComment();
                if((comment != null) && (comment.length() > 0))
                    response += ",\n" + comment;
                
                if(response.length() == 0)
                    return null;
                else
                    return response;
            }
            else if(operand != ILLineParser.SYMBOL)
            {
                return null;
            }
            
            // Symbols are first resolved to an address, then described through the same
            // CheckAddress lookup as operands; an unresolved symbol shows no tip.
            String symbol = ILLineParser.instance(this).getStoredSymbol();
            // look up symbol, get address
            String address = _project.GetAddressFromSymbol(symbol, (short) 1);
            
            if((address == null) || (address.length() == 0))
                return null;
            
            IAddressAndSymbol addrInfo = _project.CheckAddress(address, (short) 1);

            String response = "";
            address = addrInfo.getAddress();
            if((address != null) && (address.length() > 0))
                response += address;
            
            symbol = addrInfo.getSymbol();
            if((symbol != null) && (symbol.length() > 0))
                response += ",\n" + symbol;
            
            String comment = addrInfo.getComment();
            if((comment != null) && (comment.length() > 0))
                response += ",\n" + comment;
            
            if(response.length() == 0)
                return null;
            else
                return response;
        }
        catch(Exception e)
        {
            // Any failure in parsing or lookup shows no tip instead of breaking the hover.
            return null;
        }
    }

    public boolean restartTooltipTimer(MouseEvent event)
    {
        int y = event.getY() - 5;
        int line = y / _fontSize;
        if(_lastTooltipLine != -1)
        {
            if(_lastTooltipLine != line)
            {
                // Clearing the tracked line makes the method return true only once per line change
                // until another tip is requested.
                _lastTooltipLine = -1;
                return true;
            }
        }
        return false;
    }
    
}
