/*
 * Builds a closed track from a flat x,y array: segment i runs from point i to point i+1, wrapping
 * from the last point back to the first. Callers find the nearest segment for a position, then
 * measure distance, heading difference and side against it.
 */
package cz.zalsadex.hackathon.simulator;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;

public class Way {
	private float[] data;
	private float width;
	private Vector2[] points;
	Way(float[] data, float width) {
		this.data = data;
		this.width = width;
		points = new Vector2[data.length / 2];
		for (int i = 0; i < data.length/2; i++) {
			points[i] = new Vector2(data[2*i],data[2*i+1]);
		}
	}

	/**
	 * Linear scan over every segment that keeps the smallest distance; on a tie the lower index
	 * stays.
	 */
	public int closestSegment(Vector2 position) {
		int seg = 0;
		float min = distanceFromSegment(position,seg);
		for (int i = 1; i < points.length; i++) {
			float dist = distanceFromSegment(position,i);
			if (dist < min) {
				seg = i;
				min = dist;
			}
		}
		return seg;
	}

	public float distanceFromSegment(Vector2 position, int segment) {
		return Intersector.distanceSegmentPoint(segmentStart(segment), segmentEnd(segment), position);
	}

	public float angleFromSegment(float angle, int segment) {
		return new Vector2(1,0).rotateRad(angle).angleRad(segmentEnd(segment).sub(segmentStart(segment)));
	}

	public int sideOfSegment(Vector2 position, int segment) {
		return -Intersector.pointLineSide(segmentStart(segment), segmentEnd(segment), position);
	}

	public Vector2 segmentStart(int segment) {
		return points[segment].cpy();
	}

	public Vector2 segmentEnd(int segment) {
		// The modulo wraps the last segment's end back to point 0, which closes the loop.
		return points[(segment + 1) % points.length].cpy();
	}

	float[] getData() {
		return data;
	}

	public float getWidth() {
		return width;
	}

	public Vector2[] getPoints() {
		return points;
	}
}
