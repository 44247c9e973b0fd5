/*
 * Contract every connection exposes: display name, type, USB flag and equality.
 */
package com.dravera.ie.mpnoz.model.connection;

public interface Connection2
{


   boolean equals( Object conn );

   String getName();
   
   void setName(String name);

   ConnectionType2 getConnectionType();
   
   boolean isUSB();
}
