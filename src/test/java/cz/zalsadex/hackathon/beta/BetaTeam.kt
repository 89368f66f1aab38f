/*
 * Gives the test team marked "beta", a blue team with the name Beta, so discovery and the
 * competition and dashboard tests can find one team by that id.
 */
package cz.zalsadex.hackathon.beta

import cz.zalsadex.hackathon.simulator.CarColor
import cz.zalsadex.hackathon.simulator.DeadDriver
import cz.zalsadex.hackathon.simulator.Driver
import cz.zalsadex.hackathon.simulator.OfficialTeam
import cz.zalsadex.hackathon.simulator.Team

/** Gives one driver whatever count is asked for. */
@OfficialTeam("beta")
class BetaTeam : Team {
    override fun getName() = "Beta"
    override fun getColor() = CarColor.BLUE
    override fun createDrivers(count: Int): List<Driver> = listOf(DeadDriver("Beta", CarColor.YELLOW))
}
