/*
 * A scene2d table pinned to the bottom-right corner that rebuilds itself as a lap-time grid each
 * time the race track's timer reports a change. The listener gets a map from each car to its
 * recorded lap times and posts the rebuild with Gdx.app.postRunnable, so the table is changed on
 * the render thread. Each rebuild clears every cell, adds a header row, then adds one row per car
 * in ranking order.
 */
package cz.zalsadex.hackathon.simulator

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Table

class ScoreBoard(private val race: Race) : Table() {

    init {
        this.setFillParent(true)
        bottom().right()
        pad(0f,0f,10f,10f)

        race.track.timer.addChangeListener { lapTimes ->
            Gdx.app.postRunnable {
                this@ScoreBoard.clearChildren()
                this@ScoreBoard.add(Label("Team", UI.skin))
                this@ScoreBoard.add(Label("", UI.skin))
                this@ScoreBoard.add(Label("Name", UI.skin))
                // The header spans numberOfLaps columns so it sits over the per-lap cells below.
                this@ScoreBoard.add(Label("Lap Times", UI.skin)).colspan(race.numberOfLaps)

                // Most laps first, then the earlier last lap time, then team and car name
                val orderedLapTimes = lapTimes.entries.sortedWith(
                    compareByDescending<Map.Entry<Car, List<Float>>> { it.value.size }
                        .thenBy { it.value.lastOrNull() ?: 0f }
                        .thenBy { it.key.teamName }
                        .thenBy { it.key.carName }
                )

                for ((car, times) in orderedLapTimes) {
                    this@ScoreBoard.row()
                    this@ScoreBoard.add(Label(car.teamName, UI.skin))
                    this@ScoreBoard.add(ColorBar(16, 16, car.teamColor, car.roofColor)).padRight(10f).padLeft(10f).center()
                    this@ScoreBoard.add(Label(car.carName, UI.skin)).fill(true)
                    // Each row always gets exactly numberOfLaps time cells; with 3 laps and two
                    // recorded times the row shows both times then "-", and times beyond
                    // numberOfLaps are not shown.
                    for (lap in 0 until race.numberOfLaps) {
                        val time = times.getOrNull(lap)
                        val text = if (time == null) "-" else "%.2f".format(time)
                        this@ScoreBoard.add(Label(text, UI.skin)).padLeft(10F).padRight(10F).width(50f)
                    }
                }
                // The number of cells changed, so the parent must lay the table out again.
                this@ScoreBoard.invalidateHierarchy()
            }
        }
    }

}
