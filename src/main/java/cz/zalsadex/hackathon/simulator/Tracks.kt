/*
 * Provides a fixed set of race tracks as factory functions that build a fresh Track on every call,
 * plus lookup by index and random choice. Each track pairs a Way, built from a flat coordinate
 * array and one extra number, with two control lines, six start positions, a 600 by 338 size and
 * an image file name. Track creates its TrackTimer when it is constructed, so each call yields an
 * independent timer and lap data lives with that specific instance.
 */
package cz.zalsadex.hackathon.simulator

import com.badlogic.gdx.math.Vector2
import java.util.Random

object Tracks {

    /**
     * Must match the number of when branches in getTrack so that each index from 0 to 3 maps to a
     * distinct track.
     */
    @JvmStatic
    val numberOfTracks = 4

    @JvmStatic
    fun getTrack(i: Int) : Track {
        // The remainder wraps large indices: 5 % 4 = 1 gives willowsprings. A negative index such
        // as -1 leaves -1, which falls to the else branch and yields daytona.
        return when(i % numberOfTracks) {
            0 -> daytona()
            1 -> willowsprings()
            2 -> bridgehampton()
            3 -> belleisle()
            else -> daytona()
        }
    }

    /**
     * nextInt(numberOfTracks) returns 0 to 3, so every track is equally likely and the else branch
     * is never reached.
     */
    @JvmStatic
    fun getRandomTrack() = getTrack(Random().nextInt(numberOfTracks))

    /**
     * The first control line is index 0 in TrackTimer, so the line at x = 110 completes each lap
     * and the line at x = 280 must be crossed before it. The six start positions form two columns
     * at x = 110 and x = 90, with y of 290, 300 and 310.
     */
    @JvmStatic
    fun daytona() = Track(
            Way(floatArrayOf(
                    96f, 297f, 464f, 299f,
                    494f, 291f, 516f, 269f,
                    524f, 238f, 524f, 202f,
                    517f, 171f, 495f, 149f,
                    391f, 87f, 371f, 82f,
                    351f, 87f, 336f, 103f,
                    330f, 124f, 335f, 144f,
                    350f, 159f, 371f, 164f,
                    391f, 170f, 405f, 185f,
                    411f, 206f, 405f, 226f, 390f, 242f, 370f, 247f,
                    179f, 246f,
                    144f, 225f, 139f, 205f,
                    144f, 184f, 154f, 166f, 169f, 151f, 189f, 146f,
                    224f, 146f, 244f, 141f, 259f, 125f, 265f, 105f,
                    259f, 85f, 245f, 69f, 224f, 63f, 194f, 72f,
                    66f, 147f,
                    44f, 169f, 36f, 200f,
                    35f, 236f, 43f, 266f, 65f, 289f), 40f),
            listOf(ControlLine(110f, 270f, 110f, 320f), ControlLine(280f, 220f, 280f, 270f)),
            listOf(
                    Vector2(110f, 300f), Vector2(110f, 310f), Vector2(110f, 290f),
                    Vector2(90f, 300f), Vector2(90f, 310f), Vector2(90f, 290f)
            ),
            600f, 338f, "daytona.png"
    )

    /**
     * The finish line is at x = 316, and the line that must be crossed before it is at x = 330.
     * Start columns sit at x = 310 and x = 290 around y = 85.
     */
    @JvmStatic
    fun bridgehampton() = Track(
            Way(floatArrayOf(
                    317f, 85f, 522f, 85f,
                    541f, 88f, 556f, 99f, 567f, 114f,
                    571f, 133f,
                    567f, 151f, 556f, 167f,
                    545f, 183f, 542f, 202f,
                    542f, 248f, 528f, 282f, 512f, 292f, 494f, 296f, 475f, 292f, 459f, 282f, 449f, 266f, 445f, 247f,
                    445f, 202f,
                    441f, 183f, 431f, 167f,
                    415f, 157f, 397f, 153f,
                    283f, 153f,
                    264f, 157f, 248f, 167f,
                    238f, 183f, 234f, 202f,
                    238f, 220f, 242f, 239f, 238f, 257f, 228f, 273f, 212f, 284f, 193f, 287f, 175f, 284f,
                    133f, 266f,
                    91f, 248f, 60f, 236f,
                    44f, 226f, 34f, 210f,
                    30f, 191f, 33f, 174f, 50f, 132f, 61f, 116f, 76f, 106f, 119f, 88f, 137f, 84f), 40f),
            listOf(ControlLine(316f, 60f, 316f, 110f), ControlLine(330f, 130f, 330f, 180f)),
            listOf(
                    Vector2(310f, 85f), Vector2(310f, 95f), Vector2(310f, 75f),
                    Vector2(290f, 85f), Vector2(290f, 95f), Vector2(290f, 75f)
            ),
            600f, 338f, "bridgehampton.png"
    )

    /**
     * Unlike the others, the second control line runs horizontally at y = 170 from x = 110 to x =
     * 160. The finish line is at x = 388, and the Way's extra argument is 38 rather than 40.
     */
    @JvmStatic
    fun willowsprings() = Track(
            Way(floatArrayOf(
                    388f, 177f, 475f, 177f,
                    499f, 182f, 514f, 191f, 524f, 206f,
                    527f, 224f,
                    524f, 241f, 513f, 268f, 499f, 288f, 478f, 302f, 453f, 307f, 429f, 302f, 392f, 287f, 374f, 283f,
                    289f, 283f,
                    272f, 280f, 257f, 270f, 247f,
                    255f, 238f, 240f, 223f, 230f,
                    205f, 227f, 188f, 231f, 173f, 240f, 163f, 255f, 155f,
                    275f, 145f,
                    290f, 131f, 299f, 113f,
                    303f, 96f, 300f, 82f, 290f, 72f, 275f, 68f, 258f, 72f, 240f, 82f, 225f, 96f, 216f, 106f, 212f, 121f,
                    202f, 131f,
                    187f, 134f, 170f, 131f,
                    152f, 123f, 132f, 106f, 93f, 103f,
                    76f, 106f, 59f, 116f, 44f, 131f, 34f, 148f, 31f, 166f, 34f, 180f,
                    44f, 190f,
                    59f, 193f, 76f, 194f, 97f, 190f, 115f, 187f, 132f,
                    190f, 150f,
                    200f, 164f, 214f, 174f, 232f, 177f), 38f),
            listOf(ControlLine(388f, 155f, 388f, 200f), ControlLine(110f, 170f, 160f, 170f)),
            listOf(
                    Vector2(375f, 178f), Vector2(375f, 188f), Vector2(375f, 168f),
                    Vector2(355f, 178f), Vector2(355f, 188f), Vector2(355f, 168f)
            ),
            600f, 338f, "willowsprings.png"
    )

    /**
     * The finish line is at x = 206 and the second line is at x = 384. The Way's extra argument is
     * 30, and start columns are at x = 190 and x = 175 around y = 310.
     */
    @JvmStatic
    fun belleisle() = Track(
            Way(floatArrayOf(
                    206f, 309f, 267f, 309f, 281f, 306f, 293f, 298f, 301f,
                    287f, 309f,
                    275f, 321f, 267f, 334f, 264f, 539f, 264f,
                    553f, 262f, 565f, 254f, 573f, 242f, 576f, 228f, 573f, 215f, 565f, 203f, 553f, 195f, 522f, 182f, 508f,
                    179f, 491f,
                    180f, 477f, 177f, 465f, 169f, 457f, 157f,
                    454f, 144f, 454f, 127f,
                    452f, 113f, 444f, 101f, 432f, 93f, 418f, 91f, 384f, 91f, 364f, 95f, 332f, 108f, 269f, 134f, 255f, 136f,
                    242f, 139f,
                    230f, 147f, 222f, 159f,
                    219f, 172f, 216f, 186f, 208f, 197f, 197f, 205f, 183f, 208f, 166f, 208f, 152f, 205f, 140f, 198f, 132f,
                    186f, 129f, 172f,
                    129f, 138f,
                    127f, 125f, 119f, 113f, 107f, 105f, 93f, 103f, 79f, 105f, 48f, 118f, 36f, 126f, 28f, 138f, 25f, 151f,
                    25f, 219f,
                    28f, 232f, 36f, 244f, 90f, 298f, 102f, 306f, 116f, 309f), 30f),
            listOf(ControlLine(206f, 290f, 206f, 330f), ControlLine(384f, 70f, 384f, 110f)),
            listOf(
                    Vector2(190f, 310f), Vector2(190f, 320f), Vector2(190f, 300f),
                    Vector2(175f, 310f), Vector2(175f, 320f),Vector2(175f, 300f)
            ),
            600f, 338f, "belleisle.png"
    )

}
