package com.fentalix.screensaver.view.content.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.net.URI;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.activity.DetailBroadCast;
import com.fentalix.screensaver.view.content.activity.EditActivity;
import com.fentalix.screensaver.view.content.activity.SPDetailActivity;
import com.fentalix.screensaver.view.content.activity.SearchResourceActivity;
import com.fentalix.tool.ResourceUtil;

import server.ContentServer;

/** The unlock-sound part of a downloaded theme: a sound from the catalogue is downloaded and played for a preview. */
@RunWith(RobolectricTestRunner.class)
public class EditVoiceTest {
	static ContentServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ContentServer.start(new File("stubs/server-data"),
				URI.create(System.getProperty("screensaver.server")).getPort());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void catalogueSoundIsPlayedForAPreview() throws Exception {
		SearchResourceActivity search = Robolectric.buildActivity(SearchResourceActivity.class).setup().visible().get();
		EditPartsTest.run(1000);
		((EditText) search.findViewById(ResourceUtil.getViewId(search, "search_edit_word"))).setText("夜空");
		EditPartsTest.click(search, "search_image_go");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailBroadCast.class);
		intent.putExtra("comResourcePosition", 0);
		intent.putExtra("comResourceType", "-11");
		intent.putExtra("searchValues", "夜空");
		intent.putExtra("load_resource_over", true);
		SPDetailActivity detail = Robolectric.buildActivity(DetailBroadCast.class, intent).setup().visible().get();
		EditPartsTest.run(2000);
		EditPartsTest.click(detail, "sp_detail_main_button_download");
		// Edit → the sound part → the first sound of the catalogue
		EditPartsTest.click(detail, "sp_detail_image_edit");
		EditActivity edit = EditPartsTest.next(detail, EditActivity.class);
		ListView traits = (ListView) edit.findViewById(ResourceUtil.getViewId(edit, "edit_main_trait_list"));
		int voice = -1;
		for (int i = 0; i < traits.getAdapter().getCount(); i++) {
			if ("5".equals(((ScreenAssembly) traits.getAdapter().getItem(i)).getClassId())) {
				voice = i;
			}
		}
		traits.performItemClick(null, voice, voice);
		EditVoiceActivity voices = EditPartsTest.next(edit, EditVoiceActivity.class);
		voices.onAssemblyClicked(0, 0, null, 0);
		Intent next = org.robolectric.Shadows.shadowOf(voices).getNextStartedActivity();
		assertEquals(EditVoiceChooseActivity.class.getName(), next.getComponent().getClassName());
		// the host's player takes any file for a 10 s sound
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(10000, 0);
			}
		});
		EditVoiceChooseActivity choose = Robolectric.buildActivity(EditVoiceChooseActivity.class, next).setup().get();
		EditPartsTest.run(2000);
		String path = choose.getScreenAssembly().getResourcePath();

		assertEquals("501", choose.getScreenAssembly().getId());
		assertEquals(417, new File(path).length());
		assertEquals("水滴", ((TextView) choose.findViewById(
				ResourceUtil.getViewId(choose, "edit_choose_voice_name"))).getText().toString());
		assertTrue(choose.voicePlayer.isRunning());
	}
}
