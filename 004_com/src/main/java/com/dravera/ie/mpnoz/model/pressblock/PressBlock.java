/*
 * Controller base for press safety blocks that picks a 32-pixel palette icon from the attached
 * table block's type and uses that same icon for printing. The block type always comes from the
 * table block returned by getBlock(), so a block must be attached before the icon or type is asked
 * for. It also holds a US icon style flag, which this class sets and returns but never reads
 * itself. Each subclass must give its own input availability rule.
 */
package com.dravera.ie.mpnoz.model.pressblock;

import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;

public abstract class PressBlock extends AbstractBlockController {

   private boolean _usStyleIcons;

   public PressBlock(PageDataModelInterface lnkMiddle) {
      super(lnkMiddle);
   }

   @Override
   public String getMainImage() {
      // The three valve types share one icon, and so do the two light curtain modes.
      switch (getBlockType()) {
         case PRESS_BLOCK_MONITORING_CAMSHAFTS:
            return "images/newPalette_PressCamShaft_32.png"; //$NON-NLS-N$
         case PRESS_BLOCK_MOTION_CONTROL:
            return "images/newPalette_PressMotionControl_32.png"; //$NON-NLS-N$
         case PRESS_BLOCK_PULSE_DETECTION:
            return "images/newPalette_PressPulseDetection_32.png"; //$NON-NLS-N$
         case PRESS_BLOCK_AUTOMATIC_MODE:
            return "images/newPalette_PressAutomaticMode_32.png"; //$NON-NLS-N$
         case PRESS_BLOCK_LIGHT_CURTAIN_STANDARD_MODE:
            return "images/newPalette_PressLightCurtain_32.png"; //$NON-NLS-N$
         case PRESS_BLOCK_LIGHT_CURTAIN_SWEDEN_MODE:
            return "images/newPalette_PressLightCurtain_32.png"; //$NON-NLS-N$
         case PRESS_BLOCK_SETUP_MODE:
            return "images/newPalette_PressSetupMode_32.png"; //$NON-NLS-N$
         case PRESS_BLOCK_SINGLE_STROKE_MODE:
            return "images/newPalette_PressSingleStrokeMode_32.png"; //$NON-NLS-N$
         case PRESS_BLOCK_SINGLE_VALVE:
            return "images/newPalette_PressValve_32.png"; //$NON-NLS-N$
         case PRESS_BLOCK_DOUBLE_VALVE:
            return "images/newPalette_PressValve_32.png"; //$NON-NLS-N$
         case PRESS_BLOCK_DIRECTIONAL_VALVE:
            return "images/newPalette_PressValve_32.png"; //$NON-NLS-N$
         // A block type outside the press set gets an empty path rather than null.
         default:
            return ""; //$NON-NLS-N$
      }
   }
   
   @Override
   public String getPrintImage() {
      return getMainImage();
   }

   public void setIsUSIconStyle(boolean value) {
      _usStyleIcons = value;
   }

   public boolean isUsIconStyle() {
      return _usStyleIcons;
   }

   /**
    * Reads the type from the current table block on every call, so it follows any block that
    * saveBlock has swapped in.
    */
   public SafetyBlockType getBlockType() {
      return getBlock().getBlockType();
   }

   /**
    * Declared abstract again so that each press controller must decide input availability against
    * its own block class.
    */
   @Override
   public abstract boolean isInputAvailable(byte index);
}
