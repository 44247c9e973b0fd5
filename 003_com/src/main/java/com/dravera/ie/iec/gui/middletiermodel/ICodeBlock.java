package com.dravera.ie.iec.gui.middletiermodel;

/**
 * ICodeBlock
 */

public interface ICodeBlock

    extends IBlock {

    /**
     * GetType
     * @return short 
     */
    short GetType();

    /**
     * IsReadOnly
     * @return boolean 
     */
    boolean IsReadOnly();
    
    /**
     * CloseBlock
     * @return long 
     */
    long CloseBlock();


    /**
     * RegisterFactoryListener
     * @return long 
     * @param arg0 IFactoryListener 
     */
    long RegisterFactoryListener(IFactoryListener arg0);

    /**
     * Open
     * @return long 
     */
    long Open();

    /**
     * Save
     * @return long 
     * @param arg0 boolean 
     */
    long Save(boolean arg0);

    /**
     * CreateComposite
     * @return long 
     * @param arg0 short 
     * @param arg1 IPosition 
     */
    long CreateComposite(short arg0, IPosition arg1);

    /**
     * EraseComposite
     * @return long 
     * @param arg0 int 
     */
    long EraseComposite(int arg0);

    /**
     * SetViewPort
     * @return long 
     * @param arg0 IPosition 
     * @param arg1 IPosition 
     * @param arg2 IPosition 
     * @param arg3 short 
     */
    long SetViewPort(IPosition arg0, IPosition arg1, IPosition arg2, short arg3);

    /**
     * StartPowerFlow
     * @return void 
     * @param arg0 IPowerFlowListener 
     */
    void StartPowerFlow(IPowerFlowListener arg0);

    /**
     * SetPFlowLoopCounter
     * @return void
     * @param arg0 int
     */
    void SetPFlowLoopCounter(int arg0);    
    
    /**
     * StopPflow
     * @return long 
     */
    long StopPflow();

    /**
     * GetCoordinatesFromInstruction
     * @return IPosition 
     * @param arg0 int 
     */
    IPosition GetCoordinatesFromInstruction(int arg0);

    /**
     * GetFreeInstructions
     * @return short 
     */
    short GetFreeInstructions();

    /**
     * GetFormalParameters
     * @return IFormParams 
     */
    IFormParams GetFormalParameters();

    /**
     * Update
     * @return long 
     */
    long Update();


    /**
     * SetTriggerPoint
     * @return long 
     * @param arg0 byte[] 
     */
    long SetTriggerPoint(byte[] arg0);
    
    /**
     * Copy
     * @return IClipboard
     * @param arg0 IPositionList
     */
    IClipboard Copy(IPositionList arg0);

    /**
     * Delete
     * @return long 
     * @param arg0 IPositionList
     */
    long Delete(IPositionList arg0);

    /**
     * Paste
     * @return IPosition 
     * @param arg0 short 
     * @param arg1 IPosition 
     * @param arg2 IClipboard 
     */
    IPosition Paste(short arg0, IPosition arg1, IClipboard arg2);

    /**
     * DeleteClipboardData
     * @return long 
     */
    long DeleteClipboardData();

    /**
     * SetProgLang
     * @return long 
     * @param arg0 short 
     */
    long SetProgLang(short arg0);

    /**
     * GetProgLang
     * @return short 
     */
    short GetProgLang();

    /**
     * HasLabelBeenChanged
     * @return boolean 
     */
    boolean HasLabelBeenChanged();

    /**
     * GetSymbolTableForComposite
     * @return ISymbolTableRowList 
     * @param arg0 IPosition 
     */
    ISymbolTableRowList GetSymbolTableForComposite(IPosition arg0);

    /**
     * RegisterPflowThreadProvider
     * @return void 
     * @param arg0 IThreadProviderListener 
     */
    void RegisterPflowThreadProvider(IThreadProviderListener arg0);

    /**
     * FetchPowerflow
     * @return long 
     */
    long FetchPowerflow();
    
    /**
     * getComposite
     * @return IComposite
     * @param arg0 int
     */
    IComposite getComposite(int arg0);
    
    /**
     * releaseComposite
     * @return void
     * @param arg0 int
     */
    void releaseComposite(int arg0);
    
    /**
     * getCompositeType
     * @return short
     * @param arg0 int
     */
    short getCompositeType(int arg0);
    
    /**
     * getNumberOfComposites
     * @return int
     */
    int getNumberOfComposites();

    /**
     * GetPrimLineComments
     * @return String[]
     */
    public String[] GetPrimLineComments();
    
    /**
     * IsValid
     * @return boolean
     */
    public boolean IsValid();

    /**
     * GetCodeLineComments
     * @return String[]
     */
    public String[] GetCodeLineComments();
}
