/*
 * Holds a connection type fixed at construction; isUSB answers false unless a subclass overrides
 * it.
 */
package com.dravera.ie.mpnoz.model.connection;

public abstract class BaseConnection
{
   public final ConnectionType2 _type;

   public BaseConnection( ConnectionType2 type )
   {
      _type = type;
   }

   public ConnectionType2 getConnectionType()
   {
      return _type;
   }

   public boolean isUSB()
   {
      return false;
   }
}
