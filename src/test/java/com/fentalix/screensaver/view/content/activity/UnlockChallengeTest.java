package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.view.saver.core.LockScreenActivity;
import com.fentalix.screensaver.view.saver.core.LockScreenActivityTest;
import com.fentalix.screensaver.view.saver.help.ShareActivity;
import com.fentalix.tool.ResourceUtil;

import server.ServerTest;

/**
 * 虐心解锁: the served challenge theme 1008 (a help module; its slider goes from the right to the left) applied from its
 * detail; the first unlock opens the share page with the time it took and the IQ, later unlocks don't.
 * Screen 480x800, the design size.
 */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class UnlockChallengeTest extends ServerTest {

	/** 虐心第一关 downloaded and applied from its detail (设为锁屏), the lock switched on */
	static void applyChallenge(Application app) throws Exception {
		SPDetailActivity detail = ThemesTest.detail("虐心");
		assertEquals("1008", detail.getCurrentResource().getResourceId());
		ThemesTest.click(detail, "sp_detail_main_button_download");
		ThemesTest.click(detail, "sp_detail_main_button_apply_screen");
		SettingsStore.getInstance(app).putBoolean("screen_switcher", true);
		// the screens the detail opened are left
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
	}

	/** the challenge's slide: from the slider at the right onto the target at the left */
	static void slideLeft(LockScreenActivity lock) {
		View screen = lock.findViewById(android.R.id.content);
		LockScreenActivityTest.touch(screen, MotionEvent.ACTION_DOWN, 390, 690);
		LockScreenActivityTest.touch(screen, MotionEvent.ACTION_MOVE, 90, 690);
		LockScreenActivityTest.touch(screen, MotionEvent.ACTION_UP, 90, 690);
	}

	@Test
	public void firstUnlockSharesTheTimeAndIqOnce() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		applyChallenge(app);
		LockScreenActivity lock = LockScreenActivityTest.screenOff(app);
		slideLeft(lock);
		assertTrue(lock.isFinishing());

		Intent share = shadowOf(app).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(3, share.getIntExtra("share_switcher", -1));
		List<String> words = share.getStringArrayListExtra("show_word");
		// the seconds since the lock screen showed (45 when no start was recorded); under a minute the IQ is 250 less them
		Matcher time = Pattern.compile("耗时：(\\d+)秒  智商：(\\d+)").matcher(words.get(0));
		assertTrue(words.get(0), time.matches());
		int seconds = Integer.parseInt(time.group(1));
		assertTrue(words.get(0), seconds < 45);
		assertEquals(250 - seconds, Integer.parseInt(time.group(2)));
		assertEquals("你竟然还有" + (98 - seconds / 4) + "%的好友在虐心解锁！立即分享亮瞎他们双眼吧！", words.get(1));
		assertEquals("#拉风锁屏#我在" + seconds + "秒内破解了虐心第一关关卡，超越了全国百分之" + (98 - seconds / 4) + "的小伙伴，智商高达"
				+ (250 - seconds) + "，有种来比试！", share.getStringExtra("share_switcher_word"));
		ShareActivity page = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
		TextView result = (TextView) page.findViewById(ResourceUtil.getViewId(page, "share_ss_text_result"));
		assertTrue(result.isShown());
		assertEquals(words.get(0), result.getText().toString());
		assertEquals(words.get(1), ((TextView) page.findViewById(ResourceUtil.getViewId(page, "share_ss_text_sucess")))
				.getText().toString());

		// the next unlock of the solved challenge shares nothing
		lock = LockScreenActivityTest.screenOff(app);
		slideLeft(lock);
		assertTrue(lock.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
