/*
 * Entry point that parses the command line into ProgressDashboardArgs, then builds and starts a
 * ProgressDashboard from it inside mainBody.
 */
@file:JvmName("ProgressDashboardKt")

package cz.zalsadex.hackathon.simulator

import com.xenomachina.argparser.ArgParser
import com.xenomachina.argparser.mainBody

fun main(args: Array<String>) = mainBody {
    val arguments = ArgParser(args).parseInto(::ProgressDashboardArgs)
    // Inverts the window flag, so passing -w turns fullscreen off.
    val fullscreen = !arguments.window
    val pd = ProgressDashboard(arguments.teamsInRace, arguments.teamSize, 5, arguments.numberOfLaps, arguments.secondsToStop, arguments.secondsToExit, fullscreen)

    // Runs before start, so the plan is cleaned ahead of the race.
    if(arguments.cleanPlan)
        pd.cleanPlan()
    pd.start()
}
