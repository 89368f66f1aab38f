package cz.zalsadex.hackathon.simulator

class DevelopmentGame(private val race: Race) : HackathonGame() {

    override fun createRace(raceNumber: Int): Race? {
        // The one race is given first; then null ends the game.
        return if (raceNumber == 0) race else null
    }

    override fun createScreen(race: Race): BaseRaceScreen {
        // Both screen values are 60 here, versus 15 and 10000 for competitions.
        return NormalRaceScreen(this, race, 60f, 60f)
    }
}
