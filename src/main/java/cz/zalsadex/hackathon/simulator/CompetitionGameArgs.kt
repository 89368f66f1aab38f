/*
 * Declares the command-line options for a competition run, read through argparser delegates: a
 * window flag, laps, a track index, team size and one to twenty positional team ids.
 */
package cz.zalsadex.hackathon.simulator

import com.xenomachina.argparser.ArgParser
import com.xenomachina.argparser.default

internal class CompetitionGameArgs(parser: ArgParser) {
    val window by parser.flagging("-w", "--window", help = "run in a window (not fullscreen)")
    val numberOfLaps by parser.storing("-l", "--laps", help = "number of laps, default 3", transform = String::toInt).default(3)
    /**
     * The number goes to Tracks.getTrack unchecked; the help lists indices 0 to 3.
     */
    val track by parser.storing("-t", "--track", help = """track to use:
        |  0 -> daytona
        |  1 -> willowsprings
        |  2 -> bridgehampton
        |  3 -> belleisle
      """.trimMargin(), transform = String::toInt).default(0)
    /**
     * The parser requires between 1 and 20 ids.
     */
    val teams by parser.positionalList("TEAMS", help = "team ids to be in game", 1..20)
    val teamSize by parser.storing("-s", "--teamSize", help = "number of drivers in each team, default 1",
        transform = String::toInt).default(1)
}
