package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.iec.gui.middletiermodel.IFrameDataCalIL;
import com.dravera.ie.iec.gui.middletiermodel.IParameterDataCalIL;

import java.util.Vector;

////////////////////////////////////////////////////////////////////////////
/**
 * Class represents IL Cal frame
 */
////////////////////////////////////////////////////////////////////////////
public class UndoILCalFrameData
{
    // Frame Data
    private final IFrameDataCalIL _frameData;
    
    // Parameters Input
    private final Vector _vParamIn = new Vector();
    
    // Parameters Output
    private final Vector _vParamOut = new Vector();
    
    // Line which contained the call
    private int _iLine = 0;

    ////////////////////////////////////////////////////////////////////////////
    /**
     * Constructor which generates an IL Calframe descriptor
     * @param frameData The data describing the frame
     */
    ////////////////////////////////////////////////////////////////////////////
    public UndoILCalFrameData(IFrameDataCalIL frameData)
    {
        // The null is reported but still stored, so getFrameData() can return null.
        if (frameData == null)
        {
            UndoUtils.handleError("IL Cal Frame Data: null parameter is not allowed");
        }
        
        _frameData = frameData;
    }
    
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Function to return the frame data contained in this structure
     * @return IFrameDataCalIL The frame data object
     */
    ////////////////////////////////////////////////////////////////////////////
    public IFrameDataCalIL getFrameData()
    {
        return _frameData;
    }
    
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Function to add a parameter input to the frame
     * @param paramIn Parameter in
     */
    ////////////////////////////////////////////////////////////////////////////
    public void addParamIn(IParameterDataCalIL paramIn)
    {
        if (paramIn == null)
        {
            UndoUtils.handleError("IL Cal Frame Data: null parameter is not allowed");
            // The null is not stored, so the parameter counts stay equal to the number of valid
            // entries.
            return;
        }
        
        _vParamIn.add(paramIn);
    }
    
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Function to add a parameter output to the frame
     * @param paramOut Parameter out
     */
    ////////////////////////////////////////////////////////////////////////////
    public void addParamOut(IParameterDataCalIL paramOut)
    {
        if (paramOut == null)
        {
            UndoUtils.handleError("IL Cal Frame Data: null parameter is not allowed");
            return;
        }
        
        _vParamOut.add(paramOut);
    }
    
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Function which returns the parameter in at the specified index
     * @param index The index of the parameter
     * @return IParameterDataCalIL Parameter in at specified index
     */
    ////////////////////////////////////////////////////////////////////////////
    public IParameterDataCalIL getParamIn(int index)
    {
        // The index must be between 0 and getParamInNumber() - 1, otherwise Vector.get throws.
        return (IParameterDataCalIL) _vParamIn.get(index);
    }
    
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Function which returns the parameter out at the specified index
     * @param index The index of the parameter
     * @return IParameterDataCalIL Parameter out at specified index
     */
    ////////////////////////////////////////////////////////////////////////////
    public IParameterDataCalIL getParamOut(int index)
    {
        // The index must be between 0 and getParamOutNumber() - 1.
        return (IParameterDataCalIL) _vParamOut.get(index);
    }
    
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Function which returns the number of elements in the parameter in set
     * @return int The number of parameter in descriptors
     */
    ////////////////////////////////////////////////////////////////////////////
    public int getParamInNumber()
    {
        return _vParamIn.size();
    }
    
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Function which returns the number of elements in the parameter out set
     * @return int The number of parameter out descriptors
     */    
    ////////////////////////////////////////////////////////////////////////////
    public int getParamOutNumber()
    {
        return _vParamOut.size();
    }
    
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Function to set the line number in which the cal frame was found
     * @param line The line
     */
    ////////////////////////////////////////////////////////////////////////////
    public void setLine(int line)
    {
        // The line defaults to 0 until it is set. UndoILCalFrameIns uses it as the line index in
        // the IL text area.
        _iLine = line;
    }
    
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Function to return the line number in which the cal frame was found
     * @return int The line number in which the cal frame was found
     */    
    ////////////////////////////////////////////////////////////////////////////
    public int getLine()
    {
        return _iLine;
    }
}
