package com.obrotor.caravan.listener;

import org.bukkit.event.Listener;

/**
 * Registers no handlers yet.
 */
public class CaravanCowListener implements Listener {
}
