package com.dravera.ie.mpnoz.blocks;

/** Give counter modes */
public enum CounterMode
{
   /** Incrementing mode only */
   INC_ONLY(SafetyBlockType.EVENT_COUNTER.getPhysicalBlockName()),
   /** Incrementing and decrementing mode */
   INC_DEC("PALETTE_TEXT_FWD_BKWD_COUNTER");

   /**
    * INC_ONLY reuses the event counter's physical block name as its key, while INC_DEC has its own
    * key. CounterBlock looks this key up only in INC_DEC mode.
    */
   private final String resourceString;

   CounterMode(String s)
   {
      this.resourceString = s;
   }

   /**
    * Returns resource string for the given counter mode
    *
    * @return Resource string for the counter mode
    */
   public String getResourceString()
   {
      return this.resourceString;
   }
}
