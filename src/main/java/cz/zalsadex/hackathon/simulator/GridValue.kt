package cz.zalsadex.hackathon.simulator

/**
 * road is true when the whole cell is within the way; car is true when any car footprint overlaps
 * the cell.
 */
data class GridValue(var road: Boolean, var car: Boolean)
