/*
 * Orders connections by name ignoring case, then breaks ties by exact case-sensitive comparison so
 * that names differing only in case still get a fixed order.
 */
package com.dravera.ie.mpnoz.middleware.connection;

import com.dravera.ie.mpnoz.model.connection.Connection2;

import java.util.Comparator;

final class ConnectionNameComparator implements Comparator<Connection2> {
  @Override
  public int compare(final Connection2 first, final Connection2 second) {
    // For example, "com1" and "COM1" tie here, and compareTo then puts "COM1" first because 'C'
    // sorts before 'c'.
    int comp = String.CASE_INSENSITIVE_ORDER.compare(first.getName(), second.getName());
    if (comp == 0) {
      // Return exact comparison if they are equals, ignoring case.
      comp = first.getName().compareTo(second.getName());
    }
    return comp;
  }
}
