import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import javax.microedition.lcdui.Display;

import org.junit.After;
import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Runs the real MIDlet in MicroEmulator without a window, the way its Headless launcher does,
 * and drives it with key presses. One MIDlet per JVM: each test class runs in a fresh fork.
 */
public abstract class GameHarness {

	/**
	 * Key codes sent to the display: negative for the arrows, fire and soft keys. Digits, '*' and
	 * '#' go by their character codes.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LSOFT = -6, RSOFT = -7;
	/**
	 * A copy of everything written to System.err, which noErrors reads and empties after each
	 * test.
	 */
	static final ByteArrayOutputStream ERR = new ByteArrayOutputStream();
	/**
	 * URLs the game handed to platformRequest, in order.
	 */
	static final List<String> REQUESTS = new ArrayList<String>();
	static DisplayAccess display;

	@BeforeClass
	public static void startMidlet() throws Exception {
		// A second test class in the same JVM reuses the running MIDlet.
		if (display != null) return;
		// Output still reaches the console while ERR captures it.
		System.setErr(new PrintStream(new TeeStream(System.err, ERR), true));
		EmulatorContext ctx = new EmulatorContext() {
			DisplayComponent component = new NoUiDisplayComponent();
			InputMethod input = new J2SEInputMethod();
			DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
			FontManager fonts = new J2SEFontManager();
			public DisplayComponent getDisplayComponent() { return component; }
			public InputMethod getDeviceInputMethod() { return input; }
			public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
			public FontManager getDeviceFontManager() { return fonts; }
			public InputStream getResourceAsStream(String name) {
				// Resources come from the MIDlet's own class, so its files on the classpath are
				// found.
				return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
			}
			// Returning false tells the game it need not exit for the request to be served.
			public boolean platformRequest(String url) { REQUESTS.add(url); return false; }
		};
		Common common = new Common(ctx);
		// With RMS in memory, each fork starts with no saves and meets the first-start language
		// screen. The system class loader lets the tests share the game's classes and statics. The
		// JAD supplies the MIDlet's properties.
		List<String> args = new ArrayList<String>(List.of("--rms", "memory", "--appclassloader", "system",
				"--resizableDevice", "180", "320", "--propertiesjad", "FarmTycoon.jad", "FarmTycoon"));
		common.initParams(args, new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false),
				J2SEDevice.class);
		common.initMIDlet(true);
		// Waits up to 10 s for the game's canvas to become current.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			if (MIDletBridge.getMIDletAccess() != null && MIDletBridge.getMIDletAccess().getDisplayAccess() != null
					&& MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent() instanceof BRCard) break;
			Thread.sleep(50);
		}
		display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		assertTrue(display.getCurrent() instanceof BRCard);
	}

	/** From the first start (language screen): English, sound on, logo and title to the main menu. */
	static void toMainMenu() throws Exception {
		// FIRE twice takes row 0, English, then sound on. The next FIRE passes the logo.
		until(() -> card().currState == 0);
		keys(FIRE, FIRE);
		until(() -> card().currState == 2);
		key(FIRE);
		until(() -> card().currState == 3);
	}

	/** From the first start to a new game standing in the house. */
	static void newGame() throws Exception {
		toMainMenu();
		keys(FIRE, FIRE);
		// isLoadOk false means ResLoad's last step has run.
		until(() -> card().currState == 4 && !card().brmap.isLoadOk);
		onEvent(() -> card().now_speed = 4);         // the fastest frame rate the options offer
	}

	static BR_Map map() {
		return card().brmap;
	}

	/** The player's tile on the map. */
	static int[] pos() throws Exception {
		// The tile stood on is the position chrArr plus the scroll offset lcdArr.
		return onEvent(() -> new int[] {card().chrArrX + card().lcdArrX, card().chrArrY + card().lcdArrY});
	}

	/**
	 * A tile is blocked when it is outside 0..15, when its map byte has bit 0x80 set, or when its
	 * cMapArr flag is set.
	 */
	static boolean blocked(BR_Map m, int x, int y) {
		return x < 0 || y < 0 || x > 15 || y > 15 || (m._mapData[x + (y << 4)] & 0x80) != 0 || m.cMapArr[x + (y << 4)];
	}

	/** Walks to the tile along a shortest free path of the current place, one step at a time. */
	static void goTo(int tx, int ty) throws Exception {
		// The path is searched again after every step, for at most 80 steps.
		for (int steps = 0; steps < 80; steps++) {
			int[] from = pos();
			if (from[0] == tx && from[1] == ty) return;
			// Breadth-first search from the goal. p[tile] becomes the neighbour one step nearer
			// the goal, p[goal] is the goal itself, and -1 marks tiles that cannot reach it.
			int next = onEvent(() -> {
				int[] p = new int[256];
				java.util.Arrays.fill(p, -1);
				java.util.ArrayDeque<Integer> q = new java.util.ArrayDeque<Integer>();
				int goal = tx + (ty << 4);
				p[goal] = goal;
				q.add(goal);
				while (!q.isEmpty()) {
					int c = q.poll();
					int[][] d = {{0, -1}, {0, 1}, {-1, 0}, {1, 0}};
					for (int[] e : d) {
						// Tile index c packs x in its low four bits, so 180 is (4, 11).
						int x = (c & 15) + e[0], y = (c >> 4) + e[1];
						if (!blocked(map(), x, y) && p[x + (y << 4)] < 0) {
							p[x + (y << 4)] = c;
							q.add(x + (y << 4));
						}
					}
				}
				return p[from[0] + (from[1] << 4)];
			});
			if (next < 0) throw new AssertionError("no path from " + from[0] + "," + from[1] + " to " + tx + "," + ty);
			int dx = (next & 15) - from[0], dy = (next >> 4) - from[1];
			// Only one of dx and dy is nonzero, since next is a neighbour.
			walk(dx < 0 ? LEFT : dx > 0 ? RIGHT : dy < 0 ? UP : DOWN, 1);
		}
		throw new AssertionError("stuck at " + pos()[0] + "," + pos()[1] + " on the way to " + tx + "," + ty);
	}

	/** Walks to the tile, pushes the way given, and waits for the place that loads. */
	static void travel(int x, int y, int dir, int place) throws Exception {
		goTo(x, y);
		key(dir);
		until(() -> !map().isLoadOk && map().currMap == place);
	}

	/** Walks to the tile and pushes toward a person: returns the page and the speaker's name. */
	static Object[] talk(int x, int y, int dir) throws Exception {
		goTo(x, y);
		key(dir);
		until(() -> card().isRunTrs);
		// One more frame, so the page is filled before it is read.
		frames(1);
		return onEvent(() -> new Object[] {card().currTrsPage, card().trsName, card().trsString});
	}

	/** Pages through the open dialogue with FIRE until it closes. */
	static void closeTalk() throws Exception {
		for (int i = 0; i < 10 && onEvent(() -> card().isRunTrs); i++) key(FIRE);
		assertFalse(onEvent(() -> card().isRunTrs));
	}

	/** Every roll of the game's dice, Rand(min, max), answers min + n (modulo the range). */
	static void dice(final int n) throws Exception {
		// Only nextInt() is overridden; rolls made through other Random methods are not fixed.
		onEvent(() -> card().bm.rand = new java.util.Random() {
			public int nextInt() {
				return n << 1;
			}
		});
	}

	static int money() throws Exception {
		return onEvent(() -> card().myMoney);
	}

	/** Lets the next hour strike. */
	static void nextHour() throws Exception {
		int hour = onEvent(() -> (int) card().myTime);
		// One tick short of the limit, so the next tick completes the hour.
		onEvent(() -> card().myTimeCnt = (byte) (map().secTimeLimit - 1));
		until(() -> card().myTime != hour);
	}

	/** Opens the shop menu of the person and picks its side job (row 2). */
	static void sideJob(int x, int y) throws Exception {
		talk(x, y, UP);
		closeTalk();
		until(() -> card().isRunCPop);
		while (onEvent(() -> card().popSlt) != 2) key(DOWN);
		key(FIRE);
	}

	/** Presses FIRE where it ends the MIDlet, and waits until it has. */
	static void fireToExit() throws Exception {
		// Pressed without a release or frame waits: once the MIDlet ends no frame is painted, and
		// frames() would fail.
		onEvent(() -> { display.keyPressed(FIRE); return null; });
		// Polls for up to 2 s (100 × 20 ms).
		for (int i = 0; i < 100 && FarmTycoon.instance != null; i++) Thread.sleep(20);
	}

	static Main_Menu menu() {
		return card().main_menu;
	}

	/** Moves the main menu cursor to the entry. */
	static void menuTo(int entry) throws Exception {
		while (onEvent(() -> menu().menu_cur_num) != entry) key(DOWN);
	}

	static int recordCount(String store) throws Exception {
		javax.microedition.rms.RecordStore rs = javax.microedition.rms.RecordStore.openRecordStore(store, false);
		try {
			return rs.getNumRecords();
		} finally {
			rs.closeRecordStore();
		}
	}

	@After
	public void noErrors() {
		String err = ERR.toString();
		// Reset before the assert, so the next test starts with an empty buffer even after a
		// failure.
		ERR.reset();
		// Stack trace lines contain a tab followed by "at ".
		assertFalse("stack trace on System.err:\n" + err, err.contains("\tat "));
	}

	static BRCard card() {
		// Throws ClassCastException if another screen is current.
		return (BRCard) display.getCurrent();
	}

	/** Runs the call on the emulator's event thread, where paint and the key handlers run. */
	static <T> T onEvent(final Callable<T> call) throws Exception {
		final AtomicReference<Object> result = new AtomicReference<Object>();
		final CountDownLatch done = new CountDownLatch(1);
		// callSerially queues the call on the event thread; the latch holds the test thread until
		// it has run.
		Display.getDisplay(BRCard.jlet_br).callSerially(new Runnable() {
			public void run() {
				try {
					result.set(call.call());
				} catch (Throwable t) {
					result.set(t);
				}
				done.countDown();
			}
		});
		done.await();
		// Anything thrown is rethrown here on the test thread. A call that never runs blocks
		// forever, as await has no timeout.
		if (result.get() instanceof Throwable) throw new AssertionError((Throwable) result.get());
		@SuppressWarnings("unchecked") T t = (T) result.get();
		return t;
	}

	/** Waits until n more frames have been painted. */
	static void frames(int n) throws Exception {
		for (int i = 0; i < n; i++) {
			// BRCard.currentTime changes with each painted frame; each frame may take up to 5 s.
			long t = onEvent(() -> BRCard.currentTime);
			long end = System.currentTimeMillis() + 5000;
			while (onEvent(() -> BRCard.currentTime) == t) {
				if (System.currentTimeMillis() > end) throw new AssertionError("no frame painted");
				Thread.sleep(5);
			}
		}
	}

	/** Presses and releases a key, leaving a frame for the game to take it. */
	static void key(int code) throws Exception {
		onEvent(() -> { display.keyPressed(code); return null; });
		// Two frames pass with the key down, so the game has a frame in which it is held.
		frames(2);
		onEvent(() -> { display.keyReleased(code); return null; });
		frames(1);
	}

	/** Walks n tiles (or pushes n times against a wall), each step finished before the next. */
	static void walk(int code, int n) throws Exception {
		for (int i = 0; i < n; i++) {
			key(code);
			// isMoveOk turns false once the step is finished.
			until(() -> !card().isMoveOk);
		}
	}

	static void keys(int... codes) throws Exception {
		for (int c : codes) key(c);
	}

	/** Waits up to ten seconds, frame by frame, until the check holds on the event thread. */
	static void until(Callable<Boolean> check) throws Exception {
		// Up to 200 checks, with one frame after each.
		for (int i = 0; i < 200; i++) {
			if (onEvent(check)) return;
			frames(1);
		}
		throw new AssertionError("condition not reached");
	}

	/**
	 * Writes each byte to both streams.
	 */
	static final class TeeStream extends java.io.OutputStream {
		final java.io.OutputStream a, b;
		TeeStream(java.io.OutputStream a, java.io.OutputStream b) { this.a = a; this.b = b; }
		public void write(int c) throws java.io.IOException { a.write(c); b.write(c); }
		public void write(byte[] buf, int off, int len) throws java.io.IOException { a.write(buf, off, len); b.write(buf, off, len); }
	}
}
