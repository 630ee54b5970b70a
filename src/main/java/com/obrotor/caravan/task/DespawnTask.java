package com.obrotor.caravan.task;

import com.obrotor.caravan.Caravan;
import com.obrotor.caravan.entity.ICaravan;

/**
 * Despawns the given caravan when run, and takes it off the list of active caravans.
 */
public class DespawnTask implements Runnable {

	private ICaravan caravan;
	
	public DespawnTask(ICaravan c) {
		caravan = c;
	}
	
	@Override
	public void run() {
		caravan.despawn();
		Caravan.caravans.remove(caravan);
	}

}
