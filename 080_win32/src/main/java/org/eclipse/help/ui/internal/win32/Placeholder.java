/*
 * Declares an empty public class whose only declared member is a no-argument constructor.
 */
package org.eclipse.help.ui.internal.win32;

public class Placeholder {
  public Placeholder() {
    super();
  }
}
