/*
 * Robolectric tests of the wallpaper: that the system finds the service and its settings screen,
 * that a started engine applies the saved settings, and how step and drop move the sprites and the
 * water. The renderer tests call only resize, step and drop, never create or render, so no GL
 * context is needed. reset clears the statics the service sets, so each test starts without them.
 */
package com.draderex.hotchristmasgirls;

import static com.draderex.hotchristmasgirls.WallpaperRenderEngine.*;
import static org.junit.Assert.*;

import android.app.WallpaperInfo;
import android.content.*;
import android.content.pm.PackageManager;
import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.utils.GdxNativesLoader;

import java.util.HashSet;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

import sun.misc.Unsafe;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	private final Context app = RuntimeEnvironment.getApplication();
	{
		GdxNativesLoader.disableNativesLoading = true; // the host's part: no natives on this JVM
	}

	@After
	public void reset() {
		MainWallpaperService.instance = null;
		MainWallpaperService.display = null;
	}

	@Test
	public void theSystemStartsTheWallpaperFromSavedSettings() throws Exception {
		// Built from the first service in the manifest that answers the wallpaper intent, with its
		// metadata.
		WallpaperInfo info = new WallpaperInfo(app, app.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0));
		assertEquals(MainWallpaperService.class.getName(), info.getServiceName());
		assertEquals(MainPreferencesActivity.class.getName(), info.getSettingsActivity());

		// Saved before the service starts, so fly_count 20 later shows that the engine read it.
		app.getSharedPreferences(MainWallpaperService.SHARED_PREFS_NAME, 0).edit().putString("fly_count", "20").commit();
		MainWallpaperService service = Robolectric.setupService(MainWallpaperService.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		// Android's attach sets the wrapper that isPreview() reads: an empty one here.
		ReflectionHelpers.setField(engine, "mIWallpaperEngine", ReflectionHelpers.<Unsafe>getStaticField(Unsafe.class,
				"theUnsafe").allocateInstance(Class.forName(WallpaperService.class.getName() + "$IWallpaperEngineWrapper")));
		// onCreate then onSurfaceCreated, as the system calls them; afterwards the service has
		// stored itself and the display.
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		assertEquals(service, MainWallpaperService.instance);
		assertNotNull(MainWallpaperService.display);
		assertTrue(service.getLiveWallpaper().getListener() instanceof MainWallpaperService.LWPListener);
		assertEquals(20, fly_count);
	}

	/** With the settings at their defaults. */
	private WallpaperRenderEngine renderer() {
		// The constructor applies the saved settings; resize makes the water arrays.
		WallpaperRenderEngine renderer = new WallpaperRenderEngine(app);
		renderer.resize(320, 320);
		return renderer;
	}

	@Test
	public void particlesFollowTheCountTheTickedKindsAndTheTilt() {
		WallpaperRenderEngine renderer = renderer();
		fly_count = 7;
		fly_star1 = false;
		// Only kinds 1 and 4 are ticked, so the 7 particles alternate between them.
		fly_soapbubble2 = fly_star3 = true;
		updateParticles();
		// With ax 10, vx becomes (vx - 30) * 0.98, which is below any vx greater than -1470.
		renderer.step(0.1f, 10, 0);
		HashSet<Integer> kinds = new HashSet<Integer>();
		for (Particle p : renderer.particles)
			kinds.add(p.kind);
		assertEquals(7, renderer.particles.size);
		assertEquals("[1, 4]", kinds.toString());

		Particle p = renderer.particles.first();
		float vx = p.vx;
		renderer.step(0.1f, 10, 0);
		assertTrue(p.vx < vx);
		acc_enable = false;
		vx = p.vx;
		renderer.step(0.1f, 10, 0);
		assertEquals(vx, p.vx, 0);

		fly_enable = false;
		updateParticles();
		renderer.step(0.1f, 0, 0);
		assertEquals(0, renderer.particles.size);
	}

	@Test
	public void aDropAsWideAsRippleSizeSpreadsAndDiesDown() {
		WallpaperRenderEngine renderer = renderer();
		water_enable = true;
		// 16 * 33 + 16, the grid point under screen point (160, 160).
		int centre = 16 * (GRID + 1) + 16;
		renderer.drop(160, 160);
		ripple_size = 6;
		// The first drop reaches 4 cells, the second 6: the point 4 cells right got both (2), 5
		// and 6 only the second, 7 neither.
		renderer.drop(160, 160);
		float[] h = renderer.wave;
		assertArrayEquals(new float[] { 2, 1, 1, 0 }, new float[] { h[centre + 4], h[centre + 5], h[centre + 6], h[centre + 7] }, 0);

		// One step gives centre+7 (1 + 0 + 0 + 0) / 2 * 0.95 = 0.475 from its left neighbour.
		renderer.step(0.1f, 0, 0);
		assertTrue(renderer.wave[centre + 7] > 0);
		// Damping by 0.95 per step leaves every height within 0.01 of 0 after 500 steps.
		for (int i = 0; i < 500; i++)
			renderer.step(0.1f, 0, 0);
		for (float height : renderer.wave)
			assertEquals(0, height, 0.01);
	}
}
