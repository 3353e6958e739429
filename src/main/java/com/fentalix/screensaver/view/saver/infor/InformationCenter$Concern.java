package com.fentalix.screensaver.view.saver.infor;

public enum InformationCenter$Concern
{
	NULL, TIME, DATE, WEEK, BATTERY, WEATHER, AlARM, WIFIGPRS;
}
