package cz.zalsadex.hackathon.simulator

import com.badlogic.gdx.scenes.scene2d.Group
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class CarTest {

    @Test
    fun `a car shoots at most once per shooting timeout`() {
        Headless.init()
        val race = Race(Tracks.daytona(), 3, listOf(team("Alpha", "a")), 1)
        val car = race.cars.single()
        val group = Group().apply { addActor(car) }
        fun shoot() {
            car.drive(Drive(0f, 0f, true))
            Headless.flush()
        }
        fun wait(seconds: Float) = repeat((seconds / 0.5f).toInt()) { race.step(0.5f) }

        shoot()
        wait(6.5f)
        shoot()
        shoot()
        wait(3f)
        shoot()
        wait(3.5f)
        shoot()
        assertEquals(2, group.children.count { it is Shot })
    }
}
