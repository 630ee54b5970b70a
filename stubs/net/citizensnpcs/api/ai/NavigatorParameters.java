// Stand-in for a Citizens navigator's parameters.
package net.citizensnpcs.api.ai;

public class NavigatorParameters {
	private StuckAction stuckAction;
	private float speedModifier = 1;

	/**
	 * Ignores the flag; in Citizens, true makes paths avoid water.
	 */
	public NavigatorParameters avoidWater(boolean avoid) {
		return this;
	}

	public NavigatorParameters stuckAction(StuckAction action) {
		stuckAction = action;
		return this;
	}

	public StuckAction stuckAction() {
		return stuckAction;
	}

	public NavigatorParameters speedModifier(float modifier) {
		speedModifier = modifier;
		return this;
	}

	public float speedModifier() {
		return speedModifier;
	}
}
