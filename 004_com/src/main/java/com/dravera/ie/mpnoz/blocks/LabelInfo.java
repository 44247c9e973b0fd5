/*
 * Immutable label record holding an id, a short user text and a long user text. Its display
 * strings prefix the localized "Label_0" resource to the id.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

public class LabelInfo {

  private final int labelID;

  private final String shortLabelUserText;

  private final String longLabelUserText;

  public LabelInfo(int labelID, String shortLabelUserText,
      String longLabelUserText) {
    // Negative ids are shifted by 256, so a byte read as -1 becomes 255 and -128 becomes 128.
    // Values below -256 stay negative.
    if (labelID < 0)
      labelID = labelID + 256;
    this.labelID = labelID;
    this.shortLabelUserText = shortLabelUserText;
    this.longLabelUserText = longLabelUserText;
  }

  public int getLabelID() {
    return labelID;
  }

  public String getShortLabelUserText() {
    return shortLabelUserText;
  }

  public String getLongLabelUserText() {
    return longLabelUserText;
  }

  @Override
  public String toString() {
    StringBuilder strBuilder = null;
    StringBuilder result = null;

    strBuilder = new StringBuilder();
    strBuilder.append(getLabelIDAsString());
    String seperator = " - ";

    // The long text is shown only next to a non-empty short text, giving "<label> 12 - short -
    // long". With an empty short text, only the id part is returned, even if a long text exists.
    if (shortLabelUserText.length() > 0) {
      strBuilder.append(seperator);
      strBuilder.append(shortLabelUserText);
      strBuilder.append(seperator);
      strBuilder.append(longLabelUserText);
    }

    return strBuilder.toString();
  }

  public String getLabelIDAsString() {
    return MPNOZResourceManager.instance().getResourceString(
        "Label_0")
        + " " + labelID;
  }

  public String getLabelIDAndShortUserText() {
    String seperator = " - ";
    StringBuilder strBuilder = new StringBuilder();
    strBuilder.append(MPNOZResourceManager.instance().getResourceString(
        "Label_0")
        + " " + labelID);

    // Uses the same prefix as getLabelIDAsString, adding " - " and the short text only when that
    // text is non-empty.
    if (shortLabelUserText.length() > 0) {
      strBuilder.append(seperator);
      strBuilder.append(shortLabelUserText);
    }
    return strBuilder.toString();
  }

}
