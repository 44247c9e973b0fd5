/*
 * Orders connections so that two serial connections compare by the number in their COM port names,
 * while any other pair, including mixed types, falls back to the name comparator held by
 * MultiConnectionManager.
 */
package com.dravera.ie.mpnoz.middleware.connection;

import com.google.common.base.CharMatcher;
import com.google.common.collect.Ordering;
import com.google.common.primitives.UnsignedInteger;
import com.dravera.ie.mpnoz.model.connection.Connection2;
import com.dravera.ie.mpnoz.model.connection.ConnectionType2;
import com.dravera.ie.mpnoz.model.connection.SerialConnection;

final class ConnectionOrdering extends Ordering<Connection2> {
  @Override
  public int compare(final Connection2 first, final Connection2 second) {
    if(first.getConnectionType() == ConnectionType2.SERIAL && second.getConnectionType() == ConnectionType2.SERIAL){
      // Keeps only the digits and compares them as unsigned integers, so "COM9" sorts before
      // "COM10" where string order would not; a port name with no digits makes valueOf throw
      // NumberFormatException.
      return UnsignedInteger.valueOf(CharMatcher.digit().retainFrom(((SerialConnection) first).getComPort())).compareTo(UnsignedInteger.valueOf(CharMatcher.digit().retainFrom(((SerialConnection) second).getComPort())));
    }
    else {
      return MultiConnectionManager.connectionComparator.compare(first, second);
    }
  }
}
