/*
 * Produces a tile bitmap of Tile.width by Tile.height pixels with the icon in full colour, centred
 * and raised a little, and the label in one or two lines near the bottom. Each line gets a black
 * copy shifted one pixel right and down, drawn before the white copy, which gives a drop shadow.
 * If splitLabel returns no entries, the tile carries only the icon.
 */
package com.welvono.fslkernel.tiles.tiledesigner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.welvono.fslkernel.engine.texture.TileDesigner;
import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslkernel.tiles.Tile;

public class ClassicTileDesigner extends TileDesigner {

    @Override
    public final String getName() {
        return "Classic Tile";
    }

    @Override
    public final Bitmap renderTile(String name, Bitmap icon) {
        // The new ARGB_8888 bitmap starts fully transparent, so the parts left unpainted stay
        // see-through.
        Bitmap back = Bitmap.createBitmap(Tile.width, Tile.height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(back);

        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);

        // We draw the icons
        if (icon != null) {
            /*
             * Get size of icon
             */
            int w = icon.getWidth();
            int h = icon.getHeight();
            Rect from = new Rect(0, 0, w, h);

            /*
             * Define where the icon will be drawn
             */
            int scale = 6;
            int deltaH = -10;
            int deltaW = 0;
            // The icon box uses 60% of the tile: its width comes from the tile height divided by
            // DesignService.ratio, and its height from the tile width.
            int margeW = (int) (Tile.height * (scale / 10f) / DesignService.ratio);
            int margeH = (int) (Tile.width * (scale / 10f));
            // With a 100x100 tile and ratio 1, the box is (20, 10, 80, 70): centred horizontally
            // and raised 10 pixels by deltaH.
            Rect to = new Rect(
                    Tile.width / 2 - margeW / 2 + deltaW,
                    Tile.height / 2 - margeH / 2 + deltaH,
                    Tile.width / 2 + margeW / 2 + deltaW,
                    Tile.height / 2 + margeH / 2 + deltaH);

            /*
             * Draw icon
             */
            canvas.drawBitmap(icon, from, to, paint);
        }

        // We draw the name
        paint.setColor(Color.BLACK);
        // The text is 16 pixels high, centred on x, and squeezed horizontally by 1/ratio to match
        // the icon.
        paint.setTextSize(16);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextScaleX(1 / DesignService.ratio);
        // The label is split into the entries drawn below; only the first two are used.
        String[] lines = splitLabel(name);

        /*
         * Nothing to draw when the name gave no line
         */
        if (lines.length > 0) {
            String line1 = lines[0];
            String line2 = null;
            if (lines.length > 1) {
                line2 = lines[1];
            }

            // For a single line, the baseline is at 86.5% of the tile height. The black shadow
            // copy is drawn one pixel right and down before the paint becomes white.
            if (line2 == null) {
                canvas.drawText(line1, Tile.width / 2 + 1, Tile.height * 0.865f + 1, paint);
                paint.setColor(Color.WHITE);
                canvas.drawText(line1, Tile.width / 2, Tile.height * 0.865f, paint);
            } else {
                // For two lines, the baselines are at 80% and 93%. Both shadows are drawn before
                // the colour changes, so neither white line is covered.
                canvas.drawText(line1, Tile.width / 2 + 1, Tile.height * 0.8f + 1, paint);
                canvas.drawText(line2, Tile.width / 2 + 1, Tile.height * 0.93f + 1, paint);
                paint.setColor(Color.WHITE);
                canvas.drawText(line1, Tile.width / 2, Tile.height * 0.8f, paint);
                canvas.drawText(line2, Tile.width / 2, Tile.height * 0.93f, paint);
            }

        }
        // Without an icon and with no label lines, the returned bitmap is left fully transparent.
        return back;
    }

}
