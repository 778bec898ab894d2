/*
 * Drives the player fish, which falls at a steady rate, rises in a decaying jump after SetPush and
 * stays at a fixed x. Update and UpdateIdle share the first-call setup that scales the bitmap to
 * the screen, so whichever runs first sizes the fish. Only Update sets fallSpeed from the height,
 * so an idle first call leaves it at 5 until the speed setters change it. UpdateIdle pins the fish
 * to a resting spot, while SetSlowDown and SetSpeedUp move fallSpeed between zero and its normal
 * rate.
 */
package com.example.swimmingturtle;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralsazo.bubblefish.R;

public class Fish {
    Resources r;
    Bitmap newFish;
    int screenH = 0;
    int screenW = 0;
    Bitmap fish;
    int positionx = 0;
    int positiony = 0;
    int pushy = 0;
    int increm = 0;
    int scale = 0;

    int xl = 0;
    int xr = 0;
    int yu = 0;
    int yd = 0;
    int fallSpeed = 5;

    boolean slowDownEn = false;
    boolean speedUp = false;

    public Fish(Resources res)
    {
        r = res;
        //decodes image
        fish = BitmapFactory.decodeResource(res,R.drawable.fish);

    }
    //updates fish for all new positiosn
    public void Update(int w, int h)
    {
        if(screenH == 0 && screenW == 0)
        {
            screenH = h;
            screenW = w;
            // Example: w=1080 and a 120 px source give scale 1080/180 = 6, so the fish is drawn 20
            // px wide. A source wider than w/1.5 gives 0, and the division below throws.
            scale = (int)(w/(fish.getWidth()*1.5));
            newFish = Bitmap.createScaledBitmap(fish, fish.getWidth()/scale,
                    fish.getHeight()/scale, true);
            positionx = w / 8;

            // With h=1920 the normal fall is 13 px per frame.
            fallSpeed = h/140;
        }

        if(slowDownEn)
        {
            // Slow-down restores the fall rate up to the normal h/140; speed-up below lowers it,
            // down to 0.
            if(fallSpeed < screenH/140)
            {
                fallSpeed++;
            }
        }
        //sets a speed up change
        if(speedUp)
        {
            if(fallSpeed > 0)
            {
                fallSpeed--;
            }
        }
        //makes the position of the fish falling down
        if (positiony < -newFish.getHeight()) {

            // Above the top edge, any push is cancelled so the fish drops back onscreen.
            pushy = 0;
            increm = 0;
            positiony = positiony + fallSpeed;
        }

        else if (pushy != 0) {

            // The rise shrinks by 5 each frame. With h=1920, increm starts at 106, so the fish
            // rises 101, 96, 91 px and so on. When increm is 1 it becomes -4, which nudges the
            // fish down once before the push ends.
            if (increm > 0) {

                increm = increm - 5;
                positiony = positiony - increm;
            } else {
                increm = 0;
                pushy = 0;
            }
        }
        //if it is neither then move down
        else
        {
            positiony = positiony + fallSpeed;
        }

    }
    //gives image
    public Bitmap Getimg()
    {
        return newFish;
    }
    public int GetPosx()
    {
        return positionx;
    }
    public int GetPosy()
    {
        return positiony;
    }

    public void SetPush(int push)
    {
        // pushy only acts as a nonzero flag for an active push, and increm holds the first rise.
        pushy = screenH / 50;
        increm = screenH / 18;
    }

    public int Getxl()
    {
        xl = positionx;
        return xl;
    }

    public int Getxr()
    {
        xr = positionx + newFish.getWidth();
        return xr;
    }

    public int Getyu()
    {
        yu = positiony;
        return yu;
    }

    public int Getyd()
    {
        yd = positiony + newFish.getHeight();
        return yd;
    }
    public void SetSlowDown()
    {
        speedUp = false;
        slowDownEn = true;
    }
    public void SetSpeedUp()
    {
        speedUp = true;
        slowDownEn = false;
    }

    public void UpdateIdle(int w, int h)
    {
        if(screenH == 0 && screenW == 0)
        {
            screenH = h;
            screenW = w;
            scale = (int)(w/(fish.getWidth()*1.5));
            newFish = Bitmap.createScaledBitmap(fish, fish.getWidth()/scale,
                    fish.getHeight()/scale, true);
        }
        //decides where fish will be placed
        positionx = w / 8;
        // Sets the resting spot on every call, so the fish holds still while idle.
        positiony = h / 10;
    }
}
