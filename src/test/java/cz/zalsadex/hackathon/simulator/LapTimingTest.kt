/*
 * Tests lap timing with a TrackTimer and then how ScoreBoard orders cars by the laps they have
 * done. Times are passed in directly, so neither test needs a running race.
 */
package cz.zalsadex.hackathon.simulator

import com.badlogic.gdx.scenes.scene2d.ui.Label
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class LapTimingTest {

    @Test
    fun `a lap counts only for control lines crossed in order, timed from the start`() {
        val race = Race(Tracks.daytona(), 3, listOf(team("Alpha", "a")), 1)
        // Three short vertical lines at x = 0, 1 and 2, crossed in the order 0, 1, 2 and then 0
        // again.
        val lines = List(3) { ControlLine(it.toFloat(), 0f, it.toFloat(), 1f) }
        val timer = TrackTimer(lines)
        val car = race.cars.single()
        var lapTimes: Map<Car, List<Float>> = emptyMap()
        timer.addChangeListener { lapTimes = it }
        timer.start(race.cars)
        fun cross(line: Int, time: Float) = timer.lineCrossed(car, lines[line], time)

        cross(0, 1f)
        cross(2, 2f)
        cross(0, 3f)
        assertEquals(emptyList<Float>(), lapTimes[car])
        cross(1, 10f)
        cross(1, 15f)
        cross(2, 20f)
        cross(0, 40f)
        cross(1, 60f)
        cross(0, 70f)
        cross(2, 80f)
        cross(0, 85f)
        assertEquals(listOf(40f, 85f), lapTimes[car])
    }

    @Test
    fun `the score board puts most laps first, then the earlier last lap, then team and car name`() {
        Headless.init()
        val race = Race(Tracks.daytona(), 3, listOf(team("Beta", "b1", "b2", "y"), team("Alpha", "a2", "z", "x")), 3)
        val board = ScoreBoard(race)
        val timer = race.track.timer
        val (start, second) = race.track.controlLines
        val cars = race.cars.associateBy { it.carName }
        timer.start(race.cars)
        fun lap(car: String, time: Float) {
            // The second line is crossed one second before the start line, which makes one lap end
            // at the given time.
            timer.lineCrossed(cars.getValue(car), second, time - 1)
            timer.lineCrossed(cars.getValue(car), start, time)
        }
        lap("b2", 4f)
        lap("b1", 5f)
        lap("a2", 8f)
        lap("b2", 9f)
        Headless.flush()

        val names = board.children.filterIsInstance<Label>().map { it.text.toString() }.filter { it in cars }
        // b2 comes first with two laps, then b1 and a2 in order of their last lap at 5 and 8. The
        // cars with no lap follow, Alpha before Beta, so x, z and then y.
        assertEquals(listOf("b2", "b1", "a2", "x", "z", "y"), names)
    }
}
