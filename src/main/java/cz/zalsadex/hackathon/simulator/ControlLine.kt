/*
 * Holds a line segment by its endpoints (x1, y1) and (x2, y2).
 */
package cz.zalsadex.hackathon.simulator

data class ControlLine(val x1: Float, val y1: Float, val x2: Float, val y2: Float)
