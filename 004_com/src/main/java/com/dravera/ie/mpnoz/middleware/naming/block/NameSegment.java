package com.dravera.ie.mpnoz.middleware.naming.block;

/**
 * Fixed string segments of a name
 */
public enum NameSegment {

    /**
     * id() returns the literal text each constant puts into a name.
     */
    Separator("_"), Block("B");
    private final String _id;

    private NameSegment(String id) {
        this._id = id;
    }

    public String id() {
        return _id;
    }
}
