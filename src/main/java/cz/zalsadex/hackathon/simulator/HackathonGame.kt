/*
 * Runs a chain of races in a desktop window, with subclasses supplying each race by number and a
 * screen for it. create starts race 0, and afterRace tears down the current screen before
 * requesting the next race. A null race exits the app. Rendering and resizing go to the current
 * screen, and dispose ends the process with exitStatus.
 */
package cz.zalsadex.hackathon.simulator

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Screen
import com.badlogic.gdx.backends.lwjgl.LwjglApplication
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration
import com.badlogic.gdx.physics.box2d.Box2D
import ktx.app.KtxApplicationAdapter
import ktx.app.emptyScreen
import kotlin.system.exitProcess

abstract class HackathonGame @JvmOverloads constructor(
    private val fullscreen: Boolean = false,
    private val width: Int = 1600,
    private val height: Int = 800
) : KtxApplicationAdapter {

    /**
     * An empty screen gives render and resize a target before the first race.
     */
    private var screen: Screen = emptyScreen()
    var exitStatus: Int = 0
    private var raceNumber = 0

    /**
     * Returning null means there are no more races.
     */
    protected abstract fun createRace(raceNumber: Int): Race?
    protected abstract fun createScreen(race: Race): BaseRaceScreen

    fun start() {
        val appConfig = LwjglApplicationConfiguration()
        appConfig.title = "Artin Hackathon"
        appConfig.width = width
        appConfig.height = height
        appConfig.fullscreen = fullscreen
        appConfig.foregroundFPS = 60
        appConfig.backgroundFPS = 60
        appConfig.vSyncEnabled = false
        appConfig.samples = 2
        // Creating the application starts its loop, which then calls create.
        LwjglApplication(this, appConfig)
    }

    override fun create() {
        // Box2D.init loads the physics native library before any race is created.
        Box2D.init()
        startNextRace()
    }

    private fun getNextRace(): Race? {
        // Post-increment passes 0 on the first call, then 1, and so on.
        return createRace(raceNumber++)
    }

    private fun startNextRace() {
        val nextRace = getNextRace()
        if (nextRace == null) {
            Gdx.app.exit()
        }
        else {
            screen = createScreen(nextRace)
            screen.show()
        }
    }

    fun afterRace() {
        // The old screen is hidden and disposed before the next one is built.
        screen.hide()
        screen.dispose()
        startNextRace()
    }

    override fun render() {
        screen.render(Gdx.graphics.deltaTime)
    }

    override fun resize(width: Int, height: Int) {
        screen.resize(width, height)
    }

    override fun dispose() {
        // Terminates the JVM with exitStatus instead of returning normally.
        exitProcess(exitStatus)
    }
}
