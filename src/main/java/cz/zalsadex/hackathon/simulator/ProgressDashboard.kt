/*
 * Runs races from a plan kept in plan.json. For race number 0, createRace loads the plan, tops it
 * up with random teams, removes the first race, saves the rest and builds a Race from it.
 * createScreen reuses the plan loaded by the latest createRace, so createRace must run first.
 * cleanPlan deletes the file, so the next load starts from an empty plan.
 */
package cz.zalsadex.hackathon.simulator

import com.github.salomonbrys.kotson.fromJson
import com.google.gson.Gson
import java.io.File

class ProgressDashboard(val teamsInRace: Int,
                        val teamSize: Int,
                        val planSize: Int,
                        val numberOfLaps: Int,
                        val secondsToStop: Float,
                        val secondsToExit: Float,
                        fullscreen: Boolean) : HackathonGame(fullscreen) {
    private val planFile = File("./plan.json")

    private lateinit var plan: RacePlan
    private val teams = discoverTeams()

    private fun loadPlan(): RacePlan {
        val plan = if (planFile.exists()) {
            val gson = Gson()

            planFile.reader().use { gson.fromJson(it) }

        } else {
            RacePlan()
        }

        // top the plan up to planSize races of randomly picked teams
        (1..planSize - plan.races.size).forEach {
            plan.races += teams.keys.shuffled().take(teamsInRace)
        }

        return plan
    }

    private fun savePlan(plan: RacePlan) {
        val gson = Gson()

        val json = gson.toJson(plan)

        planFile.writeText(json)
    }

    fun cleanPlan() {
        planFile.delete()
    }

    override fun createRace(raceNumber: Int): Race? {
        plan = loadPlan()
        if (raceNumber == 0) {
            // Names missing from teams, and classes whose instantiation throws, are dropped, so
            // the race may have fewer entrants than the plan listed.
            val teams = plan.races[0].mapNotNull { teams[it] }.mapNotNull { try { it.newInstance() } catch (e: Throwable) { e.printStackTrace(); null
            } }

            plan.races.removeAt(0)

            savePlan(plan)

            return Race(Tracks.getRandomTrack(), numberOfLaps, teams, teamSize)
        }

        // Any race number other than 0 yields null, although the plan was still loaded above.
        return null
    }

    override fun createScreen(race: Race): NormalRaceScreen {
        val screen = NormalRaceScreen(this, race, secondsToStop, secondsToExit)

        val planBoard = PlanBoard(plan)
        planBoard.setFillParent(true)
        planBoard.top().left()

        screen.uiStage.addActor(planBoard)

        return screen
    }
}
