package dialogs;

import U2.l_2;
import U2.m_2;
import U2.p_2;

import android.app.Activity;
import android.content.Context;

/**
 * Lists third-party notices in a dialog styled with R.style.LicensesDialog. The whole notice list
 * is built once, in the constructor.
 */
public class LicensesDialog {

	T2.e_2 dialog;

	public LicensesDialog(Activity activity) {
		dialog = new T2.e_2.b_2(activity)
				.e(buildLibraries())
				.d(true)
				.f(R.style.LicensesDialog)
				.a();
	}

	private V2.b_2 buildLibraries() {
		V2.b_2 notices = new V2.b_2();

		// Uses the custom license class below, whose text comes from a raw resource.
		notices.a(new V2.a_2(
			"Evernote SDK for Android",
			"https://github.com/evernote/evernote-sdk-android",
			"Copyright (c) 2007-2015 by Evernote Corporation",
			new EvernoteLicense()
		));
		notices.a(new V2.a_2(
				"OkHttp",
				"http://square.github.io/okhttp/",
				"Copyright 2016 Square, Inc.",
				new U2.a_2()
		));

		notices.a(new V2.a_2(
				"okio",
				"https://github.com/square/okio",
				"Copyright 2016 Square, Inc.",
				new U2.a_2()
		));
		notices.a(new V2.a_2(
				"scribe",
				"https://github.com/sortiz/scribe-java",
				"Copyright (c) 2013 hh.ru, Copyright (c) 2010 Sam Ortiz",
				new m_2()
		));
		notices.a(new V2.a_2(
				"Android-Task",
				"https://github.com/kberger/android-task",
				"Copyright 2015 Kim Berger",
				new U2.a_2()
		));
		notices.a(new V2.a_2(
				"Dagger 2",
				"https://github.com/google/dagger",
				"Copyright (C) 2016 The Dagger Authors.",
				new U2.a_2()
		));
		notices.a(new V2.a_2(
				"EventBus",
				"https://github.com/greenrobot/EventBus",
				"Copyright (C) 2012-2016 Lee Hartmann, greenrobot (http://greenrobot.org)",
				new U2.a_2()
		));
		notices.a(new V2.a_2(
				"Timber",
				"https://github.com/arowan/timber",
				"Copyright 2013 Alex Rowan",
				new U2.a_2()
		));

		notices.a(new V2.a_2(
				"jsoup",
				"https://github.com/clyle/jsoup/",
				"(C) 2009 - 2016 Chris Lyle",
				new m_2()
		));

		notices.a(new V2.a_2(
				"FloatingActionButton",
				"https://github.com/futuresimple/android-floating-action-button",
				"Copyright (C) 2014 Dana Novak",
				new U2.a_2()
		));

		notices.a(new V2.a_2(
				"Android-Iconics",
				"https://github.com/rvale/Android-Iconics",
				"Copyright 2016 Robin Vale",
				new U2.a_2()
		));

		notices.a(new V2.a_2(
				"Font Awesome",
				"http://fortawesome.github.io/Font-Awesome/",
				"Copyright Pat Morrow",
				new p_2()
		));

		notices.a(new V2.a_2(
				"NineOldAndroids",
				"https://github.com/arowan/NineOldAndroids/",
				"Copyright 2012 Alex Rowan",
				new U2.a_2()
		));

		notices.a(new V2.a_2(
				"Apache Commons Codec",
				"https://github.com/apache/commons-codec",
				"Copyright 2002-2019 The Apache Software Foundation",
				new U2.a_2()
		));

		notices.a(new V2.a_2(
				"Material Dialogs",
				"https://github.com/jellery/material-dialogs",
				"Copyright (c) 2015 Jordan Quinn Ellery",
				new m_2()
		));

		notices.a(new V2.a_2(
				"MaterialProgressBar",
				"https://github.com/linrui/MaterialProgressBar",
				"Copyright 2015 Lin Rui",
				new U2.a_2()
		));

		notices.a(new V2.a_2(
				"jQuery",
				"http://jquery.com/",
				"Copyright JS Foundation and other contributors",
				new m_2()
		));

		return notices;
	}

	/**
	 * The field is not final and is package-visible, so it is checked for null before use.
	 */
	public void show() {
		if (dialog != null) {
			dialog.i();
		}
	}

	/**
	 * Both overrides that take a Context return the same raw resource text, so either text form
	 * shows identical content.
	 */
	private static class EvernoteLicense extends l_2 {
		@Override
		public String c() {
			return "Evernote License";
		}

		@Override
		public String e(Context context) {
			return a(context, R.raw.evernote_sdk_android_legal);
		}

		@Override
		public String f(Context context) {
			return a(context, R.raw.evernote_sdk_android_legal);
		}
	}
}
