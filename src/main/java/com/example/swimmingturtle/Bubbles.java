/*
 * Moves one bubble sprite from below the bottom-right of the screen toward the upper left. Each
 * time it leaves the screen, it respawns with fresh random speeds and plays a sound. The
 * constructor loads the bitmap and three sounds and picks the first scale and speeds. Update must
 * run before any getter, because it creates the scaled bitmap on the first frame and then advances
 * the position. SetSlowDown and SetSpeedUp bend the horizontal speed, and the edge, center and
 * radius getters derive the bubble's bounds from its current position.
 */
package com.example.swimmingturtle;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;

import com.ralsazo.bubblefish.R;

import java.util.Random;

public class Bubbles {

    int positionx = 0;
    int positiony = 0;
    int screenH = 0;
    int screenW = 0;
    Bitmap newBubble;


    Random rand = new Random();

    Bitmap bubble;
    int originalWidthBubble = 0;
    int originalHeightBubble = 0;

    /**
     * Divisors applied to the source bitmap size, so a larger value gives a smaller bubble.
     */
    int[] scales = {2, 3, 4};
    int bubbleScale = 2;
    int bubbleShiftx = 0;
    int bubbleSpeedx = 2;
    int bubbleSpeedy = 1;
    /**
     * Random base speed that slow-down returns bubbleSpeedx to; speed-up may push the speed above
     * it.
     */
    int oldSpeedX = bubbleSpeedx;
    boolean slowDownEn = false;
    boolean speedUp = false;
    int maxSpeedx = 5;
    int maxSpeedy = 3;

    int xl = 0;
    int xr = 0;
    int yu = 0;
    int yd = 0;
    int radius = 0;
    int centerx = 0;
    int centery = 0;

    SoundPool sp;
    int high = 0;
    int mid = 0;
    int low = 0;


    public Bubbles(Resources res, Context c)
    {
        bubble = BitmapFactory.decodeResource(res, R.drawable.bubble);
        // Picks any index, so the scale is 2, 3 or 4.
        bubbleScale = scales[rand.nextInt(scales.length)];
        // nextInt(5)+2 gives a horizontal speed of 2 to 6 px per frame, and the vertical speed
        // below ranges from 1 to 3.
        bubbleSpeedx = rand.nextInt(maxSpeedx) + 2;
        oldSpeedX = bubbleSpeedx;
        bubbleSpeedy = rand.nextInt(maxSpeedy) + 1;

        originalHeightBubble = bubble.getHeight();
        originalWidthBubble = bubble.getWidth();

        // Up to five sounds can play at once; one of the three loaded IDs is picked later by
        // bubble scale.
        sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        low = sp.load(c, R.raw.low, 1);
        mid = sp.load(c, R.raw.med, 1);
        high = sp.load(c, R.raw.high, 1);
    }

    public void Update (int w, int h){

        // A zero position marks the first frame, when the screen size becomes known.
        if(positionx == 0 && positiony == 0)
        {
            // Requires w of at least 5, since nextInt rejects a zero bound.
            bubbleShiftx = rand.nextInt(w/5);
            screenH = h;
            screenW = w;
            newBubble = Bitmap.createScaledBitmap(bubble, originalWidthBubble/bubbleScale,
                    originalHeightBubble/bubbleScale, true);
            // Starts just off the bottom-right: with w=1000, a 60 px bubble and a shift of 150, x
            // is 910 and y is h plus the bubble height.
            positionx = newBubble.getWidth() + w - bubbleShiftx;
            positiony = newBubble.getHeight() + h;

        }
        //slows down or speeds up the bubble's horizontal speed
        if(slowDownEn)
        {
            // Slow-down only brakes back to the base speed picked at spawn, never below it.
            if(bubbleSpeedx > oldSpeedX)
            {
                bubbleSpeedx--;
            }
        }
        if(speedUp)
        {
            if(bubbleSpeedx < 20) {
                bubbleSpeedx++;
            }
        }

        //moves the bubble left and up
        positionx -= bubbleSpeedx;
        positiony -= bubbleSpeedy;

        // Respawns once the bubble is fully past the left or the top edge.
        if(positionx <= -newBubble.getWidth() || positiony <= -newBubble.getHeight())
        {
            bubbleSpeedx = rand.nextInt(maxSpeedx) + 2;
            oldSpeedX = bubbleSpeedx;
            bubbleSpeedy = rand.nextInt(maxSpeedy) + 1;
            bubbleScale = scales[rand.nextInt(scales.length)];

            //sound controls
            switch (bubbleScale)
            {
                case 2:
                    sp.play(low, 1,1,0,0,1);
                    break;
                case 3:
                    sp.play(mid, 1,1,0,0,1);
                    break;
                case 4:
                    sp.play(high, 1,1,0,0,1);
                    break;
                default:
                    break;
            }

            bubbleShiftx = rand.nextInt(w/5);

            // Respawn uses the screen size stored on the first frame, not the current w.
            positionx = screenW + newBubble.getWidth() - bubbleShiftx;
            positiony = screenH + newBubble.getHeight();

        }

    }
    //get bubble image
    public Bitmap Getimg()
    {
        return newBubble;
    }

    public int Getposx()
    {
        return positionx;
    }

    public int Getposy()
    {
        return positiony;
    }

    public int Getxl()
    {
        xl = positionx;
        return xl;
    }

    public int Getxr()
    {
        xr = positionx + newBubble.getWidth();
        return xr;
    }

    public int Getyu()
    {
        yu = positiony;
        return yu;
    }

    public int Getyd()
    {
        yd = positiony + newBubble.getHeight();
        return yd;
    }

    public int GetCenterx()
    {
        centerx = positionx + (newBubble.getWidth()/2);
        return centerx;
    }

    public int GetCentery()
    {
        centery = positiony + (newBubble.getHeight()/2);
        return centery;
    }

    /**
     * Treats the bubble as a circle whose radius is half the scaled width.
     */
    public int GetRadius()
    {
        radius = newBubble.getWidth()/2;
        return radius;
    }

    public int GetSpeedx()
    {
        return bubbleSpeedx;
    }

    public void SetSlowDown()
    {
        slowDownEn = true;
        speedUp = false;
    }

    public void SetSpeedUp()
    {
        slowDownEn = false;
        speedUp = true;
    }
}
