/*
 * Keeps the in-memory food tables (10 categories of 20 foods, each with a name, a calorie value, a
 * portion byte and a serving-size byte) and mirrors user edits into the "Foods" record store.
 * Running the thread calls resetData to build the default tables, then lays each stored record
 * over its slot, marking it edited and keeping its record id. saveFood writes one 42-byte record
 * per edited food, updating that record in place on a re-edit. eraseAllFoods drops the store and
 * rebuilds the defaults on a new thread. Failures fill statusTitle and statusMessage, read back
 * through the StatusReporter getters, while each method opens and then nulls the one shared
 * recordStore field.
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
 * Reporting itself to the controller lets run, which has no caller waiting on a return value,
 * surface read errors through the same status fields that saveFood and eraseAllFoods fill.
 */
public final class FoodStore extends Thread implements StatusReporter {

    /**
     * Holds a store only while a method is using it; every path closes it and sets it back to
     * null, which is what the finally blocks test for.
     */
    private RecordStore recordStore;
    /**
     * Counts stored food records: run adds one per record read, saveFood adds one per new record,
     * and a successful erase resets it to 0.
     */
    public int foodCount;
    public String[] categories;
    public String[][] items;
    public int[][] calories;
    /**
     * True for a food that already has a stored record, which makes saveFood call setRecord on
     * recordIds instead of adding a new record.
     */
    private boolean[][] edited;
    /**
     * Record id of each edited food, narrowed to a byte when saved or read.
     */
    private byte[][] recordIds;
    /**
     * Per-category flag set by resetData and saveFood and queried through isChanged, so a caller
     * can tell which categories need rebuilding.
     */
    private boolean[] categoryChanged;
    /**
     * One byte per food, zero-filled by resetData and written into byte 28 (portions) and byte 29
     * (serving sizes) of a food record.
     */
    public byte[][] portions;
    public byte[][] servingSizes;
    /**
     * Stays -1 until a caller picks a category; saveSelection stores the raw byte even when it is
     * -1.
     */
    public byte selectedCategory;
    public byte selectedItem;
    public String statusTitle;
    public String statusMessage;
    private NutritionController controller;


    /**
     * All tables start null, so run or eraseAllFoods must have called resetData before saveFood,
     * isChanged, setChangedExcept or a saveSelection with a selection, because those index the
     * arrays.
     */
    public FoodStore(NutritionController controller) {
        this.controller = controller;
        this.recordStore = null;
        this.categories = null;
        this.items = null;
        this.calories = null;
        this.recordIds = null;
        this.edited = null;
        this.recordIds = null;
        this.categoryChanged = null;
        this.portions = null;
        this.servingSizes = null;
        this.selectedCategory = -1;
        this.selectedItem = -1;
        this.statusMessage = "";
        this.statusTitle = "";
        this.foodCount = 0;
    }

    public final String getMessage()  {

        return this.statusMessage;
    }

    public final String getTitle()  {

        return this.statusTitle;
    }

    /**
     * Opens "TrackingFoods" without creating it and overwrites record 1, so nothing is saved
     * unless that store and its first record already exist. The 5 bytes are category, item,
     * portion, serving size and a last byte left at 0.
     */
    public final void saveSelection()  {

        try {
            recordStore = RecordStore.openRecordStore("TrackingFoods", false);
            byte[] data = new byte[5];
            data[0] = this.selectedCategory;
            data[1] = this.selectedItem;
            // With no selection (either index -1) the portion and serving bytes stay 0 rather than
            // indexing the arrays with -1.
            if ((this.selectedItem >= 0) && (this.selectedCategory >= 0)) {
                data[2] = this.portions[this.selectedCategory][this.selectedItem];
                data[3] = this.servingSizes[this.selectedCategory][this.selectedItem];
            }
            recordStore.setRecord(1, data, 0, 5);
            recordStore.closeRecordStore();
            recordStore = null;

        } catch (RecordStoreException e) {
            // the selection is simply not saved
            return;
        } finally {
            // Only an exception can leave the store open here, since the normal path already
            // closed it and set the field to null.
            try {
                if (recordStore != null) {
                    recordStore.closeRecordStore();
                    recordStore = null;
                }

            } catch (Exception ignored) { }
        }
    }


    /**
     * Empties and deletes the "Foods" store if it is listed, then always starts a rebuild of the
     * default tables, even when the store was absent or deleting failed. The method returns before
     * that rebuild finishes. A false result means the status fields hold the error.
     */
    public final boolean eraseAllFoods() {
        boolean success = true;
        String[] storeNames;

        if ((storeNames = RecordStore.listRecordStores()) != null) {
            for (int x = 0; x < storeNames.length; x++) {
                if (storeNames[x].equals("Foods")) {
                    try {
                        recordStore = RecordStore.openRecordStore("Foods", false);
                        // Records are deleted one by one before the store itself is deleted.
                        RecordEnumeration records = recordStore.enumerateRecords(null, null, false);
                        while (records.hasNextElement()) {
                            recordStore.deleteRecord(records.nextRecordId());
                        }
                        recordStore.closeRecordStore();
                        recordStore = null;
                        RecordStore.deleteRecordStore("Foods");
                        // Reached only when the deletion succeeded, so a failed erase leaves
                        // foodCount as it was.
                        this.foodCount = 0;

                    } catch (RecordStoreNotFoundException e) {
                        statusTitle = "Storage error";
                        statusMessage = "Error finding stored food data to erase. (debug = " + e.getMessage() + ")";
                        success = false;
                    } catch (RecordStoreException e) {
                        statusTitle = "Storage error";
                        statusMessage = "Error occured while trying to erase foods. (debug = " + e.getMessage() + ")";
                        success = false;
                    } finally {
                        try {
                            if (recordStore != null) {
                                recordStore.closeRecordStore();
                                recordStore = null;
                            }

                        } catch (Exception ignored) {}
                    }
                    // Stops after the first store named "Foods"; later names are not checked.
                    break;
                }

            }

        }

        // rebuild the default food tables in the background
        Thread resetThread = new Thread() {
            public final void run()  {
                FoodStore.this.resetData();
            }
        };
        resetThread.start();
        return success;
    }

    /**
     * Rebuilds every table from defaults and discards all edits held in memory. edited, recordIds,
     * portions and servingSizes come back zero-filled, so afterwards no food counts as stored
     * until run reads the records again.
     */
    private void resetData()  {

        this.categoryChanged = new boolean[10];
        this.edited = new boolean[10][20];
        this.recordIds = new byte[10][20];
        this.portions = new byte[10][20];
        this.servingSizes = new byte[10][20];
        // Asks for a collection after the old tables were dropped above and before the large name
        // and calorie tables are allocated.
        System.gc();
        // Every category starts as changed, so a caller checking isChanged redraws all of them
        // after a reset.
        this.categoryChanged = new boolean[]{true, true, true, true, true, true, true, true, true, true};
        this.categories = new String[]{
            "Γαλακτοκομικά","Γεύματα","Γλυκά & δεκατιανά","Δημητριακά & Μαρμελάδες", "Κρέας & ψάρι","Λαχανικά","Ροφήματα", "Σάλτσες & Σούπες", "Φρούτα","Ψωμί και Υδατάνθρακες"};

        // Rows follow the order of categories, and items[c][i] names the same food whose calorie
        // value is calories[c][i].
        this.items = new String[][]{{
                "Βούτυρο πλήρες 10g", "Βούτυρο χαμηλ. λιπ. 10g", "Γάλα αποβουτυρωμένο 250g", "Γάλα ελαφρύ 250g",
                "Γάλα κατσικίσιο 250g", "Γάλα σοκολατούχο 200g", "Γάλα πλήρες 250g", "Γάλα σόγιας 250g", "Γιαούρτι πλήρες 125g",
                "Γιαούρτι φρ. με χαμηλ. λιπ. 125g", "Μιλκ σέικ φράουλα 300g", "Παγωτό βανίλια 75g", "Ρόφημα γιαουρτιού 200g", "Σαντιγί 45g", "Τυρί Ένταμ 40g", "Τυρί Κασέρι 40g", "Τυρί κρέμα 30g", "Τυρί Μοτσαρέλα 40g", "Τυρί Παρμεζάνα 40g", "Τυρί Φέτα 40g"},{
                "Αβγά βραστά 50g", "Iμάμ μπαϊλντί 165g", "Κανελόνια με λαχανικά 340g", "Κοτόπουλο λεμονάτο με πατάτες 350g", "Κοτόπουλο με μπάμιες 350g", "Λαζάνια 420g", "Μουσακάς 420g", "Ντολμάδες 165g", "Ντομάτες γεμιστές 165g", "Ομελέτα με τυρί 165g", "Παστίτσιο 420g", "Ρυζότο 340g", "Σαλάτα πράσινη 200g", "Σπανακόπιτα 165g", "Σπανακόρυζο 165g", "Σωταρισμένα λαχανικά 260g", "Φασόλια 135g", "Φτερούγες κοτόπουλου 161g", "Χόρτα 165g","Χωριάτικη σαλάτα 200g"},{
                "Βασιλόπιτα 28g", "Εκλαίρ 90g", "Ζάχαρη 5g", "Κανταϊφι 110g", "Κέικ κανέλλας 110g", "Κέικ καρότου 65g", "Κέικ σοκολάτας 105g", "Κολοκυθόπιτα 110g", "Μαρέγκα λεμονιού 28g", "Μελομακάρονα 100g", "Μπακλαβάς 110g", "Μπισκότο βουτύρου 13g", "Μπισκότο σοκολάτας 13g", "Ντόνατ σκέτο 60g", "Πατατάκια 40g", "Ποπ κορν 45g", "Ρυζόγαλο 150g", "Τορτίγια 50g", "Φρυγανιά, σικάλεως 25g", "Χαλβάς 150g"},{
                "Αμύγδαλα 13g", "Καρύδια 20g", "Κάσιους 10g","Κουάκερ 160g", "Κουκουνάρι 10g","Κρακεράκια ρυζιού 30g", "Μαρμελάδα βερύκοκο 15g", "Μαρμελάδα πορτοκάλι 15g", "Μαρμελάδα ροδάκινο 15g", "Μαρμελάδα φράουλα 15g", "Μέλι 20g", "Μερέντα 20g", "Μούσλι 50g", "Νιφάδες καλαμποκιού 30g", "Πασατέμπος 40g", "Φουντούκια 15g", "Φυστίκια Αιγίνης 10g", "Φυστίκια Βραζιλίας 10g", "Φυστίκια καβουρντισμ. 50g","Φυστικοβούτυρο 12g"},{
                "Αρνίσιο κεμπάπ, πικάντικο 140g", "Αρνί ψητό 90g", "Γαλοπούλα ψητή 90g", "Γαρίδες βραστές 60g", "Ζαμπόν βραστό 47g", "Καλαμαράκια τηγανητά 100g", "Κεφτέδες 100g", "Κιμάς βραστός 140g","Κροκέτες κοτόπουλου 100g", "Μπιφτέκι στη σχάρα 115g", "Μπριζόλα μοσχαρίσια 100g", "Ξιφίας στη σχάρα 140g", "Παϊδάκια αρνίσια στη σχ. 120g", "Πάπια ψητή 100g", "Σαλάμι 12g", "Σαρδέλες στη σχάρα 100g", "Σολωμός στη σχάρα 100g", "Σουβλάκι, χοιρινό 120g", "Τόνος σε άλμη 100g","Χταπόδι ξυδάτο 140g"},{
                "Αγγούρι 23g", "Γλυκομπίζελα 70g", "Ελιές σε άλμη 15g","Καρότα βραστά 60g", "Κολοκυθάκι 90g", "Κουνουπίδι 90g", "Κρεμμύδι ωμό 20g", "Λάχανο βραστό 95g", "Λάχανα Βρυξελ. βραστά 90g", "Μανιτάρια τηγανητά 44g",        "Μαρούλι 80g", "Μπιζέλι βραστό 70g", "Μπρόκολο βραστό 85g", "Πατάτα 60g", "Πιπεριές κόκκινες 30g","Σκόρδο 2g", "Σπαράγγια 125g", "Τομάτα ωμή 85g", "Φασόλια κόκκινα βραστά 60g", "Χλωρά φασόλια βραστά 90g"},{"Καφές σκέτος 227ml", "Καφές ελληνικός 65ml", "Κόλα 250ml", "Κόλα διαίτης 250ml","Κρασί κόκκινο 125ml", "Κρασί λευκό 125ml", "Λικέρ 25ml", "Μπύρα 568ml","Μπύρα μαύρη 568ml", "Νερό εμφιαλωμένο 250ml", "Ούζο 44ml", "Ουίσκυ 25ml", "Σοκολάτα ρόφημα 200ml", "Τσάι 227ml", "Τόνικ 250ml","Χυμός ανανά 250ml","Χυμός μήλου 250ml", "Χυμός πορτοκαλιού 250ml", "Χυμός τομάτας 125ml", "Χυμός των βακκίνιων 250ml"},{"Αλάτι 5g", "Ελαιόλαδο 5g", "Κέτσαπ τομάτας 20g","Κοτόσουπα αυγολέμονο 220g", "Μαγιονέζα 12g", "Μελιτζανοσαλάτα 75g", "Μουστάρδα 5g", "Μπεσαμέλ 30g",  "Ξίδι 5g", "Σάλτσα ζυμαρικών 90g","Σάλτσα σόγιας 5g", "Σούπα μινεστρόνε 220g", "Σούπα με μπιζέλια 100g", "Σούπα λαχανικών 220g","Ταραμοσαλάτα 30g","Τζατζίκι 30g", "Τοματόσουπα, κρέμα 220g", "Φακές 220g","Φασολάδα 15g", "Χούμους 30g"}, {"Αβοκάντο 145g", "Ακτινίδιο 60g", "Ανανάς 80g", "Αχλάδι 150g",       "Βανίλια 55g", "Βερύκοκο 40g", "Γκρέιπφρουτ 340g","Δαμάσκηνα 60g", "Καρπούζι 122g", "Κεράσια 100g","Μανταρίνια σε κονσέρβα 100g", "Μήλο 112g", "Μπανάνα 100g",       "Νεκταρίνι 90g", "Πεπόνι 150g", "Πορτοκάλι 160g","Ροδάκινο 110g", "Σταφύλια 100g", "Φράουλες 100g", "Φρούτο του πάθους 55g"}, {"Ζυμαρικά 230g", "Κουλούρι Θεσσαλονίκης 25g", "Κριτσίνια 70g", "Μακαρόνια βραστά 220g", "Noodles με αβγό 280g","Παξιμάδι απλό 25g", "Πατάτες τηγανητές 110g", "Πίτα 85g", "Πίτσα με κρέας 290g","Πίτσα χωρίς κρέας 300g", "Πίτσα με τυρί & τομάτα 230g", "Ρύζι βραστό 180g", "Ρύζι, καστανό βραστό 180g","Ρύζι, τηγανητό με αβγό 180g","Σκορδόψωμο 60g",  "Τηγανίτες, με γεύσεις 145g", "Ψωμί, λευκό φέτα 36g", "Ψωμί ολικής αλέσεως, φέτα 36g", "Ψωμί σικάλεως φέτα 25g", "Ψωμί τσιαπάτα 112g"}
        };
        // Values are stored as given and written unchanged into bytes 30–33 of a record when the
        // food is edited.
        this.calories = new int[][]{{
                            74400, 39000, 54933, 118450, 167500, 1040000, 169950, 185400, 416250, 97500, 264000, 132750, 124000, 56000, 136400, 152000, 131700, 102800, 166000, 100000
                        },{
                            73500, 230000, 547400, 153000, 460000, 802200, 588000, 200000, 283000, 447150, 698000, 499800, 24000, 330000, 230000, 166400, 113400, 441140, 190000, 280000
                        },{
                            380000, 356400, 19700, 410000, 92500, 233350, 404250, 280000, 70280, 145000, 320000, 66170, 61620, 241800, 212000, 266850, 290000, 229500, 77000, 260000
                        },{
                            79560, 137600, 61100, 73600, 68600, 114600, 39150, 39150, 39150, 39150, 57600, 109800, 181500, 112800,80000, 97500, 60100, 68200, 301000, 72720
                        },{
                            320000, 511200, 149400, 59400, 50290, 310000, 280000, 292600, 265000, 374900, 280000, 194600, 255600, 195000, 52560, 190000, 215000, 175000, 99000, 415000
                        },{
                            2300, 18200, 15450, 14400, 17100, 25200, 7200, 15200, 31500, 69080, 10400, 48300, 20400, 45000, 10200, 1960, 32500, 14450, 61800, 22500
                        },{
                            4540, 20000, 106600,2600,85000,92500, 78500,164720,170400,0,150000, 55500, 180000, 0,85800,106600,98800,93600,18200,152500
                        },{
                            0, 44950, 23000, 100000, 82920, 30000, 6950, 45000, 1100, 42300, 2150, 68200, 334000, 105600, 60000, 75000, 79200, 420000,69300,40000
                        },{
                            275500,29400,32800,60000,19800,12400,102000,84600,37000,60000,32000,52640,95000,36000,28500,59200,36300,60000,27000,5400
                        },{
                            365700,90000,274400,228800,173600,83000,308000,216750,739500,648000,637100,248400,253800,334800,219000,369750,78840,78120,54750,303520}
        };
    }

    /**
     * Marks every category changed except the one given. For example, exemptCategory 3 leaves
     * index 3 false and the other nine true, while a value outside 0–9 marks all ten true.
     */
    public final void setChangedExcept(int exemptCategory)  {

        for (int x = 0; x < this.categoryChanged.length; x++) {
            this.categoryChanged[x] = (x != exemptCategory);

        }
    }

    /**
     * The category is not range-checked, so an index outside the table throws
     * ArrayIndexOutOfBoundsException.
     */
    public final boolean isChanged(int category)  {

        return this.categoryChanged[category];
    }

    /**
     * Returns true without touching storage when neither the name nor the calories differ from the
     * current values. Otherwise it writes a record and, only after that write succeeds, updates
     * the tables and marks the category changed. It returns false with the status fields filled on
     * the edit limit or a storage error.
     */
    public final boolean saveFood(int category, int item, String name, int calories) {

        if ((! this.items[category][item].equals(name)) ||
            (this.calories[category][item] != calories)) {

            boolean success = true;
            // The store list decides whether the open below may create "Foods", so the first edit
            // creates the store and later edits reopen it.
            String[] storeNames = RecordStore.listRecordStores();
            boolean createFoods = true;
            if (storeNames != null) {
                for (int x = 0; x < storeNames.length; x++) {
                    if (storeNames[x].equals("Foods")) {
                        createFoods = false;
                        break;
                    }

                }

            }

            try {
                this.recordStore = RecordStore.openRecordStore("Foods", createFoods);

                // Re-editing a food that already has a record is always allowed, but a new edit
                // needs fewer than 20 records in the store. For example, with 20 records stored,
                // editing an untouched food ends with "Edit Limit" and false.
                if ((this.edited[category][item]) || (this.recordStore.getNumRecords() < 20)) {

                    // record layout: category, item, name (max 26 bytes, 0-terminated if shorter), portion, serving size, calories
                    byte[] data = new byte[42];
                    data[0] = (byte)category;
                    data[1] = (byte)item;
                    // Uses the platform default encoding, which is also what run uses to turn the
                    // bytes back into a String.
                    byte[] nameBytes = name.getBytes();
                    int nameLength = nameBytes.length > 26 ? 26 : nameBytes.length;
                    System.arraycopy(nameBytes, 0, data, 2, nameLength);
                    // A 10-byte name fills bytes 2–11 and gets its 0 at byte 12. A name cut to 26
                    // bytes puts its 0 at byte 28, which the portion byte then overwrites, so run
                    // reads such a name as a full 26 bytes.
                    data[nameLength + 2] = 0;
                    data[28] = this.portions[category][item];
                    data[29] = this.servingSizes[category][item];
                    // Big-endian split: 74400 is 0x000122A0, giving bytes 00, 01, 22, A0 at 30–33,
                    // and run reassembles them in the same order.
                    data[30] = (byte)(calories >> 24 & 0xFF);
                    data[31] = (byte)(calories >> 16 & 0xFF);
                    data[32] = (byte)(calories >> 8 & 0xFF);
                    data[33] = (byte)(calories & 0xFF);
                    if (this.edited[category][item]) {
                        this.recordStore.setRecord(this.recordIds[category][item], data, 0, data.length);
                    } else {
                        this.edited[category][item] = true;
                        // The id is read before addRecord so the stored id matches the one
                        // addRecord assigns.
                        this.recordIds[category][item] = (byte)this.recordStore.getNextRecordID();
                        this.recordStore.addRecord(data, 0, data.length);
                        this.foodCount++;

                    }

                    this.recordStore.closeRecordStore();
                    this.recordStore = null;
                    // The tables change only after the record is written and the store closed, so
                    // on a storage exception the name and calories in memory keep their old
                    // values.
                    this.items[category][item] = name;
                    this.calories[category][item] = calories;
                    this.categoryChanged[category] = true;
                } else {
                    this.statusTitle = "Edit Limit";
                    this.statusMessage = "Sorry, but you cannot edit any more foods - you have reached the limit.  You may re-edit a food item that you have already edited, or reset all items";
                    success = false;
                }

            } catch (RecordStoreNotFoundException e) {
                // The specific RecordStoreException subclasses come before their superclass, which
                // must be caught last.
                this.statusTitle = "Storage error";
                this.statusMessage = "Cannot find the persistant storage for the foods. (debug = " + e.getMessage() + ")";
                success = false;
            } catch (RecordStoreFullException e) {
                this.statusTitle = "Storage error";
                this.statusMessage = "No more space left to store foods on your phone. (debug = " + e.getMessage() + ")";
                success = false;
            } catch (RecordStoreNotOpenException e) {
                this.statusTitle = "Storage error";
                this.statusMessage = "Cannot access persistant storage - failed to open. (debug = " + e.getMessage() + ")";
                success = false;
            } catch (InvalidRecordIDException e) {
                this.statusTitle = "Storage error";
                this.statusMessage = "Food storage failed. (debug = " + e.getMessage() + ")";
                success = false;
            } catch (RecordStoreException e) {
                this.statusTitle = "Storage error";
                this.statusMessage = "Food storage failed. (debug = " + e.getMessage() + ")";
                success = false;
            } finally {
                // Closes the store when an exception or the edit-limit branch left it open.
                try {
                    if (this.recordStore != null) {
                        this.recordStore.closeRecordStore();
                        this.recordStore = null;
                    }

                } catch (Exception ignored) { }
            }

            return success;
        }
        return true;
    }

    /**
     * Resets the tables first so every slot holds its default, then overlays each stored record on
     * its category and item. A read error sets the status fields and hands this object to the
     * controller's showMessage. foodCount is incremented here without being cleared first.
     */
    public final void run()  {

        this.resetData();
        String[] storeNames;
        if ((storeNames = RecordStore.listRecordStores()) != null) {
            for (int x0 = 0; x0 < storeNames.length; x0++) {
                if (storeNames[x0].equals("Foods")) {
                    try {
                        this.recordStore = RecordStore.openRecordStore("Foods", false);
                        RecordEnumeration records = this.recordStore.enumerateRecords(null, null, false);
                        while (records.hasNextElement()) {
                            this.foodCount++;
                            int recordId = records.nextRecordId();
                            byte[] foodBytes = this.recordStore.getRecord(recordId);
                            byte category = foodBytes[0];
                            byte item = foodBytes[1];
                            String name = null;
                            // Finds the first 0 in the 26 name bytes. A 0 at byte 12 gives a name
                            // from the 10 bytes 2–11.
                            for (int x = 2; x < 28; x++) {
                                if (foodBytes[x] == 0) {
                                    name = new String(foodBytes, 2, x - 2);
                                    break;
                                }

                            }

                            // No 0 in bytes 2–27 means the name filled all 26 bytes, so the whole
                            // field is used.
                            if (name == null) {
                                name = new String(foodBytes, 2, 26);
                            }

                            // Masking each byte with 0xFF keeps sign extension from spoiling the
                            // result, so bytes 00 01 22 A0 give back 74400.
                            int foodCalories = ((foodBytes[30] & 0xFF) << 24) + ((foodBytes[31] & 0xFF) << 16) +
                                                               ((foodBytes[32] & 0xFF) << 8) + (foodBytes[33] & 0xFF);
                            // A stored value of 16777215 (0x00FFFFFF) is read back as -1.
                            if (foodCalories == 16777215) {
                                foodCalories = -1;
                            }

                            // Marking the food edited and keeping its record id makes a later
                            // saveFood on it call setRecord on this record instead of adding
                            // another.
                            this.edited[category][item] = true;
                            this.items[category][item] = name;
                            this.calories[category][item] = foodCalories;
                            this.recordIds[category][item] = (byte)recordId;
                        }

                        this.recordStore.closeRecordStore();
                        this.recordStore = null;
                    } catch (RecordStoreNotFoundException e) {
                        this.statusTitle = "Storage error";
                        this.statusMessage = "Cannot find the persistant storage for the foods. (debug = " + e.getMessage() + ")";
                        this.controller.showMessage(this);
                    } catch (RecordStoreFullException e) {
                        this.statusTitle = "Storage error";
                        this.statusMessage = "No more space left to store foods on your phone. (debug = " + e.getMessage() + ")";
                        this.controller.showMessage(this);
                    } catch (RecordStoreNotOpenException e) {
                        this.statusTitle = "Storage error";
                        this.statusMessage = "Cannot access persistant storage - failed to open. (debug = " + e.getMessage() + ")";
                        this.controller.showMessage(this);
                    } catch (InvalidRecordIDException e) {
                        this.statusTitle = "Storage error";
                        this.statusMessage = "Reading foods from storage failed. (debug = " + e.getMessage() + ")";
                        this.controller.showMessage(this);
                    } catch (RecordStoreException e) {
                        this.statusTitle = "Storage error";
                        this.statusMessage = "Reading foods from storage failed. (debug = " + e.getMessage() + ")";
                        this.controller.showMessage(this);
                    } finally {
                        try {
                            if (this.recordStore != null) {
                                this.recordStore.closeRecordStore();
                                this.recordStore = null;
                            }

                        } catch (Exception ignored) { }
                    }
                }

            }

        }
    }
}
