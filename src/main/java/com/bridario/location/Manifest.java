/*
 * Exposes one permission name string as a compile-time constant.
 */
package com.bridario.location;

public final class Manifest {
	public static final class permission {
		public static final String RECEIVE_MSG = "com.dm.cw.permission.RECEIVE_MSG";
	}
}
