/*
 * InforListener that BaseRemindPush registers under "fa" while no battery reading is available.
 */
package com.velnemex.remind.message.push;

import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforListener;

final class BatteryCallback implements InforListener{
    BatteryCallback(BaseRemindPush basePush) {
	}

	@Override
	public void onUpdate(InforBase infor) {
	
	}

	}
