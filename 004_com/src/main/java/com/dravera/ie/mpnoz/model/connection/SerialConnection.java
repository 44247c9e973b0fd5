/*
 * Serial connection identified by COM port, display name and USB flag; the port and USB flag are
 * fixed, while the name can be changed through setName.
 */
package com.dravera.ie.mpnoz.model.connection;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class SerialConnection extends BaseConnection implements Connection2
{

   private String _name;

   private final String _comPort;
   
   private final boolean isUSB;

   public SerialConnection( String comPort, String name, boolean usb )
   {
      super(ConnectionType2.SERIAL);
      this._comPort = comPort;
      this._name = name;
      this.isUSB = usb;
   }

   public String getComPort()
   {
      return _comPort;
   }
   
   @Override
   public int hashCode()
   {
      // Hashes the same four fields that equals compares, so equal connections give equal hashes;
      // renaming changes the hash, so don't rename one held as a hash set entry or map key.
      return Objects.hashCode( _name, _comPort, _type, isUSB );
   }

   @Override
   public boolean equals( Object obj )
   {
      if (this == obj)
         return true;
      if (obj == null)
         return false;
      // Exact class check rather than instanceof, so a subclass instance never equals a
      // SerialConnection.
      if (getClass() != obj.getClass())
         return false;
      SerialConnection other = (SerialConnection)obj;
      return Objects.equal( this._name, other._name ) &&
            Objects.equal( this._comPort, other._comPort ) &&
            Objects.equal( this._type, other._type ) &&
            Objects.equal( this.isUSB, other.isUSB );
   }

   @Override
   public String getName()
   {
      return _name;
   }

   @Override
   public void setName( String name )
   {
      this._name = name;

   }

   @Override
   public String toString()
   {
      // The connection type is left out of the text output.
      return MoreObjects.toStringHelper( this )
            .add( "name", _name )
            .add( "port", _comPort )
            .add( "isUSB", isUSB )
            .toString();
   }

   @Override
   public boolean isUSB()
   {
      return isUSB;
   }
}
