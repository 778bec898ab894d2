package com.example.swimmingturtle;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralsazo.bubblefish.R;

import java.util.Random;

/**
 * Scrolls a full-screen background and six seaweed images left each frame, wrapping each one back
 * to the right once it has left the screen.
 */
public class Background {
    int width = 0;
    int height = 0;
    int bgx = 0;
    Bitmap bg;
    Bitmap[] bottom = new Bitmap[6];
    Random rand;
    int scale = 0;

    int[] bottomPosx = new int[6];
    int bstone = 1;
    int backgroundSpeed = 2;
    boolean slowDown = false;
    boolean speedUp = false;

    public Background(Resources res)
    {
        //decodes the bitmap from the image to place it into the program
        bg = BitmapFactory.decodeResource(res, R.drawable.bg);
        bottom[0] = BitmapFactory.decodeResource(res, R.drawable.seaweed1);
        bottom[1] = BitmapFactory.decodeResource(res, R.drawable.seaweed2);
        bottom[2] = BitmapFactory.decodeResource(res, R.drawable.seaweed3);
        bottom[3] = BitmapFactory.decodeResource(res, R.drawable.seaweed3);
        bottom[4] = BitmapFactory.decodeResource(res, R.drawable.seaweed3);
        bottom[5] = BitmapFactory.decodeResource(res, R.drawable.seaweed1);

        rand = new Random();
    }
    //changes the speed and resizes the background images to proper size
    public void Update(int w, int h)
    {
        //scales the images the first time the screen size is known
        if(width == 0 && height == 0)
        {
            width = w;
            height = h;
            // This uses the unscaled seaweed2 width, so it must run before bottom[1] is replaced.
            // It is integer division: w=1080 with a 270 px image gives 4, and an image wider than
            // the screen gives 0, which makes the divisions below throw.
            scale = w/bottom[1].getWidth();
            bg = Bitmap.createScaledBitmap(bg,w,h,true);
            //size factor for the second bottom image
            bstone = rand.nextInt(1) + 1;

            //scale images to make images big or small depending on screen size the app is on
            bottom[0] = Bitmap.createScaledBitmap(bottom[0], bottom[0].getWidth()*3/scale, bottom[0].getHeight()*3/scale,true);
            // This image is sized by bstone/scale rather than 3/scale. With scale 4, a 200 px
            // image becomes 150 px in the other slots but 50 px here when bstone is 1.
            bottom[1] = Bitmap.createScaledBitmap(bottom[1], bstone*bottom[1].getWidth()/scale, bstone*bottom[1].getHeight()/scale,true);
            bottom[2] = Bitmap.createScaledBitmap(bottom[2], bottom[2].getWidth()*3/scale, bottom[2].getHeight()*3/scale,true);
            bottom[3] = Bitmap.createScaledBitmap(bottom[3], bottom[3].getWidth()*3/scale, bottom[3].getHeight()*3/scale,true);
            bottom[4] = Bitmap.createScaledBitmap(bottom[4], bottom[4].getWidth()*3/scale, bottom[4].getHeight()*3/scale,true);
            bottom[5] = Bitmap.createScaledBitmap(bottom[5], bottom[5].getWidth()*3/scale, bottom[5].getHeight()*3/scale,true);

            //sets the starting x position of the bottom images
            for (int i = 0; i < bottomPosx.length; i++) {

                // Each image starts between its own width and its width + w - 1, so some begin on
                // screen.
                bottomPosx[i] = bottom[i].getWidth() + rand.nextInt(w);

            }
        }
        //changes background speed using triggers from the game
        if(slowDown && backgroundSpeed > 2)
        {
            backgroundSpeed -= 1;
        }
        if(speedUp && backgroundSpeed < 50){
            backgroundSpeed += 1;
        }
        bgx = bgx - backgroundSpeed;
        for (int i = 0; i < bottomPosx.length; i++) {

            bottomPosx[i] = bottomPosx[i] - backgroundSpeed;
        }
        //once the background has scrolled past its full width it starts over
        if(-bgx > bg.getWidth())
        {
            bgx = 0;
        }
        //moves bottom images back to the right once they leave the screen
        for (int i = 0; i < bottomPosx.length; i++) {

            if (-bottomPosx[i] >= bottom[i].getWidth()) {

                // Images respawn past the right edge; nextInt(w / 2) needs w of at least 2.
                bottomPosx[i] = bottom[i].getWidth() + w + rand.nextInt(w / 2);

            }
        }
    }
    //returns background image
    public Bitmap Getimg()
    {
        return bg;
    }
    //gets first background position
    public int Getpos()
    {
        return bgx;
    }
    //gets second background position
    public int GetSecpos()
    {
        return bgx + bg.getWidth();
    }


    /**
     * Returns the live array, so changes made by callers change the scroller's state.
     */
    public Bitmap[] GetBottomBit()
    {
        return bottom;
    }

    /**
     * Returns the live array, which Update keeps rewriting.
     */
    public int[] GetBottomPosx()
    {
        return bottomPosx;
    }

    public void SetSlowDown()
    {
        slowDown = true;
        speedUp = false;
    }

    public void SetSpeedUp()

    {
        slowDown = false;
        speedUp = true;
    }
}
