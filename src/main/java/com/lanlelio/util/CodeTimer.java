/*
 * Counts down once per second on a one-thread scheduler and hands each tick to a Handler, which
 * reports the remaining seconds to the listener. When the count reaches zero, the Handler cancels
 * the schedule, restores the starting count and reports completion. Call start to begin,
 * cancelTimer to stop early and release to shut the scheduler down.
 */
package com.lanlelio.util;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class CodeTimer {

	private ScheduledFuture<?> timerFuture = null;
	
	private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

	int countdownSeconds = 60;
	
	public boolean stopped = true;
	
	int initialCount = 0;

	Handler tickHandler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The runnable decrements before sending, so a count of 60 reports 59 down to 1
				// and then finishes on 0.
				if (countdownSeconds > 0) {
					listener.onTick(countdownSeconds + "");
				} else {
					stopped = true;
					cancelTimer();
					countdownSeconds = initialCount;
					listener.onFinish();
				}
				break;
			}
		}
	};

	CountdownListener listener;

	public CodeTimer(CountdownListener listener) {
		this.listener = listener;
		// Remembers the starting value so that the finish path can reset countdownSeconds for the
		// next start.
		initialCount = countdownSeconds;
	}

	public final void start() {
		stopped = false;
		// An initial delay of 0 makes the first decrement happen at once rather than after a
		// second.
		timerFuture = scheduler.scheduleAtFixedRate(new Runnable() {
			@Override
			public final void run() {
				countdownSeconds--;
				tickHandler.sendEmptyMessage(1);
			}
		}, 0L, 1000L, TimeUnit.MILLISECONDS);
	}
	
	public final void cancelTimer(){
		// Only cancels the schedule and does not touch countdownSeconds or stopped; those are
		// reset only on the finish path in the handler.
		if(timerFuture!=null){
			timerFuture.cancel(true);
			timerFuture = null;
		}
	}
	
	public final void release(){
		scheduler.shutdown();
	}

	public interface CountdownListener {

		void onFinish();

		void onTick(String text);
	}
}
