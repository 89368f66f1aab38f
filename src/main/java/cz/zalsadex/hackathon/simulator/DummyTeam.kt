/*
 * Supplies a team of prebuilt dummy drivers, one per car color, and hands out the first count of
 * them.
 */
package cz.zalsadex.hackathon.simulator

class DummyTeam : Team {

    private val colors = CarColor.values()
    private val drivers = colors.mapIndexed { i, color ->
        DummyDriver("Dummy $i", color, 2f, 20f)
    }

    override fun getName() = "Dummy"
    override fun getColor() = CarColor.BLUE
    override fun createDrivers(count: Int): List<Driver> {
        // A count above the number of colors is capped at it.
        return drivers.subList(0, minOf(count, drivers.size))
    }
}
