/*
 * Holds the reading of a DIP switch along with its response and result codes, set and read only
 * through plain accessors.
 */
package com.dravera.ie.pssup.firmware;

public class DipSwitchResultObject {

	private int _dipSwitchReading;
	private short _response;
	private short _result;

	public int getDipSwitchReading() {
		return _dipSwitchReading;
	}

	public short getResponse() {
		return _response;
	}

	public void setDipSwitchReading(int dipSwitchReading) {
		_dipSwitchReading = dipSwitchReading;
	}

	public void setResponse(short response) {
		_response = response;
	}

	public short getResult() {
			return _result;
		}

	public void setResult(short result) {
			_result = result;
		}
}
