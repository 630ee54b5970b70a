// Stand-in for CraftBukkit's bundled Gson: hands on to com.google.gson.
package org.bukkit.craftbukkit.libs.com.google.gson;

import java.io.Reader;

public class Gson {
	private final com.google.gson.Gson gson;

	Gson(com.google.gson.Gson gson) {
		this.gson = gson;
	}

	public String toJson(Object src) {
		return gson.toJson(src);
	}

	public <T> T fromJson(Reader json, Class<T> type) {
		return gson.fromJson(json, type);
	}
}
