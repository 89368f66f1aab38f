package cz.zalsadex.hackathon.simulator;

/**
 * How a car should move until the next drive is returned.
 */
public class Drive {
	private final float acceleration;
	private final float turn;
	private final boolean shoot;

	/**
	 * @param acceleration - from -1 (full brake or reverse) to 1 (full gas); other values are clamped
	 * @param turn - from -1 to 1, the share of the largest steering angle; positive turns left
	 * @param shoot - fires a shot ahead of the car, at most once per the car's shooting timeout
	 */
	public Drive(float acceleration, float turn, boolean shoot) {
		// Values are stored as given, and nothing here clamps them. A Drive cannot change, so a
		// new one must be returned to change how the car moves.
		this.acceleration = acceleration;
		this.turn = turn;
		this.shoot = shoot;
	}

	public float getAcceleration() {
		return acceleration;
	}

	public float getTurn() {
		return turn;
	}

	public boolean getShoot() {
		return shoot;
	}
}
