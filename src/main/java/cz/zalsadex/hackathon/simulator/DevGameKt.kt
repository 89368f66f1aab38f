/*
 * Starts a development game: one five-lap race on Daytona with one DummyTeam.
 */
@file:JvmName("DevGameKt")

package cz.zalsadex.hackathon.simulator

fun main(args: Array<String>) {
    val game = DevelopmentGame(Race(Tracks.daytona(),5, listOf(DummyTeam()), 1))
    game.start()
}
