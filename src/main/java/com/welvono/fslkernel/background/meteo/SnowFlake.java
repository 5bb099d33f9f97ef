/*
 * Builds a snowflake sprite with random motion values. Most flakes start just above the top of the
 * screen. About 6% are placed near the bottom instead, with a negative vertical speed, wider drift
 * and faster spin. Size and transparency are random for each flake.
 */
package com.welvono.fslkernel.background.meteo;

import com.welvono.fslkernel.engine.Sprite;
import com.welvono.fslkernel.services.DesignService;

public class SnowFlake
extends Sprite
{

    private float fallSpeed;
    private float verticalSpeed;
    private float drift;
    private float angle;
    private float angleSpeed;
    private float scale;
    private float posX;
    private float initialX;
    private float posY;

    public SnowFlake()
    {
        // Fall speed scales with the design scale factor, and the 0.01 floor keeps it above zero.
        fallSpeed = (float)Math.random() * DesignService.scale + 0.01F;
        verticalSpeed = (float)Math.random() * 1.5F + 0.01F;
        drift = ((float)Math.random() * 1.0F) - 0.5F;
        angle = (float)Math.random() * 4F;
        angleSpeed = (float)Math.random() * 0.005F;
        posX = (float)Math.random() * DesignService.screenWidth;
        initialX = posX;
        // Starts up to 20% of the screen height above the top edge.
        posY = -((float)Math.random() * 1.0F * (DesignService.screenHeight)) * 0.2f;
        
        if (Math.random() > 0.9399999976158142D)
        {
            // This rarer case sets the inherited y rather than posY, within the bottom 20% of the
            // screen.
            y = DesignService.screenHeight - ((float)Math.random() * 1.0F * DesignService.screenHeight) * 0.2F;
            verticalSpeed = (-(float)Math.random() * 5.5F) + 0.01F;
            drift = ((float)Math.random() * 3F) - 1.5F;
            fallSpeed = 0.05F + (float)Math.random() * 0.9F;
            angle = (float)Math.random() * 5f;
            angleSpeed = (float)Math.random() * 0.01F;
        }
        // Scale lies in [0.01, 1.01) and alpha in [0, 0.5).
        scale = (float)(Math.random() * 1.0 + 0.01F);
        scaleX = scale;
        scaleY = scale;
        alpha = (float)(Math.random() * 0.5D);
    }
}
