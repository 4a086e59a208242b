/*
 * Draws the main menu as a 3 by 3 grid of icons and moves a highlighted cell with the arrow keys.
 * selectedIndex numbers the cells 1 to 9 row by row and starts at the centre. keyPressed changes
 * it, writes the matching label into the controller's statusText and requests a repaint, while
 * FIRE hands control to the controller's handleMainMenu. paint lays out the icons from cell sizes
 * fixed at construction, draws statusText in the first column, and frames the selected cell only
 * once the controller reports started.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuCanvas extends Canvas
{

    private NutritionController controller;
    /**
     * Colour of the three-line frame around the selected cell.
     */
    private static int highlightColor = 0xFF0000;
    private int backgroundColor = 0;
    private int canvasWidth = 0;
    private int canvasHeight = 0;
    /**
     * Size of one of the nine cells, computed once from the canvas size, so a later size change is
     * not picked up.
     */
    private int cellWidth = 0;
    private int cellHeight = 0;

    /**
     * Cell number 1 to 9, counted left to right and then top to bottom, so 5 is the centre cell.
     */
    public int selectedIndex = 5;

    /**
     * Loaded from the application's resources in the constructor; an icon stays null if loading
     * stops before it.
     */
    public Image watchlistIcon;
    public Image analysisIcon;
    public Image informationIcon;
    public Image consumeIcon;
    public Image personalFileIcon;
    public Image disclaimerIcon;
    public Image workoutIcon;
    public Image settingsIcon;
    public Image exitIcon;


    public MenuCanvas(NutritionController controller) {
        this.controller = controller;

        // Six 4-pixel gaps are taken off each dimension before it is split into three: a 240 by
        // 320 canvas gives (240 - 24) / 3 = 72 and (320 - 24) / 3 = 98.
        this.canvasWidth = this.getWidth();
        this.canvasHeight = this.getHeight();
        this.cellWidth = (this.canvasWidth - 4 - 4 - 4 - 4 - 4 - 4) / 3;
        this.cellHeight = (this.canvasHeight - 4 - 4 - 4 - 4 - 4 - 4) / 3;

        // All nine images load in one try block, so the first failure skips every later icon and
        // only prints a message.
        try {
            this.watchlistIcon = Image.createImage("/watchlist.png");
            this.analysisIcon = Image.createImage("/analysis.png");
            this.informationIcon = Image.createImage("/information.png");
            this.consumeIcon = Image.createImage("/consume.png");
            this.personalFileIcon = Image.createImage("/personalfile.png");
            this.disclaimerIcon = Image.createImage("/disclaimer.png");
            this.workoutIcon = Image.createImage("/workout.png");
            this.settingsIcon = Image.createImage("/settings.png");
            this.exitIcon = Image.createImage("/exit.png");

        } catch (Exception e) {
            System.out.println("Error when loading images");
        }
    }

    /**
     * Maps the key to a game action and moves the selection within the grid: UP and DOWN step by
     * 3, LEFT and RIGHT by 1, and a step that would leave the grid is ignored. FIRE moves nothing
     * and passes control to handleMainMenu. After any key, including one with no matching action,
     * the canvas is repainted and statusText is set to the label of the selected cell.
     */
    public final void keyPressed(int keyCode) {
        switch (getGameAction(keyCode)) {
            case Canvas.UP:
                // Cells 1 to 3 form the top row, so UP is ignored there; from 5, UP gives 2.
                if (this.selectedIndex == 1 || this.selectedIndex == 2 || this.selectedIndex == 3) {
                } else {
                    this.selectedIndex -= 3;
                }
                break;
            case Canvas.LEFT:
                // Cells 1, 4 and 7 form the left column, where LEFT would wrap into the previous
                // row.
                if (this.selectedIndex == 1 || this.selectedIndex == 4 || this.selectedIndex == 7) {
                } else {
                    this.selectedIndex -= 1;
                }
                break;
            case Canvas.RIGHT:
                // Cells 3, 6 and 9 form the right column, where RIGHT would wrap into the next
                // row.
                if (this.selectedIndex == 3 || this.selectedIndex == 6 || this.selectedIndex == 9) {
                } else {
                    this.selectedIndex += 1;
                }
                break;
            case Canvas.DOWN:
                if (this.selectedIndex == 7 || this.selectedIndex == 8 || this.selectedIndex == 9) {
                } else {
                    this.selectedIndex += 3;
                }
                break;
            case Canvas.FIRE:
                this.controller.handleMainMenu();
                break;
        }

        // repaint only queues a request; statusText is updated just after this, and paint reads it
        // from the controller.
        this.repaint();

        // Each cell number has its own label; FIRE also reaches this switch, so the label of the
        // chosen cell is written again.
        switch (this.selectedIndex) {
            case 1:
                controller.statusText = "Λίστα ελέγχου";
                break;
            case 2:
                controller.statusText = "Κατανάλωση";
                break;
            case 3:
                controller.statusText = "Άσκηση";
                break;
            case 4:
                controller.statusText = "Ανάλυση";
                break;
            case 5:
                controller.statusText = "Προσωπικό αρχείο";
                break;
            case 6:
                controller.statusText = "Ρυθμίσεις";
                break;
            case 7:
                controller.statusText = "Βοήθεια";
                break;
            case 8:
                controller.statusText = "Προειδοποίηση";
                break;
            case 9:
                controller.statusText = "Έξοδος";
                break;
        }
    }

    /**
     * Requests a redraw from outside the key handler, so changes to the controller's statusText or
     * started flag appear on screen.
     */
    public final void refresh() {
        this.repaint();
    }

    /**
     * Clears the canvas to white, then draws the nine icons, the status text and, when the
     * controller is started, the frame around the selected cell.
     */
    public final void paint(Graphics g) {
        g.setColor(this.backgroundColor);
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, this.canvasWidth, this.canvasHeight);

        // offsets of the icons inside their cells
        int gx = (this.cellWidth - 20) / 2;
        // Icons are taken as 20 pixels square: with 72-pixel cells the offset is (72 - 20) / 2 =
        // 26, which centres each icon in its cell.
        int gy = (this.cellHeight - 20) / 2;

        // Column left edges are 6, 12 + cellWidth and 18 + 2 * cellWidth, leaving 6 pixels between
        // cells; rows follow the same pattern with cellHeight.
        g.drawImage(this.watchlistIcon, 6 + gx, 6 + gy, Graphics.TOP | Graphics.LEFT);

        g.setColor(0xD3D3D3);
        // The label goes in light grey in the first column; with 98-pixel cells gy is 39, so y =
        // (18 + 78 + 98) / 2 = 97.
        g.drawString(this.controller.statusText, 6 + gx, (18 + 2 * gy + this.cellHeight) / 2, Graphics.TOP | Graphics.LEFT);
        g.drawImage(this.analysisIcon, 6 + gx, 12 + this.cellHeight + gy, Graphics.TOP | Graphics.LEFT);
        g.drawImage(this.informationIcon, 6 + gx, 18 + this.cellHeight * 2 + gy, Graphics.TOP | Graphics.LEFT);
        g.drawImage(this.consumeIcon, 12 + this.cellWidth + gx, 6 + gy, Graphics.TOP | Graphics.LEFT);
        g.drawImage(this.personalFileIcon, 12 + this.cellWidth + gx, 12 + this.cellHeight + gy, Graphics.TOP | Graphics.LEFT);
        g.drawImage(this.disclaimerIcon, 12 + this.cellWidth + gx, 18 + this.cellHeight * 2 + gy, Graphics.TOP | Graphics.LEFT);
        g.drawImage(this.workoutIcon, 18 + this.cellWidth * 2 + gx, 6 + gy, Graphics.TOP | Graphics.LEFT);
        g.drawImage(this.settingsIcon, 18 + this.cellWidth * 2 + gx, 12 + this.cellHeight + gy, Graphics.TOP | Graphics.LEFT);
        g.drawImage(this.exitIcon, 18 + this.cellWidth * 2 + gx, 18 + this.cellHeight * 2 + gy, Graphics.TOP | Graphics.LEFT);

        g.setColor(highlightColor); //Red highlight
        // No frame is drawn until the controller reports started.
        if (this.controller.started) {
            switch(this.selectedIndex) {
                case 1:
                    // Three rectangles 1 pixel apart, the outer one starting 2 pixels outside the
                    // cell, form a 3-pixel frame; drawRect covers width + 1 pixels, so the outer
                    // one spans x 4 to cellWidth + 8.
                    g.drawRect(4, 4, this.cellWidth + 4, this.cellHeight + 4);
                    g.drawRect(5, 5, this.cellWidth + 2, this.cellHeight + 2);
                    g.drawRect(6, 6, this.cellWidth, this.cellHeight);
                    break;
                case 2:
                    // The same frame moved to the cell's origin; every later case differs only in
                    // its column and row offsets.
                    g.drawRect(12 + this.cellWidth - 2, 4, this.cellWidth + 4, this.cellHeight + 4);
                    g.drawRect(12 + this.cellWidth - 1, 5, this.cellWidth + 2, this.cellHeight + 2);
                    g.drawRect(12 + this.cellWidth, 6, this.cellWidth, this.cellHeight);
                    break;
                case 3:
                    g.drawRect(18 + this.cellWidth * 2 - 2, 4, this.cellWidth + 4, this.cellHeight + 4);
                    g.drawRect(18 + this.cellWidth * 2 - 1, 5, this.cellWidth + 2, this.cellHeight + 2);
                    g.drawRect(18 + this.cellWidth * 2, 6, this.cellWidth, this.cellHeight);
                    break;
                case 4:
                    g.drawRect(4, 12 + this.cellHeight - 2, this.cellWidth + 4, this.cellHeight + 4);
                    g.drawRect(5, 12 + this.cellHeight - 1, this.cellWidth + 2, this.cellHeight + 2);
                    g.drawRect(6, 12 + this.cellHeight, this.cellWidth, this.cellHeight);
                    break;
                case 5:
                    g.drawRect(12 + this.cellWidth - 2, 12 + this.cellHeight - 2, this.cellWidth + 4, this.cellHeight + 4);
                    g.drawRect(12 + this.cellWidth - 1, 12 + this.cellHeight - 1, this.cellWidth + 2, this.cellHeight + 2);
                    g.drawRect(12 + this.cellWidth, 12 + this.cellHeight, this.cellWidth, this.cellHeight);
                    break;
                case 6:
                    g.drawRect(18 + this.cellWidth * 2 - 2, 12 + this.cellHeight - 2, this.cellWidth + 4, this.cellHeight + 4);
                    g.drawRect(18 + this.cellWidth * 2 - 1, 12 + this.cellHeight - 1, this.cellWidth + 2, this.cellHeight + 2);
                    g.drawRect(18 + this.cellWidth * 2, 12 + this.cellHeight, this.cellWidth, this.cellHeight);
                    break;
                case 7:
                    g.drawRect(4, 18 + this.cellHeight * 2 - 2, this.cellWidth + 4, this.cellHeight + 4);
                    g.drawRect(5, 18 + this.cellHeight * 2 - 1, this.cellWidth + 2, this.cellHeight + 2);
                    g.drawRect(6, 18 + this.cellHeight * 2, this.cellWidth, this.cellHeight);
                    break;
                case 8:
                    g.drawRect(12 + this.cellWidth - 2, 18 + this.cellHeight * 2 - 2, this.cellWidth + 4, this.cellHeight + 4);
                    g.drawRect(12 + this.cellWidth - 1, 18 + this.cellHeight * 2 - 1, this.cellWidth + 2, this.cellHeight + 2);
                    g.drawRect(12 + this.cellWidth, 18 + this.cellHeight * 2, this.cellWidth, this.cellHeight);
                    break;
                case 9:
                    g.drawRect(18 + this.cellWidth * 2 - 2, 18 + this.cellHeight * 2 - 2, this.cellWidth + 4, this.cellHeight + 4);
                    g.drawRect(18 + this.cellWidth * 2 - 1, 18 + this.cellHeight * 2 - 1, this.cellWidth + 2, this.cellHeight + 2);
                    g.drawRect(18 + this.cellWidth * 2, 18 + this.cellHeight * 2, this.cellWidth, this.cellHeight);
                    break;

                default:
                    System.out.println("Unreacheble Statment");
            }
        }

    }

}
