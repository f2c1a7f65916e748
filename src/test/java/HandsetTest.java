import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts ManasekMidlet in MicroEmulator, headless and in-process, and reads what it shows. */
abstract class HandsetTest {

	static final String N70 = "org/microemu/device/default/n70.xml";

	static final String DEFAULT = "org/microemu/device/default/device.xml";

	/** Starts ManasekMidlet on the given device with a fresh memory store. */
	static ManasekMidlet start(String device) {
		MIDlet before = MIDletBridge.getCurrentMIDlet();
		Headless.main(new String[] {"--device", device, "--rms", "memory", "--appclassloader", "system", "ManasekMidlet"});
		MIDlet m = MIDletBridge.getCurrentMIDlet();
		assertTrue(m instanceof ManasekMidlet && m != before);
		return (ManasekMidlet) m;
	}

	/**
	 * Waits until the display shows something other than {@code old} and the screen changes queued
	 * by then have run, and returns what it shows.
	 */
	static Displayable after(MIDlet m, Displayable old) throws InterruptedException {
		long end = System.currentTimeMillis() + 4000;
		while (Display.getDisplay(m).getCurrent() == old && System.currentTimeMillis() < end)
			Thread.sleep(10);
		CountDownLatch queued = new CountDownLatch(1);
		Display.getDisplay(m).callSerially(queued::countDown);
		queued.await(4, TimeUnit.SECONDS);
		return Display.getDisplay(m).getCurrent();
	}

	/** Dismisses the alert shown, as its OK soft key does, and returns the screen that follows. */
	static Displayable dismiss(MIDlet m) throws InterruptedException {
		Displayable alert = Display.getDisplay(m).getCurrent();
		assertTrue(alert instanceof Alert);
		MIDletBridge.getMIDletAccess(m).getDisplayAccess().commandAction(Alert.DISMISS_COMMAND, alert);
		return after(m, alert);
	}

	static boolean ended(MIDlet m) throws InterruptedException {
		long end = System.currentTimeMillis() + 4000;
		while (MIDletBridge.getCurrentMIDlet() == m && System.currentTimeMillis() < end)
			Thread.sleep(10);
		return !(MIDletBridge.getCurrentMIDlet() instanceof ManasekMidlet);
	}

	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The writeUTF records of a resource, up to "EOF". */
	static List records(String name) throws Exception {
		InputStream in = HandsetTest.class.getResourceAsStream(name);
		DataInputStream data = new DataInputStream(in);
		List list = new ArrayList();
		for (String s = data.readUTF(); !s.equals("EOF"); s = data.readUTF())
			list.add(s);
		in.close();
		return list;
	}
}
