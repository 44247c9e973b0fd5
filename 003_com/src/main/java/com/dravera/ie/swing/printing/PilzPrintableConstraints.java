package com.dravera.ie.swing.printing;

/**
 * Where a child printable object sits in its parent: a horizontal and a vertical orientation, each
 * one of the STICKY_* constants of {@link PilzPrintableObject}. By default a child is placed at
 * the left, below the children added before it.
 */
public class PilzPrintableConstraints {

    private int _horizontalOrientation = PilzPrintableObject.STICKY_LEFT;

    private int _verticalOrientation = -1;

    public int getHorizontalOrientation() {
        return _horizontalOrientation;
    }

    public void setHorizontalOrientation(int orientation) {
        _horizontalOrientation = orientation;
    }

    public int getVerticalOrientation() {
        return _verticalOrientation;
    }

    public void setVerticalOrientation(int orientation) {
        _verticalOrientation = orientation;
    }
}
