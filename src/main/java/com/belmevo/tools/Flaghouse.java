/*
 * DEVMOD is a compile-time constant, false here, and any class can read it.
 */
package com.belmevo.tools;

public class Flaghouse {
	public static final boolean DEVMOD=false;
}
