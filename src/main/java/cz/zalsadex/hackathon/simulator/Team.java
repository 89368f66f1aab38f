/*
 * Gives a team's name and color and builds drivers for a requested count.
 */
package cz.zalsadex.hackathon.simulator;

import java.util.List;

public interface Team {
	String getName();
	CarColor getColor();
	List<Driver> createDrivers(int count);
}
