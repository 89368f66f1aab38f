/*
 * Draws the track image beneath the race's cars, which are added as child actors. Each act call
 * advances the race by delta, and dispose releases the texture, the renderer and the child cars.
 */
package cz.zalsadex.hackathon.simulator

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.utils.Disposable

class RaceActor(private val race: Race) : Group(), Disposable {
    private val texture = Texture(Gdx.files.internal(race.track.imageFile))


    init {
        setBounds(0f, 0f, race.track.width, race.track.height)
        race.cars.forEach {
            addActor(it)
        }
    }

    private val debugRenderer = Box2DDebugRenderer(true, true, false, true, false, true)

    override fun draw(batch: Batch?, parentAlpha: Float) {
        batch?.draw(texture, 0f, 0f, race.track.width, race.track.height)
        // The track is drawn first, so the cars are drawn on top of it.
        super.draw(batch, parentAlpha)
    }

    override fun act(delta: Float) {
        // act drives the fixed-step physics through race.step.
        race.step(delta)
    }

    override fun dispose() {
        texture.dispose()
        debugRenderer.dispose()
        children.forEach {
            if (it is Car)
                it.dispose()
        }
    }

}
