/*
 * Reads a serialized map from a file while the first enum constant is built, and gives each
 * constant the inner map stored under its name. Each constructor calls the loader, so a failed
 * read is retried, with an error dialog, for every constant.
 */
package com.dravera.ie.mpnoz.middleware.burnerModel;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Deserializes the bms.map file content from the filesystem when the first enum instance is initialized
 * 
 * 
 */
public enum BmsIoStepSequenceMap {
	
	mdi() ,
	msf() ,
	mcf() ,
	sdi() ,
	ssf() ,
	scf() ;
	
	/**
	 * Has no initializer, so the value set while the constants are built survives; static
	 * initializers run after them.
	 */
	protected static Map<String,Map<String,int[]>> _maps;
	private Map<String,int[]> _bmsIoSequenceMap;
	private static final Logger logger = LoggerFactory.getLogger(BmsIoStepSequenceMap.class);
	
	/**
	 * As a compile-time constant, it is readable inside the constructors.
	 */
	public static final String MAP_FILE = "bms.map"; 
	
	 BmsIoStepSequenceMap(){
		deserializeBmsMaps();
		
		initMap();
	 }
	 
	 private void initMap() {
		 
		 // Null when the file could not be read or has no entry for this constant's name.
		 _bmsIoSequenceMap = _maps == null ? null : _maps.get(name());
		
	}

	public Map<String,int[]> getMap() {
		return _bmsIoSequenceMap;
	}
	
	private static void deserializeBmsMaps(){
		if(_maps == null){
			// The static logger is not yet assigned while the enum constants are being built.
			Logger logger = LoggerFactory.getLogger(BmsIoStepSequenceMap.class);
			// The relative name resolves against the process working directory.
			try(ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(MAP_FILE)))) {
				
				_maps = (Map) in.readObject() ;
				
			
			}catch (ClassNotFoundException e) {
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
			} catch (FileNotFoundException e) {
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
			} catch ( IOException e) {
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
			}	
				
				if(_maps == null){
					AppController.getInstance().openErrorDialog("Could not read : "+ MAP_FILE );
				}
		}
	}
	
}
