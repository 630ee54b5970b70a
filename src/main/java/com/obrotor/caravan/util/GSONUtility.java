package com.obrotor.caravan.util;

import java.lang.reflect.Modifier;

import org.bukkit.craftbukkit.libs.com.google.gson.Gson;
import org.bukkit.craftbukkit.libs.com.google.gson.GsonBuilder;

/**
 * Gson that writes and reads only public fields, so Settings keeps its file out of settings.json.
 */
public class GSONUtility {

	public static Gson getGson() {
		// Listing modifiers replaces Gson's default exclusions, so static and transient must stay
		// in the list beside private.
		return new GsonBuilder().excludeFieldsWithModifiers(Modifier.PRIVATE, Modifier.STATIC, Modifier.TRANSIENT).create();
	}
}
