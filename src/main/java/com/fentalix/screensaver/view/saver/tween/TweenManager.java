/*
 * Groups the tweens of one module and drives them each frame against a shared ModuleState. Plain
 * and clamped tweens are started together by advance, but only while no queued tween is running;
 * restartAll starts the queued ones and stops the rest. Enter and exit tweens are kept per state
 * name: setState starts the new state's enter list, and leaveState stops that list and starts the
 * exit list. updateEnter and updateExit advance only the current state's lists. Each update method
 * returns true when at least one tween in its group was running.
 */
package com.fentalix.screensaver.view.saver.tween;

import com.fentalix.screensaver.view.saver.module.ModuleState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class TweenManager {
	
	/**
	 * Coordinate-driven tweens, started and updated with the x and y values passed to advance and
	 * updateClamped.
	 */
	private ArrayList clampedTweens;
	private ArrayList tweens;
	/**
	 * While any of these is started, advance does nothing.
	 */
	private ArrayList queuedTweens;
	private ArrayList alwaysTweens;
	/**
	 * State name to list of tweens; lists are created on first add and may hold the same tween
	 * twice, which then advances twice per update.
	 */
	private HashMap enterTweens;
	private HashMap exitTweens;
	/**
	 * Changed only by setState; leaveState keeps it, so the exit tweens of that state go on being
	 * advanced.
	 */
	private String currentState;
	
	public TweenManager() {
		clampedTweens = new ArrayList();
		tweens = new ArrayList();
		queuedTweens = new ArrayList();
		alwaysTweens = new ArrayList();
		enterTweens = new HashMap();
		exitTweens = new HashMap();
		currentState = null;
	}
	
	public final void addClampedTween(ClampedTween tween) {
		clampedTweens.add(tween);
	}
	
	public final void addTween(RepeatingTween tween) {
		tweens.add(tween);
	}
	
	/**
	 * Starts the queued tweens before stopping the others, so later advance calls return early
	 * until every queued tween has stopped.
	 */
	public final void restartAll(ModuleState modulestate) {
		Iterator iterator = queuedTweens.iterator();
		do {
			if (!iterator.hasNext())
				break;
			RepeatingTween repeatingtween = (RepeatingTween) iterator.next();
			repeatingtween.startRepeat(modulestate);
		} while (true);
		iterator = tweens.iterator();
		do {
			if (!iterator.hasNext())
				break;
			RepeatingTween repeatingtween = (RepeatingTween) iterator.next();
			repeatingtween.stop();
		} while (true);
		iterator = clampedTweens.iterator();
		do {
			if (!iterator.hasNext())
				break;
			ClampedTween clampedtween = (ClampedTween) iterator.next();
			clampedtween.stop();
		} while (true);
	}
	
	public final void advance(ModuleState modulestate, int i, int j) {
		// 队列中仍有动画在运行时不启动其他动画
		Iterator iterator = queuedTweens.iterator();
		do {
			if (!iterator.hasNext())
				break;
			RepeatingTween repeatingtween = (RepeatingTween) iterator.next();
			if (repeatingtween.isStarted())
				return;
		} while (true);
		iterator = tweens.iterator();
		do {
			if (!iterator.hasNext())
				break;
			RepeatingTween repeatingtween = (RepeatingTween) iterator.next();
			repeatingtween.startRepeat(modulestate);
		} while (true);
		iterator = clampedTweens.iterator();
		do {
			if (!iterator.hasNext())
				break;
			ClampedTween clampedtween = (ClampedTween) iterator.next();
			// i and j are the coordinates; each clamped tween reads i or j according to its axis.
			clampedtween.startByAxis(modulestate, i, j);
		} while (true);
	}
	
	public final void addEnterTween(String s, RepeatingTween repeatingtween) {
		ArrayList arraylist = (ArrayList) enterTweens.get(s);
		if (arraylist == null) {
			arraylist = new ArrayList();
			enterTweens.put(s, arraylist);
		}
		arraylist.add(repeatingtween);
	}
	
	public final void setState(String s, ModuleState modulestate) {
		// Assigned before the exit lookup, so the exit tweens stopped below belong to the new
		// state, not the previous one.
		currentState = s;
		ArrayList arraylist = (ArrayList) exitTweens.get(currentState);
		if (arraylist != null) {
			Iterator iterator = arraylist.iterator();
			do {
				if (!iterator.hasNext())
					break;
				RepeatingTween repeatingtween = (RepeatingTween) iterator.next();
				if (repeatingtween.isStarted())
					repeatingtween.stop();
			} while (true);
		}
		// Enter tweens already running keep their origin, because start ignores a started tween.
		arraylist = (ArrayList) enterTweens.get(s);
		if (arraylist != null) {
			Iterator iterator1 = arraylist.iterator();
			do {
				if (!iterator1.hasNext())
					break;
				RepeatingTween repeatingtween1 = (RepeatingTween) iterator1.next();
				repeatingtween1.startRepeat(modulestate);
			} while (true);
		}
	}
	
	public final boolean updateClamped(int i, int j, ModuleState modulestate) {
		boolean flag = false;
		Iterator iterator = clampedTweens.iterator();
		do {
			if (!iterator.hasNext())
				break;
			ClampedTween clampedtween = (ClampedTween) iterator.next();
			if (clampedtween.updateByAxis(i, j, modulestate))
				flag = true;
		} while (true);
		return flag;
	}
	
	public final void addQueued(RepeatingTween repeatingtween) {
		queuedTweens.add(repeatingtween);
	}
	
	public final void leaveState(ModuleState modulestate) {
		// Uses the state set by the last setState, and the exit tweens started below belong to
		// that same state.
		ArrayList arraylist = (ArrayList) enterTweens.get(currentState);
		if (arraylist != null) {
			Iterator iterator = arraylist.iterator();
			do {
				if (!iterator.hasNext())
					break;
				RepeatingTween repeatingtween = (RepeatingTween) iterator.next();
				if (repeatingtween.isStarted())
					repeatingtween.stop();
			} while (true);
		}
		arraylist = (ArrayList) exitTweens.get(currentState);
		if (arraylist != null) {
			Iterator iterator1 = arraylist.iterator();
			do {
				if (!iterator1.hasNext())
					break;
				RepeatingTween repeatingtween1 = (RepeatingTween) iterator1.next();
				repeatingtween1.startRepeat(modulestate);
			} while (true);
		}
	}
	
	public final void addExitTween(String s, RepeatingTween repeatingtween) {
		ArrayList arraylist = (ArrayList) exitTweens.get(s);
		if (arraylist == null) {
			arraylist = new ArrayList();
			exitTweens.put(s, arraylist);
		}
		arraylist.add(repeatingtween);
	}
	
	public final void addAlways(RepeatingTween repeatingtween) {
		alwaysTweens.add(repeatingtween);
	}
	
	public final void startAlways(ModuleState modulestate) {
		Iterator iterator = alwaysTweens.iterator();
		do {
			if (!iterator.hasNext())
				break;
			RepeatingTween repeatingtween = (RepeatingTween) iterator.next();
			repeatingtween.startRepeat(modulestate);
		} while (true);
	}
	
	/**
	 * A tween that is not started returns false from advance and keeps its counter.
	 */
	public final boolean updateTweens(ModuleState modulestate) {
		boolean flag = false;
		ArrayList arraylist = tweens;
		RepeatingTween repeatingtween;
		for (Iterator iterator = arraylist.iterator(); iterator.hasNext();)
			if ((repeatingtween = (RepeatingTween) iterator.next()).advance(modulestate))
				flag = true;
		return flag;
	}
	
	public final boolean updateQueued(ModuleState modulestate) {
		ArrayList arraylist = queuedTweens;
		boolean flag = false;
		for (Iterator iterator = arraylist.iterator(); iterator.hasNext();) {
			RepeatingTween repeatingtween = (RepeatingTween) iterator.next();
			if (repeatingtween.advance(modulestate))
				flag = true;
		}
		return flag;
	}
	
	public final boolean updateEnter(ModuleState modulestate) {
		boolean flag = false;
		// With no state set, including after setState(null), nothing is advanced; tweens stored
		// under a null key are started by setState(null) but never advanced here.
		if (currentState != null) {
			ArrayList arraylist = (ArrayList) enterTweens.get(currentState);
			if (arraylist != null) {
				Iterator iterator = arraylist.iterator();
				do {
					if (!iterator.hasNext())
						break;
					RepeatingTween repeatingtween = (RepeatingTween) iterator.next();
					if (repeatingtween.advance(modulestate))
						flag = true;
				} while (true);
			}
		}
		return flag;
	}
	
	public final boolean updateExit(ModuleState modulestate) {
		boolean flag = false;
		if (currentState != null) {
			ArrayList arraylist = (ArrayList) exitTweens.get(currentState);
			if (arraylist != null) {
				Iterator iterator = arraylist.iterator();
				do {
					if (!iterator.hasNext())
						break;
					RepeatingTween repeatingtween = (RepeatingTween) iterator.next();
					if (repeatingtween.advance(modulestate))
						flag = true;
				} while (true);
			}
		}
		return flag;
	}
	
	/**
	 * Always tweens are not touched by restartAll or advance; only startAll-style calls to
	 * startAlways and their own limits start or end them.
	 */
	public final boolean updateAlways(ModuleState modulestate) {
		boolean flag = false;
		Iterator iterator = alwaysTweens.iterator();
		do {
			if (!iterator.hasNext())
				break;
			RepeatingTween repeatingtween = (RepeatingTween) iterator.next();
			if (repeatingtween.advance(modulestate))
				flag = true;
		} while (true);
		return flag;
	}
}
