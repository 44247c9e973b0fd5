package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.SemiconductorOutputUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock.SemiconductorOutputComposite;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObserverDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.CheckIOsEqual;
import com.dravera.ie.mpnoz.model.blocks.ActuatorOutputBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog box class for the semiconductor output block.
 *
 * This class provides the methods to interact with details of a block and
 * eventually execute operations like block edit, block movement etc
 */
public class IOReuseSemiconductorDialog extends ObserverDialog
{

  /** associated controller for the dialog. */
  private ActuatorOutputBlock _controller = null;

  /** UI model of the dialog. */
  private final SemiconductorOutputUIModel _uiModel;

  protected static final StringBuilder stringBuffer = new StringBuilder();

  /**
   * Stays null until createDialogArea runs.
   */
  protected IFrameWorkAccessor _mainFrame;
  
  /**
   * dialog id used for id of the registered components in the dialog. This id
   * is exported to XML
   */
  public static final String HELP_TAG = "DIA_ioreuse";

  /**
   * Looked up once, when the class is initialised. Later resource changes do not reach this title.
   */
  private static final String DLG_TITLE = 
      MPNOZResourceManager.instance().getResourceString("Configure_Semiconductor_Output_Dlg_Title");
  

  /** settings composite for custom settings and input etc. */
  private SemiconductorOutputComposite _composite; 

/**
   * Create a dialog box using he corresponding UI model provided
   *
   * @param shell the parent shell for this dialog
   * @param uiModel the UIModel of the current dialog
   */
    public IOReuseSemiconductorDialog(Shell shell,SemiconductorOutputUIModel uiModel)
    {
      super(shell);
      _uiModel = uiModel;
      // The UI model's controller must be an ActuatorOutputBlock, or construction fails with
      // ClassCastException.
      _controller = (ActuatorOutputBlock)_uiModel.getController();  
      }

    /**
     * Creates a dialog area and creates all the inputs being registered.
     *
     * @param par parent composite of the dialog
     *
     * @return the semiconductor output composite
     *
     * The composite is registered to the dialog.
     */
    @Override
    public Control createDialogArea(Composite par)
    {
      Composite container = (Composite) super.createDialogArea(par);
      container.setLayout(new GridLayout(1, false));
      container.setLayoutData(new GridData(GridData.FILL_BOTH));

      _composite = new SemiconductorOutputComposite(_uiModel,container);
      _resMgr = MPNOZResourceManager.instance();

      _mainFrame = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor();

      // get the OK button enabled in first viewing
      enableOKButtonOnShow = !_uiModel.isReadOnly();

      if (_controller.getUIModel() != null)
      {
        _controller.getUIModel().addUIModelObserver(this);
      }

      registerComposite(_composite);
      setMessage(getDefaultStatus().getMessage(), getDefaultStatus().getType().getID());
      _uiModel.setCurrentComposite(_composite);
      // Runs after the default message and the OK-button flag are set, so its error text and its
      // disabled OK button override them.
      disableOKIfOutputsSame();

      return _composite;
    }

    /**
     * Disable the OK button if both outputs are the same
     */
    private void disableOKIfOutputsSame()
    {
      CheckIOsEqual<SemiconductorOutputUIModel> sameGroupRule
      = new CheckIOsEqual<SemiconductorOutputUIModel>(_uiModel);
      if (!sameGroupRule.isValid(null))
      {
        // Overrides the read-only based setting made earlier in createDialogArea.
        enableOKButtonOnShow=false;
        setMessage(MPNOZResourceManager.instance().getResourceString("Output_1_and_Output_2_must_be_different"),
            3);
      } 
    }
    
    /**
     * In case of Pilz Module no specific settings can be made.
     * Hence the passive dialog has to be ran by making this function pure
     */
    @Override
    public void setEditable(boolean canEdit)
    {
      // Do nothing
    }

    
    /**
     * Returns whether the attribute settings are editable in this block,
     * otherwise the dialog is passive
     */
    @Override
    public boolean isEditable()
    {
    // Delegate the call
      return _controller.isBlockEditable();
    }

    public ActuatorOutputBlock getController()
    {
      return _controller;
    }

    //*************************************************************************
    //******************Overriding Abstract DialogClass************************
    //*************************************************************************
    @Override
    protected Image getTitleImage()
    {
      // The image follows the block's main image, unlike the fixed image in IOReuseDialog.
      return  IconManager.getInstance().getImageIcon(getController().getMainImage());
    }

    @Override
    protected String getDefaultTitleArea()
    {
            return DLG_TITLE;
    }

    @Override
    protected String getTitle()
    {
      return getDefaultTitleArea(); 
    }

    /**
     * Returns the wire break detection warning if there is one, otherwise the
     * hardware type information
     */
    @Override
    protected StatusMessage getDefaultStatus()
    {
      if (null != _uiModel && _uiModel.hasWirebreakDet != null)
      {
        // The rule is evaluated before its warning is read. The boolean result itself is not used.
        _uiModel.hasWirebreakDet.isValid();
        // A wire break warning takes precedence over the hardware type message.
        if (_uiModel.hasWirebreakDet.hasWarning())
        {
          return _uiModel.hasWirebreakDet.getWarningMessage();
        }
      }
      
      // Fallback message: the "Hardware_Type" text, a space, then the block's physical name.
      return new StatusMessage(MessageType.INFO,
          MPNOZResourceManager.instance().getResourceString("Hardware_Type") +
          " " + _controller.getBlock().getPhysicalBlockName(),1);
    }

    @Override
    protected String getHelpTag()
    {
      return HELP_TAG;
    }

    @Override
    protected void processOKAction()
    {
      // Only processes the block. No feedback loop warning is shown here, unlike IOReuseDialog.
      getController().processBlock();
    }
    
    //**************************************************************************
    //*******************************Helper Methods*****************************
    //**************************************************************************



    @Override
    public boolean isValidToDisplay()
    {
      // NOTE: Override in the derived classes if needed according to the
      // feature set requirements.
      return super.isValidToDisplay(); 
    }
    

}
