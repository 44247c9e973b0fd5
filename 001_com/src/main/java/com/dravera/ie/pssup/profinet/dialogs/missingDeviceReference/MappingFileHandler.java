/*
 * Empty class; it declares no fields, methods or constructors.
 */
package com.dravera.ie.pssup.profinet.dialogs.missingDeviceReference;

public class MappingFileHandler
{
}
