package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.mpnoz.blocks.AbstractTimeBlock;
import com.dravera.ie.mpnoz.blocks.DelayType;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.TriggerType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIDelayTimerBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.timerblock.DelayTimerSettingsDialog;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * This class controls the timer block with the type delay.
 *
 */
public class DelayTimerBlock extends AbstractBlockController
{

   /** the type of this delay timer block */
   private DelayType  _delayType;

   /** the retriggerable value of this delay timer block */
   private TriggerType _triggerType;

   /* the timing value */
   private int _timePeriod;
   
   /** the x grid position on the program */
   private int        _xPos;

   /** the y grid position on the program */
   private int        _yPos;
   

   /**
    * Instantiates a new delay timer block.
    * 
    * @param pageModel
    *           the page data model
    */
   public DelayTimerBlock(PageDataModelInterface pageModel)
   {
      super(pageModel);
   }
   
   @Override
   public String getMainImage()
   {
      return "images/newPalette_Timer_32.png";
   }

   
   @Override
   public String getPrintImage()
   {
      return this.getMainImage();
   }

   
   @Override
   protected IGUICellType createGUIBlock()
   {
      return new GUIDelayTimerBlock();
   }

   /**
    * Returns the time period of the block.
    *
    * @return the time period
    */
   public int getTimePeriod()
   {
      // Reads the stored block, not _timePeriod, so a value given to setTimePeriod only shows here
      // after processBlock has saved it.
      return ((AbstractTimeBlock)this.getBlock()).getTimePeriod();
   }

   /**
    * Returns the image for the delay type and trigger type of this block.
    *
    * @return image
    */
   public String getDelayTimerImage()
   {
      // This default also covers a null delay type and SWITCH_OFF with trigger type NONE.
      String resultImage = "images/DelayOffRetrig.gif";
      
      if(_delayType == DelayType.SWITCH_ON){
         resultImage = "images/DelayOnNonRetrig.gif";
      }else if(_delayType == DelayType.SWITCH_OFF){
         if(_triggerType == TriggerType.RETRIGGERABLE){
            resultImage = "images/DelayOffRetrig.gif";
           
         }else if(_triggerType == TriggerType.NON_RETRIGGERABLE){
            resultImage = "images/DelayOffNonRetrig.gif";
         }
      }
      return resultImage;
   }
   
   /**
    * Returns image for given delayBlock Type and trigger Type 
    *
    * @return image
    */
   public String getDelayTimerPrintImage()
   {
      return this.getDelayTimerImage();
   }
   
   @Override
   protected void setDataFromBlock(TableBlock2 block)
   {
       // Delay and trigger type are loaded only for TIMER_BLOCK_DELAY blocks; otherwise they keep
       // their previous values. Time period and position are never loaded here, so they stay 0
       // unless their setters run before processBlock.
       if(super.getBlock().getBlockType() == SafetyBlockType.TIMER_BLOCK_DELAY){
          com.dravera.ie.mpnoz.blocks.DelayTimerBlock delayBlock = (com.dravera.ie.mpnoz.blocks.DelayTimerBlock) this.getBlock();
                 
          this._triggerType = delayBlock.getTriggerType();
          this._delayType = delayBlock.getDelayType();
       }
   }
   
  

   @Override
   public IPnozPropertyDialog getGUIEditor()
   {
      IPnozPropertyDialog timerBlockDialog = new DelayTimerSettingsDialog(getApplicationShell(), 
            MPNOZResourceManager.instance().getResourceString("TimerBlock_dlg_title"),
            this, 1);
      return timerBlockDialog;
   }

   public boolean isDelayOn(){
      return _delayType == DelayType.SWITCH_ON;
   }

   public void setDelayOn(boolean value){
      _delayType = value ? DelayType.SWITCH_ON : DelayType.SWITCH_OFF;
   }
   
   public boolean isRetriggerable(){
      return _triggerType == TriggerType.RETRIGGERABLE;
   }
   
   /**
    * Depends on the current delay type, so call setDelayOn first. Switch-on always ends up as
    * NONE, whatever value is passed.
    */
   public void setRetriggerable(boolean value){
      this._triggerType = TriggerType.NONE;
      if(_delayType == DelayType.SWITCH_OFF){
         this._triggerType = value ? TriggerType.RETRIGGERABLE : TriggerType.NON_RETRIGGERABLE;
      }
   }
   

   /**
    * Sets the timePeriod value. No range checks are performed.
    *
    * @param lTimePeriod
    *           the time period
    */
   public void setTimePeriod(final int lTimePeriod)
   {
      this._timePeriod = lTimePeriod;
   }
   
   public void setXPos(int xPos)
   {
      
      this._xPos = xPos;
   } 
   
   public void setYPos(int yPos)
   {
      this._yPos = yPos;
      
   } 
   
   @Override
   public void processBlock(){


      // Built only from the cached fields, not from the stored block. Unset positions or time
      // period are saved as 0, and unset types as null.
      this.saveBlock(com.dravera.ie.mpnoz.blocks.DelayTimerBlock.newBuilder(SafetyBlockType.TIMER_BLOCK_DELAY, _xPos, _yPos, _timePeriod)
                                                              .withDelayType(_delayType)
                                                              .withTriggerType(_triggerType)
                                                              .build());
    
   
   }
   

}
