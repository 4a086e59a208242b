/*
 * Keeps a user's fitness settings and a rolling seven-day history of food intake, weight, burned
 * calories, exercise minutes and distance, and persists them in the MIDP record store named
 * "User". Setters write each setting big-endian into the 170-byte profileData buffer at a fixed
 * offset and mirror it in a field, so saving that buffer as record 1 stores the settings.
 * loadFromStore reads the records back and decodes the settings. When the saved date is not today,
 * it shifts the per-day arrays left by the days elapsed, stamps today and saves again. The add and
 * update methods change the arrays in memory only, so a later saveToStore or resetCounters call is
 * needed to persist them.
 */
package unnamed;

import java.util.Calendar;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class UserProfile implements StatusReporter {

	/**
	 * Each per-day array holds seven days, oldest at index 0 and today at index 6; loadFromStore
	 * shifts them left as days pass.
	 */
	public int[] intake = new int[7];

	/**
	 * Unlike the counters, days shifted in here are filled with the latest weight rather than
	 * zero.
	 */
	public int[] weights = new int[7];

	/**
	 * addBurned raises this and also lowers today's intake by ten times the same amount.
	 */
	public int[] burnedKcal = new int[7];

	public int[] exerciseMinutes = new int[7];

	public int[] distances = new int[7];

	public int chartType;

	/**
	 * Holds the text of the last storage or date error, returned by getTitle and getMessage; the
	 * constructor sets both to "none".
	 */
	public String statusTitle = "";

	public String statusMessage = "";

	/**
	 * Open only inside saveToStore and loadFromStore, each of which tries to close it and reset it
	 * to null before returning, on success and error paths alike.
	 */
	private RecordStore store;

	/**
	 * Settings saved as record 1, with multi-byte values big-endian: 14 startKg, 15-16 startGrams,
	 * 17-20 minIntake, 21-24 maxIntake, 25 imperial flag, 47-50 targetIntake, 60 intake warning,
	 * 71-74 startWeight, 75-78 targetWeight, 83 first target kg, 84-85 first target grams. Bytes
	 * 130-142 hold burned max, min, target and warning; 143-155 do the same for minutes and
	 * 156-168 for distance.
	 */
	public byte[] profileData;

	/**
	 * Year, zero-based month as Calendar returns it, and day as three big-endian ints. Written as
	 * record 2 on every save and as record 4 only when the store is first filled.
	 */
	private byte[] dateBytes;

	/**
	 * One byte kept as record 6; it is loaded and saved back unchanged.
	 */
	private byte[] flagBytes;

	public boolean reviewDone = false;

	/**
	 * Kept as a signed byte; getStartKg reads it as 0 to 255.
	 */
	private byte startKg;

	public short startGrams;

	private byte firstTargetKg;

	public short firstTargetGrams;

	public boolean imperialUnits;

	public int startWeight;

	public int targetWeight;

	public boolean intakeWarning;

	public boolean burnedWarning;

	public boolean minutesWarning;

	public boolean distanceWarning;

	/**
	 * Today's date from the last captureDate call; loadFromStore compares it with the stored date
	 * to detect a day change.
	 */
	private int currentYear;

	private int currentMonth;

	private int currentDay;

	/**
	 * Decoded from record 2, so this is the date of the last save.
	 */
	public int storedYear;

	public int storedMonth;

	public int storedDay;

	/**
	 * These thresholds live as big-endian ints in profileData; only the intake ones have setters
	 * here, while loadFromStore decodes all of them.
	 */
	public int minIntake;

	/**
	 * The add and update methods compare today's counter divided by ten against the matching max
	 * value.
	 */
	public int maxIntake;

	public int targetIntake;

	public int minBurned;

	public int maxBurned;

	public int targetBurned;

	public int minMinutes;

	public int maxMinutes;

	public int targetMinutes;

	public int minDistance;

	public int maxDistance;

	public int targetDistance;
	private FoodStore foodStore;

	/**
	 * captureDate runs first so dateBytes exists before any save; profileData starts as 170 zero
	 * bytes, so a first save stores zero settings unless setters ran.
	 */
	public UserProfile(FoodStore foodStore) {
		this.foodStore = foodStore;
		captureDate();
		this.statusMessage = "none";
		this.statusTitle = "none";
		this.store = null;
		this.profileData = new byte[170];
		this.flagBytes = new byte[1];
	}

	public final void setIntakeWarning(boolean value) {
		this.profileData[60] = (byte) (value ? 1 : 0);
		this.intakeWarning = value;
	}

	/**
	 * Writes the value big-endian at offsets 17 to 20, e.g. 2000 (0x7D0) becomes 0, 0, 7, -48,
	 * then mirrors it in the field; the other int setters follow the same pattern.
	 */
	public final void setMinIntake(int value) {
		this.profileData[17] = (byte) (value >> 24 & 255);
		this.profileData[18] = (byte) (value >> 16 & 255);
		this.profileData[19] = (byte) (value >> 8 & 255);
		this.profileData[20] = (byte) (value & 255);
		this.minIntake = value;
	}

	/**
	 * Touches only today's slot. Returns true while burned divided by ten is still below
	 * maxBurned, e.g. burned 45 with maxBurned 5 gives 4 < 5, true.
	 */
	public final boolean addBurned(int amount) {
		this.intake[this.intake.length - 1] -= amount * 10;
		this.burnedKcal[this.burnedKcal.length - 1] += amount;
		return ((this.burnedKcal[this.burnedKcal.length - 1]) / 10
				< this.maxBurned);
	}

	/**
	 * Same check as addBurned, but it leaves intake alone.
	 */
	public final boolean addMinutes(int amount) {
		this.exerciseMinutes[this.exerciseMinutes.length - 1] += amount;
		return (this.exerciseMinutes[this.exerciseMinutes.length - 1] / 10 < this.maxMinutes);
	}

	public final boolean addDistance(int amount) {
		this.distances[this.distances.length - 1] += amount;
		return (this.distances[this.distances.length - 1] / 10 < this.maxDistance);
	}

	public final void setMaxIntake(int value) {
		this.profileData[21] = (byte) (value >> 24 & 255);
		this.profileData[22] = (byte) (value >> 16 & 255);
		this.profileData[23] = (byte) (value >> 8 & 255);
		this.profileData[24] = (byte) (value & 255);
		this.maxIntake = value;
	}

	public final void setTargetIntake(int value) {
		this.profileData[47] = (byte) (value >> 24 & 255);
		this.profileData[48] = (byte) (value >> 16 & 255);
		this.profileData[49] = (byte) (value >> 8 & 255);
		this.profileData[50] = (byte) (value & 255);
		this.targetIntake = value;
	}

	public final void setStartWeight(int value) {
		this.profileData[71] = (byte) (value >> 24 & 255);
		this.profileData[72] = (byte) (value >> 16 & 255);
		this.profileData[73] = (byte) (value >> 8 & 255);
		this.profileData[74] = (byte) (value & 255);
		this.startWeight = value;
	}

	/**
	 * Masks with 255 so the byte reads unsigned, e.g. a stored -56 gives 200.
	 */
	public final int getStartKg() {
		return this.startKg & 255;
	}

	public final void setStartKg(byte startKg) {
		this.profileData[14] = startKg;
		this.startKg = startKg;
	}

	/**
	 * Splits the short big-endian over offsets 15 and 16, e.g. 500 (0x01F4) becomes 1 and -12.
	 */
	public final void setStartGrams(short value) {
		this.profileData[15] = (byte) ((value >> 8) & 255);
		this.profileData[16] = (byte) (value & 255);
		this.startGrams = value;
	}

	public final int getFirstTargetKg() {
		return this.firstTargetKg & 255;
	}

	public final void setFirstTargetKg(byte firstTargetKg) {
		this.profileData[83] = firstTargetKg;
		this.firstTargetKg = firstTargetKg;
	}

	public final void setFirstTargetGrams(short value) {
		this.profileData[84] = (byte) ((value >> 8) & 255);
		this.profileData[85] = (byte) (value & 255);
		this.firstTargetGrams = value;
	}

	public final void setTargetWeight(int value) {
		this.profileData[75] = (byte) (value >> 24 & 255);
		this.profileData[76] = (byte) (value >> 16 & 255);
		this.profileData[77] = (byte) (value >> 8 & 255);
		this.profileData[78] = (byte) (value & 255);
		this.targetWeight = value;
	}

	/**
	 * Reads today's year, zero-based month and day into the current fields and rebuilds dateBytes
	 * as three big-endian ints, e.g. day 5 becomes 0, 0, 0, 5.
	 */
	private void captureDate() {
		Calendar d = Calendar.getInstance();
		this.currentYear = d.get(Calendar.YEAR);
		this.currentMonth = d.get(Calendar.MONTH);
		this.currentDay = d.get(Calendar.DATE);
		int dayOfWeek = d.get(Calendar.DAY_OF_WEEK);

		this.dateBytes = new byte[12];
		this.dateBytes[0] = (byte) ((this.currentYear & 0xFF000000) >> 24);
		this.dateBytes[1] = (byte) ((this.currentYear & 0x00FF0000) >> 16);
		this.dateBytes[2] = (byte) ((this.currentYear & 0x0000FF00) >> 8);
		this.dateBytes[3] = (byte) (this.currentYear & 0x000000FF);
		this.dateBytes[4] = (byte) (this.currentMonth >> 24 & 255);
		this.dateBytes[5] = (byte) (this.currentMonth >> 16 & 255);
		this.dateBytes[6] = (byte) (this.currentMonth >> 8 & 255);
		this.dateBytes[7] = (byte) (this.currentMonth & 255);
		this.dateBytes[8] = (byte) (this.currentDay >> 24 & 255);
		this.dateBytes[9] = (byte) (this.currentDay >> 16 & 255);
		this.dateBytes[10] = (byte) (this.currentDay >> 8 & 255);
		this.dateBytes[11] = (byte) (this.currentDay & 255);
	}

	/**
	 * Returns the message set by the last failed save or load, or "none" if none failed.
	 */
	public final String getMessage() {
		return this.statusMessage;
	}

	public final String getTitle() {
		return this.statusTitle;
	}

	/**
	 * Zeroes only today's counters, leaving the weights and the other six days. It saves at once,
	 * and loadFromStore relies on that save to write the new date after a day change.
	 */
	public final void resetCounters() {
		this.intake[this.intake.length - 1] = 0;
		this.burnedKcal[this.burnedKcal.length - 1] = 0;
		this.exerciseMinutes[this.exerciseMinutes.length - 1] = 0;
		this.distances[this.distances.length - 1] = 0;
		saveToStore();
	}

	public final void saveUnlessFirstRun(boolean firstRun) {
		if (!firstRun) {
			saveToStore();
		}
	}

	/**
	 * Adds to today's slot and returns false once intake divided by ten reaches maxIntake, e.g.
	 * 1995 + 10 = 2005, and 200 < 200 is false.
	 */
	public final boolean addIntake(int amount) {
		this.intake[this.intake.length - 1] += amount;
		return (this.intake[this.intake.length - 1] / 10
				< this.maxIntake);
	}

	/**
	 * Overwrites the slot at dayIndex, which must be 0 to 6. The returned check always uses
	 * today's slot, index 6, whichever day was edited.
	 */
	public final boolean updateIntake(int value, int dayIndex) {
		this.intake[dayIndex] = value;
		return (this.intake[this.intake.length - 1] / 10
				< this.maxIntake);
	}

	/**
	 * Same rule as updateIntake: the check reads today's slot, not dayIndex.
	 */
	public final boolean updateBurned(int value, int dayIndex) {
		this.burnedKcal[dayIndex] = value;
		return (this.burnedKcal[this.burnedKcal.length - 1] / 10
				< this.maxBurned);
	}

	public final boolean updateMinutes(int value, int dayIndex) {
		this.exerciseMinutes[dayIndex] = value;
		return (this.exerciseMinutes[this.exerciseMinutes.length - 1] / 10
				< this.maxMinutes);
	}

	public final boolean updateDistance(int value, int dayIndex) {
		this.distances[dayIndex] = value;
		return (this.distances[this.distances.length - 1] / 10 < this.maxDistance);
	}

	/**
	 * Scales the table value by portions and divides by 100 with integer truncation, e.g. 250 *
	 * 150 / 100 = 375. A warning line is returned only when the new total is at or over the
	 * maximum and intakeWarning is set; otherwise the result is empty.
	 */
	public final String addFood(int category, int item,
			int portions) {
		String msg = "";
		int amount = (this.foodStore.calories[category][item]) * portions;
		amount /= 100;

		// A table value of -1 marks an item with no calories, so the amount computed from it is
		// replaced by 0.
		if (this.foodStore.calories[category][item] == -1) {
			amount = 0;
		}
		boolean underMaximum = addIntake(amount);
		if (!underMaximum) {
			if (this.intakeWarning) {
				// Greek text saying the maximum calorie intake limit is exceeded.
				msg = msg + "Πάνω από το μέγιστο όριο πρόσληψης θερμίδων.\n";
			}
		}

		return msg;
	}

	/**
	 * Record map: 1 settings, 2 date of this save, 3 weights, 4 start date, 5 intake, 6 flag byte,
	 * 7 burned, 8 minutes, 9 distance. Returns false and sets the status text on any record store
	 * failure.
	 */
	public final boolean saveToStore() {
		boolean returnCode = true;
		boolean createStore;
		String[] storeList;

		// listRecordStores returns null when there are no stores, which leaves the create flag
		// true.
		storeList = RecordStore.listRecordStores();
		createStore = true;
		if (storeList != null) {
			for (int i = 0; i < storeList.length; i++) {
				if (storeList[i].equals("User")) {
					createStore = false;
					break;
				}
			}
		}
		byte[] bytes = new byte[28];

		try {
			this.store = RecordStore.openRecordStore("User", createStore);

			// A store without exactly nine records has nine appended in record-map order, so a new
			// store's IDs run 1 to 9. Record 4 gets today's date here and this method never
			// overwrites it, which keeps the start date.
			if (this.store.getNumRecords() != 9) {

				this.store.addRecord(this.profileData, 0,
						this.profileData.length);

				this.store.addRecord(this.dateBytes, 0, this.dateBytes.length);

				this.store.addRecord(bytes, 0, bytes.length);

				this.store.addRecord(this.dateBytes, 0, this.dateBytes.length);
				this.store.addRecord(bytes, 0, bytes.length);
				this.store.addRecord(this.flagBytes, 0, this.flagBytes.length);

				this.store.addRecord(bytes, 0, bytes.length);
				this.store.addRecord(bytes, 0, bytes.length);
				this.store.addRecord(bytes, 0, bytes.length);

			}
			// the nine records exist now: write the current values into them
			if (this.store.getNumRecords() == 9) {
				this.store.setRecord(1, this.profileData, 0,
						this.profileData.length);

				this.store.setRecord(2, this.dateBytes, 0, this.dateBytes.length);

				// The 28-byte buffer holds seven big-endian ints and is reused for each array;
				// every loop rewrites all 28 bytes, so nothing carries over from the previous
				// record.
				for (int i = 0; i < this.weights.length; i++) {
					bytes[i * 4] = (byte) ((this.weights[i] & 0xFF000000) >> 24);
					bytes[i * 4 + 1] = (byte) ((this.weights[i] & 0x00FF0000) >> 16);
					bytes[i * 4 + 2] = (byte) ((this.weights[i] & 0x0000FF00) >> 8);
					bytes[i * 4 + 3] = (byte) (this.weights[i] & 0x000000FF);
				}
				this.store.setRecord(3, bytes, 0, bytes.length);

				for (int i = 0; i < this.intake.length; i++) {
					bytes[i * 4] = (byte) ((this.intake[i] & 0xFF000000) >> 24);
					bytes[i * 4 + 1] = (byte) ((this.intake[i] & 0x00FF0000) >> 16);
					bytes[i * 4 + 2] = (byte) ((this.intake[i] & 0x0000FF00) >> 8);
					bytes[i * 4 + 3] = (byte) (this.intake[i] & 0x000000FF);
				}
				this.store.setRecord(5, bytes, 0, bytes.length);

				this.store.setRecord(6, this.flagBytes, 0, this.flagBytes.length);

				for (int i = 0; i < this.burnedKcal.length; i++) {
					bytes[i * 4] = (byte) ((this.burnedKcal[i] & 0xFF000000) >> 24);
					bytes[i * 4 + 1] = (byte) ((this.burnedKcal[i] & 0x00FF0000) >> 16);
					bytes[i * 4 + 2] = (byte) ((this.burnedKcal[i] & 0x0000FF00) >> 8);
					bytes[i * 4 + 3] = (byte) (this.burnedKcal[i] & 0x000000FF);
				}
				this.store.setRecord(7, bytes, 0, bytes.length);

				for (int i = 0; i < this.exerciseMinutes.length; i++) {
					bytes[i * 4] = (byte) ((this.exerciseMinutes[i] & 0xFF000000) >> 24);
					bytes[i * 4 + 1] = (byte) ((this.exerciseMinutes[i] & 0x00FF0000) >> 16);
					bytes[i * 4 + 2] = (byte) ((this.exerciseMinutes[i] & 0x0000FF00) >> 8);
					bytes[i * 4 + 3] = (byte) (this.exerciseMinutes[i] & 0x000000FF);
				}
				this.store.setRecord(8, bytes, 0, bytes.length);

				for (int i = 0; i < this.distances.length; i++) {
					bytes[i * 4] = (byte) ((this.distances[i] & 0xFF000000) >> 24);
					bytes[i * 4 + 1] = (byte) ((this.distances[i] & 0x00FF0000) >> 16);
					bytes[i * 4 + 2] = (byte) ((this.distances[i] & 0x0000FF00) >> 8);
					bytes[i * 4 + 3] = (byte) (this.distances[i] & 0x000000FF);
				}
				this.store.setRecord(9, bytes, 0, bytes.length);
			}
			// Clearing the field after a successful close lets the finally block skip a second
			// close.
			this.store.closeRecordStore();
			this.store = null;
		} catch (RecordStoreNotFoundException e) {
			this.statusTitle = "Storage error";
			this.statusMessage = "Cannot find the persistant storage for the exercises. (debug = "
					+ e.getMessage() + ")";
			returnCode = false;
		} catch (RecordStoreFullException e) {
			this.statusTitle = "Storage error";
			returnCode = false;
			this.statusMessage = "No more space left to store information on your phone. (debug = "
					+ e.getMessage() + ")";
		} catch (RecordStoreNotOpenException e) {
			this.statusTitle = "Storage error";
			returnCode = false;
			this.statusMessage = "Cannot access persistant storage - failed to open. (debug = "
					+ e.getMessage() + ")";
		} catch (InvalidRecordIDException e) {
			this.statusTitle = "Storage error";
			returnCode = false;
			this.statusMessage = "Invalid Record ID (debug = " + e.getMessage() + ")";
		} catch (RecordStoreException e) {
			this.statusTitle = "Storage error";
			returnCode = false;
			this.statusMessage = "Exercise storage failed. (debug = " + e.getMessage()
					+ ")";
		} finally {
			// The store is still open here only after an exception; close errors are ignored so
			// the status text set in the catch stays.
			if (this.store != null) {
				try {
					this.store.closeRecordStore();
					this.store = null;
				} catch (Exception e) {
				}
			}
		}
		return returnCode;
	}

	/**
	 * Returns 1 when no "User" store exists and 0 after a full load. It returns 2 on a store error
	 * or when the device date is earlier than the stored date, and 4 when record 4 is two bytes
	 * long.
	 */
	public final int loadFromStore() {
		int returnValue = 1;
		String[] storeList;
		storeList = RecordStore.listRecordStores();
		System.out.println("Loading user info.  Getting list of record stores.");
		if (storeList != null) {
			for (int i = 0; i < storeList.length; i++) {
				if (storeList[i].equals("User")) {
					try {
						// Set to 0 before any read, so each catch block below overwrites it on
						// failure.
						returnValue = 0;
						this.store = RecordStore.openRecordStore("User", false);
						this.profileData = this.store.getRecord(1);
						this.dateBytes = this.store.getRecord(2);
						// Record 4 is the start date written when the store was first filled.
						byte[] startBytes = this.store.getRecord(4);
						this.flagBytes = this.store.getRecord(6);
System.out.println("got record6");
for(int j=0; j<7; ++j){
System.out.println("Waiting");
}
						// Record 5 holds intake; each array record is decoded as seven big-endian
						// ints of four bytes each.
						byte[] bytes = this.store.getRecord(5);
System.out.println("got record7");
						for (int i2 = 0; i2 < this.intake.length; i2++) {
							this.intake[i2] = ((bytes[i2 * 4] & 255) << 24)
									+ ((bytes[i2 * 4 + 1] & 255) << 16)
									+ ((bytes[i2 * 4 + 2] & 255) << 8)
									+ (bytes[i2 * 4 + 3] & 255);

						}

						bytes = this.store.getRecord(3);
						for (int i2 = 0; i2 < this.weights.length; i2++) {
							this.weights[i2] = ((bytes[i2 * 4] & 255) << 24)
									+ ((bytes[i2 * 4 + 1] & 255) << 16)
									+ ((bytes[i2 * 4 + 2] & 255) << 8)
									+ (bytes[i2 * 4 + 3] & 255);

						}

						bytes = this.store.getRecord(7);
						for (int i2 = 0; i2 < this.burnedKcal.length; i2++) {
							this.burnedKcal[i2] = ((bytes[i2 * 4] & 255) << 24)
									+ ((bytes[i2 * 4 + 1] & 255) << 16)
									+ ((bytes[i2 * 4 + 2] & 255) << 8)
									+ (bytes[i2 * 4 + 3] & 255);

						}

						bytes = this.store.getRecord(8);
						for (int i2 = 0; i2 < this.exerciseMinutes.length; i2++) {
							this.exerciseMinutes[i2] = ((bytes[i2 * 4] & 255) << 24)
									+ ((bytes[i2 * 4 + 1] & 255) << 16)
									+ ((bytes[i2 * 4 + 2] & 255) << 8)
									+ (bytes[i2 * 4 + 3] & 255);

						}

						bytes = this.store.getRecord(9);
						for (int i2 = 0; i2 < this.distances.length; i2++) {
							this.distances[i2] = ((bytes[i2 * 4] & 255) << 24)
									+ ((bytes[i2 * 4 + 1] & 255) << 16)
									+ ((bytes[i2 * 4 + 2] & 255) << 8)
									+ (bytes[i2 * 4 + 3] & 255);

						}

						// A two-byte record 4 returns 4 after the arrays were already replaced but
						// before any setting is decoded, and the finally block closes the store.
						// Otherwise the twelve bytes become startCalendar, whose month is
						// zero-based, so the print shows one less than the calendar month.
						if (startBytes.length != 2) {
							int year = ((startBytes[0] & 255) << 24) + ((startBytes[1] & 255) << 16)
									+ ((startBytes[2] & 255) << 8) + (startBytes[3] & 255);
							int month = ((startBytes[4] & 255) << 24) + ((startBytes[5] & 255) << 16)
									+ ((startBytes[6] & 255) << 8) + (startBytes[7] & 255);
							int day = ((startBytes[8] & 255) << 24) + ((startBytes[9] & 255) << 16)
									+ ((startBytes[10] & 255) << 8) + (startBytes[11] & 255);
							this.startCalendar = Calendar.getInstance();
							this.startCalendar.set(Calendar.YEAR, year);
							this.startCalendar.set(Calendar.MONTH, month);
							this.startCalendar.set(Calendar.DATE, day);

							System.out.println("Start date is " + day + "/"
									+ month + "/" + year);
						} else {
							return 4;
						}
						// Closed here, before decoding, because resetCounters below reopens the
						// store through saveToStore.
						this.store.closeRecordStore();
						this.store = null;
						System.out
								.println("Retreived all data from user recordStore");
						// Reading each value and then calling its setter writes the same bytes
						// back into profileData, which keeps field and buffer in step.
						this.startKg = this.profileData[14];
						setStartKg(this.startKg);

						// Rebuilds the short from two bytes, e.g. 1 and -12 give 256 + 244 = 500.
						this.startGrams = (short) ((this.profileData[15] & 255) << 8);
						this.startGrams = (short) (this.startGrams + (this.profileData[16] & 255));
						setStartGrams(this.startGrams);

						this.firstTargetKg = this.profileData[83];
						setFirstTargetKg(this.firstTargetKg);

						this.firstTargetGrams = (short) ((this.profileData[84] & 255) << 8);
						this.firstTargetGrams = (short) (this.firstTargetGrams + (this.profileData[85] & 255));
						setFirstTargetGrams(this.firstTargetGrams);

						this.startWeight = ((this.profileData[71] & 255) << 24)
								+ ((this.profileData[72] & 255) << 16)
								+ ((this.profileData[73] & 255) << 8)
								+ (this.profileData[74] & 255);
						setStartWeight(this.startWeight);
						this.minIntake = ((this.profileData[17] & 255) << 24)
								+ ((this.profileData[18] & 255) << 16)
								+ ((this.profileData[19] & 255) << 8)
								+ (this.profileData[20] & 255);
						this.maxIntake = ((this.profileData[21] & 255) << 24)
								+ ((this.profileData[22] & 255) << 16)
								+ ((this.profileData[23] & 255) << 8)
								+ (this.profileData[24] & 255);
						this.targetIntake = ((this.profileData[47] & 255) << 24)
								+ ((this.profileData[48] & 255) << 16)
								+ ((this.profileData[49] & 255) << 8)
								+ (this.profileData[50] & 255);
						// Any nonzero flag byte counts as true.
						this.imperialUnits = this.profileData[25] != 0;

						this.intakeWarning = this.profileData[60] != 0;

						this.maxBurned = ((this.profileData[130] & 255) << 24)
								+ ((this.profileData[131] & 255) << 16)
								+ ((this.profileData[132] & 255) << 8)
								+ (this.profileData[133] & 255);
						this.minBurned = ((this.profileData[134] & 255) << 24)
								+ ((this.profileData[135] & 255) << 16)
								+ ((this.profileData[136] & 255) << 8)
								+ (this.profileData[137] & 255);
						this.targetBurned = ((this.profileData[138] & 255) << 24)
								+ ((this.profileData[139] & 255) << 16)
								+ ((this.profileData[140] & 255) << 8)
								+ (this.profileData[141] & 255);
						this.burnedWarning = this.profileData[142] != 0;

						this.maxMinutes = ((this.profileData[143] & 255) << 24)
								+ ((this.profileData[144] & 255) << 16)
								+ ((this.profileData[145] & 255) << 8)
								+ (this.profileData[146] & 255);
						this.minMinutes = ((this.profileData[147] & 255) << 24)
								+ ((this.profileData[148] & 255) << 16)
								+ ((this.profileData[149] & 255) << 8)
								+ (this.profileData[150] & 255);
						this.targetMinutes = ((this.profileData[151] & 255) << 24)
								+ ((this.profileData[152] & 255) << 16)
								+ ((this.profileData[153] & 255) << 8)
								+ (this.profileData[154] & 255);
						this.minutesWarning = this.profileData[155] != 0;

						this.maxDistance = ((this.profileData[156] & 255) << 24)
								+ ((this.profileData[157] & 255) << 16)
								+ ((this.profileData[158] & 255) << 8)
								+ (this.profileData[159] & 255);
						this.minDistance = ((this.profileData[160] & 255) << 24)
								+ ((this.profileData[161] & 255) << 16)
								+ ((this.profileData[162] & 255) << 8)
								+ (this.profileData[163] & 255);
						this.targetDistance = ((this.profileData[164] & 255) << 24)
								+ ((this.profileData[165] & 255) << 16)
								+ ((this.profileData[166] & 255) << 8)
								+ (this.profileData[167] & 255);
						this.distanceWarning = this.profileData[168] != 0;

						this.targetWeight = ((this.profileData[75] & 255) << 24)
								+ ((this.profileData[76] & 255) << 16)
								+ ((this.profileData[77] & 255) << 8)
								+ (this.profileData[78] & 255);

						this.storedYear = ((this.dateBytes[0] & 255) << 24)
								+ ((this.dateBytes[1] & 255) << 16)
								+ ((this.dateBytes[2] & 255) << 8)
								+ (this.dateBytes[3] & 255);
						this.storedMonth = ((this.dateBytes[4] & 255) << 24)
								+ ((this.dateBytes[5] & 255) << 16)
								+ ((this.dateBytes[6] & 255) << 8)
								+ (this.dateBytes[7] & 255);
						this.storedDay = ((this.dateBytes[8] & 255) << 24)
								+ ((this.dateBytes[9] & 255) << 16)
								+ ((this.dateBytes[10] & 255) << 8)
								+ (this.dateBytes[11] & 255);

						// the stored date differs from today: shift the per-day counters
						if (this.storedDay != this.currentDay
								|| this.storedMonth != this.currentMonth
								|| this.storedYear != this.currentYear) {

							// dayOffset is negative when today precedes the stored date, e.g. -1
							// whenever today's year is earlier than the stored year.
							Calendar today = Calendar.getInstance();
							Calendar start = Calendar.getInstance();
							start.set(Calendar.YEAR, this.storedYear);
							start.set(Calendar.MONTH, this.storedMonth);
							start.set(Calendar.DATE, this.storedDay);

							int dayOffset = daysBetween(start, today);

							if (dayOffset >= 0) {

								// A gap of a week or more clears every counter and fills all seven
								// weights with the last recorded weight.
								if (dayOffset >= 7) {
									int lastWeight = this.weights[this.weights.length - 1];
									for (int j = 0; j < 7; j++) {
										this.intake[j] = 0;
										this.burnedKcal[j] = 0;
										this.exerciseMinutes[j] = 0;
										this.distances[j] = 0;
										this.weights[j] = lastWeight;
									}

								} else {
									// Shifts left by dayOffset and zeroes each vacated counter
									// slot; e.g. with dayOffset 2, days 2 to 6 move into 0 to 4
									// and slots 5 and 6 end at zero.
									for (int i1 = dayOffset; i1 < 7; i1++) {
										this.intake[i1 - dayOffset] = this.intake[i1];

										this.intake[i1] = 0;

										this.burnedKcal[i1 - dayOffset] = this.burnedKcal[i1];

										this.burnedKcal[i1] = 0;

										this.exerciseMinutes[i1 - dayOffset] = this.exerciseMinutes[i1];

										this.exerciseMinutes[i1] = 0;

										this.distances[i1 - dayOffset] = this.distances[i1];

										this.distances[i1] = 0;

										this.weights[i1 - dayOffset] = this.weights[i1];
									}

									// Weights are not zeroed. The last dayOffset slots copy index
									// 6, which the shift loop left unchanged, so they repeat the
									// latest weight.
									for (int i2 = this.weights.length - dayOffset; i2 < this.weights.length; i2++) {
										this.weights[i2] = this.weights[this.weights.length - 1];
									}
								}

								// captureDate must come before resetCounters so the save writes
								// today's date to record 2; otherwise the next load would see the
								// old date and shift again.
								captureDate();
								resetCounters();
							} else {
								// Greek error asking the user to correct the device date. The
								// store is already closed at this point, so returning early leaves
								// nothing open.
								this.statusTitle = "Σφάλμα";
								this.statusMessage = "Διορθώστε την ημερομηνία της συσκευής σας";
								return 2;
							}
						}
					} catch (RecordStoreNotFoundException e) {
						this.statusTitle = "Storage error";
						this.statusMessage = "Cannot find the persistant storage for the user details. (debug = "
								+ e.getMessage() + ")";
						returnValue = 2;
					} catch (RecordStoreFullException e) {
						this.statusTitle = "Storage error";
						returnValue = 2;
						this.statusMessage = "No more space left to store user details on your phone. (debug = "
								+ e.getMessage() + ")";
					} catch (RecordStoreNotOpenException e) {
						this.statusTitle = "Storage error";
						returnValue = 2;
						this.statusMessage = "Cannot access persistant storage - failed to open. (debug = "
								+ e.getMessage() + ")";
					} catch (InvalidRecordIDException e) {
						this.statusTitle = "Storage error";
						returnValue = 2;
						this.statusMessage = "Reading user details from storage failed. Invalid Record ID (debug = "
								+ e.getMessage() + ")";
					} catch (RecordStoreException e) {
						this.statusTitle = "Storage error";
						returnValue = 2;
						this.statusMessage = "Reading user details from storage failed. (debug = "
								+ e.getMessage() + ")";
					} finally {
						if (this.store != null) {
							try {
								this.store.closeRecordStore();
								this.store = null;
							} catch (Exception e) {
							}
						}
					}
					// Stops searching once the "User" store has been handled.
					break;
				}
			}
		}
		System.out.println("returnValue = " + returnValue);
		return returnValue;
	}

	/**
	 * Gregorian rule: 2000 and 2024 are leap years, 1900 is not.
	 */
	private static boolean isLeapYear(Calendar d) {
		int year = d.get(Calendar.YEAR);
		if (((year % 100 != 0) && (year % 4 == 0)) || (year % 400 == 0)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Month lengths for non-leap years, indexed by Calendar's zero-based month.
	 */
	public static final int[] DAYS_PER_MONTH = { 31, 28, 31, 30, 31, 30, 31,
			31, 30, 31, 30, 31 };

	/**
	 * Returns the one-based day number in the year. Months before the date's month add their
	 * lengths, plus one for February in a leap year, then the day of month is added, e.g. 5 March
	 * in a leap year gives 31 + 29 + 5 = 65.
	 */
	private static int dayOfYear(Calendar d, boolean leapYear) {
		int dayCount = 0;
		int month = d.get(Calendar.MONTH);
		int day = d.get(Calendar.DATE);

		for (int i = 0; i <= month; i++) {
			if (i == month) {
				dayCount += day;
			} else {
				dayCount += DAYS_PER_MONTH[i];
				// February gets an extra day in leap years
				if (leapYear && i == 1) {
					dayCount++;
				}
			}
		}
		return dayCount;
	}

	private Calendar startCalendar;

	/**
	 * Returns -1 if end's year is earlier than start's. Within one year the result is the
	 * day-of-year difference. Across years it adds the rest of start's year, each full year
	 * between, and end's day of year, e.g. 30 December of a non-leap year to 2 January gives 365 -
	 * 364 + 2 = 3.
	 */
	private int daysBetween(Calendar start, Calendar end) {
		int daysBetween = 0;
		// Copies the start date onto a new Calendar so the year loop can advance it without
		// changing the caller's object.
		Calendar aDate = Calendar.getInstance();
		aDate.set(Calendar.DATE, start.get(Calendar.DATE));
		aDate.set(Calendar.MONTH, start.get(Calendar.MONTH));
		aDate.set(Calendar.YEAR, start.get(Calendar.YEAR));

		int aYear = aDate.get(Calendar.YEAR);
		int dYear = end.get(Calendar.YEAR);

		boolean isLeapYear = isLeapYear(aDate);

		boolean firstYear = true;
		if (dYear < aYear) {
			daysBetween = -1;
		} else {
			while (aYear != dYear) {
				System.out.println("startYear " + aYear + " != " + dYear);
				if (firstYear) {
					daysBetween += (isLeapYear ? 366 : 365)
							- dayOfYear(aDate, isLeapYear);
				} else {
					daysBetween += isLeapYear ? 366 : 365;
				}
				aYear++;
				aDate.set(Calendar.YEAR, aYear);
				isLeapYear = isLeapYear(aDate);
				firstYear = false;
			}

			if (firstYear) {
				daysBetween += dayOfYear(end, isLeapYear(end))
						- dayOfYear(aDate, isLeapYear);
			} else {
				daysBetween += dayOfYear(end, isLeapYear(end));
			}
		}

		return daysBetween;
	}

	/**
	 * Counts days from the start date loaded from record 4. If none was loaded, startCalendar is
	 * set to now, so the count runs from today.
	 */
	public final int daysSince(Calendar d) {
		if (this.startCalendar == null) {
			this.startCalendar = Calendar.getInstance();

		}

		return daysBetween(this.startCalendar, d);
	}
}
