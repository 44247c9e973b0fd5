/* Stand-in for the JDK's Windows label UI (present only on Windows): the basic label UI. */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicLabelUI;

public class WindowsLabelUI extends BasicLabelUI
{
}
