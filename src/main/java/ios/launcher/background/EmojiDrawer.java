package ios.launcher.background;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Random;

/**
 * Draws the emoji wallpaper patterns onto a canvas the size of the screen. Each style takes the
 * theme's emojis (one to six) and repeats them over the whole canvas; all sizes are fractions of
 * the canvas width, so the pattern looks the same on every screen. The canvas keeps whatever is
 * already drawn (the background gradient); only emojis are added.
 */
public class EmojiDrawer {

    /**
     * Small grid: rows of small emojis, every other row shifted by half a cell.
     */
    public static void drawEmojiStyle0(ArrayList<String> emojis, Canvas canvas, Paint paint) {
        drawGrid(emojis, canvas, paint, canvas.getWidth() / 7f);
    }

    /**
     * Medium grid: as style 0 with cells a fifth of the width.
     */
    public static void drawEmojiStyle1(ArrayList<String> emojis, Canvas canvas, Paint paint) {
        drawGrid(emojis, canvas, paint, canvas.getWidth() / 5f);
    }

    /**
     * Large grid: as style 0 with cells a third of the width.
     */
    public static void drawEmojiStyle2(ArrayList<String> emojis, Canvas canvas, Paint paint) {
        drawGrid(emojis, canvas, paint, canvas.getWidth() / 3f);
    }

    /**
     * Rings: a large emoji in the centre and rings around it out to the corners, each ring made of
     * one emoji, the rings taking the emojis in turn.
     */
    public static void drawEmojiStyle3(ArrayList<String> emojis, Canvas canvas, Paint paint) {
        if (emojis == null || emojis.isEmpty()) {
            return;
        }
        float width = canvas.getWidth();
        float cx = width / 2f;
        float cy = canvas.getHeight() / 2f;
        float maxRadius = (float) Math.hypot(cx, cy);
        drawEmoji(canvas, paint, emojis.get(0), cx, cy, width / 4f);

        float size = width / 9f;
        float gap = width / 6f;
        int ring = 1;
        for (float radius = width / 4f; radius < maxRadius + size; radius += gap) {
            String emoji = emojis.get(ring % emojis.size());
            int count = Math.max(6, (int) (2 * Math.PI * radius / (size * 1.35f)));
            double start = ring * 0.35;
            for (int i = 0; i < count; i++) {
                double angle = start + 2 * Math.PI * i / count;
                drawEmoji(canvas, paint, emoji, cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), size);
            }
            ring++;
        }
    }

    /**
     * Spiral: emojis along a spiral from the centre outwards, growing as they move out.
     */
    public static void drawEmojiStyle4(ArrayList<String> emojis, Canvas canvas, Paint paint) {
        if (emojis == null || emojis.isEmpty()) {
            return;
        }
        float width = canvas.getWidth();
        float cx = width / 2f;
        float cy = canvas.getHeight() / 2f;
        float maxRadius = (float) Math.hypot(cx, cy) + width / 5f;
        // One turn moves the spiral out by a sixth of the width.
        float growth = (float) (width / 6f / (2 * Math.PI));
        int index = 0;
        double theta = 0;
        float radius = 0;
        while (radius < maxRadius) {
            float size = width / 16f + radius * 0.12f;
            drawEmoji(canvas, paint, emojis.get(index % emojis.size()), cx + (float) (radius * Math.cos(theta)), cy + (float) (radius * Math.sin(theta)), size);
            index++;
            // Steps by about one emoji along the curve.
            theta += (size * 1.1f) / Math.max(radius, size);
            radius = (float) (growth * theta);
        }
    }

    /**
     * Diagonal stripes: tilted lines across the canvas, each line of one emoji, the lines taking
     * the emojis in turn.
     */
    public static void drawEmojiStyle5(ArrayList<String> emojis, Canvas canvas, Paint paint) {
        if (emojis == null || emojis.isEmpty()) {
            return;
        }
        float width = canvas.getWidth();
        float cx = width / 2f;
        float cy = canvas.getHeight() / 2f;
        float half = (float) Math.hypot(cx, cy);
        float cell = width / 6f;
        canvas.save();
        canvas.rotate(-30, cx, cy);
        int line = 0;
        for (float y = cy - half; y <= cy + half; y += cell) {
            String emoji = emojis.get(line % emojis.size());
            float shift = (line % 2) * cell / 2f;
            for (float x = cx - half + shift; x <= cx + half; x += cell) {
                drawEmoji(canvas, paint, emoji, x, y, cell * 0.7f);
            }
            line++;
        }
        canvas.restore();
    }

    /**
     * Checkerboard: large and small emojis alternating in a grid of quarter-width cells.
     */
    public static void drawEmojiStyle6(ArrayList<String> emojis, Canvas canvas, Paint paint) {
        if (emojis == null || emojis.isEmpty()) {
            return;
        }
        float cell = canvas.getWidth() / 4f;
        int index = 0;
        for (int row = 0; row * cell < canvas.getHeight() + cell; row++) {
            for (int col = 0; col * cell < canvas.getWidth() + cell; col++) {
                float size = (row + col) % 2 == 0 ? cell * 0.8f : cell * 0.4f;
                drawEmoji(canvas, paint, emojis.get(index % emojis.size()), col * cell + cell / 2f, row * cell + cell / 2f, size);
                index++;
            }
        }
    }

    /**
     * Scatter: one emoji per cell of a loose grid, each moved, sized and turned at random. The
     * randomness is seeded from the emojis, so the same theme always draws the same picture.
     */
    public static void drawEmojiStyle7(ArrayList<String> emojis, Canvas canvas, Paint paint) {
        if (emojis == null || emojis.isEmpty()) {
            return;
        }
        Random random = new Random(emojis.hashCode());
        float width = canvas.getWidth();
        float cell = width / 4f;
        int index = 0;
        for (float top = -cell / 2f; top < canvas.getHeight(); top += cell) {
            for (float left = -cell / 2f; left < width; left += cell) {
                float size = width / 12f + random.nextFloat() * width / 6f;
                float x = left + random.nextFloat() * cell;
                float y = top + random.nextFloat() * cell;
                canvas.save();
                canvas.rotate(random.nextFloat() * 60f - 30f, x, y);
                drawEmoji(canvas, paint, emojis.get(index % emojis.size()), x, y, size);
                canvas.restore();
                index++;
            }
        }
    }

    /**
     * Grid of square cells starting at the top-left corner; odd rows are shifted by half a cell
     * and each row starts one emoji further on, so equal emojis do not line up in columns.
     */
    public static void drawGrid(ArrayList<String> emojis, Canvas canvas, Paint paint, float cell) {
        if (emojis == null || emojis.isEmpty()) {
            return;
        }
        for (int row = 0; row * cell < canvas.getHeight() + cell; row++) {
            float shift = (row % 2 == 1) ? cell / 2f : 0;
            for (int col = -1; col * cell < canvas.getWidth() + cell; col++) {
                String emoji = emojis.get(Math.abs(col + row) % emojis.size());
                drawEmoji(canvas, paint, emoji, col * cell + cell / 2f + shift, row * cell + cell / 2f, cell * 0.7f);
            }
        }
    }

    /**
     * Draws one emoji centred on (cx, cy), size pixels tall.
     */
    public static void drawEmoji(Canvas canvas, Paint paint, String emoji, float cx, float cy, float size) {
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(emoji, cx, cy - (metrics.ascent + metrics.descent) / 2f, paint);
    }
}
