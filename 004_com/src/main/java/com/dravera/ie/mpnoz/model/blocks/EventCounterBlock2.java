package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.blocks.CounterBlock;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUICounterTimerBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.timerblock.EventCounterDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.timerblock.EventCounterDialogWithoutPVIS;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * Controller for the event counter block. It keeps the limit and reset type edited in the dialog
 * until processBlock writes them into a new CounterBlock.
 */
public class EventCounterBlock2 extends AbstractBlockController {

  /**
   * Limit value of event counter block.
   */
  private int _limitValue;

  private MonitorMode _resetType;
  /**
   * Maximum value of event counter block.
   */
  public static final int MAX_EVENT_VALUE = 65535;
  /**
   * Minimum value of event counter block.
   */
  public static final int MIN_EVENT_VALUE = 1;

  /**
   * Constructor of the event counter block.
   *
   * @param pageDataModel
   *           the page data model
   */
  public EventCounterBlock2(PageDataModelInterface pageDataModel)
  {
     super(pageDataModel);

  }



  @Override
  protected IGUICellType createGUIBlock()
  {
     return new GUICounterTimerBlock();
  }

  @Override
  public String getMainImage()
  {
     return "images/newPalette_EventCounter_32.png";
  }



  @Override
  public String getPrintImage(){
     return getMainImage();
  }


  /**
   * getLimitValue.
   *
   * @return limit value
   */
  public int getLimitValue()
  {

     return this._limitValue;
  }

  /**
   * Sets the limit value for the event counter block. No range checks are performed.
   *
   * @param lValue
   *           the limit value
   */
  public void setLimitValue(final int lValue)
  {
     this._limitValue = lValue;
  }

  /**
   *
   * {@inheritDoc}
   */
  @Override
  protected void setDataFromBlock(TableBlock2 block)
  {

     // Reads from the stored block, not the parameter. It throws ClassCastException if that block
     // is not a CounterBlock.
     CounterBlock cb = (CounterBlock) super.getBlock();

     this._limitValue = cb.getCounterValue();
     this._resetType = cb.getResetType();
  }

  /**
   * Checks whether the reset mode is set to automatic.
   *
   * @return <code>true</code> if the automatic mode is set, otherwise <code>false</code>
   */
  public boolean isAutomaticReset()
  {
     // Until a reset type is loaded or set, the null value counts as manual.
     return this._resetType == MonitorMode.AUTOMATIC_AS;
  }

  /**
   * Sets the automatic reset flag.
   *
   * @param boReset
   *           the automatic mode flag
   */
  public void setAutomaticReset(final boolean boReset)
  {
     this._resetType = boReset ? MonitorMode.AUTOMATIC_AS : MonitorMode.MANUAL_NS;
  }

  /**
   * Returns the filename of the image for the monitored reset.
   * Attention: the Image will always be NS!
   *
   * @return image
   */
  public String getMonitoredResetImage()
  {

     return "images/FB_STARTUP_MODE_NS_23.png";

  }

  /**
   * Returns the filename of the print image for the monitored reset.
   *
   * Attention: the Image will always be NS!
   * @return image
   */
  public String getMonitoredResetPrintImage()
  {
     return getMonitoredResetImage();
  }

  /**
   * Get filename of reset image.
   *
   * @return reset image
   */
  @Override
  public String getResetImage()
  {
     if(isAutomaticReset()){
       return "images/FB_STARTUP_MODE_AS_23.png";
     } 
     return "images/FB_STARTUP_MODE_NS_23.png";
  }

  /**
   * Checks whether the user tries to reduce the count of input events while
   * the given flags do not allow it.
   *
   * @param eventCount the number of incoming events
   * @param useAppState the use application state flag
   * @param pushState the push flag
   * @return <code>true</code> if the event count is two and the use application
   * state flag is set or the push flag is not set, otherwise <code>false</code>
   */
  public boolean tryingToReduceInputs(int eventCount, boolean useAppState, boolean pushState){
     // Only a count of exactly 2 can return true. Example: (2, true, true) gives true, (2, false,
     // true) gives false, and any count other than 2 always gives false.
     if((eventCount == 2) && (useAppState == true || pushState == false)){
        return true;
     }
     return false;
  }

  /**
   * Verifies the new limitvalue of the event counter block if in range.
   *
   * @param newValue
   *           The new limit value that should be verified
   * @return <code>newValue</code> if the variable is in range; otherwise <code>-2</code>
   */
  public int checkLimitValue(final int newValue){
     // The valid range is 1 to 65535 inclusive. Example: 0 or 65536 give -2, which cannot be
     // mistaken for a valid value since all valid values are positive.
     if(newValue >= MIN_EVENT_VALUE && newValue <= MAX_EVENT_VALUE){
        return newValue;
     }
     else{
        return -2;
     }
  }
  
  
  
  @Override
  public IPnozPropertyDialog getGUIEditor() {
    IPnozPropertyDialog eventCounterDialog;
    // The same feature check as isModuleWithStatus decides which dialog variant opens.
    if (getModelManager().getCommonBlockInterface().isFeatureSupported(FeatureId.PVIS_ON_COUNTER_BLOCKS_FEATURE)){
      eventCounterDialog = new EventCounterDialog(getApplicationShell(), 
          MPNOZResourceManager.instance().getResourceString("EVENT_COUNTER"), 
          this);
    }
    else{
      eventCounterDialog = new EventCounterDialogWithoutPVIS(getApplicationShell(), 
          MPNOZResourceManager.instance().getResourceString("EVENT_COUNTER"), 
          this);
    }
    return eventCounterDialog;
  }


  @Override
  public void processBlock()
  {
     // Saves a new CounterBlock at the current block's position with the edited reset type and
     // limit. If neither setDataFromBlock nor setAutomaticReset has run, the reset type passed is
     // null.
     this.saveBlock(CounterBlock.createBuilder(SafetyBlockType.EVENT_COUNTER, 
           this.getBlock().getX(), 
           this.getBlock().getY(), 
           this._resetType, 
           this._limitValue)
           .build());
  }
  
    /**
     * Matches counter blocks of the main program by grid position; the first match wins. Returns
     * null both when no block sits at this position and when the read gives -1.
     */
    public String getPowerflowCounterValue(){
    
    for(final CounterBlock cBlock : this.getLnkMiddle().getProject().getMainProgram().getBlockInterface().getCounterBlocks()){
      if(cBlock.getX() == this.getBlock().getX() && cBlock.getY() == this.getBlock().getY() ){
        final int result = cBlock.getCurrentCounterValue(cBlock.getDiagnosticModuleID());
        return result == -1 ? null : Integer.toString(result);
      }
    }
    
    return null;
  }

  
  /**
   * Unlike the getter, this writes to every counter block at this position, not only the first. A
   * null value is passed on as is.
   */
  public void setPowerflowCounterValue( Integer value )
  {
    for(final CounterBlock cBlock : this.getLnkMiddle().getProject().getMainProgram().getBlockInterface().getCounterBlocks()){
      if(cBlock.getX() == this.getBlock().getX() && cBlock.getY() == this.getBlock().getY() ){
         cBlock.setCurrentCounterValue(cBlock.getDiagnosticModuleID(), value);
      }
    }
  }

@Override
public boolean isModuleWithStatus() {
  return getModelManager().getCommonBlockInterface().isFeatureSupported(FeatureId.PVIS_ON_COUNTER_BLOCKS_FEATURE);
  
}



@Override
public boolean hasReset() {
  return true;
}



@Override
public MonitorMode getResetType()
{
   // Maps a null reset type to MANUAL_NS, so callers never get null.
   return this.isAutomaticReset() ? (MonitorMode.AUTOMATIC_AS) : (MonitorMode.MANUAL_NS);
}

}
