// Stand-in for CraftBukkit's bundled GsonBuilder: hands on to com.google.gson.
package org.bukkit.craftbukkit.libs.com.google.gson;

public class GsonBuilder {
	private final com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();

	public GsonBuilder excludeFieldsWithModifiers(int... modifiers) {
		builder.excludeFieldsWithModifiers(modifiers);
		return this;
	}

	public Gson create() {
		return new Gson(builder.create());
	}
}
