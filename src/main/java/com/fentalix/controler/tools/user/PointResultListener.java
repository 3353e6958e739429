/*
 * Empty marker interface; its implementations are passed to IntegralManager.applyPoints.
 */
package com.fentalix.controler.tools.user;

public interface PointResultListener{
}
