/*
 * Lists the update states a target can show, each pairing an image file name with a description
 * read from the resource manager when the enum is first loaded. toString returns the description,
 * so a state displayed directly shows its text. ConnectionDataItem starts at UNKNOWN and switches
 * to UPDATE_AVAILABLE when updates are flagged.
 */
package com.dravera.ie.pssup.firmware.ModelData;

import com.dravera.ie.common.resources.PilzResourceManager;

public enum UpdateStateIndication {

	/**
	 * The only state without an image, so getImage returns null here and callers must allow for
	 * it.
	 */
	UNKNOWN		(null, PilzResourceManager.instance().getResourceString(
			 	   	"FIRMWARE_UPDATE_STATE_UNKNOWN")),
	UP_TO_DATE			("task-complete.png", PilzResourceManager.instance().getResourceString(
				   	"FIRMWARE_UPDATE_STATE_UP_TO_DATE")),
	UPDATE_AVAILABLE	("dialog-information-3.png", PilzResourceManager.instance().getResourceString(
					"FIRMWARE_UPDATE_STATE_UPDATE_AVAILABLE")),
	UPDATING			("Updating.gif", PilzResourceManager.instance().getResourceString(
					"FIRMWARE_UPDATE_STATE_UPDATING")),
	UPDATE_COMPLETE		("dialog-clean.png", PilzResourceManager.instance().getResourceString(
					"FIRMWARE_UPDATE_STATE_UPDATE_COMPLETE")),
   	UPDATE_PARTIAL_COMPLETE("partial-complete.png", PilzResourceManager.instance().getResourceString(
	   	"FIRMWARE_UPDATE_STATE_UPDATE_PARTIAL_COMPLETE")),
	/**
	 * The only state with a fixed empty description instead of a resource string, so its toString
	 * is empty.
	 */
	UPDATE_WARNING_COMPLETE("warning-complete.png" , ""),
	UPDATE_FAILED		("UpdateFailed.gif", PilzResourceManager.instance().getResourceString(
					"FIRMWARE_UPDATE_STATE_UPDATE_FAILED")),
	NOT_ONLINE			("network-error.png" ,PilzResourceManager.instance().getResourceString(
					"FIRMWARE_UPDATE_STATE_NOT_ONLINE")),
	INVALID_SUBNET("dialog-error-4.png", PilzResourceManager.instance().getResourceString(
				  "FIRMWARE_UPDATE_STATE_INVALID_SUBNET"));


	public final String image; // image file name for this state
	public final String description;

	UpdateStateIndication(String image, String description){
		this.image = image;
		this.description = description;
	}

	public String getImage(){
		return this.image;
	}

	@Override
	public String toString(){
		return this.description;
	}

}
