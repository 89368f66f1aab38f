/*
 * Checks the defaults of the dashboard's arguments and how it uses plan.json in the working
 * directory. The plan file is read and written again when a race is created, and cleanPlan deletes
 * it.
 */
package cz.zalsadex.hackathon.simulator

import com.google.gson.Gson
import com.xenomachina.argparser.ArgParser
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.File

class ProgressDashboardTest {

    @Test
    fun `arguments have defaults`() {
        with(ArgParser(arrayOf()).parseInto(::ProgressDashboardArgs)) {
            assertFalse(window)
            assertFalse(cleanPlan)
            assertEquals(10f, secondsToStop)
            assertEquals(10f, secondsToExit)
            assertEquals(3, numberOfLaps)
            assertEquals(3, teamsInRace)
            assertEquals(1, teamSize)
        }
    }

    @Test
    fun `the plan is topped up, its first race raced and the rest saved`() {
        Headless.init()
        val planFile = File("plan.json")
        val dashboard = ProgressDashboard(1, 1, 5, 3, 10f, 10f, false)
        // The plan is written after the dashboard is built, so it is read only when the race is
        // created.
        planFile.writeText("""{"races":[["beta"]]}""")

        val race = dashboard.raceNumber(0)!!
        assertEquals(listOf("Beta"), race.cars.map { it.carName })
        val saved = Gson().fromJson(planFile.readText(), RacePlan::class.java)
        // After beta is raced, the saved plan holds four races, each with one discovered team id.
        assertEquals(4, saved.races.size)
        saved.races.forEach { assertTrue(it.single() in discoverTeams().keys) }
        assertNull(dashboard.raceNumber(1))

        dashboard.cleanPlan()
        // cleanPlan removes the plan file.
        assertFalse(planFile.exists())
    }
}
