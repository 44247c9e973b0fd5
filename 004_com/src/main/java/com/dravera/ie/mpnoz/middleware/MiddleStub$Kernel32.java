package com.dravera.ie.mpnoz.middleware;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.win32.StdCallLibrary;

/**
 * JNA binding to kernel32 using the stdcall convention of Win32. Class initialisation fails if the
 * library cannot be loaded.
 */
public interface MiddleStub$Kernel32 extends StdCallLibrary {

    MiddleStub$Kernel32 INSTANCE = (MiddleStub$Kernel32) Native.loadLibrary("kernel32", MiddleStub$Kernel32.class);

    /**
     * Combined, these make 0x0410, the 1040 passed to OpenProcess in MiddleStub.
     */
    int PROCESS_QUERY_INFORMATION = 0x0400;
    int PROCESS_VM_READ = 0x0010;

    Pointer OpenProcess(int dwDesiredAccess, boolean bInheritHandle, Pointer pid);

    void CloseHandle(Pointer hObject);

    boolean ReadProcessMemory(Pointer hProcess, Pointer lpBaseAddress, Pointer lpBuffer, int nSize, IntByReference lpNumberOfBytesRead);
}
