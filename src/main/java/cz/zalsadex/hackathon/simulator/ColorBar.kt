/*
 * Draws a rectangle actor filled with the first colour, with the second colour over its top-left
 * quarter. The picture is built once as a 30×30 texture and stretched to the actor's size.
 */
package cz.zalsadex.hackathon.simulator

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor

internal class ColorBar(width: Int, height: Int, color: Color, color2: Color) : Actor() {
    private val texture: Texture
    private val v = Vector2(0f, 0f)

    override fun draw(batch: Batch?, parentAlpha: Float) {
        // Converting the local origin gives the actor's position in its parent's coordinates,
        // where the batch draws.
        localToParentCoordinates(v.set(0F, 0F))
        batch?.draw(texture, v.x, v.y, width, height)
    }

    init {
        val pixmap = Pixmap(30, 30, Pixmap.Format.RGB888)
        pixmap.setColor(color)
        pixmap.fill()
        pixmap.setColor(color2)
        // second colour fills the top-left quarter
        pixmap.fillRectangle(0, 0, pixmap.width / 2, pixmap.height / 2)
        texture = Texture(pixmap)
        // The texture holds its own copy of the pixels, so the pixmap can be freed.
        pixmap.dispose()

        setBounds(0f, 0f, width.toFloat(), height.toFloat())

    }
}
