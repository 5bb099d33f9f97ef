/*
 * Produces a tile bitmap with the label at the top and the icon shifted down below it. The icon is
 * scaled into a box of 60% of the tile and lowered by 10 pixels. The first one or two entries from
 * splitLabel are drawn near the top edge, each as a black copy one pixel right and down, then a
 * white copy over it.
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

public class TextTopTileDesigner extends TileDesigner {

    @Override
    public final String getName() {
        return "Text on top";
    }

    @Override
    public final Bitmap renderTile(String label, Bitmap icon) {
        /*
         * Initialization
         */
        Bitmap back = Bitmap.createBitmap(Tile.width, Tile.height, Bitmap.Config.ARGB_8888);
        // Everything drawn on this canvas ends up in back.
        Canvas canvas = new Canvas(back);
        Paint paint = new Paint();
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
            // A positive deltaH lowers the icon box, which frees the top of the tile for the
            // label.
            int deltaH = 10;
            int deltaW = 0;
            // The width comes from the tile height over DesignService.ratio, and the height from
            // the tile width, each at 60%.
            int margeW = (int) (Tile.height * (scale / 10f) / DesignService.ratio);
            int margeH = (int) (Tile.width * (scale / 10f));
            // With a 100x100 tile and ratio 1, the rect is (20, 30, 80, 90).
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

        /*
         * Label
         */
        paint.setColor(Color.BLACK);
        // The text is 16 pixels high, centred on x, and squeezed by 1/ratio to match the narrowed
        // icon.
        paint.setTextSize(16);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextScaleX(1 / DesignService.ratio);
        // Only the first two entries of the split label are drawn.
        String[] lines = splitLabel(label);
        String line1 = lines[0];
        String line2 = null;
        if (lines.length > 1) {
            line2 = lines[1];
        }

        // A single line has its baseline at 20% of the height, so 20 on a 100-pixel tile, above an
        // icon that starts at 30. The shadow goes first so the white text covers it.
        if (line2 == null) {
            canvas.drawText(line1, Tile.width / 2 + 1, Tile.height * 0.20f + 1, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(line1, Tile.width / 2, Tile.height * 0.20f, paint);
        } else {
            // Two lines have baselines at 15% and 28%. The second one reaches slightly into the
            // top of the icon box in the 100-pixel example.
            canvas.drawText(line1, Tile.width / 2 + 1, Tile.height * 0.15f + 1, paint);
            canvas.drawText(line2, Tile.width / 2 + 1, Tile.height * 0.28f + 1, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(line1, Tile.width / 2, Tile.height * 0.15f, paint);
            canvas.drawText(line2, Tile.width / 2, Tile.height * 0.28f, paint);
        }

        /*
         * Return the designed tile
         */
        return back;
    }
}
