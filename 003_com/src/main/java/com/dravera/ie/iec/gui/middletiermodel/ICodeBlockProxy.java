package com.dravera.ie.iec.gui.middletiermodel;

/**
 * ICodeBlockProxy
 */
public class ICodeBlockProxy
    implements ICodeBlock
{
    //
    // whitebox declarations
    //
    private long peerPtr = 0;

    static {
      // The library must be loaded before init() registers the natives.
      JniLevelLoader.load();
      init();
    }

    private static native void init();

    // native function to release peer
    private native void releasePeer();

    // Added to handle cleanup for peer native pointer
    protected void finalize() throws Throwable {
      // Releases the native peer when the proxy is collected.
      releasePeer();
    }

    //
    // business grey box declarations
    //

    /**
     * HasLabelBeenChanged
     * @return boolean 
     */
    public native boolean HasLabelBeenChanged();

    /**
     * IsReadOnly
     * @return boolean 
     */
    public native boolean IsReadOnly();

    /**
     * Copy
     * @return IClipboard 
     * @param oList IPositionList 
     */
    public native IClipboard Copy(IPositionList oList);

    /**
     * getComposite
     * @return IComposite 
     * @param arg0 int 
     */
    public native IComposite getComposite(int arg0);

    /**
     * GetCoordinatesFromInstruction
     * @return IPosition 
     * @param arg0 int 
     */
    public native IPosition GetCoordinatesFromInstruction(int arg0);

    /**
     * Paste
     * @return IPosition 
     * @param arg0 short 
     * @param arg1 IPosition 
     * @param arg2 IClipboard 
     */
    public native IPosition Paste(short arg0, IPosition arg1, IClipboard arg2);

    /**
     * GetSymbolTableForComposite
     * @return ISymbolTableRowList 
     * @param arg0 IPosition 
     */
    public native ISymbolTableRowList GetSymbolTableForComposite(IPosition arg0);

    /**
     * getNumberOfComposites
     * @return int 
     */
    public native int getNumberOfComposites();

    /**
     * CloseBlock
     * @return long 
     */
    public native long CloseBlock();

    /**
     * CreateComposite
     * @return long 
     * @param arg0 short 
     * @param arg1 IPosition 
     */
    public native long CreateComposite(short arg0, IPosition arg1);

    /**
     * Delete
     * @return long 
     * @param arg0 IPositionList 
     */
    public native long Delete(IPositionList arg0);

    /**
     * DeleteClipboardData
     * @return long 
     */
    public native long DeleteClipboardData();

    /**
     * EraseComposite
     * @return long 
     * @param arg0 int 
     */
    public native long EraseComposite(int arg0);

    /**
     * FetchPowerflow
     * @return long 
     */
    public native long FetchPowerflow();

    /**
     * Open
     * @return long 
     */
    public native long Open();

    /**
     * RegisterFactoryListener
     * @return long 
     * @param arg0 IFactoryListener 
     */
    public native long RegisterFactoryListener(IFactoryListener arg0);

    /**
     * Save
     * @return long 
     * @param arg0 boolean 
     */
    public native long Save(boolean arg0);

    /**
     * SetProgLang
     * @return long 
     * @param arg0 short 
     */
    public native long SetProgLang(short arg0);

    /**
     * SetTriggerPoint
     * @return long 
     * @param arg0 byte[] 
     */
    public native long SetTriggerPoint(byte[] arg0);

    /**
     * SetViewPort
     * @return long 
     * @param arg0 IPosition 
     * @param arg1 IPosition 
     * @param arg2 IPosition 
     * @param arg3 short 
     */
    public native long SetViewPort(IPosition arg0, IPosition arg1, IPosition arg2, short arg3);

    /**
     * StopPflow
     * @return long 
     */
    public native long StopPflow();

    /**
     * Update
     * @return long 
     */
    public native long Update();

    /**
     * GetFreeInstructions
     * @return short 
     */
    public native short GetFreeInstructions();

    /**
     * GetFormalParameters
     * @return IFormParams 
     */
    public native IFormParams GetFormalParameters();

    /**
     * GetProgLang
     * @return short 
     */
    public native short GetProgLang();

    /**
     * GetType
     * @return short 
     */
    public native short GetType();

    /**
     * getCompositeType
     * @return short 
     * @param arg0 int 
     */
    public native short getCompositeType(int arg0);

    /**
     * RegisterPflowThreadProvider
     * @return void 
     * @param arg0 IThreadProviderListener 
     */
    public native void RegisterPflowThreadProvider(IThreadProviderListener arg0);

    /**
     * SetPFlowLoopCounter
     * @return void 
     * @param arg0 int 
     */
    public native void SetPFlowLoopCounter(int arg0);

    /**
     * StartPowerFlow
     * @return void 
     * @param arg0 IPowerFlowListener 
     */
    public native void StartPowerFlow(IPowerFlowListener arg0);

    /**
     * GetSecLineComments
     * @return String[] 
     */
    public native String[] GetSecLineComments();

    /**
     * GetPrimLineComments
     * @return String[]
     */
    public native String[] GetPrimLineComments();
    
    /**
     * GetSecParamComments
     * @return String[] 
     */
    public native String[] GetSecParamComments();

    /**
     * SaveSecLineComments
     * @return long 
     * @param arg0 String[] 
     */
    public native long SaveSecLineComments(String[] arg0);

    /**
     * SaveSecParamComments
     * @return long 
     * @param arg0 String[] 
     */
    public native long SaveSecParamComments(String[] arg0);

    /**
     * releaseComposite
     * @return void
     * @param arg0 int
     */
    public native void releaseComposite(int arg0);

    /**
     * IsValid
     * @return boolean
        */
    public native boolean IsValid() ;
    
    /**
     * GetCodeLineComments
     * @return String[]
        */
    public native String[] GetCodeLineComments() ;
    
    /**
     * Placeholder block ID; subclasses return their own.
     */

    public short GetBlockID()
    {
		// Always 0 here; ICodeBlockModel overrides it with a stored ID.
		return 0;
    }
}
