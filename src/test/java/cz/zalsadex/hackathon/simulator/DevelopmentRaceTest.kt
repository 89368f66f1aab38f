/*
 * Runs a real race with the Dummy team on daytona until it finishes, and checks that the
 * development game gives its one race for race number 0 and none after that.
 */
package cz.zalsadex.hackathon.simulator

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class DevelopmentRaceTest {

    @Test
    fun `the Dummy car laps daytona and the race finishes at its lap count`() {
        Headless.init()
        // DevGameKt's race, with 2 laps instead of 5 to keep the test short
        val race = Race(Tracks.daytona(), 2, listOf(DummyTeam()), 1)
        // The timer's listener keeps the latest map from each car to its lap times, so the
        // finished callback can read how many laps were done.
        var lapTimes: Map<Car, List<Float>> = emptyMap()
        race.track.timer.addChangeListener { lapTimes = it }
        val lapsWhenFinished = mutableListOf<Int>()
        val finished = CountDownLatch(1)
        race.addFinishedCallback {
            lapsWhenFinished += lapTimes.values.maxOf { it.size }
            finished.countDown()
        }

        race.start()
        try {
            // The race runs on its own after start, so the test waits up to 90 seconds for the
            // finished callback.
            assertTrue(finished.await(90, TimeUnit.SECONDS), "no car finished 2 laps")
        } finally {
            // stop is in finally so the race is halted even when the wait fails.
            race.stop()
        }
        assertEquals(listOf(2), lapsWhenFinished)
        val car = race.cars.single()
        assertEquals("Dummy 0", car.carName)
        // A real first lap takes longer than 5 seconds.
        assertTrue(lapTimes.getValue(car)[0] > 5f)
    }

    @Test
    fun `the development game gives its race once`() {
        val race = Race(Tracks.daytona(), 5, listOf(DummyTeam()), 1)
        val game = DevelopmentGame(race)
        assertSame(race, game.raceNumber(0))
        assertNull(game.raceNumber(1))
    }
}
