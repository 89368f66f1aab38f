/*
 * Builds a grid of square cells centered on a car and turned to its heading. Each cell records
 * whether it lies on the road and whether it overlaps a car footprint. Every cell is computed once
 * in init from the car list and the way, so later changes to them are not reflected. get reads
 * cells by signed offsets from the car, and draw paints them as translucent fills and then white
 * outlines.
 */
package cz.zalsadex.hackathon.simulator

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.badlogic.gdx.math.Intersector
import com.badlogic.gdx.math.Matrix4
import com.badlogic.gdx.math.Polygon
import com.badlogic.gdx.math.Vector2

class Grid(val cellSize: Float, val xSize: Int, val ySize: Int, val self: CarInfo, val way: Way, val cars: List<CarInfo>) {

    /**
     * vx is one cell step along the heading, and vy is that step turned a quarter turn, so cell
     * (x, y) is centered at position + x*vx + y*vy.
     */
    private val vx = Vector2(cellSize, 0f).rotateRad(self.angle)
    private val vy = vx.cpy().rotate90(1)
    
    /**
     * Shifts a signed offset to an array index, so with xSize 3 the offsets -3..3 map to 0..6.
     */
    private fun gridX(x: Int): Int {
        return x + xSize
    }
    
    private fun gridY(y: Int): Int {
        return y + ySize
    }

    /**
     * Returns a parallelogram centered on p with edges vx and vy. The corners p - vx/2 - vy/2,
     * then +vx, then +vy, then -vx go around in order, so they form a convex polygon.
     */
    private fun pointToCorners(p: Vector2, vx: Vector2, vy: Vector2): List<Vector2> {
        val p1 = p.cpy().add(vx.cpy().scl(-0.5f)).add(vy.cpy().scl(-0.5f))
        val p2 = p1.cpy().add(vx)
        val p3 = p2.cpy().add(vy)
        val p4 = p1.cpy().add(vy)
        return listOf(p1, p2, p3, p4)
    }

    private fun getPoint(x: Int, y: Int): Vector2 {
        return self.position.cpy().add(vx.cpy().scl(x.toFloat())).add(vy.cpy().scl(y.toFloat()))
    }

    fun getCorners(x: Int, y: Int): List<Vector2> {
        val p = getPoint(x, y)
        return pointToCorners(p, vx, vy)
    }

    /**
     * Offsets outside -xSize..xSize or -ySize..ySize fall outside the arrays and throw.
     */
    operator fun get(x: Int, y: Int): GridValue {
        return data[gridX(x)][gridY(y)]
    }

    /**
     * Assigned in init, which runs after vx and vy are set, so getPoint can be used while filling
     * it.
     */
    private val data: Array<Array<GridValue>>

    init {
        val cornersToPoly: (List<Vector2>) -> Polygon = { corners ->
            Polygon(corners.flatMap { listOf(it.x, it.y) }.toFloatArray())
        }
        // Car footprint is a 14 x 7 rectangle around each car position
        val carPolys = cars.map { car ->
            val cvx = Vector2(14f, 0f).rotateRad(self.angle)
            // Both footprint edges are turned by self.angle, so every footprint is aligned with
            // the grid.
            val cvy = Vector2(7f, 0f).rotateRad(self.angle).rotate90(-1)
            cornersToPoly(pointToCorners(car.position, cvx, cvy))
        }

        val createCell = { x: Int, y: Int ->
            val cellCorners = pointToCorners(getPoint(x, y), vx, vy)
            val cellPoly = cornersToPoly(cellCorners)
            val hasCar = carPolys.any { Intersector.overlapConvexPolygons(it, cellPoly) }
            val offroad = cellCorners.any { corner ->
                val segment = way.closestSegment(corner)
                val dist = way.distanceFromSegment(corner, segment)
                // One corner farther than half the road width from its closest segment makes the
                // whole cell offroad, so a road cell needs all four corners within it.
                dist > way.width / 2
            }

            GridValue(!offroad, hasCar)
        }

        // 2*size+1 cells per axis cover offsets -size..size, with offset 0 as the cell at the car.
        data = Array(xSize * 2 + 1) { x ->
            Array(ySize * 2 + 1) { y ->
                createCell(x - xSize, y - ySize)
            }
        }
    }

    fun draw(projMatrix: Matrix4) {
        Gdx.gl.glEnable(GL20.GL_BLEND)
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA)

        // A new ShapeRenderer is made on every draw call and disposed at its end.
        val sh = ShapeRenderer()
        sh.projectionMatrix = projMatrix
        val opacity = 0.4f
        val cBoth = Color(0f, 0f, 1f, opacity)
        val cCar = Color(1f, 1f, 0f, opacity)
        val cRoad = Color(1f, 0f, 0f, opacity)
        val cFree = Color(1f, 1f, 1f, opacity)

        for (x in -xSize..xSize) {
            for (y in -ySize..ySize) {
                val corners = getCorners(x, y)
                val value = get(x, y)
                // Road with a car is yellow, road alone is white, offroad with a car is blue, and
                // offroad alone is red.
                val color = when {
                    value.road -> when {
                        value.car -> cCar
                        else -> cFree
                    }
                    else -> when {
                        value.car -> cBoth
                        else -> cRoad
                    }
                }
                sh.color = color
                val vertices = corners.flatMap { listOf(it.x, it.y) }.toFloatArray()

                sh.begin(ShapeRenderer.ShapeType.Filled)
                // Triangles (p1,p2,p3) and (p1,p3,p4) together fill the quad.
                sh.triangle(vertices[0], vertices[1], vertices[2], vertices[3], vertices[4], vertices[5])
                sh.triangle(vertices[0], vertices[1], vertices[4], vertices[5], vertices[6], vertices[7])
                sh.end()
            }
        }

        // Blending is turned off so the outlines are drawn opaque.
        Gdx.gl.glDisable(GL20.GL_BLEND)
        for (x in -xSize..xSize) {
            for (y in -ySize..ySize) {
                val corners = getCorners(x, y)
                val vertices = corners.flatMap { listOf(it.x, it.y) }.toFloatArray()

                sh.begin(ShapeRenderer.ShapeType.Line)
                sh.color = Color.WHITE
                sh.polygon(vertices)
                sh.end()
            }
        }
        sh.dispose()
    }
}
