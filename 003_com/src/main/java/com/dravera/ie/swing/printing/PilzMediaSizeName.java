/*
 * Finds the standard paper name for a size given in whole millimetres by checking a short list of
 * known sizes. getMedia maps an index to a paper name, and getMediaName checks indices 0 to
 * NumberToCheck - 1 in order and returns the first name whose rounded size matches. For example,
 * 210 by 297 matches ISO_A4, while the swapped 297 by 210 matches nothing and gives null.
 */
package com.dravera.ie.swing.printing;

import javax.print.attribute.EnumSyntax;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;

public class PilzMediaSizeName extends MediaSizeName {
  // ================================================================================================
  protected PilzMediaSizeName() {
    super(1);
  }
  // ================================================================================================
  public PilzMediaSizeName(int value) {
    super(value);
  }
  // ================================================================================================
  protected EnumSyntax[] getEnumValueTable() {
     return super.getEnumValueTable();
  }
  // ================================================================================================
  protected String[] getStringTable() {
     return super.getStringTable();
  }
  // ================================================================================================
  public static MediaSizeName getMediaName(int width, int height) {
    MediaSizeName mediaSizeName = null;
    for (int i=0; i<NumberToCheck; i++) {
      MediaSizeName name = getMedia(i);
      MediaSize size = MediaSize.getMediaSizeForName(name);
      // MediaSize.getX with 1000 units gives millimetres, so US Letter (215.9 by 279.4 mm) rounds
      // to 216 by 279.
      int x = Math.round(size.getX(1000));  //in millimetres
      int y = Math.round(size.getY(1000));  //in millimetres
      // Both sides must match exactly in the given order, so the width must be the shorter side.
      if (x==width && y==height) {
        return name;
      }
    }

    return null;
  }
  /**
   * The number of getMedia indices checked; it is 3, so A4, A3 and Letter are each tried.
   */
  static int NumberToCheck = 3;
  public static MediaSizeName getMedia(int value) {
    if (value==0) {
      return MediaSizeName.ISO_A4;
    } else if (value==1) {
      return MediaSizeName.ISO_A3;
    } else if (value==2) {
      return MediaSizeName.NA_LETTER;
    } else {
      // Any index other than 0, 1 or 2 also gives A4.
      return MediaSizeName.ISO_A4;
    }
  }


}
