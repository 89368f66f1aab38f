/*
 * Entry point for competition runs: it parses arguments, inverts the window flag into fullscreen
 * and starts the game; mainBody reports argument errors instead of throwing them.
 */
@file:JvmName("CompetitionGameKt")

package cz.zalsadex.hackathon.simulator

import com.xenomachina.argparser.ArgParser
import com.xenomachina.argparser.mainBody

fun main(args: Array<String>) = mainBody {
    val arguments = ArgParser(args).parseInto(::CompetitionGameArgs)
    val fullscreen = !arguments.window
    val game = CompetitionGame(teamIds = arguments.teams, numberOfLaps = arguments.numberOfLaps, teamSize = arguments.teamSize, track = arguments.track, fullscreen = fullscreen)
    game.start()
}
