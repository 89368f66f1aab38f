/*
 * Defines the progress dashboard's command-line options, each as a property delegated to the
 * ArgParser passed in. Numeric options convert their text with toFloat or toInt, so a non-numeric
 * value makes parsing fail, and an omitted one takes its default.
 */
package cz.zalsadex.hackathon.simulator

import com.xenomachina.argparser.ArgParser
import com.xenomachina.argparser.default

internal class ProgressDashboardArgs(parser: ArgParser) {
    /**
     * A flag is false unless present, so the dashboard runs fullscreen by default.
     */
    val window by parser.flagging("-w", "--window", help ="run in a window (not fullscreen)")
    val cleanPlan by parser.flagging(
        "-c", "--cleanPlan",
        help ="clean race plan"
    )
    /**
     * Parsed as Float, so "-s 2.5" yields 2.5f.
     */
    val secondsToStop by parser.storing(
        "-s", "--secondsToStop",
        help = "how long to run the race after there is a winner, default 10",
        transform = String::toFloat
    ).default(10f)

    val secondsToExit by parser.storing(
        "-e", "--secondsToExit",
        help = "how long wait after the race has been stopped, default 10",
        transform = String::toFloat
    ).default(10f)

    val numberOfLaps by parser.storing(
        "-l",
        "--laps",
        help = "number of laps, default 3",
        transform = String::toInt
    ).default(3)

    val teamsInRace by parser.storing(
        "-t",
        "--teamsInRace",
        help = "number of teams in a race, default 3",
        transform = String::toInt
    ).default(3)

    /**
     * Only a long name is given, with no short form.
     */
    val teamSize by parser.storing(
        "--teamSize",
        help = "number of drivers in each team, default 1",
        transform = String::toInt
    ).default(1)
}
