/*
 * Holds one JAR entry's name, version and checksum strings for JSONUtils comparisons.
 */
package com.ibm.liftv3;

public class JARData {

	String name;
	String version;
	String checksum;

	JARData() {
	}

	JARData(String name, String version, String checksum) {
		this.name = name;
		this.version = version;
		this.checksum = checksum;
	}

}
