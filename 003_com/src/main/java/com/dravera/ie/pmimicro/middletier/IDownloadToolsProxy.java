/*
 * JNI binding that implements IDownloadTools entirely in native code. The PMImicroMiddleTier
 * library is loaded once, when the class is initialized. Each call returns a long result code, and
 * its details are then read through the matching getter methods. For example, open is followed by
 * getOpenResultConnectionId, and that id is later passed to close. Likewise getFileInfo is
 * followed by the indexed file-info getters, and getTime is followed by the getTimeResult getters.
 */
package com.dravera.ie.pmimicro.middletier;

/*
  Implementation of the IDownloadTools interface.
*/
public class IDownloadToolsProxy implements IDownloadTools
{
   /*
      static methods
   */
   private static native void init();
   /**
    * The library must be loaded before init runs, because calling a native method whose library is
    * not loaded throws UnsatisfiedLinkError.
    */
   static
   {
      System.loadLibrary("PMImicroMiddleTier");
      init();
   }
   /*
       instance methods
   */
   private long peerPtr = 0;
   private native void releasePeer();

   /**
    * Runs releasePeer only when the garbage collector finalizes this object, so the timing of the
    * release is not fixed.
    */
   protected void finalize() throws Throwable
   {
      releasePeer();
   }


   public native boolean isFile(int index);
   public native boolean Destroy(int index);

   public native byte getFileInfoResultTimeStampDay(int index);
   public native byte getFileInfoResultTimeStampHour(int index);
   public native byte getFileInfoResultTimeStampMin(int index);
   public native byte getFileInfoResultTimeStampMonth(int index);
   public native byte getFileInfoResultTimeStampSec(int index);

   public native byte getTimeResultDay();
   public native byte getTimeResultHour();
   public native byte getTimeResultMin();
   public native byte getTimeResultMonth();
   public native byte getTimeResultSec();

   /**
    * The no-argument overload returns the number of entries from the last getFileInfo call. The
    * indexed overload returns the size of one entry.
    */
   public native int getFileInfoResultSize();;
   public native int getFileInfoResultSize(int index);
   public native int getNumberOfComPorts();

   public native  String getComPort(int index);
   public native String getErrorComment(long errorCode);
   public native String getFileInfoResultName(int index);


   public native long close(long connection);
   public native long deleteFile(String fileName);
   public native long getComPorts();
   public native long getFile(String remotePath, String localPath);
   public native long getFileInfo(String fileName, short fileType);
   public native long getOpenResultConnectionId();
   public native long getTime();
   public native long open(String comPortName, short baudRate);
   public native long selectSpeed(String comPortName, short baudRate);
   public native long sendFile(String localPath, String remotePath);
   public native long setTime(short year, byte month, byte day, byte hour, byte minute, byte second);
   public native long start();
   public native long stop();

   public native short getFileInfoResultTimeStampYear(int index);
   public native short getTimeResultYear();

}
