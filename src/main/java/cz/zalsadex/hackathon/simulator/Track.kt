/*
 * Bundles a track's geometry, control lines, start positions, size and image with its own lap
 * timer.
 */
package cz.zalsadex.hackathon.simulator

import com.badlogic.gdx.math.Vector2

class Track(val way: Way, val controlLines: List<ControlLine>, val startPositions: List<Vector2>, val width: Float, val height: Float, val imageFile: String) {
    internal val timer = TrackTimer(controlLines)
}
