package cz.zalsadex.hackathon.simulator

/**
 * Driver that never moves: no gas, no steering.
 */
class DeadDriver(override val name: String, override val color: CarColor) : Driver {
    override fun enterRace(way: Way) {
        //NOP
    }

    override fun getDrive(self: CarInfo, cars: List<CarInfo>): Drive {
        return Drive(0f, 0f, false)
    }
}
