package com.dravera.ie.iec.gui.middletiermodel;

/**
 * Instances of this class describe a selection area within a user document.
 */
public class ISelectionArea {
/**
 * Holds the start position of the selection area
 */
private IPosition _coStartPos;
/**
 * Holds the end position of the selection area
 */
private IPosition _coEndPos;

/**
 * Stores the reference as given; either position may be null until both are set.
 */
public void setStartPosition(IPosition oPosition) {
   _coStartPos = oPosition;
}

public IPosition getStartPosition() {
   return _coStartPos;
}

public void setEndPosition(IPosition oPosition) {
   _coEndPos = oPosition;
}

public IPosition getEndPosition() {
   return _coEndPos;
}
}
