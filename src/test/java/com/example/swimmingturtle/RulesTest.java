/*
 * Checks the movement rules of Fish, BoostBar, Bubbles and Background by calling their Update and
 * state methods directly on a fixed 1080 by 1920 canvas. No activity or drawing loop is involved;
 * each test takes one object through its speed-up, slow-down and edge cases and compares the
 * outcome with numbers derived from the canvas size.
 */
package com.example.swimmingturtle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the fish, the boost bar, the bubbles and the scrolling scene that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * The canvas size fixes every expected value, for example H / 140 = 13 and H / 10 = 192.
     */
    static final int W = 1080;
    static final int H = 1920;
    Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void fishFallsClimbsWhenPushedAndKeepsItsFallSpeedInBounds() {
        Fish fish = new Fish(res);
        fish.Update(W, H);
        // The first Update places the fish at W / 8 = 135 across and H / 140 = 13 down.
        assertEquals(W / 8, fish.GetPosx());
        assertEquals(H / 140, fish.GetPosy());

        fish.SetPush(6);
        int y = fish.GetPosy();
        fish.Update(W, H);
        // With push 6 one Update moves the fish up by H / 18 - 5 = 106 - 5 = 101 pixels.
        assertEquals(y - (H / 18 - 5), fish.GetPosy());

        fish.SetSpeedUp();
        for (int i = 0; i < 20; i++) {
            fish.Update(W, H);
        }
        // Twenty sped-up updates take the fall speed down to 0, and twenty slowing ones bring it
        // back to H / 140 = 13.
        assertEquals(0, fish.fallSpeed);
        fish.SetSlowDown();
        for (int i = 0; i < 20; i++) {
            fish.Update(W, H);
        }
        assertEquals(H / 140, fish.fallSpeed);

        fish.UpdateIdle(W, H);
        // UpdateIdle puts the fish at H / 10 = 192 whatever its previous position.
        assertEquals(H / 10, fish.GetPosy());
    }

    @Test
    public void boostDrainsByTwoWhileBoostingAndRefillsOnEverySeventhFrame() {
        BoostBar bar = new BoostBar(res);
        bar.DisableCollectBoost();
        bar.Boosting();
        bar.CollectingBoost();
        // With collecting disabled, one boosting frame drains 2, from 100 to 98.
        assertEquals(98, bar.GetBoost());

        bar.EnableCollectBoost();
        bar.Boosting();
        for (int i = 0; i < 5; i++) {
            bar.CollectingBoost();
        }
        // With collecting enabled, five frames leave 98, the sixth adds 1, and a hundred more stop
        // at 100.
        assertEquals(98, bar.GetBoost());
        bar.CollectingBoost();
        assertEquals(99, bar.GetBoost());
        for (int i = 0; i < 100; i++) {
            bar.CollectingBoost();
        }
        assertEquals(100, bar.GetBoost());
    }

    @Test
    public void bubbleRisesLeftKeepsItsSpeedInBoundsAndRespawnsBelowTheRightEdge() {
        Bubbles bubble = new Bubbles(res, RuntimeEnvironment.getApplication());
        bubble.Update(W, H);
        int x = bubble.Getposx();
        int y = bubble.Getposy();
        int speed = bubble.GetSpeedx();
        bubble.Update(W, H);
        // Each Update moves the bubble left by its x speed and up by its y speed.
        assertEquals(x - speed, bubble.Getposx());
        assertEquals(y - bubble.bubbleSpeedy, bubble.Getposy());

        bubble.SetSpeedUp();
        for (int i = 0; i < 18; i++) {
            bubble.Update(W, H);
        }
        // Eighteen updates after SetSpeedUp raise the x speed to 20; eighteen after SetSlowDown
        // return it to the speed it started with.
        assertEquals(20, bubble.GetSpeedx());
        bubble.SetSlowDown();
        for (int i = 0; i < 18; i++) {
            bubble.Update(W, H);
        }
        assertEquals(speed, bubble.GetSpeedx());

        int width = bubble.Getimg().getWidth();
        // A bubble whose top has fully left the canvas is respawned below the bottom, at H plus
        // its height.
        bubble.positiony = -bubble.Getimg().getHeight();
        bubble.Update(W, H);
        assertEquals(H + bubble.Getimg().getHeight(), bubble.Getposy());
        // The respawn x lies in a band W / 5 = 216 pixels wide ending at W plus the bubble width.
        assertTrue(bubble.Getposx() > W + width - W / 5 && bubble.Getposx() <= W + width);
    }

    @Test
    public void sceneScrollsWithinItsSpeedsAndWrapsAround() {
        Background bg = new Background(res);
        bg.SetSpeedUp();
        for (int i = 0; i < 60; i++) {
            bg.Update(W, H);
        }
        // Sixty sped-up updates reach 50, and the offset stays within one canvas width.
        assertEquals(50, bg.backgroundSpeed);
        assertTrue(-bg.Getpos() <= W);
        // The second copy of the scene always sits one canvas width to the right of the first.
        assertEquals(bg.Getpos() + W, bg.GetSecpos());
        for (int i = 0; i < 6; i++) {
            // Each of the six bottom pieces still has part of its width right of x = 0.
            assertTrue(bg.GetBottomPosx()[i] > -bg.GetBottomBit()[i].getWidth());
        }
        bg.SetSlowDown();
        for (int i = 0; i < 60; i++) {
            bg.Update(W, H);
        }
        // Sixty slowing updates return the scene to its resting speed of 2.
        assertEquals(2, bg.backgroundSpeed);
    }
}
