package cz.zalsadex.hackathon.simulator;

import java.util.List;

/**
 * One driver instance may be reused across races; enterRace must clear its state.
 */
public interface Driver {
	String getName();
	CarColor getColor();

	/**
	 * This method is called each time the race begins. It provides information about where the race takes place
	 * and implicitly resets all internal variables of the driver.
	 *
	 * @param way - the track of the race
	 */
	void enterRace(Way way);

	/**
	 * This method is the only place where your code actually controls the car.
	 *
	 * @param myCar - the absolute information about your car - don't expect too much actually
	 * @param otherCars - the relative positions of other cars to resolve collisions
	 * @return Drive - way how your car should move. See the JavaDoc for details.
	 */
	Drive getDrive(CarInfo myCar, List<CarInfo> otherCars);
}
