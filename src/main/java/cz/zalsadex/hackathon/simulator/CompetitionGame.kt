/*
 * Runs a competition: only discovered teams whose ids were requested are created, and every race
 * uses the same track, lap count and team size.
 */
package cz.zalsadex.hackathon.simulator

class CompetitionGame(val teamIds: List<String>, val teamSize: Int, val numberOfLaps: Int, val track: Int, fullscreen: Boolean) : HackathonGame(fullscreen) {

    /**
     * Order follows discoverTeams(), not teamIds. Ids with no discovered team are skipped
     * silently. A team whose constructor throws is printed and dropped.
     */
    val teams = discoverTeams()
            .filterKeys { it in teamIds }
            .values
            .map {
                try {
                    return@map it.newInstance()
                } catch (t: Throwable){
                    t.printStackTrace()
                    return@map null
                }
            }
            .filterNotNull()

    /**
     * raceNumber is ignored, so each call returns a new race with the same settings.
     */
    override fun createRace(raceNumber: Int): Race? {
        return Race(Tracks.getTrack(track), numberOfLaps, teams, teamSize)
    }

    override fun createScreen(race: Race): NormalRaceScreen {
        return NormalRaceScreen(this, race, 15f, 10000f)
    }
}
