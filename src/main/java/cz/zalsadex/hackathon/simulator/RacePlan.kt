/*
 * A plan made of races, each one a list of strings.
 */
package cz.zalsadex.hackathon.simulator

data class RacePlan(
        val races: MutableList<List<String>> = mutableListOf())
