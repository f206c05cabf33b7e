/*
 * Checks that CodeTimer counts down from a shortened count and reports each remaining second as
 * text and then the finish to its listener. It also checks that the timer marks itself stopped and
 * resets its count to 60 so it can run again. Backend.idleUntil runs the app until the stopped
 * flag is set.
 */
package com.lanlelio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanlelio.Backend;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodeTimerTest {

    @Test
    public void countsDownEverySecondThenFinishesAndCanStartAgain() {
        final List<String> events = new ArrayList<>();
        CodeTimer timer = new CodeTimer(new CodeTimer.CountdownListener() {
            @Override
            public void onFinish() {
                events.add("finished");
            }

            @Override
            public void onTick(String text) {
                events.add(text);
            }
        });
        // Three seconds instead of sixty, so the test stays short.
        timer.countdownSeconds = 3;
        timer.start();
        // start() clears the stopped flag at once, before any tick has run.
        assertFalse(timer.stopped);

        // Fails if the timer is not stopped by the time idleUntil gives up.
        assertTrue(Backend.idleUntil(() -> timer.stopped));
        // Only the last three events are checked, so whether the starting value 3 also appears as
        // a tick is left open; a count of 3 gives ticks "2" and "1" before the finish.
        assertEquals(List.of("2", "1", "finished"), events.subList(events.size() - 3, events.size()));
        // The count is back at its start value for the next code.
        assertEquals(60, timer.countdownSeconds);
        timer.release();
    }
}
