/*
 * Starts the midlet in MicroEmulator and checks its start-up path: the splash and first-run alert
 * on the N70 profile, and a refusal alert on the default profile. It also checks the six settings
 * records first run writes to "Azkar_DB", and that a later load reads them back into
 * SettingsStore's static fields.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** ManasekMidlet started by MicroEmulator, headless and in-process. */
public class ManasekMidletTest extends HandsetTest {

	@Test
	public void supportedHandsetShowsSplashThenMenu() throws Exception {
		ManasekMidlet m = start(N70);
		Displayable splash = after(m, null);
		assertTrue(splash instanceof SplashScreen);
		// The two-second timer moves on; on a fresh store the first-run alert comes first.
		Displayable alert = after(m, splash);
		assertTrue(alert instanceof Alert);
		// The first-run alert has no timeout, so it stays until dismissed.
		assertEquals(Alert.FOREVER, ((Alert) alert).getTimeout());
		assertTrue(dismiss(m) instanceof MainMenuCanvas);
	}

	@Test
	public void otherHandsetIsRefusedAndExitEndsTheMidlet() throws Exception {
		ManasekMidlet m = start(DEFAULT);
		Displayable alert = after(m, null);
		assertTrue(alert instanceof Alert);
		// The default profile gets an alert titled "Manasek" whose exit command ends the midlet.
		assertEquals("Manasek", alert.getTitle());
		assertEquals("Exit", m.exitCommand.getLabel());
		MIDletBridge.getMIDletAccess(m).getDisplayAccess().commandAction(m.exitCommand, alert);
		assertTrue(ended(m));
	}

	static DataInputStream record(RecordStore store, int id) throws Exception {
		return new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
	}

	static Calendar at(long time) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(time));
		return c;
	}

	@Test
	public void firstRunWritesSixRecordsThatALaterRunReadsBack() throws Exception {
		ManasekMidlet m = start(N70);
		assertTrue(SettingsStore.notFound);
		// false opens the store only if it already exists, which proves first run created it.
		RecordStore store = RecordStore.openRecordStore("Azkar_DB", false);
		assertEquals(6, store.getNumRecords());
		String locale = System.getProperty("microedition.locale");
		assertEquals(0, record(store, 1).readInt());
		// Record 2 is 1 when the locale starts with "en", otherwise 0.
		assertEquals(locale != null && locale.startsWith("en") ? 1 : 0, record(store, 2).readInt());
		assertEquals(33, record(store, 3).readInt());
		assertEquals(1, record(store, 4).readInt());
		// Records 5 and 6 hold times on 1 January 1970 at 9:00 and 22:00, read in the default time
		// zone.
		int[][] times = {{5, 9}, {6, 22}};
		for (int i = 0; i < times.length; i++) {
			Calendar c = at(record(store, times[i][0]).readLong());
			assertEquals(1970, c.get(Calendar.YEAR));
			assertEquals(Calendar.JANUARY, c.get(Calendar.MONTH));
			assertEquals(1, c.get(Calendar.DAY_OF_MONTH));
			assertEquals(times[i][1], c.get(Calendar.HOUR_OF_DAY));
			assertEquals(0, c.get(Calendar.MINUTE));
		}
		store.closeRecordStore();

		// A later run: the store holds the six records, so they are read back and no alert follows the splash.
		SettingsStore.notFound = false;
		SettingsStore.version = 0;
		SettingsStore.mode = 0;
		SettingsStore.startTime = 0;
		SettingsStore.endTime = 0;
		m.settings.loadDatabase();
		assertFalse(SettingsStore.notFound);
		assertEquals(33, SettingsStore.version);
		assertEquals(1, SettingsStore.mode);
		assertEquals(9, at(SettingsStore.startTime).get(Calendar.HOUR_OF_DAY));
		assertEquals(22, at(SettingsStore.endTime).get(Calendar.HOUR_OF_DAY));
		Displayable shown = after(m, null);
		// With notFound false, FIRE on a fresh splash goes straight to the menu it was given.
		MainMenuCanvas menu = new MainMenuCanvas(m);
		SplashScreen splash = new SplashScreen(m, menu);
		splash.keyPressed(-5);
		after(m, shown);
		assertSame(menu, Display.getDisplay(m).getCurrent());
	}
}
