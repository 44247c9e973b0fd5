/*
 * Controller for a forward/backward event counter block that holds a reset mode, a limit value and
 * a start value. setDataFromBlock loads these from a CounterBlock, the dialog edits them through
 * the setters and range checks, and processBlock writes them into a new EVENT_COUNTER block. The
 * PVIS feature flag of the common block interface decides both the dialog variant and whether the
 * block shows status. Live counter values are read and written by finding the counter block at the
 * same x/y position in the main program.
 */
package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIFwdBkwdCounterBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.timerblock.GUIFwdBkwdCounterDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.timerblock.GUIFwdBkwdCounterDialogWithoutPVIS;
import com.dravera.ie.mpnoz.blocks.CounterBlock;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

public class FwdBkwdCounterBlock extends AbstractBlockController
{
   /**
    * AUTOMATIC_AS means automatic reset; any other value, including null before loading, counts as
    * manual.
    */
   private MonitorMode _resetType;
   private int _limitValue;
   private int _startValue;

   /**
    * Inclusive upper bound shared by the limit and start values.
    */
   public static final int MAX_EVENT_VALUE = 65535;
   /**
    * The limit must be at least 1, while the start value may be 0.
    */
   public static final int MIN_EVENT_VALUE = 1;
   public static final int MIN_START_VALUE = 0;

   public FwdBkwdCounterBlock(PageDataModelInterface aPageDataModel)
   {
      super(aPageDataModel);
   }

   @Override
   protected IGUICellType createGUIBlock()
   {
      return new GUIFwdBkwdCounterBlock();
   }

   @Override
   public IPnozPropertyDialog getGUIEditor()
   {
      // The feature check picks the dialog with or without PVIS support; both receive the same
      // title and this controller.
      if (getModelManager()
            .getCommonBlockInterface().isFeatureSupported(FeatureId.PVIS_ON_COUNTER_BLOCKS_FEATURE))
      {
         return new GUIFwdBkwdCounterDialog(getApplicationShell(),
               MPNOZResourceManager.instance().getResourceString("FwdBkwdCounter_TITLE"), this);
      }
      else
      {
         return new GUIFwdBkwdCounterDialogWithoutPVIS(getApplicationShell(),
               MPNOZResourceManager.instance().getResourceString("FwdBkwdCounter_TITLE"), this);
      }
   }

   public boolean isAutomaticReset()
   {
      return _resetType == MonitorMode.AUTOMATIC_AS;
   }

   public int getLimitValue()
   {
      return _limitValue;
   }

   public void setLimitValue(int aLimitValue)
   {
      _limitValue = aLimitValue;
   }

   public int getStartValue()
   {
      return _startValue;
   }

   public void setStartValue(int aStartValue)
   {
      _startValue = aStartValue;
   }

   /**
    * This method returns the filename of the image to
    * display inside the module when the MPNOZ-Editor
    * is not in Printing-Mode
    */
   @Override
   public String getMainImage()
   {
      return "images/newPalette_FwdBkwd_32.png";
   }

   /**
    * This method returns the filename of the image to
    * display inside the module when the MPNOZ-Editor
    * is in Printing-Mode
    */
   @Override
   public String getPrintImage()
   {
      return getMainImage();
   }

   @Override
   public String getResetImage()
   {
      if (isAutomaticReset())
      {
         return "images/FB_STARTUP_MODE_AS_23.png";
      }
      else
      {
         return "images/FB_STARTUP_MODE_NS_23.png";
      }
   }

   /**
    * @see AbstractBlockController#processBlock()
    */
   @Override
   public void processBlock()
   {
      // Reset type and limit go to the builder directly, the start value goes in through
      // withstartValue, and the position comes from the current block.
      CounterBlock aCounterBlock =
            CounterBlock.createBuilder(SafetyBlockType.EVENT_COUNTER, getBlock().getX(), getBlock().getY(), _resetType,
                  _limitValue).withstartValue(_startValue).build();
      saveBlock(aCounterBlock);
   }

   @Override
   protected void setDataFromBlock(TableBlock2 aBlock)
   {
      // The block's counter value is kept here as the limit, read from getBlock() rather than
      // aBlock.
      _limitValue = ((CounterBlock) getBlock()).getCounterValue();
      _startValue = ((CounterBlock) getBlock()).getStartCount();
      _resetType = ((CounterBlock) getBlock()).getResetType();
   }

   public void setAutomaticReset(boolean aAutomaticReset)
   {
      // false maps to MANUAL_NS, so this setter never stores any other mode.
      _resetType = aAutomaticReset ? MonitorMode.AUTOMATIC_AS : MonitorMode.MANUAL_NS;
   }

   public boolean checkRangeValue(int aRangeValue)
   {
      // Inclusive on both ends: 1 and 65535 return true, while 0 and 65536 return false.
      if (aRangeValue >= MIN_EVENT_VALUE && aRangeValue <= MAX_EVENT_VALUE)
      {
         return true;
      }
      return false;
   }

   public boolean checkStartValue(int aStartValue)
   {
      // Inclusive on both ends: 0 and 65535 return true, while -1 and 65536 return false.
      if (aStartValue >= MIN_START_VALUE && aStartValue <= MAX_EVENT_VALUE)
      {
         return true;
      }
      return false;
   }

   /**
    * Strictly greater: start 10 with limit 10 gives false, and start 11 with limit 10 gives true.
    */
   public boolean isStartGreaterThanRange(int aStartValue, int aRangeValue)
   {
      if (aStartValue > aRangeValue)
      {
         return true;
      }
      return false;
   }

   public String getMonitoredResetImage()
   {
      // Returns the manual reset image whatever _resetType holds.
      String aMonitoredResetMode = "images/FB_STARTUP_MODE_NS_23.png";
      return aMonitoredResetMode;
   }

   public String getMonitoredResetPrintImage()
   {
      return getMonitoredResetImage();
   }

   public String getPowerflowCounterValue()
   {
      // Searches the main program's counter blocks, not the current program's, for the one at this
      // block's coordinates; the first match decides the result.
      for (CounterBlock aCounterBlock : getLnkMiddle().getProject().getMainProgram()
            .getBlockInterface().getCounterBlocks())
      {
         if (aCounterBlock.getX() == getBlock().getX() && aCounterBlock.getY() == getBlock().getY())
         {
            int aValue = aCounterBlock.getCurrentCounterValue(aCounterBlock.getDiagnosticModuleID());
            // -1 means no counter value is available
            if (aValue == -1)
            {
               // The -1 sentinel becomes null, as does finding no match, so null means no value in
               // both cases.
               return null;
            }
            else
            {
               return Integer.toString(aValue);
            }
         }
      }
      return null;
   }

   public void setPowerflowCounterValue(Integer aValue)
   {
      // Unlike the getter, this loop keeps scanning and updates every counter block at the same
      // position.
      for (CounterBlock aCounterBlock : getLnkMiddle().getProject().getMainProgram()
            .getBlockInterface().getCounterBlocks())
      {
         if (aCounterBlock.getX() == getBlock().getX() && aCounterBlock.getY() == getBlock().getY())
         {
            aCounterBlock.setCurrentCounterValue(aCounterBlock.getDiagnosticModuleID(), aValue);
         }
      }
   }
   
   @Override
   public boolean isModuleWithStatus()
   {
      // Status display depends on the same PVIS feature that chooses the dialog.
      return getModelManager().getCommonBlockInterface().isFeatureSupported(FeatureId.PVIS_ON_COUNTER_BLOCKS_FEATURE);
   }
   
   @Override
   public boolean hasReset()
   {
      return true;
   }
   
   @Override
   public MonitorMode getResetType()
   {
      // Any state other than automatic, including null, reports MANUAL_NS.
      return isAutomaticReset()?MonitorMode.AUTOMATIC_AS:MonitorMode.MANUAL_NS;
   }

}
