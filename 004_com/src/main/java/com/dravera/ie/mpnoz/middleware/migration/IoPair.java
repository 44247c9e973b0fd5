/*
 * Pairs a source IO point with its target IO point. Both are fixed at construction.
 */
package com.dravera.ie.mpnoz.middleware.migration;

public class IoPair {
    private final IoPoint _sourceIO;
    private final IoPoint _targetIO;

    public IoPair(IoPoint sourceIo, IoPoint targetIo) {
        _sourceIO = sourceIo;
        _targetIO = targetIo;

    }

    public IoPoint getSourceIO() {
        return _sourceIO;
    }

    public IoPoint getTargetIO() {
        return _targetIO;
    }
}
