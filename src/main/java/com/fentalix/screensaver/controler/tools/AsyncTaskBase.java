/*
 * Abstract task shape with a setup step, a background step taking any number of arguments, and
 * progress updates, plus a public payload slot.
 */
package com.fentalix.screensaver.controler.tools;

public abstract class AsyncTaskBase {

    public Object payload;

    public abstract void onPreExecute();

    public abstract void doInBackground(Object... params);

    public abstract void onProgressUpdate(Object... params);

}
