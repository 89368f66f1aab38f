/*
 * Runs one race on a track. Construction creates a car for each team's driver slot, placed on the
 * track's start positions. start() starts the lap timer, a thread that advances the physics, and
 * one pooled thread per driver; each driver thread reads every car's info under a lock on Gdx.app
 * and sends the resulting drive to its own car. All these loops run until stop() sets the volatile
 * flag. Registered callbacks run when the timer shows a car that has completed numberOfLaps laps.
 */
package cz.zalsadex.hackathon.simulator

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.utils.Disposable
import org.slf4j.LoggerFactory
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class Race(val track:Track, val numberOfLaps: Int, val teams: List<Team>, val teamSize: Int) : Disposable {
    internal val simulation = Simulation(track)

    internal val cars = mutableListOf<Car>()
    private val driversMap: Map<Driver, Car>
    private val finishedCallbacks = mutableListOf<() -> Unit>()
    private var accumulator = 0f
    /**
     * Fixed physics step of 1/150 s, so the simulation advances the same way whatever the frame
     * rate.
     */
    private val timeStep = 1f / 150f
    val carsInfo: List<CarInfo>
        get() = cars.map {
            it.getCarInfo()
        }

    private fun notifyFinished() {
        finishedCallbacks.forEach {
            it()
        }
    }

    fun addFinishedCallback(callback: () -> Unit) {
        finishedCallbacks.add(callback)
    }

    private fun addCar(teamName: String, teamColor: CarColor, name: String, roofColor: CarColor): Car{
        // The start index is clamped, so surplus cars share the last start position; with 3
        // positions, the fifth car gets index 2.
        val i = cars.size.coerceAtMost(track.startPositions.size -1)
        val position = track.startPositions[i].cpy()
        val car = Car(simulation,  position, teamName, teamColor.color, name, roofColor.color)
        cars.add(car)
        return car
    }

    fun step(delta: Float) {
        // Frame time is capped at 0.5 s. A 0.02 s frame runs 3 steps, because 0.02 / 0.00667 is
        // about 3, and any remainder carries over.
        val frameTime = Math.min(delta, 0.5f)
        accumulator += frameTime

        // Advance the physics in fixed time steps, carrying the remainder over to the next frame
        while (accumulator >= timeStep) {
            cars.forEach {
                it.step()
            }

            simulation.step(timeStep)
            accumulator -= timeStep
        }
    }

    fun start() {
        // With no cars, neither the timer nor any thread is started.
        if (cars.none())
            return

        track.timer.start(cars)
        Thread {
            var time = System.currentTimeMillis()
            while (!stopped) {
                synchronized(Gdx.app) {
                    // The elapsed milliseconds are added back to time, so no interval is counted
                    // twice or skipped.
                    var delta = System.currentTimeMillis() - time
                    step(delta / 1000f)
                    time += delta
                }
            }
        }.start()

        onStart()
    }

    @Volatile
    protected var stopped: Boolean = false
        private set

    private fun onStart() {
        driversMap.forEach { (driver, car) ->
            executor.execute {
                val logger = LoggerFactory.getLogger("Driver ${driver.name}")
                while (!stopped) {
                    try {
                        val carsInfo = synchronized(Gdx.app) {
                            carsInfo
                        }
                        // This throws if the car's own info is missing; the catch below logs it
                        // and the loop keeps going.
                        val own = carsInfo.find { it.carId == car.id }!!
                        val others = carsInfo.filter { it.carId != car.id }
                        val drive = driver.getDrive(own, others)
                        car.drive(drive)
                    } catch (e: Exception) {
                        logger.error("Exception while driving", e)
                    }
                }
                // Once stopped, the car gets a zero drive before stop().
                car.drive(Drive(0f, 0f, false))
                car.stop()
            }
        }
    }

    fun stop() {
        stopped = true
        onStop()
    }

    private val executor: ThreadPoolExecutor

    init {
        var teamDrivers = teams.map { team->
            team.createDrivers(teamSize).take(teamSize)
        }
        // Teams with fewer drivers than teamSize are filled up with dead drivers
        driversMap = (0 until teamSize).flatMap { i: Int ->
            teamDrivers.mapIndexed  { j, drivers ->
                val driver: Driver = if(i in drivers.indices) drivers[i] else DeadDriver("Dead $i", teams[j].color)
                driver.enterRace(track.way)
                val team = teams[j]
                val car = addCar(team.name, team.color, driver.name, driver.color)
                Pair(driver, car)
            }
        }.toMap()

        this.track.timer.addChangeListener { lapTimes ->
            val finished = lapTimes.values.any { it.size == numberOfLaps }
            if (finished) {
                notifyFinished()
            }
        }

        // The core size gives each driver loop its own thread; the +1 maximum and the unbounded
        // queue mean that extra tasks wait in the queue.
        executor = ThreadPoolExecutor(
            Math.max(driversMap.size, 1),
            driversMap.size + 1, 10, TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>()
        )
    }

    override fun dispose() {
        stop()
        simulation.dispose()
    }

    fun onStop() {
        // This interrupts the driver threads and waits up to 5 s for them to end.
        executor.shutdownNow()
        executor.awaitTermination(5, TimeUnit.SECONDS)
    }
}
