/*
 * Keeps the settings as static fields backed by the record store "Azkar_DB". loadDatabase either
 * writes defaults into an empty store, setting notFound for the first-run alert in SplashScreen,
 * or reads the six records back in a fixed order. Records 1 to 4 hold ints and 5 and 6 hold longs,
 * and both methods rely on that order.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SettingsStore {

	public SettingsStore(ManasekMidlet midlet) {

	}

	int state;
	static int language;
	 public static int version;
	public static int mode;
	public static long startTime;
	public static long endTime;
	 public static boolean notFound = false;

	private void createDatabase() {
		state = 0;
		language = detectEnglishLocale();
		version = 33;
		mode = 1;

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		// Only the date, hour and minute are set, so both times fall on 1 January 1970 at 09:00
		// and 22:00 local time. Seconds and milliseconds come from the current clock.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.MONTH, 0);
		calendar.set(Calendar.YEAR, 1970);
		calendar.set(Calendar.HOUR_OF_DAY, 9);
		calendar.set(Calendar.MINUTE, 0);
		startTime = calendar.getTime().getTime();
		calendar.set(Calendar.HOUR_OF_DAY, 22);
		calendar.set(Calendar.MINUTE, 0);
		endTime = calendar.getTime().getTime();

		try {
			RecordStore store = RecordStore.openRecordStore("Azkar_DB", true);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			DataOutputStream outputStream = new DataOutputStream(out);

			// Each value becomes its own record, and reset after each one keeps a record to that
			// value alone: 4 bytes for an int, 8 for a long.
			outputStream.writeInt(state);
			byte[] b = out.toByteArray();
			store.addRecord(b, 0, b.length);
			out.reset();

			outputStream.writeInt(language);
			b = out.toByteArray();
			store.addRecord(b, 0, b.length);
			out.reset();

			outputStream.writeInt(version);
			b = out.toByteArray();
			store.addRecord(b, 0, b.length);
			out.reset();

			outputStream.writeInt(mode);
			b = out.toByteArray();
			store.addRecord(b, 0, b.length);
			out.reset();

			outputStream.writeLong(startTime);
			b = out.toByteArray();
			store.addRecord(b, 0, b.length);
			out.reset();

			outputStream.writeLong(endTime);
			b = out.toByteArray();
			store.addRecord(b, 0, b.length);
			out.reset();

			outputStream.close();
			out.close();
			store.closeRecordStore();
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		} catch (IOException ex1) {
			ex1.printStackTrace();
		}

	}

	/**
	 * Returns 1 for a locale starting with "en". Returns 0 for any other locale, and also when
	 * reading the property throws, such as when it is absent and startsWith runs on null.
	 */
	private static int detectEnglishLocale() {
		try {
			String localeValue = System.getProperty("microedition.locale");
			if (!localeValue.startsWith("en")) {
				return 0;
			}
		} catch (final Exception e) {
			return 0;
		}
		return 1;
	}

	public final void loadDatabase() {
		int numRecords = 0;
		try {
			RecordStore store = RecordStore.openRecordStore("Azkar_DB", true);
			numRecords = store.getNumRecords();
			store.closeRecordStore();
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		}

		// If opening the store failed above, the count stays 0 and creating the defaults is
		// attempted.
		if (numRecords == 0) {
			this.createDatabase();
			notFound = true;
			System.out.println("NOT found DB...");
		} else {
			System.out.println("found DB...");
			try {
				// A failure partway leaves the fields read so far updated and the rest at their
				// earlier values.
				RecordStore store = RecordStore.openRecordStore("Azkar_DB",
						true);
				byte[] b = store.getRecord(1);
				ByteArrayInputStream in = new ByteArrayInputStream(b);
				DataInputStream inDataStream = new DataInputStream(in);
				state = inDataStream.readInt();
				inDataStream.reset();
				in.reset();

				b = store.getRecord(2);
				in = new ByteArrayInputStream(b);
				inDataStream = new DataInputStream(in);
				language = inDataStream.readInt();
				inDataStream.reset();
				in.reset();

				b = store.getRecord(3);
				in = new ByteArrayInputStream(b);
				inDataStream = new DataInputStream(in);
				version = inDataStream.readInt();
				inDataStream.reset();
				in.reset();

				b = store.getRecord(4);
				in = new ByteArrayInputStream(b);
				inDataStream = new DataInputStream(in);
				mode = inDataStream.readInt();
				inDataStream.reset();
				in.reset();

				b = store.getRecord(5);
				in = new ByteArrayInputStream(b);
				inDataStream = new DataInputStream(in);
				startTime = inDataStream.readLong();
				inDataStream.reset();
				in.reset();

				b = store.getRecord(6);
				in = new ByteArrayInputStream(b);
				inDataStream = new DataInputStream(in);
				endTime = inDataStream.readLong();
				inDataStream.reset();
				in.reset();

				inDataStream.close();
				in.close();
				store.closeRecordStore();
			} catch (RecordStoreException ex) {
				ex.printStackTrace();
			} catch (IOException ex1) {
				ex1.printStackTrace();
			}
		}

	}

}
