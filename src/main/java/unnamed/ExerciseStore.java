/*
 * Keeps a table of exercise names and calorie values in memory. It mirrors user edits into the
 * record store "Exercises" and keeps a one-byte tracking state in the store "TrackingExercises".
 * Running the thread fills parallel arrays with built-in defaults, then overlays each saved record
 * at the exercise index held in its first byte, and reads or creates the tracking record.
 * saveExercise writes or rewrites one 34-byte record and updates the arrays; eraseExercises drops
 * the exercise store and rebuilds the defaults on a new thread. Failures set a title and message
 * exposed through StatusReporter, and busy is set while the arrays are being rebuilt or read.
 */
package unnamed;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * start() runs the initial load; the arrays stay null until run or eraseExercises has called
 * loadDefaults, so saveExercise must not be called before that.
 */
public final class ExerciseStore extends Thread implements StatusReporter {

    /**
     * Returns the text of the last storage failure; it stays empty until an operation fails and no
     * later success clears it.
     */
    public final String getMessage() {
        return this.message;
    }

    /**
     * Short heading set together with the message on each failure.
     */
    public final String getTitle() {
        return this.title;
    }

    private NutritionController controller;
    /**
     * Open only during a single operation; each method sets it to null after a successful close,
     * so its finally block closes it only when an exception left it open.
     */
    private RecordStore store;
    /**
     * Parallel to calories, loaded and recordIds: index i refers to the same exercise in all four
     * arrays.
     */
    public String exerciseNames[];
    /**
     * Persisted as the single byte of record 1 in TrackingExercises; run reads it back and
     * saveTrackingState writes it.
     */
    public byte trackingState;
    /**
     * Holds one value per exercise index; in the defaults, entry 0 holds 0.
     */
    public int calories[];
    /**
     * True once the exercise at that index has a record in Exercises, which makes saveExercise use
     * setRecord rather than addRecord.
     */
    private boolean loaded[];
    /**
     * Record id of each stored exercise, narrowed to a byte.
     */
    private byte recordIds[];
    /**
     * Set while loadDefaults or run rebuilds the arrays and cleared when they finish;
     * eraseExercises sets it and leaves the clearing to the thread that loads the defaults.
     */
    public boolean busy;
    /**
     * Set to true by the constructor, loadDefaults and each successful save; nothing here sets it
     * to false.
     */
    public boolean ready;
    public String title;
    public String message;

    /**
     * Leaves every array null; the arrays exist only after loadDefaults runs through run or
     * eraseExercises.
     */
    public ExerciseStore(NutritionController controller) {
        this.controller = controller;
        this.store = null;
        this.exerciseNames = null;
        this.calories = null;
        this.recordIds = null;
        this.loaded = null;
        this.recordIds = null;
        this.busy = true;
        this.ready = true;
        this.message = "";
        this.title = "";
        this.trackingState = 0;
    }

    /**
     * Overwrites record 1 of TrackingExercises with trackingState. The store is opened without
     * being created, so this depends on run having created it; any RecordStoreException, including
     * a missing store, is swallowed and the state is not saved.
     */
    public final void saveTrackingState() {
        try {
            this.store = RecordStore.openRecordStore("TrackingExercises", false);
            this.store.setRecord(1, new byte[]{this.trackingState}, 0, 1);
            this.store.closeRecordStore();
            this.store = null;
        } catch (RecordStoreException e) {

        } finally {
            if (this.store != null) {
                try {
                    this.store.closeRecordStore();
                    this.store = null;
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Deletes every record and then the Exercises store itself, if it is listed, and returns false
     * only when a storage exception stopped that. In both cases it then rebuilds the default
     * arrays on a separate thread, so on return the arrays may still hold the erased data and busy
     * stays true until that thread ends. TrackingExercises is left as it is.
     */
    public final boolean eraseExercises() {
        this.busy = true;
        boolean erased = true;
        String stores[] = RecordStore.listRecordStores();
        if (stores != null) {
            for (int i = 0; i < stores.length; i++) {
                if (stores[i].equals("Exercises")) {
                    try {
                        this.store = RecordStore.openRecordStore("Exercises", false);

                        // Records are removed one at a time before the store itself is deleted;
                        // each failure path sets a title and message and sets erased to false.
                        RecordEnumeration e = this.store.enumerateRecords(null, null, false);
                        while (e.hasNextElement()) {
                            this.store.deleteRecord(e.nextRecordId());
                        }

                        this.store.closeRecordStore();
                        this.store = null;
                        // The store is closed first because deleteRecordStore fails on a store
                        // that is still open.
                        RecordStore.deleteRecordStore("Exercises");
                    } catch (RecordStoreNotFoundException e) {
                        this.title = "Storage error";
                        this.message = "Error finding stored exercise data to erase. (debug = " + e.getMessage() + ")";

                        erased = false;
                    } catch (InvalidRecordIDException e) {
                        this.title = "Storage error";
                        this.message = "Exercise erasing failed. (debug = " + e.getMessage() + ")";

                        erased = false;
                    } catch (RecordStoreNotOpenException e) {
                        this.title = "Storage error";
                        this.message = "Cannot access persistant storage - failed to erase. (debug = " + e.getMessage() + ")";

                        erased = false;
                    } catch (RecordStoreFullException e) {
                        this.title = "Storage error";
                        this.message = "Error erasing exercises. (debug = " + e.getMessage() + ")";

                        erased = false;
                    } catch (RecordStoreException e) {
                        this.title = "Storage error";
                        this.message = "Error occured while trying to erase exercises. (debug = " + e.getMessage() + ")";

                        erased = false;
                    } finally {
                        if (this.store != null) {
                            try {
                                this.store.closeRecordStore();
                                this.store = null;
                            } catch (Exception e) {
                            }
                        }
                    }

                    // Only one store can carry this name, so the scan stops at the first match.
                    break;
                }
            }
        }

        // loadDefaults runs off the caller's thread, and the returned flag does not wait for it.
        Thread t = new Thread() {
            public final void run() {
                ExerciseStore.this.loadDefaults();
            }
        };
        t.start();

        return erased;
    }

    /**
     * Replaces all four arrays with new ones: 21 built-in names and values paired by index, loaded
     * all false and recordIds all 0. Edits already in memory are discarded, so stored edits must
     * be overlaid afterwards, as run does.
     */
    private void loadDefaults() {
        this.busy = true;
        this.exerciseNames = new String[]{
                        "Καταχωρήστε τις τιμές",
                        "Αερόβια, υψηλής έντασης",
                        "Άρση βαρών ",
                        "Βάδισμα",
                        "Βόλεϊ",
                        "Γκολφ",
                        "Κανό, μέτρια ένταση ",
                        "Κρίκετ",
                        "Κολύμβηση",
                        "Μπάντμιντον",
                        "Μπάσκετ",
                        "Ποδηλασία, χαλαρή",
                        "Ποδόσφαιρο",
                        "Πυγμαχία, σάκος",
                        "Ράγκμπι",
                        "Τένις",
                        "Τζόκινγκ",
                        "Τζούντο, καράτε ",
                        "Σκι",
                        "Σκουός",
                        "Χόκεϊ",
                }
        ;

        // Each value belongs to the name at the same index; both literals must keep the same
        // length, since loaded and recordIds take their size from exerciseNames.
        this.calories = new int[]{
                        0,
                        117,
                        100,
                        58,
                        133,
                        66,
                        117,
                        83,
                        167,
                        117,
                        133,
                        66,
                        167,
                        100,
                        167,
                        117,
                        133,
                        167,
                        117,
                        200,
                        133,
                }
        ;
        this.loaded = new boolean[this.exerciseNames.length];
        this.recordIds = new byte[this.exerciseNames.length];
        this.ready = true;
        this.busy = false;
    }

    /**
     * Writes the name and value for exercise index id to Exercises, creating the store on first
     * use, and on success copies them into the arrays. id must be a valid index and the arrays
     * must already be loaded. On a storage failure it returns false with the title and message
     * set.
     */
    public final boolean saveExercise(int id, String exerciseName, int calories) {
        // The argument is multiplied by ten here and divided by ten again before storing: for 12,
        // the check below compares against 120 and the record gets 120 / 10 = 12.
        calories *= 10;

        // Skips storage only when the stored name equals exerciseName and the stored value equals
        // the scaled argument.
        if ((this.exerciseNames[id].equals(exerciseName) && this.calories[id] == calories)) {
            return true;
        }

        // The store list is searched only to decide whether openRecordStore may create the store.
        String stores[] = RecordStore.listRecordStores();
        boolean createStore = true;

        if (stores != null) {
            for (int i = 0; i < stores.length; i++) {
                if (stores[i].equals("Exercises")) {
                    createStore = false;
                    break;
                }
            }
        }

        boolean success = false;
        try {
            this.store = RecordStore.openRecordStore("Exercises", createStore);

            // record layout: id, name (max 28 bytes, zero terminated), 4 bytes calories
            byte data[] = new byte[34];

            // Byte 0 holds the exercise index, which run later uses directly as the array slot.
            data[0] = (byte) id;

            byte nameBytes[] = exerciseName.getBytes();

            // A name longer than 28 encoded bytes is cut to 28, and its terminating zero then
            // falls at index 29, the one byte between the name area and the value; a 6-byte name
            // fills bytes 1 to 6 and gets its zero at 7.
            int nameLength = nameBytes.length > 28 ? 28 : nameBytes.length;
            System.arraycopy(nameBytes, 0, data, 1, nameLength);

            System.out.println("New calories: " + calories);
            int newCalories = calories / 10;
            data[nameLength + 1] = 0;
            // The value goes into bytes 30 to 33 with the most significant byte first, so 117
            // becomes 0, 0, 0, 117; run reassembles it in the same order.
            data[30] = (byte) ((newCalories >> 24) & 0xFF);
            data[31] = (byte) ((newCalories >> 16) & 0xFF);
            data[32] = (byte) ((newCalories >> 8) & 0xFF);
            data[33] = (byte) ((newCalories) & 0xFF);

            // An index that already has a record is rewritten in place. Otherwise getNextRecordID
            // is read before addRecord, so it equals the id the new record receives, and that id
            // is kept for later rewrites.
            if (this.loaded[id]) {
                this.store.setRecord(this.recordIds[id], data, 0, data.length);
            } else {
                this.loaded[id] = true;
                this.recordIds[id] = (byte) this.store.getNextRecordID();
                this.store.addRecord(data, 0, data.length);
            }

            this.store.closeRecordStore();
            this.store = null;

            // The name and value arrays change only after the write and close succeed, so a failed
            // save leaves them as they were.
            this.exerciseNames[id] = exerciseName;
            this.calories[id] = newCalories;

            this.ready = true;

            success = true;
        } catch (RecordStoreNotFoundException e) {
            this.title = "Storage error";
            this.message = "Cannot find the persistant storage for the exercises. (debug = " + e.getMessage() + ")";
            success = false;
        } catch (RecordStoreFullException e) {
            this.title = "Storage error";
            this.message = "No more space left to store exercises on your phone. (debug = " + e.getMessage() + ")";
            success = false;
        } catch (RecordStoreNotOpenException e) {
            this.title = "Storage error";
            this.message = "Cannot access persistant storage - failed to open. (debug = " + e.getMessage() + ")";
            success = false;
        } catch (InvalidRecordIDException e) {
            this.title = "Storage error";
            this.message = "Exercise storage failed. (debug = " + e.getMessage() + ")";
            success = false;
        } catch (RecordStoreException e) {
            this.title = "Storage error";
            this.message = "Exercise storage failed. (debug = " + e.getMessage() + ")";
            success = false;
        } catch (IllegalArgumentException e) {
            this.title = e.getMessage().substring(0, 11);
            this.message = e.getMessage();
            success = false;
        } finally {
            if (this.store != null) {
                try {
                    this.store.closeRecordStore();
                    this.store = null;
                } catch (Exception e) {
                }
            }
        }

        return success;
    }

    /**
     * Loads the defaults, then scans the store names. Each record in Exercises overwrites the
     * defaults at the index in its byte 0, and TrackingExercises supplies trackingState from
     * record 1. A failure is shown through controller.showMessage with this as the reporter, and
     * the scan goes on with the next store. If no TrackingExercises store is listed, one is
     * created with the current trackingState as its first record, the record saveTrackingState
     * later rewrites.
     */
    public final void run() {
        this.loadDefaults();

        // loadDefaults cleared busy when it returned, so busy is set again for the reading phase.
        this.busy = true;
        String stores[] = RecordStore.listRecordStores();
        // Stays true only when no TrackingExercises store is listed.
        boolean firstRun = true;

        if (stores != null) {
            for (int i = 0; i < stores.length; i++) {
                if (stores[i].equals("Exercises")) {
                    try {
                        this.store = RecordStore.openRecordStore("Exercises", false);

                        RecordEnumeration e = this.store.enumerateRecords(null, null, false);
                        while (e.hasNextElement()) {
                            int id = e.nextRecordId();
                            byte data[] = this.store.getRecord(id);

                            // The record's own byte 0, not its record id, selects the array slot,
                            // so it must fall inside the 21-entry arrays.
                            byte exerciseId = data[0];

                            String exerciseName = null;
                            // The name ends at the first zero in bytes 1 to 28: for a 6-byte name
                            // the zero is at index 7, and the name is the j - 1 = 6 bytes starting
                            // at 1.
                            for (int j = 1; j < 29; j++) {
                                if (data[j] == 0) {
                                    exerciseName = new String(data, 1, j - 1);
                                    break;
                                }
                            }
                            // A 28-byte name has its zero at index 29, beyond the loop, so all 28
                            // bytes are taken.
                            if (exerciseName == null) {
                                exerciseName = new String(data, 1, 28);
                            }

                            // Each byte is masked with 255 before shifting so negative bytes do
                            // not sign-extend: a stored 200 reads back as byte -56 and becomes 200
                            // again after masking.
                            int exerciseCalories = ((data[30] & 255) << 24) + ((data[31] & 255) << 16) + ((data[32] & 255) << 8) + (data[33] & 255);

                            this.loaded[exerciseId] = true;
                            this.exerciseNames[exerciseId] = exerciseName;
                            this.calories[exerciseId] = exerciseCalories;
                            // Recording the id and the loaded flag makes a later saveExercise for
                            // this index rewrite this record instead of adding a second one.
                            this.recordIds[exerciseId] = (byte) id;
                        }

                        this.store.closeRecordStore();
                        this.store = null;
                    } catch (RecordStoreNotFoundException e) {
                        this.title = "Storage error";
                        this.message = "Cannot find the persistant storage for the exercises. (debug = " + e.getMessage() + ")";
                        this.controller.showMessage(this);
                    } catch (RecordStoreFullException e) {
                        this.title = "Storage error";
                        this.message = "No more space left to store exercises on your phone. (debug = " + e.getMessage() + ")";
                        this.controller.showMessage(this);
                    } catch (RecordStoreNotOpenException e) {
                        this.title = "Storage error";
                        this.message = "Cannot access persistant storage - failed to open. (debug = " + e.getMessage() + ")";
                        this.controller.showMessage(this);
                    } catch (InvalidRecordIDException e) {
                        this.title = "Storage error";
                        this.message = "Reading exercises from storage failed. (debug = " + e.getMessage() + ")";
                        this.controller.showMessage(this);
                    } catch (RecordStoreException e) {
                        this.title = "Storage error";
                        this.message = "Reading exercises from storage failed. (debug = " + e.getMessage() + ")";
                        this.controller.showMessage(this);
                    } finally {
                        if (this.store != null) {
                            try {
                                this.store.closeRecordStore();
                                this.store = null;
                            } catch (Exception e) {
                            }
                        }
                    }

                    continue;
                } else if (stores[i].equals("TrackingExercises")) {
                    firstRun = false;

                    try {
                        this.store = RecordStore.openRecordStore("TrackingExercises", false);

                        // Only the first byte of record 1 is used.
                        byte data[] = this.store.getRecord(1);
                        this.trackingState = data[0];

                        this.store.closeRecordStore();
                        this.store = null;
                    } catch (RecordStoreNotFoundException e) {
                        this.title = "Storage error";
                        this.message = "Cannot find the persistant storage for the foods. (debug = " + e.getMessage() + ")";
                        this.controller.showMessage(this);
                    } catch (RecordStoreFullException e) {
                        this.title = "Storage error";
                        this.message = "No more space left to store foods on your phone. (debug = " + e.getMessage() + ")";
                        this.controller.showMessage(this);
                    } catch (RecordStoreNotOpenException e) {
                        this.title = "Storage error";
                        this.message = "Cannot access persistant storage - failed to open. (debug = " + e.getMessage() + ")";
                        this.controller.showMessage(this);
                    } catch (InvalidRecordIDException e) {
                        this.title = "Storage error";
                        this.message = "Reading foods from storage failed. (debug = " + e.getMessage() + ")";
                        this.controller.showMessage(this);
                    } catch (RecordStoreException e) {
                        this.title = "Storage error";
                        this.message = "Reading foods from storage failed. (debug = " + e.getMessage() + ")";
                        this.controller.showMessage(this);
                    } finally {
                        if (this.store != null) {
                            try {
                                this.store.closeRecordStore();
                                this.store = null;
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }

        // The first addRecord into a newly created store gets record id 1, the id that run and
        // saveTrackingState read and write; failures here are swallowed.
        if (firstRun) {
            try {
                this.store = RecordStore.openRecordStore("TrackingExercises", true);
                this.store.addRecord(new byte[]{this.trackingState}, 0, 1);

                this.store.closeRecordStore();
                this.store = null;
            } catch (RecordStoreException e) {
            } finally {
                if (this.store != null) {
                    try {
                        this.store.closeRecordStore();
                        this.store = null;
                    } catch (Exception e) {
                    }
                }
            }
        }

        // busy is cleared only after both stores have been read, so clearing it marks that the
        // arrays hold the stored data.
        this.busy = false;
    }

}
