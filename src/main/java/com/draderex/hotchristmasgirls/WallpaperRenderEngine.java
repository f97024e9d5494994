/*
 * Draws the live wallpaper with libGDX: a background picture, optionally warped by a simulated
 * water surface, with sprites of the ticked kinds drifting over it. Each frame, render reads the
 * tilt and any touch, calls step to move the sprites and the water, and reloads the background
 * when background changed, then draws. step rebuilds the sprite list whenever particlesChanged is
 * set. drop raises the water, and step then spreads it. The water arrays exist only after resize,
 * and the batch and textures only between create and dispose.
 */
package com.draderex.hotchristmasgirls;

import android.content.Context;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

/**
 * The settings screen sets the statics; setBackground and updateParticles only record what is
 * wanted, for the render thread. step and drop need no GL.
 */
public class WallpaperRenderEngine implements ApplicationListener {

	/**
	 * ripple_size is a radius in water-grid cells and fly_size a sprite side in 32nds of the
	 * screen width; the fly_ kinds and fly_count take effect only when step rebuilds the sprites.
	 */
	public static boolean acc_enable = true;
	public static boolean water_enable = false;
	public static int ripple_size = 4;
	public static int fly_count = 5;
	public static int fly_size = 4;
	public static boolean random_drops_enable = false;
	public static boolean fly_soapbubble1 = false;
	public static boolean fly_soapbubble2 = false;
	public static boolean fly_star1 = true;
	public static boolean fly_star2 = false;
	public static boolean fly_star3 = false;
	public static boolean fly_enable = true;

	static final String[] KINDS = { "soapbubble1", "soapbubble2", "star1", "star2", "star3" };
	// The water's heights, at the corners of GRID x GRID cells.
	static final int GRID = 32;
	private static final float WHITE = Color.WHITE.toFloatBits();
	static volatile int background = 1;
	static volatile boolean particlesChanged = true;

	final Array<Particle> particles = new Array<Particle>();
	/**
	 * wave holds the current heights, oldWave the previous step's; step writes the next heights
	 * into oldWave, then swaps the two.
	 */
	float[] wave, oldWave;
	int width, height;
	private int loadedBackground;
	private SpriteBatch batch;
	private Texture backgroundTexture;
	private final Texture[] particleTextures = new Texture[KINDS.length];
	/**
	 * One cell's four vertices of five floats each (x, y, packed colour, u, v), reused for every
	 * cell.
	 */
	private final float[] quad = new float[20];

	static class Particle {
		int kind;
		float x, y, vx, vy;
	}

	/**
	 * Loads the saved settings into the statics, so a new engine starts from what the settings
	 * screen stored.
	 */
	public WallpaperRenderEngine(Context context) {
		MainPreferencesActivity.applySettings(
				context.getSharedPreferences(MainWallpaperService.SHARED_PREFS_NAME, 0));
	}

	public static void setBackground(int n) {
		background = n;
	}

	public static void updateParticles() {
		particlesChanged = true;
	}

	@Override
	public void create() {
		batch = new SpriteBatch();
		for (int k = 0; k < KINDS.length; k++)
			particleTextures[k] = new Texture(Gdx.files.internal(KINDS[k] + ".png"));
	}

	@Override
	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
		// Fresh zeroed arrays, so a resize also flattens the water; drop and step need these
		// first.
		wave = new float[(GRID + 1) * (GRID + 1)];
		oldWave = new float[wave.length];
	}

	@Override
	public void render() {
		// The tilt, turned from the device's axes to the screen's.
		float[] a = { Gdx.input.getAccelerometerX(), Gdx.input.getAccelerometerY(),
				-Gdx.input.getAccelerometerX(), -Gdx.input.getAccelerometerY() };
		// Indexing a at (4 - r) and (5 - r) mod 4 turns the tilt: r = 1 gives ax = -y, ay = x; r =
		// 2 gives -x, -y; r = 0 the raw axes.
		int r = MainWallpaperService.display.getRotation();
		// Touch y runs down from the top while drawing y runs up, hence height - y.
		if (water_enable && Gdx.input.justTouched())
			drop(Gdx.input.getX(), height - Gdx.input.getY());
		step(Gdx.graphics.getDeltaTime(), a[(4 - r) % 4], a[(5 - r) % 4]);

		// Read once, so the compare and the stored value agree even if the settings side changes
		// it mid-frame.
		int b = background;
		if (b != loadedBackground) {
			if (backgroundTexture != null)
				backgroundTexture.dispose();
			backgroundTexture = new Texture(Gdx.files.internal("background" + b + ".png"));
			loadedBackground = b;
		}
		batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
		batch.begin();
		if (water_enable)
			for (int j = 0; j < GRID; j++)
				for (int i = 0; i < GRID; i++) {
					// Corners BL, TL, TR, BR, moved by the water.
					for (int k = 0; k < 4; k++) {
						// k = 0..3 gives (i, j), (i, j+1), (i+1, j+1), (i+1, j); neighbouring
						// cells read the same corner heights, so they meet without gaps.
						int x = i + k / 2, y = j + (k + 1) / 2 % 2;
						// A height of 1 shifts the texture by 0.02 of its size, which warps the
						// picture.
						float h = wave[y * (GRID + 1) + x] * 0.02f;
						quad[k * 5] = x * width / (float) GRID;
						quad[k * 5 + 1] = y * height / (float) GRID;
						quad[k * 5 + 2] = WHITE;
						quad[k * 5 + 3] = (float) x / GRID + h;
						// v is flipped because texture rows run top down while y runs up.
						quad[k * 5 + 4] = 1 - (float) y / GRID + h;
					}
					batch.draw(backgroundTexture, quad, 0, quad.length);
				}
		else
			batch.draw(backgroundTexture, 0, 0, width, height);
		float size = particleSize();
		for (Particle p : particles)
			batch.draw(particleTextures[p.kind], p.x, p.y, size, size);
		batch.end();
	}

	float particleSize() {
		// Example: width 320 and fly_size 4 give 40 px sprites.
		return width * fly_size / 32f;
	}

	/** Moves the particles, pushed by the tilt (ax, ay) with acc_enable, and the water. */
	void step(float delta, float ax, float ay) {
		// Cleared before the statics are read, so a change made during the rebuild sets it again
		// and gets its own rebuild next step.
		if (particlesChanged) {
			particlesChanged = false;
			particles.clear();
			boolean[] on = { fly_soapbubble1, fly_soapbubble2, fly_star1, fly_star2, fly_star3 };
			int[] ticked = new int[on.length];
			int n = 0;
			// Particles cycle through the ticked kinds' indices: kinds 1 and 4 ticked give 1, 4,
			// 1, 4 ...
			for (int k = 0; k < on.length; k++)
				if (on[k])
					ticked[n++] = k;
			for (int i = 0; fly_enable && i < fly_count; i++) {
				Particle p = new Particle();
				p.kind = ticked[i % n];
				p.x = MathUtils.random(width);
				p.y = MathUtils.random(height);
				p.vx = MathUtils.random(-50f, 50f);
				p.vy = MathUtils.random(-50f, 50f);
				particles.add(p);
			}
		}
		float size = particleSize();
		for (Particle p : particles) {
			if (acc_enable) {
				// Tilt pushes against the reading, and the 0.98 applies per call, not per second:
				// vx 0, ax 10, delta 0.1 gives (0 - 30) * 0.98 = -29.4.
				p.vx = (p.vx - ax * 30 * delta) * 0.98f;
				p.vy = (p.vy - ay * 30 * delta) * 0.98f;
			}
			// A particle that leaves the screen comes back in at the other edge.
			p.x = p.x > width ? -size : p.x < -size ? width : p.x + p.vx * delta;
			// -size is just off the low edge, since a sprite is drawn from its corner; on the
			// frame of a wrap the particle does not move.
			p.y = p.y > height ? -size : p.y < -size ? height : p.y + p.vy * delta;
		}

		if (!water_enable)
			return;
		// A chance of delta per call averages about one drop per second whatever the frame rate.
		if (random_drops_enable && MathUtils.random() < delta)
			drop(MathUtils.random(width), MathUtils.random(height));
		// Half the neighbours' sum less the height before, damped; the edges stay still.
		int w = GRID + 1;
		// Rows and columns 0 and GRID are never written, here or in drop, so the border stays at
		// 0.
		for (int j = 1; j < GRID; j++)
			for (int i = 1; i < GRID; i++) {
				int c = j * w + i;
				// Each cell reads only its own old value from oldWave, so writing there in place
				// overwrites nothing still needed.
				oldWave[c] = ((wave[c - 1] + wave[c + 1] + wave[c - w] + wave[c + w]) / 2 - oldWave[c]) * 0.95f;
			}
		float[] t = wave;
		wave = oldWave;
		oldWave = t;
	}

	/** Raises the water within ripple_size cells of the screen point (x, y). */
	void drop(float x, float y) {
		// Example: x 160 on width 320 gives 160 * 32 / 320 = 16.
		int cx = Math.round(x * GRID / width), cy = Math.round(y * GRID / height);
		for (int j = 1; j < GRID; j++)
			for (int i = 1; i < GRID; i++)
				if ((i - cx) * (i - cx) + (j - cy) * (j - cy) <= ripple_size * ripple_size)
					wave[j * (GRID + 1) + i] += 1;
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		batch.dispose();
		// backgroundTexture stays null until the first render.
		if (backgroundTexture != null)
			backgroundTexture.dispose();
		for (Texture t : particleTextures)
			t.dispose();
	}
}
