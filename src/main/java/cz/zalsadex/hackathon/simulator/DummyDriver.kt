/*
 * A simple steering driver: full gas, with steering set by the signed distance from the nearest
 * way segment (scaled by pc) minus the heading error in degrees divided by dc.
 */
package cz.zalsadex.hackathon.simulator

import kotlin.math.PI

class DummyDriver(private val name: String, private val color: CarColor, val pc: Float, val dc: Float) : Driver {
    override fun getName() = name
    override fun getColor() = color

    /**
     * Set by enterRace; calling getDrive before that throws.
     */
    lateinit var way: Way

    override fun enterRace(way: Way) {
        this.way = way
    }

    override fun getDrive(self: CarInfo, cars: List<CarInfo>): Drive {
        val segment = way.closestSegment(self.position)
        val dist = way.distanceFromSegment(self.position, segment)
        val signedDist = dist * way.sideOfSegment(self.position, segment)
        val curvePart = signedDist / way.width * pc
        // Converts radians to degrees: an angle of PI/4 gives 45, and with dc = 45 diffPart is 1.
        val segAngle = way.angleFromSegment(self.angle, segment) / PI.toFloat() * 180
        val diffPart = segAngle / dc
        val gas = 1f
        // a non-finite angle correction (e.g. dc == 0) is ignored
        return Drive(gas, curvePart - (if (diffPart.isFinite()) diffPart else 0f), false)
    }
}
