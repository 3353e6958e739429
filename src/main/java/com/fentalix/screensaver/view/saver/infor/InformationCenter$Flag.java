package com.fentalix.screensaver.view.saver.infor;

public enum InformationCenter$Flag
{
	STATUS, VALUE;
}
