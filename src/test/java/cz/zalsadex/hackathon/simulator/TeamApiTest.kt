/*
 * Tests the geometry helpers that drivers use: turning CarInfo into another car's frame, finding a
 * segment on a Way, marking cells in a Grid, and shifting a track sideways. The square way runs
 * counter-clockwise, from (0,0) to (100,0), then (100,100) and (0,100).
 */
package cz.zalsadex.hackathon.simulator

import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class TeamApiTest {

    private val square = Way(floatArrayOf(0f, 0f, 100f, 0f, 100f, 100f, 0f, 100f), 20f)

    private fun info(x: Float, y: Float, angle: Float) = CarInfo(0f, 0, Vector2(x, y), angle, Vector2())

    @Test
    fun `relativeTo turns another car into the origin's frame`() {
        // The origin at (10,0) faces up (PI/2). The offset (0,5) turned by -PI/2 gives (5,0),
        // straight ahead. The angle becomes 0 - PI/2, and the speed (0,3) becomes (3,0).
        val relative = CarInfo(0f, 0, Vector2(10f, 5f), 0f, Vector2(0f, 3f)).relativeTo(info(10f, 0f, MathUtils.PI / 2))
        assertEquals(5f, relative.position.x, 1e-4f)
        assertEquals(0f, relative.position.y, 1e-4f)
        assertEquals(-MathUtils.PI / 2, relative.angle, 1e-4f)
        // moving the way the origin faces
        assertEquals(3f, relative.speed.x, 1e-4f)
        assertEquals(0f, relative.speed.y, 1e-4f)
    }

    @Test
    fun `the way gives the closest segment, the side and the heading against the segment`() {
        assertEquals(0, square.closestSegment(Vector2(50f, 5f)))
        assertEquals(3, square.closestSegment(Vector2(-5f, 50f)))
        // Segment 0 runs toward +x, so a point above it at y=5 gives -1 and a point below gives 1.
        assertEquals(-1, square.sideOfSegment(Vector2(50f, 5f), 0))
        assertEquals(1, square.sideOfSegment(Vector2(50f, -5f), 0))
        // heading 0.3 rad left of segment 0, and 90 degrees right of segment 1, which runs up
        assertEquals(0.3f, square.angleFromSegment(0.3f, 0), 1e-4f)
        // Segment 1 runs up at PI/2, so heading 0 is PI/2 to its right.
        assertEquals(-MathUtils.PI / 2, square.angleFromSegment(0f, 1), 1e-4f)
    }

    @Test
    fun `the grid marks road cells and cells with cars`() {
        // The origin is on segment 0 facing +x with a cell size of 10, so the car at x=60 is one
        // cell ahead.
        val grid = Grid(10f, 1, 1, info(50f, 0f, 0f), square, listOf(info(60f, 0f, 0f)))
        assertTrue(grid[0, 0].road)
        assertFalse(grid[0, 1].road)
        assertTrue(grid[1, 0].car)
        assertFalse(grid[-1, 0].car)
    }

    @Test
    fun `shiftTrack moves each point sideways by the offset`() {
        val shifted = shiftTrack(floatArrayOf(0f, 0f, 10f, 0f, 10f, 10f), 2f)
        val d = 2f / Math.sqrt(2.0).toFloat()
        // The ends move 2 to the left of their segment. At the corner the move goes along the
        // diagonal between both normals, so each coordinate changes by d = 2/√2.
        assertArrayEquals(floatArrayOf(0f, 2f, 10f - d, d, 8f, 10f), shifted, 1e-4f)
    }
}
