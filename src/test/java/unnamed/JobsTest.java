/*
 * Each test drives the real MIDlet through Phone, pressing soft keys, picking list rows, typing
 * into fields and sending game keys, then checks the screen shown and the values kept in
 * UserProfile and the catalogs. PhoneTest wipes every RecordStore and starts the MIDlet before
 * each test, so every test begins at the first-start intro. Stored totals are scaled integers:
 * kcal intake in thousandths, so 300 kcal becomes 300000, and minutes in hundredths, so 30 minutes
 * becomes 3000.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** One test for each job of shared/JOBS.md, through the MIDlet as MicroEmulator runs it. */
public class JobsTest extends PhoneTest {

    @Test
    public void startShowsTheIntroOnTheFirstStartOnlyAndResumesTheScreenShown() throws Exception {
        // A fresh user lands on the intro. After a pause and resume, the screen that showed before
        // the pause comes back. After a full exit and restart, the intro is skipped and the main
        // menu shows.
        assertEquals("Έναρξη", phone.title());
        phone.press("okCommand");
        assertEquals("Προσωπικό αρχείο", phone.title());
        phone.press("backCommand").open(6);
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        assertEquals("Ρυθμίσεις", phone.title());
        phone.press("backCommand").exit();
        phone.start();
        assertTrue(phone.screen() instanceof MenuCanvas);
    }

    @Test
    public void arrowKeysMoveTheRedFrameOverTheGridAndFireOpensTheCell() throws Exception {
        // Cells are numbered 1 to 9, row by row. UP twice from the cell that is framed at start
        // leaves cell 2, and the status line names the framed cell.
        menu();
        MenuCanvas grid = (MenuCanvas) phone.screen();
        phone.key(Canvas.UP).key(Canvas.UP);
        assertEquals(2, grid.selectedIndex);
        assertEquals("Κατανάλωση", phone.app.statusText);
        // LEFT twice, then DOWN three times, ends on cell 7, the bottom left cell. The following
        // RIGHT frames cell 8.
        phone.key(Canvas.LEFT).key(Canvas.LEFT).key(Canvas.DOWN).key(Canvas.DOWN).key(Canvas.DOWN);
        assertEquals(7, grid.selectedIndex);
        assertEquals("Βοήθεια", phone.app.statusText);
        phone.key(Canvas.RIGHT);
        // These are the cell width and row height that the grid is laid out with, after 24 pixels
        // of margins, used to locate points inside cells.
        int cell = (grid.getWidth() - 24) / 3;
        int row = (grid.getHeight() - 24) / 3;
        int[] rgb = paint(grid);
        // The point of cell 8 in the bottom row's middle column must be painted red. The matching
        // point of cell 5 above it must stay white, so only the framed cell carries the frame.
        assertEquals(0xFF0000, rgb[(18 + 2 * row + 5) * grid.getWidth() + 10 + cell]);
        assertEquals(0xFFFFFF, rgb[(10 + row + 5) * grid.getWidth() + 10 + cell]);
        // The select soft key and FIRE both open the framed cell 8, the warning form.
        phone.press("selectCommand");
        assertEquals("Προειδοποίηση", phone.title());
        phone.press("backCommand").key(Canvas.FIRE);
        assertEquals("Προειδοποίηση", phone.title());
    }

    @Test
    public void checklistShowsTodaysTotals() throws Exception {
        // Exercise row 0 takes typed kcal, minutes and metres: 150, 40 and 2500. With no food
        // eaten, net calories show as -150 and burned calories as 150.
        menu().open(3).pick(0).type("150", "40", "2500").press("okCommand").dismiss().press("backCommand");
        phone.open(1);
        assertEquals("Λίστα ελέγχου", phone.title());
        assertEquals("Τρέχοντα σύνολα:\nΘερμίδες: -150 kcal\nΒάρος: 0kg 0g\nΘερμίδες που καταναλ.: 150 kcal\n"
                + "Λεπτά άσκησης: 40 λεπτά\nΑπόσταση: 2500 μέτρα", phone.text());
        phone.press("backCommand");
        assertTrue(phone.screen() instanceof MenuCanvas);
    }

    @Test
    public void consumingAFoodAddsItsKcalTimesThePortionsAndRowZeroTakesTypedKcal() throws Exception {
        // In the consumption list, row 0 takes typed kcal and each later row opens a food group.
        // Here row 1, item 2 is asked for a portion count.
        menu().open(2).pick(1).pick(2);
        assertEquals("Πόσο;", ((Form) phone.screen()).get(0).getLabel());
        phone.type("2").press("okCommand");
        // Two portions give 109.866 kcal, so the item holds 54.933 kcal per portion.
        assertEquals("Πρόσληψη: Θερμίδες: 109.866", phone.text());
        phone.dismiss().press("backCommand").pick(0).type("300").press("okCommand");
        assertEquals("Αποθηκευμένα στοιχεία", phone.text());
        // The total is 109866 + 300000 = 409866 thousandths: the two portions plus the 300 kcal
        // typed at row 0.
        assertEquals(409866, phone.profile.intake[6]);
        // An empty entry brings the invalid-data alert and leaves the total unchanged.
        phone.dismiss().pick(0).type("").press("okCommand");
        assertEquals("Μη έγκυρα στοιχεία", phone.title());
        assertEquals(409866, phone.profile.intake[6]);
    }

    @Test
    public void exerciseBurnsKcalPerKgPerMinuteAtTheDefaultWeight() throws Exception {
        // Exercise row 16 is jogging. Thirty minutes at the default weight burns 299.250 kcal.
        menu().open(3).pick(16);
        assertTrue(phone.text().startsWith("Τζόκινγκ"));
        phone.type("30").press("okCommand");
        assertEquals("\n Θερμίδες που καταναλ (kcal): 299.250", phone.text());
        // The same burn is kept twice: in burnedKcal as 29925 hundredths, and subtracted from
        // intake as -299250 thousandths.
        assertEquals(29925, phone.profile.burnedKcal[6]);
        assertEquals(3000, phone.profile.exerciseMinutes[6]);
        assertEquals(-299250, phone.profile.intake[6]);
    }

    @Test
    public void weeklyChartsDrawTheBarsAndTheTargetLine() throws Exception {
        // The kcal limits are set to minimum 1000, maximum 3000 and target 2000, with the warning
        // off, so eating 2500 brings no maximum alert.
        menu().open(5).pick(1).type("1000", "3000", "2000").choose(1).press("okCommand").dismiss();
        phone.press("backCommand").eat("2500");
        phone.press("backCommand").open(4).pick(0);
        // Chart rows 0 to 4 set chartType to these kinds, in this order.
        int[] kinds = {5, 1, 6, 7, 8};
        for (int series = 0; series < 5; series++) {
            phone.pick(series);
            WeeklyChart chart = (WeeklyChart) phone.screen();
            assertEquals(kinds[series], phone.profile.chartType);
            int[] rgb = paint(chart);
            if (series == 1) {
                int width = chart.getWidth();
                // This is the first pixel row above the baseline, which sits 3 pixels over a
                // small-font label line. The chart is split into eighths and today's bar is at x =
                // width/8*7.
                int aboveBaseline = (chart.getHeight() - Font.getFont(0, 0, Font.SIZE_SMALL).getHeight() - 3) * width;
                assertEquals("today's bar", 0x000000, rgb[aboveBaseline + width / 8 * 7]);
                assertEquals("yesterday, no bar", 0xFFFFFF, rgb[aboveBaseline + width / 8 * 6]);
                boolean target = false;
                for (int y = 0; y < chart.getHeight(); y++) {
                    // The target line is looked for in column 1, in its colour 0xCC0033, at any
                    // height.
                    target |= rgb[y * width + 1] == 0xCC0033;
                }
                assertTrue("target line", target);
            }
            phone.press("backCommand");
            assertEquals("Πίνακες", phone.title());
        }
    }

    @Test
    public void dailyRecordsListEachDayBackToTheFirstDayOfUse() throws Exception {
        // First use is today, so each record list holds a single day followed by the end line. The
        // kcal list's end line has a trailing space; the others do not.
        menu().eat("1800");
        phone.open(4).pick(1).pick(1);
        assertEquals("Θερμίδες", phone.title());
        assertEquals(today() + ": 1800 kcal\n\nΤέλος καταχωρήσεων. ", phone.text());
        phone.press("backCommand").pick(4);
        assertEquals(today() + ": 0 μέτρα\n\nΤέλος καταχωρήσεων.", phone.text());
        phone.press("backCommand").pick(0);
        assertEquals(today() + ": 0kg 0g\n\nΤέλος καταχωρήσεων.", phone.text());
    }

    @Test
    public void weightFormKeepsCurrentAndTargetWeight() throws Exception {
        // Kilograms and grams are typed in separate fields: 82 and 500 give 82500 grams, and a
        // target of 70 and 0 gives 70000.
        phone.press("okCommand").pick(0).type("82", "500", "70", "0").press("okCommand");
        assertEquals("Αποθηκευμένα βάρη", phone.text());
        assertEquals(82500, phone.profile.weights[6]);
        assertEquals(70000, phone.profile.targetWeight);
        // A negative weight is refused and the stored weight stays at 82500.
        phone.dismiss().pick(0).type("-82").press("okCommand");
        assertEquals("Καταχωρήστε έγκυρο βάρος", phone.text());
        assertEquals(82500, phone.profile.weights[6]);
        // Restarting without Exit still finds the saved weight, so a save writes it at once.
        phone.start();
        assertEquals("the first save keeps it, with no Exit", 82500, phone.profile.weights[6]);
    }

    @Test
    public void limitFormsKeepMinimumMaximumTargetAndWarning() throws Exception {
        phone.press("okCommand");
        String[] titles = {"Όρια θερμίδων", "Όριο κατανάλ. θερμίδων", "Όριο άσκησης σε λεπτά", "Όρια απόστασης"};
        for (int form = 1; form <= 4; form++) {
            phone.pick(form);
            assertEquals(titles[form - 1], phone.title());
            // Each limit form is typed minimum, maximum and target, with the warning set to ON.
            // The loop expects these to be kept at 100 times the typed number: form 2 types 2, 200
            // and 20 and keeps 200, 20000 and 2000.
            phone.type("" + form, "" + (100 * form), "" + (10 * form)).choose(0).press("okCommand");
            assertEquals("Αποθηκευμένα στοιχεία", phone.text());
            phone.dismiss();
        }
        UserProfile p = phone.profile;
        int[][] stored = {{p.minIntake, p.maxIntake, p.targetIntake}, {p.minBurned, p.maxBurned, p.targetBurned},
                {p.minMinutes, p.maxMinutes, p.targetMinutes}, {p.minDistance, p.maxDistance, p.targetDistance}};
        for (int form = 1; form <= 4; form++) {
            assertEquals(form * 100, stored[form - 1][0]);
            assertEquals(form * 10000, stored[form - 1][1]);
            assertEquals(form * 1000, stored[form - 1][2]);
        }
        assertTrue(p.intakeWarning && p.burnedWarning && p.minutesWarning && p.distanceWarning);
    }

    @Test
    public void recordsEditorChangesTheValueOfAChosenDay() throws Exception {
        // Settings row 5 opens the records editor, and its row 2 edits exercise minutes, one list
        // row for each day since first use.
        phone.press("okCommand").pick(5).pick(2);
        assertEquals(1, ((List) phone.screen()).size());
        assertEquals(today() + ": 0", ((List) phone.screen()).getString(0));
        phone.pick(0).type("45").press("saveCommand");
        assertEquals("Αποθηκευμένα στοιχεία", phone.text());
        assertEquals(4500, phone.profile.exerciseMinutes[6]);
        // Row 0 edits kcal intake and takes a decimal: 1234.5 is kept as 1234500 thousandths.
        phone.dismiss().pick(0).pick(0).type("1234.5").press("saveCommand");
        assertEquals(1234500, phone.profile.intake[6]);
    }

    @Test
    public void editedFoodIsKeptAcrossARestart() throws Exception {
        menu().open(6).pick(0);
        // The food editor lists 10 groups. Group 0, item 2 is renamed and given 60.5 kcal, kept as
        // 60500.
        assertEquals(10, ((List) phone.screen()).size());
        phone.pick(0).pick(2).type("Γάλα 0% 250g", "60.5").press("okCommand");
        assertEquals("Αποθηκευμένα τρόφιμα", phone.text());
        // A null entry leaves the name as it is. The kcal "-" is accepted for item 3, which later
        // shows as a trace when eaten.
        phone.dismiss().pick(0).pick(3).type(null, "-").press("okCommand").dismiss();
        phone.press("backCommand").press("backCommand").exit();
        phone.start();
        assertEquals("Γάλα 0% 250g", phone.app.foodCatalog.items[0][2]);
        assertEquals(60500, phone.app.foodCatalog.calories[0][2]);
        // foodCount counts the edited foods, here the two items of group 0.
        assertEquals(2, phone.app.foodCatalog.foodCount);
        // Consumption row 1 is food group 0, so its item 3 is the one just given "-".
        phone.open(2).pick(1).pick(3).press("okCommand");
        assertEquals("Πρόσληψη: Θερμίδες: Ίχνος", phone.text());
    }

    @Test
    public void editedExerciseIsKeptAcrossARestart() throws Exception {
        menu().open(6).pick(1);
        assertEquals(20, ((List) phone.screen()).size());
        // Editor row 15 is kept at exerciseNames[16], one past the row, because exercise list row
        // 0 is the typed entry. Then 0.15 is kept as 150.
        phone.pick(15).type("Τρέξιμο σε ανηφόρα", "0.15").press("okCommand");
        assertEquals("Αποθηκευμένη άσκηση", phone.text());
        phone.dismiss().press("backCommand").exit();
        phone.start();
        assertEquals("Τρέξιμο σε ανηφόρα", phone.app.exerciseCatalog.exerciseNames[16]);
        assertEquals(150, phone.app.exerciseCatalog.calories[16]);
        RecordStore tracking = RecordStore.openRecordStore("TrackingExercises", false);
        // The TrackingExercises store must still hold one record after an edit and a restart.
        assertEquals("no second tracking record", 1, tracking.getNumRecords());
        tracking.closeRecordStore();
        phone.open(3);
        assertEquals("Τρέξιμο σε ανηφόρα", ((List) phone.screen()).getString(16));
    }

    @Test
    public void defaultsBringBackFoodsAndExercisesAfterAConfirm() throws Exception {
        // A food and an exercise are edited first, so the reset has something to bring back.
        menu().open(6).pick(0).pick(0).pick(0).type("Βούτυρο", "70").press("okCommand").dismiss();
        phone.press("backCommand").pick(1).pick(0).type("Αερόβια", "0.2").press("okCommand").dismiss();
        phone.pick(2);
        assertEquals("Προεπιλογές", phone.title());
        phone.press("okCommand");
        assertEquals("Επαναφορά αρχικών ρυθμίσεων για τρόφιμα και άσκηση.", phone.text());
        // The test waits 300 ms before reading the catalogs after the confirm.
        Thread.sleep(300);
        assertEquals("Βούτυρο πλήρες 10g", phone.app.foodCatalog.items[0][0]);
        assertEquals(74400, phone.app.foodCatalog.calories[0][0]);
        assertEquals("Αερόβια, υψηλής έντασης", phone.app.exerciseCatalog.exerciseNames[1]);
        // The reset puts back the default names and kcal and sets the edited-food count to zero.
        // The restart shows the defaults were saved.
        assertEquals(0, phone.app.foodCatalog.foodCount);
        phone.dismiss().press("backCommand").exit();
        phone.start();
        assertEquals("Βούτυρο πλήρες 10g", phone.app.foodCatalog.items[0][0]);
        assertEquals(117, phone.app.exerciseCatalog.calories[1]);
    }

    @Test
    public void clearingTotalsSetsTodayToZeroAfterAConfirm() throws Exception {
        menu().eat("700");
        // Opening the clear screen and going back must leave the total untouched. Only the confirm
        // zeroes today.
        phone.open(6).pick(3).press("backCommand");
        assertEquals(700000, phone.profile.intake[6]);
        phone.pick(3).press("okCommand");
        assertEquals("Τα τρέχοντα σύνολα μηδενίζονται", phone.text());
        assertEquals(0, phone.profile.intake[6]);
    }

    @Test
    public void helpShowsAboutIntroTipsAndSupport() throws Exception {
        // The About row shows an alert, which on dismissal returns to the help list. Rows 1 to 3
        // open forms that Back leaves.
        menu().open(7).pick(0);
        assertEquals("Σχετικά", phone.title());
        phone.dismiss();
        assertEquals("Βοήθεια", phone.title());
        String[] titles = {null, "Έναρξη", "Συμβουλές", "Υποστήριξη"};
        for (int row = 1; row < 4; row++) {
            phone.pick(row);
            assertEquals(titles[row], phone.title());
            phone.press("backCommand");
            assertEquals("Βοήθεια", phone.title());
        }
        phone.pick(3);
        // Row 3, the support form, ends with the support site.
        assertTrue(phone.text().endsWith("www.nutripal.example"));
    }

    @Test
    public void disclaimerFormShowsTheWarning() throws Exception {
        // Cell 8 opens the disclaimer form, and Back returns to the menu.
        menu().open(8);
        assertEquals("Προειδοποίηση", phone.title());
        assertTrue(phone.text().startsWith("Το σύστημα δεν αποτελεί ιατρική συσκευή."));
        phone.press("backCommand");
        assertTrue(phone.screen() instanceof MenuCanvas);
    }

    @Test
    public void exitSavesEverythingAndTheNextStartShowsIt() throws Exception {
        phone.press("okCommand").pick(0).type("82", "500", "75", "0").press("okCommand").dismiss();
        phone.pick(1).type("1500", "2500", "2000").choose(0).press("okCommand").dismiss();
        phone.press("backCommand").eat("1600");
        // The exit command shows the saving status, then ends the MIDlet.
        phone.press("exitCommand");
        assertEquals("Αποθήκευση στοιχείων...", phone.app.statusText);
        assertTrue(phone.ended());
        phone.start();
        // The exact class must be MenuCanvas, so the next start shows neither the intro nor an
        // alert. The 1600 kcal eaten lies within the 1500 to 2500 limits, whose warning is ON.
        assertSame(MenuCanvas.class, phone.screen().getClass());
        assertEquals(82500, phone.profile.weights[6]);
        assertEquals(75000, phone.profile.targetWeight);
        assertEquals(150000, phone.profile.minIntake);
        assertEquals(250000, phone.profile.maxIntake);
        assertTrue(phone.profile.intakeWarning);
        assertEquals(1600000, phone.profile.intake[6]);
    }

    @Test
    public void aNewDayMovesTheSeriesBackAndStartsTodayAtZero() throws Exception {
        phone.press("okCommand").pick(0).type("80", "0", "75", "0").press("okCommand").dismiss();
        phone.press("backCommand").eat("2100");
        phone.exit();
        // The last use is set to one day back and the first use to two days back, so the next
        // start must shift every seven-day series by one.
        Phone.storedDates(1, 2);
        phone.start();
        // Yesterday's slot 5 now holds the 2100 kcal. Today starts at zero, and the weight is
        // carried into today.
        assertEquals(2100000, phone.profile.intake[5]);
        assertEquals(0, phone.profile.intake[6]);
        assertEquals(80000, phone.profile.weights[5]);
        assertEquals(80000, phone.profile.weights[6]);
        phone.open(4).pick(1).pick(1);
        // Two lines are dropped for the blank line and the end line, which leaves one line per day
        // since first use: today, yesterday and the day before.
        assertEquals(3, phone.text().split("\n").length - 2);
    }
}
