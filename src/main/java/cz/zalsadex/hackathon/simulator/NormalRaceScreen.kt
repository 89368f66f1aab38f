/*
 * Builds the overlay for a race screen: a scoreboard, a live race clock and a Quit button. With no
 * cars it shows a notice and calls exit() after secondsToExit. Otherwise it installs keyboard
 * shortcuts and starts the race. When the race reports it has finished, it waits secondsToStop,
 * stops the race, shows "Finished..." and calls exit() secondsToExit later.
 */
package cz.zalsadex.hackathon.simulator

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.Event
import com.badlogic.gdx.scenes.scene2d.EventListener
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Container
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent

class NormalRaceScreen(app: HackathonGame,
                       race: Race,
                       val secondsToStop: Float,
                       val secondsToExit: Float) : BaseRaceScreen(app, race) {

    override fun createUI(uiStage: Stage) {
        uiStage.addActor(ScoreBoard(race))

        val table = Table()
        table.setFillParent(true)
        table.bottom().left()
        table.pad(0f, 10f, 10f, 0f)
        // The label rereads the simulation time on every act, so the clock advances each frame
        // without any other updater; a time of 12.34 shows as 12.3.
        table.add(object: Label("0.0", UI.skin, "title") {
            override fun act(delta: Float) {
                super.act(delta)
                setText("%.1f".format(race.simulation.time))
            }
        }).width(80f)
        val button = TextButton("Quit", UI.skin)
        button.addListener(object: EventListener {
            // TextButton fires a ChangeEvent when clicked; every other event reaching this
            // listener returns false and is left for others to handle.
            override fun handle(event: Event?): Boolean {
                when (event) {
                    is ChangeEvent -> {
                        // The Quit button reports exit status 2, distinct from the 1 set by the
                        // 'q' key, and then asks libGDX to close the application.
                        app.exitStatus = 2
                        Gdx.app.exit()
                        return true
                    }
                }

                return false
            }
        })
        table.add(button)
        uiStage.addActor(table)

        // With no cars the race is never started and no key shortcuts are installed; only the
        // notice and the timed exit() remain.
        if (race.cars.none()) {
            val container = Container<Label>()

            container.setFillParent(true)

            container.center()

            container.setActor(Label("No drivers! Come on guys...", UI.skin, "title"))

            uiStage.addActor(container)

            uiStage.addAction(Actions.delay(secondsToExit, Actions.run { exit() }))

        } else {
            race.addFinishedCallback {
                // Passing the work to postRunnable adds the stage actions from the render thread
                // on a later frame, whatever thread the race calls back on.
                Gdx.app.postRunnable {
                    // The total wait after finishing is secondsToStop plus secondsToExit: with 3
                    // and 5, the race stops 3 s after finishing and exit() runs 5 s after that.
                    uiStage.addAction(Actions.delay(secondsToStop, Actions.run {
                        race.stop()

                        val container = Container<Label>()

                        container.setFillParent(true)
                        container.center()
                        container.setActor(Label("Finished...", UI.skin, "title"))

                        uiStage.addActor(container)

                        uiStage.addAction(Actions.delay(secondsToExit, Actions.run { exit() }))
                    }))
                }
            }

            // 'q' exits with status 1, 'f' switches to fullscreen at the current display mode, and
            // 'w' returns to a window of the current size; any other character is passed on.
            uiStage.addListener(object : InputListener() {
                override fun keyTyped(event: InputEvent?, character: Char): Boolean {
                    when (character) {
                        'q' -> {
                            Gdx.app.exit()
                            app.exitStatus = 1
                            return true
                        }
                        'f' -> {
                            Gdx.graphics.setFullscreenMode(Gdx.graphics.displayMode)
                            return true
                        }
                        'w' -> {
                            Gdx.graphics.setWindowedMode(Gdx.graphics.width, Gdx.graphics.height)
                            return true
                        }
                    }
                    return false
                }
            })

            // The race is started last, after the finished callback and the key listener are
            // registered.
            race.start()
        }
    }
}
