/*
 * Samples 2D Perlin noise by scaling the point by the frequency and hashing each corner of its
 * unit cell through WorleyUtil.hash to one of four diagonal gradients. The four corner dot
 * products are blended along x and then along y with a quintic fade. The seed is fixed at
 * construction; only the frequency can change.
 */
package com.fenrivo.worleycaves.noise;

/**
 * Seeded 2D gradient (Perlin) noise in about -1..1.
 */
public class FastNoise {
	public enum NoiseType {
		Perlin
	}

	private final int seed;
	private float frequency = 0.01f;

	public FastNoise(int seed) {
		this.seed = seed;
	}

	public void SetNoiseType(NoiseType noiseType) {
		// Perlin is the only type this class makes.
	}

	public void SetFrequency(float frequency) {
		this.frequency = frequency;
	}

	public float GetNoise(float x, float y) {
		x *= this.frequency;
		y *= this.frequency;
		// floor rather than a cast keeps negative inputs in the cell below: x -0.25 gives x0 -1
		// and xd 0.75.
		int x0 = (int) Math.floor(x);
		int y0 = (int) Math.floor(y);
		float xd = x - x0;
		float yd = y - y0;
		float xs = fade(xd);
		float bottom = lerp(gradient(x0, y0, xd, yd), gradient(x0 + 1, y0, xd - 1, yd), xs);
		float top = lerp(gradient(x0, y0 + 1, xd, yd - 1), gradient(x0 + 1, y0 + 1, xd - 1, yd - 1), xs);
		return lerp(bottom, top, fade(yd));
	}

	// Dot product with the diagonal gradient (+-1, +-1) that the corner's hash picks.
	private float gradient(int x, int y, float xd, float yd) {
		int hash = WorleyUtil.hash(this.seed, x, y, 0);
		return ((hash & 1) == 0 ? xd : -xd) + ((hash & 2) == 0 ? yd : -yd);
	}

	private static float fade(float t) {
		// 6t^5 - 15t^4 + 10t^3 gives 0 at t 0, 0.5 at t 0.5 and 1 at t 1, with flat slopes at both
		// ends so cell borders show no crease.
		return t * t * t * ((t * ((t * 6.0f) - 15.0f)) + 10.0f);
	}

	private static float lerp(float a, float b, float t) {
		return a + (t * (b - a));
	}
}
