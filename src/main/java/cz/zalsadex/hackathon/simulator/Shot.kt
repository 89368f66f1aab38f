/*
 * A projectile actor backed by a small dynamic sensor circle in the simulation's Box2D world,
 * launched at a fixed speed along the given angle. Simulation's contact listener finds it through
 * the fixture's userData and calls destroy, which only sets a flag. The next draw then destroys
 * the body, removes the actor and frees its texture. Box2D doesn't allow bodies to be destroyed
 * while the world is stepping.
 */
package cz.zalsadex.hackathon.simulator

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.physics.box2d.BodyDef
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.utils.Disposable

import ktx.box2d.body
import ktx.box2d.circle

class Shot(position: Vector2, angle: Float, private val simulation: Simulation) : Actor(), Disposable {

    val sprite: Sprite
    val body: Body

    init {
        // Each shot builds its own white disc texture; the pixmap is freed once uploaded, and the
        // texture is freed in dispose.
        val pixmap = Pixmap(15, 15, Pixmap.Format.RGBA8888).apply {
            setColor(Color.CLEAR)
            fill()
            setColor(Color.WHITE)
            fillCircle(7, 7, 7)
        }
        val texture = Texture(pixmap)
        pixmap.dispose()
        // A 4x4 sprite matches the physics circle's radius of 2.
        sprite = Sprite(texture).apply { setSize(4f, 4f) }

        val world = simulation.world

        body = world.body {
            this.type = BodyDef.BodyType.DynamicBody
            this.position.set(position)
            // The speed of 300 is turned by angle in radians; an angle of π/2 gives a velocity of
            // (0, 300).
            this.linearVelocity.set(Vector2(300f, 0f).rotateRad(angle))
            circle(radius = 2f, position = Vector2.Zero) {
                userData = this@Shot
                // As a sensor it reports contacts but never pushes other bodies.
                isSensor = true
            }
        }
    }

    private var destroyed = false

    fun destroy() { destroyed = true }

    override fun draw(batch: Batch?, parentAlpha: Float) {
        if (destroyed) {
            simulation.world.destroyBody(this.body)
            remove()
            dispose()
            return
        }
        // The sprite follows the physics body.
        if (batch != null) {
            sprite.setCenter(this.body.position.x, this.body.position.y)
            this.sprite.draw(batch)
        }
    }

    override fun dispose() {
        sprite.texture.dispose()
    }

}
