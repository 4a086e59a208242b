/*
 * Runs every screen of a Java ME diet and exercise tracker through one CommandListener, which
 * decides what to show next by checking which Displayable fired a command. Most lists are built
 * once, in buildMenus or on first use, while forms are rebuilt on each visit. The reused
 * currentForm is told apart by the static screenState, and resultForm is told apart by
 * pendingAction, so any builder of those screens must set that code first. Typed text goes through
 * toThousandths into scaled integers, which are handed to UserProfile, ExerciseStore and FoodStore
 * and written with saveToStore; formatHundredths and formatThousandths turn stored values back
 * into text. selectionMode separates logging from the main menu (2) and catalog editing from
 * settings (1), which changes row 0 of the food-category and exercise lists and how their rows map
 * to catalog indices.
 */
package unnamed;

import com.gartetia.Application;

import java.util.Calendar;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

/**
 * The controller is passed as this to MenuCanvas, ExerciseStore, FoodStore, WeeklyChart,
 * AlertCheckTask and ShutdownThread, and its public fields are the state it exposes to them.
 */
public final class NutritionController implements CommandListener {
   /**
    * Becomes true in resumeDisplay the first time it runs with no remembered screen; nothing in
    * this class sets it back to false.
    */
   public boolean started;
   /**
    * Text that the main canvas is refreshed after. It is set to a startup text in the constructor,
    * cleared at the end of startup in resumeDisplay, and replaced by a saving text when the app
    * exits.
    */
   public String statusText;
   /**
    * Only -2 is ever assigned, by personal menu row 0, and the weight form's OK branch does
    * nothing for any other value.
    */
   private int actionType;
   private List helpList;
   /**
    * Picks which limit group the shared editForm writes on OK: 2 intake, 20 burned calories, 21
    * exercise minutes, 22 distance. Personal menu rows 1 to 4 set it just before showing the form,
    * so it always matches the fields currently on editForm.
    */
   private int settingType;
   private WeeklyChart weeklyChart;
   /**
    * Result of the last minimum-versus-maximum check on editForm. While it is true nothing is
    * written, and the alert returns the user to the same form.
    */
   private boolean minOverMax;
   private MenuCanvas mainMenu;
   private List analysisList;
   private List historyList;
   private List chartList;
   private List extraList;
   private List settingsMenu;
   private List personalMenu;
   private List consumeList;
   private List workoutList;
   private List foodPickList;
   private List recordSeriesList;
   private List dateList;
   /**
    * Mode of the catalog lists: 2 is logging from the main menu, 1 is editing catalog entries from
    * settings, and 0 applies only before either is chosen. It decides whether the category and
    * exercise lists carry a manual-entry row at index 0, so every selected index read from those
    * lists must be interpreted through it.
    */
   private byte selectionMode = 0;
   /**
    * Single form rebuilt for many screens. commandAction tells those screens apart only through
    * screenState, so code that replaces it must also set screenState or its commands reach the
    * wrong case.
    */
   private Form currentForm;
   /**
    * Array slot of the history value being edited, computed from the date-list row as length - 1 -
    * row and used again when the edit is saved.
    */
   private int entryIndex;
   /**
    * Overloaded code. After recordSeriesList or chartList it names the series: 2 intake, 20
    * burned, 21 minutes, 22 distance, and 18 for chart row 0. For resultForm it names where a
    * command leads: 1 main menu, 2 history list, 9 extra list, 10 settings, 11 reset-totals
    * confirmation.
    */
   private int pendingAction;
   private Form resultForm;
   /**
    * Limits form. Every personal menu selection rebuilds it empty, and rows 1 to 4 fill it. Its OK
    * reads minField, maxField, targetField and onOffChoice.
    */
   private Form editForm;
   private TextField minField;
   private TextField burnedField;
   private TextField maxField;
   private TextField targetField;
   private Form weightForm;
   private Form introForm;
   /**
    * Index 0 means the limit warning is on, index 1 means off.
    */
   private ChoiceGroup onOffChoice;
   /**
    * Current weight as whole kilograms and grams. Together with the two target fields below, it is
    * joined as kg * 1000 + g on save.
    */
   private TextField kgField;
   private TextField gramField;
   private TextField targetKgField;
   private TextField targetGramField;
   /**
    * Static code for what currentForm shows: 1 exercise duration, 2 food portion, 3 exercise edit,
    * 4 food edit, 5 catalog reset, 7 help page, 10 manual calories, 11 startup status, 17 history
    * edit, 20 text from main menu row 8, 21 manual workout. Being static, it is shared by every
    * controller instance.
    */
   private static byte screenState;
   /**
    * True only from a profile load result of 1 until OK is pressed on the intro form. saveAll
    * hands it to profile.saveUnlessFirstRun.
    */
   private boolean firstRun = false;
   /**
    * Commands are matched by identity (==) in commandAction, so every screen must add these exact
    * static instances for its input to be recognised.
    */
   private static final Command selectCommand = new Command("\u0395\u03c0\u03b9\u03bb\u03bf\u03b3\u03ae", Command.OK, 1);
   private static final Command okCommand = new Command("OK", Command.OK, 1);
   private static final Command exitCommand = new Command("\u0388\u03be\u03bf\u03b4\u03bf\u03c2", Command.EXIT, 2);
   private static final Command backCommand = new Command("\u03a0\u03af\u03c3\u03c9", Command.BACK, 1);
   private static final Command editCommand = new Command("\u0395\u03c0\u03b5\u03be\u03b5\u03c1\u03b3\u03b1\u03c3\u03af\u03b1", Command.OK, 1);
   private static final Command saveCommand = new Command("\u0391\u03c0\u03bf\u03b8\u03ae\u03ba\u03b5\u03c5\u03c3\u03b7", Command.OK, 1);
   /**
    * Index into the exercise catalog arrays. In logging mode it equals the list row. In edit mode
    * row 0 has been removed from the list, so it is the row plus one.
    */
   private int selectedExercise;
   private int selectedCategory;
   private int selectedFood;
   /**
    * Shared entry field reused by the duration, portion, manual calorie, workout minutes, catalog
    * value and history edit screens. It refers to the field of whichever of those forms was built
    * last.
    */
   private TextField valueField;
   private TextField distanceField;
   private TextField nameField;
   /**
    * One Alert created in buildMenus and reconfigured for every message. Each use overwrites the
    * previous title, text, type and timeout.
    */
   public Alert alert;
   public Display display;
   public Application midletApp = null;
   public UserProfile profile;
   public ExerciseStore exerciseCatalog;
   public FoodStore foodCatalog;
   /**
    * Static screen stored by rememberDisplay and shown again by resumeDisplay. While it is null,
    * resumeDisplay treats the call as the end of startup.
    */
   private static Displayable savedDisplay;
   /**
    * Screen chosen by the constructor from the profile load result. resumeDisplay hands it to
    * AlertCheckTask together with the main canvas.
    */
   private Displayable startDisplay = null;

   /**
    * Shows the main canvas at once, then creates the exercise and food catalogs before the
    * profile, because UserProfile is built from the food catalog, and starts both catalogs.
    * buildMenus must run before the profile is consulted, because it creates the shared alert and
    * the menus the start screens lead to. Nothing beyond the canvas is shown here; the chosen
    * start screen waits in startDisplay.
    */
   public NutritionController(Application app) {
      this.display = Display.getDisplay(app);
      this.midletApp = app;
      screenState = 0;
      this.mainMenu = new MenuCanvas(this);
      this.statusText = "\u0397\u03bb\u03b5\u03ba\u03c4\u03c1\u03bf\u03bd\u03b9\u03ba\u03cc\u03c2 \u03b4\u03b9\u03b1\u03b9\u03c4\u03bf\u03bb\u03cc\u03b3\u03bf\u03c2";
      this.mainMenu.refresh();
      this.display.setCurrent(this.mainMenu);
      this.exerciseCatalog = new ExerciseStore(this);
      this.foodCatalog = new FoodStore(this);
      this.profile = new UserProfile(this.foodCatalog);
      this.exerciseCatalog.start();
      this.foodCatalog.start();
      this.buildMenus();
      // Load result 1 marks a first run and sets firstRun before buildIntroForm, so the intro gets
      // OK instead of Back. Result 2 starts on the status form built from the profile's message.
      // Any other result starts on the main menu, and in both other cases the placeholder limits
      // form is created.
      switch(this.profile.loadFromStore()) {
      case 1:
         this.firstRun = true;
         this.buildIntroForm();
         this.startDisplay = this.introForm;
         this.buildLimitsForm();
         break;
      case 2:
         this.startDisplay = this.buildStatusForm();
         break;
      default:
         this.buildLimitsForm();
         this.startDisplay = this.mainMenu;
      }

   }

   /**
    * Screen state 11 makes any command on this form save every store and destroy the MIDlet, so OK
    * and Back both end the app.
    */
   private Displayable buildStatusForm() {
      screenState = 11;
      this.currentForm = null;
      this.currentForm = new Form(this.profile.statusTitle);
      this.currentForm.addCommand(okCommand);
      this.currentForm.addCommand(backCommand);
      this.currentForm.setCommandListener(this);
      this.currentForm.append(this.profile.statusMessage);
      return this.currentForm;
   }

   /**
    * Dispatches on which Displayable fired, testing the stored lists and forms in a fixed order.
    * Anything that is neither resultForm nor the alert is handled in the long inner chain, and
    * those two fall to the pendingAction switch at the end. The exit check after the chain runs
    * after whichever branch handled the command; exitCommand is added only to mainMenu.
    */
   public final void commandAction(Command command, Displayable displayable) {
      System.gc();
      // The main canvas reacts here only to selectCommand. Its exit command is handled by the
      // block at the end of this method.
      if(displayable.equals(this.mainMenu)) {
         if(command == selectCommand) {
            this.handleMainMenu();
            System.gc();
         }
      } else if(displayable.equals(this.consumeList)) {
         if(command != List.SELECT_COMMAND && command != selectCommand) {
            if(command == exitCommand || command == backCommand) {
               if(this.selectionMode == 2) {
                  this.display.setCurrent(this.mainMenu);
               }

               if(this.selectionMode == 1) {
                  this.display.setCurrent(this.settingsMenu);
               }
            }
         } else {
            this.onCategorySelected(((List)displayable).getSelectedIndex());
         }
      } else if(displayable.equals(this.foodPickList)) {
         if(command != List.SELECT_COMMAND && command != selectCommand) {
            if(command == exitCommand || command == backCommand) {
               this.showConsumeList();
               System.gc();
            }
         } else {
            this.selectedFood = ((List)displayable).getSelectedIndex();
            if(this.selectionMode == 2) {
               // 100 is one whole portion in hundredths, and formatHundredths shows it in the
               // field as 1.
               this.showPortionForm(100);
            } else if(this.selectionMode == 1) {
               screenState = 4;
               this.currentForm = null;
               this.currentForm = new Form("\u0395\u03c0\u03b5\u03be\u03b5\u03c1\u03b3\u03b1\u03c3\u03af\u03b1");
               this.currentForm.addCommand(okCommand);
               this.currentForm.addCommand(backCommand);
               this.currentForm.setCommandListener(this);
               this.nameField = null;
               // The name field allows up to 40 characters of any text and starts with the
               // catalog's current name.
               this.nameField = new TextField("\u038c\u03bd\u03bf\u03bc\u03b1:", this.foodCatalog.items[this.selectedCategory][this.selectedFood], 40, TextField.ANY);
               this.currentForm.append(this.nameField);
               this.valueField = null;
               String calorieText;
               // -1 is the catalog's marker for a food without a calorie value. It is edited as a
               // dash, which case 4 converts back into -1.
               if(this.foodCatalog.calories[this.selectedCategory][this.selectedFood] == -1) {
                  calorieText = "-";
               } else {
                  calorieText = formatThousandths(this.foodCatalog.calories[this.selectedCategory][this.selectedFood]);
               }

               // TextField.ANY rather than NUMERIC, so a decimal point or the dash can be typed;
               // toThousandths sorts out which text is usable.
               this.valueField = new TextField("\u0398\u03b5\u03c1\u03bc\u03af\u03b4\u03b5\u03c2(kcal):", calorieText, 10, TextField.ANY);
               this.currentForm.append(this.valueField);
               this.display.setCurrent(this.currentForm);
            }
         }
      } else if(displayable.equals(this.workoutList)) {
         // Exercises. Back leaves for the main menu in logging mode and for settings otherwise.
         if(command != List.SELECT_COMMAND && command != selectCommand) {
            if(command == exitCommand || command == backCommand) {
               if(this.selectionMode == 2) {
                  this.display.setCurrent(this.mainMenu);
               } else {
                  this.display.setCurrent(this.settingsMenu);
               }

               System.gc();
            }
         } else {
            // In logging mode row 0 is the manual workout entry. Any other row is an exercise
            // whose catalog index equals the row, and it opens the duration form under state 1.
            if(this.selectionMode == 2) {
               if(((List)displayable).getSelectedIndex() == 0) {
                  this.showWorkoutInput();
               } else {
                  this.selectedExercise = ((List)displayable).getSelectedIndex();
                  screenState = 1;
                  this.currentForm = null;
                  this.currentForm = new Form("\u0394\u03b9\u03ac\u03c1\u03ba\u03b5\u03b9\u03b1");
                  this.currentForm.addCommand(okCommand);
                  this.currentForm.addCommand(backCommand);
                  this.currentForm.setCommandListener(this);
                  this.valueField = null;
                  // NUMERIC with four characters, preset to formatHundredths(100), which is 1.
                  // Case 1 converts it with toThousandths and keeps whole minutes.
                  this.valueField = new TextField("\u039b\u03b5\u03c0\u03c4\u03ac:", formatHundredths(100), 4, TextField.NUMERIC);
                  this.currentForm.append(this.valueField);
                  this.currentForm.append(this.exerciseCatalog.exerciseNames[((List)displayable).getSelectedIndex()] + "\n");
                  // The rate is stored in thousandths and shown here as a decimal.
                  this.currentForm.append("\u039a\u03b1\u03c4\u03b1\u03bd\u03ac\u03bb. \u03b8\u03b5\u03c1\u03bc\u03af\u03b4\u03c9\u03bd (kcal/Kg): " + formatThousandths(this.exerciseCatalog.calories[((List)displayable).getSelectedIndex()] * 100 / 100) + "\n");
                  this.display.setCurrent(this.currentForm);
               }
            } else if(this.selectionMode == 1) {
               screenState = 3;
               this.currentForm = null;
               this.currentForm = new Form("\u0395\u03c0\u03b5\u03be\u03b5\u03c1\u03b3\u03b1\u03c3\u03af\u03b1");
               this.currentForm.addCommand(okCommand);
               this.currentForm.addCommand(backCommand);
               this.currentForm.setCommandListener(this);
               this.nameField = null;
               this.selectedExercise = ((List)displayable).getSelectedIndex() + 1;
               this.nameField = new TextField("\u038c\u03bd\u03bf\u03bc\u03b1: ", this.exerciseCatalog.exerciseNames[this.selectedExercise], 29, TextField.ANY);
               this.currentForm.append(this.nameField);
               this.valueField = null;
               this.valueField = new TextField("\u039a\u03b1\u03c4\u03b1\u03bd\u03ac\u03bb. \u03b8\u03b5\u03c1\u03bc\u03af\u03b4\u03c9\u03bd (kcal/Kg):", formatThousandths(this.exerciseCatalog.calories[this.selectedExercise]), 5, TextField.ANY);
               this.currentForm.append(this.valueField);
               this.display.setCurrent(this.currentForm);
            }

            System.gc();
         }
      } else if(displayable.equals(this.editForm)) {
         // OK first rejects any field starting with a dash, then converts all three fields through
         // toThousandths. An empty field becomes 0. Text that toThousandths rejects comes back as
         // a lone dash, which parseInt cannot read, so the catch below turns it into an error
         // alert.
         if(command == okCommand) {
            System.gc();
            if(!this.minField.getString().startsWith("-") && !this.maxField.getString().startsWith("-") && !this.targetField.getString().startsWith("-")) {
               try {
                  // Example: 1800 becomes 1800000 thousandths. The writes below divide by 10 and
                  // store 180000 hundredths, which the personal menu shows again as 180000 / 100 =
                  // 1800.
                  int minValue = Integer.parseInt(toThousandths(this.minField.getString()));
                  int maxValue = Integer.parseInt(toThousandths(this.maxField.getString()));
                  int targetValue = Integer.parseInt(toThousandths(this.targetField.getString()));
                  // ChoiceGroup index 0 is ON.
                  boolean warningOn = this.onOffChoice.getSelectedIndex() == 0;
                  // The comparison uses the thousandths values. The alert text is set now but
                  // shown only after the switch, which is skipped in this case.
                  if(minValue > maxValue) {
                     this.minOverMax = true;
                     this.alert.setString("\u0395\u03bb\u03ac\u03c7\u03b9\u03c3\u03c4\u03bf \u03bc\u03b5\u03b3\u03b1\u03bb\u03cd\u03c4\u03b5\u03c1\u03bf \u03c4\u03bf\u03c5 \u03bc\u03ad\u03b3\u03b9\u03c3\u03c4\u03bf\u03c5");
                  } else {
                     this.minOverMax = false;
                  }

                  // Limits are stored big-endian into the profile record, unless the minimum is over the maximum
                  if(!this.minOverMax) switch(this.settingType) {
                  // Intake limits go through UserProfile setters. The other three groups below set
                  // the profile fields and write the record bytes directly.
                  case 2:
                     this.profile.setMaxIntake(maxValue / 10);
                     this.profile.setMinIntake(minValue / 10);
                     this.profile.setTargetIntake(targetValue / 10);
                     this.profile.setIntakeWarning(warningOn);
                     break;
                  case 20:
                     // Each directly written group takes 13 bytes of profileData: max, min and
                     // target as four bytes each, then one warning byte; burned uses 130 to 142.
                     // Example: 180000 = 0x0002BF20 gives 0x00, 0x02, 0xBF, 0x20 at 130 to 133.
                     // The byte cast keeps only the low eight bits, so sign extension by >> on the
                     // top byte has no effect.
                     this.profile.maxBurned = maxValue / 10;
                     this.profile.profileData[130] = (byte)((this.profile.maxBurned & 0xFF000000) >> 24);
                     this.profile.profileData[131] = (byte)((this.profile.maxBurned & 0x00FF0000) >> 16);
                     this.profile.profileData[132] = (byte)((this.profile.maxBurned & 0x0000FF00) >> 8);
                     this.profile.profileData[133] = (byte)(this.profile.maxBurned & 255);
                     this.profile.minBurned = minValue / 10;
                     this.profile.profileData[134] = (byte)((this.profile.minBurned & 0xFF000000) >> 24);
                     this.profile.profileData[135] = (byte)((this.profile.minBurned & 0x00FF0000) >> 16);
                     this.profile.profileData[136] = (byte)((this.profile.minBurned & 0x0000FF00) >> 8);
                     this.profile.profileData[137] = (byte)(this.profile.minBurned & 255);
                     this.profile.targetBurned = targetValue / 10;
                     this.profile.profileData[138] = (byte)((this.profile.targetBurned & 0xFF000000) >> 24);
                     this.profile.profileData[139] = (byte)((this.profile.targetBurned & 0x00FF0000) >> 16);
                     this.profile.profileData[140] = (byte)((this.profile.targetBurned & 0x0000FF00) >> 8);
                     this.profile.profileData[141] = (byte)(this.profile.targetBurned & 255);
                     this.profile.burnedWarning = warningOn;
                     // Warning flag stored as 1 for on and 0 for off.
                     this.profile.profileData[142] = (byte)(warningOn?1:0);
                     break;
                  case 21:
                     // Minute limits take bytes 143 to 155 in the same 13-byte layout.
                     this.profile.maxMinutes = maxValue / 10;
                     this.profile.profileData[143] = (byte)((this.profile.maxMinutes & 0xFF000000) >> 24);
                     this.profile.profileData[144] = (byte)((this.profile.maxMinutes & 0x00FF0000) >> 16);
                     this.profile.profileData[145] = (byte)((this.profile.maxMinutes & 0x0000FF00) >> 8);
                     this.profile.profileData[146] = (byte)(this.profile.maxMinutes & 255);
                     this.profile.minMinutes = minValue / 10;
                     this.profile.profileData[147] = (byte)((this.profile.minMinutes & 0xFF000000) >> 24);
                     this.profile.profileData[148] = (byte)((this.profile.minMinutes & 0x00FF0000) >> 16);
                     this.profile.profileData[149] = (byte)((this.profile.minMinutes & 0x0000FF00) >> 8);
                     this.profile.profileData[150] = (byte)(this.profile.minMinutes & 255);
                     this.profile.targetMinutes = targetValue / 10;
                     this.profile.profileData[151] = (byte)((this.profile.targetMinutes & 0xFF000000) >> 24);
                     this.profile.profileData[152] = (byte)((this.profile.targetMinutes & 0x00FF0000) >> 16);
                     this.profile.profileData[153] = (byte)((this.profile.targetMinutes & 0x0000FF00) >> 8);
                     this.profile.profileData[154] = (byte)(this.profile.targetMinutes & 255);
                     this.profile.minutesWarning = warningOn;
                     this.profile.profileData[155] = (byte)(warningOn?1:0);
                     break;
                  case 22:
                     // Distance limits take bytes 156 to 168, again max, min, target, then the
                     // flag.
                     this.profile.maxDistance = maxValue / 10;
                     this.profile.profileData[156] = (byte)((this.profile.maxDistance & 0xFF000000) >> 24);
                     this.profile.profileData[157] = (byte)((this.profile.maxDistance & 0x00FF0000) >> 16);
                     this.profile.profileData[158] = (byte)((this.profile.maxDistance & 0x0000FF00) >> 8);
                     this.profile.profileData[159] = (byte)(this.profile.maxDistance & 255);
                     this.profile.minDistance = minValue / 10;
                     this.profile.profileData[160] = (byte)((this.profile.minDistance & 0xFF000000) >> 24);
                     this.profile.profileData[161] = (byte)((this.profile.minDistance & 0x00FF0000) >> 16);
                     this.profile.profileData[162] = (byte)((this.profile.minDistance & 0x0000FF00) >> 8);
                     this.profile.profileData[163] = (byte)(this.profile.minDistance & 255);
                     this.profile.targetDistance = targetValue / 10;
                     this.profile.profileData[164] = (byte)((this.profile.targetDistance & 0xFF000000) >> 24);
                     this.profile.profileData[165] = (byte)((this.profile.targetDistance & 0x00FF0000) >> 16);
                     this.profile.profileData[166] = (byte)((this.profile.targetDistance & 0x0000FF00) >> 8);
                     this.profile.profileData[167] = (byte)(this.profile.targetDistance & 255);
                     this.profile.distanceWarning = warningOn;
                     this.profile.profileData[168] = (byte)(warningOn?1:0);
                  }

                  // A rejected range keeps the user on editForm with nothing saved. Only an
                  // accepted range returns to personalMenu and writes the profile record.
                  if(this.minOverMax) {
                     this.alert.setType(AlertType.INFO);
                     this.alert.setTitle("\u039c\u03b7 \u03ad\u03b3\u03ba\u03c5\u03c1\u03b1 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03b1");
                     this.alert.setTimeout(Alert.FOREVER);
                     this.display.setCurrent(this.alert, this.editForm);
                     System.gc();
                  } else {
                     this.alert.setType(AlertType.INFO);
                     this.alert.setTitle("\u0391\u03c0\u03bf\u03b8\u03ae\u03ba\u03b5\u03c5\u03c3\u03b7");
                     this.alert.setString("\u0391\u03c0\u03bf\u03b8\u03b7\u03ba\u03b5\u03c5\u03bc\u03ad\u03bd\u03b1 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03b1");
                     this.alert.setTimeout(Alert.FOREVER);
                     this.display.setCurrent(this.alert, this.personalMenu);
                     this.profile.saveToStore();
                     System.gc();
                  }
               } catch (NumberFormatException e) {
                  this.alert.setTitle("\u039c\u03b7 \u03ad\u03b3\u03ba\u03c5\u03c1\u03b1 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03b1");
                  this.alert.setString("\u039a\u03b1\u03c4\u03b1\u03c7\u03c9\u03c1\u03ae\u03c3\u03c4\u03b5 \u03ad\u03b3\u03ba\u03c5\u03c1\u03b1 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03b1");
                  this.alert.setType(AlertType.ERROR);
                  this.alert.setTimeout(Alert.FOREVER);
                  this.display.setCurrent(this.alert, this.editForm);
               }
            } else {
               this.alert.setTitle("\u039c\u03b7 \u03ad\u03b3\u03ba\u03c5\u03c1\u03b1 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03b1");
               this.alert.setString("\u039a\u03b1\u03c4\u03b1\u03c7\u03c9\u03c1\u03ae\u03c3\u03c4\u03b5 \u03c3\u03c9\u03c3\u03c4\u03ac \u03cc\u03c1\u03b9\u03b1");
               this.alert.setType(AlertType.ERROR);
               this.alert.setTimeout(Alert.FOREVER);
               this.display.setCurrent(this.alert, this.editForm);
               System.gc();
            }
         } else if(command == backCommand) {
            this.display.setCurrent(this.personalMenu);
         }

         System.gc();
      } else if(displayable.equals(this.weightForm)) {
         System.gc();
         if(command == okCommand) {
            if(this.actionType == -2) {
               int kgLength = this.kgField.getString().length();
               int gramLength = this.gramField.getString().length();
               int targetKgLength = this.targetKgField.getString().length();
               int targetGramLength = this.targetGramField.getString().length();
               if(!this.kgField.getString().startsWith("-") && !this.gramField.getString().startsWith("-") && !this.targetKgField.getString().startsWith("-") && !this.targetGramField.getString().startsWith("-")) {
                  int currentKg = 0;
                  int currentGrams = 0;
                  int targetKg = 0;
                  int targetGrams = 0;
                  if(kgLength == 0) {
                     System.out.println("newWeight1 = 0");
                  } else {
                     currentKg = Integer.parseInt(this.kgField.getString());
                  }

                  if(gramLength == 0) {
                     System.out.println("newWeight2 = 0");
                  } else {
                     currentGrams = Integer.parseInt(this.gramField.getString());
                  }

                  if(targetKgLength == 0) {
                     System.out.println("newWeight3 = 0");
                  } else {
                     targetKg = Integer.parseInt(this.targetKgField.getString());
                  }

                  if(targetGramLength == 0) {
                     System.out.println("newWeight4 = 0");
                  } else {
                     targetGrams = Integer.parseInt(this.targetGramField.getString());
                  }

                  // The start weight parts are recorded only while both start kilograms and start
                  // grams are still zero, so the first saved weight stays the start weight. The
                  // first target is kept in the same way.
                  if(this.profile.getStartKg() == 0 && this.profile.startGrams == 0) {
                     this.profile.setStartKg((byte)currentKg);
                     this.profile.setStartGrams((short)currentGrams);
                  }

                  if(this.profile.getFirstTargetKg() == 0 && this.profile.firstTargetGrams == 0) {
                     this.profile.setFirstTargetKg((byte)targetKg);
                     this.profile.setFirstTargetGrams((short)targetGrams);
                  }

                  // Weights are held in grams: 72 kg and 500 g give 72500. The grams field shows
                  // weight % 1000 without padding, so 72050 appears as 50 and is rebuilt correctly
                  // as 72 * 1000 + 50.
                  int currentWeight = currentKg * 1000 + currentGrams;
                  int targetWeight = targetKg * 1000 + targetGrams;
                  if(this.profile.startWeight == 0) {
                     this.profile.setStartWeight(currentWeight);
                  }

                  // The target is replaced on every save, and the current weight overwrites
                  // today's slot, the last element of weights.
                  this.profile.setTargetWeight(targetWeight);
                  this.profile.weights[this.profile.weights.length - 1] = currentWeight;
                  this.alert.setType(AlertType.INFO);
                  this.alert.setTitle("\u0391\u03c0\u03bf\u03b8\u03b7\u03ba\u03b5\u03cd\u03c4\u03b7\u03ba\u03b5");
                  this.alert.setString("\u0391\u03c0\u03bf\u03b8\u03b7\u03ba\u03b5\u03c5\u03bc\u03ad\u03bd\u03b1 \u03b2\u03ac\u03c1\u03b7");
                  this.alert.setTimeout(Alert.FOREVER);
                  this.display.setCurrent(this.alert, this.personalMenu);
                  this.profile.saveToStore();
                  System.gc();
               } else {
                  this.alert.setTitle("\u039c\u03b7 \u03ad\u03b3\u03ba\u03c5\u03c1\u03b1 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03b1");
                  this.alert.setString("\u039a\u03b1\u03c4\u03b1\u03c7\u03c9\u03c1\u03ae\u03c3\u03c4\u03b5 \u03ad\u03b3\u03ba\u03c5\u03c1\u03bf \u03b2\u03ac\u03c1\u03bf\u03c2");
                  this.alert.setType(AlertType.ERROR);
                  this.alert.setTimeout(Alert.FOREVER);
                  this.display.setCurrent(this.alert, this.weightForm);
                  System.gc();
               }
            }
         } else if(command == backCommand) {
            this.display.setCurrent(this.personalMenu);
         }
      } else if(!displayable.equals(this.resultForm) && !displayable.equals(this.alert)) {
         // Any command on the chart returns to the chart list; Back is the only command the chart
         // is given.
         if(displayable.equals(this.weeklyChart)) {
            this.display.setCurrent(this.chartList);
         } else if(displayable.equals(this.currentForm)) {
            System.gc();
            // The meaning of currentForm's commands depends entirely on the screenState set by
            // whichever builder made it.
            switch(screenState) {
            case 1:
               if(command == okCommand) {
                  // Minutes become thousandths. An empty field becomes 000, so 0 minutes are
                  // logged rather than rejected. Any non-digit other than one point becomes the
                  // dash, which is rejected.
                  String minutesText = toThousandths(this.valueField.getString());
                  if(minutesText.length() > 0 && !minutesText.startsWith("-")) {
                     int minutesValue = Integer.parseInt(minutesText);
                     this.alert.setTitle("\u0386\u03c3\u03ba\u03b7\u03c3\u03b7");
                     // Burn is the rate in thousandths times body weight in grams from slot 6 of
                     // weights, or 75000 (75 kg) when that slot is 0. Example: rate 100 with 75000
                     // g gives 7500000, / 1000 = 7500 per minute; 30 minutes give 225000
                     // thousandths, shown as 225 and stored as 22500 hundredths.
                     int burnTotal = this.exerciseCatalog.calories[this.selectedExercise] * (this.profile.weights[6] == 0?75000:this.profile.weights[6]);
                     int burnPerMinute = burnTotal / 1000;
                     // Integer division drops any fraction of a minute, so 30.5 becomes 30 before
                     // it multiplies the per-minute burn.
                     int minutes = minutesValue / 1000;
                     int burned = burnPerMinute * minutes;
                     System.gc();
                     this.profile.addBurned(burned / 10);
                     // Whole minutes are scaled to hundredths, matching how the other exercise
                     // totals are stored.
                     this.profile.addMinutes(minutes * 100);
                     StringBuffer message = new StringBuffer(512);
                     // Each warning compares its limit with today's total, the last element of the
                     // matching array, and only while that limit's warning flag is on.
                     if(this.profile.burnedWarning && this.profile.maxBurned < this.profile.burnedKcal[this.profile.burnedKcal.length - 1]) {
                        message.append("\u03a0\u03ac\u03bd\u03c9 \u03b1\u03c0\u03cc \u03c4\u03b7 \u03bc\u03ad\u03b3\u03b9\u03c3\u03c4\u03b7 \u03b7\u03bc\u03b5\u03c1\u03ae\u03c3\u03b9\u03b1 \u03ba\u03b1\u03c4\u03b1\u03bd\u03ac\u03bb\u03c9\u03c3\u03b7 \u03b8\u03b5\u03c1\u03bc\u03af\u03b4\u03c9\u03bd .");
                     }

                     if(this.profile.minutesWarning && this.profile.maxMinutes < this.profile.exerciseMinutes[this.profile.exerciseMinutes.length - 1]) {
                        message.append("\n\u03a0\u03ac\u03bd\u03c9 \u03b1\u03c0\u03cc \u03c4\u03bf \u03bc\u03ad\u03b3\u03b9\u03c3\u03c4\u03bf \u03b7\u03bc\u03b5\u03c1\u03ae\u03c3\u03b9\u03bf \u03c7\u03c1\u03cc\u03bd\u03bf \u03ac\u03c3\u03ba\u03b7\u03c3\u03b7\u03c2 \u03c3\u03b5 \u03bb\u03b5\u03c0\u03c4\u03ac. ");
                     }

                     message.append("\n \u0398\u03b5\u03c1\u03bc\u03af\u03b4\u03b5\u03c2 \u03c0\u03bf\u03c5 \u03ba\u03b1\u03c4\u03b1\u03bd\u03b1\u03bb (kcal): " + formatThousandths(burned));
                     this.alert.setString(message.toString());
                     this.alert.setType(AlertType.INFO);
                     this.alert.setTimeout(Alert.FOREVER);
                     // The result alert returns to the exercise list, and the profile is written
                     // after every logged exercise.
                     this.display.setCurrent(this.alert, this.workoutList);
                     this.profile.saveToStore();
                  } else {
                     this.alert.setTitle("\u039c\u03b7 \u03ad\u03b3\u03ba\u03c5\u03c1\u03b1 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03b1");
                     this.alert.setString("\u039a\u03b1\u03c4\u03b1\u03c7\u03c9\u03c1\u03ae\u03c3\u03c4\u03b5 \u03ad\u03b3\u03ba\u03c5\u03c1\u03b1 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03b1");
                     this.alert.setType(AlertType.ERROR);
                     this.alert.setTimeout(Alert.FOREVER);
                     this.display.setCurrent(this.alert, this.currentForm);
                  }
               } else if(command == exitCommand || command == backCommand) {
                  this.selectionMode = 2;
                  this.showExerciseList();
               }

               System.gc();
               break;
            case 2:
               if(command == okCommand) {
                  // Portion in hundredths: 2 becomes 2000 thousandths and then 200 hundredths, two
                  // units of the food.
                  String amountText = toThousandths(this.valueField.getString());
                  if(amountText.length() > 0 && !amountText.startsWith("-")) {
                     try {
                        int portion = Integer.parseInt(amountText) / 10;
                        System.gc();
                        StringBuffer limitMessage = new StringBuffer(100);
                        // addFood's result is kept as text. More than 11 characters is treated as
                        // a limit message and shown by itself; otherwise a normal confirmation is
                        // built below.
                        limitMessage.append(this.profile.addFood(this.selectedCategory, this.selectedFood, portion));
                        System.gc();
                        if(limitMessage.length() > 11) {
                           this.alert.setTitle("\u039c\u03ad\u03b3\u03b9\u03c3\u03c4\u03bf \u03cc\u03c1\u03b9\u03bf");
                           this.alert.setString(limitMessage.toString());
                           this.alert.setType(AlertType.INFO);
                           this.alert.setTimeout(Alert.FOREVER);
                           this.display.setCurrent(this.alert, this.foodPickList);
                        } else {
                           this.alert.setTitle("\u03a0\u03c1\u03cc\u03c3\u03bb\u03b7\u03c8\u03b7");
                           String calorieText;
                           if(this.foodCatalog.calories[this.selectedCategory][this.selectedFood] == -1) {
                              calorieText = "\u038a\u03c7\u03bd\u03bf\u03c2";
                           } else {
                              // Calories scale with the portion: 250000 thousandths at portion 200
                              // give 250000 * 200 / 100 = 500000, shown as 500.
                              calorieText = formatThousandths(this.foodCatalog.calories[this.selectedCategory][this.selectedFood] * portion / 100);
                           }

                           StringBuffer message = new StringBuffer(512);
                           // intake is kept in thousandths and maxIntake in hundredths, hence the
                           // division by 10 before they are compared.
                           if(this.profile.intakeWarning && this.profile.intake[this.profile.intake.length - 1] / 10 > this.profile.maxIntake) {
                              message.append("\u03a0\u03ac\u03bd\u03c9 \u03b1\u03c0\u03cc \u03c4\u03b7 \u03bc\u03ad\u03b3\u03b9\u03c3\u03c4\u03b7 \u03b7\u03bc\u03b5\u03c1\u03ae\u03c3\u03b9\u03b1 \u03ba\u03b1\u03c4\u03b1\u03bd\u03ac\u03bb\u03c9\u03c3\u03b7 \u03b8\u03b5\u03c1\u03bc\u03af\u03b4\u03c9\u03bd .\n");
                           }

                           message.append("\u03a0\u03c1\u03cc\u03c3\u03bb\u03b7\u03c8\u03b7: \u0398\u03b5\u03c1\u03bc\u03af\u03b4\u03b5\u03c2: " + calorieText);
                           this.alert.setString(message.toString());
                           this.alert.setType(AlertType.INFO);
                           this.alert.setTimeout(Alert.FOREVER);
                           this.display.setCurrent(this.alert, this.foodPickList);
                        }
                     } catch (NumberFormatException e) {
                        this.alert.setTitle("\u039c\u03b7 \u03ad\u03b3\u03ba\u03c5\u03c1\u03b1 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03b1");
                        this.alert.setString("\u039a\u03b1\u03c4\u03b1\u03c7\u03c9\u03c1\u03ae\u03c3\u03c4\u03b5 \u03ad\u03b3\u03ba\u03c5\u03c1\u03b1 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03b1");
                        this.alert.setType(AlertType.ERROR);
                        this.alert.setTimeout(Alert.FOREVER);
                        this.display.setCurrent(this.alert, this.currentForm);
                     }
                  } else {
                     this.alert.setTitle("\u039c\u03b7 \u03ad\u03b3\u03ba\u03c5\u03c1\u03b1 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03b1");
                     this.alert.setString("\u039a\u03b1\u03c4\u03b1\u03c7\u03c9\u03c1\u03ae\u03c3\u03c4\u03b5 \u03ad\u03b3\u03ba\u03c5\u03c1\u03b1 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03b1");
                     this.alert.setType(AlertType.ERROR);
                     this.alert.setTimeout(Alert.FOREVER);
                     this.display.setCurrent(this.alert, this.currentForm);
                  }
               } else if(command == exitCommand || command == backCommand) {
                  this.display.setCurrent(this.foodPickList);
               }
               break;
            // A catalog exercise is saved only with a non-empty name and an accepted rate. On
            // failure the catalog's own title and message fill the error alert. Any command other
            // than OK returns to the exercise list without saving.
            case 3:
               if(command == okCommand) {
                  int nameLength = this.nameField.getString().length();
                  String calorieText = toThousandths(this.valueField.getString());
                  if(nameLength > 0 && calorieText.length() > 0 && !calorieText.startsWith("-")) {
                     if(this.exerciseCatalog.saveExercise(this.selectedExercise, this.nameField.getString(), Integer.parseInt(calorieText))) {
                        this.alert.setType(AlertType.INFO);
                        this.alert.setTitle("\u038c\u03bd\u03bf\u03bc\u03b1");
                        this.alert.setString("\u0391\u03c0\u03bf\u03b8\u03b7\u03ba\u03b5\u03c5\u03bc\u03ad\u03bd\u03b7 \u03ac\u03c3\u03ba\u03b7\u03c3\u03b7");
                        this.alert.setTimeout(Alert.FOREVER);
                        this.display.setCurrent(this.alert, this.settingsMenu);
                        this.profile.saveToStore();
                        System.gc();
                     } else {
                        this.alert.setTitle(this.exerciseCatalog.title);
                        this.alert.setString(this.exerciseCatalog.message);
                        this.alert.setType(AlertType.ERROR);
                        this.alert.setTimeout(Alert.FOREVER);
                        this.display.setCurrent(this.alert, this.settingsMenu);
                     }
                  } else {
                     this.alert.setTitle("\u039c\u03b7 \u03ad\u03b3\u03ba\u03c5\u03c1\u03b1 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03b1");
                     this.alert.setString("\u039a\u03b1\u03c4\u03b1\u03c7\u03c9\u03c1\u03ae\u03c3\u03c4\u03b5 \u03ad\u03b3\u03ba\u03c5\u03c1\u03b1 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03b1");
                     this.alert.setType(AlertType.ERROR);
                     this.alert.setTimeout(Alert.FOREVER);
                     this.display.setCurrent(this.alert, this.currentForm);
                  }
               } else {
                  this.display.setCurrent(this.workoutList);
               }
               break;
            // Food edit. A dash, or any text toThousandths rejects, is stored as -1, the catalog
            // marker for a food without a calorie value.
            case 4:
               if(command == okCommand) {
                  System.gc();
                  String calorieText = toThousandths(this.valueField.getString());
                  int calorieValue;
                  if(calorieText.startsWith("-")) {
                     calorieValue = -1;
                  } else {
                     calorieValue = Integer.parseInt(calorieText);
                  }

                  // Success returns to the category list and writes the profile. Failure shows the
                  // catalog's status text and returns to the food list. Commands other than OK and
                  // Back do nothing here.
                  if(this.foodCatalog.saveFood(this.selectedCategory, this.selectedFood, this.nameField.getString(), calorieValue)) {
                     this.alert.setType(AlertType.INFO);
                     this.alert.setTitle("\u0391\u03c0\u03bf\u03b8\u03b7\u03ba\u03b5\u03cd\u03c4\u03b7\u03ba\u03b5");
                     this.alert.setString("\u0391\u03c0\u03bf\u03b8\u03b7\u03ba\u03b5\u03c5\u03bc\u03ad\u03bd\u03b1 \u03c4\u03c1\u03cc\u03c6\u03b9\u03bc\u03b1");
                     this.alert.setTimeout(Alert.FOREVER);
                     this.display.setCurrent(this.alert, this.consumeList);
                     this.profile.saveToStore();
                     System.gc();
                  } else {
                     this.alert.setTitle(this.foodCatalog.statusTitle);
                     this.alert.setString(this.foodCatalog.statusMessage);
                     this.alert.setType(AlertType.ERROR);
                     this.alert.setTimeout(Alert.FOREVER);
                     this.display.setCurrent(this.alert, this.foodPickList);
                  }
               } else if(command == backCommand) {
                  this.display.setCurrent(this.foodPickList);
               }
               break;
            case 5:
               if(command == okCommand) {
                  // The title is reset to this text before each reset attempt, so the check below
                  // can see whether either failure path replaced it.
                  this.alert.setTitle("Wait");
                  if(!this.exerciseCatalog.eraseExercises()) {
                     this.alert.setTitle(this.exerciseCatalog.title);
                     this.alert.setString(this.exerciseCatalog.message);
                     this.alert.setType(AlertType.ERROR);
                     this.alert.setTimeout(Alert.FOREVER);
                     this.display.setCurrent(this.alert, this.settingsMenu);
                  }

                  // The food reset runs even after the exercise reset fails. Because both use the
                  // one alert, a second failure's text replaces the first's.
                  if(!this.foodCatalog.eraseAllFoods()) {
                     this.alert.setTitle(this.foodCatalog.statusTitle);
                     this.alert.setString(this.foodCatalog.statusMessage);
                     this.alert.setType(AlertType.ERROR);
                     this.alert.setTimeout(Alert.FOREVER);
                     this.display.setCurrent(this.alert, this.settingsMenu);
                  }

                  // The title is still "Wait" only if both resets succeeded
                  if(this.alert.getTitle().equals("Wait")) {
                     this.alert.setTitle("\u03a0\u03c1\u03bf\u03b5\u03c0\u03b9\u03bb\u03bf\u03b3\u03ad\u03c2");
                     this.alert.setString("\u0395\u03c0\u03b1\u03bd\u03b1\u03c6\u03bf\u03c1\u03ac \u03b1\u03c1\u03c7\u03b9\u03ba\u03ce\u03bd \u03c1\u03c5\u03b8\u03bc\u03af\u03c3\u03b5\u03c9\u03bd \u03b3\u03b9\u03b1 \u03c4\u03c1\u03cc\u03c6\u03b9\u03bc\u03b1 \u03ba\u03b1\u03b9 \u03ac\u03c3\u03ba\u03b7\u03c3\u03b7.");
                     this.alert.setType(AlertType.INFO);
                     this.alert.setTimeout(Alert.FOREVER);
                     this.display.setCurrent(this.alert, this.settingsMenu);
                  }

                  // The profile is written after OK whether or not either reset succeeded.
                  this.profile.saveToStore();
               } else if(command == backCommand) {
                  this.display.setCurrent(this.settingsMenu);
               }
               break;
            // Help pages carry only Back, which returns to the help list.
            case 7:
               this.display.setCurrent(this.helpList);
               break;
            case 10:
               if(command == okCommand) {
                  // Manual calories are whole kcal read without toThousandths, from a NUMERIC
                  // field of up to four characters. An empty or dashed value is rejected.
                  String kcalText = this.valueField.getString();
                  StringBuffer message = new StringBuffer(100);
                  if(kcalText.length() == 0 || kcalText.startsWith("-")) {
                     this.alert.setTitle("\u039c\u03b7 \u03ad\u03b3\u03ba\u03c5\u03c1\u03b1 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03b1");
                     this.alert.setString("\u039a\u03b1\u03c4\u03b1\u03c7\u03c9\u03c1\u03ae\u03c3\u03c4\u03b5 \u03ad\u03b3\u03ba\u03c5\u03c1\u03b1 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03b1");
                     this.alert.setType(AlertType.ERROR);
                     this.alert.setTimeout(Alert.FOREVER);
                     this.display.setCurrent(this.alert, this.currentForm);
                  } else {
                     int kcal = Integer.parseInt(kcalText);
                     // kcal * 1000 converts to intake's thousandths, so 500 becomes 500000. A
                     // false result from addIntake adds the over-limit line, but only while the
                     // intake warning is on.
                     if(!this.profile.addIntake(kcal * 1000) && this.profile.intakeWarning) {
                        message.append("\u03a0\u03ac\u03bd\u03c9 \u03b1\u03c0\u03cc \u03c4\u03bf \u03bc\u03ad\u03b3\u03b9\u03c3\u03c4\u03bf \u03cc\u03c1\u03b9\u03bf \u03b8\u03b5\u03c1\u03bc\u03af\u03b4\u03c9\u03bd.\n");
                     }

                     this.alert.setType(AlertType.INFO);
                     this.alert.setTitle("\u0391\u03c0\u03bf\u03b8\u03ae\u03ba\u03b5\u03c5\u03c3\u03b7");
                     // message is either empty or holds the warning line, so this chooses between
                     // showing the warning and the plain saved notice.
                     if(message.length() > 2) {
                        this.alert.setString(message.toString());
                     } else {
                        this.alert.setString("\u0391\u03c0\u03bf\u03b8\u03b7\u03ba\u03b5\u03c5\u03bc\u03ad\u03bd\u03b1 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03b1");
                     }

                     this.alert.setTimeout(Alert.FOREVER);
                     this.display.setCurrent(this.alert, this.consumeList);
                     this.profile.saveToStore();
                     System.gc();
                  }
               } else if(command != exitCommand && command != backCommand) {
                  this.display.setCurrent(this.mainMenu);
               } else {
                  this.display.setCurrent(this.consumeList);
               }
               break;
            case 11:
               // Status form from startup: any command saves every store and then ends the MIDlet,
               // so saving must finish before notifyDestroyed is called.
               this.saveAll();
               this.midletApp.notifyDestroyed();
               break;
            case 17:
               // History edit accepts the save, select or OK command. An empty field is rejected
               // by its raw length, and a value such as 12.5 becomes 12500 through toThousandths.
               if(command == saveCommand || command == selectCommand || command == okCommand) {
                  int entryLength = this.valueField.getString().length();
                  String entryText = toThousandths(this.valueField.getString());
                  if(entryLength > 0 && !entryText.startsWith("-")) {
                     int entryValue = Integer.parseInt(entryText);
                     // Intake is stored in thousandths, so its value goes in unchanged. The other
                     // series hold hundredths and are divided by 10, so 12.5 minutes is stored as
                     // 1250.
                     switch(this.pendingAction) {
                     case 2:
                        this.profile.updateIntake(entryValue, this.entryIndex);
                        break;
                     case 20:
                        this.profile.updateBurned(entryValue / 10, this.entryIndex);
                        break;
                     case 21:
                        this.profile.updateMinutes(entryValue / 10, this.entryIndex);
                        break;
                     case 22:
                        this.profile.updateDistance(entryValue / 10, this.entryIndex);
                     }

                     this.alert.setType(AlertType.INFO);
                     this.alert.setTitle("\u038c\u03bd\u03bf\u03bc\u03b1");
                     this.alert.setString("\u0391\u03c0\u03bf\u03b8\u03b7\u03ba\u03b5\u03c5\u03bc\u03ad\u03bd\u03b1 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03b1");
                     this.alert.setTimeout(Alert.FOREVER);
                     this.display.setCurrent(this.alert, this.recordSeriesList);
                     System.gc();
                     this.profile.saveToStore();
                  } else {
                     this.alert.setTitle("\u039c\u03b7 \u03ad\u03b3\u03ba\u03c5\u03c1\u03b1 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03b1");
                     this.alert.setString("\u039a\u03b1\u03c4\u03b1\u03c7\u03c9\u03c1\u03ae\u03c3\u03c4\u03b5 \u03ad\u03b3\u03ba\u03c5\u03c1\u03b1 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03b1");
                     this.alert.setType(AlertType.ERROR);
                     this.alert.setTimeout(Alert.FOREVER);
                     this.display.setCurrent(this.alert, this.currentForm);
                  }
               } else {
                  // Back returns to the date list, which still holds the rows built for this
                  // series.
                  this.display.setCurrent(this.dateList);
               }
               break;
            case 20:
               // Text form from main menu row 8: its only command, Back, returns to the main menu.
               this.display.setCurrent(this.mainMenu);
               break;
            case 21:
               if(command == okCommand || command == List.SELECT_COMMAND) {
                  System.gc();
                  // Manual workout. Each field is converted to thousandths, with an empty field
                  // becoming 0, and is stored divided by 10 as hundredths. Example: 300 kcal
                  // becomes 300000 and then 30000, shown as 300.
                  String caloriesText = toThousandths(this.burnedField.getString());
                  String minutesText = toThousandths(this.valueField.getString());
                  String distanceText = toThousandths(this.distanceField.getString());
                  if(!caloriesText.startsWith("-") && !minutesText.startsWith("-") && !distanceText.startsWith("-")) {
                     int calories = Integer.parseInt(caloriesText);
                     int minutes = Integer.parseInt(minutesText);
                     int distance = Integer.parseInt(distanceText);
                     System.gc();
                     this.profile.addBurned(calories / 10);
                     this.profile.addMinutes(minutes / 10);
                     this.profile.addDistance(distance / 10);
                     this.alert.setTitle("\u0386\u03c3\u03ba\u03b7\u03c3\u03b7");
                     StringBuffer message = new StringBuffer(512);
                     if(this.profile.burnedWarning && this.profile.maxBurned < this.profile.burnedKcal[this.profile.burnedKcal.length - 1]) {
                        message.append("\u03a0\u03ac\u03bd\u03c9 \u03b1\u03c0\u03cc \u03c4\u03b7 \u03bc\u03ad\u03b3\u03b9\u03c3\u03c4\u03b7 \u03b7\u03bc\u03b5\u03c1\u03ae\u03c3\u03b9\u03b1 \u03ba\u03b1\u03c4\u03b1\u03bd\u03ac\u03bb\u03c9\u03c3\u03b7 \u03b8\u03b5\u03c1\u03bc\u03af\u03b4\u03c9\u03bd .");
                     }

                     if(this.profile.minutesWarning && this.profile.maxMinutes < this.profile.exerciseMinutes[this.profile.exerciseMinutes.length - 1]) {
                        message.append("\n\u03a0\u03ac\u03bd\u03c9 \u03b1\u03c0\u03cc \u03c4\u03bf \u03bc\u03ad\u03b3\u03b9\u03c3\u03c4\u03bf \u03b7\u03bc\u03b5\u03c1\u03ae\u03c3\u03b9\u03bf \u03c7\u03c1\u03cc\u03bd\u03bf \u03ac\u03c3\u03ba\u03b7\u03c3\u03b7\u03c2 \u03c3\u03b5 \u03bb\u03b5\u03c0\u03c4\u03ac. ");
                     }

                     if(this.profile.distanceWarning && this.profile.maxDistance < this.profile.distances[this.profile.distances.length - 1]) {
                        message.append("\n\u03a0\u03ac\u03bd\u03c9 \u03b1\u03c0\u03cc \u03c4\u03b7 \u03bc\u03ad\u03b3\u03b9\u03c3\u03c4\u03b7 \u03b7\u03bc\u03b5\u03c1\u03ae\u03c3\u03b9\u03b1 \u03b1\u03c0\u03cc\u03c3\u03c4\u03b1\u03c3\u03b7. ");
                     }

                     // A zero calorie entry gets a reminder line instead of a total. Zero minutes
                     // or zero distance simply add no line.
                     if(calories != 0) {
                        message.append("\n\u0398\u03b5\u03c1\u03bc\u03af\u03b4\u03b5\u03c2 \u03c0\u03bf\u03c5 \u03ba\u03b1\u03c4\u03b1\u03bd\u03b1\u03bb (kcal): " + formatHundredths(calories / 10));
                     } else {
                        message.append("\n\u039a\u03b1\u03c4\u03b1\u03c7\u03c9\u03c1\u03ae\u03c3\u03c4\u03b5 \u03be\u03b5\u03c7\u03c9\u03c1\u03b9\u03c3\u03c4\u03ac \u03c4\u03b7\u03bd \u03c0\u03bf\u03c3\u03cc\u03c4\u03b7\u03c4\u03b1 \u03b8\u03b5\u03c1\u03bc\u03af\u03b4\u03c9\u03bd \u03c0\u03bf\u03c5 \u03ba\u03b1\u03c4\u03b1\u03bd\u03b1\u03bb\u03ce\u03b8\u03b7\u03ba\u03b5. ");
                     }

                     if(minutes != 0) {
                        message.append("\n\u0386\u03c3\u03ba\u03b7\u03c3\u03b7 (\u03bb\u03b5\u03c0\u03c4\u03ac): " + formatHundredths(minutes / 10));
                     }

                     if(distance != 0) {
                        message.append("\n\u0391\u03c0\u03cc\u03c3\u03c4\u03b1\u03c3\u03b7 (\u03bc\u03ad\u03c4\u03c1\u03b1): " + formatHundredths(distance / 10));
                     }

                     this.alert.setString(message.toString());
                     this.alert.setType(AlertType.INFO);
                     this.alert.setTimeout(Alert.FOREVER);
                     this.display.setCurrent(this.alert, this.workoutList);
                  } else {
                     this.alert.setTitle("\u039c\u03b7 \u03ad\u03b3\u03ba\u03c5\u03c1\u03b1 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03b1");
                     this.alert.setString("\u039a\u03b1\u03c4\u03b1\u03c7\u03c9\u03c1\u03ae\u03c3\u03c4\u03b5 \u03ad\u03b3\u03ba\u03c5\u03c1\u03b1 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03b1");
                     this.alert.setType(AlertType.ERROR);
                     this.alert.setTimeout(Alert.FOREVER);
                     this.display.setCurrent(this.alert, this.currentForm);
                  }

                  System.gc();
               } else if(command == exitCommand || command == backCommand) {
                  // Back returns to the exercise list and keeps logging mode for the next rebuild
                  // of that list.
                  this.display.setCurrent(this.workoutList);
                  this.selectionMode = 2;
                  System.gc();
               }
               break;
            default:
               break;
            }

            System.gc();
         } else if(displayable.equals(this.introForm)) {
            // On first run the intro has only OK, which opens the personal menu and clears
            // firstRun, so saveAll then passes false. Otherwise it has only Back, which leads to
            // the help list.
            if(command == backCommand) {
               this.display.setCurrent(this.helpList);
            } else if(command == okCommand) {
               this.display.setCurrent(this.personalMenu);
               this.firstRun = false;
            }
         } else if(displayable.equals(this.settingsMenu)) {
            // Settings. Back returns to the main menu, and rows 0 to 3 are food editing, exercise
            // editing, catalog reset and totals reset.
            if(command != List.SELECT_COMMAND && command != selectCommand) {
               if(command == exitCommand || command == backCommand) {
                  this.display.setCurrent(this.mainMenu);
               }
            } else {
               switch(((List)displayable).getSelectedIndex()) {
               case 0:
                  // Food editing is refused once foodCount reaches 20. The alert returns to
                  // settings and edit mode is not entered.
                  if(this.foodCatalog.foodCount >= 20) {
                     this.alert.setTitle("\u0395\u03c0\u03b5\u03be\u03b5\u03c1\u03b3\u03b1\u03c3\u03af\u03b1 \u03bf\u03c1\u03af\u03c9\u03bd");
                     this.alert.setString("\u0394\u03b5\u03bd \u03b5\u03c0\u03b9\u03c4\u03c1\u03ad\u03c0\u03b5\u03c4\u03b1\u03b9 \u03b7 \u03b5\u03c0\u03b5\u03be\u03b5\u03c1\u03b3\u03b1\u03c3\u03af\u03b1 \u03ac\u03bb\u03bb\u03c9\u03bd \u03c4\u03c1\u03bf\u03c6\u03af\u03bc\u03c9\u03bd  - \u03c6\u03c4\u03ac\u03c3\u03b1\u03c4\u03b5 \u03c4\u03bf \u03cc\u03c1\u03b9\u03bf  \u039c\u03c0\u03bf\u03c1\u03b5\u03af\u03c4\u03b5 \u03bd\u03b1  \u03b5\u03c0\u03b5\u03be\u03b5\u03c1\u03b3\u03b1\u03c3\u03c4\u03b5\u03af\u03c4\u03b5 \u03b5\u03ba \u03bd\u03ad\u03bf\u03c5 \u03ba\u03ac\u03c0\u03bf\u03b9\u03bf \u03c4\u03c1\u03cc\u03c6\u03b9\u03bc\u03bf \u03c0\u03bf\u03c5 \u03ad\u03c7\u03b5\u03c4\u03b5 \u03ae\u03b4\u03b7 \u03b5\u03c0\u03b5\u03be\u03b5\u03c1\u03b3\u03b1\u03c3\u03c4\u03b5\u03af \u03ae \u03bd\u03b1 \u03b5\u03c0\u03b1\u03bd\u03b1\u03c6\u03ad\u03c1\u03b5\u03c4\u03b5 \u03cc\u03bb\u03b1 \u03c4\u03b1 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03b1");
                     this.alert.setType(AlertType.INFO);
                     this.alert.setTimeout(Alert.FOREVER);
                     this.display.setCurrent(this.alert, this.settingsMenu);
                     break;
                  }

                  // Edit mode must be set before showConsumeList, which removes the manual-entry
                  // row according to it.
                  this.selectionMode = 1;
                  this.showConsumeList();
                  break;
               case 1:
                  this.selectionMode = 1;
                  this.showExerciseList();
                  System.gc();
                  break;
               case 2:
                  // Catalog reset needs a confirmation: state 5 on currentForm, where OK performs
                  // the reset.
                  screenState = 5;
                  this.currentForm = null;
                  this.currentForm = new Form("\u03a0\u03c1\u03bf\u03b5\u03c0\u03b9\u03bb\u03bf\u03b3\u03ad\u03c2");
                  this.currentForm.addCommand(okCommand);
                  this.currentForm.addCommand(backCommand);
                  this.currentForm.setCommandListener(this);
                  this.currentForm.append("\u0395\u03c0\u03b1\u03bd\u03b1\u03c6\u03bf\u03c1\u03ac \u03c4\u03c9\u03bd \u03c4\u03c1\u03bf\u03c6\u03af\u03bc\u03c9\u03bd \u03ba\u03b1\u03b9 \u03c4\u03b7\u03c2 \u03ac\u03c3\u03ba\u03b7\u03c3\u03b7\u03c2 \u03c3\u03b5 \u03b1\u03c1\u03c7\u03b9\u03ba\u03ad\u03c2 \u03c1\u03c5\u03b8\u03bc\u03af\u03c3\u03b5\u03b9\u03c2;");
                  this.display.setCurrent(this.currentForm);
                  break;
               case 3:
                  // Totals reset uses resultForm with pendingAction 11, so its OK is handled by
                  // the pendingAction switch at the end of commandAction.
                  this.resultForm = null;
                  this.resultForm = new Form("\u0395\u03ba\u03ba\u03b1\u03b8\u03ac\u03c1\u03b9\u03c3\u03b7 \u03c3\u03c5\u03bd\u03cc\u03bb\u03c9\u03bd");
                  this.resultForm.append("\u03a0\u03c1\u03bf\u03b5\u03b9\u03b4\u03bf\u03c0\u03bf\u03af\u03b7\u03c3\u03b7! \u03a4\u03b1 \u03c4\u03c1\u03ad\u03c7\u03bf\u03bd\u03c4\u03b1 \u03c3\u03cd\u03bd\u03bf\u03bb\u03b1 \u03b8\u03b1 \u03b4\u03b9\u03b1\u03b3\u03c1\u03b1\u03c6\u03bf\u03cd\u03bd. \u0395\u03c0\u03b9\u03b8\u03c5\u03bc\u03b5\u03af\u03c4\u03b5 \u03bd\u03b1 \u03c3\u03c5\u03bd\u03b5\u03c7\u03af\u03c3\u03b5\u03c4\u03b5;");
                  this.pendingAction = 11;
                  this.resultForm.addCommand(okCommand);
                  this.resultForm.addCommand(backCommand);
                  this.resultForm.setCommandListener(this);
                  this.display.setCurrent(this.resultForm);
                  System.gc();
               }
            }
         } else if(displayable.equals(this.recordSeriesList)) {
            // Anything other than a selection clears pendingAction and returns to the personal
            // menu.
            if(command != okCommand && command != selectCommand && command != List.SELECT_COMMAND) {
               this.pendingAction = 0;
               this.display.setCurrent(this.personalMenu);
            } else {
               // State 17 is set here, before the edit form exists, because the form built on a
               // date-list selection does not set screenState itself.
               screenState = 17;
               this.dateList = null;
               this.dateList = new List("\u0395\u03c0\u03b9\u03bb\u03bf\u03b3\u03ae \u03ba\u03b1\u03c4\u03b1\u03c7\u03ce\u03c1\u03b7\u03c3\u03b7\u03c2", List.IMPLICIT);
               this.dateList.addCommand(editCommand);
               this.dateList.addCommand(backCommand);
               this.dateList.setCommandListener(this);
               // The calendar supplies today's date. remaining caps the rows at the days reported
               // by daysSince plus today.
               Calendar calendar = Calendar.getInstance();
               int year = calendar.get(Calendar.YEAR);
               int month = calendar.get(Calendar.MONTH);
               int day = calendar.get(Calendar.DATE);
               int remaining = this.profile.daysSince(calendar) + 1;
               // Entries run backwards from today, one per day
               switch(((List)displayable).getSelectedIndex()) {
               case 0:
                  this.pendingAction = 2;

                  // Rows are appended from the last array slot down, so row 0 is today. Once
                  // remaining reaches 0 the loop continues but adds nothing.
                  for(int index = this.profile.intake.length - 1; index >= 0; --index) {
                     if(remaining > 0) {
                        // Intake is stored in thousandths, so dividing by 10 gives the hundredths
                        // that formatHundredths expects. Calendar months are zero-based, hence
                        // month + 1 in the label.
                        this.dateList.append("" + day + "/" + (month + 1) + "/" + year + ": " + formatHundredths(this.profile.intake[index] / 10), null);
                        --day;
                        --remaining;
                        // Crossing a month start. The previous month's length comes from
                        // DAYS_PER_MONTH, plus a leap day for February (month 1) in years
                        // divisible by 4 but not by 100, or divisible by 400. Stepping back from
                        // January moves to December of the previous year.
                        if(day == 0) {
                           --month;
                           if(month < 0) {
                              --year;
                              month = 11;
                           }

                           day = UserProfile.DAYS_PER_MONTH[month];
                           if(month == 1 && (year % 100 != 0 && year % 4 == 0 || year % 400 == 0)) {
                              ++day;
                           }
                        }
                     }
                  }
                  break;
               case 1:
                  // Burned calories, minutes and distance are already hundredths, so these three
                  // loops format them without dividing.
                  this.pendingAction = 20;

                  for(int index = this.profile.burnedKcal.length - 1; index >= 0; --index) {
                     if(remaining > 0) {
                        this.dateList.append("" + day + "/" + (month + 1) + "/" + year + ": " + formatHundredths(this.profile.burnedKcal[index]), null);
                        --day;
                        --remaining;
                        if(day == 0) {
                           --month;
                           if(month < 0) {
                              --year;
                              month = 11;
                           }

                           day = UserProfile.DAYS_PER_MONTH[month];
                           if(month == 1 && (year % 100 != 0 && year % 4 == 0 || year % 400 == 0)) {
                              ++day;
                           }
                        }
                     }
                  }
                  break;
               case 2:
                  this.pendingAction = 21;

                  for(int index = this.profile.exerciseMinutes.length - 1; index >= 0; --index) {
                     if(remaining > 0) {
                        this.dateList.append("" + day + "/" + (month + 1) + "/" + year + ": " + formatHundredths(this.profile.exerciseMinutes[index]), null);
                        --day;
                        --remaining;
                        if(day == 0) {
                           --month;
                           if(month < 0) {
                              --year;
                              month = 11;
                           }

                           day = UserProfile.DAYS_PER_MONTH[month];
                           if(month == 1 && (year % 100 != 0 && year % 4 == 0 || year % 400 == 0)) {
                              ++day;
                           }
                        }
                     }
                  }
                  break;
               case 3:
                  this.pendingAction = 22;

                  for(int index = this.profile.distances.length - 1; index >= 0; --index) {
                     if(remaining > 0) {
                        this.dateList.append("" + day + "/" + (month + 1) + "/" + year + ": " + formatHundredths(this.profile.distances[index]), null);
                        --day;
                        --remaining;
                        if(day == 0) {
                           --month;
                           if(month < 0) {
                              --year;
                              month = 11;
                           }

                           day = UserProfile.DAYS_PER_MONTH[month];
                           if(month == 1 && (year % 100 != 0 && year % 4 == 0 || year % 400 == 0)) {
                              ++day;
                           }
                        }
                     }
                  }
               }

               System.gc();
               this.display.setCurrent(this.dateList);
            }
         } else if(displayable.equals(this.dateList)) {
            // Anything but edit or select returns to the series list.
            if(command != editCommand && command != List.SELECT_COMMAND && command != selectCommand) {
               this.display.setCurrent(this.recordSeriesList);
            } else {
               this.currentForm = null;
               System.gc();
               // The form title reuses the row label up to its first colon, i.e. the date, so the
               // label format built in the series branch must keep the colon right after the date.
               this.currentForm = new Form("\u0388\u03be\u03bf\u03b4\u03bf\u03c2 " + this.dateList.getString(this.dateList.getSelectedIndex()).substring(0, this.dateList.getString(this.dateList.getSelectedIndex()).indexOf(':')));
               this.currentForm.addCommand(backCommand);
               this.currentForm.addCommand(saveCommand);
               this.currentForm.setCommandListener(this);
               switch(this.pendingAction) {
               case 2: {
                  // Rows were appended newest first, so row r maps to slot length - 1 - r, and row
                  // 0 is the last element, today.
                  this.entryIndex = this.profile.intake.length - 1 - this.dateList.getSelectedIndex();
                  String previousText = formatHundredths(this.profile.intake[this.entryIndex] / 10);
                  this.valueField = null;
                  // The field is at least 8 characters wide, or as wide as the current value's
                  // text when that is longer, so the preset value always fits.
                  this.valueField = new TextField("\u0391\u03bb\u03bb\u03b1\u03b3\u03ae \u03c3\u03b5:", formatHundredths(this.profile.intake[this.entryIndex] / 10), previousText.length() > 8?previousText.length():8, TextField.ANY);
                  break;
               }
               case 20: {
                  this.entryIndex = this.profile.burnedKcal.length - 1 - this.dateList.getSelectedIndex();
                  String previousText = formatHundredths(this.profile.burnedKcal[this.entryIndex]);
                  this.valueField = null;
                  this.valueField = new TextField("\u0391\u03bb\u03bb\u03b1\u03b3\u03ae \u03c3\u03b5:", formatHundredths(this.profile.burnedKcal[this.entryIndex]), previousText.length() > 8?previousText.length():8, TextField.ANY);
                  break;
               }
               case 21: {
                  this.entryIndex = this.profile.exerciseMinutes.length - 1 - this.dateList.getSelectedIndex();
                  String previousText = formatHundredths(this.profile.exerciseMinutes[this.entryIndex]);
                  this.valueField = null;
                  this.valueField = new TextField("\u0391\u03bb\u03bb\u03b1\u03b3\u03ae \u03c3\u03b5:", formatHundredths(this.profile.exerciseMinutes[this.entryIndex]), previousText.length() > 8?previousText.length():8, TextField.ANY);
                  break;
               }
               case 22: {
                  this.entryIndex = this.profile.distances.length - 1 - this.dateList.getSelectedIndex();
                  String previousText = formatHundredths(this.profile.distances[this.entryIndex]);
                  this.valueField = null;
                  this.valueField = new TextField("\u0391\u03bb\u03bb\u03b1\u03b3\u03ae \u03c3\u03b5:", formatHundredths(this.profile.distances[this.entryIndex]), previousText.length() > 8?previousText.length():8, TextField.ANY);
                  break;
               }
               // For any other pendingAction no new field is created, and the previously built
               // valueField is appended.
               default:
                  break;
               }

               this.currentForm.append(this.valueField);
               this.display.setCurrent(this.currentForm);
            }
         } else if(displayable.equals(this.helpList)) {
            // Help list: Back returns to the main menu, and rows 0 to 3 open an alert, the intro
            // and two text pages.
            if(command != List.SELECT_COMMAND && command != selectCommand) {
               if(command == backCommand) {
                  this.display.setCurrent(this.mainMenu);
               }
            } else {
               switch(((List)displayable).getSelectedIndex()) {
               case 0:
                  this.alert.setTitle("\u03a3\u03c7\u03b5\u03c4\u03b9\u03ba\u03ac");
                  this.alert.setString("NutriPal V1i 3-0-9-14-01-2008. .\u039c\u03b5 \u03c4\u03b7\u03bd \u03ac\u03b4\u03b5\u03b9\u03b1 \u03c4\u03b7\u03c2 Sample Diet Apps. Copyright 2008 \u0395\u03ba\u03ba\u03c1\u03b5\u03bc\u03b5\u03af \u03b7 \u03ba\u03b1\u03c4\u03bf\u03c7\u03cd\u03c1\u03c9\u03c3\u03b7 \u03b5\u03c5\u03c1\u03b5\u03c3\u03b9\u03c4\u03b5\u03c7\u03bd\u03b9\u03ce\u03bd. www.nutripal.example");
                  this.alert.setType(AlertType.INFO);
                  this.alert.setTimeout(Alert.FOREVER);
                  // Shown without a next screen, so after dismissal the display returns to the
                  // help list.
                  this.display.setCurrent(this.alert);
                  break;
               case 1:
                  // Outside first run the intro is rebuilt with Back, which leads back to the help
                  // list.
                  this.buildIntroForm();
                  this.display.setCurrent(this.introForm);
                  System.gc();
                  break;
               case 2:
                  // Both text pages use state 7, so their Back returns to the help list.
                  screenState = 7;
                  this.currentForm = null;
                  this.currentForm = new Form("\u03a3\u03c5\u03bc\u03b2\u03bf\u03c5\u03bb\u03ad\u03c2");
                  this.currentForm.addCommand(backCommand);
                  this.currentForm.setCommandListener(this);
                  this.currentForm.append("\u0395\u03c0\u03b9\u03bb\u03ad\u03be\u03c4\u03b5 '\u0395\u03ba\u03ba\u03b1\u03b8\u03ac\u03c1\u03b9\u03c3\u03b7 \u03c3\u03c5\u03bd\u03cc\u03bb\u03c9\u03bd' \u03b3\u03b9\u03b1 \u03bd\u03b1 \u03b1\u03c0\u03bf\u03bc\u03b1\u03ba\u03c1\u03cd\u03bd\u03b5\u03c4\u03b5 \u03c4\u03b1 \u03c4\u03c1\u03ad\u03c7\u03bf\u03bd\u03c4\u03b1 \u03b7\u03bc\u03b5\u03c1\u03ae\u03c3\u03b9\u03b1 \u03c3\u03cd\u03bd\u03bf\u03bb\u03b1.\n\u0395\u03c0\u03b9\u03bb\u03ad\u03be\u03c4\u03b5 '\u0395\u03c0\u03b5\u03be\u03b5\u03c1\u03b3\u03b1\u03c3\u03af\u03b1 \u03c0\u03c1\u03cc\u03c3\u03bb\u03b7\u03c8\u03b7\u03c2' \u03b3\u03b9\u03b1 \u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03c4\u03c9\u03bd \u03c0\u03c1\u03b1\u03b3\u03bc\u03b1\u03c4\u03b9\u03ba\u03ce\u03bd \u03ae \u03c0\u03c1\u03bf\u03b3\u03b5\u03bd\u03ad\u03c3\u03c4\u03b5\u03c1\u03c9\u03bd \u03c4\u03b9\u03bc\u03ce\u03bd \u03b3\u03b9\u03b1 \u03ba\u03b1\u03c4\u03b1\u03bd\u03ac\u03bb\u03c9\u03c3\u03b7 \u03ba\u03b1\u03b9 \u03ac\u03c3\u03ba\u03b7\u03c3\u03b7.\n\u0395\u03c0\u03b9\u03bb\u03ad\u03be\u03c4\u03b5 '\u0395\u03c0\u03b5\u03be\u03b5\u03c1\u03b3\u03b1\u03c3\u03af\u03b1 \u03c4\u03c1\u03bf\u03c6\u03af\u03bc\u03c9\u03bd' \u03ae '\u0395\u03c0\u03b5\u03be\u03b5\u03c1\u03b3\u03b1\u03c3\u03af\u03b1 \u03ac\u03c3\u03ba\u03b7\u03c3\u03b7\u03c2' \u03b3\u03b9\u03b1 \u03b1\u03c0\u03bf\u03b8\u03ae\u03ba\u03b5\u03c5\u03c3\u03b7 \u03c4\u03c9\u03bd \u03c0\u03c1\u03bf\u03c4\u03b9\u03bc\u03ae\u03c3\u03b5\u03c9\u03bd \u03ac\u03b8\u03bb\u03b7\u03c3\u03b7\u03c2  \u03ba\u03b1\u03b9 \u03b4\u03b9\u03b1\u03c4\u03c1\u03bf\u03c6\u03ae\u03c2. \u0395\u03ac\u03bd \u03b7 \u03c3\u03cd\u03bd\u03b8\u03b5\u03c3\u03b7 \u03c4\u03b7\u03c2 \u03c4\u03c1\u03bf\u03c6\u03ae\u03c2 \u03b5\u03af\u03bd\u03b1\u03b9 '\u038a\u03c7\u03bd\u03bf\u03c2' \u03b3\u03c1\u03ac\u03c8\u03c4\u03b5 '-'.\n");
                  this.display.setCurrent(this.currentForm);
                  break;
               case 3:
                  screenState = 7;
                  this.currentForm = null;
                  this.currentForm = new Form("\u03a5\u03c0\u03bf\u03c3\u03c4\u03ae\u03c1\u03b9\u03be\u03b7");
                  this.currentForm.addCommand(backCommand);
                  this.currentForm.setCommandListener(this);
                  this.currentForm.append("\u0393\u03b9\u03b1 \u03c4\u03b5\u03c7\u03bd\u03b9\u03ba\u03ae \u03c5\u03c0\u03bf\u03c3\u03c4\u03ae\u03c1\u03b9\u03be\u03b7 \u03b5\u03c0\u03b9\u03c3\u03ba\u03b5\u03c6\u03c4\u03b5\u03af\u03c4\u03b5 \u03c4\u03b7 \u03b4\u03b9\u03b5\u03cd\u03b8\u03c5\u03bd\u03c3\u03b7 www.nutripal.example");
                  this.display.setCurrent(this.currentForm);
                  break;
               default:
                  break;
               }
            }
         } else if(displayable.equals(this.personalMenu)) {
            if(command != List.SELECT_COMMAND && command != selectCommand) {
               if(command == exitCommand || command == backCommand) {
                  this.display.setCurrent(this.mainMenu);
               }
            } else {
               // editForm is rebuilt empty on every selection. Rows 1 to 4 fill it with a stored
               // limit group and set settingType, row 0 opens the weight form instead, and row 5
               // opens the series list.
               this.editForm = null;
               this.editForm = new Form("");
               this.editForm.addCommand(okCommand);
               this.editForm.addCommand(backCommand);
               this.editForm.setCommandListener(this);
               switch(((List)displayable).getSelectedIndex()) {
               case 0:
                  // actionType -2 is the value the weight form's OK branch checks before saving.
                  this.actionType = -2;
                  this.buildWeightForm(2);
                  this.display.setCurrent(this.weightForm);
                  break;
               case 1:
                  this.editForm.setTitle("\u038c\u03c1\u03b9\u03b1 \u03b8\u03b5\u03c1\u03bc\u03af\u03b4\u03c9\u03bd");
                  this.editForm.append("\u038c\u03bb\u03b5\u03c2 \u03bf\u03b9 \u03c4\u03b9\u03bc\u03ad\u03c2 \u03c3\u03b5 kcal:");
                  this.minField = null;
                  // Stored hundredths are shown in whole units: 180000 / 100 gives 1800, and any
                  // fraction is dropped from the preset value.
                  this.minField = new TextField("\u0395\u03bb.", "" + this.profile.minIntake / 100, 5, TextField.NUMERIC);
                  this.editForm.append(this.minField);
                  this.maxField = null;
                  this.maxField = new TextField("\u039c\u03ad\u03b3.", "" + this.profile.maxIntake / 100, 5, TextField.NUMERIC);
                  this.editForm.append(this.maxField);
                  this.targetField = null;
                  this.targetField = new TextField("\u03a3\u03c4\u03cc\u03c7\u03bf\u03c2", "" + this.profile.targetIntake / 100, 5, TextField.NUMERIC);
                  this.editForm.append(this.targetField);
                  this.onOffChoice = null;
                  this.onOffChoice = new ChoiceGroup("\u03a0\u03c1\u03bf\u03b5\u03b9\u03b4\u03bf\u03c0\u03bf\u03af\u03b7\u03c3\u03b7 \u03bf\u03c1\u03af\u03bf\u03c5", ChoiceGroup.EXCLUSIVE, new String[]{"ON", "OFF"}, null);
                  if(this.profile.intakeWarning) {
                     this.onOffChoice.setSelectedIndex(0, true);
                  } else {
                     this.onOffChoice.setSelectedIndex(1, true);
                  }

                  this.editForm.append(this.onOffChoice);
                  this.settingType = 2;
                  this.display.setCurrent(this.editForm);
                  break;
               case 2:
                  this.editForm.setTitle("\u038c\u03c1\u03b9\u03bf \u03ba\u03b1\u03c4\u03b1\u03bd\u03ac\u03bb. \u03b8\u03b5\u03c1\u03bc\u03af\u03b4\u03c9\u03bd");
                  this.editForm.append("\u038c\u03bb\u03b5\u03c2 \u03bf\u03b9 \u03c4\u03b9\u03bc\u03ad\u03c2 \u03c3\u03b5 kcal:");
                  this.minField = null;
                  this.minField = new TextField("\u0395\u03bb.", "" + this.profile.minBurned / 100, 5, TextField.NUMERIC);
                  this.editForm.append(this.minField);
                  this.maxField = null;
                  this.maxField = new TextField("\u039c\u03ad\u03b3.", "" + this.profile.maxBurned / 100, 5, TextField.NUMERIC);
                  this.editForm.append(this.maxField);
                  this.targetField = null;
                  this.targetField = new TextField("\u03a3\u03c4\u03cc\u03c7\u03bf\u03c2", "" + this.profile.targetBurned / 100, 5, TextField.NUMERIC);
                  this.editForm.append(this.targetField);
                  this.onOffChoice = null;
                  this.onOffChoice = new ChoiceGroup("\u03a0\u03c1\u03bf\u03b5\u03b9\u03b4\u03bf\u03c0\u03bf\u03af\u03b7\u03c3\u03b7 \u03bf\u03c1\u03af\u03bf\u03c5", ChoiceGroup.EXCLUSIVE, new String[]{"ON", "OFF"}, null);
                  if(this.profile.burnedWarning) {
                     this.onOffChoice.setSelectedIndex(0, true);
                  } else {
                     this.onOffChoice.setSelectedIndex(1, true);
                  }

                  this.editForm.append(this.onOffChoice);
                  this.settingType = 20;
                  this.display.setCurrent(this.editForm);
                  break;
               case 3:
                  this.editForm.setTitle("\u038c\u03c1\u03b9\u03bf \u03ac\u03c3\u03ba\u03b7\u03c3\u03b7\u03c2 \u03c3\u03b5 \u03bb\u03b5\u03c0\u03c4\u03ac");
                  this.editForm.append("\u038c\u03bb\u03b5\u03c2 \u03bf\u03b9 \u03c4\u03b9\u03bc\u03ad\u03c2 \u03b5\u03af\u03bd\u03b1\u03b9 \u03c3\u03b5 \u03bb\u03b5\u03c0\u03c4\u03ac:");
                  this.minField = null;
                  this.minField = new TextField("\u0395\u03bb.", "" + this.profile.minMinutes / 100, 5, TextField.NUMERIC);
                  this.editForm.append(this.minField);
                  this.maxField = null;
                  this.maxField = new TextField("\u039c\u03ad\u03b3.", "" + this.profile.maxMinutes / 100, 5, TextField.NUMERIC);
                  this.editForm.append(this.maxField);
                  this.targetField = null;
                  this.targetField = new TextField("\u03a3\u03c4\u03cc\u03c7\u03bf\u03c2", "" + this.profile.targetMinutes / 100, 5, TextField.NUMERIC);
                  this.editForm.append(this.targetField);
                  this.onOffChoice = null;
                  this.onOffChoice = new ChoiceGroup("\u03a0\u03c1\u03bf\u03b5\u03b9\u03b4\u03bf\u03c0\u03bf\u03af\u03b7\u03c3\u03b7 \u03bf\u03c1\u03af\u03bf\u03c5", ChoiceGroup.EXCLUSIVE, new String[]{"ON", "OFF"}, null);
                  if(this.profile.minutesWarning) {
                     this.onOffChoice.setSelectedIndex(0, true);
                  } else {
                     this.onOffChoice.setSelectedIndex(1, true);
                  }

                  this.editForm.append(this.onOffChoice);
                  this.settingType = 21;
                  this.display.setCurrent(this.editForm);
                  break;
               case 4:
                  this.editForm.setTitle("\u038c\u03c1\u03b9\u03b1 \u03b1\u03c0\u03cc\u03c3\u03c4\u03b1\u03c3\u03b7\u03c2");
                  this.editForm.append("\u038c\u03bb\u03b5\u03c2 \u03bf\u03b9 \u03c4\u03b9\u03bc\u03ad\u03c2 \u03b5\u03af\u03bd\u03b1\u03b9 \u03c3\u03b5 \u03bc.:");
                  this.minField = null;
                  this.minField = new TextField("\u0395\u03bb.", "" + this.profile.minDistance / 100, 5, TextField.NUMERIC);
                  this.editForm.append(this.minField);
                  this.maxField = null;
                  this.maxField = new TextField("\u039c\u03ad\u03b3.", "" + this.profile.maxDistance / 100, 5, TextField.NUMERIC);
                  this.editForm.append(this.maxField);
                  this.targetField = null;
                  this.targetField = new TextField("\u03a3\u03c4\u03cc\u03c7\u03bf\u03c2", "" + this.profile.targetDistance / 100, 5, TextField.NUMERIC);
                  this.editForm.append(this.targetField);
                  this.onOffChoice = null;
                  this.onOffChoice = new ChoiceGroup("\u03a0\u03c1\u03bf\u03b5\u03b9\u03b4\u03bf\u03c0\u03bf\u03af\u03b7\u03c3\u03b7 \u03bf\u03c1\u03af\u03bf\u03c5", ChoiceGroup.EXCLUSIVE, new String[]{"ON", "OFF"}, null);
                  if(this.profile.distanceWarning) {
                     this.onOffChoice.setSelectedIndex(0, true);
                  } else {
                     this.onOffChoice.setSelectedIndex(1, true);
                  }

                  this.editForm.append(this.onOffChoice);
                  this.settingType = 22;
                  this.display.setCurrent(this.editForm);
                  break;
               case 5:
                  this.display.setCurrent(this.recordSeriesList);
               }
            }
         } else if(displayable.equals(this.analysisList)) {
            // Analysis: row 0 opens the chart list and row 1 the history list, and Back returns to
            // the main menu.
            if(command != List.SELECT_COMMAND && command != selectCommand) {
               if(command == exitCommand || command == backCommand) {
                  this.display.setCurrent(this.mainMenu);
               }
            } else {
               switch(((List)displayable).getSelectedIndex()) {
               case 0:
                  this.display.setCurrent(this.chartList);
                  break;
               case 1:
                  this.display.setCurrent(this.historyList);
               }
            }
         } else if(displayable.equals(this.historyList)) {
            if(command != List.SELECT_COMMAND && command != selectCommand) {
               if(command == exitCommand || command == backCommand) {
                  this.display.setCurrent(this.analysisList);
               }
            } else {
               // Builds a text report on a fresh resultForm. pendingAction 2 makes its Back return
               // to this list through the final switch.
               Calendar calendar = Calendar.getInstance();
               int year = calendar.get(Calendar.YEAR);
               int month = calendar.get(Calendar.MONTH);
               int day = calendar.get(Calendar.DATE);
               int remaining = this.profile.daysSince(calendar) + 1;
               StringBuffer history = new StringBuffer(512);
               this.pendingAction = 2;
               this.resultForm = null;
               this.resultForm = new Form("");
               this.resultForm.addCommand(backCommand);
               this.resultForm.setCommandListener(this);
               switch(((List)displayable).getSelectedIndex()) {
               case 0:
                  this.resultForm.setTitle("\u0392\u03ac\u03c1\u03bf\u03c2");

                  // Weights show at most the last seven slots, further capped by remaining. Each
                  // slot is grams, split into kilograms and grams.
                  for(int index = this.profile.weights.length - 1; index >= this.profile.weights.length - 7; --index) {
                     if(remaining > 0) {
                        history.append(day + "/" + (month + 1) + "/" + year + ": ");
                        history.append(this.profile.weights[index] / 1000 + "kg " + this.profile.weights[index] % 1000 + "g\n");
                        --remaining;
                        --day;
                        if(day == 0) {
                           --month;
                           if(month < 0) {
                              --year;
                              month = 11;
                           }

                           day = UserProfile.DAYS_PER_MONTH[month];
                           if(month == 1 && (year % 100 != 0 && year % 4 == 0 || year % 400 == 0)) {
                              ++day;
                           }
                        }
                     }
                  }

                  this.resultForm.append(history.toString());
                  // The end-of-records line appears only when remaining ran out, meaning every day
                  // counted by daysSince had been listed.
                  if(remaining < 1) {
                     this.resultForm.append("\n\u03a4\u03ad\u03bb\u03bf\u03c2 \u03ba\u03b1\u03c4\u03b1\u03c7\u03c9\u03c1\u03ae\u03c3\u03b5\u03c9\u03bd.");
                  }

                  this.display.setCurrent(this.resultForm);
                  System.gc();
                  break;
               case 1:
                  this.resultForm.setTitle("\u0398\u03b5\u03c1\u03bc\u03af\u03b4\u03b5\u03c2");

                  // Intake walks every slot rather than the last seven, and prints thousandths
                  // through formatThousandths.
                  for(int index = this.profile.intake.length - 1; index >= 0; --index) {
                     if(remaining > 0) {
                        history.append(day + "/" + (month + 1) + "/" + year + ": " + formatThousandths(this.profile.intake[index]) + " kcal\n");
                        --day;
                        --remaining;
                        if(day == 0) {
                           --month;
                           if(month < 0) {
                              --year;
                              month = 11;
                              // This loop sets December's length directly on the year wrap; the
                              // other loops reach the same value by indexing after the wrap.
                              day = UserProfile.DAYS_PER_MONTH[11];
                           } else {
                              day = UserProfile.DAYS_PER_MONTH[month];
                           }

                           if(month == 1 && (year % 100 != 0 && year % 4 == 0 || year % 400 == 0)) {
                              ++day;
                           }
                        }
                     }
                  }

                  if(remaining < 1) {
                     history.append("\n\u03a4\u03ad\u03bb\u03bf\u03c2 \u03ba\u03b1\u03c4\u03b1\u03c7\u03c9\u03c1\u03ae\u03c3\u03b5\u03c9\u03bd. ");
                  }

                  this.resultForm.append(history.toString());
                  this.display.setCurrent(this.resultForm);
                  System.gc();
                  break;
               case 2:
                  this.resultForm.setTitle("\u039a\u03b1\u03c4\u03b1\u03bd\u03ac\u03bb\u03c9\u03c3\u03b7 \u03b8\u03b5\u03c1\u03bc\u03af\u03b4\u03c9\u03bd");

                  // Burned calories, exercise minutes and distance each show at most the last
                  // seven slots, in hundredths.
                  for(int index = this.profile.burnedKcal.length - 1; index >= this.profile.burnedKcal.length - 7; --index) {
                     if(remaining > 0) {
                        history.append(day + "/" + (month + 1) + "/" + year + ": " + formatHundredths(this.profile.burnedKcal[index]) + " kcal\n");
                        --remaining;
                        --day;
                        if(day == 0) {
                           --month;
                           if(month < 0) {
                              --year;
                              month = 11;
                           }

                           day = UserProfile.DAYS_PER_MONTH[month];
                           if(month == 1 && (year % 100 != 0 && year % 4 == 0 || year % 400 == 0)) {
                              ++day;
                           }
                        }
                     }
                  }

                  if(remaining < 1) {
                     history.append("\n\u03a4\u03ad\u03bb\u03bf\u03c2 \u03ba\u03b1\u03c4\u03b1\u03c7\u03c9\u03c1\u03ae\u03c3\u03b5\u03c9\u03bd.");
                  }

                  this.resultForm.append(history.toString());
                  this.display.setCurrent(this.resultForm);
                  System.gc();
                  break;
               case 3:
                  this.resultForm.setTitle("\u03a7\u03c1\u03cc\u03bd\u03bf\u03c2 \u03c3\u03c9\u03bc\u03b1\u03c4\u03b9\u03ba\u03ae\u03c2 \u03ac\u03c3\u03ba\u03b7\u03c3\u03b7\u03c2 (\u03c3\u03b5 \u03bb\u03b5\u03c0\u03c4\u03ac)");

                  for(int index = this.profile.exerciseMinutes.length - 1; index >= this.profile.exerciseMinutes.length - 7; --index) {
                     if(remaining > 0) {
                        history.append(day + "/" + (month + 1) + "/" + year + ": " + formatHundredths(this.profile.exerciseMinutes[index]) + " \u03bb\u03b5\u03c0\u03c4\u03ac\n");
                        --remaining;
                        --day;
                        if(day == 0) {
                           --month;
                           if(month < 0) {
                              --year;
                              month = 11;
                           }

                           day = UserProfile.DAYS_PER_MONTH[month];
                           if(month == 1 && (year % 100 != 0 && year % 4 == 0 || year % 400 == 0)) {
                              ++day;
                           }
                        }
                     }
                  }

                  if(remaining < 1) {
                     history.append("\n\u03a4\u03ad\u03bb\u03bf\u03c2 \u03ba\u03b1\u03c4\u03b1\u03c7\u03c9\u03c1\u03ae\u03c3\u03b5\u03c9\u03bd.");
                  }

                  this.resultForm.append(history.toString());
                  this.display.setCurrent(this.resultForm);
                  System.gc();
                  break;
               case 4:
                  this.resultForm.setTitle("\u0391\u03c0\u03cc\u03c3\u03c4\u03b1\u03c3\u03b7");

                  for(int index = this.profile.distances.length - 1; index >= this.profile.distances.length - 7; --index) {
                     if(remaining > 0) {
                        history.append(day + "/" + (month + 1) + "/" + year + ": " + formatHundredths(this.profile.distances[index]) + " \u03bc\u03ad\u03c4\u03c1\u03b1\n");
                        --remaining;
                        --day;
                        if(day == 0) {
                           --month;
                           if(month < 0) {
                              --year;
                              month = 11;
                           }

                           day = UserProfile.DAYS_PER_MONTH[month];
                           if(month == 1 && (year % 100 != 0 && year % 4 == 0 || year % 400 == 0)) {
                              ++day;
                           }
                        }
                     }
                  }

                  if(remaining < 1) {
                     history.append("\n\u03a4\u03ad\u03bb\u03bf\u03c2 \u03ba\u03b1\u03c4\u03b1\u03c7\u03c9\u03c1\u03ae\u03c3\u03b5\u03c9\u03bd.");
                  }

                  this.resultForm.append(history.toString());
                  this.display.setCurrent(this.resultForm);
                  System.gc();
               }
            }
         } else if(displayable.equals(this.chartList)) {
            // Charts: rows 0 to 4 set pendingAction to 18, 2, 20, 21, 22 and the profile's
            // chartType to 5, 1, 6, 7, 8.
            if(command != List.SELECT_COMMAND && command != selectCommand) {
               if(command == exitCommand || command == backCommand) {
                  this.display.setCurrent(this.analysisList);
               }
            } else {
               switch(((List)displayable).getSelectedIndex()) {
               case 0:
                  this.pendingAction = 18;
                  this.profile.chartType = 5;
                  break;
               case 1:
                  this.pendingAction = 2;
                  this.profile.chartType = 1;
                  break;
               case 2:
                  this.pendingAction = 20;
                  this.profile.chartType = 6;
                  break;
               case 3:
                  this.pendingAction = 21;
                  this.profile.chartType = 7;
                  break;
               case 4:
                  this.pendingAction = 22;
                  this.profile.chartType = 8;
               }

               // The chart type is set on the profile before a new WeeklyChart is built from it. A
               // fresh chart is created for each selection.
               this.weeklyChart = null;
               this.weeklyChart = new WeeklyChart(this.profile, this);
               this.weeklyChart.addCommand(backCommand);
               this.weeklyChart.setCommandListener(this);
               this.display.setCurrent(this.weeklyChart);
            }
         } else if(command == backCommand) {
            this.display.setCurrent(this.mainMenu);
         }
      } else {
         // resultForm, or the alert, fired a command. pendingAction decides where to go, and most
         // cases reset it to 1, so a later command there returns to the main menu.
         System.gc();
         switch(this.pendingAction) {
         case 1:
            this.display.setCurrent(this.mainMenu);
            break;
         case 2:
            this.display.setCurrent(this.historyList);
            this.pendingAction = 1;
            break;
         case 9:
            this.display.setCurrent(this.extraList);
            this.pendingAction = 1;
            break;
         case 10:
            this.display.setCurrent(this.settingsMenu);
            this.pendingAction = 1;
            break;
         case 11:
            this.pendingAction = 1;
            // Only OK clears the running totals through resetCounters; Back just returns to
            // settings.
            if(command == okCommand) {
               this.profile.resetCounters();
               this.alert.setTitle("\u0395\u03ba\u03ba\u03b1\u03b8\u03ac\u03c1\u03b9\u03c3\u03b7 \u03c3\u03c5\u03bd\u03cc\u03bb\u03c9\u03bd");
               this.alert.setString("\u03a4\u03b1 \u03c4\u03c1\u03ad\u03c7\u03bf\u03bd\u03c4\u03b1 \u03c3\u03cd\u03bd\u03bf\u03bb\u03b1 \u03bc\u03b7\u03b4\u03b5\u03bd\u03af\u03b6\u03bf\u03bd\u03c4\u03b1\u03b9");
               this.alert.setType(AlertType.INFO);
               this.alert.setTimeout(Alert.FOREVER);
               this.display.setCurrent(this.alert, this.settingsMenu);
            } else {
               this.display.setCurrent(this.settingsMenu);
            }
            break;
         default:
            this.display.setCurrent(this.mainMenu);
         }
      }

      // Exit from the main menu. The status text is shown on the canvas first, then a
      // ShutdownThread is created, the calling thread pauses, and the new thread is started.
      if(command == exitCommand) {
         this.statusText = "\u0391\u03c0\u03bf\u03b8\u03ae\u03ba\u03b5\u03c5\u03c3\u03b7 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03c9\u03bd...";
         this.mainMenu.refresh();
         this.display.setCurrent(this.mainMenu);
         ShutdownThread shutdownThread = new ShutdownThread(this, this.profile);

         try {
            // Called through the class name, so this sleep is static and pauses the thread running
            // commandAction for 100 ms, not the new thread.
            ShutdownThread.sleep(100L);
         } catch (InterruptedException e) {
            ;
         }

         shutdownThread.start();
      }

   }

   /**
    * Passes firstRun to the profile's save, then has both catalogs save their state. The startup
    * status form calls it just before the MIDlet is destroyed.
    */
   public final void saveAll() {
      this.profile.saveUnlessFirstRun(this.firstRun);
      this.foodCatalog.saveSelection();
      this.exerciseCatalog.saveTrackingState();
   }

   /**
    * Stores the current screen in the static savedDisplay so that resumeDisplay can show it again.
    */
   public final void rememberDisplay() {
      savedDisplay = this.display.getCurrent();
   }

   /**
    * With a remembered screen it simply shows that screen again. Without one, the call counts as
    * the end of startup: the status text is cleared, started is set, the canvas is refreshed, and
    * AlertCheckTask is given the main canvas and the start screen chosen in the constructor.
    */
   public final void resumeDisplay() {
      if(savedDisplay != null) {
         this.display.setCurrent(savedDisplay);
      } else {
         this.statusText = "";
         this.started = true;
         this.mainMenu.refresh();
         new AlertCheckTask(this, this.mainMenu, this.startDisplay);
      }

   }

   /**
    * percent is the portion in hundredths, so 100 shows 1 in the field and the calories of one
    * unit. The form is answered by case 2.
    */
   private void showPortionForm(int percent) {
      screenState = 2;
      this.currentForm = null;
      this.currentForm = new Form("\u03a0\u03c1\u03cc\u03c3\u03bb\u03b7\u03c8\u03b7");
      this.currentForm.addCommand(okCommand);
      this.currentForm.addCommand(backCommand);
      this.currentForm.setCommandListener(this);
      this.valueField = null;
      this.valueField = new TextField("\u03a0\u03cc\u03c3\u03bf;", formatHundredths(percent), 4, TextField.NUMERIC);
      this.currentForm.append(this.valueField);
      this.currentForm.append(this.foodCatalog.items[this.selectedCategory][this.selectedFood] + "\n");
      String calorieText;
      if(this.foodCatalog.calories[this.selectedCategory][this.selectedFood] == -1) {
         calorieText = "\u038a\u03c7\u03bd\u03bf\u03c2";
      } else {
         // Calories in thousandths scaled by the portion: 250000 * 100 / 100 = 250000, shown as
         // 250.
         calorieText = formatThousandths(this.foodCatalog.calories[this.selectedCategory][this.selectedFood] * percent / 100);
      }

      this.currentForm.append("\u0398\u03b5\u03c1\u03bc\u03af\u03b4\u03b5\u03c2 (kcal): " + calorieText + "\n");
      this.display.setCurrent(this.currentForm);
   }

   /**
    * In logging mode row 0 opens manual calorie entry, and category rows start at 1. In edit mode
    * that row was removed, so rows map directly to categories.
    */
   private void onCategorySelected(int index) {
      if(index == 0 && this.selectionMode == 2) {
         this.showCaloriesInput();
      } else {
         // In consume mode the first row is the manual entry, so categories are shifted by one
         int category = this.selectionMode == 2?index - 1:index;
         this.selectedCategory = category;
         int count = this.foodCatalog.items[category].length;
         // The one foodPickList is refilled only when it does not exist yet or the catalog reports
         // this category changed. Rows are deleted from the end, the category's names are
         // appended, and setChangedExcept is then called with the category.
         if(this.foodPickList == null || this.foodCatalog.isChanged(category)) {
            String[] names = new String[count];

            for(int item = 0; item < count; ++item) {
               names[item] = this.foodCatalog.items[category][item];
            }

            if(this.foodPickList == null) {
               this.foodPickList = new List("\u03a0\u03c1\u03cc\u03c3\u03bb\u03b7\u03c8\u03b7", List.IMPLICIT, names, null);
               this.foodPickList.addCommand(selectCommand);
               this.foodPickList.addCommand(backCommand);
               this.foodPickList.setCommandListener(this);
            } else {
               int size = this.foodPickList.size();

               for(int item = size - 1; item > -1; --item) {
                  this.foodPickList.delete(item);
               }

               for(int item = 0; item < count; ++item) {
                  this.foodPickList.append(names[item], null);
               }

               this.foodCatalog.setChangedExcept(category);
            }

            // The title is updated only when the list was created or refilled.
            if(this.selectionMode == 2) {
               this.foodPickList.setTitle("\u03a0\u03c1\u03cc\u03c3\u03bb\u03b7\u03c8\u03b7");
            } else {
               this.foodPickList.setTitle("\u0395\u03c0\u03b5\u03be\u03b5\u03c1\u03b3\u03b1\u03c3\u03af\u03b1");
            }
         }

         this.display.setCurrent(this.foodPickList);
      }
   }

   /**
    * Builds the category list once, with ten category images, and inserts the manual-entry row at
    * 0, giving 11 rows. Any exception, for example from a missing image, is swallowed and may
    * leave consumeList null. The method returns true in every path.
    */
   private boolean ensureConsumeMenu() {
      if(this.consumeList == null) {
         try {
            Image[] images = new Image[]{Image.createImage("/dairy.png"), Image.createImage("/mealsmisc1.png"), Image.createImage("/mealsmisc.png"), Image.createImage("/cereal.png"), Image.createImage("/meat.png"), Image.createImage("/vegetable.png"), Image.createImage("/beverages.png"), Image.createImage("/soups.png"), Image.createImage("/fruit.png"), Image.createImage("/carbs.png")};
            Image entryImage = Image.createImage("/consume12.png");
            this.consumeList = new List("\u03a0\u03c1\u03cc\u03c3\u03bb\u03b7\u03c8\u03b7", List.IMPLICIT, this.foodCatalog.categories, images);
            this.consumeList.addCommand(selectCommand);
            this.consumeList.addCommand(backCommand);
            this.consumeList.setCommandListener(this);
            this.consumeList.insert(0, "\u039a\u03b1\u03c4\u03b1\u03c7\u03c9\u03c1\u03ae\u03c3\u03c4\u03b5 \u03c4\u03b9\u03c2 \u03c4\u03b9\u03bc\u03ad\u03c2", entryImage);
         } catch (Exception e) {
            ;
         }
      }

      return true;
   }

   /**
    * Builds the fixed lists with one shared icon per list, falling back to no icons if the image
    * cannot be loaded. It also creates placeholder forms, fields and the shared alert so they
    * exist before first use.
    */
   private void buildMenus() {
      this.mainMenu.addCommand(selectCommand);
      this.mainMenu.addCommand(exitCommand);
      this.mainMenu.setCommandListener(this);

      Image[] settingsImages;
      try {
         // The icon array holds one entry per row of the list it is passed to: four rows here.
         settingsImages = new Image[4];
         Image image = Image.createImage("/settings12.png");

         for(int index = 0; index < 4; ++index) {
            settingsImages[index] = image;
         }
      } catch (Exception e) {
         settingsImages = null;
      }

      this.settingsMenu = new List("\u03a1\u03c5\u03b8\u03bc\u03af\u03c3\u03b5\u03b9\u03c2", List.IMPLICIT, new String[]{"\u0395\u03c0\u03b5\u03be\u03b5\u03c1\u03b3\u03b1\u03c3\u03af\u03b1 \u03c4\u03c1\u03bf\u03c6\u03af\u03bc\u03c9\u03bd", "\u0395\u03c0\u03b5\u03be\u03b5\u03c1\u03b3\u03b1\u03c3\u03af\u03b1 \u03ac\u03c3\u03ba\u03b7\u03c3\u03b7\u03c2", "\u03a0\u03c1\u03bf\u03b5\u03c0\u03b9\u03bb\u03bf\u03b3\u03ad\u03c2", "\u0395\u03ba\u03ba\u03b1\u03b8\u03ac\u03c1\u03b9\u03c3\u03b7 \u03c3\u03c5\u03bd\u03cc\u03bb\u03c9\u03bd"}, settingsImages);
      this.settingsMenu.addCommand(selectCommand);
      this.settingsMenu.addCommand(backCommand);
      this.settingsMenu.setCommandListener(this);

      Image[] analysisImages;
      try {
         analysisImages = new Image[2];
         Image image = Image.createImage("/analysis12.png");

         for(int index = 0; index < 2; ++index) {
            analysisImages[index] = image;
         }
      } catch (Exception e) {
         analysisImages = null;
      }

      this.analysisList = new List("\u0391\u03bd\u03ac\u03bb\u03c5\u03c3\u03b7", List.IMPLICIT, new String[]{"\u0397\u03bc\u03b5\u03c1\u03ae\u03c3\u03b9\u03bf\u03b9 \u03c0\u03af\u03bd\u03b1\u03ba\u03b5\u03c2", "\u0397\u03bc\u03b5\u03c1\u03ae\u03c3\u03b9\u03b1 \u03b1\u03c1\u03c7\u03b5\u03af\u03b1"}, analysisImages);
      this.analysisList.addCommand(selectCommand);
      this.analysisList.addCommand(backCommand);
      this.analysisList.setCommandListener(this);

      Image[] historyImages;
      try {
         historyImages = new Image[5];
         Image image = Image.createImage("/analysis12.png");

         for(int index = 0; index < 5; ++index) {
            historyImages[index] = image;
         }
      } catch (Exception e) {
         historyImages = null;
      }

      this.historyList = new List("\u0391\u03c1\u03c7\u03b5\u03af\u03b1", List.IMPLICIT, new String[]{"\u0392\u03ac\u03c1\u03bf\u03c2", "\u0398\u03b5\u03c1\u03bc\u03af\u03b4\u03b5\u03c2", "\u0398\u03b5\u03c1\u03bc\u03af\u03b4\u03b5\u03c2 \u03c0\u03bf\u03c5 \u03ba\u03b1\u03c4\u03b1\u03bd\u03ac\u03bb.", "\u039b\u03b5\u03c0\u03c4\u03ac \u03ac\u03c3\u03ba\u03b7\u03c3\u03b7\u03c2", "\u0391\u03c0\u03cc\u03c3\u03c4\u03b1\u03c3\u03b7"}, historyImages);
      this.historyList.addCommand(selectCommand);
      this.historyList.addCommand(backCommand);
      this.historyList.setCommandListener(this);

      Image[] dailyImages;
      try {
         dailyImages = new Image[5];
         Image image = Image.createImage("/analysis12.png");

         for(int index = 0; index < 5; ++index) {
            dailyImages[index] = image;
         }
      } catch (Exception e) {
         dailyImages = null;
      }

      this.chartList = new List("\u03a0\u03af\u03bd\u03b1\u03ba\u03b5\u03c2", List.IMPLICIT, new String[]{"\u0392\u03ac\u03c1\u03bf\u03c2", "\u0398\u03b5\u03c1\u03bc\u03af\u03b4\u03b5\u03c2", "\u0398\u03b5\u03c1\u03bc\u03af\u03b4\u03b5\u03c2 \u03c0\u03bf\u03c5 \u03ba\u03b1\u03c4\u03b1\u03bd\u03b1\u03bb.", "\u039b\u03b5\u03c0\u03c4\u03ac \u03ac\u03c3\u03ba\u03b7\u03c3\u03b7\u03c2", "\u0391\u03c0\u03cc\u03c3\u03c4\u03b1\u03c3\u03b7"}, dailyImages);
      this.chartList.addCommand(selectCommand);
      this.chartList.addCommand(backCommand);
      this.chartList.setCommandListener(this);

      Image[] personalImages;
      try {
         personalImages = new Image[6];
         Image image = Image.createImage("/personalfile12.png");

         for(int index = 0; index < 6; ++index) {
            personalImages[index] = image;
         }
      } catch (Exception e) {
         personalImages = null;
      }

      this.personalMenu = new List("\u03a0\u03c1\u03bf\u03c3\u03c9\u03c0\u03b9\u03ba\u03cc \u03b1\u03c1\u03c7\u03b5\u03af\u03bf", List.IMPLICIT, new String[]{"\u0395\u03c0\u03b5\u03be\u03b5\u03c1\u03b3\u03b1\u03c3\u03af\u03b1 \u03b2\u03ac\u03c1\u03bf\u03c5\u03c2", "\u038c\u03c1\u03b9\u03b1 \u03b8\u03b5\u03c1\u03bc\u03af\u03b4\u03c9\u03bd", "\u038c\u03c1\u03b9\u03bf \u03ba\u03b1\u03c4\u03b1\u03bd\u03ac\u03bb. \u03b8\u03b5\u03c1\u03bc\u03af\u03b4\u03c9\u03bd", "\u038c\u03c1\u03b9\u03b1 \u03ac\u03c3\u03ba\u03b7\u03c3\u03b7\u03c2 \u03c3\u03b5 \u03bb\u03b5\u03c0\u03c4\u03ac", "\u038c\u03c1\u03b9\u03b1 \u03b1\u03c0\u03cc\u03c3\u03c4\u03b1\u03c3\u03b7\u03c2", "\u0395\u03c0\u03b5\u03be\u03b5\u03c1\u03b3\u03b1\u03c3\u03af\u03b1 \u03b1\u03c1\u03c7\u03b5\u03af\u03c9\u03bd"}, personalImages);
      this.personalMenu.addCommand(selectCommand);
      this.personalMenu.addCommand(backCommand);
      this.personalMenu.setCommandListener(this);
      // currentForm, resultForm, valueField and nameField made here are replaced by real screens
      // later, but the alert created here is the one used for the whole session.
      this.currentForm = null;
      this.currentForm = new Form("temp");
      this.currentForm.addCommand(okCommand);
      this.currentForm.addCommand(backCommand);
      this.currentForm.setCommandListener(this);
      this.resultForm = null;
      this.resultForm = new Form("temp");
      this.resultForm.addCommand(backCommand);
      this.resultForm.setCommandListener(this);
      this.valueField = null;
      this.valueField = new TextField("temp", null, 5, TextField.NUMERIC);
      this.nameField = null;
      this.nameField = new TextField("temp", null, 25, TextField.ANY);
      this.alert = new Alert("temp");
      // Rows 0 to 3 match the intake, burned, minutes and distance cases in the series handler of
      // commandAction.
      this.recordSeriesList = new List("\u0395\u03c0\u03b9\u03bb\u03bf\u03b3\u03ae \u03b1\u03c1\u03c7\u03b5\u03af\u03bf\u03c5", List.IMPLICIT, new String[]{"\u0398\u03b5\u03c1\u03bc\u03af\u03b4\u03b5\u03c2", "\u0398\u03b5\u03c1\u03bc\u03af\u03b4\u03b5\u03c2 \u03c0\u03bf\u03c5 \u03ba\u03b1\u03c4\u03b1\u03bd\u03b1\u03bb\u03ce\u03b8\u03b7\u03ba\u03b1\u03bd", "\u039b\u03b5\u03c0\u03c4\u03ac \u03ac\u03c3\u03ba\u03b7\u03c3\u03b7\u03c2", "\u0391\u03c0\u03cc\u03c3\u03c4\u03b1\u03c3\u03b7"}, null);
      this.recordSeriesList.addCommand(selectCommand);
      this.recordSeriesList.addCommand(backCommand);
      this.recordSeriesList.setCommandListener(this);
   }

   /**
    * Creates an empty limits form. Every personal menu selection replaces it before it is filled.
    */
   private void buildLimitsForm() {
      this.editForm = null;
      this.editForm = new Form("\u0395\u03c0\u03b5\u03be\u03b5\u03c1\u03b3\u03b1\u03c3\u03af\u03b1 \u03bf\u03c1\u03af\u03c9\u03bd");
      this.editForm.addCommand(okCommand);
      this.editForm.addCommand(backCommand);
      this.editForm.setCommandListener(this);
   }

   /**
    * Only mode 2 adds fields: current weight from today's slot and the target weight, each split
    * into kilograms (weight / 1000) and grams (weight % 1000), all as three-digit NUMERIC fields.
    */
   private void buildWeightForm(int mode) {
      this.weightForm = null;
      this.weightForm = new Form("\u0392\u03ac\u03c1\u03bf\u03c2");
      this.weightForm.addCommand(okCommand);
      this.weightForm.addCommand(backCommand);
      this.weightForm.setCommandListener(this);
      switch(mode) {
      case 2:
         this.weightForm.append("\u03a4\u03c1\u03ad\u03c7\u03bf\u03bd \u03b2\u03ac\u03c1\u03bf\u03c2:");
         int currentWeight = this.profile.weights[this.profile.weights.length - 1];
         int targetWeight = this.profile.targetWeight;
         this.kgField = null;
         this.kgField = new TextField("kg", "" + currentWeight / 1000, 3, TextField.NUMERIC);
         this.weightForm.append(this.kgField);
         this.gramField = null;
         this.gramField = new TextField("g", "" + currentWeight % 1000, 3, TextField.NUMERIC);
         this.weightForm.append(this.gramField);
         this.weightForm.append("\u03a0\u03c1\u03bf\u03c3\u03b4\u03bf\u03ba\u03ce\u03bc\u03b5\u03bd\u03bf \u03b2\u03ac\u03c1\u03bf\u03c2:");
         this.targetKgField = null;
         this.targetKgField = new TextField("kg", "" + targetWeight / 1000, 3, TextField.NUMERIC);
         this.weightForm.append(this.targetKgField);
         this.targetGramField = null;
         this.targetGramField = new TextField("g", "" + targetWeight % 1000, 3, TextField.NUMERIC);
         this.weightForm.append(this.targetGramField);
      }

   }

   /**
    * firstRun decides the single command: OK on first run, leading to the personal menu, otherwise
    * Back, leading to the help list.
    */
   private void buildIntroForm() {
      this.introForm = null;
      this.introForm = new Form("\u0388\u03bd\u03b1\u03c1\u03be\u03b7");
      if(this.firstRun) {
         this.introForm.addCommand(okCommand);
      } else {
         this.introForm.addCommand(backCommand);
      }

      this.introForm.setCommandListener(this);
      this.introForm.append("\u0397 \u03ad\u03bd\u03b1\u03c1\u03be\u03b7 \u03bc\u03b5 \u03c4\u03bf NutriPal \u03b5\u03af\u03bd\u03b1\u03b9 \u03b5\u03cd\u03ba\u03bf\u03bb\u03b7.\n\u0391\u03c1\u03c7\u03b9\u03ba\u03ac \u03ba\u03b1\u03c4\u03b1\u03c7\u03c9\u03c1\u03ae\u03c3\u03c4\u03b5 \u03c4\u03b1 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03b1 \u03c3\u03b1\u03c2 \u03b5\u03c0\u03b9\u03bb\u03ad\u03b3\u03bf\u03bd\u03c4\u03b1\u03c2 \u03c0\u03c1\u03bf\u03c3\u03c9\u03c0\u03b9\u03ba\u03cc \u03b1\u03c1\u03c7\u03b5\u03af\u03bf \u03c3\u03c4\u03bf \u03ba\u03cd\u03c1\u03b9\u03bf \u03bc\u03b5\u03bd\u03bf\u03cd.\n\u0395\u03c0\u03b9\u03bb\u03ad\u03be\u03c4\u03b5 \u03b5\u03c0\u03b5\u03be\u03b5\u03c1\u03b3\u03b1\u03c3\u03af\u03b1 \u03b2\u03ac\u03c1\u03bf\u03c5\u03c2 \u03b3\u03b9\u03b1 \u03bd\u03b1 \u03ba\u03b1\u03c4\u03b1\u03c7\u03c9\u03c1\u03ae\u03c3\u03b5\u03c4\u03b5 \u03c4\u03bf \u03c4\u03c1\u03ad\u03c7\u03bf\u03bd \u03ba\u03b1\u03b9 \u03c0\u03c1\u03bf\u03c3\u03b4\u03bf\u03ba\u03ce\u03bc\u03b5\u03bd\u03bf \u03b2\u03ac\u03c1\u03bf\u03c2 \u03c3\u03b1\u03c2.\n");
      this.introForm.append("\u0395\u03b4\u03ce \u03bc\u03c0\u03bf\u03c1\u03b5\u03af\u03c4\u03b5 \u03bd\u03b1 \u03c0\u03bb\u03b7\u03ba\u03c4\u03c1\u03bf\u03bb\u03bf\u03b3\u03ae\u03c3\u03b5\u03c4\u03b5 \u03c4\u03bf \u03b5\u03bb\u03ac\u03c7\u03b9\u03c3\u03c4\u03bf, \u03bc\u03ad\u03b3\u03b9\u03c3\u03c4\u03bf \u03ba\u03b1\u03b9 \u03c0\u03c1\u03bf\u03c3\u03b4\u03bf\u03ba\u03ce\u03bc\u03b5\u03bd\u03bf \u03cc\u03c1\u03b9\u03bf \u03b3\u03b9\u03b1 \u03c0\u03c1\u03cc\u03c3\u03bb\u03b7\u03c8\u03b7 \u03ba\u03b1\u03b9 \u03ba\u03b1\u03c4\u03b1\u03bd\u03ac\u03bb\u03c9\u03c3\u03b7 \u03b8\u03b5\u03c1\u03bc\u03af\u03b4\u03c9\u03bd, \u03b3\u03b9\u03b1 \u03c4\u03bf \u03c7\u03c1\u03cc\u03bd\u03bf \u03ac\u03c3\u03ba\u03b7\u03c3\u03b7\u03c2 \u03ae \u03c4\u03b7\u03bd \u03b1\u03c0\u03cc\u03c3\u03c4\u03b1\u03c3\u03b7.");
      this.introForm.append("\u0393\u03b9\u03b1 \u03c4\u03b7\u03bd \u03ba\u03b1\u03c4\u03b1\u03b3\u03c1\u03b1\u03c6\u03ae \u03c4\u03b7\u03c2 \u03c0\u03c1\u03cc\u03c3\u03bb\u03b7\u03c8\u03b7\u03c2 \u03c4\u03c1\u03bf\u03c6\u03af\u03bc\u03c9\u03bd, \u03b5\u03c0\u03b9\u03bb\u03ad\u03be\u03c4\u03b5 \u03c4\u03bf \u03b5\u03af\u03b4\u03bf\u03c2 \u03c4\u03c1\u03bf\u03c6\u03ae\u03c2 \u03ae \u03c4\u03bf \u03c0\u03bf\u03c4\u03cc \u03b1\u03c0\u03cc \u03c4\u03b7\u03bd \u03bb\u03af\u03c3\u03c4\u03b1 \u03c4\u03c1\u03bf\u03c6\u03af\u03bc\u03c9\u03bd \u03ae \u03b5\u03c0\u03b9\u03bb\u03ad\u03be\u03c4\u03b5 '\u039a\u03b1\u03c4\u03b1\u03c7\u03ce\u03c1\u03b7\u03c3\u03b7 \u03c4\u03b9\u03bc\u03ce\u03bd' \u03c3\u03c4\u03bf \u03bc\u03b5\u03bd\u03bf\u03cd \u039a\u03b1\u03c4\u03b1\u03bd\u03ac\u03bb\u03c9\u03c3\u03b7 \u03ba\u03b1\u03b9 \u03c0\u03bb\u03b7\u03ba\u03c4\u03c1\u03bf\u03bb\u03bf\u03b3\u03ae\u03c3\u03c4\u03b5 \u03c4\u03bf\u03bd \u03b1\u03c1\u03b9\u03b8\u03bc\u03cc \u03c4\u03c9\u03bd \u03b8\u03b5\u03c1\u03bc\u03af\u03b4\u03c9\u03bd \u03b1\u03c0\u03b5\u03c5\u03b8\u03b5\u03af\u03b1\u03c2.\n");
      this.introForm.append("\u0393\u03b9\u03b1 \u03bd\u03b1 \u03ba\u03b1\u03c4\u03b1\u03c7\u03c9\u03c1\u03ae\u03c3\u03b5\u03c4\u03b5 \u03c4\u03b7\u03bd \u03ac\u03c3\u03ba\u03b7\u03c3\u03ae \u03c3\u03b1\u03c2, \u03b5\u03c0\u03b9\u03bb\u03ad\u03be\u03c4\u03b5 \u03ac\u03c3\u03ba\u03b7\u03c3\u03b7 \u03b1\u03c0\u03cc \u03c4\u03bf \u03bc\u03b5\u03bd\u03bf\u03cd '\u0386\u03c3\u03ba\u03b7\u03c3\u03b7' \u03ae \u03b5\u03c0\u03b9\u03bb\u03ad\u03be\u03b5\u03c4\u03b5 '\u039a\u03b1\u03c4\u03b1\u03c7\u03ce\u03c1\u03b7\u03c3\u03b7 \u03c4\u03b9\u03bc\u03ce\u03bd' \u03ba\u03b1\u03b9 \u03c0\u03bb\u03b7\u03ba\u03c4\u03c1\u03bf\u03bb\u03bf\u03b3\u03ae\u03c3\u03c4\u03b5 \u03c4\u03b9\u03c2 \u03b8\u03b5\u03c1\u03bc\u03af\u03b4\u03b5\u03c2 \u03c0\u03bf\u03c5 \u03ba\u03b1\u03c4\u03b1\u03bd\u03b1\u03bb\u03ce\u03b8\u03b7\u03ba\u03b1\u03bd, \u03c4\u03bf \u03c7\u03c1\u03cc\u03bd\u03bf \u03ac\u03c3\u03ba\u03b7\u03c3\u03b7\u03c2 \u03ae \u03c4\u03b9\u03c2 \u03c4\u03b9\u03bc\u03ad\u03c2 \u03c4\u03b7\u03c2 \u03b1\u03c0\u03cc\u03c3\u03c4\u03b1\u03c3\u03b7\u03c2 \u03b1\u03c0\u03b5\u03c5\u03b8\u03b5\u03af\u03b1\u03c2.\n");
      this.introForm.append("\u0395\u03c0\u03b9\u03bb\u03ad\u03be\u03c4\u03b5 '\u039b\u03af\u03c3\u03c4\u03b1 \u03b5\u03bb\u03ad\u03b3\u03c7\u03bf\u03c5' \u03c3\u03c4\u03bf \u03b2\u03b1\u03c3\u03b9\u03ba\u03cc \u03bc\u03b5\u03bd\u03bf\u03cd \u03b3\u03b9\u03b1 \u03bd\u03b1 \u03b4\u03b5\u03af\u03c4\u03b5 \u03c4\u03b7 \u03c3\u03c5\u03bd\u03bf\u03bb\u03b9\u03ba\u03ae \u03c3\u03b1\u03c2 \u03ba\u03b1\u03c4\u03b1\u03bd\u03ac\u03bb\u03c9\u03c3\u03b7 \u03b3\u03b9\u03b1 \u03c4\u03b7\u03bd \u03c4\u03c1\u03ad\u03c7\u03bf\u03c5\u03c3\u03b1 \u03b7\u03bc\u03ad\u03c1\u03b1.\n\u0395\u03c0\u03b9\u03bb\u03ad\u03be\u03c4\u03b5 \u03b1\u03bd\u03ac\u03bb\u03c5\u03c3\u03b7 \u03c3\u03c4\u03bf \u03b2\u03b1\u03c3\u03b9\u03ba\u03cc \u03bc\u03b5\u03bd\u03bf\u03cd \u03b3\u03b9\u03b1 \u03bd\u03b1 \u03b1\u03bd\u03b1\u03bb\u03cd\u03c3\u03b5\u03c4\u03b5 \u03c4\u03b7\u03bd \u03c0\u03c1\u03cc\u03bf\u03b4\u03cc \u03c3\u03b1\u03c2 \u03c3\u03c4\u03bf NutriPal.");
   }

   /**
    * Refuses with an alert while the catalog is busy or holds no names. Otherwise it rebuilds the
    * list when it is absent or the catalog has set ready, clearing that flag. Row 0 is then
    * adjusted for the mode: edit mode removes it from a 21-row list, and logging mode inserts the
    * manual-entry row into a 20-row list.
    */
   private void showExerciseList() {
      if(this.exerciseCatalog.busy) {
         this.alert.setTitle("\u03a6\u03cc\u03c1\u03c4\u03c9\u03c3\u03b7...");
         this.alert.setString("\u03a6\u03cc\u03c1\u03c4\u03c9\u03c3\u03b7 \u03b1\u03c3\u03ba\u03ae\u03c3\u03b5\u03c9\u03bd - \u03a0\u03b1\u03c1\u03b1\u03ba\u03b1\u03bb\u03ce \u03c0\u03b5\u03c1\u03b9\u03bc\u03ad\u03bd\u03b5\u03c4\u03b5");
         this.alert.setType(AlertType.INFO);
         this.alert.setTimeout(Alert.FOREVER);
         this.display.setCurrent(this.alert);
         return;
      }

      int count = this.exerciseCatalog.exerciseNames.length;
      if(count <= 0) {
         this.alert.setTitle("\u039a\u03b1\u03bc\u03af\u03b1 \u03ac\u03c3\u03ba\u03b7\u03c3\u03b7");
         this.alert.setString("\u039a\u03b1\u03bc\u03af\u03b1 \u03ba\u03b1\u03c4\u03b1\u03c7\u03c9\u03c1\u03b7\u03bc\u03ad\u03bd\u03b7 \u03ac\u03c3\u03ba\u03b7\u03c3\u03b7");
         this.alert.setType(AlertType.ERROR);
         this.alert.setTimeout(Alert.FOREVER);
         this.display.setCurrent(this.alert);
         return;
      }

      if(this.workoutList == null || this.exerciseCatalog.ready) {
         String[] names = new String[count];

         for(int index = 0; index < count; ++index) {
            names[index] = this.exerciseCatalog.exerciseNames[index];
         }

         if(this.workoutList == null) {
            Image[] images;
            try {
               // 21 icons: the first row gets its own image and the other 20 share one.
               images = new Image[21];
               images[0] = Image.createImage("/workouts.png");
               Image jobImage = Image.createImage("/job.png");

               for(int index = 1; index < 21; ++index) {
                  images[index] = jobImage;
               }
            } catch (Exception e) {
               images = null;
            }

            this.workoutList = new List("\u0386\u03c3\u03ba\u03b7\u03c3\u03b7", List.IMPLICIT, names, images);
            this.workoutList.addCommand(selectCommand);
            this.workoutList.addCommand(backCommand);
            this.workoutList.setCommandListener(this);
         } else {
            int size = this.workoutList.size();

            for(int index = size - 1; index > -1; --index) {
               this.workoutList.delete(index);
            }

            Image jobImage;
            try {
               jobImage = Image.createImage("/job.png");
            } catch (Exception e) {
               jobImage = null;
            }

            for(int index = 0; index < count; ++index) {
               this.workoutList.append(names[index], jobImage);
            }
         }

         // Clearing ready means the next call reuses the existing list unless the catalog sets the
         // flag again.
         this.exerciseCatalog.ready = false;
      }

      if(this.selectionMode == 1) {
         this.workoutList.setTitle("\u0395\u03c0\u03b5\u03be\u03b5\u03c1\u03b3\u03b1\u03c3\u03af\u03b1");
         if(this.workoutList.size() == 21) {
            this.workoutList.delete(0);
         }
      } else if(this.selectionMode == 2) {
         // If the image fails to load, the exception skips both the insert and the title change.
         try {
            Image image = Image.createImage("/workouts.png");
            if(this.workoutList.size() == 20) {
               this.workoutList.insert(0, "\u039a\u03b1\u03c4\u03b1\u03c7\u03c9\u03c1\u03ae\u03c3\u03c4\u03b5 \u03c4\u03b9\u03c2 \u03c4\u03b9\u03bc\u03ad\u03c2", image);
            }

            this.workoutList.setTitle("\u0386\u03c3\u03ba\u03b7\u03c3\u03b7");
         } catch (Exception e) {
            ;
         }
      }

      this.display.setCurrent(this.workoutList);
   }

   /**
    * Same toggle as the exercise list, using 11 and 10 rows: edit mode drops the manual-entry row,
    * and logging mode puts it back.
    */
   private void showConsumeList() {
      if(this.ensureConsumeMenu()) {
         if(this.selectionMode == 1) {
            if(this.consumeList.size() == 11) {
               this.consumeList.delete(0);
            }

            this.consumeList.setTitle("\u0395\u03c0\u03b5\u03be\u03b5\u03c1\u03b3\u03b1\u03c3\u03af\u03b1");
         } else if(this.selectionMode == 2) {
            try {
               Image image = Image.createImage("/consume12.png");
               if(this.consumeList.size() == 10) {
                  this.consumeList.insert(0, "\u039a\u03b1\u03c4\u03b1\u03c7\u03c9\u03c1\u03ae\u03c3\u03c4\u03b5 \u03c4\u03b9\u03c2 \u03c4\u03b9\u03bc\u03ad\u03c2", image);
               }

               this.consumeList.setTitle("\u03a0\u03c1\u03cc\u03c3\u03bb\u03b7\u03c8\u03b7");
            } catch (Exception e) {
               ;
            }
         }

         this.display.setCurrent(this.consumeList);
      }

   }

   /**
    * Today's values come from the last slot of each array. pendingAction 1 makes Back on this form
    * return to the main menu.
    */
   private void showSummary() {
      StringBuffer summary = new StringBuffer(512);
      this.pendingAction = 1;
      this.resultForm = null;
      this.resultForm = new Form("\u039b\u03af\u03c3\u03c4\u03b1 \u03b5\u03bb\u03ad\u03b3\u03c7\u03bf\u03c5");
      this.resultForm.addCommand(backCommand);
      this.resultForm.setCommandListener(this);
      summary.append("\u03a4\u03c1\u03ad\u03c7\u03bf\u03bd\u03c4\u03b1 \u03c3\u03cd\u03bd\u03bf\u03bb\u03b1:\n");
      summary.append("\u0398\u03b5\u03c1\u03bc\u03af\u03b4\u03b5\u03c2: " + formatThousandths(this.profile.intake[this.profile.intake.length - 1]) + " kcal\n");
      summary.append("\u0392\u03ac\u03c1\u03bf\u03c2: ");
      int weight = this.profile.weights[this.profile.weights.length - 1];
      summary.append(weight / 1000 + "kg ");
      summary.append(weight % 1000 + "g\n");
      summary.append("\u0398\u03b5\u03c1\u03bc\u03af\u03b4\u03b5\u03c2 \u03c0\u03bf\u03c5 \u03ba\u03b1\u03c4\u03b1\u03bd\u03b1\u03bb.: " + formatHundredths(this.profile.burnedKcal[this.profile.burnedKcal.length - 1]) + " kcal\n");
      summary.append("\u039b\u03b5\u03c0\u03c4\u03ac \u03ac\u03c3\u03ba\u03b7\u03c3\u03b7\u03c2: " + formatHundredths(this.profile.exerciseMinutes[this.profile.exerciseMinutes.length - 1]) + " \u03bb\u03b5\u03c0\u03c4\u03ac\n");
      summary.append("\u0391\u03c0\u03cc\u03c3\u03c4\u03b1\u03c3\u03b7: " + formatHundredths(this.profile.distances[this.profile.distances.length - 1]) + " \u03bc\u03ad\u03c4\u03c1\u03b1");
      this.resultForm.append(summary.toString());
      this.display.setCurrent(this.resultForm);
   }

   // Turns a decimal entry into digits scaled by 1000 (up to three decimals); "-" marks invalid text
   private static String toThousandths(String text) {
      // Digits are copied and the point is dropped, then zeros pad the result to three decimals.
      // Examples: 7 gives 7000, 12.5 gives 12500, 12. gives 12000, and empty text gives 000;
      // 1.2345, 1.2.3 and -5 give a dash.
      char[] chars = text.toCharArray();
      StringBuffer buffer = new StringBuffer(10);
      boolean seenPoint = false;
      int padding = 3;

      for(int index = 0; index < chars.length; ++index) {
         if(Character.isDigit(chars[index])) {
            buffer.append(chars[index]);
         } else {
            if(chars[index] != '.') {
               return "-";
            }

            // The point may stand at most three characters before the end, and padding counts the
            // decimals not typed. For 12.5 the length is 4 and the bound 0, so the point at index
            // 2 gives padding 2.
            if(seenPoint || index < chars.length - 1 - 3) {
               return "-";
            }

            seenPoint = true;
            padding = index - (chars.length - 1 - 3);
         }
      }

      for(int index = 0; index < padding; ++index) {
         buffer.append('0');
      }

      return buffer.toString();
   }

   // Formats a value stored in hundredths as a decimal string
   private static String formatHundredths(int value) {
      // Prints the whole part, then exactly two decimals if a fraction remains. Examples: 1250
      // gives 12.50, 105 gives 1.05, 1200 gives 12, and -150 gives -1.50.
      int divisor = 100;
      StringBuffer buffer = new StringBuffer(10);
      if(value < 0) {
         buffer.append('-');
         value = -value;
      }

      buffer.append(value / 100);
      if(value % 100 > 0) {
         buffer.append('.');

         // Each pass takes the remainder under the current divisor and divides it by the next
         // lower power of ten. The last pass has divisor 1 and keeps the remainder as the final
         // digit.
         while(divisor > 1) {
            int digit = value % divisor;
            if((divisor /= 10) != 1) {
               digit /= divisor;
            }

            buffer.append(digit);
         }
      }

      return buffer.toString();
   }

   // Formats a value stored in thousandths as a decimal string
   private static String formatThousandths(int value) {
      // Same scheme with three decimals: 250000 gives 250, 12500 gives 12.500, and 1050 gives
      // 1.050.
      int divisor = 1000;
      StringBuffer buffer = new StringBuffer(10);
      if(value < 0) {
         buffer.append('-');
         value = -value;
      }

      buffer.append(value / 1000);
      if(value % 1000 > 0) {
         buffer.append('.');

         while(divisor > 1) {
            int digit = value % divisor;
            if((divisor /= 10) != 1) {
               digit /= divisor;
            }

            buffer.append(digit);
         }
      }

      return buffer.toString();
   }

   /**
    * Puts a StatusReporter's title and message on the shared alert. A UserProfile whose reviewDone
    * is set is not shown, though its text is already on the alert. Every other report appears as
    * an error alert over the current screen.
    */
   public final void showMessage(StatusReporter reporter) {
      this.alert.setTitle(reporter.getTitle());
      this.alert.setString(reporter.getMessage());
      if(reporter instanceof UserProfile) {
         if(((UserProfile)reporter).reviewDone) {
            return;
         }

         this.alert.setType(AlertType.ERROR);
      } else {
         this.alert.setType(AlertType.ERROR);
      }

      this.alert.setTimeout(Alert.FOREVER);
      // The current screen is passed as the next screen, so dismissing the alert returns to it.
      this.display.setCurrent(this.alert, this.display.getCurrent());
   }

   /**
    * State 10 form with a four-digit NUMERIC kcal field preset to 0, answered by case 10.
    */
   private void showCaloriesInput() {
      screenState = 10;
      this.currentForm = null;
      this.currentForm = new Form("\u03a0\u03cc\u03c3\u03bf;");
      this.currentForm.addCommand(okCommand);
      this.currentForm.addCommand(backCommand);
      this.currentForm.setCommandListener(this);
      this.valueField = null;
      this.valueField = new TextField("\u0398\u03b5\u03c1\u03bc\u03af\u03b4\u03b5\u03c2 (kcal) ", "0", 4, TextField.NUMERIC);
      this.currentForm.append(this.valueField);
      this.display.setCurrent(this.currentForm);
   }

   /**
    * State 21 form with burned kcal (5 digits), minutes in the shared valueField (4 digits) and
    * distance (6 digits), each preset to 0 and read by case 21.
    */
   private void showWorkoutInput() {
      System.gc();
      this.currentForm = null;
      this.currentForm = new Form("\u0386\u03c3\u03ba\u03b7\u03c3\u03b7");
      this.currentForm.addCommand(okCommand);
      this.currentForm.addCommand(backCommand);
      this.currentForm.setCommandListener(this);
      screenState = 21;
      this.burnedField = null;
      this.burnedField = new TextField("\u0398\u03b5\u03c1\u03bc\u03af\u03b4\u03b5\u03c2 \u03c0\u03bf\u03c5 \u03ba\u03b1\u03c4\u03b1\u03bd\u03b1\u03bb. (kcal): ", "0", 5, TextField.NUMERIC);
      this.currentForm.append(this.burnedField);
      this.valueField = null;
      this.valueField = new TextField("\u0386\u03c3\u03ba\u03b7\u03c3\u03b7 (\u03bb\u03b5\u03c0\u03c4\u03ac): ", "0", 4, TextField.NUMERIC);
      this.currentForm.append(this.valueField);
      this.distanceField = null;
      this.distanceField = new TextField("\u0391\u03c0\u03cc\u03c3\u03c4\u03b1\u03c3\u03b7 (\u03bc\u03ad\u03c4\u03c1\u03b1): ", "0", 6, TextField.NUMERIC);
      this.currentForm.append(this.distanceField);
      this.display.setCurrent(this.currentForm);
      System.gc();
   }

   /**
    * Acts on the canvas's selectedIndex 1 to 9, and any other value does nothing. Rows 2 and 3 set
    * logging mode before their lists are shown, because both list builders read it.
    */
   public final void handleMainMenu() {
      switch(this.mainMenu.selectedIndex) {
      case 1:
         this.showSummary();
         return;
      case 2:
         this.selectionMode = 2;
         this.showConsumeList();
         return;
      case 3:
         this.selectionMode = 2;
         this.showExerciseList();
         return;
      case 4:
         this.display.setCurrent(this.analysisList);
         System.gc();
         return;
      case 5:
         this.display.setCurrent(this.personalMenu);
         return;
      case 6:
         this.display.setCurrent(this.settingsMenu);
         System.gc();
         return;
      case 7:
         // The help list is rebuilt on every visit, with one shared icon for its four rows.
         Image[] images;
         try {
            images = new Image[4];
            Image image = Image.createImage("/information12.png");

            for(int index = 0; index < 4; ++index) {
               images[index] = image;
            }
         } catch (Exception e) {
            images = null;
         }

         this.helpList = new List("\u0392\u03bf\u03ae\u03b8\u03b5\u03b9\u03b1", List.IMPLICIT, new String[]{"\u03a3\u03c7\u03b5\u03c4\u03b9\u03ba\u03ac", "\u0388\u03bd\u03b1\u03c1\u03be\u03b7", "\u03a3\u03c5\u03bc\u03b2\u03bf\u03c5\u03bb\u03ad\u03c2", "\u03a5\u03c0\u03bf\u03c3\u03c4\u03ae\u03c1\u03b9\u03be\u03b7"}, images);
         this.helpList.addCommand(selectCommand);
         this.helpList.addCommand(backCommand);
         this.helpList.setCommandListener(this);
         this.display.setCurrent(this.helpList);
         return;
      case 8:
         // State 20 makes this form's Back return to the main menu.
         this.currentForm = null;
         screenState = 20;
         this.currentForm = new Form("\u03a0\u03c1\u03bf\u03b5\u03b9\u03b4\u03bf\u03c0\u03bf\u03af\u03b7\u03c3\u03b7");
         this.currentForm.addCommand(backCommand);
         this.currentForm.setCommandListener(this);
         this.currentForm.append("\u03a4\u03bf \u03c3\u03cd\u03c3\u03c4\u03b7\u03bc\u03b1 \u03b4\u03b5\u03bd \u03b1\u03c0\u03bf\u03c4\u03b5\u03bb\u03b5\u03af \u03b9\u03b1\u03c4\u03c1\u03b9\u03ba\u03ae \u03c3\u03c5\u03c3\u03ba\u03b5\u03c5\u03ae. \u039f\u03b9 \u03ba\u03b1\u03c4\u03b1\u03c3\u03ba\u03b5\u03c5\u03b1\u03c3\u03c4\u03ad\u03c2 \u03c4\u03bf\u03c5 \u03c3\u03c5\u03c3\u03c4\u03ae\u03bc\u03b1\u03c4\u03bf\u03c2 \u03b4\u03b5\u03bd \u03b5\u03af\u03bd\u03b1\u03b9 \u03b1\u03c1\u03bc\u03cc\u03b4\u03b9\u03bf\u03b9 \u03bd\u03b1 \u03c0\u03b1\u03c1\u03ad\u03c7\u03bf\u03c5\u03bd \u03b9\u03b1\u03c4\u03c1\u03b9\u03ba\u03ad\u03c2 \u03c3\u03c5\u03bc\u03b2\u03bf\u03c5\u03bb\u03ad\u03c2. \u039b\u03cc\u03b3\u03c9 \u03c4\u03b7\u03c2 \u03bc\u03b5\u03b3\u03ac\u03bb\u03b7\u03c2 \u03c0\u03bf\u03b9\u03ba\u03b9\u03bb\u03af\u03b1\u03c2 \u03c3\u03c4\u03b9\u03c2 \u03c4\u03b9\u03bc\u03ad\u03c2  \u03c3\u03cd\u03c3\u03c4\u03b1\u03c3\u03b7\u03c2 \u03c4\u03c9\u03bd \u03c4\u03c1\u03bf\u03c6\u03af\u03bc\u03c9\u03bd \u03ba\u03b1\u03b9 \u03c4\u03b7\u03c2 \u03ba\u03b1\u03c4\u03b1\u03bd\u03ac\u03bb\u03c9\u03c3\u03b7\u03c2 \u03b8\u03b5\u03c1\u03bc\u03af\u03b4\u03c9\u03bd \u03bc\u03ad\u03c3\u03c9 \u03c4\u03b7\u03c2 \u03ac\u03c3\u03ba\u03b7\u03c3\u03b7\u03c2, \u03b5\u03bd\u03b4\u03ad\u03c7\u03b5\u03c4\u03b1\u03b9 \u03bd\u03b1 \u03c5\u03c0\u03ac\u03c1\u03c7\u03b5\u03b9 \u03c5\u03c8\u03b7\u03bb\u03cc \u03c0\u03bf\u03c3\u03bf\u03c3\u03c4\u03cc \u03b1\u03c0\u03cc\u03ba\u03bb\u03b9\u03c3\u03b7\u03c2 \u03c3\u03b5 \u03cc\u03bb\u03bf\u03c5\u03c2 \u03c4\u03bf\u03c5\u03c2 \u03c5\u03c0\u03bf\u03bb\u03bf\u03b3\u03b9\u03c3\u03bc\u03bf\u03cd\u03c2 \u03ba\u03b1\u03b9 \u03c3\u03c4\u03b1\u03c4\u03b9\u03c3\u03c4\u03b9\u03ba\u03ad\u03c2 \u03c0\u03bf\u03c5 \u03c0\u03b5\u03c1\u03b9\u03bb\u03b1\u03bc\u03b2\u03ac\u03bd\u03b5\u03b9 \u03c4\u03bf \u03c3\u03cd\u03c3\u03c4\u03b7\u03bc\u03b1. \u039f\u03b9 \u03ba\u03b1\u03c4\u03b1\u03c3\u03ba\u03b5\u03c5\u03b1\u03c3\u03c4\u03ad\u03c2 \u03c4\u03bf\u03c5 \u03c3\u03c5\u03c3\u03c4\u03ae\u03bc\u03b1\u03c4\u03bf\u03c2 \u03c3\u03c5\u03bd\u03b9\u03c3\u03c4\u03bf\u03cd\u03bd \u03bd\u03b1 \u03b1\u03c0\u03b5\u03c5\u03b8\u03cd\u03bd\u03b5\u03c3\u03c4\u03b5 \u03c3\u03c4\u03bf\u03c5\u03c2 \u03b5\u03b9\u03b4\u03b9\u03ba\u03bf\u03cd\u03c2 \u03b9\u03b1\u03c4\u03c1\u03bf\u03cd\u03c2 \u03b3\u03b9\u03b1 \u03c3\u03c5\u03bc\u03b2\u03bf\u03c5\u03bb\u03ad\u03c2 \u03cc\u03c3\u03bf\u03bd \u03b1\u03c6\u03bf\u03c1\u03ac \u03c4\u03b7 \u03b4\u03b9\u03b1\u03c4\u03c1\u03bf\u03c6\u03ae \u03ba\u03b1\u03b9 \u03c4\u03b7\u03bd \u03ac\u03c3\u03ba\u03b7\u03c3\u03b7.");
         this.display.setCurrent(this.currentForm);
         return;
      case 9:
         // Same shutdown sequence as the exit command at the end of commandAction.
         this.statusText = "\u0391\u03c0\u03bf\u03b8\u03ae\u03ba\u03b5\u03c5\u03c3\u03b7 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03c9\u03bd...";
         this.mainMenu.refresh();
         this.display.setCurrent(this.mainMenu);
         ShutdownThread shutdownThread = new ShutdownThread(this, this.profile);

         try {
            ShutdownThread.sleep(100L);
         } catch (InterruptedException e) {
            ;
         }

         shutdownThread.start();
         break;
      default:
         break;
      }

   }
}
