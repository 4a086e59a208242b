package unnamed;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.gartetia.Application;

/**
 * Runs the real MIDlet com.gartetia.Application in MicroEmulator's headless host, with file
 * RecordStores under user.home (a folder of target/ set by the pom), and uses it as a person
 * would: the soft-key commands of the screen that shows, list rows, text fields, keys.
 */
final class Phone {

    /**
     * Whether an earlier start in this VM has already loaded the app's classes.
     */
    private static boolean loaded;

    NutritionController app;
    UserProfile profile;

    /**
     * Starts the MIDlet, as a phone does, and waits for the start screen (shown after 1.8 s).
     * A phone starts it in a new VM; here the VM is shared, so once the app's classes are loaded
     * the screen that a pause kept in a static field is cleared first, as a new VM would have it.
     */
    Phone start() throws Exception {
        if (loaded) {
            // Without this, a start after a pause in an earlier test would resume that screen
            // instead of showing the start screen.
            Field paused = NutritionController.class.getDeclaredField("savedDisplay");
            paused.setAccessible(true);
            paused.set(null, null);
        }
        loaded = true;
        // The system class loader makes the MIDlet's classes the same as the test's, so their
        // static fields can be read. "file" keeps RecordStores on disk across starts.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "file", "com.gartetia.Application"});
        Field controller = Application.class.getDeclaredField("controller");
        controller.setAccessible(true);
        app = (NutritionController) controller.get(null);
        profile = app.profile;
        // 2.3 s leaves 0.5 s past the 1.8 s before the start screen shows.
        Thread.sleep(2300);
        return this;
    }

    /** Deletes every RecordStore, so that a test starts as a new user and leaves nothing behind. */
    static void wipe() {
        // MicroEmulator's file RecordStores are kept in this folder.
        delete(new File(System.getProperty("user.home"), ".microemulator"));
    }

    private static void delete(File file) {
        // This is null for a plain file or a missing path, so the recursion stops there.
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    Displayable screen() {
        return display().getCurrent();
    }

    String title() {
        return screen().getTitle();
    }

    /** The text of the alert, or of a form's text items, that shows. */
    String text() {
        Displayable shown = screen();
        if (shown instanceof Alert) {
            // Anything else must be a Form; a List or a canvas here throws ClassCastException.
            return ((Alert) shown).getString();
        }
        StringBuffer text = new StringBuffer();
        Form form = (Form) shown;
        for (int i = 0; i < form.size(); i++) {
            if (form.get(i) instanceof StringItem) {
                // Items are joined with nothing between them.
                text.append(((StringItem) form.get(i)).getText());
            }
        }
        return text.toString();
    }

    /** Presses the soft key of the controller's command with this field name (okCommand, backCommand...). */
    Phone press(String command) throws Exception {
        // The commands are static fields, so get(null) reads them.
        Field field = NutritionController.class.getDeclaredField(command);
        field.setAccessible(true);
        return press((Command) field.get(null));
    }

    Phone press(Command command) {
        display().commandAction(command, screen());
        return settle();
    }

    /**
     * Waits until the host has handled the events sent so far: callSerially runs after them, and a
     * second round after the screen changes (setCurrent is itself an event) that they sent.
     */
    private Phone settle() {
        // callSerially runs after the events already queued. The second round covers the
        // setCurrent that those events sent.
        for (int round = 0; round < 2; round++) {
            final Object done = new Object();
            // The lock is held while posting, so notify cannot run before wait has released the
            // lock and be lost.
            synchronized (done) {
                display().getDisplay().callSerially(new Runnable() {
                    public void run() {
                        synchronized (done) {
                            done.notify();
                        }
                    }
                });
                try {
                    // Each round waits at most 5 s, so a stalled host does not hang the test.
                    done.wait(5000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        return this;
    }

    /** Closes the alert that shows with its own soft key. */
    Phone dismiss() {
        return press(Alert.DISMISS_COMMAND);
    }

    /** Moves to a row of the list that shows and selects it. */
    Phone pick(int row) {
        ((List) screen()).setSelectedIndex(row, true);
        // SELECT_COMMAND is what an implicit List sends on selection.
        return press(List.SELECT_COMMAND);
    }

    /** Types into the text fields of the form that shows, in their order; null leaves a field as it is. */
    Phone type(String... values) {
        Form form = (Form) screen();
        // Only TextFields use up a value. Extra values are ignored, and fields past the last value
        // are left as they are.
        for (int i = 0, v = 0; i < form.size() && v < values.length; i++) {
            if (form.get(i) instanceof TextField) {
                if (values[v] != null) {
                    ((TextField) form.get(i)).setString(values[v]);
                }
                v++;
            }
        }
        return this;
    }

    /** Sets the ON (0) / OFF (1) choice of the form that shows. */
    Phone choose(int index) {
        Form form = (Form) screen();
        for (int i = 0; i < form.size(); i++) {
            // Every ChoiceGroup of the form is set.
            if (form.get(i) instanceof ChoiceGroup) {
                ((ChoiceGroup) form.get(i)).setSelectedIndex(index, true);
            }
        }
        return this;
    }

    /** Presses a phone key by its game action (Canvas.UP, Canvas.FIRE...). */
    Phone key(int gameAction) {
        // Uses the key code that this canvas maps the game action to.
        display().keyPressed(((Canvas) screen()).getKeyCode(gameAction));
        return settle();
    }

    /** Opens cell 1..9 of the main menu with the arrow keys and FIRE, from the cell that is framed. */
    Phone open(int cell) throws Exception {
        MenuCanvas menu = (MenuCanvas) screen();
        while (menu.selectedIndex != cell) {
            // Rows are walked first, then columns: from 5 to 9 the row difference is 2 - 1 = 1, so
            // DOWN to 8, then RIGHT. The cell must be 1..9, or no key reaches it.
            int row = (cell - 1) / 3 - (menu.selectedIndex - 1) / 3;
            key(row > 0 ? Canvas.DOWN : row < 0 ? Canvas.UP : cell > menu.selectedIndex ? Canvas.RIGHT : Canvas.LEFT);
        }
        return key(Canvas.FIRE);
    }

    /** From the main menu, types kcal eaten at row 0 of "Κατανάλωση" and goes back to the main menu. */
    Phone eat(String kcal) throws Exception {
        return open(2).pick(0).type(kcal).press("okCommand").dismiss().press("backCommand");
    }

    /** Chooses "Έξοδος" and waits until everything is saved and the MIDlet has ended. */
    void exit() throws Exception {
        // Cell 9 is "Έξοδος".
        open(9);
        ended();
    }

    /** Waits until the MIDlet has ended and the host's launcher shows instead. */
    boolean ended() throws InterruptedException {
        // Polls up to 250 × 20 ms = 5 s.
        for (int wait = 0; wait < 250 && MIDletBridge.getCurrentMIDlet() instanceof Application; wait++) {
            Thread.sleep(20);
        }
        return !(MIDletBridge.getCurrentMIDlet() instanceof Application);
    }

    /** Sets the stored date of the last use (record 2) and of the first use (record 4) to days before today. */
    static void storedDates(int lastUse, int firstUse) throws Exception {
        // false means the store is not created, so it must already exist.
        RecordStore store = RecordStore.openRecordStore("User", false);
        // Each date is 12 bytes; a negative count gives a date after today.
        store.setRecord(2, daysAgo(lastUse), 0, 12);
        store.setRecord(4, daysAgo(firstUse), 0, 12);
        store.closeRecordStore();
    }

    private static byte[] daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -days);
        // Calendar.MONTH counts from 0 and is stored that way.
        int[] fields = {day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE)};
        byte[] bytes = new byte[12];
        for (int i = 0; i < 12; i++) {
            // Year, month and date are each written as 4 big-endian bytes: byte 5 is the month
            // shifted right by 16.
            bytes[i] = (byte) (fields[i / 4] >> (24 - 8 * (i % 4)));
        }
        return bytes;
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }
}
