package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.CopyModuleUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock.CopyModuleComposite;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObserverDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedCombo;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog box class for Module Copy Block.
 *
 * This class provides the methods to interact with details of a block and
 * eventually execute operations like block edit, block movement etc
 */
public class IOReuseDialog extends ObserverDialog
{


  /** the logical function attribute combo. */
  protected LinkedCombo<String>[] _inputComboArray;
  
  /** the logical function attribute combo. */
  protected LinkedCombo<String>[] _bmkComboArray;


  protected static final StringBuilder stringBuffer = new StringBuilder();

  /** associated controller for the dialog. */
  private CopyModuleBlockModel _controller = null;
  
  /** UI model of the dialog. */
  private final CopyModuleUIModel _uiModel;
  
  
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
      MPNOZResourceManager.instance().getResourceString("CopyModule_dlg_title");
  

  /** settings composite for custom settings and input etc. */
  private CopyModuleComposite _composite; 
/**
   * Create a dialog box using he corresponding UI model provided
   *
   * @param shell the parent shell for this dialog
   * @param uiModel the UIModel of the current dialog
   */
    public IOReuseDialog(Shell shell,CopyModuleUIModel uiModel)
    {
      super(shell);
      _uiModel = uiModel;
      // The UI model must not be null. The controller is taken from it once, here.
      _controller = _uiModel.getController();
    }

    /**
     * Creates a dialog area and creates all the inputs being registered.
     *
     * @param par parent composite of the dialog
     *
     * @return the copy module composite
     *
     * The composite is registered to the dialog.
     */
    @Override
    public Control createDialogArea(Composite par)
    {
      Composite container = (Composite) super.createDialogArea(par);
      container.setLayoutData(new GridData(GridData.FILL_BOTH));
      container.setLayout(new GridLayout(1,false));
      
      // The composite is created before it is registered and before it is set as the model's
      // current composite below.
      _composite = new CopyModuleComposite(this, _uiModel, container, SWT.NONE);

      // RESOURCE MANAGER INSTANCE
      _resMgr = MPNOZResourceManager.instance();

      _mainFrame = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor();

      // get the OK button enabled in first viewing
      enableOKButtonOnShow = !_controller.getUIModel().isReadOnly();
      
      if (_controller.getUIModel() != null)
      {
        // Registers this dialog as an observer of the controller's UI model.
        _controller.getUIModel().addUIModelObserver(this);
      }

      registerComposite(_composite);
      // getDefaultStatus() builds a new message on each call. Both calls give the same fixed info
      // text.
      setMessage(getDefaultStatus().getMessage(), getDefaultStatus().getType().getID());
      _uiModel.setCurrentComposite(_composite);
      
      // Returns the composite itself rather than the surrounding container.
      return _composite;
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

    /**
     * the bits approved by the requirement is selected here
     * 
     * @return string containing the bit information
     */
    public String getSelectedBmkAndIoName()
    {
      return _uiModel.getSelectedHardwareIDandIO();
    }
    
  
    /**
     * Returns the controller of this dialog
     * 
     * @return CopyModuleBlockModel controller of this dialog
     */
    public CopyModuleBlockModel getController()
    {
     return _controller;
    }

    //*************************************************************************
    //******************Overriding Abstract DialogClass************************
    //*************************************************************************
    @Override
    protected Image getTitleImage()
    {
      // Uses a fixed image, whatever the block is.
      return  IconManager.getInstance().getImageIcon("images/NoImage64x64.png");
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

    @Override
    protected StatusMessage getDefaultStatus()
    {
      return new StatusMessage(MessageType.INFO,
          MPNOZResourceManager.instance().
          getResourceString("GRP_COPYMODULE_DIALOG_MESSAGE"),1);
    }

    @Override
    protected String getHelpTag()
    {
      return HELP_TAG;
    }

    @Override
    protected void processOKAction()
    {
      // The block is processed before the warning is considered, so the warning never stops the
      // change.
      getController().processBlock();
      
      // issue a warning regarding drop feedback loop behavior
      if (getController().determineModuleType(getController().getIOName()) == SafetyBlockType.COPY_MODULE_FEEDBACK_LOOP_OUTPUT_BLOCK &&
          Boolean.parseBoolean(PNOZOptions.getInstance().getPreferenceValue("OPTIONS_showLOOPMsgWarning")))
      {
        // Passes the same preference key that was checked above.
        AppController.getInstance().openToggleInfoDialog("OPTIONS_showLOOPMsgWarning",
            MPNOZResourceManager.instance().getResourceString("LOOP_OUTPUT_DROP_WARNING"),
            2,
            32);
      }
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
    
    /**
     * Packs the dialog shell to fit its contents.
     */
    public synchronized void resize()
    {
      // Resizes the whole shell to its preferred size, which can make it smaller as well as
      // larger.
      super.getShell().pack();
    }


}
