/*
 * Keeps the one screen assembly being edited, together with its CommonResource, a main-thread
 * Handler, the active screenshot receiver and a password-type-specific editor, in a process-wide
 * singleton. prepareAssembly sets up the skin and picks the editor, the apply and load methods
 * pass part and resource loading to AssemblyManager, and the three screenshot methods launch
 * ScreenshotActivity and wait for its "finished" broadcast. createAssemblyAsync turns the edited
 * skin into files on a worker thread. release drops all state and the singleton, so the next
 * getInstance starts fresh. The screenshot methods read passwordType, which only
 * initPasswordEditor or setPasswordType set, so one of these has to run first.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.CustomText;
import com.fentalix.screensaver.controler.content.editor.parts.NineLatticeSkinHelper;
import com.fentalix.screensaver.controler.content.editor.parts.NumberSkinHelper;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;
import com.fentalix.screensaver.controler.content.editor.parts.PasswordButton;
import com.fentalix.screensaver.controler.content.editor.parts.PromptText;
import com.fentalix.screensaver.controler.content.editor.parts.VoiceSkinHelper;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.screensaver.view.content.userdefind.activity.ScreenshotActivity;

import java.io.File;
import java.io.IOException;

public final class AssemblyEditorManager {
	/**
	 * The assembly being edited; null until prepareAssembly or setAssembly, and null again after
	 * release.
	 */
	ScreenAssembly assembly;
	CommonResource resource;
	/**
	 * Bound to the main looper of the context passed to the first getInstance; worker threads post
	 * callbacks through it.
	 */
	Handler handler;
	/**
	 * Only one screenshot receiver is kept registered at a time; each screenshot method
	 * unregisters the previous one before making a new one.
	 */
	BroadcastReceiver screenshotReceiver;
	protected AssemblyRenderer passwordEditor;
	private static final String PASSWORD_NINE_LATTICE = "2";
	private static final String PASSWORD_NUMBER = "1";
	private static final String PASSWORD_VOICE = "3";
	/**
	 * Holds one of the PASSWORD_* codes below. It starts as "" so that no screenshot branch
	 * matches, and release sets it to null.
	 */
	private String passwordType;
	/**
	 * Class ids compared against ScreenAssembly.getClassId() across this package and used to pick
	 * local folders in LocalResourceScanThread.
	 */
	static final String CLASSID_OUTLINE = "6";
	static final String CLASSID_PASSWORD = "4";
	static final String CLASSID_WALLPAPER = "3";
	static final String CLASSID_SOUND = "5";
	static final String CLASSID_BACKGROUND = "1";
	static final String CLASSID_FONT = "13";
	Context context;

	private AssemblyEditorManager(Context context) {
		assembly = null;
		resource = null;
		passwordType = "";
		// Uses the main looper so that posted Runnables reach callbacks on the UI thread,
		// whichever thread posts them.
		handler = new Handler(context.getMainLooper());
		this.context = context;
	}

	private static AssemblyEditorManager instance = null;

	/**
	 * Lazily made singleton. Only the first context is kept; contexts passed on later calls are
	 * ignored until release clears the instance.
	 */
	public static AssemblyEditorManager getInstance(Context context) {
		if (instance == null) {
			instance = new AssemblyEditorManager(context);
		}

		return instance;
	}

	/**
	 * Picks passwordType and the matching editor from the "lock_password_group" setting, falling
	 * back to PasswordTypeStore's type when the setting is "lock_password_no". For example, the
	 * group "lock_password_nine" gives type "2" with NineLatticeSkinHelper, while
	 * "lock_password_no" with a stored "lock_password_voice" gives "3" with VoiceSkinHelper. If
	 * neither value matches a known name, both fields keep their previous values.
	 */
	private void initPasswordEditor(Context context) {
		SettingsStore globalSettings = SettingsStore
				.getInstance(context);
		String passwordGroup = globalSettings.getString("lock_password_group");
		String defPasswordType = PasswordTypeStore.getInstance().getType();
		String typeName = "lock_password_no";
		if (!passwordGroup.equals(typeName)) {
			if ("lock_password_number".equals(passwordGroup)) {
				passwordType = PASSWORD_NUMBER;
				passwordEditor = new NumberSkinHelper(context);
			}
			if ("lock_password_nine".equals(passwordGroup)) {
				passwordType = PASSWORD_NINE_LATTICE;
				passwordEditor = new NineLatticeSkinHelper(context);
			}
			if ("lock_password_voice".equals(passwordGroup)) {
				passwordType = PASSWORD_VOICE;
				passwordEditor = new VoiceSkinHelper(context);
			}
		} else {
			// Fallback path: the global setting says no password, so the type stored in
			// PasswordTypeStore decides the editor instead.
			if ("lock_password_number".equals(defPasswordType)) {
				passwordType = PASSWORD_NUMBER;
				passwordEditor = new NumberSkinHelper(context);
			}
			if ("lock_password_nine".equals(defPasswordType)) {
				passwordType = PASSWORD_NINE_LATTICE;
				passwordEditor = new NineLatticeSkinHelper(context);
			}
			if ("lock_password_voice".equals(defPasswordType)) {
				passwordType = PASSWORD_VOICE;
				passwordEditor = new VoiceSkinHelper(context);
			}
		}
	}

	/**
	 * Dispatches on the part's type string; the casts rely on each type string belonging to that
	 * part class. Any other part type is silently ignored.
	 */
	public static void setPartText(AssemblyPart part, String text) {
		if (part.getPartType().equals("password_button")) {
			((PasswordButton) part).setText(text);
		}
		if (part.getPartType().equals("prompt_text")) {
			((PromptText) part).setNormalText(text);
		}
		if (part.getPartType().equals("custom_text")) {
			((CustomText) part).setShowText(text);
		}
	}

	/**
	 * Same type-string dispatch as setPartText, but for colour; unmatched part types are left
	 * unchanged.
	 */
	public static void setPartColor(AssemblyPart part, String color) {
		if (part.getPartType().equals("password_button")) {
			((PasswordButton) part).setColor(color);
		}
		if (part.getPartType().equals("prompt_text")) {
			((PromptText) part).setColor(color);
		}
		if (part.getPartType().equals("custom_text")) {
			((CustomText) part).setTextColor(color);
		}
	}

	/**
	 * Only the incoming assembly's class id is used. When it is a password skin and nothing is
	 * being edited yet, a fresh ScreenPasswordSkin is built; an already held assembly is reused
	 * and the argument is otherwise ignored. The editor is then reselected, the skin is named
	 * after the password type and handed to EditorManager.
	 */
	public final ScreenAssembly prepareAssembly(Context context,
			ScreenAssembly assembly, CommonResource resource) {
		// The resource is always replaced, even when the held assembly is reused.
		this.resource = resource;

		if (assembly.getClassId().equals("4")) {
			if (this.assembly == null
					&& assembly.getClassId().equals("4")) {
				// The new skin gets a fixed id and the user marker "user". LocalResourceScanThread
				// later checks that same marker to keep such skins out of the local cache.
				this.assembly = new ScreenPasswordSkin();
				this.assembly.setId("12345");
				this.assembly.setUser("user");
				this.assembly
						.setSmallPicturePath(ConvertUtils.getSmallPicturePath(
								this.assembly, context));
				// The resource path is derived from the id and user just set, so those two setters
				// must run first.
				this.assembly
						.setResourcePath(ConvertUtils.getResourcePath(this.assembly,
								context));
				// 自己做的皮肤只有保存时截下的小图
				this.assembly.setBigPicturePath(this.assembly.getSmallPicturePath());
			}
		}

		// Runs on every call, so changes to the password setting since the last call are picked
		// up.
		initPasswordEditor(context);
		passwordEditor.onAssemblyLoaded(this.assembly);
		// Resource names follow passwordType: "2" is nine-lattice, "1" is number and "3" is voice;
		// any other value keeps the existing name.
		if (assembly.getClassId().equals("4")) {
			if (passwordType.equals("2")) {
				this.assembly.setResourceName("自定义九宫格密码");
			}
			if (passwordType.equals("1")) {
				this.assembly.setResourceName("自定义数字密码");
			}
			if (passwordType.equals("3")) {
				this.assembly.setResourceName("自定义语音密码");
			}
		}
		// The cast requires the held assembly to be a ScreenPasswordSkin.
		EditorManager.getInstance(context).setSkin(
				(ScreenPasswordSkin) this.assembly);

		return this.assembly;
	}

	/**
	 * Only outline parts (class id "6") load a preview: a fresh empty PartOutLine is passed to
	 * AssemblyManager, not the given part. Other class ids do nothing apart from the lazy editor
	 * setup.
	 */
	public final void loadPartImage(Context context, AssemblyPart part,
			int layoutId, int assemblyType, ResultCallbackBase callback) {

		// The lazy init lets callers reach this without prepareAssembly having run, for example
		// after a restore from EditorStateHolder.
		if (passwordEditor == null) {
			initPasswordEditor(context);
		}

		if (part.getClassId().equals(CLASSID_OUTLINE)) {
			PartOutLine outLine = new PartOutLine();
			AssemblyManager.getInstance().loadPreview(context, outLine,
					layoutId, 21, callback);
		}
	}

	/**
	 * Loads a whole resource group by id through AssemblyManager; the callback receives the
	 * result.
	 */
	public final void applyResource(String groupId, Context context,
			ResultCallbackBase callback) {
		if (passwordEditor == null) {
			initPasswordEditor(context);
		}

		AssemblyManager.getInstance().loadResourceById(groupId, context,
				callback);
	}

	/**
	 * Passes the single part to AssemblyManager for loading, after the same lazy editor setup as
	 * the other apply methods.
	 */
	public final void applyPart(Context context, AssemblyPart part,
			ResultCallbackBase callback) {
		if (passwordEditor == null) {
			initPasswordEditor(context);
		}

		AssemblyManager.getInstance().loadResource(context, part, callback);
	}

	/**
	 * Installs an outline part into the edited password skin. It clears the previous outline
	 * images, unzips the part's archive into the skin's outline folder and points the part's seven
	 * image fields at the unpacked files. It then attaches the part to the number, voice and
	 * nine-lattice sub-skins.
	 */
	public final void applyOutLineImages(Context context, AssemblyPart part) {
		if (passwordEditor == null) {
			initPasswordEditor(context);
		}

		// Acts only when a password skin is being edited and the part is an outline; anything else
		// is ignored.
		if (assembly.getClassId().equals(CLASSID_PASSWORD)
				&& part.getPartType().equals("out_line")) {
			ScreenAssembly skin = assembly;
			if (part.getPartType().equals("out_line")) {
				try {
					// Remove the images of the previous outline before unpacking the new one
					if (new File(ConvertUtils.getOutlineNormalPath(skin, context)).exists()) {
						// The five images are deleted only when the normal image exists, taken as
						// the sign that an earlier outline was unpacked.
						new File(ConvertUtils.getOutlineNormalPath(skin, context)).delete();
						new File(ConvertUtils.getOutlinePressPath(skin, context)).delete();
						new File(ConvertUtils.getOutlineUnInputPath(skin, context)).delete();
						new File(ConvertUtils.getOutlineInputPath(skin, context)).delete();
						new File(ConvertUtils.getOutlinePhotoMaskPath(skin, context)).delete();
					}
					// If unzipping or a later step throws IOException, the error is only logged
					// and the part is still attached below, with whatever paths were set before
					// the failure.
					ConvertUtils.unzipFile(((PartOutLine) part).getResourcePath(),
							ConvertUtils.getOutlineFolder(skin, context), (String) null);
					((PartOutLine) part).setPictureNormal(ConvertUtils.getOutlineNormalPath(skin, context));
					((PartOutLine) part).setPicturePress(ConvertUtils.getOutlinePressPath(skin, context));
					((PartOutLine) part).setUnInputImage(ConvertUtils.getOutlineUnInputPath(skin, context));
					((PartOutLine) part).setInputImage(ConvertUtils.getOutlineInputPath(skin, context));
					((PartOutLine) part).setPhotoOutlineMask(ConvertUtils.getOutlinePhotoMaskPath(skin, context));
					((PartOutLine) part).setShowPictureMask(
							ConvertUtils.getOutlineFolder(skin, context) + "/btn_mask.png");
					((PartOutLine) part).setPictureOutLineMask(
							ConvertUtils.getOutlineFolder(skin, context) + "/btn_outline_mask.png");
				} catch (IOException e) {
					e.printStackTrace();
				}
				((ScreenPasswordSkin) skin).getNumberSkin().setPartOutLine((PartOutLine) part);
				((ScreenPasswordSkin) skin).getVoiceSkin().setPhotoOutLine((PartOutLine) part);
				((ScreenPasswordSkin) skin).getNineSkin().setPartOutLine((PartOutLine) part);
			}
		}
	}

	/**
	 * Screenshots the whole skin. Only the voice type adds a count ("one") and a save location;
	 * other types start the activity with no extras.
	 */
	public final void startScreenshot(Context context, ResultCallbackBase callback) {
		// unregisterReceiver throws when the receiver is no longer registered; the exception is
		// swallowed so that a stale receiver cannot block a new screenshot.
		if (screenshotReceiver != null) {
			try {
				context.unregisterReceiver(screenshotReceiver);
			} catch (Exception e) {
			}
			screenshotReceiver = null;
		}

		Intent intent = new Intent();
		intent.setClass(context, ScreenshotActivity.class);
		if (passwordType.equals(PASSWORD_VOICE)) {
			intent.putExtra("number", "one");
			intent.putExtra("save_location",
					ConvertUtils.getVoiceShotPath(assembly, context));
		}

		// The receiver is registered before the activity starts, so a "finished" broadcast sent
		// right away is not missed.
		screenshotReceiver = new AssemblyEditorManagerClosure3(this, callback);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.fentalix.screensaver.view.content.userdefind.screenshot.finished");
		context.registerReceiver(screenshotReceiver, intentFilter);

		// NEW_TASK lets the activity start from a non-activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Screenshots one password button. For the number type it asks for several shots ("more")
	 * saved to a per-button path, and for the nine-lattice type a single shot. Parts that are not
	 * password buttons do nothing beyond dropping the old receiver.
	 */
	public final void startPartScreenshot(Context context, AssemblyPart part,
			ResultCallbackBase callback) {
		if (passwordEditor == null) {
			this.initPasswordEditor(context);
		}

		if (screenshotReceiver != null) {
			try {
				context.unregisterReceiver(screenshotReceiver);
			} catch (Exception e) {
			}
			screenshotReceiver = null;
		}

		Intent intent = new Intent();
		intent.setClass(context, ScreenshotActivity.class);
		if (part.getPartType().equals("password_button")) {
			if (passwordType.equals(PASSWORD_NUMBER)) {
				intent.putExtra("number", "more");
				intent.putExtra("save_location", ConvertUtils.getButtonShotPath(assembly,
						part, context));
			}
			if (passwordType.equals(PASSWORD_NINE_LATTICE)) {
				intent.putExtra("number", "one");
				intent.putExtra("save_location", ConvertUtils.getNinePartShotPath(assembly,
						context));
			}

			// This receiver keeps the part, so the finished broadcast can be tied back to the
			// button that was shot.
			screenshotReceiver = new AssemblyEditorManagerClosure(this, part, callback);

			IntentFilter intentFilter = new IntentFilter();
			intentFilter
					.addAction("com.fentalix.screensaver.view.content.userdefind.screenshot.finished");
			context.registerReceiver(screenshotReceiver, intentFilter);

			context.startActivity(intent);
		}
	}

	/**
	 * Screenshots the whole password area. Only the nine-lattice type adds the extras; other types
	 * still open the activity, just without a count or save location.
	 */
	public final void startPasswordScreenshot(Context context,
			AssemblyPart part, ResultCallbackBase callback) {
		if (screenshotReceiver != null) {
			try {
				context.unregisterReceiver(screenshotReceiver);
			} catch (Exception e) {
			}
			screenshotReceiver = null;
		}

		if (part.getPartType().equals("password_button")) {
			Intent intent = new Intent();
			intent.setClass(context, ScreenshotActivity.class);
			if (passwordType.equals(PASSWORD_NINE_LATTICE)) {
				intent.putExtra("number", "one");
				intent.putExtra("save_location", ConvertUtils.getNinePasswordShotPath(
						assembly, context));
			}
			
			screenshotReceiver = new AssemblyEditorManagerClosure2(this, callback);

			IntentFilter localIntentFilter = new IntentFilter();
			localIntentFilter
					.addAction("com.fentalix.screensaver.view.content.userdefind.screenshot.finished");
			context.registerReceiver(screenshotReceiver, localIntentFilter);

			context.startActivity(intent);
		}
	}

	/**
	 * With no assembly the failure is still posted through the handler, so the callback is always
	 * asynchronous and on the main thread.
	 */
	public final void createAssemblyAsync(Context context, ResultCallbackBase callback) {
		if (assembly != null) {
			new Thread(new AssemblyCreateTask(this, context, callback)).start();
		} else {
			handler.post(new ManagerCreateFailNotifier(this, callback));
		}
	}

	/**
	 * Clears the edited state and the singleton. The receiver is not unregistered here, and the
	 * next getInstance builds a new manager with a new handler.
	 */
	public final void release() {
		// Editor caches are reset only if an editor was ever created.
		if (passwordEditor != null) {
			AssemblyRenderer.resetEditorCaches();
		}
		assembly = null;
		passwordType = null;
		EditorManager.getInstance(context).recycle();
		// Without this the next getInstance would return this released manager, whose passwordType
		// is now null.
		AssemblyEditorManager.instance = null;
	}

	public final String getPasswordType() {
		return passwordType;
	}

	/**
	 * Package-private setters used by EditorStateHolder.restoreState; they do not rebuild the
	 * password editor.
	 */
	final void setAssembly(ScreenAssembly assembly) {
		this.assembly = assembly;
	}

	final void setPasswordType(String passwordType) {
		this.passwordType = passwordType;
	}

	public final void setResource(CommonResource resource) {
		this.resource = resource;
	}

	public final ScreenAssembly getAssembly() {
		return assembly;
	}

	public final CommonResource getResource() {
		return resource;
	}
}
