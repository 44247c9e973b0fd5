package com.dravera.ie.mpnoz.middleware.equipment;

import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.hardware.module.PitModeReader;
import com.dravera.ie.mpnoz.pitmode.config.model.MasterConnection;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.Task;

/**
 * Encapsulates the complete update/setting of equipment settings of a device. This includes a possible
 * update of the IP address because it is only valid for the current device instance.
 *
 */
public class EquipmentUpdateTask implements Task<Boolean> {

	private final EquipmentConfig _data;
	private final PitModeReader _reader;
	/**
	 * No checks if the input is valid.
	 * @param reader is a device instance, communicating via Ethernet
	 * @param data is the new EquipmentConfig
	 */
	public EquipmentUpdateTask(final PitModeReader reader, final EquipmentConfig data) {
		_reader= reader;
		_data= data;
	}
	
	@Override
	public Boolean execute() {
		// The ID and the description are written only when they differ. The IP address is always
		// written.
		updateEquipmentId();
		updateLocationDescription();

		_reader.setIPAddress(_data.getIPAddress());

		// The connection is replaced only when it differs by equals(). A new MasterConnection is
		// passed, so the reader does not share the instance held by _data.
		if(!_data.getModbusMasterConnection().equals(this._reader.getModbusMasterConnection()))
		{ 
			_reader.setModbusMasterConnection(new MasterConnection(_data.getModbusMasterConnection()));
		}

		return true;
	}
	
	private void updateEquipmentId() {
		
		// A null equipment ID on the reader throws NullPointerException here.
		if(!_reader.getEquipmentId().equals(_data.getEquipmentId())){
			_reader.setEquipmentId(_data.getEquipmentId(),false);	
		}
	}
	
	private void updateLocationDescription() {
		
		// Set only, if the value has been changed.
		if(!_reader.getLocationDescription().equals(_data.getLocationDescription())){
			
			_reader.setLocationDescription(_data.getLocationDescription(),false);
			
			LanguageDataManager ldm = LanguageDataManager.getInstance();
			
			String languageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
			
			String prospectiveNewKey = ldm.getTranslationKeyIfStringAlreadyExists(languageTag, 
					_data.getLocationDescription(), 
					"D");
			
			// "-1" means no translation key exists yet for this string
			if(prospectiveNewKey.equals( "-1" )) {
				// create a new translation entry in the language data
				prospectiveNewKey = ldm.updateTranslationTable(languageTag, 
						_data.getLocationDescription(), 
						"-1", 
						"D");
				
			} 
			
			// update translation entry in the device definition
			String oldKey =	_reader.getLocDescTransKey();
			
			_reader.setLocDescTransKey(prospectiveNewKey);
			
			// reduce number of usages by 1 in the old translation
			ldm.reduceNoOfTimesStringIsUsed(oldKey);
			
		}
	}
	
}
