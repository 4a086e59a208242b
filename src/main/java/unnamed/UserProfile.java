package unnamed;

import java.util.Calendar;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class UserProfile implements StatusReporter {

	public int[] sessionCounts = new int[7];

	public int[] stageCounts = new int[7];

	public int[] repetitionCounts = new int[7];

	public int[] rateCounts = new int[7];

	public int[] timeCounts = new int[7];

	public int streakDays;

	public String statusTitle = "";

	public String statusMessage = "";

	private RecordStore store;

	public byte[] profileData;

	private byte[] dateBytes;

	private byte[] flagBytes;

	public boolean reviewDone = false;

	private byte mode;

	public short exerciseCount;

	private byte difficulty;

	public short pauseLength;

	public boolean showHints;

	public int totalSessions;

	public int bestStreak;

	public boolean soundOn;

	public boolean autoAdvance;

	public boolean showAnswers;

	public boolean randomOrder;

	private int currentYear;

	private int currentMonth;

	private int currentDay;

	public int startYear;

	public int startMonth;

	public int startDay;

	public int sessionTime;

	public int minScore;

	public int dailyGoal;

	public int maxAttempts;

	public int limitB;

	public int hintCount;

	public int totalReviews;

	public int limitE;

	public int totalLessons;

	public int bonusCount;

	public int limitF;

	public int totalPoints;
	private FoodStore foodStore;

	public UserProfile(FoodStore foodStore) {
		this.foodStore = foodStore;
		captureDate();
		this.statusMessage = "none";
		this.statusTitle = "none";
		this.store = null;
		this.profileData = new byte[170];
		this.flagBytes = new byte[1];
	}

	public final void setSoundOn(boolean value) {
		this.profileData[60] = (byte) (value ? 1 : 0);
		this.soundOn = value;
	}

	public final void setMinIntake(int value) {
		this.profileData[17] = (byte) (value >> 24 & 255);
		this.profileData[18] = (byte) (value >> 16 & 255);
		this.profileData[19] = (byte) (value >> 8 & 255);
		this.profileData[20] = (byte) (value & 255);
		this.sessionTime = value;
	}

	public final boolean spendTimeD(int amount) {
		this.sessionCounts[this.sessionCounts.length - 1] -= amount * 10;
		this.repetitionCounts[this.repetitionCounts.length - 1] += amount;
		return ((this.repetitionCounts[this.repetitionCounts.length - 1]) / 10
				< this.limitB);
	}

	public final boolean spendTimeE(int amount) {
		this.rateCounts[this.rateCounts.length - 1] += amount;
		return (this.rateCounts[this.rateCounts.length - 1] / 10 < this.limitE);
	}

	public final boolean spendTimeF(int amount) {
		this.timeCounts[this.timeCounts.length - 1] += amount;
		return (this.timeCounts[this.timeCounts.length - 1] / 10 < this.limitF);
	}

	public final void setMaxIntake(int value) {
		this.profileData[21] = (byte) (value >> 24 & 255);
		this.profileData[22] = (byte) (value >> 16 & 255);
		this.profileData[23] = (byte) (value >> 8 & 255);
		this.profileData[24] = (byte) (value & 255);
		this.minScore = value;
	}

	public final void setDailyGoal(int value) {
		this.profileData[47] = (byte) (value >> 24 & 255);
		this.profileData[48] = (byte) (value >> 16 & 255);
		this.profileData[49] = (byte) (value >> 8 & 255);
		this.profileData[50] = (byte) (value & 255);
		this.dailyGoal = value;
	}

	public final void setTotalSessions(int value) {
		this.profileData[71] = (byte) (value >> 24 & 255);
		this.profileData[72] = (byte) (value >> 16 & 255);
		this.profileData[73] = (byte) (value >> 8 & 255);
		this.profileData[74] = (byte) (value & 255);
		this.totalSessions = value;
	}

	public final int getMode() {
		return (short) (0 | (this.mode) & 255);
	}

	public final void setMode(byte mode) {
		this.profileData[14] = mode;
		this.mode = mode;
	}

	public final void setExerciseCount(short value) {
		this.profileData[15] = (byte) ((value >> 8) & 255);
		this.profileData[16] = (byte) (value & 255);
		this.exerciseCount = value;
	}

	public final int getDifficulty() {
		return (short) (0 | (this.difficulty) & 255);
	}

	public final void setDifficulty(byte difficulty) {
		this.profileData[83] = difficulty;
		this.difficulty = difficulty;
	}

	public final void setPauseLength(short value) {
		this.profileData[84] = (byte) ((value >> 8) & 255);
		this.profileData[85] = (byte) (value & 255);
		this.pauseLength = value;
	}

	public final void setBestStreak(int value) {
		this.profileData[75] = (byte) (value >> 24 & 255);
		this.profileData[76] = (byte) (value >> 16 & 255);
		this.profileData[77] = (byte) (value >> 8 & 255);
		this.profileData[78] = (byte) (value & 255);
		this.bestStreak = value;
	}

	private void captureDate() {
		Calendar d = Calendar.getInstance();
		this.currentYear = d.get(1);
		this.currentMonth = d.get(2);
		this.currentDay = d.get(5);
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

	public final String getMessage() {
		return this.statusMessage;
	}

	public final String getTitle() {
		return this.statusTitle;
	}

	public final void resetCounters() {
		this.sessionCounts[this.sessionCounts.length - 1] = 0;
		this.repetitionCounts[this.repetitionCounts.length - 1] = 0;
		this.rateCounts[this.rateCounts.length - 1] = 0;
		this.timeCounts[this.timeCounts.length - 1] = 0;
		saveToStore();
	}

	public final void saveIfChanged(boolean firstRun) {
		if (!firstRun) {
			saveToStore();
		}
	}

	public final boolean spendTimeB(int amount) {
		this.sessionCounts[this.sessionCounts.length - 1] += amount;
		return (this.sessionCounts[this.sessionCounts.length - 1] / 10
				< this.minScore);
	}

	public final boolean updateBudgetA(int targetAmount, int dayIndex) {
		int amount = targetAmount - this.sessionCounts[dayIndex];
		this.sessionCounts[dayIndex] += amount;
		return (this.sessionCounts[this.sessionCounts.length - 1] / 10
				< this.minScore);
	}

	public final boolean updateBudgetB(int targetAmount, int dayIndex) {
		int amount = targetAmount - this.repetitionCounts[dayIndex];
		this.repetitionCounts[dayIndex] += amount;
		return (this.repetitionCounts[this.repetitionCounts.length - 1] / 10
				< this.limitB);
	}

	public final boolean updateBudgetC(int targetAmount, int dayIndex) {
		int amount = targetAmount - this.rateCounts[dayIndex];
		this.rateCounts[dayIndex] += amount;
		return (this.rateCounts[this.rateCounts.length - 1] / 10
				< this.limitE);
	}

	public final boolean updateBudgetD(int targetAmount, int dayIndex) {
		int amount = targetAmount - this.timeCounts[dayIndex];
		this.timeCounts[dayIndex] += amount;
		return (this.timeCounts[this.timeCounts.length - 1] / 10 < this.limitF);
	}

	public final String buildPenaltyMessage(int categoryIdx, int priceIdx,
			int portions) {
		String msg = "";
		int amount = (this.foodStore.calories[categoryIdx][priceIdx]) * portions;
		amount /= 100;

		if (this.foodStore.calories[categoryIdx][priceIdx] == -1) {
			amount = 0;
		}
		boolean limitOk = spendTimeB(amount);
		if (!limitOk) {
			if (this.soundOn) {
				msg = msg + "Πάνω από το μέγιστο όριο πρόσληψης θερμίδων.\n";
			}
		}

		return msg;
	}

	public final boolean saveToStore() {
		boolean returnCode = true;
		boolean createStore;
		String[] storeList;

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

				for (int i = 0; i < this.stageCounts.length; i++) {
					bytes[i * 4] = (byte) ((this.stageCounts[i] & 0xFF000000) >> 24);
					bytes[i * 4 + 1] = (byte) ((this.stageCounts[i] & 0x00FF0000) >> 16);
					bytes[i * 4 + 2] = (byte) ((this.stageCounts[i] & 0x0000FF00) >> 8);
					bytes[i * 4 + 3] = (byte) (this.stageCounts[i] & 0x000000FF);
				}
				this.store.setRecord(3, bytes, 0, bytes.length);

				for (int i = 0; i < this.sessionCounts.length; i++) {
					bytes[i * 4] = (byte) ((this.sessionCounts[i] & 0xFF000000) >> 24);
					bytes[i * 4 + 1] = (byte) ((this.sessionCounts[i] & 0x00FF0000) >> 16);
					bytes[i * 4 + 2] = (byte) ((this.sessionCounts[i] & 0x0000FF00) >> 8);
					bytes[i * 4 + 3] = (byte) (this.sessionCounts[i] & 0x000000FF);
				}
				this.store.setRecord(5, bytes, 0, bytes.length);

				this.store.setRecord(6, this.flagBytes, 0, this.flagBytes.length);

				for (int i = 0; i < this.repetitionCounts.length; i++) {
					bytes[i * 4] = (byte) ((this.repetitionCounts[i] & 0xFF000000) >> 24);
					bytes[i * 4 + 1] = (byte) ((this.repetitionCounts[i] & 0x00FF0000) >> 16);
					bytes[i * 4 + 2] = (byte) ((this.repetitionCounts[i] & 0x0000FF00) >> 8);
					bytes[i * 4 + 3] = (byte) (this.repetitionCounts[i] & 0x000000FF);
				}
				this.store.setRecord(7, bytes, 0, bytes.length);

				for (int i = 0; i < this.rateCounts.length; i++) {
					bytes[i * 4] = (byte) ((this.rateCounts[i] & 0xFF000000) >> 24);
					bytes[i * 4 + 1] = (byte) ((this.rateCounts[i] & 0x00FF0000) >> 16);
					bytes[i * 4 + 2] = (byte) ((this.rateCounts[i] & 0x0000FF00) >> 8);
					bytes[i * 4 + 3] = (byte) (this.rateCounts[i] & 0x000000FF);
				}
				this.store.setRecord(8, bytes, 0, bytes.length);

				for (int i = 0; i < this.timeCounts.length; i++) {
					bytes[i * 4] = (byte) ((this.timeCounts[i] & 0xFF000000) >> 24);
					bytes[i * 4 + 1] = (byte) ((this.timeCounts[i] & 0x00FF0000) >> 16);
					bytes[i * 4 + 2] = (byte) ((this.timeCounts[i] & 0x0000FF00) >> 8);
					bytes[i * 4 + 3] = (byte) (this.timeCounts[i] & 0x000000FF);
				}
				this.store.setRecord(9, bytes, 0, bytes.length);
			}
			this.store.closeRecordStore();
			this.store = null;
		} catch (RecordStoreNotFoundException e) {
			this.statusTitle = "Storage error";
			String message = e.getMessage();
			String errorMsg = "Cannot find the persistant storage for the exercises. (debug = "
					+ message + ")";
			this.statusMessage = errorMsg;
			returnCode = false;
		} catch (RecordStoreFullException e) {
			this.statusTitle = "Storage error";
			returnCode = false;
			String message = e.getMessage();
			String errorMsg = "No more space left to store information on your phone. (debug = "
					+ message + ")";
			this.statusMessage = errorMsg;
		} catch (RecordStoreNotOpenException e) {
			this.statusTitle = "Storage error";
			returnCode = false;
			String message = e.getMessage();
			String errorMsg = "Cannot access persistant storage - failed to open. (debug = "
					+ message + ")";
			this.statusMessage = errorMsg;
		} catch (InvalidRecordIDException e) {
			this.statusTitle = "Storage error";
			returnCode = false;
			String message = e.getMessage();
			String errorMsg = "Invalid Record ID (debug = " + message + ")";
			this.statusMessage = errorMsg;
		} catch (RecordStoreException e) {
			this.statusTitle = "Storage error";
			returnCode = false;
			String message = e.getMessage();
			String errorMsg = "Exercise storage failed. (debug = " + message
					+ ")";
			this.statusMessage = errorMsg;
		} finally {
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

	public final int loadFromStore() {
		int returnValue = 1;
		String[] storeList;
		storeList = RecordStore.listRecordStores();
		System.out.println("Loading user info.  Getting list of record stores.");
		if (storeList != null) {
			for (int i = 0; i < storeList.length; i++) {
				if (storeList[i].equals("User")) {
					try {
						returnValue = 0;
						this.store = RecordStore.openRecordStore("User", false);
						this.profileData = this.store.getRecord(1);
						this.dateBytes = this.store.getRecord(2);
						byte[] t3 = this.store.getRecord(4);
						this.flagBytes = this.store.getRecord(6);
System.out.println("got record6");
for(int j=0; j<7; ++j){
System.out.println("Waiting");
}
						byte[] bytes = this.store.getRecord(5);
System.out.println("got record7");
						for (int i2 = 0; i2 < this.sessionCounts.length; i2++) {
							this.sessionCounts[i2] = ((bytes[i2 * 4] & 255) << 24)
									+ ((bytes[i2 * 4 + 1] & 255) << 16)
									+ ((bytes[i2 * 4 + 2] & 255) << 8)
									+ (bytes[i2 * 4 + 3] & 255);

						}

						bytes = this.store.getRecord(3);
						for (int i2 = 0; i2 < this.stageCounts.length; i2++) {
							this.stageCounts[i2] = ((bytes[i2 * 4] & 255) << 24)
									+ ((bytes[i2 * 4 + 1] & 255) << 16)
									+ ((bytes[i2 * 4 + 2] & 255) << 8)
									+ (bytes[i2 * 4 + 3] & 255);

						}

						bytes = this.store.getRecord(7);
						for (int i2 = 0; i2 < this.repetitionCounts.length; i2++) {
							this.repetitionCounts[i2] = ((bytes[i2 * 4] & 255) << 24)
									+ ((bytes[i2 * 4 + 1] & 255) << 16)
									+ ((bytes[i2 * 4 + 2] & 255) << 8)
									+ (bytes[i2 * 4 + 3] & 255);

						}

						bytes = this.store.getRecord(8);
						for (int i2 = 0; i2 < this.rateCounts.length; i2++) {
							this.rateCounts[i2] = ((bytes[i2 * 4] & 255) << 24)
									+ ((bytes[i2 * 4 + 1] & 255) << 16)
									+ ((bytes[i2 * 4 + 2] & 255) << 8)
									+ (bytes[i2 * 4 + 3] & 255);

						}

						bytes = this.store.getRecord(9);
						for (int i2 = 0; i2 < this.timeCounts.length; i2++) {
							this.timeCounts[i2] = ((bytes[i2 * 4] & 255) << 24)
									+ ((bytes[i2 * 4 + 1] & 255) << 16)
									+ ((bytes[i2 * 4 + 2] & 255) << 8)
									+ (bytes[i2 * 4 + 3] & 255);

						}

						if (t3.length != 2) {
							int year = ((t3[0] & 255) << 24) + ((t3[1] & 255) << 16)
									+ ((t3[2] & 255) << 8) + (t3[3] & 255);
							int month = ((t3[4] & 255) << 24) + ((t3[5] & 255) << 16)
									+ ((t3[6] & 255) << 8) + (t3[7] & 255);
							int day = ((t3[8] & 255) << 24) + ((t3[9] & 255) << 16)
									+ ((t3[10] & 255) << 8) + (t3[11] & 255);
							this.startCalendar = Calendar.getInstance();
							this.startCalendar.set(1, year);
							this.startCalendar.set(2, month);
							this.startCalendar.set(5, day);

							System.out.println("Start date is " + day + "/"
									+ month + "/" + year);

							Calendar today = Calendar.getInstance();
						} else {
							return 4;
						}
						this.store.closeRecordStore();
						this.store = null;
						System.out
								.println("Retreived all data from user recordStore");
						this.mode = this.profileData[14];
						setMode(this.mode);

						this.exerciseCount = (short) ((this.profileData[15] & 255) << 8);
						this.exerciseCount = (short) (this.exerciseCount + (this.profileData[16] & 255));
						setExerciseCount(this.exerciseCount);

						this.difficulty = this.profileData[83];
						setDifficulty(this.difficulty);

						this.pauseLength = (short) ((this.profileData[84] & 255) << 8);
						this.pauseLength = (short) (this.pauseLength + (this.profileData[85] & 255));
						setPauseLength(this.pauseLength);

						this.totalSessions = ((this.profileData[71] & 255) << 24)
								+ ((this.profileData[72] & 255) << 16)
								+ ((this.profileData[73] & 255) << 8)
								+ (this.profileData[74] & 255);
						setTotalSessions(this.totalSessions);
						this.sessionTime = ((this.profileData[17] & 255) << 24)
								+ ((this.profileData[18] & 255) << 16)
								+ ((this.profileData[19] & 255) << 8)
								+ (this.profileData[20] & 255);
						this.minScore = ((this.profileData[21] & 255) << 24)
								+ ((this.profileData[22] & 255) << 16)
								+ ((this.profileData[23] & 255) << 8)
								+ (this.profileData[24] & 255);
						this.dailyGoal = ((this.profileData[47] & 255) << 24)
								+ ((this.profileData[48] & 255) << 16)
								+ ((this.profileData[49] & 255) << 8)
								+ (this.profileData[50] & 255);
						this.showHints = this.profileData[25] != 0;

						this.soundOn = this.profileData[60] != 0;

						this.limitB = ((this.profileData[130] & 255) << 24)
								+ ((this.profileData[131] & 255) << 16)
								+ ((this.profileData[132] & 255) << 8)
								+ (this.profileData[133] & 255);
						this.maxAttempts = ((this.profileData[134] & 255) << 24)
								+ ((this.profileData[135] & 255) << 16)
								+ ((this.profileData[136] & 255) << 8)
								+ (this.profileData[137] & 255);
						this.hintCount = ((this.profileData[138] & 255) << 24)
								+ ((this.profileData[139] & 255) << 16)
								+ ((this.profileData[140] & 255) << 8)
								+ (this.profileData[141] & 255);
						this.autoAdvance = this.profileData[142] != 0;

						this.limitE = ((this.profileData[143] & 255) << 24)
								+ ((this.profileData[144] & 255) << 16)
								+ ((this.profileData[145] & 255) << 8)
								+ (this.profileData[146] & 255);
						this.totalReviews = ((this.profileData[147] & 255) << 24)
								+ ((this.profileData[148] & 255) << 16)
								+ ((this.profileData[149] & 255) << 8)
								+ (this.profileData[150] & 255);
						this.totalLessons = ((this.profileData[151] & 255) << 24)
								+ ((this.profileData[152] & 255) << 16)
								+ ((this.profileData[153] & 255) << 8)
								+ (this.profileData[154] & 255);
						this.showAnswers = this.profileData[155] != 0;

						this.limitF = ((this.profileData[156] & 255) << 24)
								+ ((this.profileData[157] & 255) << 16)
								+ ((this.profileData[158] & 255) << 8)
								+ (this.profileData[159] & 255);
						this.bonusCount = ((this.profileData[160] & 255) << 24)
								+ ((this.profileData[161] & 255) << 16)
								+ ((this.profileData[162] & 255) << 8)
								+ (this.profileData[163] & 255);
						this.totalPoints = ((this.profileData[164] & 255) << 24)
								+ ((this.profileData[165] & 255) << 16)
								+ ((this.profileData[166] & 255) << 8)
								+ (this.profileData[167] & 255);
						this.randomOrder = this.profileData[168] != 0;

						this.bestStreak = ((this.profileData[75] & 255) << 24)
								+ ((this.profileData[76] & 255) << 16)
								+ ((this.profileData[77] & 255) << 8)
								+ (this.profileData[78] & 255);

						this.startYear = ((this.dateBytes[0] & 255) << 24)
								+ ((this.dateBytes[1] & 255) << 16)
								+ ((this.dateBytes[2] & 255) << 8)
								+ (this.dateBytes[3] & 255);
						this.startMonth = ((this.dateBytes[4] & 255) << 24)
								+ ((this.dateBytes[5] & 255) << 16)
								+ ((this.dateBytes[6] & 255) << 8)
								+ (this.dateBytes[7] & 255);
						this.startDay = ((this.dateBytes[8] & 255) << 24)
								+ ((this.dateBytes[9] & 255) << 16)
								+ ((this.dateBytes[10] & 255) << 8)
								+ (this.dateBytes[11] & 255);

						// the stored date differs from today: shift the per-day counters
						if (this.startDay != this.currentDay
								|| this.startMonth != this.currentMonth
								|| this.startYear != this.currentYear) {

							Calendar today = Calendar.getInstance();
							Calendar start = Calendar.getInstance();
							start.set(1, this.startYear);
							start.set(2, this.startMonth);
							start.set(5, this.startDay);

							int dayOffset = daysBetween(start, today);

							if (dayOffset >= 0) {

								if (dayOffset >= 7) {
									int lastCalc = this.stageCounts[this.stageCounts.length - 1];
									for (int j = 0; j < 7; j++) {
										this.sessionCounts[j] = 0;
										this.repetitionCounts[j] = 0;
										this.rateCounts[j] = 0;
										this.timeCounts[j] = 0;
										this.stageCounts[j] = lastCalc;
									}

								} else {
									for (int i1 = dayOffset; i1 < 7; i1++) {
										this.sessionCounts[i1 - dayOffset] = this.sessionCounts[i1];

										this.sessionCounts[i1] = 0;

										this.repetitionCounts[i1 - dayOffset] = this.repetitionCounts[i1];

										this.repetitionCounts[i1] = 0;

										this.rateCounts[i1 - dayOffset] = this.rateCounts[i1];

										this.rateCounts[i1] = 0;

										this.timeCounts[i1 - dayOffset] = this.timeCounts[i1];

										this.timeCounts[i1] = 0;

										this.stageCounts[i1 - dayOffset] = this.stageCounts[i1];
									}

									for (int i2 = this.stageCounts.length - dayOffset; i2 < this.stageCounts.length; i2++) {
										this.stageCounts[i2] = this.stageCounts[this.stageCounts.length - 1];
									}
								}

								int cts = daysSince(today);
								int sts = daysSince(start);

								captureDate();
								resetCounters();
							} else {
								this.statusTitle = "Σφάλμα";
								this.statusMessage = "Διορθώστε την ημερομηνία της συσκευής σας";
								return 2;
							}
						}
					} catch (RecordStoreNotFoundException e) {
						this.statusTitle = "Storage error";
						String message = e.getMessage();
						String errorMsg = "Cannot find the persistant storage for the user details. (debug = "
								+ message + ")";
						this.statusMessage = errorMsg;
						returnValue = 2;
					} catch (RecordStoreFullException e) {
						this.statusTitle = "Storage error";
						returnValue = 2;
						String message = e.getMessage();
						String errorMsg = "No more space left to store user details on your phone. (debug = "
								+ message + ")";
						this.statusMessage = errorMsg;
					} catch (RecordStoreNotOpenException e) {
						this.statusTitle = "Storage error";
						returnValue = 2;
						String message = e.getMessage();
						String errorMsg = "Cannot access persistant storage - failed to open. (debug = "
								+ message + ")";
						this.statusMessage = errorMsg;
					} catch (InvalidRecordIDException e) {
						this.statusTitle = "Storage error";
						returnValue = 2;
						String message = e.getMessage();
						String errorMsg = "Reading user details from storage failed. Invalid Record ID (debug = "
								+ message + ")";
						this.statusMessage = errorMsg;
					} catch (RecordStoreException e) {
						this.statusTitle = "Storage error";
						returnValue = 2;
						String message = e.getMessage();
						String errorMsg = "Reading user details from storage failed. (debug = "
								+ message + ")";
						this.statusMessage = errorMsg;
					} finally {
						if (this.store != null) {
							try {
								this.store.closeRecordStore();
								this.store = null;
							} catch (Exception e) {
							}
						}
					}
					break;
				}
			}
		}
		System.out.println("returnValue = " + returnValue);
		return returnValue;
	}

	private static boolean isLeapYear(Calendar d) {
		int year = d.get(1);
		if (((year % 100 != 0) && (year % 4 == 0)) || (year % 400 == 0)) {
			return true;
		} else {
			return false;
		}
	}

	public static final int[] DAYS_PER_MONTH = { 31, 28, 31, 30, 31, 30, 31,
			31, 30, 31, 30, 31 };

	private static int dayOfYear(Calendar d, boolean leapYear) {
		int dayCount = 0;
		int month = d.get(2);
		int day = d.get(5);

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

	private int daysBetween(Calendar start, Calendar end) {
		int daysBetween = 0;
		Calendar aDate = Calendar.getInstance();
		aDate.set(5, start.get(5));
		aDate.set(2, start.get(2));
		aDate.set(1, start.get(1));

		int aYear = aDate.get(1);
		int dYear = end.get(1);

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
				aDate.set(1, aYear);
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

	public final int daysSince(Calendar d) {
		int daysBetween = -1;

		if (this.startCalendar == null) {
			this.startCalendar = Calendar.getInstance();

		}

		daysBetween = daysBetween(this.startCalendar, d);
		return daysBetween;
	}
}
