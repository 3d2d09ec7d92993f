/*
 * Builds launcher item lists and icons from the apps that can be launched on the device: from API
 * 26 it queries LauncherApps for each profile that getProfiles reports, and below that it asks the
 * package manager for MAIN/LAUNCHER activities of the calling user. Lookups by package, component
 * or keyword return the first matching activity as an item, while the list loaders scan all
 * activities, apply stored hidden-app and category data, or merge a saved app list with what is
 * installed. The asynchronous loaders share one pattern: a worker thread fills a list that a
 * main-looper Handler also holds, then sends message 1 so the handler passes the finished data to
 * a callback. Message 2 shows a load-error toast instead. Two table lookups map package names to
 * platform category constants and to bundled replacement drawables.
 */
package app.prefs;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.UserHandle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.dialog.LoadListener;
import app.storage.LauncherStorage;
import dialogs.LoadingDialog;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_database.item.ios_ItemLibrary;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemApp;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemShortcut;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.controlcenter.item.ios_ItemIcon;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.hideapp.item.ios_ItemHide;
import ios.laucherforandroid.ioslauncherforandroid.view.controlcenter.item.ios_ItemControl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only static methods. Each query repeats the same API split: from API 26 items are tagged
 * with the UserHandle of the profile they were found in, and below 26 they get
 * Process.myUserHandle() because only the calling user is queried.
 */
@SuppressLint("WrongConstant")
public class AppListHelper {
	/**
	 * Returns the first system app (FLAG_SYSTEM set) whose package name contains any keyword as a
	 * substring, scanning profiles, then activities, then keywords in order; non-system apps are
	 * never matched. With keywords {"camera"}, a system package "com.example.camera2" matches on
	 * its first launcher activity. With no keywords, or no match, the result is null.
	 */
	public static ios_ItemApplicationIos findAppContaining(Context context, String... keywords) {
		if (Build.VERSION.SDK_INT >= 26) {
			LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
			for (UserHandle user : launcherApps.getProfiles()) {
				List<LauncherActivityInfo> activities = launcherApps.getActivityList(null, user);
				for (LauncherActivityInfo app : activities) {
					boolean isSystemApp = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
					if (isSystemApp) {
						String pkg = app.getComponentName().getPackageName();
						for (String keyword : keywords) {
							if (pkg.contains(keyword)) {
								ios_ItemApplicationIos item = new ios_ItemApplicationIos(context, app.getLabel().toString(), pkg, app.getName(), app.getIcon(0), isSystemApp, getAppCategory(app.getApplicationInfo(), pkg));
								// The handle records which profile this activity came from; the
								// pre-26 branch sets the calling user instead, inside
								// createAppItem.
								item.setUserHandle(user);
								return item;
							}
						}
					}
				}
			}
		} else {
			// Below API 26 only activities resolving MAIN with CATEGORY_LAUNCHER for the calling
			// user are visible, and the result is null-checked before the scan.
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> packages = context.getPackageManager().queryIntentActivities(mainIntent, 0);
			if (packages != null) {
				for (ResolveInfo resolveInfo : packages) {
					ActivityInfo activity = resolveInfo.activityInfo;
					boolean isSystem = (activity.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
					if (isSystem) {
						String pkg = activity.packageName;
						for (String keyword : keywords) {
							if (pkg.contains(keyword)) {
								return createAppItem(context, resolveInfo);
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns an item for the first launcher activity whose package equals packageName exactly.
	 * For a package with several launcher activities the one listed first wins, and for a package
	 * in two profiles the profile getProfiles lists first wins. Returns null when nothing matches.
	 */
	public static ios_ItemApplicationIos getAppByPackage(Context context, String packageName) {
		ios_ItemApplicationIos result = null;
		if (Build.VERSION.SDK_INT >= 26) {
			LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
			for (UserHandle user : launcherApps.getProfiles()) {
				List<LauncherActivityInfo> activities = launcherApps.getActivityList(null, user);
				for (LauncherActivityInfo app : activities) {
					String pkg = app.getComponentName().getPackageName();
					if (pkg.equals(packageName)) {
						boolean isSystemApp = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
						ios_ItemApplicationIos item = new ios_ItemApplicationIos(context, app.getLabel().toString(), pkg, app.getName(), app.getIcon(0), isSystemApp, getAppCategory(app.getApplicationInfo(), pkg));
						item.setUserHandle(user);
						return item;
					}
				}
			}
		} else {
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> packages = context.getPackageManager().queryIntentActivities(mainIntent, 0);
			if (packages != null) {
				for (ResolveInfo resolveInfo : packages) {
					// The break keeps the first match, the same rule the API 26 branch applies by
					// returning early.
					if (resolveInfo.activityInfo.packageName.equals(packageName)) {
						result = createAppItem(context, resolveInfo);
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Matches on both package and activity class name, so it can pick one specific entry point of
	 * an app that has several launcher activities. A failure while listing one profile is printed
	 * and the search goes on with the next profile instead of ending the lookup.
	 */
	public static ios_ItemApplicationIos getAppByComponent(Context context, String packageName, String class_name) {
		ios_ItemApplicationIos result = null;
		if (Build.VERSION.SDK_INT >= 26) {
			LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
			for (UserHandle user : launcherApps.getProfiles()) {
				try {
					List<LauncherActivityInfo> activities = launcherApps.getActivityList(null, user);
					for (LauncherActivityInfo app : activities) {
						String pkg = app.getComponentName().getPackageName();
						String clsName = app.getName();
						if (pkg.equals(packageName) && clsName.equals(class_name)) {
							boolean isSystemApp = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
							ios_ItemApplicationIos item = new ios_ItemApplicationIos(context, app.getLabel().toString(), pkg, clsName, app.getIcon(0), isSystemApp, getAppCategory(app.getApplicationInfo(), pkg));
							item.setUserHandle(user);
							return item;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> packages = context.getPackageManager().queryIntentActivities(mainIntent, 0);
			if (packages != null) {
				for (ResolveInfo resolveInfo : packages) {
					ActivityInfo activity = resolveInfo.activityInfo;
					String pkg = activity.packageName;
					String clsName = activity.name;
					if (pkg.equals(packageName) && clsName.equals(class_name)) {
						result = createAppItem(context, resolveInfo);
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Lighter lookup by package: on API 26 and later the item is built from the three-argument
	 * constructor with only icon, label and package, while below 26 it gets the full item from
	 * createAppItem. Returns null when no launcher activity of that package exists.
	 */
	public static ios_ItemApplicationIos getAppInfoByPackage(Context context, String packageName) {
		ios_ItemApplicationIos result = null;
		if (Build.VERSION.SDK_INT >= 26) {
			LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
			for (UserHandle user : launcherApps.getProfiles()) {
				List<LauncherActivityInfo> activities = launcherApps.getActivityList(null, user);
				for (LauncherActivityInfo app : activities) {
					String pkg = app.getComponentName().getPackageName();
					if (pkg.equals(packageName)) {
						return new ios_ItemApplicationIos(app.getIcon(0), app.getLabel().toString(), pkg);
					}
				}
			}
		} else {
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> packages = context.getPackageManager().queryIntentActivities(mainIntent, 0);
			if (packages != null) {
				for (ResolveInfo resolveInfo : packages) {
					if (resolveInfo.activityInfo.packageName.equals(packageName)) {
						ios_ItemApplicationIos item = createAppItem(context, resolveInfo);
						result = item;
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Builds a full item from a pre-API-26 query result. The label and icon are loaded through the
	 * package manager, the system flag comes from FLAG_SYSTEM, and the category comes from
	 * getAppCategory's package table. The handle is the calling process's user because
	 * queryIntentActivities covers only that user.
	 */
	public static ios_ItemApplicationIos createAppItem(Context context, ResolveInfo resolveInfo) {
		String pkg = resolveInfo.activityInfo.packageName;
		ios_ItemApplicationIos item = new ios_ItemApplicationIos(context,
				resolveInfo.loadLabel(context.getPackageManager()).toString(),
				pkg, resolveInfo.activityInfo.name,
				resolveInfo.loadIcon(context.getPackageManager()),
				(resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0,
				getAppCategory(resolveInfo.activityInfo.applicationInfo, pkg));
		item.setUserHandle(Process.myUserHandle());
		return item;
	}

	/**
	 * Builds the icon picker list. It first adds one entry per default control type, in the order
	 * createDefaultControls returns them, then one entry per launcher activity not on the stored
	 * hidden list. A hidden entry must match both package and class, so hiding one activity of an
	 * app leaves its other launcher activities listed. A null or empty hidden list hides nothing.
	 */
	public static ArrayList<ios_ItemIcon> loadIconItems(Context context) {
		ArrayList<ios_ItemHide> hides = SettingsPrefs.getHiddenApps(context);
		ArrayList<ios_ItemIcon> iconItems = new ArrayList<>();
		ArrayList<ios_ItemControl> controls = SettingsPrefs.createDefaultControls();
		Iterator<ios_ItemControl> it = controls.iterator();
		while (it.hasNext()) {
			ios_ItemControl itemControl = it.next();
			iconItems.add(new ios_ItemIcon(itemControl.type, context));
		}
		if (Build.VERSION.SDK_INT >= 26) {
			LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
			for (UserHandle user : launcherApps.getProfiles()) {
				List<LauncherActivityInfo> appss = launcherApps.getActivityList(null, user);
				for (LauncherActivityInfo resolveInfo : appss) {
					String pkg = resolveInfo.getComponentName().getPackageName();
					String clsName = resolveInfo.getName();
					boolean isHide = false;
					if (hides != null && hides.size() > 0) {
						Iterator<ios_ItemHide> hds = hides.iterator();
						while (hds.hasNext()) {
							ios_ItemHide ii = hds.next();
							if (ii.pkg.equals(pkg) && ii.className.equals(clsName)) {
								isHide = true;
								break;
							}
						}
					}
					if (!isHide) {
						iconItems.add(new ios_ItemIcon(pkg, clsName, resolveInfo.getLabel().toString(), resolveInfo.getIcon(0)));
					}
				}
			}
		} else {
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> pApps = context.getPackageManager().queryIntentActivities(mainIntent, 0);
			for (ResolveInfo resolveInfo : pApps) {
				ActivityInfo ai = resolveInfo.activityInfo;
				String pkg = ai.packageName;
				String clsName = ai.name;
				boolean isHide = false;
				if (hides != null && hides.size() > 0) {
					Iterator<ios_ItemHide> hds = hides.iterator();
					while (hds.hasNext()) {
						ios_ItemHide ii = hds.next();
						if (ii.pkg.equals(pkg) && ii.className.equals(clsName)) {
							isHide = true;
							break;
						}
					}
				}
				if (!isHide) {
					iconItems.add(new ios_ItemIcon(pkg, clsName, resolveInfo.loadLabel(context.getPackageManager()).toString(), resolveInfo.loadIcon(context.getPackageManager())));
				}
			}
		}
		return iconItems;
	}

	/**
	 * Returns a platform category constant for the app. From API 26 it reads the category the app
	 * declares, which the platform leaves as CATEGORY_UNDEFINED when none is set. Below 26
	 * ApplicationInfo has no such field, so a fixed package table is used, and any package missing
	 * from it yields -1, the same value as CATEGORY_UNDEFINED.
	 */
	public static int getAppCategory(ApplicationInfo appInfo, String pkg) {
		if (Build.VERSION.SDK_INT >= 26) {
			return appInfo.category;
		} else {
			// Each group of case labels falls through to one return, so adding a package to a
			// category only needs a new case label in that group.
			switch (pkg) {
				case "com.zing.zalo":
				case "com.google.android.apps.messaging":
				case "com.google.android.gm":
				case "com.google.android.apps.tachyon":
				case "com.google.android.contacts":
				case "com.android.chrome":
				case "com.facebook.katana":
					return ApplicationInfo.CATEGORY_SOCIAL;
				case "com.google.android.apps.maps":
					return ApplicationInfo.CATEGORY_MAPS;
				case "com.google.android.apps.photos":
				case "com.google.android.GoogleCamera":
					return ApplicationInfo.CATEGORY_IMAGE;
				case "com.google.android.apps.youtube.music":
				case "com.aicore.spectrolizer":
					return ApplicationInfo.CATEGORY_AUDIO;
				case "com.google.android.youtube":
				case "com.google.android.videos":
					return ApplicationInfo.CATEGORY_VIDEO;
				case "com.google.android.deskclock":
				case "com.google.android.calculator":
				case "com.google.android.apps.docs.editors.docs":
				case "com.google.android.apps.docs":
				case "com.google.android.keep":
				case "com.google.android.calendar":
				case "com.google.android.apps.nbu.files":
				case "vn.spaceshare.coworkingspace":
				case "com.google.android.googlequicksearchbox":
				case "com.google.android.apps.safetyhub":
				case "com.google.android.dialer":
				case "com.google.android.apps.playconsole":
					return ApplicationInfo.CATEGORY_PRODUCTIVITY;
			}
		}
		return -1;
	}

	/**
	 * Returns the platform's generic app icon from system resources, drawn at the launcher's
	 * large-icon density through getIconDrawable.
	 */
	public static Drawable getDefaultIcon(Context context) {
		return getIconDrawable(context, Resources.getSystem(), android.R.mipmap.sym_def_app_icon);
	}

	/**
	 * Loads an activity's own icon from its application's resources. If those resources cannot be
	 * found, or no icon resource resolves (id 0), the generic default icon is returned instead.
	 */
	public static Drawable getActivityIcon(Context context, ActivityInfo info) {
		Resources res = null;
		try {
			res = context.getPackageManager().getResourcesForApplication(info.applicationInfo);
		} catch (PackageManager.NameNotFoundException ignore) {
		}
		if (res != null) {
			// getIconResource gives the activity's icon, or the application's icon when the
			// activity sets none.
			final int iconId = info.getIconResource();
			if (iconId != 0) {
				return getIconDrawable(context, res, iconId);
			}
		}
		return getDefaultIcon(context);
	}

	/**
	 * The drawable is fetched at the density ActivityManager reports for launcher large icons
	 * rather than the screen density. A missing resource, or a null drawable, falls back to the
	 * default icon.
	 */
	public static Drawable getIconDrawable(Context context, Resources res, int iconId) {
		Drawable dr = null;
		try {
			dr = res.getDrawableForDensity(iconId, ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getLauncherLargeIconDensity());
		} catch (Resources.NotFoundException ignore) {
		}
		return (dr != null) ? dr : getDefaultIcon(context);
	}

	/**
	 * Maps a package name to a bundled replacement icon. Exact package names are checked first.
	 * Only when none matches and explicit is true does it try keyword substrings in a fixed order,
	 * where the first hit wins. With explicit false, or no keyword hit, it returns 0, which is
	 * never a valid resource id, so 0 means no replacement.
	 */
	public static int getBuiltinIconRes(String pkg, boolean explicit) {
		switch (pkg) {
			case "com.android.camera2":
			case "com.google.android.GoogleCamera":
				return R.drawable.ios_camera_icon;
			case "com.whatsapp":
				return R.drawable.ios_whatsapp_icon;
			case "com.viber.voip":
				return R.drawable.ios_viber_icon;
			case "com.google.android.googlequicksearchbox":
				return R.drawable.ios_google_icon;
			case "jp.naver.line.android":
				return R.drawable.ios_line_icon;
			case "com.facebook.katana":
				return R.drawable.ios_facebook_icon;
			case "com.shazam.android":
				return R.drawable.ios_ic_shazam;
			case "com.snapchat.android":
				return R.drawable.ios_snapchat_icon;
			case "com.discord":
				return R.drawable.ios_ic_discord;
			case "com.xiaomi.hm.health":
				return R.drawable.ios_ic_mifit;
			case "com.instagram.android":
				return R.drawable.ios_instagram_icon;
			case "org.telegram.messenger":
				return R.drawable.ios_ic_telegram;
			case "com.google.android.apps.magazines":
				return R.drawable.ios_ic_news;
			case "com.twitter.android":
				return R.drawable.ios_twitter_icon;
			case "com.google.android.apps.photos":
				return R.drawable.ios_photos_icon;
			case "com.netflix.mediaclient":
				return R.drawable.ios_ic_netflix;
			case "flipboard.app":
				return R.drawable.ios_flipboard_icon;
			case "com.ss.android.ugc.trill":
				return R.drawable.ios_ic_tik_tok;
			case "com.dropbox.android":
				return R.drawable.ios_dropbox_icon;
			case "deezer.android.app":
				return R.drawable.ios_ic_deezer;
			case "com.ubercab":
				return R.drawable.ios_uber_icon;
			case "com.google.android.apps.youtube.music":
				return R.drawable.ios_music_icon;
			case "com.google.android.keep":
				return R.drawable.ios_notes_icon;
			case "com.google.android.apps.books":
				return R.drawable.ios_ic_book;
			case "com.spotify.music":
				return R.drawable.ios_spotify_icon;
			case "com.google.android.apps.chromecast.app":
				return R.drawable.ios_ic_home;
			case "com.google.android.dialer":
			case "com.android.dialer":
				return R.drawable.ios_ic_phone;
			case "com.android.contacts":
			case "com.google.android.contacts":
				return R.drawable.ios_contact_icon;
			case "com.google.android.gm":
				return R.drawable.ios_gmail_icon;
			case "com.android.vending":
				return R.drawable.ios_store_icon;
			case "com.pinterest":
				return R.drawable.ios_ic_pinterest;
			case "com.ilauncher.launcherios.widget":
				return R.drawable.ios_icon_app_launcher;
			case "com.google.android.apps.docs":
				return R.drawable.ios_drive_icon;
			case "com.google.android.videos":
				return R.drawable.ios_ic_tv;
			case "com.google.android.apps.maps":
				return R.drawable.ios_google_maps_icon;
			case "com.google.android.calendar":
				return R.drawable.ios_calendar_icon;
			case "com.google.android.calculator":
				return R.drawable.ios_calculator_icon;
			case "com.google.android.deskclock":
				return R.drawable.ios_clock_icon;
			case "com.android.chrome":
				return R.drawable.ios_chrome_icon;
			case "com.google.android.apps.tachyon":
				return R.drawable.ios_ic_facetime;
			case "com.google.android.youtube":
				return R.drawable.ios_youtube_icon;
			case "com.google.android.apps.nbu.files":
				return R.drawable.ios_ic_files;
			case "com.android.settings":
				return R.drawable.ios_settings_icon;
			case "com.google.android.apps.messaging":
				return R.drawable.ios_ic_message;
			default:
				if (explicit) {
					// The order of checks decides overlaps: "com.example.callrecorder" hits "call"
					// before "recorder" and gets the phone icon, and "com.example.homemusic" hits
					// "home" before "music". Moving a check changes the icon such packages get.
					if (pkg.contains("clock")) {
						return R.drawable.ios_clock_icon;
					} else if (pkg.contains("calendar")) {
						return R.drawable.ios_calendar_icon;
					} else if (pkg.contains("setting")) {
						return R.drawable.ios_settings_icon;
					} else if (pkg.contains("camera")) {
						return R.drawable.ios_camera_icon;
					} else if (pkg.contains("messaging") || pkg.contains("message")) {
						return R.drawable.ios_ic_message;
					} else if (pkg.contains("photo") || pkg.contains("gallery")) {
						return R.drawable.ios_photos_icon;
					} else if (pkg.contains("calculator")) {
						return R.drawable.ios_calculator_icon;
					} else if (pkg.contains("browser")) {
						return R.drawable.ios_safari_icon;
					} else if (pkg.contains("contact")) {
						return R.drawable.ios_contact_icon;
					} else if (pkg.contains("dialer") || pkg.contains("call")) {
						return R.drawable.ios_ic_phone;
					} else if (pkg.contains("video")) {
						return R.drawable.ios_ic_videos;
					} else if (pkg.contains("smart") || pkg.contains("home") || pkg.contains("connect")) {
						return R.drawable.ios_ic_home;
					} else if (pkg.contains("file")) {
						return R.drawable.ios_ic_files;
					} else if (pkg.contains("note")) {
						return R.drawable.ios_notes_icon;
					} else if (pkg.contains("music")) {
						return R.drawable.ios_music_icon;
					} else if (pkg.contains("recorder") || pkg.contains("voice") || pkg.contains("record")) {
						return R.drawable.ios_voice_memos_icon;
					} else if (pkg.contains("compass")) {
						return R.drawable.ios_compass_icon;
					} else if (pkg.contains("health")) {
						return R.drawable.ios_health_icon;
					} else if (pkg.contains("map")) {
						return R.drawable.ios_ic_ap_maps;
					} else if (pkg.contains(".book")) {
						return R.drawable.ios_ic_book;
					} else if (pkg.contains("radio")) {
						return R.drawable.ios_ic_radio;
					} else if (pkg.contains("stocks")) {
						return R.drawable.ios_ic_stocks;
					} else if (pkg.contains("tips")) {
						return R.drawable.ios_ic_tips;
					}
					return 0;
				}
				return 0;
		}
	}

	/**
	 * Renders the icon of one exact launcher activity (package plus class) through
	 * LauncherUtils.makeAdaptiveIcon, using the first match across profiles. Returns null if no
	 * activity matches.
	 */
	public static Bitmap getAppBitmap(Context context, String packageName, String className) {
		if (Build.VERSION.SDK_INT >= 26) {
			LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
			for (UserHandle user : launcherApps.getProfiles()) {
				List<LauncherActivityInfo> appss = launcherApps.getActivityList(null, user);
				for (LauncherActivityInfo resolveInfo : appss) {
					String pkg = resolveInfo.getComponentName().getPackageName();
					String clsName = resolveInfo.getName();
					if (pkg.equals(packageName) && clsName.equals(className)) {
						return LauncherUtils.makeAdaptiveIcon(resolveInfo.getIcon(0), context);
					}
				}
			}
		} else {
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> pApps = context.getPackageManager().queryIntentActivities(mainIntent, 0);
			if (pApps != null) {
				for (ResolveInfo resolveInfo : pApps) {
					ActivityInfo ai = resolveInfo.activityInfo;
					String pkg = ai.packageName;
					String clsName = ai.name;
					if (pkg.equals(packageName) && clsName.equals(className)) {
						return LauncherUtils.makeAdaptiveIcon(resolveInfo.loadIcon(context.getPackageManager()), context);
					}
				}
			}
		}
		return null;
	}

	/**
	 * Collects up to four shortcuts for one package and profile. It returns an empty list when
	 * canQueryShortcuts is false, below API 25, or when user is null. The query asks for dynamic,
	 * pinned and manifest shortcuts together.
	 */
	public static ArrayList<ios_ItemShortcut> getAppShortcuts(Context context, String pkg, UserHandle user) {
		ArrayList<ios_ItemShortcut> shortcutItems = new ArrayList<>();
		if (PermissionChecks.canQueryShortcuts(context)) {
			if (Build.VERSION.SDK_INT >= 25) {
				if (user != null) {
					LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
					LauncherApps.ShortcutQuery querry = new LauncherApps.ShortcutQuery();
					querry.setPackage(pkg);
					querry.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST);
					List<ShortcutInfo> shortcuts = launcherApps.getShortcuts(querry, user);
					if (shortcuts != null && shortcuts.size() > 0) {
						int i = 0;
						// The list is walked from the end, and the counter stops after the fourth
						// item. With six shortcuts, indexes 5, 4, 3 and 2 are taken (i reaches 4
						// and breaks), so the last ones the query returned come first.
						for (int j = shortcuts.size() - 1; j >= 0; j--) {
							shortcutItems.add(new ios_ItemShortcut(shortcuts.get(j), getShortcutIcon(context, shortcuts.get(j))));
							i++;
							if (i > 3) {
								break;
							}
						}
					}
				}
			}
		}
		return shortcutItems;
	}

	/**
	 * Asks LauncherApps for the shortcut's icon at the display's densityDpi; below API 25 there is
	 * no shortcut API, so it returns null.
	 */
	public static Drawable getShortcutIcon(Context context, ShortcutInfo shortcutInfo) {
		if (Build.VERSION.SDK_INT >= 25) {
			return ((LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE)).getShortcutIconDrawable(shortcutInfo, context.getResources().getDisplayMetrics().densityDpi);
		}
		return null;
	}

	/**
	 * Starts the full app load. The apps list is shared between the worker, which fills it, and
	 * the handler, which reads it only when message 1 arrives after all adds are done. The view is
	 * passed on so the worker can wait for its layout.
	 */
	public static void loadAllAppsAsync(View list, Context context, OnAppListsLoaded appListsLoaded) {
		final ArrayList apps = new ArrayList<>();
		// The handler runs on the main looper, so the callback and toast run on the UI thread
		// whichever thread called this.
		Handler readHandler = new Handler(Looper.getMainLooper(), msg -> handleAllAppsMessage(context, appListsLoaded, apps, msg));
		new Thread(() -> AppListHelper.loadAllApps(context, apps, list, readHandler)).start();
	}

	/**
	 * Runs on the main thread. Message 2 only shows the load-error toast, message 1 splits the
	 * loaded list into visible and hidden apps and hands both to the callback, and any other value
	 * does nothing. Returning true marks the message as handled.
	 */
	public static boolean handleAllAppsMessage(Context context, OnAppListsLoaded appListsLoaded, ArrayList apps, Message msg) {
		if (msg.what == 2) {
			Toast.makeText(context, R.string.load_error, Toast.LENGTH_LONG).show();
		} else if (msg.what == 1) {
			// Apps on the stored hidden list (same package and class) are handed on apart.
			ArrayList hidden = new ArrayList<>();
			ArrayList<ios_ItemHide> hides = SettingsPrefs.getHiddenApps(context);
			// Walking backwards means removing index i only shifts entries already visited, so
			// none is skipped. Inserting at 0 keeps hidden apps in load order: with [A, B, C] and
			// B, C hidden, C moves first, then B goes in front, giving hidden [B, C] and apps [A].
			// A null hidden list ends the loop at once, so every app stays visible.
			for (int i = apps.size() - 1; hides != null && i >= 0; i--) {
				ios_ItemApplicationIos app = (ios_ItemApplicationIos) apps.get(i);
				for (ios_ItemHide hide : hides) {
					if (hide.pkg.equals(app.getPkg()) && hide.className.equals(app.getClassName())) {
						hidden.add(0, apps.remove(i));
						break;
					}
				}
			}
			appListsLoaded.onAppsLoaded(apps, hidden);
		}
		return true;
	}

	/**
	 * Runs on the worker thread. It builds an item for each launcher activity, lets a stored
	 * category override the computed one, and appends the item, except that this launcher's own
	 * activities go to the front. It then waits for the view's layout if no size is saved, and
	 * sends message 1.
	 */
	public static void loadAllApps(Context context, ArrayList apps, View list, Handler readHandler) {
		ArrayList<ios_ItemLibrary> categoies = LauncherStorage.loadCategories(context);
		if (Build.VERSION.SDK_INT >= 26) {
			LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
			for (UserHandle user : launcherApps.getProfiles()) {
				List<LauncherActivityInfo> appss = launcherApps.getActivityList(null, user);
				for (LauncherActivityInfo item : appss) {
					String packageName = item.getComponentName().getPackageName();
					String className = item.getName();
					Log.d("DATAADPATER", "lambda$readAllApps$1: " + className);
					ios_ItemApplicationIos itemApp = new ios_ItemApplicationIos(context, item.getLabel().toString(), packageName, className, item.getIcon(0), (item.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0, getAppCategory(item.getApplicationInfo(), packageName));
					itemApp.setUserHandle(user);
					// The first stored entry matching both package and class replaces the category
					// from getAppCategory; without a match the computed category stays.
					if (categoies != null && categoies.size() > 0) {
						Log.d("DATAADPATER", "lambda$readAllApps$1: " + categoies);
						Iterator<ios_ItemLibrary> it = categoies.iterator();
						while (it.hasNext()) {
							ios_ItemLibrary it2 = it.next();
							if (it2.pkg.equals(packageName) && it2.className.equals(className)) {
								itemApp.setCategory(it2.category);
								break;
							}
						}
					}
					// Own activities are inserted at index 0 each time, so two of them found as X
					// then Y end up as [Y, X, ...] ahead of all other apps.
					if (packageName.equals(context.getPackageName())) {
						apps.add(0, itemApp);
					} else {
						apps.add(itemApp);
					}
				}
			}
		} else {
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> pApps = context.getPackageManager().queryIntentActivities(mainIntent, 0);
			for (ResolveInfo resolveInfo : pApps) {
				ActivityInfo ai = resolveInfo.activityInfo;
				String packageName = ai.packageName;
				String className = ai.name;
				ios_ItemApplicationIos itemApp = new ios_ItemApplicationIos(context,
						resolveInfo.loadLabel(context.getPackageManager()).toString(),
						packageName,
						className,
						resolveInfo.loadIcon(context.getPackageManager()), (resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0, getAppCategory(resolveInfo.activityInfo.applicationInfo, packageName));
				itemApp.setUserHandle(Process.myUserHandle());
				if (categoies != null && categoies.size() > 0) {
					Iterator<ios_ItemLibrary> it = categoies.iterator();
					while (it.hasNext()) {
						ios_ItemLibrary it2 = it.next();
						if (it2.pkg.equals(packageName) && it2.className.equals(className)) {
							itemApp.setCategory(it2.category);
							break;
						}
					}
				}
				if (packageName.equals(context.getPackageName())) {
					apps.add(0, itemApp);
				} else {
					apps.add(itemApp);
				}
			}
		}
		int[] currentSize = SettingsPrefs.getSavedSizes(context);
		if (currentSize[0] == 0) {
			// no saved size yet: wait until the view has been laid out (the pause makes each turn
			// read the width again; an empty loop may read it once and spin forever)
			while (list.getWidth() == 0) java.util.concurrent.locks.LockSupport.parkNanos(10000000L);
			readHandler.sendEmptyMessage(1);
		} else {
			// Both branches end by sending message 1; they differ only in the wait that comes
			// before it.
			readHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * Merges a saved app list with the installed activities while a loading dialog is shown. The
	 * worker fills match and apps2, and the main-looper handler then passes them to the callback
	 * and closes the dialog.
	 */
	public static void mergeAppsAsync(Context context, ArrayList<ios_ItemApp> apps, OnAppListsLoaded appListsLoaded) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.show();
		final ArrayList match = new ArrayList<>();
		final ArrayList apps2 = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper(), msg -> handleMergeMessage(context, appListsLoaded, match, apps2, dialog, msg));
		new Thread(() -> AppListHelper.mergeAppsWithList(context, apps, match, apps2, handler)).start();
	}

	/**
	 * The dialog is cancelled for every message value, so it closes after message 2 as well as
	 * message 1. Only message 1 reaches the callback, with matched items first and the remaining
	 * installed ones second.
	 */
	public static boolean handleMergeMessage(Context context, OnAppListsLoaded appListsLoaded, ArrayList match, ArrayList apps, LoadingDialog dialog, Message msg) {
		if (msg.what == 2) {
			Toast.makeText(context, R.string.load_error, Toast.LENGTH_LONG).show();
		} else if (msg.what == 1) {
			appListsLoaded.onAppsLoaded(match, apps);
		}
		dialog.cancel();
		return true;
	}

	/**
	 * Fills match with a new item for each saved app still installed, in saved order, and apps2
	 * with installed activities that matched no saved app. Saved apps that are no longer installed
	 * end up in neither list. From API 26 the installed list includes this launcher's own
	 * activities; below 26 they are left out.
	 */
	public static void mergeAppsWithList(Context context, ArrayList<ios_ItemApp> apps, ArrayList match, ArrayList apps2, Handler handler) {
		ArrayList<ios_ItemApplicationIos> btapps = new ArrayList<>();
		if (Build.VERSION.SDK_INT >= 26) {
			LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
			for (UserHandle user : launcherApps.getProfiles()) {
				List<LauncherActivityInfo> activities = launcherApps.getActivityList(null, user);
				for (LauncherActivityInfo app : activities) {
					String pkg = app.getComponentName().getPackageName();
					ios_ItemApplicationIos item = new ios_ItemApplicationIos(context, app.getLabel().toString(), pkg, app.getName(), app.getIcon(0), (app.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0, getAppCategory(app.getApplicationInfo(), pkg));
					item.setUserHandle(user);
					btapps.add(item);
				}
			}
		} else {
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> pApps = context.getPackageManager().queryIntentActivities(mainIntent, 0);
			for (ResolveInfo resolveInfo : pApps) {
				String pkgg = resolveInfo.activityInfo.packageName;
				if (!pkgg.equals(context.getPackageName())) {
					ios_ItemApplicationIos item2 = new ios_ItemApplicationIos(context, resolveInfo.loadLabel(context.getPackageManager()).toString(), pkgg, resolveInfo.activityInfo.name, resolveInfo.loadIcon(context.getPackageManager()), (resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0, getAppCategory(resolveInfo.activityInfo.applicationInfo, pkgg));
					item2.setUserHandle(Process.myUserHandle());
					btapps.add(item2);
				}
			}
		}
		// Each saved app scans a fresh copy of btapps, so matched items can be removed from btapps
		// without a ConcurrentModificationException. Because of the removal, a second saved entry
		// with the same package and class finds nothing. The same package and class installed in
		// two profiles are both matched by one saved app.
		for (ios_ItemApp app : apps) {
			ArrayList<ios_ItemApplicationIos> appss = new ArrayList<>(btapps);
			for (ios_ItemApplicationIos item : appss) {
				try {
					if (app.getClassName().equals(item.getClassName()) && app.getPkg().equals(item.getPkg())) {
						// The new item keeps the saved app's data; when the saved app's image is
						// 0, the installed activity's icon is set on it.
						ios_ItemApplicationIos matched = new ios_ItemApplicationIos(app);
						if (app.getImage() == 0) {
							matched.setIcon(item.getIconApp());
						}
						match.add(matched);
						btapps.remove(item);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (btapps.size() > 0) {
			apps2.addAll(btapps);
		}
		handler.sendEmptyMessage(1);
	}

	/**
	 * Fills the caller's list on a worker thread and calls onLoaded on the main thread when done.
	 * The listener gets no data, so the caller reads its own list, and only after onLoaded,
	 * because the worker is still adding until then.
	 */
	public static void loadAppsAsync(Context context, ArrayList<ios_ItemApplicationIos> list, LoadListener loadListener) {
		Handler readHandler = new Handler(Looper.getMainLooper(), msg -> handleLoadAppsMessage(context, loadListener, msg));
		new Thread(() -> AppListHelper.loadAppsInto(context, list, readHandler)).start();
	}

	/**
	 * Message 2 shows the load-error toast, message 1 calls onLoaded, and any other value does
	 * nothing; the message is always reported as handled.
	 */
	public static boolean handleLoadAppsMessage(Context context, LoadListener loadListener, Message msg) {
		if (msg.what == 2) {
			Toast.makeText(context, R.string.load_error, Toast.LENGTH_LONG).show();
		} else if (msg.what == 1) {
			loadListener.onLoaded();
		}
		return true;
	}

	/**
	 * Appends to the list without clearing it, so two calls on one list add every app twice. It
	 * uses the same split as mergeAppsWithList: from API 26 it covers all reported profiles
	 * including this launcher's own activities, and below 26 it covers the calling user only and
	 * skips its own package.
	 */
	public static void loadAppsInto(Context context, ArrayList<ios_ItemApplicationIos> list, Handler readHandler1) {
		if (Build.VERSION.SDK_INT >= 26) {
			LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
			for (UserHandle user : launcherApps.getProfiles()) {
				List<LauncherActivityInfo> activities = launcherApps.getActivityList(null, user);
				for (LauncherActivityInfo app : activities) {
					String pkg = app.getComponentName().getPackageName();
					ios_ItemApplicationIos item = new ios_ItemApplicationIos(context, app.getLabel().toString(), pkg, app.getName(), app.getIcon(0), (app.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0, getAppCategory(app.getApplicationInfo(), pkg));
					item.setUserHandle(user);
					list.add(item);
				}
			}
		} else {
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> pApps = context.getPackageManager().queryIntentActivities(mainIntent, 0);
			for (ResolveInfo resolveInfo : pApps) {
				String pkgg = resolveInfo.activityInfo.packageName;
				if (!pkgg.equals(context.getPackageName())) {
					ios_ItemApplicationIos item2 = new ios_ItemApplicationIos(context, resolveInfo.loadLabel(context.getPackageManager()).toString(), pkgg, resolveInfo.activityInfo.name, resolveInfo.loadIcon(context.getPackageManager()), (resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0, getAppCategory(resolveInfo.activityInfo.applicationInfo, pkgg));
					item2.setUserHandle(Process.myUserHandle());
					list.add(item2);
				}
			}
		}
		readHandler1.sendEmptyMessage(1);
	}
}
