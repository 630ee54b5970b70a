/*
 * Three difficulty levels, each carrying a fixed integer from 0 to 2 in declaration order.
 */
package com.obrotor.caravan.enums;

public enum CaravanDifficulty {

	EASY(0),
	MEDIUM(1),
	HARD(2);
	
	private int value;
	
	private CaravanDifficulty(int val) {
		this.value = val;
	}
	
	public int getIntValue() {
		return this.value;
	}
}
