// Stand-in for the description of a trait class registered with Citizens.
package net.citizensnpcs.api.trait;

public final class TraitInfo {
	final Class<? extends Trait> traitClass;
	String name;

	private TraitInfo(Class<? extends Trait> traitClass) {
		this.traitClass = traitClass;
	}

	public static TraitInfo create(Class<? extends Trait> traitClass) {
		return new TraitInfo(traitClass);
	}

	public TraitInfo withName(String name) {
		this.name = name;
		return this;
	}
}
