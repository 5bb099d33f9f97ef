/*
 * Produces a tile bitmap of Tile.width by Tile.height pixels. Any icon is shown in greyscale,
 * centred and raised a little, and the label sits near the bottom of the tile. splitLabel,
 * inherited from TileDesigner, splits the label, and this code draws its first one or two entries.
 * Each text line is drawn twice: first in black, shifted one pixel right and down, then in white
 * at the exact position, so the black copy shows as a drop shadow. The paint is shared by the icon
 * and text steps, so its filter and colour settings carry over from one step to the next.
 */
package com.welvono.fslkernel.tiles.tiledesigner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import com.welvono.fslkernel.engine.texture.TileDesigner;
import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslkernel.tiles.Tile;

public class BlackWhiteTileDesigner extends TileDesigner {

    @Override
    public final String getName() {
        return "Black and white";
    }

    @Override
    public final Bitmap renderTile(final String label, final Bitmap icon) {
        /*
         * Initialization
         */
        Bitmap back = Bitmap.createBitmap(Tile.width, Tile.height, Bitmap.Config.ARGB_8888);
        // Everything drawn on this canvas lands in back, which is the bitmap returned.
        Canvas canvas = new Canvas(back);
        Paint paint = new Paint();
        // Filtering smooths the icon when it is scaled from its own size into the destination
        // rect.
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);

        /*
         * Icon
         */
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
            // A negative deltaH moves the icon box up by 10 pixels, which leaves room for the
            // label below it.
            int deltaH = -10;
            int deltaW = 0;
            // The box width comes from the tile height divided by DesignService.ratio, and the box
            // height from the tile width. For example, with a 100x100 tile and ratio 1, both are
            // 60.
            int margeW = (int) (Tile.height * (scale / 10f) / DesignService.ratio);
            int margeH = (int) (Tile.width * (scale / 10f));
            // Continuing the 100x100 example, the rect is (50-30, 50-30-10, 50+30, 50+30-10) =
            // (20, 10, 80, 70).
            Rect to = new Rect(
                    Tile.width / 2 - margeW / 2 + deltaW,
                    Tile.height / 2 - margeH / 2 + deltaH,
                    Tile.width / 2 + margeW / 2 + deltaW,
                    Tile.height / 2 + margeH / 2 + deltaH);

            /*
             * Remove color on icon
             */
            ColorMatrix colorMatrix = new ColorMatrix();
            // Saturation 0 turns the icon grey. The filter also stays on the paint while the label
            // is drawn, but black and white text passes through it unchanged.
            colorMatrix.setSaturation(0f);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(colorMatrix);
            paint.setColorFilter(f);

            /*
             * Draw icon
             */
            canvas.drawBitmap(icon, from, to, paint);
        }

        /*
         * Label
         */
        paint.setColor(Color.BLACK);
        // The horizontal text scale of 1/ratio squeezes the glyphs by the same ratio that narrowed
        // the icon box.
        paint.setTextSize(16);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextScaleX(1 / DesignService.ratio);
        // Only the first two entries of the split label are read.
        String[] lines = splitLabel(label);
        String line1 = lines[0];
        String line2 = null;
        if (lines.length > 1) {
            line2 = lines[1];
        }

        // For a single line, the baseline sits at 86.5% of the tile height, so 86.5 on a 100-pixel
        // tile. The black copy has to be drawn before the paint turns white, so that the white
        // copy lands on top.
        if (line2 == null) {
            canvas.drawText(line1, Tile.width / 2 + 1, Tile.height * 0.865f + 1, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(line1, Tile.width / 2, Tile.height * 0.865f, paint);
        } else {
            // For two lines, the baselines sit at 80% and 93% of the height; both shadows are
            // drawn before either white line.
            canvas.drawText(line1, Tile.width / 2 + 1, Tile.height * 0.8f + 1, paint);
            canvas.drawText(line2, Tile.width / 2 + 1, Tile.height * 0.93f + 1, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(line1, Tile.width / 2, Tile.height * 0.8f, paint);
            canvas.drawText(line2, Tile.width / 2, Tile.height * 0.93f, paint);
        }

        /*
         * Return the designed tile
         */
        return back;
    }
}
