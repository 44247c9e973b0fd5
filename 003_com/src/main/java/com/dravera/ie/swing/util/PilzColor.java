/*
 * Color subclass built from float components, plus one shared predefined light color constant.
 */
package com.dravera.ie.swing.util;

import java.awt.Color;

public class PilzColor extends Color {
        
  public static final Color safetyColor = new Color( 253, 248, 161 );
  
  public PilzColor( float r, float g, float b ) {
    super( r, g, b );
  }
  
}
