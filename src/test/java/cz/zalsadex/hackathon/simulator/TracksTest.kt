/*
 * Checks that getTrack takes its index modulo the four tracks and keeps their order.
 */
package cz.zalsadex.hackathon.simulator

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class TracksTest {

    @Test
    fun `getTrack wraps its index over the four tracks`() {
        val images = listOf("daytona.png", "willowsprings.png", "bridgehampton.png", "belleisle.png")
        // Indices 4 to 7 give the same images as 0 to 3.
        assertEquals(images + images, (0 until 8).map { Tracks.getTrack(it).imageFile })
    }
}
