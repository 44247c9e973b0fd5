package com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock;

/**
 * A <code>FunctionBlockDialogMediator</code> is used to keep the relations between its
 * created dialog and the other parts like the content views. It acts as a communication
 * facility that makes it easy for a UI component to get a hold of its assigned dialog.<br/>
 * As such it also stores the registered reset data composite.
 */
public class FunctionBlockDialogMediator
{
    /**
     * Null until a dialog is registered; registering again replaces the previous one.
     */
    private AnalogBlockDialog _functionDlg;
    private AnalogueSpecificResetComposite _resetDataComposite;
    
    /** The ID of the input tab of the AnalogBlockDialog associated with the FunctionBlockDialogMediator. */
    public final static int INPUT_TAB_ID = 0;
    /** The ID of the reset tab of the AnalogBlockDialog associated with the FunctionBlockDialogMediator. */
    public final static int RESET_TAB_ID = 1;

    
    /**
     * Registers the given <code>AnalogBlockDialog</code>.
     * 
     * @param dialog the dialog to register.
     */
    protected void registerFunctionBlockDialog(AnalogBlockDialog dialog)
    {
        _functionDlg = dialog;
    }
    
    /**
     * Getter-method for the stored <code>AnalogBlockDialog</code>.
     * 
     * @return the dialog.
     */
    protected AnalogBlockDialog getDialog()
    {
        return _functionDlg;
    }
    
    /**
     * Registers the reset data composite.
     * 
     * @param resetData the reset data composite.
     */
    protected void registerStartupDataTab(AnalogueSpecificResetComposite resetData)
    {
        // Replaces any composite registered earlier; getResetDataComposite returns null before the
        // first call.
        this._resetDataComposite = resetData;
    }
    
    /**
     * Returns the registered reset data composite.
     * 
     * @return the reset data composite.
     */
    public AnalogueSpecificResetComposite getResetDataComposite()
    {
        return this._resetDataComposite;
    }
}
