package com.dravera.ie.iec.gui.crossreference;

/**
 * The cross reference of the tool: the queries of where operands are used, made through the
 * {@link CrossReferenceManager}.
 */
public interface ICrossReference {

    /** The cross reference of the running tool. */
    ICrossReference singleton = CrossReferenceManager.getInstance();

    default CrossReferenceManager getCrossReferenceManager() {
        return CrossReferenceManager.getInstance();
    }
}
