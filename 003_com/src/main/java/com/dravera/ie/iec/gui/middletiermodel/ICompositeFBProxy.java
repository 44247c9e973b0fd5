/*
 * Declares every ICompositeFB operation as a native method, making this class the JNI peer that
 * ICompositeFBModel extends. The static initializer loads the native library and then calls init
 * when the class is loaded, and finalization calls releasePeer. The only instance field is
 * peerPtr, which no Java code here uses.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class ICompositeFBProxy implements ICompositeFB {



    /**
     * No Java code in this class reads or writes this field; it starts at 0.
     */
    private long peerPtr = 0;
    private static native void init();
    static { // static initializer
        // Loading must come first, because calling a native method whose library is not loaded
        // throws UnsatisfiedLinkError.
        JniLevelLoader.load();
        init();
    }
    private native void releasePeer();

    /**
     * Runs when the garbage collector finalizes the object; the class offers no explicit release
     * method.
     */
    protected void finalize() throws java.lang.Throwable {
        releasePeer();
    }

    public native boolean hasComment();
    public native boolean hasSegment();
    public native boolean isSegmentValid();

    public native IFBJNIData getSegmentLabel();
    public native IFBModelResult getModel(boolean readOnly);
    public native IFBOpResult addBlock(IFBSelectionList selections, short blockType, int language);
    public native IFBOpResult changeConnectionSide(IFBSelectionList selections);
    public native IFBOpResult deleteSelection(IFBSelectionList selections);
    public native IFBOpResult insertBlock(IFBSelectionList selections, short blockType, int language);
    public native IFBOpResult invertSelection(IFBSelectionList selections);
    public native IFBOpResult replaceBlock(IFBSelectionList selections, short blockType);

    public native IFBUpdateList updateBlock(int row, int col, String[] data);
    public native IFBUpdateList updateSegment(String data);
    public native IFBUpdateList validateBlock(int row, int col);
    public native IFBUpdateList validateSegment();

    public native IPowerFlowDataList GetPflowData(int actRow);

    public native int getSegmentNumber();

    public native String getCommentText();

    public native long deleteComment();
    public native long deleteSegment();
    public native long insertComment();
    public native long insertSegment();
    public native long setComment(String text);
}
