/*
 * Implementers are told through uploadExtraInfoBSComplete, the only member.
 */
package com.dravera.ie.mpnoz.gui.controllers;

public interface IUploadExtraBSController
{
	public void uploadExtraInfoBSComplete();
}
