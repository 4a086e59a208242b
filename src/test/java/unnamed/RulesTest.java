/*
 * These tests check the rules behind the jobs: weight-scaled burn, maximum and minimum warnings
 * and their ON/OFF switches, chart scaling, refused entries, the cap on edited foods, the shift of
 * daily series between starts, and the check for a device date that goes backwards. Each drives
 * the MIDlet through Phone from a wiped store, and several restart it after moving the stored
 * dates.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.microedition.lcdui.Font;

import org.junit.Test;

/** The rules, branches and error paths that the jobs rest on. */
public class RulesTest extends PhoneTest {

    @Test
    public void burnedKcalScaleWithTheEnteredWeight() throws Exception {
        // With 82.5 kg entered, 30 minutes of jogging burns 329.160 kcal instead of 299.250 at the
        // default weight. The net intake is two portions minus that burn, in thousandths.
        phone.press("okCommand").pick(0).type("82", "500", "80", "0").press("okCommand").dismiss();
        phone.press("backCommand").open(2).pick(1).pick(2).type("2").press("okCommand").dismiss();
        phone.press("backCommand").press("backCommand").open(3).pick(16).type("30").press("okCommand");
        assertTrue(phone.text().endsWith("(kcal): 329.160"));
        assertEquals(109866 - 329160, phone.profile.intake[6]);
    }

    @Test
    public void maximumWarningsShowOnlyWhenTheirWarningIsOn() throws Exception {
        // The kcal maximum is set to 100 with its warning OFF, so two portions show the plain
        // intake alert.
        phone.press("okCommand").pick(1).type("0", "100", "0").choose(1).press("okCommand").dismiss();
        phone.press("backCommand").open(2).pick(1).pick(2).type("2").press("okCommand");
        assertEquals("Πρόσληψη", phone.title());
        // Turning the kcal warning ON and setting the burned-kcal maximum to 100 makes each of the
        // three entries that follow cross a maximum.
        phone.dismiss().press("backCommand").press("backCommand").open(5).pick(1).choose(0).press("okCommand").dismiss();
        phone.pick(2).type("0", "100", "0").choose(0).press("okCommand").dismiss();
        phone.press("backCommand").open(2).pick(1).pick(2).type("1").press("okCommand");
        assertEquals("Μέγιστο όριο", phone.title());
        assertEquals("Πάνω από το μέγιστο όριο πρόσληψης θερμίδων.\n", phone.text());
        phone.dismiss().press("backCommand").pick(0).type("50").press("okCommand");
        assertEquals("Πάνω από το μέγιστο όριο θερμίδων.\n", phone.text());
        phone.dismiss().press("backCommand").open(3).pick(16).type("30").press("okCommand");
        assertTrue(phone.text().startsWith("Πάνω από τη μέγιστη ημερήσια κατανάλωση θερμίδων ."));
    }

    /**
     * Only the kcal limits have their warning ON. At the next start a zero intake brings the
     * minimum alert for kcal alone, not for the minutes limits, whose warning is OFF.
     */
    @Test
    public void startWarnsOfTotalsUnderAMinimumOnlyWhenItsWarningIsOn() throws Exception {
        phone.press("okCommand").pick(1).type("1500", "2500", "2000").choose(0).press("okCommand").dismiss();
        phone.pick(3).type("30", "90", "60").choose(1).press("okCommand").dismiss();
        phone.press("backCommand").exit();
        phone.start();
        assertEquals("Ελάχιστο όριο", phone.title());
        assertEquals("Κάτω από το ελάχιστο όριο πρόσληψης θερμίδων.\n", phone.text());
        phone.dismiss();
        assertTrue(phone.screen() instanceof MenuCanvas);
        // After eating 1600 kcal, at or above the 1500 minimum, the next start goes straight to
        // the menu.
        phone.eat("1600").exit();
        phone.start();
        assertTrue(phone.screen() instanceof MenuCanvas);
    }

    @Test
    public void chartScaleKeepsTheTallestBarUnderTheTitleAndTheTargetLineApart() throws Exception {
        // A 9 kcal maximum with a 2 kcal target, and one portion of group 6, item 3, at 2.6 kcal:
        // the scale must keep the target line below the title and today's bar reaching over it.
        phone.press("okCommand").pick(1).type("0", "9", "2").press("okCommand").dismiss();
        phone.press("backCommand").open(2).pick(7).pick(3).type("1").press("okCommand").dismiss();
        phone.press("backCommand").press("backCommand").open(4).pick(0).pick(1);
        WeeklyChart chart = (WeeklyChart) phone.screen();
        int[] rgb = paint(chart);
        int width = chart.getWidth();
        int target = 0;
        // The target line is found by scanning column 1 from the top for its colour.
        while (rgb[target * width + 1] != 0xCC0033) {
            target++;
        }
        assertTrue("target line under the title", target > Font.getFont(0, 0, Font.SIZE_SMALL).getHeight() + 1);
        assertEquals("today's 2.6 kcal bar above the 2 kcal target", 0x000000, rgb[(target - 1) * width + width / 8 * 7]);
    }

    @Test
    public void formsRefuseMinimumOverMaximumAndInvalidEntries() throws Exception {
        // A minimum above the maximum is refused with its own message, and the form stays shown. A
        // negative minimum is refused with another.
        phone.press("okCommand").pick(1).type("3000", "2000", "2500").press("okCommand");
        assertEquals("Μη έγκυρα στοιχεία", phone.title());
        assertEquals("Ελάχιστο μεγαλύτερο του μέγιστου", phone.text());
        phone.dismiss();
        assertEquals("Όρια θερμίδων", phone.title());
        phone.type("-1000", "2000", "2500").press("okCommand");
        assertEquals("Καταχωρήστε σωστά όρια", phone.text());
        // A negative portion count and negative exercise minutes are each refused, and both totals
        // stay at zero.
        phone.dismiss().press("backCommand").press("backCommand").open(2).pick(1).pick(0).type("-2").press("okCommand");
        assertEquals("Μη έγκυρα στοιχεία", phone.title());
        phone.dismiss().press("backCommand").press("backCommand").press("backCommand").open(3).pick(1).type("-30").press("okCommand");
        assertEquals("Μη έγκυρα στοιχεία", phone.title());
        assertEquals(0, phone.profile.intake[6]);
        assertEquals(0, phone.profile.exerciseMinutes[6]);
    }

    @Test
    public void atMostTwentyFoodsMayBeEdited() throws Exception {
        menu().open(6).pick(0);
        for (int food = 0; food < 20; food++) {
            // Food number n is item n%10 of group n/10, giving 20 edits across groups 0 and 1.
            phone.pick(food / 10).pick(food % 10).type(null, "1").press("okCommand").dismiss();
        }
        // Opening the food editor once 20 foods are edited shows the limit alert instead.
        // Dismissing it returns to settings.
        phone.press("backCommand").pick(0);
        assertEquals("Επεξεργασία ορίων", phone.title());
        phone.dismiss();
        assertEquals("Ρυθμίσεις", phone.title());
        assertEquals(20, phone.app.foodCatalog.foodCount);
    }

    @Test
    public void aWeekOrMoreLaterStartsEverySeriesAtZeroAndKeepsTheWeight() throws Exception {
        phone.press("okCommand").pick(0).type("90", "250", "80", "0").press("okCommand").dismiss();
        phone.press("backCommand").eat("2100");
        phone.exit();
        // A last use seven days back puts every series at zero, while the weight is copied into
        // all seven days. The weight record list shows seven lines and no end line, even with
        // first use 30 days back.
        Phone.storedDates(7, 30);
        phone.start();
        for (int day = 0; day < 7; day++) {
            assertEquals(0, phone.profile.intake[day]);
            assertEquals(90250, phone.profile.weights[day]);
        }
        phone.open(4).pick(1).pick(0);
        assertEquals(7, phone.text().split("\n").length);
        assertFalse(phone.text().contains("Τέλος"));
    }

    @Test
    public void theShiftIsSavedWithTheNewDateSoAStartWithoutExitKeepsIt() throws Exception {
        menu().eat("1900");
        phone.exit();
        // Starting twice after moving the date keeps yesterday's 1900 kcal in slot 5. The first
        // start must save the shifted series with today's date, or the second start would shift
        // again.
        Phone.storedDates(1, 1);
        phone.start();
        phone.start();
        assertEquals(1900000, phone.profile.intake[5]);
    }

    @Test
    public void daysAreCountedAcrossTheNewYear() throws Exception {
        Calendar newYear = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        newYear.set(today.get(Calendar.YEAR) + 1, Calendar.JANUARY, 1);
        // Rounding the millisecond difference to whole days absorbs a day that is an hour short or
        // long.
        long days = Math.round((newYear.getTimeInMillis() - today.getTimeInMillis()) / 86400000.0);
        assertEquals(days, phone.profile.daysSince(newYear));
    }

    @Test
    public void aDeviceDateBeforeTheStoredOneShowsAnErrorThatSavesAndEnds() throws Exception {
        menu().eat("1700");
        phone.exit();
        // A last use one day ahead of the device date shows the error. Its OK soft key ends the
        // MIDlet. The next start shows the error again, with today's intake neither shifted nor
        // cleared.
        Phone.storedDates(-1, 0);
        phone.start();
        assertEquals("Σφάλμα", phone.title());
        assertEquals("Διορθώστε την ημερομηνία της συσκευής σας", phone.text());
        phone.press("okCommand");
        assertTrue(phone.ended());
        phone.start();
        assertEquals("Σφάλμα", phone.title());
        assertEquals(1700000, phone.profile.intake[6]);
    }
}
