/*
 * Carves caves into a chunk wherever a warped 3D cellular noise field beats a cutoff. init builds
 * the noise generators from the world seed and copies the WorleyConfig values. Each carve call
 * then runs carveChunk, which reads per-column heights, then sampleNoise, which fills and smooths
 * a coarse grid of noise samples. carveSamples interpolates that grid per block and passes each
 * block that beats cutoffAt to tryCarve, which applies the fluid, block-type and lava-depth rules
 * and records carved blocks in the mask. Carving does nothing until init has run, and after reset
 * until init runs again.
 */
package com.fenrivo.worleycaves.world;

import com.mojang.serialization.Codec;
import com.fenrivo.worleycaves.WorleyCaves;
import com.fenrivo.worleycaves.config.WorleyConfig;
import com.fenrivo.worleycaves.noise.FastNoise;
import com.fenrivo.worleycaves.noise.WorleyUtil;
import com.fenrivo.worleycaves.util.BlockUtil;

import java.util.Set;
import java.util.function.Function;

import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2902;
import net.minecraft.class_2939;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.class_5873;
import net.minecraft.class_6350;
import net.minecraft.class_6643;
import net.minecraft.class_6862;
import net.minecraft.class_6880;

/**
 * Takes its settings from WorleyConfig at init, not from the WorleyCarverConfiguration passed to
 * the carve call, which is ignored.
 */
public class WorleyCarver extends class_2939<WorleyCarverConfiguration> {
	/**
	 * Noise points per horizontal axis, 4 blocks apart, so local offsets 0, 4, 8, 12 and 16 reach
	 * one column past the chunk edge for interpolation.
	 */
	private static final int SAMPLE_GRID = 5;
	/**
	 * Vertical spacing of noise samples; carveSamples fills the block between two samples by
	 * interpolation.
	 */
	private static final int SAMPLE_STEP = 2;
	private static final int SEA_LEVEL = 63;
	private static final float WORLEY_FREQUENCY = 0.016f;
	private static final float DISPLACEMENT_FREQUENCY = 0.05f;
	/**
	 * Reference height in the warp amplitude formula in sampleNoise.
	 */
	private static final double LEGACY_MAX_HEIGHT = 128.0d;
	private static final class_2680 AIR = class_2246.field_10124.method_9564();
	private static final class_2680 SANDSTONE = class_2246.field_9979.method_9564();
	private static final class_2680 RED_SANDSTONE = class_2246.field_10344.method_9564();
	private static final class_6862<class_2248> CARVABLE = BlockUtil.blockTag(WorleyCaves.id("carvable"));
	private static final class_6862<class_2248> FORGE_STONE = BlockUtil.blockTag(WorleyCaves.rl("forge", "stone"));
	private static final class_6862<class_2248> COMMON_STONE = BlockUtil.blockTag(WorleyCaves.rl("c", "stone"));
	private static final class_6862<class_2248> TERRACOTTA = BlockUtil.blockTag(WorleyCaves.rl("minecraft", "terracotta"));
	/**
	 * Blocks that canCarveThrough accepts even when none of its tags match.
	 */
	private static final Set<class_2248> EXTRA_CARVABLE = Set.of(
			class_2246.field_10255,
			class_2246.field_9979,
			class_2246.field_10344,
			class_2246.field_10460,
			class_2246.field_27114,
			class_2246.field_27165,
			class_2246.field_28049,
			class_2246.field_28681,
			class_2246.field_10491,
			class_2246.field_27879,
			class_2246.field_10225,
			class_2246.field_10384,
			class_2246.field_10295
	);

	private WorleyUtil worleyF1divF3;
	private FastNoise displacementNoisePerlin;
	/**
	 * Written last in init, so a thread that reads true here also sees the noise and config fields
	 * assigned before it.
	 */
	private volatile boolean initialised;
	private long seed;

	/**
	 * Used until init, which replaces it with BlockUtil.stateFromString's result for
	 * WorleyConfig.lavaBlock, passing the same state as default.
	 */
	private class_2680 lavaBlock = class_2246.field_10164.method_9564();

	private int maxCaveHeight;
	private int minCaveHeight;
	private int lavaDepth;
	private float noiseCutoff;
	private float surfaceCutoff;
	private float warpAmplifier;
	private float easeInDepth;
	private float yCompression;
	private float xzCompression;

	public WorleyCarver(Codec<WorleyCarverConfiguration> codec) {
		super(codec);
	}

	/**
	 * Rebuilds both noise generators and copies the WorleyConfig values only when not yet
	 * initialised or when the seed differs; a repeat call with the same seed returns at once, so
	 * config edits take effect only after reset(). The seed is cast to int, which keeps its low 32
	 * bits, so seeds that differ only in the high bits give the same caves.
	 */
	public void init(long worldSeed) {
		if (this.initialised && this.seed == worldSeed) {
			return;
		}

		WorleyUtil worley = new WorleyUtil((int) worldSeed);
		worley.SetFrequency(WORLEY_FREQUENCY);

		FastNoise displacement = new FastNoise((int) worldSeed);
		displacement.SetNoiseType(FastNoise.NoiseType.Perlin);
		displacement.SetFrequency(DISPLACEMENT_FREQUENCY);

		this.maxCaveHeight = WorleyConfig.maxCaveHeight;
		this.minCaveHeight = WorleyConfig.minCaveHeight;
		this.lavaDepth = WorleyConfig.lavaDepth;
		this.noiseCutoff = (float) WorleyConfig.noiseCutoffValue;
		this.surfaceCutoff = (float) WorleyConfig.surfaceCutoffValue;
		this.warpAmplifier = (float) WorleyConfig.warpAmplifier;
		this.easeInDepth = WorleyConfig.easeInDepth;
		this.yCompression = (float) WorleyConfig.verticalCompressionMultiplier;
		this.xzCompression = (float) WorleyConfig.horizonalCompressionMultiplier;
		this.lavaBlock = BlockUtil.stateFromString(WorleyConfig.lavaBlock, class_2246.field_10164.method_9564());

		this.worleyF1divF3 = worley;
		this.displacementNoisePerlin = displacement;
		this.seed = worldSeed;
		this.initialised = true;
	}

	/**
	 * Forces the next init to rebuild; until then carveChunk returns false for every chunk.
	 */
	public void reset() {
		this.initialised = false;
	}

	/**
	 * Delegates to carveChunk; config, biomes, random and aquifer go unused, so the result depends
	 * only on the seed, the config snapshot and the chunk contents.
	 */
	@Override
	public boolean method_12702(class_5873 context, WorleyCarverConfiguration config, class_2791 chunk, Function<class_2338, class_6880<class_1959>> biomeAccessor, class_5819 random, class_6350 aquifer, class_1923 originPos, class_6643 carvingMask) {
		return carveChunk(chunk, originPos, carvingMask);
	}

	/**
	 * Accepts every call; whether anything is carved is decided inside carveChunk.
	 */
	@Override
	public boolean method_12705(WorleyCarverConfiguration config, class_5819 random) {
		return true;
	}

	/**
	 * Returns false without touching the chunk when uninitialised, when originPos is not this
	 * chunk's own position, or when the clamped height range, the highest column value or the
	 * layer count leave nothing to carve.
	 */
	private boolean carveChunk(class_2791 chunk, class_1923 originPos, class_6643 carvingMask) {
		if (!this.initialised || !originPos.equals(chunk.method_12004())) {
			return false;
		}

		int chunkMinY = Math.max(this.minCaveHeight, chunk.method_31607());
		int chunkMaxY = Math.min(this.maxCaveHeight, chunk.method_31600() - 1);
		if (chunkMaxY <= chunkMinY) {
			return false;
		}

		int[] surfaceY = new int[256];
		int[] floorY = new int[256];
		int chunkSurfaceMax = Integer.MIN_VALUE;

		for (int localX = 0; localX < 16; localX++) {
			for (int localZ = 0; localZ < 16; localZ++) {
				// Packs the column as x*16+z, e.g. localX 3 and localZ 5 give 53; carveSamples
				// reads both arrays with the same packing.
				int index = (localX << 4) | localZ;
				int surface = chunk.method_12005(class_2902.class_2903.field_13194, localX, localZ);
				surfaceY[index] = surface;
				// One below this column's second height value; tryCarve compares the carved y
				// against it to decide whether to refill the block underneath.
				floorY[index] = chunk.method_12005(class_2902.class_2903.field_13195, localX, localZ) - 1;
				if (surface > chunkSurfaceMax) {
					chunkSurfaceMax = surface;
				}
			}
		}

		if (chunkSurfaceMax < chunkMinY) {
			return false;
		}

		// Rounds down to the sample grid even for negative y, e.g. chunkMinY -63 gives floorDiv
		// -32, so baseY is -64.
		int baseY = Math.floorDiv(chunkMinY, SAMPLE_STEP) * SAMPLE_STEP;
		// Sampling stops 4 above the lower of the cave ceiling and the highest column, e.g. baseY
		// -64 and ceilingY 74 give (138 / 2) + 1 = 70 layers.
		int ceilingY = Math.min(chunkMaxY, chunkSurfaceMax) + 4;
		int sampleCount = ((ceilingY - baseY) / SAMPLE_STEP) + 1;
		if (sampleCount < 3) {
			return false;
		}

		// One flag per sample column, indexed x*5+z, set by sampleNoise when any sample in that
		// column beats the base cutoff.
		boolean[] hasCaves = new boolean[SAMPLE_GRID * SAMPLE_GRID];
		float[][][] samples = sampleNoise(originPos.field_9181, originPos.field_9180, baseY, sampleCount, chunkSurfaceMax, chunkMinY, chunkMaxY, hasCaves);
		carveSamples(chunk, originPos, carvingMask, samples, hasCaves, baseY, sampleCount, chunkMinY, chunkMaxY, surfaceY, floorY);
		return true;
	}

	/**
	 * Fills samples[x][layer][z] top layer first. x and z ascend while layers descend, so the
	 * neighbours it blends into (x-1, z-1, one and two layers up) are already final, and later
	 * samples never overwrite those blends.
	 */
	private float[][][] sampleNoise(int chunkX, int chunkZ, int baseY, int sampleCount, int surfaceMaxY, int chunkMinY, int chunkMaxY, boolean[] hasCaves) {
		float[][][] samples = new float[SAMPLE_GRID][sampleCount][SAMPLE_GRID];

		for (int x = 0; x < SAMPLE_GRID; x++) {
			// World x of the sample, e.g. x = 4 in chunk 2 gives 16 + 32 = 48.
			int realX = (x * 4) + (chunkX * 16);
			for (int z = 0; z < SAMPLE_GRID; z++) {
				int realZ = (z * 4) + (chunkZ * 16);
				boolean columnHasCaveFlag = false;

				for (int i = sampleCount - 1; i >= 0; i--) {
					int realY = baseY + (i * SAMPLE_STEP);
					// Out-of-range layers get -1.1, below any cutoff, though blending from a
					// stronger neighbour can still raise them.
					if (realY > surfaceMaxY || realY > chunkMaxY || realY < chunkMinY) {
						samples[x][i][z] = -1.1f;
						continue;
					}

					// Warp strength falls with height, e.g. at realY 40 the factor is (128 - 20) /
					// 108.8 ≈ 0.99 times warpAmplifier, and at realY 200 it is 28 / 108.8 ≈ 0.26.
					float dispAmp = (float) (this.warpAmplifier * ((LEGACY_MAX_HEIGHT - (realY / 2.0d)) / 108.8d));
					// All three offsets come from the same 2D noise read at shifted z, so they
					// vary only with x and z and differ down a column only through the amplitude.
					float xDisp = this.displacementNoisePerlin.GetNoise(realX, realZ) * dispAmp;
					float yDisp = this.displacementNoisePerlin.GetNoise(realX, realZ + 67.0f) * dispAmp;
					float zDisp = this.displacementNoisePerlin.GetNoise(realX, realZ + 149.0f) * dispAmp;

					// The compression multipliers scale world coordinates before the warp offsets
					// are added.
					float noise = this.worleyF1divF3.SingleCellular3Edge(
							(realX * this.xzCompression) + xDisp,
							(realY * this.yCompression) + yDisp,
							(realZ * this.xzCompression) + zDisp
					);
					samples[x][i][z] = noise;

					// Only samples above the base cutoff spread into neighbours and mark the
					// column; weaker samples stay as computed.
					if (noise <= this.noiseCutoff) {
						continue;
					}

					columnHasCaveFlag = true;
					if (x > 0) {
						// Pulls the x-1 and z-1 neighbours 20% toward this sample, e.g. 0.5 into
						// -1.1 gives 0.1 - 0.88 = -0.78.
						samples[x - 1][i][z] = (noise * 0.2f) + (samples[x - 1][i][z] * 0.8f);
					}
					if (z > 0) {
						samples[x][i][z - 1] = (noise * 0.2f) + (samples[x][i][z - 1] * 0.8f);
					}
					// Raises, never lowers, the two layers above, e.g. noise 0.9 over -1.1 becomes
					// 0.72 - 0.22 = 0.5 one layer up.
					if (i < sampleCount - 1) {
						float above = samples[x][i + 1][z];
						if (noise > above) {
							samples[x][i + 1][z] = (noise * 0.8f) + (above * 0.2f);
						}
					}
					if (i < sampleCount - 2) {
						float aboveFar = samples[x][i + 2][z];
						if (noise > aboveFar) {
							samples[x][i + 2][z] = (noise * 0.35f) + (aboveFar * 0.65f);
						}
					}
				}

				hasCaves[(x * SAMPLE_GRID) + z] = columnHasCaveFlag;
			}
		}

		return samples;
	}

	/**
	 * Walks each 4×4 cell between adjacent sample columns and each pair of sample layers,
	 * interpolating the eight corner values linearly across the 4×2×4 blocks they enclose and
	 * carving each block whose value beats cutoffAt.
	 */
	private void carveSamples(class_2791 chunk, class_1923 originPos, class_6643 carvingMask, float[][][] samples, boolean[] hasCaves, int baseY, int sampleCount, int chunkMinY, int chunkMaxY, int[] surfaceY, int[] floorY) {
		final float oneQuarter = 0.25f;
		final float oneHalf = 0.5f;
		int originX = originPos.method_8326();
		int originZ = originPos.method_8328();
		class_2338.class_2339 pos = new class_2338.class_2339();
		// Second mutable position used for neighbour reads and writes, so pos keeps the block
		// being carved.
		class_2338.class_2339 scratch = new class_2338.class_2339();

		for (int x = 0; x < SAMPLE_GRID - 1; x++) {
			for (int z = 0; z < SAMPLE_GRID - 1; z++) {
				// Skips cells whose four corner columns hold no sample above the base cutoff.
				if (!hasCaves[(x * SAMPLE_GRID) + z]
						&& !hasCaves[((x + 1) * SAMPLE_GRID) + z]
						&& !hasCaves[(x * SAMPLE_GRID) + z + 1]
						&& !hasCaves[((x + 1) * SAMPLE_GRID) + z + 1]) {
					continue;
				}

				// Starts at the second-highest layer because each pass reads layers i and i+1.
				for (int i = sampleCount - 2; i >= 0; i--) {
					float x0y0z0 = samples[x][i][z];
					float x0y0z1 = samples[x][i][z + 1];
					float x1y0z0 = samples[x + 1][i][z];
					float x1y0z1 = samples[x + 1][i][z + 1];
					float x0y1z0 = samples[x][i + 1][z];
					float x0y1z1 = samples[x][i + 1][z + 1];
					float x1y1z0 = samples[x + 1][i + 1][z];
					float x1y1z1 = samples[x + 1][i + 1][z + 1];
					// Half the layer difference, negated, so adding it steps down one block, e.g.
					// lower 0.2 and upper 0.6 give -0.2.
					float noiseStepY00 = (x0y1z0 - x0y0z0) * -oneHalf;
					float noiseStepY01 = (x0y1z1 - x0y0z1) * -oneHalf;
					float noiseStepY10 = (x1y1z0 - x1y0z0) * -oneHalf;
					float noiseStepY11 = (x1y1z1 - x1y0z1) * -oneHalf;
					// Starts at the value one block above the lower sample, 0.4 in that example,
					// then drops to the lower sample, 0.2, for suby 0.
					float noiseStartX0 = x0y0z0 - noiseStepY00;
					float noiseStartX1 = x0y0z1 - noiseStepY01;
					float noiseEndX0 = x1y0z0 - noiseStepY10;
					float noiseEndX1 = x1y0z1 - noiseStepY11;

					// Upper block of the pair first, matching the start values above.
					for (int suby = 1; suby >= 0; suby--) {
						int localY = baseY + (i * SAMPLE_STEP) + suby;
						float noiseStartZ = noiseStartX0;
						float noiseEndZ = noiseStartX1;
						float noiseStepX0 = (noiseEndX0 - noiseStartX0) * oneQuarter;
						float noiseStepX1 = (noiseEndX1 - noiseStartX1) * oneQuarter;

						// Steps a quarter of the way toward the x+1 and z+1 corners per block, so
						// offsets 0 to 3 cover the cell and the next cell supplies the far edge.
						for (int subx = 0; subx < 4; subx++) {
							int localX = subx + (x * 4);
							float noiseStepZ = (noiseEndZ - noiseStartZ) * oneQuarter;
							float noiseVal = noiseStartZ;

							for (int subz = 0; subz < 4; subz++) {
								int localZ = subz + (z * 4);
								if (localY >= chunkMinY && localY <= chunkMaxY) {
									int column = (localX << 4) | localZ;
									// Only blocks below the column's recorded height (depth > 0)
									// are candidates.
									int depth = surfaceY[column] - localY;
									if (depth > 0 && noiseVal > cutoffAt(depth, localY)) {
										tryCarve(chunk, pos, scratch, carvingMask, originX + localX, localY, originZ + localZ,
												localX, localZ, depth, floorY[column]);
									}
								}
								noiseVal += noiseStepZ;
							}

							noiseStartZ += noiseStepX0;
							noiseEndZ += noiseStepX1;
						}

						noiseStartX0 += noiseStepY00;
						noiseStartX1 += noiseStepY01;
						noiseEndX0 += noiseStepY10;
						noiseEndX1 += noiseStepY11;
					}
				}
			}
		}
	}

	/**
	 * Base cutoff, blended toward surfaceCutoff through class_3532.method_37166 once depth drops
	 * below easeInDepth, e.g. easeInDepth 15 and depth 5 give weight 10/15 ≈ 0.67; within 5 blocks
	 * of minCaveHeight it also rises 0.05 per block, e.g. minCaveHeight -60 and y -62 add 7 × 0.05
	 * = 0.35.
	 */
	private float cutoffAt(int depth, int localY) {
		float adjustedNoiseCutoff = this.noiseCutoff;
		if (depth < this.easeInDepth) {
			adjustedNoiseCutoff = class_3532.method_37166(
					this.noiseCutoff,
					this.surfaceCutoff,
					(this.easeInDepth - depth) / this.easeInDepth
			);
		}
		if (localY < this.minCaveHeight + 5) {
			adjustedNoiseCutoff += (this.minCaveHeight + 5 - localY) * 0.05f;
		}
		return adjustedNoiseCutoff;
	}

	/**
	 * Carves one block, or fills it with lavaBlock at or below lavaDepth, and records it in the
	 * mask; it returns without changes when the fluid rules or the block type forbid carving.
	 */
	private void tryCarve(class_2791 chunk, class_2338.class_2339 pos, class_2338.class_2339 scratch, class_6643 carvingMask, int worldX, int localY, int worldZ, int localX, int localZ, int depth, int columnFloorY) {
		class_2680 aboveBlock = chunk.method_8320(scratch.method_10103(worldX, localY + 1, worldZ));
		// A fluid directly above blocks carving everywhere except at lava depth and below.
		if (isFluid(aboveBlock) && localY > this.lavaDepth) {
			return;
		}
		// Near the surface, only carve where no horizontal neighbour holds a fluid
		if (!(
				(depth >= this.easeInDepth
						&& localY <= 55)
						|| localY <= this.lavaDepth
						|| (
						!isFluid(chunk.method_8320(scratch.method_10103(worldX + 1, localY, worldZ)))
								&& !isFluid(chunk.method_8320(scratch.method_10103(worldX - 1, localY, worldZ)))
								&& !isFluid(chunk.method_8320(scratch.method_10103(worldX, localY, worldZ + 1)))
								&& !isFluid(chunk.method_8320(scratch.method_10103(worldX, localY, worldZ - 1)))
				)
		)) {
			return;
		}

		pos.method_10103(worldX, localY, worldZ);
		// The original state is kept for the floor step below.
		class_2680 currentBlock = chunk.method_8320(pos);
		if (!canCarveThrough(currentBlock)) {
			return;
		}

		// Blocks at lava depth skip the floor and sand handling that follows.
		if (localY <= this.lavaDepth) {
			chunk.method_12010(pos, this.lavaBlock, false);
			markCarved(carvingMask, localX, localY, localZ);
			return;
		}

		chunk.method_12010(pos, AIR, false);
		markCarved(carvingMask, localX, localY, localZ);

		// The read leaves scratch at y - 1, so the write below copies the carved block's original
		// state into the block underneath, only when that block passes canCarveThrough and
		// method_26215 is false.
		if (localY == columnFloorY) {
			class_2680 floorBlock = chunk.method_8320(scratch.method_10103(worldX, localY - 1, worldZ));
			if (!floorBlock.method_26215() && canCarveThrough(floorBlock)) {
				chunk.method_12010(scratch, currentBlock, false);
			}
		}

		// aboveBlock was read before carving; class_2246.field_10102 above becomes SANDSTONE and
		// class_2246.field_10534 becomes RED_SANDSTONE.
		if (aboveBlock.method_27852(class_2246.field_10102)) {
			chunk.method_12010(scratch.method_10103(worldX, localY + 1, worldZ), SANDSTONE, false);
		} else if (aboveBlock.method_27852(class_2246.field_10534)) {
			chunk.method_12010(scratch.method_10103(worldX, localY + 1, worldZ), RED_SANDSTONE, false);
		}
	}

	/**
	 * A null mask is allowed, in which case the block is carved without being recorded; x and z
	 * are chunk-local, y is the world y.
	 */
	private static void markCarved(class_6643 carvingMask, int localX, int localY, int localZ) {
		if (carvingMask != null) {
			carvingMask.method_38865(localX, localY, localZ);
		}
	}

	private static boolean isFluid(class_2680 state) {
		return !state.method_26227().method_15769();
	}

	/**
	 * Blocks where method_26215 is true are never carved; the class_3481.field_38832 tag is
	 * checked first and accepts at once, otherwise any listed tag or membership in EXTRA_CARVABLE
	 * does.
	 */
	private static boolean canCarveThrough(class_2680 state) {
		if (state.method_26215()) {
			return false;
		}
		if (state.method_26164(class_3481.field_38832)) {
			return true;
		}
		return state.method_26164(CARVABLE)
				|| state.method_26164(class_3481.field_25806)
				|| state.method_26164(class_3481.field_29822)
				|| state.method_26164(class_3481.field_15466)
				|| state.method_26164(class_3481.field_29823)
				|| state.method_26164(TERRACOTTA)
				|| state.method_26164(FORGE_STONE)
				|| state.method_26164(COMMON_STONE)
				|| EXTRA_CARVABLE.contains(state.method_26204());
	}
}
