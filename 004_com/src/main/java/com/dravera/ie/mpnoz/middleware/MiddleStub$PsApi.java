package com.dravera.ie.mpnoz.middleware;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.win32.StdCallLibrary;

/**
 * JNA binding to psapi. The W functions write UTF-16 characters, so nSize counts chars, not bytes.
 */
public interface MiddleStub$PsApi extends StdCallLibrary {

    MiddleStub$PsApi INSTANCE = (MiddleStub$PsApi) Native.loadLibrary("psapi", MiddleStub$PsApi.class);

    int GetModuleBaseNameW(Pointer hProcess, Pointer hModule, char[] lpBaseName, int nSize);

    int GetModuleFileNameExW(Pointer ph, Pointer hm, char[] baseName, int nSize);
}
