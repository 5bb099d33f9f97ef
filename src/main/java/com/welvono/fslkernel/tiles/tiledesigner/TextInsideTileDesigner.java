/*
 * Produces a tile bitmap in which the label is drawn over the lower part of the icon area. The
 * icon fills a box of 70% of the tile, raised by 10 pixels. A translucent dark band is drawn along
 * the bottom of that box, and the one or two lines from splitLabel are drawn inside it with a
 * black shadow, one pixel right and down, under white text. The band and text are drawn even when
 * there is no icon, because the box size is computed outside the icon branch.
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

public class TextInsideTileDesigner extends TileDesigner {

    @Override
    public final String getName() {
        return "Text inside";
    }

    @Override
    public final Bitmap renderTile(final String name, final Bitmap icon) {
        // Each call makes a new transparent bitmap for the result.
        Bitmap back = Bitmap.createBitmap(Tile.width, Tile.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(back);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);

        // These sizes are computed outside the icon check because the text band below reuses them.
        // With a 100x100 tile and ratio 1, both are 70.
        int margeW = (int) (Tile.height * 0.7f / DesignService.ratio);
        int margeH = (int) (Tile.width * 0.7f);

        if (icon != null) {
            int w = icon.getWidth();
            int h = icon.getHeight();
            Rect from = new Rect(0, 0, w, h);
            // In the 100x100 example, the icon rect is (15, 5, 85, 75).
            Rect to = new Rect(
                    Tile.width / 2 - margeW / 2,
                    Tile.height / 2 - margeH / 2 - 10,
                    Tile.width / 2 + margeW / 2,
                    Tile.height / 2 + margeH / 2 - 10);
            canvas.drawBitmap(icon, from, to, paint);
        }

        // We draw the name
        paint.setColor(Color.BLACK);
        paint.setTextSize(16);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextScaleX(1 / DesignService.ratio);
        // Only the first two entries of the split label are used.
        String[] lines = splitLabel(name);
        String line1 = lines[0];
        String line2 = null;
        if (lines.length > 1) {
            line2 = lines[1];
        }

        // Translucent band behind the text, inside the icon area
        final int sr = 5;
        // The band's bottom edge matches the icon box's bottom edge, and it is inset by sr pixels
        // on each side.
        Rect r;
        if (line2 == null) {
            // One line gets a band 28 pixels tall. In the 100x100 example, that is (20, 47, 80,
            // 75).
            r = new Rect(Tile.width / 2 - margeW / 2 + sr, Tile.height / 2 + margeH / 2 - 10 - 28, Tile.width / 2
                    + margeW / 2 - sr, Tile.height / 2 + margeH / 2 - 10);
        } else {
            // Two lines get a band 40 pixels tall: (20, 35, 80, 75) in the 100x100 example.
            r = new Rect(Tile.width / 2 - margeW / 2 + sr, Tile.height / 2 + margeH / 2 - 10 - 40, Tile.width / 2
                    + margeW / 2 - sr, Tile.height / 2 + margeH / 2 - 10);
        }
        // The ARGB value is black with a partial alpha, so the icon shows through the band.
        paint.setColor(0x90000000);
        canvas.drawRect(r, paint);

        // The colour must be reset to black here because the paint still holds the band colour.
        if (line2 == null) {
            paint.setColor(Color.BLACK);
            canvas.drawText(line1, Tile.width / 2 + 1, Tile.height * 0.7f + 1, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(line1, Tile.width / 2, Tile.height * 0.7f, paint);
        } else {
            // The two baselines sit at 57% and 70% of the height, so both fall within the 35 to 75
            // band of the 100-pixel example.
            paint.setColor(Color.BLACK);
            canvas.drawText(line1, Tile.width / 2 + 1, Tile.height * 0.57f + 1, paint);
            canvas.drawText(line2, Tile.width / 2 + 1, Tile.height * 0.7f + 1, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(line1, Tile.width / 2, Tile.height * 0.57f, paint);
            canvas.drawText(line2, Tile.width / 2, Tile.height * 0.7f, paint);
        }

        // The tile holds the icon, the band and the shadowed text, drawn in that order, so each
        // covers the one before.
        return back;
    }
}
