/*
 * Holds one player's 10x10 sea-battle field: the placed ships, the cells already shot at and the
 * state of the ship placement editor, and draws all of it onto a Canvas. draw must run before
 * touches are handled, because drawGrid computes realLeft and realTop, the screen origin of the
 * playing cells that the other drawing steps and both hit tests use. Touches are routed by mode.
 * In Edit mode editorClick places, selects and drags ships, and the palette picks a ship kind. In
 * Opponent mode a tap becomes shot, which marks position, rings killed ships through fillHalo,
 * sets the message and notifies the OnShotListener.
 */
package com.veldavia.seabattle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/// Игровое поле игрока.
//-----------------------------------------------------------------------------
public class PlayerField {

    /// Количество однопалубных кораблей.
    public static final int BOAT_COUNT = 4;

    /// Количество трехпалубных кораблей.
    public static final int CRUISER_COUNT = 2;

    /// Количество двухпалубных кораблей.
    public static final int DESTROYER_COUNT = 3;

    /// Количество четырехпалубных кораблей.
    public static final int BATTLE_SHIP_COUNT = 1;

    /// Интерефейс для сигнализации сделанного хода.
    private OnShotListener onShotListener;

    /**
     * Grid lines use LINE_WIDTH; LINE_COLOR also colours the column letters, the row numbers and
     * the message text.
     */
    private final int LINE_WIDTH = 2;
    private final int LINE_COLOR = 0x33000000;
    /**
     * Ship outlines use SHIP_LINE_COLOR and switch to ACTIVE_SHIP_LINE_COLOR for the selected
     * ship, for killed ships and for the selected kind in the editor palette; SHIP_LINE_COLOR also
     * colours the palette counts.
     */
    private final int SHIP_LINE_WIDTH = 4;
    private final int SHIP_LINE_COLOR = 0xFF0000FF;
    private final int ACTIVE_SHIP_LINE_COLOR = 0xFFFF0000;

    /**
     * Offset of the field's area on the canvas; drawGrid adds it into realLeft and realTop.
     */
    private int fieldLeft = 0;
    private int fieldTop = 0;

    // Настоящие координаты на экране относительно которых рисуются карабли.
    private int realLeft = 0;
    /**
     * Both stay 0 until drawGrid runs with a positive width, so the touch handlers and the other
     * drawing methods rely on at least one draw beforehand.
     */
    private int realTop = 0;

    /// Ширина и высота относительно которых рисуются карабли
    /// (настоящие ширина и высота может быть больше в связи с границами экрана).
    private int width = 0;
    private int height = 0;

    /**
     * Only read and written through isVisibility and setVisibility here.
     */
    private boolean visibility = true;

    /// Расставленные корабли.
    private List<Ship> ships = new ArrayList<>();

    /// Режим игрового поля.
    private GameFieldMode mode = GameFieldMode.None;

    /// Доступные для расставления корабли.
    private int[] editorShips;

    /// Индекс активного типа корабля.
    private int activeKindShip = 0;

    /// Индекс активного корабля.
    private int activeShip = -1;

    /**
     * Grid cell (column, row) where the active ship was grabbed; editorClick keeps the ship's
     * offset from this cell while dragging and moves the cell along with the ship. It is -1 until
     * a ship is first grabbed.
     */
    private int startX = -1;

    private int startY = -1;

    /// Позиция поля боя (все сделанные ходы).
    private boolean[][] position = new boolean[10][10];

    /**
     * Text drawn under the grid by drawMessage; shot sets it to the result of a shot, and
     * moveAsMessage sets it to a cell name, a column letter followed by the row number.
     */
    private String message = "";
    //-------------------------------------------------------------------------
    public PlayerField() {
        // Заполним список доступных кораблей.
        fillEditorShips();
    }
    //-------------------------------------------------------------------------
    /// Формирует и возвращает имя столбца.
    /// column - номер столбца начиная с 1;
    private String getColumnName(int column) {
        // Column 1 maps to column_a, and any value outside 2..10, including 0 or a negative one,
        // also falls through to column_a.
        int resourceId = R.string.column_a;
        switch (column) {
            case 2:
                resourceId = R.string.column_b;
                break;
            case 3:
                resourceId = R.string.column_c;
                break;
            case 4:
                resourceId = R.string.column_d;
                break;
            case 5:
                resourceId = R.string.column_e;
                break;
            case 6:
                resourceId = R.string.column_f;
                break;
            case 7:
                resourceId = R.string.column_g;
                break;
            case 8:
                resourceId = R.string.column_h;
                break;
            case 9:
                resourceId = R.string.column_i;
                break;
            case 10:
                resourceId = R.string.column_j;
                break;
        }
        // Reads the string through the static MainActivity.currentActivity, so that activity must
        // be set before any caption or message is built.
        return MainActivity.currentActivity.getResources().getString(resourceId);
    }
    //-------------------------------------------------------------------------
    private Ship getShipByXY(int dx, int dy) {
        // Linear search over every deck of every ship; it returns the first ship that owns a deck
        // at (dx, dy), or null when no deck is on that cell.
        Ship ship = null;
        // Проверка факта попадания по кораблям.
        for (int j = 0; j < ships.size(); j++) {
            Ship candidate = ships.get(j);

            List<ShipDeck> decks = candidate.getDecks();
            ShipDeck deck;
            // Для всех палуб корабля.
            for (int k = 0; k < decks.size(); k++) {
                deck = decks.get(k);
                if ((deck.x == dx) && (deck.y == dy)) {
                    ship = candidate;
                    break;
                }
            }

            // The inner break only leaves the deck loop, so this second check is needed to stop
            // the ship loop too.
            if (ship != null) break;
        }

        return ship;
    }
    //-------------------------------------------------------------------------
    /// Рисование сеточки поля.
    private void drawGrid(Canvas canvas) {
        // With no width yet nothing is drawn, and realLeft and realTop keep their previous values.
        if (width <= 0) return;

        // Определим размеры прямоугольника поля, строго квадратное.
        int maxSide = getHeight();

        if (width < maxSide)
            maxSide = width;

        // Each side holds 12 cells: one header strip for letters and numbers, the 10 playing cells
        // and one strip below for the message. Example: width 600 and height 480 give maxSide 480,
        // cellWidth 40 and fieldWidth 480; floor drops any remainder, so 500 gives cellWidth 41
        // and fieldWidth 492.
        int cellWidth = (int) (Math.floor(maxSide / 12d));
        int fieldWidth = cellWidth * 12;

        // These are the centring offsets. With the numbers above, fieldDx = (600 - 480) / 2 = 60
        // and fieldDy = 0.
        int fieldDx = (width - fieldWidth) / 2;
        int fieldDy = (getHeight() - fieldWidth) / 2;

        // Playing cell (0,0) starts one cell past the centred square in both directions, which
        // skips the header strips; drawPosition, drawShips, drawMessage and both touch handlers
        // use these values.
        realLeft = fieldLeft + fieldDx + cellWidth;
        realTop = fieldTop + fieldDy + cellWidth;

        // i runs 1..11, so 11 vertical lines bound the 10 columns; letters are drawn only for i
        // 1..10, at the left edge of column i-1, with the baseline 0.2 cell above the grid's top
        // line.
        for (int i = 0; i < 12; i++)
            // Крайнюю линию не выводим.
            if (i != 0)
            {
                // Буквы.
                if (i < (12 - 1)) {
                    String caption = getColumnName(i);

                    Paint textPaint = new Paint();
                    textPaint.setAntiAlias(true);
                    textPaint.setColor(LINE_COLOR);
                    textPaint.setTextSize((float) (cellWidth * 0.8d));
                    textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

                    Rect bonds = new Rect();
                    textPaint.getTextBounds(caption, 0, caption.length(), bonds);
                    int width = (int) textPaint.measureText(caption);
                    int height = bonds.height();

                    canvas.drawText(caption,   fieldLeft + fieldDx + i * cellWidth, fieldDy + cellWidth - (int) (cellWidth * 0.2d), textPaint);
                }

                Paint paint = new Paint();
                paint.setColor(LINE_COLOR);
                paint.setStrokeWidth(LINE_WIDTH);

                canvas.drawLine(
                        fieldLeft + fieldDx + i * cellWidth, fieldDy + cellWidth,
                        fieldLeft + fieldDx + i * cellWidth, fieldDy + cellWidth + 10 * cellWidth,
                        paint);
            }

        Paint paint;
        // Rows follow the same pattern: lines at i 1..11, and numbers 1..10 in the left header
        // strip.
        for (int i = 0; i < 12; i++)
            // Крайнюю линию не выводим.
            if (i != 0)
            {
                String caption = Integer.toString(i);

                // Названия строк.
                if (i < (12 - 1)) {
                    Paint textPaint = new Paint();
                    textPaint.setAntiAlias(true);
                    textPaint.setColor(LINE_COLOR);
                    textPaint.setTextSize((float) (cellWidth * 0.8d));
                    textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

                    Rect bonds = new Rect();
                    textPaint.getTextBounds(caption, 0, caption.length(), bonds);
                    int width = (int) textPaint.measureText(caption);
                    int height = bonds.height();

                    // One-digit numbers are shifted right by their own width so that they sit
                    // closer to the grid than the two-digit 10.
                    int dx = 0;
                    if (i < 10)
                        dx = width;
                    // The baseline lies one text height below horizontal line i, so number i is
                    // drawn at the top of the i-th playing row.
                    canvas.drawText(caption, fieldLeft + fieldDx + dx, fieldDy + height + i * cellWidth, textPaint);
                }

                // Горизонтальные линии.
                paint = new Paint();
                paint.setColor(LINE_COLOR);
                paint.setStrokeWidth(LINE_WIDTH);

                canvas.drawLine(
                        fieldLeft + fieldDx + cellWidth, fieldDy + i * cellWidth,
                        fieldLeft + fieldDx + cellWidth + 10 * cellWidth, fieldDy + i * cellWidth,
                        paint);
            }
    }
    //-------------------------------------------------------------------------
    /// Рисование рисок (на попавших по кораблю местах).
    private void drawPosition(Canvas canvas) {
        // Определим размеры прямоугольника поля, строго квадратное.
        int maxSide = width;
        if (width > height)
            maxSide = height;
        // cellWidth is recomputed the same way as in drawGrid so that the marks line up with the
        // grid lines.
        int cellWidth = (int) (Math.floor(maxSide / 12d));

        // position is indexed [row][column], so i is y and j is x; each cell that has been shot
        // gets a red point 0.2 cell wide at its centre.
        for (int i = 0; i < position.length; i++)
            for (int j = 0; j < position[i].length; j++)
                if (position[i][j]) {
                    Paint paint = new Paint();
                    paint.setStrokeWidth((int)(cellWidth * 0.2d));
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(Color.RED);
                    canvas.drawPoint(realLeft + j * cellWidth + cellWidth / 2, realTop + i * cellWidth + cellWidth / 2, paint);
                }
    }
    //-------------------------------------------------------------------------
    /// Рисование кораблей и подбитых палуб (на поле противника контур
    /// рисуется только у убитых кораблей).
    private void drawShips(Canvas canvas) {
        // Определим размеры прямоугольника поля, строго квадратное.
        int maxSide = width;
        if (width > height)
            maxSide = height;
        int cellWidth = (int) (Math.floor(maxSide / 12d));

        Paint paint = new Paint();
        paint.setStrokeWidth(SHIP_LINE_WIDTH);
        paint.setStyle(Paint.Style.STROKE);

        Ship ship;
        for (int i = 0; i < ships.size(); i++) {
            ship = ships.get(i);

            boolean killed = ship.isKilled();
            // On the opponent's field, intact and damaged ships stay hidden and only killed ships
            // get an outline; damaged decks below are crossed in every mode.
            if ((mode != GameFieldMode.Opponent) || killed) {

                int left = realLeft + ship.x * cellWidth;
                int top = realTop + ship.y * cellWidth;
                int right = left + cellWidth;
                // direction 0 is horizontal, with the ship extending size cells to the right, and
                // any other value is vertical, extending downward. Example: size 3 with direction
                // 0 at (2,5) spans columns 2..4 of row 5.
                if (ship.direction == 0)
                    right = left + ship.size * cellWidth;
                int bottom = top + cellWidth;
                if (ship.direction == 0)
                    bottom = top + cellWidth;
                else
                    bottom = top + ship.size * cellWidth;
                // The rectangle is grown by one pixel on each side so that the outline sits just
                // outside the cell lines.
                Rect rect = new Rect(left - 1, top - 1, right + 1, bottom + 1);

                // Выделим активный корабль.
                if ((i == activeShip) || killed)
                    paint.setColor(ACTIVE_SHIP_LINE_COLOR);
                else
                    paint.setColor(SHIP_LINE_COLOR);

                canvas.drawRect(rect, paint);
            }

            List<ShipDeck> decks = ship.getDecks();
            ShipDeck deck;
            // Для всех палуб корабля.
            for (int k = 0; k < decks.size(); k++) {
                deck = decks.get(k);

                // A damaged deck is crossed with two red diagonals, each inset by a tenth of a
                // cell from the corners.
                if (deck.damage) {
                    paint.setColor(Color.RED);

                    int deck_left = realLeft + deck.x * cellWidth + (int) (cellWidth * 0.1);
                    int deck_top = realTop + deck.y * cellWidth + (int) (cellWidth * 0.1);
                    int deck_right = realLeft + deck.x * cellWidth + (int) (cellWidth * 0.9);
                    int deck_bottom = realTop + deck.y * cellWidth + (int) (cellWidth * 0.9);

                    canvas.drawLine(deck_left, deck_top, deck_right, deck_bottom, paint);
                    canvas.drawLine(deck_left, deck_bottom, deck_right, deck_top, paint);
                }
            }

        }
    }
    //-------------------------------------------------------------------------
    /// Рисование редактора расстановки кораблей.
    private void drawEditor(Canvas canvas) {
        // Определим размеры прямоугольника поля, строго квадратное.
        int maxSide = width;
        if (width > height)
            maxSide = height;
        int cellWidth = (int) (Math.floor(maxSide / 12d));
        int fieldWidth = cellWidth * 12;

        int horFieldBegin = (width - fieldWidth) / 2;
        int verFieldBegin = (height - fieldWidth) / 2;

        // The palette starts one cell to the right of width, outside the area the square field is
        // centred in, so it shows only where the canvas is wider than width; editorClick repeats
        // this geometry for hit testing.
        int left = width + cellWidth;
        int top = fieldTop + verFieldBegin + cellWidth;

        for (int i = 0; i < editorShips.length; i++) {
            // Активный корабль рисуем красным.
            int color = (activeKindShip == i) ? ACTIVE_SHIP_LINE_COLOR : SHIP_LINE_COLOR;

            Paint paint = new Paint();
            paint.setColor(color);
            paint.setStrokeWidth(SHIP_LINE_WIDTH);
            paint.setStyle(Paint.Style.STROKE);

            int size = 1;
            // Row i shows a ship of size 4, 3, 2 or 1, matching the editorShips indices and
            // getSizeByNum.
            switch (i) {
                case 0:
                    size = 4;
                    break;
                case 1:
                    size = 3;
                    break;
                case 2:
                    size = 2;
                    break;
                case 3:
                    size = 1;
                    break;
            }

            int right = left + size * cellWidth;
            int bottom = top + cellWidth;
            Rect rect = new Rect(left - 1, top - 1, right + 1, bottom + 1);

            canvas.drawRect(rect, paint);

            // Текст рядом количества доступных кораблей
            String caption = " x " + Integer.toString(editorShips[i]);

            Paint textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setColor(SHIP_LINE_COLOR);
            textPaint.setTextSize((float) (cellWidth * 0.8d));

            Rect bonds = new Rect();
            textPaint.getTextBounds(caption, 0, caption.length(), bonds);
            int textWidth = (int) textPaint.measureText(caption);
            int textHeight = bonds.height();

            // The count is drawn starting at the ship box's right edge, with its baseline on the
            // box's bottom.
            canvas.drawText(caption, right, bottom, textPaint);

            // Rows are two cells apart, which leaves one empty cell between the ship boxes.
            top += 2 * cellWidth;
        }
    }
    //-------------------------------------------------------------------------
    /// Рисование последнего совершенного хода.
    private void drawMessage(Canvas canvas) {
        // Определим размеры прямоугольника поля, строго квадратное.
        int maxSide = width;
        if (width > height)
            maxSide = height;
        int cellWidth = (int) (Math.floor(maxSide / 12d));

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(LINE_COLOR);
        paint.setTextSize((float) (cellWidth * 0.8d));
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));

        Rect bonds = new Rect();
        paint.getTextBounds(message, 0, message.length(), bonds);
        int msg_width = (int) paint.measureText(message);
        int height = bonds.height();

        // The message is centred on the grid's middle, 5 cells from realLeft, with its baseline
        // 0.2 cell above the bottom of the strip under the 10 rows.
        int dx = realLeft + 5 * cellWidth - msg_width / 2;
        canvas.drawText(message, dx, realTop + 11 * cellWidth - (int) (cellWidth * 0.2d), paint);
    }
    //-------------------------------------------------------------------------
    private void fillEditorShips() {
        // Доступно для расстановки не расставленное количество кораблей.
        editorShips = new int[BOAT_COUNT];
        // Four slots, one per ship kind, indexed by descending size: 0 holds the four-deck count,
        // 1 three-deck, 2 two-deck and 3 one-deck.
        editorShips[0] = BATTLE_SHIP_COUNT;
        editorShips[1] = CRUISER_COUNT;
        editorShips[2] = DESTROYER_COUNT;
        editorShips[3] = BOAT_COUNT;

        // Resets the selection so that the largest kind is active and no ship is picked.
        activeKindShip = 0;
        activeShip = -1;
    }
    //-------------------------------------------------------------------------
    private void clearEditorShips() {
        // Zeroing every count marks placement as complete for isShipsFilled; fillShips calls this
        // after its random placement.
        if (editorShips.length >= 4) {
            editorShips[0] = 0;
            editorShips[1] = 0;
            editorShips[2] = 0;
            editorShips[3] = 0;

            activeKindShip = 0;
            activeShip = -1;
        }
    }
    //-------------------------------------------------------------------------
    /// Обработка событий касания экрана в режиме редактирования.
     private void editorClick(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Определим размеры прямоугольника поля, строго квадратное.
        int maxSide = width;
        if (width > height)
            maxSide = height;
        int cellWidth = (int) (Math.floor(maxSide / 12d));
        int fieldWidth = cellWidth * 12;

        int horFieldBegin = (width - fieldWidth) / 2;
        int verFieldBegin = (height - fieldWidth) / 2;

        // Palette geometry must match drawEditor so that a touch lands on the box that is drawn.
        int editorLeft = width + cellWidth;
        int editorTop = fieldTop + verFieldBegin + cellWidth;

        // Касание экрана.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Касание внутри поля: ставим корабль активного типа и выбираем корабль под пальцем.
            if ((x >= realLeft) && (x <= realLeft + 10 * cellWidth) &&
                    (y >= realTop) && (y <= realTop + 10 * cellWidth))
            {
                Ship ship;

                // A ship is placed only while ships of the active kind remain; otherwise the touch
                // just selects.
                if (editorShips[activeKindShip] > 0) {
                    int size = getSizeByNum(activeKindShip);
                    boolean added = false;
                    // Tries start cells that keep the touched cell on the new ship: for each
                    // offset z it tries horizontal (start moved z cells left), then vertical
                    // (start moved z cells up), and takes the first position that
                    // isCorrectPosition accepts. Example: size 3 at cell (5,2) tries (5,2,h),
                    // (5,2,v), (4,2,h), (5,1,v), (3,2,h), (5,0,v).
                    for (int z = 0; z < size; z++) {
                        for (int direction = 0; direction < 2; direction++) {
                            // Если ставим горизонтально, то check new Ship(x - z, y, 0);
                            // Если ставим вертикально, то check new Ship(x, y - z, 1);
                            int dx = (x - realLeft) / cellWidth;
                            int dy = (y - realTop) / cellWidth;
                            if (direction == 0)
                                dx -= z;
                            else
                                dy -= z;
                            if (isCorrectPosition(dx, dy, direction, size)) {
                                // Можно ставить.
                                addShip(new Ship(dx, dy, direction, size));
                                // One ship of that kind is used up; when no start cell fits,
                                // nothing is added and the count stays the same.
                                editorShips[activeKindShip]--;
                                added = true;
                            }
                            if (added)
                                break;
                        }
                        if (added)
                            break;
                    }
                }

                // Проинициализируем выбор корабля на поле.
                int dx = (x - realLeft) / cellWidth;
                int dy = (y - realTop) / cellWidth;

                for (int i = 0; i < ships.size(); i++) {
                    ship = ships.get(i);
                    if (((ship.direction == 0) && ((dx >= ship.x) && (dx < ship.x + ship.size)) && (dy == ship.y)) ||
                            ((ship.direction == 1) && ((dy >= ship.y) && (dy < ship.y + ship.size)) && (dx == ship.x))) {
                        activeShip = i;
                        // The grab cell is stored so that the drag in ACTION_MOVE keeps the ship's
                        // offset from the finger.
                        startX = dx;
                        startY = dy;
                        break;
                    }
                }

                // The return skips the trailing updateField, so the view is refreshed only once.
                MainActivity.currentActivity.game.updateField();
                return;
            }
            else
            // Выбор типа корабля в правой части.
            for (int i = 0; i < editorShips.length; i++) {
                int size = getSizeByNum(i);

                int right = editorLeft + size * cellWidth;
                int bottom = editorTop + cellWidth;

                if ((x >= editorLeft) && (x <= right) &&
                    (y >= editorTop) && (y <= bottom)) {
                    activeKindShip = i;
                    // Сам корабль пока не выбрали, только тип.
                    activeShip = -1;
                    break;
                }

                editorTop += 2 * cellWidth;
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Dragging acts only on a selected ship and on positions inside the grid; any other
            // move event only triggers a redraw.
            if (activeShip > -1)
                if ((x >= realLeft) && (x <= realLeft + 10 * cellWidth) && (y >= realTop) && (y <= realTop + 10 * cellWidth)) {
                    Ship destShip = ships.get(activeShip);
                    // The ship is taken out of the list so that isCorrectPosition does not report
                    // a collision with itself, then put back at the same index so that activeShip
                    // stays valid.
                    ships.remove(activeShip);

                    // Смещение начала корабля относительно ячейки захвата.
                    int deltaX = destShip.x - startX;
                    int deltaY = destShip.y - startY;

                    // Ячейка под касанием.
                    int baseX = (x - realLeft) / cellWidth;
                    int baseY = (y - realTop) / cellWidth;

                    // Новые координаты корабля в ячейках.
                    int newDx = baseX + deltaX;
                    int newDy = baseY + deltaY;

                    // An invalid target leaves the ship and the grab cell unchanged, so the ship
                    // stays put until the finger reaches a cell where it fits.
                    if (isCorrectPosition(newDx, newDy, destShip.direction, destShip.size)) {
                        // Можно ставить.
                        destShip.x = newDx;
                        destShip.y = newDy;

                        // Теперь по ячейке мы будем двигаться.
                        startX = baseX;
                        startY = baseY;
                    }

                    ships.add(activeShip, destShip);
                }
        }

        // Redraws after every editor event, including palette taps and rejected moves.
        MainActivity.currentActivity.game.updateField();
    }
    //-------------------------------------------------------------------------
    /// Обработка событий касания экрана в режиме игры.
    private void shotClick(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Определим размеры прямоугольника поля, строго квадратное.
        int maxSide = width;
        if (width > height)
            maxSide = height;
        int cellWidth = (int) (Math.floor(maxSide / 12d));

        // Dividing as double and flooring keeps touches left of or above the grid negative, so
        // -0.5 cells becomes -1 rather than 0, and shot ignores them instead of hitting row or
        // column 0.
        int dx = (int) Math.floor((x - realLeft) / (double) cellWidth);
        int dy = (int) Math.floor((y - realTop) / (double) cellWidth);

        shot(dx, dy);
    }
    //-------------------------------------------------------------------------
    /// Обведение корабля каймой в вокруг.
    private void fillHalo() {
        int haloHeight;
        int haloWidth;

        Ship ship;
        // Every killed ship is ringed again on each call; setting a cell to true a second time
        // leaves it unchanged, so earlier kills stay marked.
        for (int j = 0; j < ships.size(); j++) {
            ship = ships.get(j);

            if (ship.isKilled()) {

                // The halo covers a rectangle one cell wider on each side than the ship, clipped
                // to 0..9. Example: a horizontal size 2 ship at (8,0) spans x 7..10 and y -1..1,
                // which clips to x 7..9 and y 0..1.
                if (ship.direction == 1)
                    haloHeight = ship.size;
                else
                    haloHeight = 1;
                if (ship.direction == 0)
                    haloWidth = ship.size;
                else
                    haloWidth = 1;

                for (int y = ship.y - 1; y <= ship.y + haloHeight; y++) {
                    for (int x = ship.x - 1; x <= ship.x + haloWidth; x++) {
                        if ((x >= 0) && (x <= 9) && (y >= 0) && (y <= 9))
                            position[y][x] = true;
                    }
                }
            }
        }
    }
    //-------------------------------------------------------------------------
    /// Геттеры и сеттеры.

    public int getFieldLeft(){return fieldLeft;}
    public void setFieldLeft(int left){fieldLeft = left;}

    public int getWidth(){return width;}
    public void setWidth(int width){this.width = width;}

    public int getHeight(){return height;}
    public void setHeight(int height){this.height = height;}

    /**
     * drawGrid, the other drawing methods and the touch handlers all derive cellWidth from width
     * and height, so the size must be set before the first draw.
     */
    public void setSize(int width, int height){this.width = width; this.height = height;}

    /**
     * drawGrid goes first because it sets realLeft and realTop for the later drawing steps; the
     * editor palette is drawn only in Edit mode.
     */
    public void draw(Canvas canvas) {
        drawGrid(canvas);
        drawPosition(canvas);
        drawShips(canvas);
        drawMessage(canvas);

        if (mode == GameFieldMode.Edit)
            drawEditor(canvas);
    }

    /// Автоматическая раставнока кораблей по полю.
    public void fillShips() {
        clearShips();

        // One entry per ship, matching the kind counts: one ship of 4 decks, two of 3, three of 2
        // and four of 1.
        int sizes[] = new int[] {4, 3, 3, 2, 2, 2, 1, 1, 1, 1};

        for (int i = 0; i < sizes.length; i++) {
            int x, y, direction;
            // Rejection sampling: a random start and direction are redrawn until isCorrectPosition
            // accepts them, and the larger ships are placed first, while the grid is still empty.
            do {
                x = (int) (Math.random() * 10);
                y = (int) (Math.random() * 10);
                direction = (int) (Math.random() * 2);
            }
            while (!isCorrectPosition(x, y, direction, sizes[i]));

            addShip(new Ship(x, y, direction, sizes[i]));
        }

        // Zeroing the palette makes isShipsFilled report that placement is complete.
        clearEditorShips();
    }

    /**
     * True only when every kind's remaining count is 0, whether reached by manual placement or by
     * fillShips.
     */
    public boolean isShipsFilled() {
        return (editorShips.length >= 4) && ((editorShips[0] == 0) && (editorShips[1] == 0) && (editorShips[2] == 0) && (editorShips[3] == 0));
    }

    public void clearShips() {
        ships.clear();
    }

    public void addShip(Ship ship) {
        if (ships != null)
            ships.add(ship);
    }

    /// Правильное ли положение для корабля с учетом границ поля и столкновений.
    public boolean isCorrectPosition(int dx, int dy, int direction, int size) {
        // Rejects starts outside 0..9, then ships whose far end would pass column or row 9.
        // Example: dx 8 with direction 0 and size 3 needs columns 8..10 and is rejected; a
        // direction other than 0 or 1 gets only the start check.
        if ((dx < 0) || (dy < 0) || (dx > 10 - 1) || (dy > 10 - 1)) return false;
        if ((direction == 0) && (dx + size > 10))
            return false;
        else if ((direction == 1) && (dy + size > 10))
            return false;

        // Overlap is left to Ship.isCollision, checked against every placed ship.
        return !isCollision(dx, dy, direction, size);
    }

    public boolean isCollision(int dx, int dy, int direction, int size) {
        boolean collision = false;

        for (int i = 0; i < ships.size(); i++) {
            collision = Ship.isCollision(dx, dy, direction, size, ships.get(i));
            if (collision)
                break;
        }

        return collision;
    }

    public boolean isCollision(Ship ship) {
        boolean collision = false;

        for (int i = 0; i < ships.size(); i++) {
            // Skips the ship itself by reference, so a ship already in the list is not compared
            // with itself.
            if (ship == ships.get(i)) continue;

            collision = Ship.isCollision(ship, ships.get(i));
            if (collision)
                break;
        }

        return collision;
    }

    public void rotateActiveShip() {
        // Есть что вращать.
        if (activeShip > -1) {
            Ship ship = ships.get(activeShip);

            // Двухпалубное и более можно вращать.
            if (ship.size > 1) {
                // The ship is removed first so that its own cells do not block the rotated
                // position, and reinserted at the same index afterwards so that activeShip still
                // points to it.
                ships.remove(activeShip);

                int newDirection = ship.direction == 0 ? 1 : 0;
                // Пытаемся вращать относительно палуб корабля.
                for (int j = 0; j < ship.size; j++) {
                    int dx = newDirection == 0 ? -j : j;
                    int dy = newDirection == 1 ? -j : j;

                    if (isCorrectPosition(ship.x + dx, ship.y + dy, newDirection, ship.size)) {
                        ship.x += dx;
                        ship.y += dy;
                        ship.direction = newDirection;
                        break;
                    }
                }

                ships.add(activeShip, ship);

                MainActivity.currentActivity.game.updateField();
            }
        }
    }

    /// Обработка выстрела:
    /// - отмечаем клетку на поле боя;
    /// - обводим каймой убитые корабли;
    /// - формируем сообщение о результате и сообщаем обработчику хода.
    public void shot(int dx, int dy) {
        // Cells out of range and cells already shot are ignored silently, with no message change
        // and no listener call.
        if ((dx >= 0) && (dx <= 10 - 1) && (dy >= 0) && (dy <= 10 - 1)) {
            // Если этот шаг не выполняли уже.
            if (!position[dy][dx]) {
                position[dy][dx] = true;

                boolean shotDamaged = Ship.isDamaged(dx, dy, ships);

                // Красим вокруг убитого корабля.
                fillHalo();

                // fillHalo runs before this point, so a killing shot has the cells around the ship
                // marked as shot in the same call.
                if (!shotDamaged)
                    message = MainActivity.currentActivity.getResources().getString(R.string.missed);
                else {
                    // Определим, убили полностью корабль или нет.
                    Ship ship = getShipByXY(dx, dy);

                    if ((ship != null) && ship.isKilled())
                        message = MainActivity.currentActivity.getResources().getString(R.string.killed);
                    else
                        message = MainActivity.currentActivity.getResources().getString(R.string.hit);
                }

                // Only new shots inside the grid reach the listener; the Move carries the
                // zero-based column and row.
                if (onShotListener != null) {
                    Move move = new Move();
                    move.x = dx;
                    move.y = dy;

                    onShotListener.onShot(move, shotDamaged);
                }
            }
        }
    }

    public void moveAsMessage(Move move) {
        // Move coordinates are zero-based while captions start at 1. Example: move (0,4) gives the
        // column_a string followed by 5.
        message = getColumnName(move.x + 1) + Integer.toString(move.y + 1);
    }

    public GameFieldMode getMode() {
        return mode;
    }

    public void setMode(GameFieldMode mode) {
        this.mode = mode;

        // Leaving Edit mode drops the ship selection, so rotateActiveShip has nothing to rotate.
        if (this.mode != GameFieldMode.Edit)
            activeShip = -1;

        // Entering Game mode calls fillDecks on every ship; getShipByXY and drawShips read those
        // decks.
        if (this.mode == GameFieldMode.Game) {
            // При установке режима игры заново заполняем палубы кораблей.
            for (int i = 0; i < ships.size(); i++) {
                ships.get(i).fillDecks();
            }
        }
    }

    public boolean isVisibility() {
        return visibility;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    /**
     * Returns the live list, so changes made by the caller change this field.
     */
    public List<Ship> getShips() {
        return ships;
    }

    /**
     * Returns the first ship in list order that is damaged but not killed, or null when there is
     * none.
     */
    public Ship getDamagedShip() {
        Ship result = null;
        for (int i = 0; i < ships.size(); i++) {
            Ship ship = ships.get(i);
            if (!ship.isKilled() && ship.isDamaged()) {
                result = ship;
                break;
            }
        }

        return result;
    }

    /**
     * Returns the live array indexed [row][column], not a copy.
     */
    public boolean[][] getPosition() {return position;}

    //-------------------------------------------------------------------------
    /// Обработка событий касания экрана. Обработки логики выбора будем
    /// зависить от режима поля и вынесем на соответствующие функции.
    public void onTouchEvent(MotionEvent event) {
        // In Edit mode every action, down and move alike, goes to the editor; on the opponent's
        // field only ACTION_DOWN fires a shot; other modes ignore touches.
        if (mode == GameFieldMode.Edit)
            editorClick(event);
        else if ((mode == GameFieldMode.Opponent) && (event.getAction() == MotionEvent.ACTION_DOWN))
            shotClick(event);
    }
    //-------------------------------------------------------------------------
    /// Задайте обработчик хода в игре.
    public void setOnShotListener(OnShotListener onShotListener) {
        this.onShotListener = onShotListener;
    }
    //-------------------------------------------------------------------------
    /// Возвращает величину корабля по порядковому номеру в существующем списке
    /// кораблей в редакторе.
    private int getSizeByNum(int numShip) {
        // Indexes 0..2 give sizes 4..2, while 3 and any other value, negative ones included, give
        // 1.
        int size;

        switch (numShip) {
            case 0:
                size = 4;
                break;
            case 1:
                size = 3;
                break;
            case 2:
                size = 2;
                break;
            default:
                size = 1;
                break;
        }

        return  size;
    }
    //-------------------------------------------------------------------------
}
