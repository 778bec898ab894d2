package com.example.swimmingturtle;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralsazo.bubblefish.R;

public class BoostBar {
    int inBetween = 0;
    Bitmap flash;
    boolean boostEn = true;
    Resources r;
    int screenW = 0;
    int screenH = 0;
    int boost = 100;
    //takes resources as args
    public BoostBar(Resources res)
    {
        r = res;
    }
    public void UpdateDim(int w, int h)
    {
        //Creates boost bitmap
        if(screenH == 0 && screenW == 0)
        {
            screenW = w;
            screenH = h;
            //decodings and scales bitmabs and makes them into an image
            Bitmap preflash = BitmapFactory.decodeResource(r, R.drawable.flash);
            flash = Bitmap.createScaledBitmap(preflash, preflash.getWidth()/6,
                    preflash.getHeight()/6, true);
        }
    }
    //methods below make the boost bar work in the app
    //lowers the boost poiint
    public void Boosting(){
        // Boost drains only while collecting is disabled. It drops by 2 and stops at 0, so an odd
        // value such as 1 ends at 0.
        if(boost > 0)
        {
            if(boostEn == false)
            {
                boost = Math.max(boost - 2, 0);
            }
        }
    }
    //increases boost point
    public void CollectingBoost(){
        // This counts every call, even when the bar is full or disabled. A point is added on the
        // 7th call, and while disabled the count keeps growing, so the first call after enabling
        // adds a point at once.
        inBetween++;
        if(boost < 100 && boostEn && inBetween > 6)
        {
            boost++;
            inBetween = 0;
        }
    }
    //resets boost
    public void ResetBoost(){
        boost = 100;
    }
    //enables collecting boost
    public void EnableCollectBoost(){
        boostEn = true;
    }
    //disables collecting boost
    public void DisableCollectBoost(){
        boostEn = false;
    }
    //checks boost status
    public boolean BoostStatus(){
        return boostEn;
    }
    //gets boost
    public int GetBoost(){
        return boost;
    }
    //gets image
    public Bitmap Getimg()
    {
        return flash;
    }
}
