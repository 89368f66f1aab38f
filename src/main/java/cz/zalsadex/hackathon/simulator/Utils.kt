package cz.zalsadex.hackathon.simulator

import com.badlogic.gdx.math.Vector2
import org.reflections.Reflections

// Moves every point of the track sideways, perpendicular to the local direction, by the given offset
fun shiftTrack(track: FloatArray, offset: Float): FloatArray {
    // Four scratch vectors are reused across iterations to avoid allocating in the loop.
    val prev = Vector2()
    val next = Vector2()
    val v = Vector2()
    val v2 = Vector2()
    val result = FloatArray(track.size)
    // track is read as x, y pairs, so an odd length would index past the end at i+1.
    for(i in 0 until track.size step 2) {
        v.set(track[i], track[i+1])

        // At each end of the track, that point stands in for its missing neighbour, so the
        // direction comes from a one-sided difference.
        if(i > 0)
            prev.set(track[i-2], track[i-1])
        else
            prev.set(v)

        if(i + 3 < track.size)
            next.set(track[i+2], track[i+3])
        else
            next.set(v)

        // next is changed in place by sub, which is fine because it is reset on every iteration.
        // If two neighbours coincide, nor leaves a zero vector and the point is not moved.
        v2.set(next.sub(prev)).rotate90(1).nor().scl(offset)
        v.add(v2)

        result[i] = v.x
        result[i+1] = v.y
    }

    return result
}

// Finds annotated team classes, keeping only the first one per package, keyed by team id
@Suppress("UNCHECKED_CAST")
fun discoverTeams(): Map<String, Class<Team>> = with(Reflections("cz.zalsadex.hackathon")) {
    // Only classes that are both annotated and assignable to Team are kept. When a package has
    // several such classes, whichever comes first in the grouping wins.
    return getTypesAnnotatedWith(OfficialTeam::class.java)
            .filter { Team::class.java.isAssignableFrom(it) }
            .groupBy { it.`package` }
            .values
            .map { it[0] as Class<Team> }
            .map {
                try {
                    // A class whose annotation cannot be read is logged and skipped, not treated
                    // as fatal. Duplicate team ids across packages keep the last one.
                    it.getAnnotationsByType(OfficialTeam::class.java)[0].value to
                            it
                }
                catch(e: Throwable) {
                    e.printStackTrace()
                    null
                }
            }
            .filterNotNull()
            .toMap()
}
