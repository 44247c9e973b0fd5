/*
 * Represents a chip card reader reached over USB, known by the registry path it was found under
 * and by a name that can change later; the constructor fixes the type to USB.
 */
package com.dravera.ie.mpnoz.model.connection;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

/**
 * A chip card reader attached over USB: the registry path it was found under and its name.
 */
public class ChipCardConnection extends BaseConnection implements Connection2
{
   private final String _registryPath;

   private String _name;

   public ChipCardConnection( String registryPath, String name )
   {
      super(ConnectionType2.USB);
      this._registryPath = registryPath;
      this._name = name;
   }

   @Override
   public int hashCode()
   {
      return Objects.hashCode( _registryPath, _name, _type );
   }

   @Override
   public boolean equals( Object obj )
   {
      if (this == obj)
         return true;
      if (obj == null || getClass() != obj.getClass())
         return false;
      ChipCardConnection other = (ChipCardConnection)obj;
      return Objects.equal( this._registryPath, other._registryPath ) &&
            Objects.equal( this._name, other._name );
   }

   @Override
   public String getName()
   {
      return _name;
   }

   @Override
   public void setName( String name )
   {
      // The name takes part in equals and hashCode, so renaming an instance that sits in a hash
      // set or serves as a map key changes its hash while it is stored there.
      this._name = name;
   }

   @Override
   public boolean isUSB()
   {
      return true;
   }

   @Override
   public String toString()
   {
      return MoreObjects.toStringHelper( this )
            .add( "name", _name )
            .add( "registryPath", _registryPath )
            .toString();
   }
}
