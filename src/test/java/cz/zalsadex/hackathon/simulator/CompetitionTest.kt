/*
 * Covers the competition entry point: how its command-line arguments are parsed, which marked
 * classes team discovery keeps, and how a game builds its first race. The race test goes through
 * the private createRace via raceNumber.
 */
package cz.zalsadex.hackathon.simulator

import com.xenomachina.argparser.ArgParser
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

/** Marked, but not a team. */
@OfficialTeam("not-a-team")
class NotATeam

class CompetitionTest {

    /**
     * Builds CompetitionGameArgs from the given words with ArgParser.
     */
    private fun parse(vararg args: String) = ArgParser(arrayOf(*args)).parseInto(::CompetitionGameArgs)

    @Test
    fun `arguments have defaults and take options and team ids`() {
        with(parse("alpha")) {
            assertFalse(window)
            assertEquals(3, numberOfLaps)
            assertEquals(0, track)
            assertEquals(1, teamSize)
            assertEquals(listOf("alpha"), teams)
        }
        with(parse("-w", "-l", "5", "-t", "2", "-s", "3", "alpha", "beta")) {
            assertTrue(window)
            assertEquals(5, numberOfLaps)
            assertEquals(2, track)
            assertEquals(3, teamSize)
            assertEquals(listOf("alpha", "beta"), teams)
        }
        // The read of numberOfLaps is inside assertThrows because the non-numeric value may fail
        // only when it is read.
        assertThrows<Exception> { parse("-l", "many", "alpha").numberOfLaps }
    }

    @Test
    fun `discovery keeps marked teams, one for each package`() {
        val ids = discoverTeams().keys
        // The two ids are beta and one of the two alpha teams, which share a package; NotATeam is
        // marked but does not implement Team.
        assertEquals(2, ids.size)
        assertTrue("beta" in ids)
        assertTrue(ids.single { it != "beta" } in setOf("alpha", "alpha-second"))
    }

    @Test
    fun `the race has the named teams on the chosen track, short teams filled with dead drivers`() {
        Headless.init()
        // nosuchteam is not a discovered id, so only Beta is kept.
        val game = CompetitionGame(teamIds = listOf("beta", "nosuchteam"), teamSize = 2, numberOfLaps = 3, track = 1, fullscreen = false)
        assertEquals(listOf("Beta"), game.teams.map { it.name })

        val race = game.raceNumber(0)!!
        // Track index 1 is willowsprings.png, as in the order TracksTest checks.
        assertEquals("willowsprings.png", race.track.imageFile)
        assertEquals(3, race.numberOfLaps)
        // Beta gives one driver for a team size of 2, so the second car, Dead 1, fills the gap and
        // still counts for Beta.
        assertEquals(listOf("Beta", "Dead 1"), race.cars.map { it.carName })
        assertEquals(listOf("Beta", "Beta"), race.cars.map { it.teamName })
    }
}
