/*
 * Base race screen that shows the track on its own stage, scaled by a FitViewport to the track
 * size, with a UI stage on a screen-pixel viewport drawn on top and receiving input. Subclasses
 * add widgets in createUI, which runs on every show. The track draw is locked on Gdx.app, the same
 * lock Car.shoot holds when adding shots.
 */
package cz.zalsadex.hackathon.simulator

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.Disposable
import com.badlogic.gdx.utils.viewport.FitViewport
import com.badlogic.gdx.utils.viewport.ScreenViewport
import ktx.app.KtxScreen

abstract class BaseRaceScreen(
  protected val app: HackathonGame,
  protected val race: Race
) : KtxScreen, Disposable {

  val uiStage: Stage
  private val raceActor: RaceActor
  private val trackStage: Stage

  init {
    val viewport = ScreenViewport()
    // Above 1920 pixels wide, each pixel counts as half a unit, so UI widgets appear twice as
    // large.
    if (Gdx.graphics.width > 1920) {
      // High resolution
      viewport.unitsPerPixel = 0.5f
    }
    uiStage = Stage(viewport)
    Gdx.input.inputProcessor = uiStage

    raceActor = RaceActor(race)

    trackStage = Stage(FitViewport(race.track.width, race.track.height))
    trackStage.addActor(raceActor)
  }

  abstract fun createUI(uiStage: Stage)

  override fun show() {
    super.show()
    createUI(uiStage)
  }

  override fun resize(width: Int, height: Int) {
    trackStage.viewport.update(width, height, true)
    uiStage.viewport.update(width, height, true)
  }

  override fun render(delta: Float) {
    Gdx.gl.glClearColor(0f, 0f, 0f, 1f)
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)

    trackStage.viewport.apply(true)
    synchronized(Gdx.app) {
      trackStage.draw()
    }
    uiStage.viewport.apply(true)
    uiStage.act(delta)
    uiStage.draw()

  }

  fun exit() {
    race.stop()
    app.afterRace()
  }

  override fun dispose() {
    raceActor.dispose()
    race.dispose()
    trackStage.dispose()
    uiStage.dispose()
  }

}
