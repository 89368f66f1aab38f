package cz.zalsadex.hackathon.simulator

class DevelopmentGame(private val race: Race) : HackathonGame() {

    override fun createRace(raceNumber: Int): Race {
        return race
    }

    override fun createScreen(race: Race): BaseRaceScreen {
        // Both screen values are 60 here, versus 15 and 10000 for competitions.
        return NormalRaceScreen(this, race, 60f, 60f)
    }
}
