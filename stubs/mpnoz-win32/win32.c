/*
 * Stand-in for the three Windows system libraries (user32, kernel32, psapi) that the mpnoz
 * middleware (com.dravera.ie.mpnoz.middleware.MiddleStub) binds through JNA to look for the
 * windows of other running programs. This machine has no Win32 windows: EnumWindows visits
 * none, so no other program instance is found; the window, process and module queries find
 * nothing. 001_com/mpnoz.sh builds it with gcc as libuser32.so, libkernel32.so and libpsapi.so.
 */
#include <stddef.h>

typedef int (*WNDENUMPROC)(void *hwnd, void *data);

/* user32 */
int EnumWindows(WNDENUMPROC callback, void *data) { (void) callback; (void) data; return 1; }

int GetWindowTextA(void *hwnd, char *text, int length)
{
    (void) hwnd;
    if (text != NULL && length > 0) text[0] = '\0';
    return 0;
}

int GetWindowThreadProcessId(void *hwnd, void **processId)
{
    (void) hwnd;
    if (processId != NULL) *processId = NULL;
    return 0;
}

int IsWindowVisible(void *hwnd) { (void) hwnd; return 0; }

/* kernel32 */
void *OpenProcess(int access, int inherit, void *pid) { (void) access; (void) inherit; (void) pid; return NULL; }

void CloseHandle(void *handle) { (void) handle; }

int ReadProcessMemory(void *process, void *address, void *buffer, int size, int *read)
{
    (void) process; (void) address; (void) buffer; (void) size;
    if (read != NULL) *read = 0;
    return 0;
}

/* psapi */
int GetModuleBaseNameW(void *process, void *module, unsigned short *name, int size)
{
    (void) process; (void) module;
    if (name != NULL && size > 0) name[0] = 0;
    return 0;
}

int GetModuleFileNameExW(void *process, void *module, unsigned short *name, int size)
{
    (void) process; (void) module;
    if (name != NULL && size > 0) name[0] = 0;
    return 0;
}
