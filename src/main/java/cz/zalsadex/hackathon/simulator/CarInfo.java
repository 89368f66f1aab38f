package cz.zalsadex.hackathon.simulator;

import com.badlogic.gdx.math.Vector2;

/**
 * Snapshot of one car at a timestamp; angle is in radians.
 */
public class CarInfo {
	private float timestamp;
	private int carId;
	private Vector2 position;
	private float angle;
	private Vector2 speed;

	public CarInfo(float timestamp, int carId, Vector2 position, float angle, Vector2 speed) {
		this.timestamp = timestamp;
		this.carId = carId;
		this.position = position;
		this.angle = angle;
		this.speed = speed;
	}

	/**
	 * The result is expressed in the origin's frame: offset and speed difference from origin,
	 * rotated by minus its angle, so the origin faces along +x. Example: origin at (10,0) with
	 * angle PI/2, other at (10,5) becomes about (5,0).
	 */
	public CarInfo relativeTo(CarInfo origin) {
		return new CarInfo(timestamp, carId,
				position.cpy().sub(origin.position).rotateRad(-origin.angle),
				angle - origin.angle,
				speed.cpy().sub(origin.speed).rotateRad(-origin.angle));
	}

	public float getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(float timestamp) {
		this.timestamp = timestamp;
	}

	public int getCarId() {
		return carId;
	}

	public void setCarId(int carId) {
		this.carId = carId;
	}

	/**
	 * Returns the stored vector itself, so changing it changes this car info.
	 */
	public Vector2 getPosition() {
		return position;
	}

	public void setPosition(Vector2 position) {
		this.position = position;
	}

	public float getAngle() {
		return angle;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	public Vector2 getSpeed() {
		return speed;
	}

	public void setSpeed(Vector2 speed) {
		this.speed = speed;
	}
}
