/*
 * Turns control-line crossings into per-car lap times and pushes the whole lap table to listeners
 * after start and after each completed lap.
 */
package cz.zalsadex.hackathon.simulator

class TrackTimer(private val controlLines: List<ControlLine>) {

    private val lapTimes = mutableMapOf<Car, MutableList<Float>>()
    private val lastControlIndices = mutableMapOf<Car, Int>()
    private var startTime: Float = 0f
    private val changeListeners = mutableListOf<(Map<Car, List<Float>>) -> Unit>()

    fun addChangeListener(listener: (Map<Car, List<Float>>) -> Unit) = changeListeners.add(listener)

    fun start(cars: List<Car>) {
        cars.forEach { lapTimes.put(it, mutableListOf()) }
        notifyChange()
    }

    fun lineCrossed(car: Car, line: ControlLine, time: Float) {
        val index = controlLines.indexOf(line)
        val lastControlIndex = lastControlIndices.getOrDefault(car, 0)

        // Control lines count only when crossed in order; line 0 completes a lap
        if(index == (lastControlIndex + 1) % controlLines.size) {
            lastControlIndices[car] = index

            if(index == 0) {
                lapTimes.getOrPut(car, { mutableListOf() }).add(time-startTime)

                notifyChange()
            }
        }
    }

    private fun notifyChange() {
        // Listeners get the live mutable map, not a snapshot.
        changeListeners.forEach { it(lapTimes) }
    }

}
