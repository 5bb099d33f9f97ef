/*
 * Produces a tile bitmap holding only the icon, scaled to 70% of the tile, centred horizontally
 * and raised by 10 pixels. The name is ignored, and a null icon gives a fully transparent bitmap.
 */
package com.welvono.fslkernel.tiles.tiledesigner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.welvono.fslkernel.engine.texture.TileDesigner;
import com.welvono.fslkernel.services.DesignService;
import com.welvono.fslkernel.tiles.Tile;

public class NoTextTileDesigner extends TileDesigner {

    @Override
    public final String getName() {
        return "No text";
    }

    @Override
    public final Bitmap renderTile(String name, Bitmap icon) {
        // A new transparent bitmap is made for each call, so the result never depends on earlier
        // tiles.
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
            int scale = 7;
            int deltaH = -10;
            int deltaW = 0;
            // Scale 7 makes the box larger than the 60% used when a label is drawn. Its width
            // comes from the tile height over DesignService.ratio, and its height from the tile
            // width.
            int margeW = (int) (Tile.height * (scale / 10f) / DesignService.ratio);
            int margeH = (int) (Tile.width * (scale / 10f));
            // With a 100x100 tile and ratio 1, margeW and margeH are 70, so the rect is (15, 5,
            // 85, 75).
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

        // The name parameter is not used, so tiles made by this designer show no text.
        return back;
    }

}
