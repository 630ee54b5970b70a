/*
 * Caravan cargo categories, each tagged with an integer from 0 to 5, with ALL as 5.
 */
package com.obrotor.caravan.enums;

public enum CaravanType {

	FOODS(0),
	ORES(1),
	TOOLS(2),
	BLOCKS(3),
	MISC(4),
	ALL(5);
	
	private int value;
	
	private CaravanType(int val) {
		this.value = val;
	}
	
	public int getIntValue() {
		return this.value;
	}
}
