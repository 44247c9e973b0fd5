/*
 * Builds and runs the settings dialog for a press valve function block. The user picks a valve
 * type, a single-pole or dual-pole output set, up to two outputs as bmk and I/O pairs, and the
 * switching-on and switching-off monitoring times; the dialog then checks them and writes them to
 * the block. createTab1SubPanels fetches the unused semiconductor and bipolar outputs and builds
 * the widgets, and updateSubPanels loads the block's current values into them. Each change of
 * output list goes through setLists, which turns 'bmk.io' names into a bmk-to-I/O map, fills both
 * combo rows, then reselects the block's stored outputs. getDataFromSubPanels runs all of its
 * checks before its own writes and returns false to keep the dialog open.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.pressblocks;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.LocalisationManager;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.gui.framework.FontHelper;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.util.NumericRangeVerifier;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.pressblock.PressValveFunctionBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Tabbed block dialog whose main tab holds four groups: output type radios, the two output
 * connection rows, monitoring options and wire break detection; usesSecondTab turns the second tab
 * off.
 */
public class ValveDialog extends AbstractTabbedBlockDialog
{
  /**
   * Help tag handed to the base dialog by the constructor.
   */
  public static final String HELP_TAG = "DIA_valve";
  
  /** Minimum value for timeOn. **/
  private static final int MIN_T_ON = 50;
  
  /** Minimum value for timeOff. **/
  private static final int MIN_T_OFF  = 50;
  
  /** Maximum value for timeOn. **/
  private static final int MAX_T_ON = 3000;
  
  /** Maximum value for timeOff. **/
  private static final int MAX_T_OFF = 3000;
  
  /** First Output. **/
  private static final int IO_1 = 1;
  
  /** Second Output. **/
  private static final int IO_2 = 2;
  
  /** Press Valve ControIIer. **/
  private PressValveFunctionBlock _controller;

  /** ResourceManager. **/
  private IPilzResourceManager _resMgr = MPNOZResourceManager.instance();
  
  /** Choices. **/
  private String[] _choices;
  
  /**
   * Radio for single-pole outputs; selecting it switches the combos to the semiconductor list and
   * clears wire break detection.
   */
  PilzButton _singlePole;
  /**
   * Radio for dual-pole outputs; selecting it switches the combos to the bipolar list.
   */
  PilzButton _dualPole;
  
  /**
   * Checkbox whose state is written to the block as rfk monitoring when the dialog is saved.
   */
  private PilzButton _rfkMonitoring;
  /**
   * Wire break detection checkbox, used with dual-pole outputs only; selecting single pole
   * unchecks and disables it.
   */
  PilzButton _wireBreakDetection;
  
  /**
   * Bmk combos for the first and second output; each selection change refills the matching I/O
   * combo from _bmkToIoMap.
   */
  private Combo _bmk1;
  private Combo _bmk2;
  /**
   * I/O combos; whether each is enabled decides if that output is checked and written on save.
   */
  private Combo _io1;
  private Combo _io2;
  
  /**
   * Fields for the switching-on and switching-off monitoring times, each limited to four
   * characters.
   */
  private Text _tonTxt;
  private Text _toffTxt;
  
  /** SemiConductorList Panel Features.**/
  List<String> _semiList;
 
  /** BiPolar List Panel Features.**/
  List<String> _biPolarList;
  
  /**
   * Group holding the two rows of bmk and I/O combos.
   */
  private Group _outputGroup;
  
  /** Map of String -> String List of bmk -> List of IOs. **/
  protected Map<String, List<String>> _bmkToIoMap;
  
  /** List of bmk keys of bmkToIoMap. **/
  protected String[] _bmks;
  
  private Label _bmkLabel1;
  private Label _ioLabel1;
  /**
   * The second row's labels are enabled and disabled together with its combos, following the valve
   * type.
   */
  private Label _bmkLabel2;
  private Label _ioLabel2;
  
  /** Valve type of the block when the dialog was filled. **/
  private int _savedType;
  
  /**
   * Passes the valve title, the help tag and the block controller to the base dialog; the widgets
   * themselves are built in createTab1SubPanels.
   */
  public ValveDialog(Shell shell, AbstractBlockController controller)
  {
    super(shell, SWT.NONE, MPNOZResourceManager.instance().getResourceString(
        "ValveDialog_Valve"), true, HELP_TAG, null, controller);
  }
  
  /**
   * Method to inhibit opening of the dialog for a new block if no
   * outputs are available.
   */
  public void open()
  {
    // Both lists are filled by createTab1SubPanels, so it must have run before this. Only a new
    // block is refused when both lists are empty; an existing block gets through, because
    // updateSubPanels adds its own outputs back into the lists.
    if (_semiList.size() == 0 && _biPolarList.size() == 0
        && !getController().isExistingBlock())
    {
      AppController.getInstance().openErrorDialog(
          getResMgr().getResourceString(
          "ValveDialog_There_are_not_enough_outputs_available"));
      // The shell is closed instead of opened, so the user sees only the error dialog.
      this.getShell().close();
    }
    else
    {
      super.open();
    }
  }
  
  protected void createTitleElement(Composite composite, Image image,
      String titleType, String titleDescription) {
    
    // Title row on a three-column grid holding the image label and a bold description label; the
    // image label is registered with the base dialog through setTitleImageLabel.
    Composite titleComp = new Composite(composite, SWT.NONE);
    GridLayout titleLayout = new GridLayout();
    titleLayout.numColumns = 3;
    titleComp.setLayout(titleLayout);

    Label titleImgLabel = new Label(titleComp, SWT.NONE);
    titleImgLabel.setImage(image);
    setTitleImageLabel(titleImgLabel);
    
    Label titleDescLabel = new Label(titleComp, SWT.NONE);
    titleDescLabel.setFont(FontHelper.getDefaultSWT8BoldFont());
    titleDescLabel.setText(titleDescription);
  }
  
  public Image getTitleImage()
  {
    // Icon from the icon manager, shown in the title row.
    return IconManager.getInstance().getImageIcon(
      "images/newPalette_PressValve_32.png"); 
  }
 
  public String getTitleType()
  {
    return getResMgr().getResourceString("ValveDialog_Press_Blocks");
    
  }
  
  public String getTitleDescription()
  {
    return getResMgr().getResourceString("ValveDialog_Valve");
  }
  
  public void updateSubPanels()
  {
    // Loads the block into the widgets. It relies on createTab1SubPanels having built the widgets
    // and filled _semiList and _biPolarList.
    PressValveFunctionBlock controller = (PressValveFunctionBlock) getController();
    
    // Kept so checkForRemovingInput can compare against the type at load time, because
    // doSelection(false) writes each new combo choice to the block straight away. The combo index
    // is the type: 0 simple, 1 double, 2 direction, in the order of getChoices.
    _savedType = controller.getType();
    getChoicesCombo().select(controller.getType());
    String bmk1 = "";
    String bmk2 = "";
    
    ((Button)_rfkMonitoring.getControl()).setSelection(controller
        .isRFKMonitoringEnabled());
    
    
    // The outputs an existing block stores are appended to the list for its own output type, so
    // the combos offer them and can reselect them; slot 0 and slot 1 are each added only when
    // non-empty.
    if (controller.isExistingBlock())
    {
      String output = controller.getOutput((byte) 0);
      if(output != null && output.length() > 0)
      {
        if(controller.getOutputType() == ValveDataHolder.SINGLE_POLE_OUTPUT)
        {
          _semiList.add(output);
        }
        else
        {
          _biPolarList.add(output);
        }
      }
      
      output = controller.getOutput((byte) 1);
      if(output != null && output.length() > 0)
      {
        if(controller.getOutputType() == ValveDataHolder.SINGLE_POLE_OUTPUT)
        {
          _semiList.add(output);
        }
        else
        {
          _biPolarList.add(output);
        }
      }
    }
    
    ((Button)_singlePole.getControl())
      .setEnabled((_semiList.size() > 0 && _biPolarList.size() > 0));
    
    ((Button)_dualPole.getControl())
      .setEnabled( (_biPolarList.size() > 0 && _semiList.size() > 0));
    
    // Pole switching is offered only when both lists have entries. A new block gets single pole
    // when semiconductor outputs exist, e.g. 2 semiconductor and 4 bipolar outputs give single
    // pole; an existing block keeps its stored output type. Any other case falls to dual pole,
    // even when the bipolar list is empty.
    if ((!controller.isExistingBlock() && _semiList.size() > 0)
        || (controller.isExistingBlock() && controller.getOutputType() 
            == ValveDataHolder.SINGLE_POLE_OUTPUT))
    {
      ((Button)_singlePole.getControl()).setSelection(true);
      ((Button)_singlePole.getControl()).setEnabled(true);
      ((Button)_wireBreakDetection.getControl()).setEnabled(false);
      ((Button)_wireBreakDetection.getControl()).setSelection(false);
      // Fills the combos from the semiconductor list and reselects the block's outputs in it.
      setLists(_semiList);
    }
    else
    {
      ((Button)_dualPole.getControl()).setSelection(true);
      
      // Wire break detection can be enabled only when the current program's table manager reports
      // the base module family; a new block then starts with it checked, while an existing block
      // shows its stored setting.
      final boolean is_mBXBaseModuleFamily = (MiddlewareHolder.getMiddleware()
          .getProject().getCurrentProgram().getTableManager().
          is_mBXBaseModuleFamily()) ? true : false;
      
      ((Button)_wireBreakDetection.getControl()).setEnabled(
          is_mBXBaseModuleFamily);
      
      if(controller.isExistingBlock())
      {
        ((Button) _wireBreakDetection.getControl()).setSelection((controller
            .isWireBreakDetectionEnabled()));
      }
      else if(is_mBXBaseModuleFamily)
      {
        ((Button) _wireBreakDetection.getControl()).setSelection(true);
      }
      setLists(_biPolarList);
    }
  
    // Shows at least the minimum, e.g. a stored value of 0 appears as 50; larger stored values are
    // shown as they are.
    _tonTxt.setText(String.valueOf(Math.max(MIN_T_ON,
        controller.getSwitchingOnMonitoring())));
    _toffTxt.setText(String.valueOf(Math.max(MIN_T_OFF, 
        controller.getSwitchingOffMonitoring())));
    
    
    /*
     * Update the second output and pole buttons for the selected valve type.
     */
    doSelection(true);
    
    // Double and direction valves need two outputs, so the valve type can be changed only when one
    // of the lists holds at least two entries.
    getChoicesCombo().setEnabled(_semiList.size() > 1 || _biPolarList.size() > 1);
  }


  /**
   * Check if the input is removed OR changed and display error message.
   * @return true if the input is removed
   */
  private boolean checkForRemovingInput()
  {
    // Returns true, after an info dialog, when the chosen valve type would drop an input that the
    // existing block still uses; the caller then refuses to save. New blocks and unchanged types
    // always pass.
    PressValveFunctionBlock controller = (PressValveFunctionBlock) getController();
    if (controller.isExistingBlock())
    {
      int type = _savedType;
          
      int selectedIndex = getChoicesCombo().getSelectionIndex();

      // Only three downgrades are checked: double to simple (input 2), direction to double (input
      // 1) and direction to simple (inputs 1 and 3). Changes such as simple to direction return
      // false.
      if (type != selectedIndex)
      {
        
        /*
         * User is switching from double valve to simple valve while the
         * valve 2 input is in use.
         */
        if(type == 1 && selectedIndex == 0 && !controller.isInputFree((byte)2))
        {

          AppController.getInstance().openInfoDialog(
              getResMgr().getResourceString(
              "ValveDialog_SingleValve_Feedback_loop_Valve2_removal_warning"));
               
          return true;
        }
        /*
         * User is switching from direction valve.  
         */
        else if(type == 2) 
        {
          /*
           * User is switching from direction valve to double valve.
           */
          if(selectedIndex == 1 && !controller.isInputFree((byte)1))   
          {
            AppController.getInstance().openInfoDialog(
                getResMgr().getResourceString(
                "ValveDialog_DoubleValve_Switching_on_Valve2_removal_warning"));
            
            return true;
          }
          /*
           * User is switching from direction valve to simple valve.
           */
          else if(selectedIndex == 0)
          {
            // Both inputs in use get one combined message; the next two branches each handle one
            // of them alone.
            if(!controller.isInputFree((byte)1) 
                && !controller.isInputFree((byte)3))
            {
              AppController.getInstance().openInfoDialog(
                  MPNOZResourceManager.instance().getResourceString(
                  "ValveDialog_SingleValve_FeedBack_and_Swithcing_on_Valve2" +
                  "_removal_warning"));
              
              return true;
            }
          
            else if(!controller.isInputFree((byte)1))
            {
              AppController.getInstance().openInfoDialog(
                  getResMgr().getResourceString(
                  "ValveDialog_SingleValve_Switching_on_Valve2_removal_warning"));
              
              return true;
            }
            else if(!controller.isInputFree((byte)3))
            {
              AppController.getInstance().openInfoDialog(
                  getResMgr().getResourceString(
                  "ValveDialog_SingleValve_Feedback_loop_Valve2_removal_warning"));
              
              return true;
            }
          }
        }
      }
    }
    return false;
  }
  
  
  public boolean getDataFromSubPanels()
  {
    // Checks every field and writes the type, output type, outputs, options and times to the block
    // only after all checks pass. Any false return keeps the dialog open, and this method has then
    // written nothing to the block.
    PressValveFunctionBlock controller = (PressValveFunctionBlock) getController();
    
    //The below code checks if the user is removing the input
    if(checkForRemovingInput())
    {
      return false;
    }

    // Uses the block's current type, which doSelection may already have set from the combo. A
    // simple valve is refused when more than 3 inputs exist and input 3 is used, or exactly 5
    // exist and input 1 is used. A double valve is refused when more than 4 exist and input 1 is
    // used.
    if ((controller.getType() == 0 
        && ((_controller.getNumInputs() > 3
        && !_controller.isInputFree((byte) 3))
        || (_controller.getNumInputs() == 5
        && !_controller.isInputFree((byte) 1))))
        || (controller.getType() == 1
        && _controller.getNumInputs() > 4
        && !_controller.isInputFree((byte) 1)))
    {
      // The disconnect pattern gets the miscellaneous inputs group name as argument 0.
      MessageFormat formatter = new MessageFormat("");
      Object[] messageArguments = {MPNOZResourceManager.instance()
         .getResourceString("GRP_MISC_INPUTS"), null};
      formatter.applyPattern(MPNOZResourceManager.instance().getResourceString(
                "disconnectInputs"));

      AppController.getInstance().openErrorDialog(formatter
          .format(messageArguments));
      return false;
    }
     
    // An empty field counts as 0, so it fails the minimum check below.
    int tonValue = _tonTxt.getText().trim().length() > 0 ?
        Integer.parseInt(_tonTxt.getText().trim()) : 0;
    int toffValue = _toffTxt.getText().trim().length() > 0 ?
        Integer.parseInt(_toffTxt.getText().trim()) : 0;
    
    // Only the lower bounds, 50 for each time, are checked here.
    if (!validateTonToffRange(tonValue, toffValue))
    {
      return false;
    }
    
    /*
     * If TON or TOFF is not a proper multiple of ten, round up.
     */
    
    int modTON = tonValue % 10;
    // Each remainder decides whether its value is rounded up to the next multiple of ten, e.g. 125
    // gives remainder 5 and becomes 125 + (10 - 5) = 130, while 130 stays as it is.
    int modTOFF = toffValue % 10;
    
    // When both values need rounding, one dialog shows both messages joined by a line break, e.g.
    // 125 to 130 and 2003 to 2010. Anything but OK rejects the save rather than keeping the
    // unrounded values.
    if(modTON != 0 && modTOFF != 0)
    {
      String str1 = getResMgr().getResourceString(
          "ValveDialog_TON_TOFF_Rounding_Message_1");
      
      MessageFormat mf = new MessageFormat(str1);
      // Argument 0 is the entered value and argument 1 the rounded one.
      Object[] ta = new Object[] { new Integer(tonValue),
          new Integer(tonValue + (10 - modTON))};
      mf.applyPattern(str1);
      String message1 = mf.format(ta);
      
      String str2 = getResMgr().getResourceString(
          "ValveDialog_TON_TOFF_Rounding_Message_2");
      
      MessageFormat mf2 = new MessageFormat(str2);
      Object[] ta2 = new Object[] { new Integer(toffValue),
          new Integer(toffValue + (10 - modTOFF))};
      mf2.applyPattern(str2);
      String message2 = mf2.format(ta2);
      
      if (AppController.getInstance().openInfoDialog(
          message1 + "\n" + message2) == SWT.OK)
      {
        tonValue = tonValue + (10 - modTON);
        toffValue = toffValue + (10 - modTOFF);
      }
      else
      {
        return false;
      }
    }
    else if(modTON != 0)
    {
      // Only the on time needs rounding; the same confirm-or-reject rule applies.
      String str1 = getResMgr().getResourceString(
          "ValveDialog_TON_Rounding_Message");
      
      Object[] ta = new Object[] { new Integer(tonValue),
          new Integer(tonValue + (10 - modTON))};
      
      MessageFormat mf = new MessageFormat(str1);
      mf.applyPattern(str1);
      
      
      if (AppController.getInstance().openInfoDialog(
          mf.format(ta)) == SWT.OK)
      {
        tonValue = tonValue + (10 - modTON);
      }
      else
      {
        return false;
      }
    }
    else if(modTOFF != 0)
    {
      // Only the off time needs rounding; the same confirm-or-reject rule applies.
      String str1 = getResMgr().getResourceString(
          "ValveDialog_TOFF_Rounding_Message");
      
      Object[] ta = new Object[] { new Integer(toffValue),
          new Integer(toffValue + (10 - modTOFF))};
      
      MessageFormat mf = new MessageFormat(str1);
      mf.applyPattern(str1);
                      
      if (AppController.getInstance().openInfoDialog(
          mf.format(ta)) == SWT.OK)
      {
        toffValue = toffValue + (10 - modTOFF);
      }
      else
      {
        return false;
      }
    }
    
    // Type and output type are written to the block only after the outputs are validated.
    String selectedBmk1 = getSelectedBmkAndIoName(IO_1);
    String selectedBmk2 = getSelectedBmkAndIoName(IO_2);

    // Outputs are checked after the times, so a time error is reported first.
    if(!validateOutputs(selectedBmk1, selectedBmk2))
    {
      return false;
    }

    // Writing starts here; every check that can reject the save has already run.
    updateValveController(controller);
    updateValveOutputs(controller, selectedBmk1, selectedBmk2);
    
    // Options and the times, possibly rounded above, are written last.
    controller.setRFKMonitoring(((Button)_rfkMonitoring.getControl()).getSelection());
    controller.setSwitchingOnMonitoring(tonValue);
    controller.setSwitchingOffMonitoring(toffValue);
    controller.setWireBreakDetection(((Button)_wireBreakDetection.getControl())
        .getSelection());
    return true;
  }

  /**
   * Sets the chosen outputs on the controller for each enabled I/O combo.
   * @param selectedBmk1 - The first output.
   * @param selectedBmk2 - The second output.
   */
  private void updateValveOutputs(
      PressValveFunctionBlock controller,
      String selectedBmk1, String selectedBmk2)
  {
    // A disabled I/O combo, as for the second output of a simple valve, leaves that output slot of
    // the block unchanged.
    if(_io1.isEnabled())
    {
      controller.setOutput((byte) 0, selectedBmk1);
    }
    
    if(_io2.isEnabled())
    {
      controller.setOutput((byte) 1, selectedBmk2);
    }
  }

  /**
   * 
   * Sets the type and output type of the block.
   */
  private void updateValveController(PressValveFunctionBlock controller)
  {
    // The combo index is stored directly as the type, so getChoices must keep the order simple,
    // double, direction.
    controller.setType(getChoicesCombo().getSelectionIndex());
    if(((Button)_singlePole.getControl()).getSelection())
    {
      controller.setOutputType(ValveDataHolder.SINGLE_POLE_OUTPUT);
    }
    else
    {
      controller.setOutputType(ValveDataHolder.DUAL_POLE_OUTPUT);
    }
  }

  /**
   * Validates the two outputs.
   * @param selectedBmk1 - First selected output.
   * @param selectedBmk2 - Second selected output.
   * @return true if valid.
   */
  private boolean validateOutputs(String selectedBmk1, String selectedBmk2)
  {
    // Identical outputs are refused only when both I/O combos are enabled, e.g. 'K1.O3' in both
    // rows of a double valve; with a simple valve the unused row is ignored.
    if(selectedBmk1.equals(selectedBmk2) && _io1.isEnabled()
        && _io2.isEnabled())
    {
      openTab(0);
      AppController.getInstance()
          .openInfoDialog(getResMgr().getResourceString(
          "ValveDialog_Output_1_and_Output_2_must_be_different"));

      return false;
    }
    
    // Each failure opens tab 0, reports the problem and focuses the combo at fault; output 2 is
    // required only when its I/O combo is enabled.
    if((selectedBmk1 == null || selectedBmk1.length() == 0) 
        && (selectedBmk2 == null || selectedBmk2.length() == 0))
    {
      openTab(0);
      AppController.getInstance().openErrorDialog(
          getResMgr().getResourceString(
          "ValveDialog_Both_output_fields_must_contain_valid_values"));

      _io1.setFocus();
      return false;
    }
    else if((selectedBmk1 == null || selectedBmk1.length() == 0)) 
       
    {
      openTab(0);
      AppController.getInstance().openErrorDialog(
          getResMgr().getResourceString(
          "ValveDialog_Output1_must_contain_a_valid_value"));
          
      _io1.setFocus();
      return false;
    }
    else if(_io2.isEnabled() 
        && (selectedBmk2 == null || selectedBmk2.length() == 0))
    {
      openTab(0);
      AppController.getInstance().openErrorDialog(
          getResMgr().getResourceString(
          "ValveDialog_Output2_must_contain_a_valid_value"));
          
      _io2.setFocus();
      return false;
    }
    else
    {
      return true;
    }
  }

  /**
   * Method to validate the range of the TON and TOFF values.
   * @param _timeOn - selected t-on value
   * @param _timeOff - selected t-off value
   * @return true is range is valid
   */
  private boolean validateTonToffRange(int _timeOn, int _timeOff)
  {
    // Checks the on time, then the off time, against 50 and focuses the first field that fails.
    if(_timeOn < MIN_T_ON)
    {
      openTab(0);
      AppController.getInstance().openErrorDialog(getResMgr()
          .getResourceString("ValveDialog_TON_Error"));

      _tonTxt.setFocus();
      return false;
    }
    
    if(_timeOff < MIN_T_OFF)
    {
      openTab(0);
      AppController.getInstance().openErrorDialog(getResMgr()
          .getResourceString("ValveDialog_TOFF_Error"));

      _toffTxt.setFocus();
      return false;
    }
    
    return true;
  }

  /**
   * 
   * Method to update the Lists of outputs.
   * @param list - Either _semiList or _biPolarList, 
   * based on the chosen output type.
   */
  final void setLists(List<String> list) 
  {
    // Order matters: populateCombos rebuilds the lists and default selections, then
    // updateBmkCombos and updateInputCombos reselect an existing block's stored outputs over those
    // defaults.
    populateCombos(list);
    updateBmkCombos();
    updateInputCombos();
  }

  public String[] getChoices()
  {
    // Rebuilt on each call; each array index is the valve type number used throughout the dialog.
    _choices = new String[] {
      getResMgr().getResourceString("ValveDialog_Simple_Valve"), 
      getResMgr().getResourceString("ValveDialog_Double_Valve"), 
      getResMgr().getResourceString("ValveDialog_Direction_Valve")
    };
     
    return _choices;
  }
  
  public String getChoiceLabel()
  {
    // Label text with its keyboard mnemonic applied.
    return PNOZGUIUtil.formatSWTMnemonic(
        getResMgr().getResourceString("ValveDialog_Select_Valve_Type"),
        getResMgr().getResourceChar("ValveDialog_Select_Valve_Type_Mnem"));
  }

  public void createTab1SubPanels(Composite panel)
  {
    // Builds the main tab. The unused semiconductor and bipolar outputs are fetched once here and
    // may later be extended by updateSubPanels; every list-size check in the dialog reads these
    // two lists.
    Middleware middleware = MiddlewareHolder.getMiddleware();
    _semiList = middleware.getProject().getHardwareInterface()
        .getUnusedSemiconductorOutputs();
    _biPolarList = middleware.getProject().getHardwareInterface()
        .getUnusedBipolarOutputs();
    
    createChannelsComposite(panel);
    createOutputsComposite(panel);
    createOptionsComposite(panel);
    createOptionsForDualPoleComposite(panel);
    
    // A change of valve type goes through doSelection(false), which can also write the type to the
    // block.
    getChoicesCombo().addSelectionListener(new SelectionListener()
      {
        public void widgetSelected(SelectionEvent e)
        {
          doSelection(false);
        }
        
        public void widgetDefaultSelected(SelectionEvent e)
        {
          doSelection(false);
        }
      });
    getChoicesCombo().setData("name", "OUTBLOCK_VALVE_SAFETY_VALVE_TYPE_COMBO");
    // Starts with the second output row disabled and the combos filled from the semiconductor
    // list; updateSubPanels may switch to the bipolar list.
    initSelection();
    setLists(_semiList);
  }
  
  /**
   * 
   * Disables the second output's BMK and I/O combos and labels
   * for display of the first dialog.
   */
  private void initSelection()
  {
    _io2.setEnabled(false);
    _bmk2.setEnabled(false);
    
    _ioLabel2.setEnabled(false);
    _bmkLabel2.setEnabled(false);
  }
  
  /**
   *
   * Performs the selection required for the selected block.
   */
  final void doSelection(boolean init)
  {
    // init is true when called from updateSubPanels, so loading the dialog never writes the type
    // back.
    PressValveFunctionBlock controller = (PressValveFunctionBlock)getController();   
    int type = controller.getType();
 
    // Simple valve: the second output row is disabled, and either pole type can be chosen when
    // both lists have entries.
    if(getChoicesCombo().getSelectionIndex() == 0)
    {
      _io2.setEnabled(false);
      _bmk2.setEnabled(false);
      
      _ioLabel2.setEnabled(false);
      _bmkLabel2.setEnabled(false);
      
      ((Button) _singlePole.getControl()).setEnabled(
          _semiList.size() > 0 && _biPolarList.size() > 0);
      ((Button) _dualPole.getControl()).setEnabled(
          _semiList.size() > 0 && _biPolarList.size() > 0);
    }
    else
    {
      // Double or direction valve: the second row is enabled, and checkDataLength switches the
      // pole type if the current one cannot supply two outputs.
      if(!_io2.isEnabled())
      {
        _io2.setEnabled(true);
        _bmk2.setEnabled(true);
        
        _ioLabel2.setEnabled(true);
        _bmkLabel2.setEnabled(true);
      }
      
      // Afterwards single pole stays selectable only when both lists hold two or more entries, and
      // dual pole when there are at least two bipolar outputs and one semiconductor output; e.g. 1
      // semiconductor and 3 bipolar outputs disable only single pole.
      checkDataLength();
      
      ((Button) _singlePole.getControl()).setEnabled(
          _semiList.size() > 1 && _biPolarList.size() > 1);

      ((Button) _dualPole.getControl()).setEnabled(
          _semiList.size() > 0 && _biPolarList.size() > 1);
      
      boolean enSingle = _semiList.size() > 1 && _biPolarList.size() > 1;
      boolean enDouble = _semiList.size() > 0 && _biPolarList.size() > 1;
      
      // With fewer than two bipolar outputs, wire break detection is unchecked and disabled.
      if(_biPolarList.size() < 2)
      {
        ((Button)_wireBreakDetection.getControl()).setEnabled(false);
        ((Button)_wireBreakDetection.getControl()).setSelection(false);
      }
    }
    
    // A type the user changes is written to the block at once, and the component from
    // getPVISComponent is refreshed when present.
    if (!init && getChoicesCombo().getSelectionIndex() != type)
    {
      controller.setType(getChoicesCombo().getSelectionIndex());
      
      if(getPVISComponent() != null)
      {
        getPVISComponent().update();
      }
    }
  }
  
  /**
   * Switches to the other pole type if the selected one has fewer than
   * two outputs available.
   */
  private void checkDataLength() 
  {
    // Example: single pole selected with only one semiconductor output moves the radios to dual
    // pole and refills the combos from the bipolar list; the bipolar list's size is not checked
    // again after the switch.
    if (((Button)_singlePole.getControl()).getSelection()) 
    {
      if(_semiList.size() > 1)
      {
        return;
      } 
      else 
      {
        ((Button)_singlePole.getControl()).setSelection(false);
        ((Button)_dualPole.getControl()).setSelection(true);
      
        setLists(_biPolarList); 
      }
    } 
    else 
    {
      if(_biPolarList.size() > 1) 
      {
        return;
      }
      else
      {
        ((Button)_dualPole.getControl()).setSelection(false);
        ((Button)_singlePole.getControl()).setSelection(true);
        setLists(_semiList); 
      }
    }
  }
  
  /**
   * Creates group for Channel Selection.
   * 
   * @param parent - The Composite on which To Create
   * the Channel Composite 
   */
  protected void createChannelsComposite(Composite parent)
  {
    //Add the group with the channels
    Group group = new Group(parent, SWT.NONE);
    // Both radios share this horizontal group, so SWT keeps exactly one of them selected.
    group.setText(getResMgr().getResourceString("ValveDialog_Output_Type"));
    group.setLayout(new RowLayout(SWT.HORIZONTAL));
    
    GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
    gridData.grabExcessHorizontalSpace = true;
    group.setLayoutData(gridData);
    group.setData("name", "OUTBLOCK_VALVE_OUTPUT_TYPE_GROUP");
    
    _singlePole = new PilzButton(getShell(), group, SWT.RADIO, 
        getResMgr().getResourceString("ValveDialog_One_Channel"), null);
    
    _singlePole.setText(PNOZGUIUtil.formatSWTMnemonic(
        getResMgr().getResourceString(
        "OutputBlockSettingDialog_Single_Pole"), 
        getResMgr().getResourceChar(
        "OutputBlockSettingDialog_Single_Pole_MNEM")));
    _singlePole.getControl().setData("name", 
        "OUTBLOCK_VALVE_SINGLE_POLE_RADIO_BUTTON");
    
    ((Button)_singlePole.getControl()).addSelectionListener(new SelectionListener()
    {
      public void widgetDefaultSelected(SelectionEvent e)
      {
        doButtSelection();
      }
    
      public void widgetSelected(SelectionEvent e)
      {
        doButtSelection();
      }
      
      private void doButtSelection()
      {
        // SWT also sends a selection event to the radio being deselected, so the list is switched
        // only by the radio that is now selected.
        if(((Button)_singlePole.getControl()).getSelection())
        {
          setLists(_semiList);
          
          ((Button)_wireBreakDetection.getControl()).setSelection(false);
          // Single-pole outputs do not use wire break detection, so it is unchecked and disabled.
          _wireBreakDetection.getControl().setEnabled(false);
        }
      }
    });
    
    _dualPole = new PilzButton(getShell(), group, SWT.RADIO, 
        getResMgr().getResourceString("ValveDialog_Two_Channel"), null);
    
    _dualPole.setText(PNOZGUIUtil.formatSWTMnemonic(
        getResMgr().getResourceString(
        "OutputBlockSettingDialog_BiPolar"), 
        getResMgr().getResourceChar(
        "OutputBlockSettingDialog_BiPolar_MNEM")));
   
    _dualPole.getControl().setData("name", "OUTBLOCK_VALVE_DUAL_POLE_RADIO_BUTTON");
    
    ((Button)_dualPole.getControl()).addSelectionListener(new SelectionListener()
    {
      public void widgetDefaultSelected(SelectionEvent e)
      {
        doButtSelection();
      }
      
      public void widgetSelected(SelectionEvent e)
      {
        doButtSelection();
      }
      
      private void doButtSelection()
      {
        // Only the radio now selected acts. Outside the base module family the wire break checkbox
        // keeps whatever state it had.
        if(((Button)_dualPole.getControl()).getSelection())
        {
          setLists(_biPolarList);
          
          /*
           * The wire break detection checkbox will be selected 
           * only for the mBX base module family.
           */
          if(MiddlewareHolder.getMiddleware().getProject().getCurrentProgram()
              .getTableManager().is_mBXBaseModuleFamily())
          {
            ((Button)_wireBreakDetection.getControl()).setSelection(true);
            ((Button)_wireBreakDetection.getControl()).setEnabled(true);
          }
        }
      }
    });
  }
  
  /**
   * Create the Group For Output Input BMks.
   * @param parent
   */
  protected void createOutputsComposite(Composite parent)
  {
    // Sets _controller here; updateBmkCombos and updateInputCombos read it, so this must run
    // before the first setLists.
    _resMgr = MPNOZResourceManager.instance();
    _controller = (PressValveFunctionBlock)getController();
    
    // Add the group for outputs
    _outputGroup = new Group(parent, SWT.NULL);
    _outputGroup.setText(_resMgr.getResourceString("ValveDialog_Connections"));
    _outputGroup.setData("name", "OUTBLOCK_VALVE_CONNECTIONS_GROUP");
    
    GridLayout gridLayout = new GridLayout();
    // Four columns give one row per output: bmk label, bmk combo, I/O label, I/O combo.
    gridLayout.numColumns = 4;
    
    GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
    gridData.grabExcessHorizontalSpace = true;
    
    _outputGroup.setLayout(gridLayout);
    _outputGroup.setLayoutData(gridData);

    GridData bmkGridData1 = new GridData();
    bmkGridData1.minimumWidth = 80;
    bmkGridData1.widthHint = 80;
    
    _bmkLabel1 = new Label(_outputGroup, SWT.NONE);
    _bmkLabel1.setText(
        PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString(
        "ValveDialog_Output1"), getResMgr().getResourceChar(
        "ValveDialog_Output1_Mnem")) + " " 
        + _resMgr.getResourceString("BMK"));
    _bmk1 = new Combo(_outputGroup, SWT.BORDER | SWT.READ_ONLY);
    _bmk1.setLayoutData(bmkGridData1);
    // Choosing a bmk refills the first row's I/O combo and selects its first entry.
    _bmk1.addSelectionListener(new SelectionListener()
    {
      public void widgetSelected(SelectionEvent e)
      {
        ValveDialog.this.refreshIoCombo(IO_1);
      }
      
      public void widgetDefaultSelected(SelectionEvent e)
      {
        widgetSelected(e);
      }
    });
    _bmk1.setData("name", "OUTBLOCK_VALVE_OUTPUT_1_EQUIPMENTID_COMBO");
    
    GridData ioGridData1 = new GridData();
    ioGridData1.minimumWidth = 50;
    ioGridData1.widthHint = 50;
    
    _ioLabel1 = new Label(_outputGroup, SWT.NONE);
    _ioLabel1.setText(_resMgr.getResourceString("IO"));
    
    _io1 = new Combo(_outputGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
    _io1.setLayoutData(ioGridData1);
    _io1.setData("name", "OUTBLOCK_VALVE_OUTPUT_1_IO_COMBO");
    
    _bmkLabel2 = new Label(_outputGroup, SWT.NONE);
    _bmkLabel2.setText(
        PNOZGUIUtil.formatSWTMnemonic(
        _resMgr.getResourceString("ValveDialog_Output2"), 
        _resMgr.getResourceChar("ValveDialog_Output2_Mnem")) + " " 
        + _resMgr.getResourceString("BMK"));
    
    GridData bmkGridData2 = new GridData();
    bmkGridData2.minimumWidth = 80;
    bmkGridData2.widthHint = 80;
    
    _bmk2 = new Combo(_outputGroup, SWT.BORDER | SWT.READ_ONLY);
    _bmk2.setLayoutData(bmkGridData2);
    // IO_2 is 2, the value refreshIoCombo treats as the second row.
    _bmk2.addSelectionListener(new SelectionListener()
      {
        public void widgetSelected(SelectionEvent e)
        {
          ValveDialog.this.refreshIoCombo(IO_2);
        }
        
        public void widgetDefaultSelected(SelectionEvent e)
        {
          widgetSelected(e);
        }
      });

    _bmk2.setData("name", "OUTBLOCK_VALVE_OUTPUT_2_EQUIPMENTID_COMBO");
    
    GridData ioGridData2 = new GridData();
    ioGridData2.minimumWidth = 50;
    ioGridData2.widthHint = 50;
    
    _ioLabel2 = new Label(_outputGroup, SWT.NONE);
    _ioLabel2.setText(_resMgr.getResourceString("IO"));
    
    _io2 = new Combo(_outputGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
    _io2.setLayoutData(ioGridData2);
    _io2.setData("name", "OUTBLOCK_VALVE_OUTPUT_2_IO_COMBO");
  }
  
  /**
   * Create The Group For the Options
   * @param parent
   */
  protected void createOptionsComposite (Composite parent)
  {
    GridLayout gridLayout = new GridLayout();
    gridLayout.numColumns = 2;
    
    GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
    gridData.grabExcessHorizontalSpace = true;
    
    Group group1 = new Group(parent, SWT.NONE);
    group1.setLayoutData(gridData);
    group1.setText(getResMgr().getResourceString("ValveDialog_Options"));
    group1.setLayout(gridLayout);
    group1.setData("name", "OUTBLOCK_VALVE_OPTIONS_GROUP");
    
    GridData rfkGridData = new GridData();
    rfkGridData.horizontalSpan = 2;
    
    // The checkbox spans both columns, so the time rows below line up as label and field.
    _rfkMonitoring = new PilzButton(getShell(),
        group1, SWT.CHECK, getResMgr().
        getResourceString("ValveDialog_rfk_Mon"), null);
    
    _rfkMonitoring.setText(
        PNOZGUIUtil.formatSWTMnemonic(
            getResMgr().getResourceString("ValveDialog_Cont_rfk_Mon"),
            getResMgr().getResourceChar("ValveDialog_Cont_rfk_Mon_Mnem")));
    
    _rfkMonitoring.setLayoutData(rfkGridData);
    _rfkMonitoring.getControl().setData("name",
        "OUTBLOCK_VALVE_CONTINIOUS_FEEDBACK_CHECKBOX");
    
    // The label pattern receives the minimum and maximum formatted without decimals, e.g. 50 and
    // 3000.
    MessageFormat mf = new MessageFormat(getResMgr().getResourceString(
        "ValveDialog_Select_TON_Switching"));
    
    String[] msgs = new String[2];
    msgs[0] = LocalisationManager.getInstance().formatValueWithDecimalPlaces(
        MIN_T_ON, 0, 0);
    msgs[1] = LocalisationManager.getInstance().formatValueWithDecimalPlaces(
        MAX_T_ON, 0, 0);
    
    String labelText1 = PNOZGUIUtil.formatSWTMnemonic(mf.format(msgs), 
        getResMgr().getResourceChar("ValveDialog_Select_TON_Switching_Mnem"));
    
    Label tonLabel = new Label(group1, SWT.NONE);
    tonLabel.setText(labelText1);

    // GRAB_HORIZONTAL with end alignment pushes the field to the right of its row.
    GridData switchTextGridData = new GridData(GridData.GRAB_HORIZONTAL
        | GridData.HORIZONTAL_ALIGN_END);
    switchTextGridData.widthHint = 30;
    
    // The verifier is built with MIN_T_ON and MAX_T_ON as bounds; the text limit of 4 fits the
    // largest value, 3000.
    NumericRangeVerifier vrf1 = new NumericRangeVerifier(String.valueOf(50),
        false, 0, MIN_T_ON, MAX_T_ON);
    
    _tonTxt = new Text(group1, SWT.BORDER);
    _tonTxt.setLayoutData(switchTextGridData);
    _tonTxt.addVerifyListener(vrf1);
    // Starts at the minimum until updateSubPanels shows the block's value.
    _tonTxt.setText(String.valueOf(MIN_T_ON));
    _tonTxt.setTextLimit(4);
    _tonTxt.setData("name", "OUTBLOCK_VALVE_POWER_UP_TEXT");
    
    MessageFormat mf1 = new MessageFormat(getResMgr().getResourceString(
        "ValveDialog_Select_TOFF_Switching"));
    
    String[] msgs1 = new String[2];
    msgs1[0] = LocalisationManager.getInstance().formatValueWithDecimalPlaces(
        MIN_T_OFF, 0, 0);
    msgs1[1] = LocalisationManager.getInstance().formatValueWithDecimalPlaces(
        MAX_T_OFF, 0, 0);
    
    String labelText2 = PNOZGUIUtil.formatSWTMnemonic(mf1.format(msgs1),
        getResMgr().getResourceChar("ValveDialog_Select_TOFF_Switching_Mnem"));
    
    Label toffLabel = new Label(group1, SWT.NONE);
    toffLabel.setText(labelText2);
    
    // Same verifier setup for the off time, bounded by MIN_T_OFF and MAX_T_OFF.
    NumericRangeVerifier vrf2 = new NumericRangeVerifier(String.valueOf(50),
        false, 0, MIN_T_OFF, MAX_T_OFF);
    
    _toffTxt = new Text(group1, SWT.BORDER);
    GridData toffTextGridData = new GridData(GridData.GRAB_HORIZONTAL
        | GridData.HORIZONTAL_ALIGN_END);
    toffTextGridData.widthHint = 30;
    _toffTxt.setLayoutData(toffTextGridData);
    _toffTxt.addVerifyListener(vrf2);
    _toffTxt.setText(String.valueOf(MIN_T_OFF));
    _toffTxt.setTextLimit(4);
    _toffTxt.setData("name", "OUTBLOCK_VALVE_SWITCHOFF_TEXT");
  }
  
  /**
   * Creates the wire break detection group.
   * @param parent
   */
  protected void createOptionsForDualPoleComposite (Composite parent)
  {
    GridLayout gridLayout = new GridLayout();
    gridLayout.numColumns = 2;

    GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
    gridData.grabExcessHorizontalSpace = true;

    // Group for the dual-pole wire break option, built last on the main tab.
    Group group1 = new Group(parent, SWT.NONE);
    group1.setLayoutData(gridData);
    group1.setText(getResMgr().
        getResourceString("GRP_DUAL-POLE-FEATURE_OUTPUT_BLOCK_" 
            + "DUAL_POLE_WIRE_BREAK_GROUP_LABEL"));
    group1.setLayout(gridLayout);
    group1.setData("name", "OUTBLOCK_VALVE_WIRE_BREAK_DETECTION_GROUP");
    
    GridData gridData1 = new GridData();
    gridData1.horizontalSpan = 2;
    
    _wireBreakDetection = new PilzButton(getShell(), group1, SWT.CHECK, 
        getResMgr().getResourceString(
            "GRP_DUAL-POLE-FEATURE_OUTPUT_BLOCK_DUAL_POLE_" 
            + "WIRE_BREAK_TEXT"), null);
    
    _wireBreakDetection.setText(PNOZGUIUtil.formatSWTMnemonic(
        getResMgr().getResourceString(
            "GRP_DUAL-POLE-FEATURE_OUTPUT_BLOCK_DUAL_POLE_" 
            + "WIRE_BREAK_TEXT"),
        getResMgr().getResourceChar(
            "GRP_DUAL-POLE-FEATURE_OUTPUT_BLOCK_DUAL_POLE_" 
            + "WIRE_BREAK_TEXT_MNEMONIC")));
    
    _wireBreakDetection.setLayoutData(gridData1);
    _wireBreakDetection.getControl().setData("name", 
            "OUTBLOCK_VALVE_WIRE_BREAK_DETECTION_CHECKBOX");
    
    ((Button)_wireBreakDetection.getControl()).addSelectionListener(new SelectionListener()
    {
      public void widgetDefaultSelected(SelectionEvent e)
      {
        doButtSelection();
      }
    
      public void widgetSelected(SelectionEvent e)
      {
        doButtSelection();
      }
      
      private void doButtSelection()
      {
        // SWT does not fire selection events for setSelection calls, so this warning appears only
        // when the user unchecks the box.
        if(!((Button)_wireBreakDetection.getControl()).getSelection())
        {
          AppController.getInstance().openWarningDialog(
              MPNOZResourceManager.instance().getResourceString(
                  "GRP_DUAL-POLE-FEATURE_WIRE_BREAK_DETECTION_OFF_WARNING"), 
                  SWT.OK);
        }
      }
    });
    
  }

  public boolean usesSecondTab()
  {
    // Only the main tab is used.
    return false;
  }

  protected String getMainTabTitle()
  {
    return PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString(
        "AbstractTabbedBlockDialog_Valve"), 
            getResMgr().getResourceChar("AbstractTabbedBlockDialog_Valve_Mnem"));
  }
  
  /**
   * Converts the list of bmk.io names into a map of bmk -> list of ios.
   */
  private void initBmkToIoMap(List<String> list)
  {
    // The map is replaced by the hardware interface's conversion of the list, keyed by bmk with
    // that bmk's I/O names as values.
    _bmkToIoMap = new TreeMap<String, List<String>>();
    _bmkToIoMap = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor()
      .getMiddleInterface().getProject().getHardwareInterface()
      .convertIoListToBmkIoTreeMap(list);
  }
  
  /**
   * Populates both the BMK and IO comboboxes in the design UI with the
   * specified bmk/io names.
   * @param bmkAndIoList The list of bmk-io names in first-name.second-name 
   *                     format.
   */
  public void populateCombos(List<String> bmkAndIoList)
  {
    // Order matters: the bmk combos must be filled before the I/O combos read their selected bmk.
    initBmkToIoMap(bmkAndIoList);
    populateBmkCombos();
    populateInputCombos();
  }

  /**
   * Selects the controller's outputs in both the BMK and IO comboboxes.
   */
  public void initCombos()
  {
    // Reselects the stored outputs without rebuilding the map.
    updateBmkCombos();
    updateInputCombos();
  }
  
  /**
   * Populate both the bmk comboboxes with the bmk names from the bmk to io map.
   * Sets the list of bmk keys from the bmk to io map.
   */
  private void populateBmkCombos()
  {
    // _bmks keeps the map's key order, except that the temp entry moves to index 0;
    // selectBmkInCombo relies on this when it selects index 0 for a temp output.
    Set<String> bmkSet = _bmkToIoMap.keySet();
    int bmkCount = bmkSet.size();
    
    /* If the temp entry is present, put it first in the list, to ensure
     * proper selection from the opened combo. */
    if (bmkSet.contains(TableBlock2.TEMP_STRING))
    {
      _bmks = new String[bmkCount];
      _bmks[0] = TableBlock2.TEMP_STRING;
      /* Now copy over all the other elements in, ensuring that the "temp" 
       * element is not copied. */
      for (int i = 1, j = 0; j < bmkSet.size(); j++)
      {
        // i writes from index 1 while j walks every key, skipping the temp key, e.g. keys K1,
        // temp, K2 give temp, K1, K2 and fill the array exactly.
        if (!(bmkSet.toArray()[j]).equals(TableBlock2.TEMP_STRING))
        {
          _bmks[i++] = (String) bmkSet.toArray()[j];
        }
      }
    }
    else
    {
      _bmks = bmkSet.toArray(new String[bmkCount]);
    }
    
    // Both combos start on the first bmk; populateInputCombos then reads these selections.
    _bmk1.setItems(_bmks);
    _bmk1.select(0);
    _bmk2.setItems(_bmks);
    _bmk2.select(0);
  }
  
  /**
   * Selects, in the specified bmk combobox the specified bmk (derived from 
   * the specified first-name.second-name) string.
   *
   * @param outputNumber Which bmk to select.
   * @param firstAndSecondName The bmk-io selection in first-name.second-name 
   *                           format.
   */
  private void selectBmkInCombo(int outputNumber, String firstAndSecondName)
  {
    Combo bmk;
    
    // Here 0 means the first output and any other number the second, matching the index in the
    // block's output list.
    if (outputNumber == 0)
    {
      bmk = _bmk1;
    }
    else
    {
      bmk = _bmk2;
    }
    
    // A temp output, with or without a trailing asterisk, selects index 0, where populateBmkCombos
    // put the temp entry.
    if (firstAndSecondName.equals(TableBlock2.TEMP_STRING)
        || firstAndSecondName.equals(TableBlock2.TEMP_STRING + "*"))
    {
      bmk.select(0);
    }
    else
    {
      // The bmk is everything before the last dot, e.g. 'K1.A.O3' gives 'K1.A'; when no item
      // matches, the selection is left as it was.
      String bmkName = firstAndSecondName
      .substring(0, firstAndSecondName.lastIndexOf('.'));

      for (int i = 0; i < bmk.getItemCount(); i++)
      {
        if (bmkName.equals(bmk.getItem(i)))
        {
          bmk.select(i);
          break;
        }
      }
    }
  }
  
  /**
   * Selects, in the specified io combobox the specified io (derived from 
   * the specified first-name.second-name) string.
   *
   * @param outputNumber Which io to select.
   * @param firstAndSecondName The bmk-io selection in first-name.second-name 
   *                           format.
   */
  private void selectIoInCombo(int outputNumber, String firstAndSecondName)
  {
    int index = 0;
    
    // Temp outputs select the first I/O; otherwise findIndexPositionOfIoForBmk gives the position,
    // which also falls back to 0.
    if (firstAndSecondName.equals(TableBlock2.TEMP_STRING)
        || firstAndSecondName.equals(TableBlock2.TEMP_STRING + "*"))
    {
      index = 0;
    }
    else
    {
      index = findIndexPositionOfIoForBmk(firstAndSecondName);
    }
    if (outputNumber == 0)
    {
      _io1.select(index);
    }
    else
    {
      _io2.select(index);
    }
  }
  
  /**
   * Selects the bmk and io of the specified output and refreshes its
   * io combo box.
   *
   * @param outputNumber Which output to select.
   * @param unformattedName The selection in first-name.second-name naming 
   *                        format/syntax.
   * @param controller The controller of the block.
   */
  public void selectInput(int outputNumber, String unformattedName,
      PressValveFunctionBlock controller)
  {
    // Replaces the controller the update methods read. The bmk is selected first so that
    // refreshIoCombo lists that bmk's I/Os before the I/O is selected.
    _controller = controller;

    selectBmkInCombo(outputNumber, unformattedName);
    
    refreshIoCombo(outputNumber);
    
    selectIoInCombo(outputNumber, unformattedName);
  }
  
  /**
   * Method to get the correct position within the index-sorted list of 
   * I/Os which corresponds to the requested I/O - which is handy as the 
   * I/O index numbers on the hardware may not be mathematically 
   * colligent/continuous.
   *
   * @param firstAndSecondName The name of the I/O to find the corresponding
   *                           index of.
   *
   * @return The index of within the list of I/O list.
   */
  private int findIndexPositionOfIoForBmk(String firstAndSecondName)
  {
    int retVal = 0;
    
    // Temp names and bmks not in _bmks give 0, the first entry.
    if (!firstAndSecondName.equals(TableBlock2.TEMP_STRING) && !firstAndSecondName.equals(TableBlock2.TEMP_STRING + "*"))
    {
      int bmkComboLength = _bmks.length;
  
      String bmkName = firstAndSecondName.substring(0, firstAndSecondName.lastIndexOf('.'));
      
      boolean isFound = false;

      for (int i = 0; i < bmkComboLength; i++)
      {
        if (bmkName.equals(_bmks[i]))
        {
          isFound = true;
          break;
        }
      }
      
      if (isFound)
      {
      
      /*
       * Now check if the correct I/O is selected, there may be more than one
       * I/O using the same BMK unique name.
       */
        int index = bmkName.length() + 1;
        // The I/O part is what follows the bmk and its dot, e.g. 'K1.O3' gives 'O3'. The first
        // list entry containing it wins, so an entry such as 'O3*' also matches.
        String ioName = firstAndSecondName.substring(index, firstAndSecondName.length());
  
        List ioList = (List)_bmkToIoMap.get(bmkName);
        int ioListLength = ioList.size();
        
  
        for (int i  = 0; i < ioListLength; i++)
        {
          if (((String)ioList.get(i)).contains(new StringBuilder(ioName)))
          {
            retVal = i;
            break;
          }
        }
      }
    }
    return retVal;
  }
  
  /**
   * Selects the controller's outputs in both the IO comboboxes.
   */
  private void updateInputCombos()
  {
    if (_controller.isExistingBlock())
    {
      // Output i of the block goes to I/O combo i: 0 for the first row and 1 for the second.
      int numberofInputs = _controller.getOutputs().size();
      for (int i = 0; i < numberofInputs; i++)
      {
        selectIoInCombo(i, _controller.getOutputs().get(i));
      }
    }
  }
  
  /**
   * Populates both the io comboboxes in the design UI with the
   * assoiated ios of the selected bmk in each bmk combo.
   */
  private void populateInputCombos()
  {
    // Update the io list only, if an item exists in the bmk combo box.
    if (_bmk1.getItemCount() > 0)
    {
      // Each row is refilled from its selected bmk; a bmk not in the map leaves that row's I/O
      // combo as it was.
      String item = _bmk1.getItem(_bmk1.getSelectionIndex());
      List ios = null;
      if (_bmkToIoMap.containsKey(item))
      {
        if (_io1.getItemCount() > 0)
        {
          _io1.removeAll(); 
        }
        
        ios = (List) _bmkToIoMap.get(item);
        int totalItems = ios.size();
        
        String[] ioArray = new String[totalItems];
                
        for(int i = 0; i < totalItems; i++)
        {
           ioArray[i] = (String)ios.get(i);
        }
        _io1.setItems(ioArray);
        _io1.select(0);
      }
      
      item = _bmk2.getItem(_bmk2.getSelectionIndex());
      ios = null;
      
      if (_bmkToIoMap.containsKey(item))
      {
        if (_io2.getItemCount() > 0)
        {
          _io2.removeAll(); 
        }
        
        ios = (List) _bmkToIoMap.get(item);
        int totalItems = ios.size();
        String[] ioArray = new String[totalItems];
                
        for(int i = 0; i < totalItems; i++)
        {
           ioArray[i] = (String)ios.get(i);
        }
        _io2.setItems(ioArray);
        // When the second row has more than one I/O it defaults to index IO_2 - 1 = 1, so with
        // both rows on the same bmk the defaults differ, e.g. O1 and O2 rather than O1 twice.
        if(_io2.getItemCount() > 1)
        {
          _io2.select(IO_2 - 1);
        }
        else
        {
          _io2.select(0);
        }
      }
    }
  }
  
  /**
   * Refreshes the list of IOs in teh specified IO combo box, dependent on the
   * currently selected BMK.
   * @param ioComboNumberSelected Which IO combo box to refresh.
   */
  public void refreshIoCombo(int ioComboNumberSelected)
  {
    Combo bmk = _bmk1;
    Combo io = _io1;
    
    // 2 selects the second row; any other number selects the first.
    if (ioComboNumberSelected == 2)
    {
      bmk = _bmk2;
      io = _io2;
    }
    
    String item = bmk.getItem(bmk.getSelectionIndex());
    List ioList = null;
    
    // Refilling always selects the first I/O of the new bmk; a bmk not in the map leaves the list
    // as it was.
    if (_bmkToIoMap.containsKey(item))
    {
      if (io.getItemCount() > 0)
      {
        io.removeAll(); 
      }
      ioList = (List) _bmkToIoMap.get(item);
      int totalItems = ioList.size();
      String[] ioArray = new String[totalItems];
      for (int i = 0; i < totalItems; i++)
      {
        ioArray[i] = (String) ioList.get(i);
      }
      io.setItems(ioArray);
      io.select(0);
    }
  }
  
  /**
   * Selects the controller's outputs in both the bmk comboboxes.
   */
  private void updateBmkCombos()
  {
    if (_controller.isExistingBlock())
    {
      
      // After the bmks are selected, the I/O lists are refilled for them, which resets the I/O
      // selections; updateInputCombos must follow to restore them.
      for (int i = 0; i < _controller.getOutputs().size(); i++)
      {
        selectBmkInCombo(i, _controller.getOutputs().get(i));
      }
      
      populateInputCombos();
    }
  }
  
  /**
   * Method to take the currently selected BMK and selected IO, and combine
   * these to generate a selection in first-name.second-name naming format/
   * syntax.
   *
   * @return The selection name, formatted in first-name.second-name syntax.
   */
  protected String getSelectedBmkAndIoName(int ioComboNumberSelected)
  {
    Combo bmk;
    Combo io;
    
    // IO_1 picks the first row; any other number the second.
    if (ioComboNumberSelected == IO_1)
    {
      bmk = _bmk1;
      io = _io1;
    }
    else
    {
      bmk = _bmk2;
      io = _io2;
    }

    String item = bmk.getItem(bmk.getSelectionIndex());
    String itemLoc = io.getItem(io.getSelectionIndex());
    
    // The I/O item is cleaned before joining: removeAsterixIfPresent is applied, and an item
    // longer than three characters that still holds a dot is cut at its first dot, e.g. 'O12.5'
    // becomes 'O12', while the three-character '1.2' is kept whole.
    if (itemLoc.contains("*") || itemLoc.contains("."))
    {
      itemLoc = MPNOZUtil.removeAsterixIfPresent(itemLoc);
      if (itemLoc.length() > 3 && itemLoc.contains("."))
      {
        itemLoc = itemLoc.substring(0, itemLoc.indexOf("."));
      }
    }
    // The result is bmk, dot, I/O, e.g. 'K1' and 'O3' give 'K1.O3'.
    StringBuilder retVal = new StringBuilder(item);
    retVal.append(".");
    retVal.append(itemLoc);
    
    // When both parts are the temp entry, only the temp name is returned, the form that
    // selectBmkInCombo and selectIoInCombo recognise.
    if (retVal.toString().equals(
    TableBlock2.TEMP_STRING + "." + TableBlock2.TEMP_STRING))
    {
      return TableBlock2.TEMP_STRING;
    }
    else
    {
      return retVal.toString();
    }
  }
}
