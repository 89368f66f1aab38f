/*
 * Checks how a car fires shots and what happens to a shot that hits a wall, using the headless
 * setup and a one-car race on daytona. Each test puts the car in a scene2d group and then looks
 * for Shot actors among that group's children.
 */
package cz.zalsadex.hackathon.simulator

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.scenes.scene2d.Group
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.lang.reflect.Proxy

class CarTest {

    @Test
    fun `a car shoots at most once per shooting timeout`() {
        Headless.init()
        val race = Race(Tracks.daytona(), 3, listOf(team("Alpha", "a")), 1)
        val car = race.cars.single()
        val group = Group().apply { addActor(car) }
        // The flush lets the runnables that drive posts run before the group is counted.
        fun shoot() {
            car.drive(Drive(0f, 0f, true))
            Headless.flush()
        }
        // Waiting is cut into whole 0.5 s race steps, so 6.5 s is 13 steps and 3.5 s is 7 steps.
        fun wait(seconds: Float) = repeat((seconds / 0.5f).toInt()) { race.step(0.5f) }

        shoot()
        wait(6.5f)
        shoot()
        shoot()
        wait(3f)
        shoot()
        wait(3.5f)
        shoot()
        // Only two of the five shoot calls leave a shot in the group.
        assertEquals(2, group.children.count { it is Shot })
    }

    @Test
    fun `a shot that hits a wall is removed and not drawn again`() {
        Headless.init()
        val race = Race(Tracks.daytona(), 3, listOf(team("Alpha", "a")), 1)
        val car = race.cars.single()
        val group = Group().apply { addActor(car) }
        repeat(13) { race.step(0.5f) }
        car.drive(Drive(0f, 0f, true))
        Headless.flush()
        val shot = group.children.single { it is Shot }
        repeat(10) { race.step(0.5f) }
        var draws = 0
        // The proxy Batch counts each call named draw and answers null to every call, so no real
        // rendering is needed.
        val batch = Proxy.newProxyInstance(Batch::class.java.classLoader, arrayOf(Batch::class.java)) { _, method, _ ->
            if (method.name == "draw") draws++
            null
        } as Batch
        shot.draw(batch, 1f)
        // After 10 more half-second steps the shot is off its parent, and drawing it again makes
        // no draw call.
        assertNull(shot.parent)
        assertEquals(0, draws)
    }
}
