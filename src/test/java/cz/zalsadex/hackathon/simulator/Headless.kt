package cz.zalsadex.hackathon.simulator

import com.badlogic.gdx.ApplicationAdapter
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.backends.headless.HeadlessApplication
import com.badlogic.gdx.graphics.GL20
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Gdx.app, Gdx.files and the natives without a display; GL calls do nothing and answer 0. */
object Headless {
    /**
     * Runs once, on first use of the object. init() exists only to trigger this.
     */
    init {
        HeadlessApplication(object : ApplicationAdapter() {})
        // Answers every GL call with 0, false or null by return type, so graphics objects can be
        // built without a display.
        Gdx.gl20 = Proxy.newProxyInstance(GL20::class.java.classLoader, arrayOf(GL20::class.java)) { _, method, _ ->
            when (method.returnType) {
                Int::class.javaPrimitiveType -> 0
                Boolean::class.javaPrimitiveType -> false
                else -> null
            }
        } as GL20
        Gdx.gl = Gdx.gl20
    }

    fun init() = Unit

    /** Waits until the runnables posted so far have run. */
    fun flush() {
        val latch = CountDownLatch(1)
        Gdx.app.postRunnable { latch.countDown() }
        // Fails rather than hangs if the app thread has not run the runnable within 10 s.
        check(latch.await(10, TimeUnit.SECONDS))
    }
}

/** The race a game gives for a race number, as HackathonGame asks for it. */
fun HackathonGame.raceNumber(raceNumber: Int): Race? =
    HackathonGame::class.java.getDeclaredMethod("createRace", Int::class.java)
        .apply { isAccessible = true }
        .invoke(this, raceNumber) as Race?

fun team(name: String, vararg drivers: String) = object : Team {
    override fun getName() = name
    override fun getColor() = CarColor.RED
    override fun createDrivers(count: Int): List<Driver> = drivers.map { DeadDriver(it, CarColor.BLUE) }
}
