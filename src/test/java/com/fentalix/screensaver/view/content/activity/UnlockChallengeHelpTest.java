package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.fentalix.screensaver.view.saver.core.LockScreenActivity;
import com.fentalix.screensaver.view.saver.core.LockScreenActivityTest;
import com.fentalix.screensaver.view.saver.help.ShareActivity;
import com.fentalix.tool.ResourceUtil;

import server.ServerTest;

/** 虐心解锁: a tap on the challenge's help module (80x80 at 200,400) asks friends for help on the share page. */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class UnlockChallengeHelpTest extends ServerTest {

	@Test
	public void helpModuleAsksFriendsForHelp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		UnlockChallengeTest.applyChallenge(app);
		LockScreenActivity lock = LockScreenActivityTest.screenOff(app);
		View screen = lock.findViewById(android.R.id.content);
		LockScreenActivityTest.touch(screen, MotionEvent.ACTION_DOWN, 240, 440);
		LockScreenActivityTest.touch(screen, MotionEvent.ACTION_UP, 240, 440);
		assertFalse(lock.isFinishing());

		Intent help = shadowOf(lock).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), help.getComponent().getClassName());
		assertEquals(1, help.getIntExtra("share_switcher", -1));
		assertEquals("#拉风锁屏# 我在虐心解锁“全民解密行动”中的虐心第一关关卡，马桶都坐穿了都没破解成功，跪求大神教教怎么解锁吧！",
				help.getStringExtra("share_switcher_word"));
		ShareActivity page = Robolectric.buildActivity(ShareActivity.class, help).setup().get();
		assertTrue(page.findViewById(ResourceUtil.getViewId(page, "share_layout_help")).isShown());
	}
}
