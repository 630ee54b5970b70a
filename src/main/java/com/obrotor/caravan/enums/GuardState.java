/*
 * Guard behaviour states, each carrying a fixed id from 0 to 2.
 */
package com.obrotor.caravan.enums;

public enum GuardState {

	AGRESSIVE(0),
	ROAMING(1),
	STATIONARY(2);
	
	private int id;
	
	private GuardState(int id) {
		this.id = id;
	}
	
	public int getId() {
		return this.id;
	}
}
