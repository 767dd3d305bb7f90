/*
 * Samples 3D cellular noise: the scaled point's cell and its 26 neighbours each get one feature
 * point placed by the hash. The three smallest distances are kept in order, and the result
 * compares the nearest with the third. The static hash is also what FastNoise uses to pick its
 * gradients.
 */
package com.fenrivo.worleycaves.noise;

/**
 * Seeded 3D cellular (Worley) noise with one jittered feature point per cell.
 */
public class WorleyUtil {
	private final int seed;
	private float frequency = 0.01f;

	public WorleyUtil(int seed) {
		this.seed = seed;
	}

	public void SetFrequency(float frequency) {
		this.frequency = frequency;
	}

	/**
	 * F1/F3 - 1 over the 27 cells around the point: -1 on a feature point, near 0 where cells meet.
	 */
	public float SingleCellular3Edge(float x, float y, float z) {
		x *= this.frequency;
		y *= this.frequency;
		z *= this.frequency;
		int cellX = (int) Math.floor(x);
		int cellY = (int) Math.floor(y);
		int cellZ = (int) Math.floor(z);
		float d1 = Float.MAX_VALUE;
		float d2 = Float.MAX_VALUE;
		float d3 = Float.MAX_VALUE;

		for (int cell = 0; cell < 27; cell++) {
			// Decodes cell 0..26 into offsets -1..1 on each axis; cell 13 gives offsets 0, 0, 0,
			// the point's own cell.
			int cx = cellX + (cell % 3) - 1;
			int cy = cellY + ((cell / 3) % 3) - 1;
			int cz = cellZ + (cell / 9) - 1;
			int hash = hash(this.seed, cx, cy, cz);
			// Ten hash bits per axis place the feature point between 0 and 1023/1024 inside its
			// cell.
			float dx = cx + ((hash & 1023) / 1024.0f) - x;
			float dy = cy + (((hash >>> 10) & 1023) / 1024.0f) - y;
			float dz = cz + (((hash >>> 20) & 1023) / 1024.0f) - z;
			float distance = (float) Math.sqrt((dx * dx) + (dy * dy) + (dz * dz));
			// Insertion into the sorted trio keeps d1 <= d2 <= d3; the MAX_VALUE starts let the
			// first three cells fill it.
			if (distance < d1) {
				d3 = d2;
				d2 = d1;
				d1 = distance;
			} else if (distance < d2) {
				d3 = d2;
				d2 = distance;
			} else if (distance < d3) {
				d3 = distance;
			}
		}

		// d1/d3 lies in 0..1, so the result is -1..0; with d1 0.2 and d3 0.8 it is -0.75.
		return (d1 / d3) - 1.0f;
	}

	static int hash(int seed, int x, int y, int z) {
		// Java int products wrap around, and the multiply and xor-shift steps spread every input
		// bit over the result.
		int hash = seed ^ (x * 0x27D4EB2D) ^ (y * 0x165667B1) ^ (z * 0x61C88647);
		hash *= 0x9E3779B9;
		hash ^= hash >>> 16;
		hash *= 0x85EBCA6B;
		return hash ^ (hash >>> 13);
	}
}
