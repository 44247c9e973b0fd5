/*
 * Connection with a fixed display name that ignores renaming and reports a non-USB serial type.
 */
package com.dravera.ie.mpnoz.model.connection;

/**
 * equals is not overridden, so instances compare by identity.
 */
public class NotAvailableConnection implements Connection2
{

   @Override
   public String getName()
   {
      return "Not Available";
   }

   @Override
   public void setName( String name )
   {
      // ignored
   }

   @Override
   public ConnectionType2 getConnectionType()
   {
      return ConnectionType2.SERIAL;
   }

   @Override
   public boolean isUSB()
   {
      return false;
   }

}
