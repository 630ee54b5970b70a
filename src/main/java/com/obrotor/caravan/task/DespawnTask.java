package com.obrotor.caravan.task;

import com.obrotor.caravan.entity.ICaravan;

/**
 * Despawns the given caravan when run.
 */
public class DespawnTask implements Runnable {

	private ICaravan caravan;
	
	public DespawnTask(ICaravan c) {
		caravan = c;
	}
	
	@Override
	public void run() {
		caravan.despawn();
	}

}
