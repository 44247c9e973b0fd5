package com.dravera.ie.mpnoz.middleware.connections;

/**
 * This class should represent an S30 base module or peripheral device that 
 * is connected to the NOZ in WINDOWS 
 */

public class ConnectedS30Device extends ConnectedDevice {

	private String vid;
	private String pid;
	
	/**
	 * The argument order differs from the superclass: registryKey comes first here, but comPort is
	 * passed first to super.
	 */
	public ConnectedS30Device(String registryKey, String comPort, String vid, String pid) {
		super(comPort, registryKey);
		this.vid = vid;
		this.pid = pid;
	}

}
