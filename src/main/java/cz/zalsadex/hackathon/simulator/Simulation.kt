/*
 * Owns the zero-gravity Box2D world for a race on the given track. One static body holds two wall
 * loops, made from the track's way shifted by plus and minus half its width, and a sensor edge for
 * each control line. A contact listener turns car-versus-control-line contacts into timer events
 * stamped with the simulation time. Contacts with shots spin the hit car and end the shot. step
 * advances the world and the clock together, so times are sums of the step sizes passed in.
 */
package cz.zalsadex.hackathon.simulator

import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.Contact
import com.badlogic.gdx.physics.box2d.ContactImpulse
import com.badlogic.gdx.physics.box2d.ContactListener
import com.badlogic.gdx.physics.box2d.BodyDef
import com.badlogic.gdx.physics.box2d.EdgeShape
import com.badlogic.gdx.physics.box2d.Manifold
import com.badlogic.gdx.utils.Disposable

import ktx.box2d.body
import ktx.box2d.createWorld
import ktx.box2d.fixture
import ktx.box2d.loop

class Simulation(val track: Track) : Disposable {

    /**
     * With allowSleep false, bodies never go to sleep.
     */
    internal val world = createWorld(gravity = Vector2(0f, 0f), allowSleep = false).apply {

        body {
            type = BodyDef.BodyType.StaticBody

            loop(vertices = shiftTrack(track.way.data, track.way.width / 2))

            loop(vertices = shiftTrack(track.way.data, -track.way.width / 2))

            for(line in track.controlLines) {
                val shape = EdgeShape().also { it.set(line.x1, line.y1, line.x2, line.y2) }
                fixture(shape, disposeOfShape = true) {
                    isSensor = true
                    userData = line
                    friction = .9f
                    restitution = 0f
                }
            }
        }

        setContactListener(object : ContactListener {

            override fun endContact(contact: Contact?) {

            }

            override fun beginContact(contact: Contact?) {
                // Control lines and shots are found by fixture userData and cars by body userData.
                // Box2D may report either fixture as A, so each pairing is checked both ways
                // round.
                val a = contact!!.fixtureA.userData
                val ab = contact.fixtureA.body.userData
                val b = contact.fixtureB.userData
                val bb = contact.fixtureB.body.userData
                if (ab is Car && b is ControlLine)
                    // This runs inside world.step before time is increased, so a crossing is
                    // stamped with the time at the start of that step.
                    track.timer.lineCrossed(ab, b, time)
                else if (bb is Car && a is ControlLine)
                    track.timer.lineCrossed(bb, a, time)
                else if (a is Shot) {
                    if (bb is Car) {
                        onCarShot(bb)
                    }

                    // A shot passes through control lines; touching anything else, such as a wall,
                    // a car or another shot, ends it.
                    if (b !is ControlLine)
                        a.destroy()
                } else if (b is Shot) {
                    if (ab is Car) {
                        onCarShot(ab)
                    }

                    if (a !is ControlLine)
                        b.destroy()
                }
            }

            fun onCarShot(car: Car) {
                val body = car.carBody
                // The spin direction is chosen at random, and the impulse is scaled by the car
                // body's mass.
                val dir = if (MathUtils.randomBoolean()) -1 else 1
                body.applyAngularImpulse(dir*500f*body.mass, true)
            }

            override fun preSolve(contact: Contact?, oldManifold: Manifold?) {

            }

            override fun postSolve(contact: Contact?, impulse: ContactImpulse?) {

            }
        })

    }

    var time: Float = 0f
        private set

    fun step(timeStep: Float) {
        // Uses 8 velocity iterations and 3 position iterations.
        world.step(timeStep, 8, 3)
        time += timeStep
    }

    override fun dispose() {
        world.dispose()
    }

}
