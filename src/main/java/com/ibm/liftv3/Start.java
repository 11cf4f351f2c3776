/*
 * Entry point that creates a JSONUtils and runs validateJSON once.
 */
package com.ibm.liftv3;

public class Start {
	public static void main(String[] arg) {
		JSONUtils v = new JSONUtils();
		v.validateJSON();
	}
}
