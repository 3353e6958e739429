/*
 * Records when a level starts in a private SharedPreferences file, keyed "start" plus the class
 * id, and later turns the elapsed time into three share messages with the time, a score and a
 * percentage. saveStartTime must be called first; otherwise the start reads as 0 and the time is
 * reported as 45 seconds.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class UnlockStatsStore {
	private String prefName;
	private Context context;
	 
	private SharedPreferences prefs = null;
	private SharedPreferences.Editor editor = null;

	public UnlockStatsStore (Context context,String prefName){
		this.context=context;
		this.prefName=prefName;
    }
	
	private List buildMessages(String classId){
		//取开始时间，没有则为0
		prefs =  context.getSharedPreferences(prefName, android.content.Context.MODE_PRIVATE);
		editor = prefs.edit();
		long startTime = prefs.getLong("start"+classId, 0);
		//耗时
		long mspentTime = (System.currentTimeMillis() - startTime)/1000;
		long minus = mspentTime/60;
		long second = 0;
		long cutoff = 0;
		long iq = 0;
		// With no saved start, 45 seconds takes the under-a-minute branch: cutoff 98-11=87, iq
		// 250-45=205.
		if( 0 == startTime ) {
			mspentTime = 45;
		}
		// Over a minute, 150 s gives minus 2, second 30, iq 190-1=189 and cutoff 83-0=83; at 60
		// minutes or more both use minus/10. Exactly 60 s takes the else branch (iq 190, cutoff
		// 83) yet is shown as 1 minute 0 seconds.
		if( mspentTime > 60 ) {
			second =  mspentTime - 60 * minus;
			if ( minus < 60 ) {
				cutoff = 98;
				try { 
					iq = 190 - minus/2;
					cutoff = 83 - minus/4;
				} catch ( Exception e ){
					iq=250;
				}
			} else {
				iq = 190 - minus/10;
				cutoff = 68 - minus/10;
			}
		} else {
			second = 0;
			cutoff = 98 - mspentTime/4;
			iq = 250 - mspentTime;//根据时间计算出iq
		}	
		// Floors: an iq below 150 becomes 155 and a cutoff below 60 becomes 65, so the reported
		// values jump above the threshold rather than stopping at it.
		if( iq < 150 ){
			iq = 155;
		}
		
		if( cutoff < 60 ) {
			cutoff = 65;
		}
		List messages = new ArrayList();
		if( mspentTime < 60 ){
			messages.add("耗时："+mspentTime+"秒"+"  智商："+iq);
			messages.add("你竟然还有"+cutoff+"%的好友在虐心解锁！立即分享亮瞎他们双眼吧！");
			messages.add("#拉风锁屏#我在"+mspentTime+"秒内破解了"+classId+"关卡，超越了全国百分之"+cutoff+"的小伙伴，智商高达"+iq+"，有种来比试！");
		} else {
			messages.add("耗时："+minus+"分"+second+"秒"+"  智商："+iq);
			messages.add("你竟然还有"+cutoff+"%的好友在虐心解锁！立即分享亮瞎他们双眼吧！");
			messages.add("#拉风锁屏#我在"+minus+"分"+second+"秒内破解了"+classId+"关卡，超越了全国百分之"+cutoff+"的小伙伴，智商高达"+iq+"，有种来比试！");			
		}
		return messages;
	}

	//记录开始时间
	public void saveStartTime(String classId) {
		prefs =  context.getSharedPreferences(prefName, android.content.Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putLong("start"+classId, System.currentTimeMillis());
		editor.commit();
	}
	//根据开始时间生成分享文案
	public List getMessages(String classId) {
		return buildMessages(classId);
	}

}
