package cz.zalsadex.hackathon.alpha

import cz.zalsadex.hackathon.simulator.CarColor
import cz.zalsadex.hackathon.simulator.Driver
import cz.zalsadex.hackathon.simulator.DummyDriver
import cz.zalsadex.hackathon.simulator.OfficialTeam
import cz.zalsadex.hackathon.simulator.Team

@OfficialTeam("alpha")
class AlphaTeam : Team {
    override fun getName() = "Alpha"
    override fun getColor() = CarColor.RED
    /**
     * Honours any count and names the drivers Alpha 0, Alpha 1 and so on. Roofs are green while
     * the team colour is red.
     */
    override fun createDrivers(count: Int): List<Driver> = List(count) { DummyDriver("Alpha $it", CarColor.GREEN, 2f, 20f) }
}

/** A second team in the same package, which discovery does not keep beside AlphaTeam. */
@OfficialTeam("alpha-second")
class AlphaSecondTeam : Team by AlphaTeam()
