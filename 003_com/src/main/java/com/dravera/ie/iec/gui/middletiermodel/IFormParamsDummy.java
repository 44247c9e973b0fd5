package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

/**
 * An in-memory implementation backed by two ArrayLists. Indexes are cast from long to int, so
 * out-of-range values fail with the list's IndexOutOfBoundsException.
 */
public class IFormParamsDummy implements IFormParams
{
    
    List inputs  = new ArrayList();
    List outputs = new ArrayList();


    /**
     * Returns the number of rows of input or output parameters
     * 
     * @see com.dravera.ie.iec.gui.middletiermodel.IFormParams#GetTotalRows(short)
     */
    public short GetTotalRows(short eInputOutput)
    {
        switch(eInputOutput)
        {
            case INPUT_PARAM :  { return (short)inputs.size(); }
            case OUTPUT_PARAM:  { return (short)outputs.size(); }
            // -1 signals a direction other than INPUT_PARAM or OUTPUT_PARAM.
            default:            { return (short)-1; }
        }
    }

    /**
     * @see com.dravera.ie.iec.gui.middletiermodel.IFormParams#GetRow(long, short)
     */
    public IFormParamData GetRow(long lRow, short eInputOutput)
    {
        switch(eInputOutput)
        {
            case INPUT_PARAM :  { return (IFormParamData) inputs.get((int) lRow); }
            case OUTPUT_PARAM:  { return (IFormParamData)outputs.get((int) lRow); }
            default:            { return null; }
        }
    }

    /**
     * inserts a new line param entry with a given index into input or output list.
     * If the data is given (not null) it is stored in the model and returned for convenience, 
     * otherwise an empty param entry is created, stored in the model and returned.
     * 
     * @see com.dravera.ie.iec.gui.middletiermodel.IFormParams#InsertRow(long, short, com.dravera.ie.iec.gui.middletiermodel.IFormParamData)
     */
    public IFormParamData InsertRow(long lRow, short eInputOutput, IFormParamData data)
    {
        // A null argument gets a fresh default row, so the list never stores null from this path.
        if(data == null)
            data = new IFormParamData();
        switch(eInputOutput)
        {
            // The index may equal the list size, which appends the row. A larger index throws.
            case INPUT_PARAM :  { inputs.add((int)lRow, data);  return data;}
            case OUTPUT_PARAM:  { outputs.add((int)lRow, data); return data;}
            default:            { return null; }
        }
    }

    /**
     * removes a line param entry from list
     * @return always 0
     * 
     * @see com.dravera.ie.iec.gui.middletiermodel.IFormParams#RemoveRow(long, short)
     */
    public long RemoveRow(long lRow, short eInputOutput)
    {
        switch(eInputOutput)
        {
            case INPUT_PARAM :  
            {
                inputs.remove((int)lRow);
                break;
            }
            case OUTPUT_PARAM:  
            {
                outputs.remove((int)lRow);
                break;
            }
            // An unknown direction removes nothing and still returns 0.
            default:  { break;  }
        }
        return 0;
    }

    /**
     * sets the name (entry field "short title") for param entry on given index
     * 
     * @see com.dravera.ie.iec.gui.middletiermodel.IFormParams#SetName(long, short, java.lang.String)
     */
    public IFormParamData SetName(long lRow, short eInputOutput, String pwcName)
    {
        IFormParamData formParam = null;
        // This switch has no default. An unknown direction therefore falls through and returns
        // null, like SetSymbol and SetType.
        switch(eInputOutput)
        {
            case INPUT_PARAM:  
            {
                formParam = (IFormParamData)inputs.get((int)lRow);
                formParam.setName(pwcName);
                // The row was already changed in place by the setter, so this set only rewrites
                // the same reference.
                inputs.set((int)lRow, formParam);
                break;
            }
            case OUTPUT_PARAM:  
            {
                formParam = (IFormParamData)outputs.get((int)lRow);
                formParam.setName(pwcName);
                outputs.set((int)lRow, formParam);
                break;
            }
        }
        return formParam;
    }

    /**
     * sets the symbol (entry field "symbol") for the param entry on given index      
     * 
     * @see com.dravera.ie.iec.gui.middletiermodel.IFormParams#SetSymbol(long, short, java.lang.String)
     */
    public IFormParamData SetSymbol(long lRow, short eInputOutput, String pwcSymbol)
    {
        IFormParamData retval = null;
        switch(eInputOutput)
        {
            case INPUT_PARAM:  
            {
                retval = (IFormParamData)inputs.get((int)lRow);
                retval.setSymbol(pwcSymbol);
                inputs.set((int)lRow, retval);
                break;
            }
            case OUTPUT_PARAM:  
            {
                retval = (IFormParamData)outputs.get((int)lRow);
                retval.setSymbol(pwcSymbol);
                outputs.set((int)lRow, retval);
                break;
            }
            default:  { break;  }
        }
        return retval;
    }

    /**
     * sets the type (entry field "variable type") for the param entry on given index
     * 
     * @see com.dravera.ie.iec.gui.middletiermodel.IFormParams#SetType(long, short, short)
     */
    public IFormParamData SetType(long lRow, short eInputOutput, short eType)
    {
        IFormParamData retval = null;
        switch(eInputOutput)
        {
            case INPUT_PARAM:  
            {
                retval = (IFormParamData)inputs.get((int)lRow);
                retval.setType(eType);
                inputs.set((int)lRow, retval);
                break;
            }
            case OUTPUT_PARAM:  
            {
                retval = (IFormParamData)outputs.get((int)lRow);
                retval.setType(eType);
                outputs.set((int)lRow, retval);
                break;
            }
            default:  { break;  }
        }
        return retval;
    }

    /**
     * @see com.dravera.ie.iec.gui.middletiermodel.IFormParams#SetComment(long, short, java.lang.String)
     */
    public long SetComment(long lRow, short eInputOutput, String pwcComment)
    {
        // Returns 0 on success and -1 for an unknown direction.
        long retval = -1;
        switch(eInputOutput)
        {
            case INPUT_PARAM:  
            {
                IFormParamData formParam = (IFormParamData)inputs.get((int)lRow);
                formParam.setComment(pwcComment);
                inputs.set((int)lRow, formParam);
                retval = 0;
                break;
            }
            case OUTPUT_PARAM:  
            {
                IFormParamData formParam = (IFormParamData)outputs.get((int)lRow);
                formParam.setComment(pwcComment);
                outputs.set((int)lRow, formParam);
                retval = 0;
                break;
            }
            default:  { break;  }
        }
        return retval;
    }

}
