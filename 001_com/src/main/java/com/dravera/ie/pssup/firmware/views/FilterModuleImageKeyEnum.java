/*
 * Four constant keys that name image kinds, with no other data or behaviour.
 */
package com.dravera.ie.pssup.firmware.views;

public enum FilterModuleImageKeyEnum
{
 STANDARD_IMAGE_KEY,
 FAILSAFE_IMAGE_KEY,
 LINK_IMAGE_KEY,
 OTHER_IMAGE_KEY
}
