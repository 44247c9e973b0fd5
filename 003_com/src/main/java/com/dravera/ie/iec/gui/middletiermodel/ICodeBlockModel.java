/*
 * Wraps the native code block proxy, mostly passing calls straight through. Methods that return
 * objects call the native method, discard its return value and instead take the result from the
 * shared JNI object holder from IAppModel.getObjectHolder(), checking its type. The block id is
 * kept in a Java field, and getComposite builds a Java composite model chosen by the native type
 * code.
 */
package com.dravera.ie.iec.gui.middletiermodel;

/**
 * ICodeBlockModel - generic implementation of ICodeBlock
 */
public class ICodeBlockModel
    extends ICodeBlockProxy
{
    protected static final boolean VERBOSE = false ;
  private short _blockID;
  private short  _eLang;



  /**
   * Leaves the block id at 0 until SetBlockID is called.
   */
  public ICodeBlockModel()
  {
      super();
  }



public ICodeBlockModel(final short iID)
{
    super();
    _blockID = iID;
}

// The native call leaves its result in the JNI object holder.
public IPosition GetCoordinatesFromInstruction(int iLineNumber) 
{
    IPosition instance = null;
    // The native return value is ignored; its result is read from the holder, so this call must
    // come directly before retrieve.
    super.GetCoordinatesFromInstruction(iLineNumber);
    Object obj = IAppModel.getObjectHolder().retrieve();
    // An empty holder gives null to the caller, while an object of the wrong type raises
    // JNIRetrieveException instead.
    if (obj == null) return null;
    if (obj instanceof IPosition)
    {
        instance = (IPosition)obj;
    }
    else
    {
        throw new JNIRetrieveException("Failure retrieving IPosition instance from JNI");
    }
    return instance;
}

/**
 * Pass-through overrides such as this add nothing beyond the native proxy method.
 */
public long CreateComposite(short sPou, IPosition oPosition)
{
    return super.CreateComposite(sPou, oPosition);
}

public long Open()
{
    return super.Open();
}

public long RegisterFactoryListener(IFactoryListener arg0)
{
    return super.RegisterFactoryListener(arg0);
}

public long Save(boolean arg0)
{
    return super.Save(arg0);
}

public long SetViewPort(IPosition oTop, IPosition oBott, IPosition oCurs, short sDirection)
{
    return super.SetViewPort(oTop,oBott,oCurs,sDirection);
}

public short GetType()
{
    return super.GetType();
}

public short GetFreeInstructions()
{
    return super.GetFreeInstructions();
}

public IFormParams GetFormalParameters() 
{
    // The native result is discarded and a new IFormParamsModel is returned on every call.
    super.GetFormalParameters();
    return new IFormParamsModel();
}

    public long Update()
    {
        return super.Update();
    }
    
    public long SetTriggerPoint(byte[] oName)
    {
        return super.SetTriggerPoint(oName);
    }
    
public IClipboard Copy(IPositionList oList)
    {
    IClipboard instance = null;
    super.Copy(oList);
    Object obj = IAppModel.getObjectHolder().retrieve();
    // Callers must check for null before using the clipboard.
    if (obj == null) return null;
    if (obj instanceof IClipboard)
    {
        instance = (IClipboard)obj;
    }
    else
    {
        throw new JNIRetrieveException("Failure retrieving IClipboard instance from JNI");
    }
    return instance;
}

public long Delete(IPositionList oList)
    {
        return super.Delete(oList);
    }

    public IPosition Paste(short sSource, IPosition oPosition, IClipboard oClipboard)
    {
        IPosition instance = null;
        // Same holder pattern as Copy: the native paste runs first, then its resulting position is
        // read from the holder.
        super.Paste(sSource, oPosition, oClipboard);

        Object obj = IAppModel.getObjectHolder().retrieve();

        if (obj == null) return null;

        if (obj instanceof IPosition)
        {
            instance = (IPosition)obj;
        }
        else
        {
            throw new JNIRetrieveException("Failure retrieving IPosition instance from JNI after Paste");
        }

        return instance;
    }

    public long SetProgLang(short sLang)
    {
        return super.SetProgLang(sLang);
    }

    public short GetProgLang()
    {
        return super.GetProgLang();
    }

    /**
     * Overrides the proxy's placeholder 0 with the Java-side id.
     */
    public short GetBlockID()
    {
        return _blockID;
    }
    
    public void SetBlockID(final short iBlkID)
    {
        // Changes only the value GetBlockID returns here.
        _blockID = iBlkID;
    }
    
    public void StartPowerFlow(IPowerFlowListener isAlive)
    {
        super.StartPowerFlow(isAlive);
    }
    
    public void SetPFlowLoopCounter(int loopCounter)
    {
        super.SetPFlowLoopCounter(loopCounter);
    }

    public long StopPflow()
    {

        return super.StopPflow();
    }

public ISymbolTableRowList GetSymbolTableForComposite(IPosition oPosition)

{
    ISymbolTableRowList instance = null;

    // Follows the same order: native call first, then a single retrieve from the holder.
    super.GetSymbolTableForComposite(oPosition);

    Object obj = IAppModel.getObjectHolder().retrieve();

    if (obj == null) return null;

    if (obj instanceof ISymbolTableRowList)
    {
        instance = (ISymbolTableRowList)obj;
    }
    else
    {
        throw new JNIRetrieveException("Failure retrieving ISymbolTableRowList instance from JNI after GetSymbolTableForComposite");
    }

    return instance;
}

    //
    // JNI OBJ support
    //

public int getNumberOfComposites()
{
    return super.getNumberOfComposites();
}

public short getCompositeType(int arg0)
{
    return super.getCompositeType(arg0);
}

public IComposite getComposite(int arg0)
{
    // The native result is dropped; the returned object is built below from the type code.
    super.getComposite(arg0);
    // The type is queried separately for the same index after the native getComposite call.
    short sCompType = super.getCompositeType(arg0);

    IComposite instance = null;

    // Maps 1 to IL, 2 to call IL, 3 to LD and 4 to FB models; any other code, such as 0 or 5,
    // returns null. The codes are distinct, so the order of the checks does not matter.
    if (sCompType == 1) {
        // IL
        instance = (new ICompositeILModel());
    }
    else if (sCompType == 2) {
        // CALL_IL
        instance = (new ICompositeCallILModel());
    }
    else if (sCompType == 4) {
        //FB
        instance =(new ICompositeFBModel());
    }
    else if(sCompType == 3) {
        //LD
        instance = (new ICompositeLDModel());
    }
    return instance;
}

    public void releaseComposite(int arg0)
    {
        super.releaseComposite(arg0);
    }


    //
    // Logging
    //
    protected void log(final String sMessage){
    }
}
