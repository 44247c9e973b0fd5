/*
 * Stand-in for the Windows shell32 library that the pascal app loads through
 * JNA (com.dravera.ie.pascal.common.nativelibrary.Shell32Operations): the one
 * function it calls, SHGetFolderPathW, answers the special folders from the
 * environment of this machine. pascal-host/run.sh builds it with gcc.
 */
#include <stdint.h>
#include <stdlib.h>

#define CSIDL_APPDATA 0x001a
#define CSIDL_COMMON_APPDATA 0x0023
#define MAX_PATH 260
#define S_OK 0
#define E_INVALIDARG ((int32_t)0x80070057)

int32_t SHGetFolderPathW(void *hwnd, int32_t csidl, void *hToken, int32_t dwFlags, uint16_t *pszPath)
{
	const char *path = NULL;
	int i;
	(void)hwnd; (void)hToken; (void)dwFlags;
	if (pszPath == NULL)
		return E_INVALIDARG;
	if (csidl == CSIDL_APPDATA)
		path = getenv("APPDATA");
	else if (csidl == CSIDL_COMMON_APPDATA)
		path = getenv("PROGRAMDATA");
	if (path == NULL)
		path = getenv("HOME");
	if (path == NULL)
		return E_INVALIDARG;
	/* the paths here are ASCII; each byte becomes one UTF-16 unit */
	for (i = 0; path[i] != '\0' && i < MAX_PATH - 1; i++)
		pszPath[i] = (unsigned char)path[i];
	pszPath[i] = 0;
	return S_OK;
}
