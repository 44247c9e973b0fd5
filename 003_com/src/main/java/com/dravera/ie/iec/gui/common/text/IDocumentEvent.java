package com.dravera.ie.iec.gui.common.text;

/**
 * A change of an {@link IDocument}: the range from start to end, and whether text was inserted,
 * removed or changed.
 */
public interface IDocumentEvent {

    enum EventType {
        INSERT, REMOVE, CHANGE
    }

    ModelCoord getStart();

    ModelCoord getEnd();

    IDocument getDocument();

    EventType getType();

    /** True when the whole document must be shown again, not only the range. */
    boolean updateEverything();
}
