/*
 * A driver that keeps its name and colour but never acts: it ignores the way and always returns a
 * Drive of 0, 0 and false.
 */
package cz.zalsadex.hackathon.simulator

class DeadDriver(private val name: String, private val color: CarColor) : Driver {
    override fun getName() = name
    override fun getColor() = color

    override fun enterRace(way: Way) {
        //NOP
    }

    override fun getDrive(self: CarInfo, cars: List<CarInfo>): Drive {
        return Drive(0f, 0f, false)
    }
}
