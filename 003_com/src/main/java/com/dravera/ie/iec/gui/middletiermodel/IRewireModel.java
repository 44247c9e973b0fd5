package com.dravera.ie.iec.gui.middletiermodel;

/**
 * Each override calls the native getter, ignores its return value, and then takes the result from
 * IAppModel's object holder instead.
 */
public class IRewireModel extends IRewireProxy {

   /**
    * Retrieves a list of Ids of blocks which are affected by the rewire operation.
    * The native call places its result in the object holder.
    * @return A vector with ids of the affected blocks, or null.
    */
   public blockVector GetAffectedBlockList() {
      // The native return value is discarded. Only what this call left in the holder is used.
      super.GetAffectedBlockList();

      Object holder = IAppModel.getObjectHolder().retrieve();
      // An empty holder is passed on to the caller as null, not reported as an error.
      if (holder == null) return null;

      if (holder instanceof blockVector) {
         return (blockVector) holder;
      } else {
         // Any other type in the holder is reported as JNIRetrieveException rather than surfacing
         // as a ClassCastException.
         throw (new JNIRetrieveException("Failure retrieving blockVector instance from JNI"));
      }
   }

   /**
    * Retrieves the new address.
    * @param iStartOrEnd A number, which indicates whether it is the start or end address of the range.
    * @return The new address.
    */
   public IRewireAddress GetNewAddress(short iStartOrEnd) {
      super.GetNewAddress(iStartOrEnd);

      Object holder = IAppModel.getObjectHolder().retrieve();
      if (holder == null) return null;

      if (holder instanceof IRewireAddress) {
         return (IRewireAddress) holder;
      } else {
         throw(new JNIRetrieveException("Failure retrieving IRewireAddress instance from JNI"));
      }
   }

   /**
    * Retrieves the old address.
    * @param iStartOrEnd A number, which indicates whether it is the start or end address of the range.
    * @return The old address.
    */
   public IRewireAddress GetOldAddress(short iStartOrEnd) {
      super.GetOldAddress(iStartOrEnd);

      Object holder = IAppModel.getObjectHolder().retrieve();
      if (holder == null) return null;

      if (holder instanceof IRewireAddress) {
         return (IRewireAddress) holder;
      } else {
         throw(new JNIRetrieveException("Failure retrieving IRewireAddress instance from JNI"));
      }
   }

}
