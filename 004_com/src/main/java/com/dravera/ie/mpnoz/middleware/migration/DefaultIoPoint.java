/*
 * Holds one IO point, identified by its IO string, with its type, an equipment id, a clock value
 * and translation keys for the equipment id and the location description. The keys can be stored
 * as given, or resolved through the program table manager's hardware configuration: it finds the
 * module that owns the IO string and asks that module for the key of the IO part. The location
 * description is read back by translating its key into the active language of the current
 * middleware project. Ordering uses only the IO string, while equality and hashing use the clock,
 * both keys, the IO string and the type.
 */
package com.dravera.ie.mpnoz.middleware.migration;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A single IO point of a project, with its equipment id and location description keys.
 */

public class DefaultIoPoint implements IoPoint {
    private final String _io;
    private IoType _ioType;
    private String _equipId = "";
    private String _locDescription;
    private String _equipIdKey = "";
    private String _locDescriptionKey = "";
    /**
     * Stays -1 until setClock is called, and takes part in equals and hashCode.
     */
    private int _clock = -1;
    private static final Logger logger = LoggerFactory.getLogger(DefaultIoPoint.class);

    public DefaultIoPoint(String io) {
        _io = io;
    }

    @Override
    public String getIo() {
        return _io;
    }

    @Override
    public IoType getIoType() {
        return _ioType;
    }

    @Override
    public void setIoType(IoType type) {
        _ioType = type;
    }

    @Override
    public String getEquipId() {
        return _equipId;
    }

    @Override
    public void setEquipId(String equipId) {
        _equipId = equipId;
    }

    @Override
    public String getLocDescription() {
        // The text comes from _locDescriptionKey translated into the active project language. This
        // needs a current project in the middleware.
        String currentLanguage = MiddlewareHolder.getMiddleware().getProject().getLanguageInterface().getActiveProjectLanguageTag();
        return LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(_locDescriptionKey, currentLanguage);
    }

    @Override
    public void setLocDescription(String locDescription) {
        _locDescription = locDescription;
    }

    @Override
    public void setEquipIdKey(String equipIdKey, ProgramTableManager tableManager) {
        HardwareConfigManager hardwareModuleManager = tableManager.getHardwareModuleManager();
        // The same IO string is used twice: once to find the owning hardware module and once to
        // extract the IO part whose equipment id key that module returns.
        _equipIdKey = hardwareModuleManager.getModuleFromIOString(equipIdKey).getIOEquipmentIdTransKey(hardwareModuleManager.getIOPartFromIOName(equipIdKey));
    }

    @Override
	public void setEquipIdKey(String equipIdKey) {
    	// Stores the key as given, without consulting the hardware configuration.
    	_equipIdKey = equipIdKey;
    }

    @Override
    public void setLocDescriptionKey(String locDescriptionKey, ProgramTableManager tableManager) {
        HardwareConfigManager hardwareModuleManager = tableManager.getHardwareModuleManager();
        // Works like the resolving setEquipIdKey, but asks the module for the location description
        // translation key instead.
        _locDescriptionKey = hardwareModuleManager.getModuleFromIOString(locDescriptionKey).getIOLocDescTransKey(hardwareModuleManager.getIOPartFromIOName(locDescriptionKey));
    }

    @Override
	public void setLocDescriptionKey(String myLocDescriptionKey) {
    	_locDescriptionKey = myLocDescriptionKey;
    }

    @Override
    public String getEquipIdKey() {
        return _equipIdKey;
    }

    @Override
    public String getLocDescriptionKey() {
        return _locDescriptionKey;
    }

    @Override
    public String toString() {
        // An IO "I1" with equipment id "M1" prints as "I1.M1". With an empty equipment id only
        // "I1" is printed.
        if(!getEquipId().isEmpty()) {
            return _io + "." + getEquipId();
        }
        return _io;
    }

    @Override
	public int getClock() {
		return _clock;
	}

    @Override
	public void setClock(int clock) {
		_clock = clock;
	}

    @Override
    public int compareTo(IoPoint ioPoint) {
        // Other IoPoint implementations are not compared by content: a warning is logged and this
        // point is reported as the smaller one.
        if (ioPoint instanceof DefaultIoPoint == false) {
            logger.warn("Attempted invalid IO comparison");
            return -1;
        } else {
            // Ordering ignores case, so "I1" and "i1" compare as 0, although equals compares _io
            // exactly.
            return _io.compareToIgnoreCase( ((DefaultIoPoint) ioPoint).getIo());
        }
    }

	@Override
	public int hashCode() {
		// Uses the same five fields as equals, so equal points hash alike. All of them except _io
		// can change, so changing them while the point sits in a hash-based collection changes its
		// hash.
		final int prime = 31;
		int result = 1;
		result = prime * result + _clock;
		result = prime * result + ((_equipIdKey == null) ? 0 : _equipIdKey.hashCode());
		result = prime * result + ((_io == null) ? 0 : _io.hashCode());
		result = prime * result + ((_ioType == null) ? 0 : _ioType.hashCode());
		result = prime * result + ((_locDescriptionKey == null) ? 0 : _locDescriptionKey.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		// Only the keys are compared; the equipment id and the location description text are not.
		DefaultIoPoint other = (DefaultIoPoint) obj;
		if (_clock != other._clock) {
			return false;
		}
		if (_equipIdKey == null) {
			if (other._equipIdKey != null) {
				return false;
			}
		} else if (!_equipIdKey.equals(other._equipIdKey)) {
			return false;
		}
		if (_io == null) {
			if (other._io != null) {
				return false;
			}
		} else if (!_io.equals(other._io)) {
			return false;
		}
		// Enum constants are singletons, so comparing by identity is enough here.
		if (_ioType != other._ioType) {
			return false;
		}
		if (_locDescriptionKey == null) {
			if (other._locDescriptionKey != null) {
				return false;
			}
		} else if (!_locDescriptionKey.equals(other._locDescriptionKey)) {
			return false;
		}
		return true;
	}

}
