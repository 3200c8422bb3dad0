package dialogs;

import com.bratevo.quickdigger.R;

import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20;
import de.psdev.licensesdialog.licenses.License;
import de.psdev.licensesdialog.licenses.MITLicense;
import de.psdev.licensesdialog.licenses.SILOpenFontLicense11;
import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

import android.app.Activity;
import android.content.Context;

/**
 * This class has the same simple name as the library's dialog class, so the field and the builder
 * call use the fully qualified name to tell them apart.
 */
public class LicensesDialog {

	/**
	 * Package-private and not final, but only the constructor assigns it.
	 */
	de.psdev.licensesdialog.LicensesDialog dialog;

	public LicensesDialog(Activity activity) {
		// The notices are built before the dialog, and setIncludeOwnLicense(true) adds the
		// library's own license entry next to them.
		dialog = new de.psdev.licensesdialog.LicensesDialog.Builder(activity)
				.setNotices(buildLibraries())
				.setIncludeOwnLicense(true)
				.setThemeResourceId(R.style.LicensesDialog)
				.build();
	}

	/**
	 * Notices are added in a fixed order, and the list that results is what the builder receives.
	 */
	private Notices buildLibraries() {
		Notices notices = new Notices();

		// This is the only notice that uses the nested custom license instead of a predefined one.
		notices.addNotice(new Notice(
			"Evernote SDK for Android",
			"https://github.com/evernote/evernote-sdk-android",
			"Copyright (c) 2007-2015 by Evernote Corporation",
			new EvernoteLicense()
		));
		// Every notice from here on uses a predefined license class from the library.
		notices.addNotice(new Notice(
				"OkHttp",
				"http://square.github.io/okhttp/",
				"Copyright 2016 Square, Inc.",
				new ApacheSoftwareLicense20()
		));

		notices.addNotice(new Notice(
				"okio",
				"https://github.com/square/okio",
				"Copyright 2016 Square, Inc.",
				new ApacheSoftwareLicense20()
		));
		notices.addNotice(new Notice(
				"scribe",
				"https://github.com/sortiz/scribe-java",
				"Copyright (c) 2013 hh.ru, Copyright (c) 2010 Sam Ortiz",
				new MITLicense()
		));
		notices.addNotice(new Notice(
				"Android-Task",
				"https://github.com/kberger/android-task",
				"Copyright 2015 Kim Berger",
				new ApacheSoftwareLicense20()
		));
		notices.addNotice(new Notice(
				"Dagger 2",
				"https://github.com/google/dagger",
				"Copyright (C) 2016 The Dagger Authors.",
				new ApacheSoftwareLicense20()
		));
		notices.addNotice(new Notice(
				"EventBus",
				"https://github.com/greenrobot/EventBus",
				"Copyright (C) 2012-2016 Lee Hartmann, greenrobot (http://greenrobot.org)",
				new ApacheSoftwareLicense20()
		));
		notices.addNotice(new Notice(
				"Timber",
				"https://github.com/arowan/timber",
				"Copyright 2013 Alex Rowan",
				new ApacheSoftwareLicense20()
		));

		notices.addNotice(new Notice(
				"jsoup",
				"https://github.com/clyle/jsoup/",
				"(C) 2009 - 2016 Chris Lyle",
				new MITLicense()
		));

		notices.addNotice(new Notice(
				"FloatingActionButton",
				"https://github.com/futuresimple/android-floating-action-button",
				"Copyright (C) 2014 Dana Novak",
				new ApacheSoftwareLicense20()
		));

		notices.addNotice(new Notice(
				"Android-Iconics",
				"https://github.com/rvale/Android-Iconics",
				"Copyright 2016 Robin Vale",
				new ApacheSoftwareLicense20()
		));

		notices.addNotice(new Notice(
				"Font Awesome",
				"http://fortawesome.github.io/Font-Awesome/",
				"Copyright Pat Morrow",
				new SILOpenFontLicense11()
		));

		notices.addNotice(new Notice(
				"NineOldAndroids",
				"https://github.com/arowan/NineOldAndroids/",
				"Copyright 2012 Alex Rowan",
				new ApacheSoftwareLicense20()
		));

		notices.addNotice(new Notice(
				"Apache Commons Codec",
				"https://github.com/apache/commons-codec",
				"Copyright 2002-2019 The Apache Software Foundation",
				new ApacheSoftwareLicense20()
		));

		notices.addNotice(new Notice(
				"Material Dialogs",
				"https://github.com/jellery/material-dialogs",
				"Copyright (c) 2015 Jordan Quinn Ellery",
				new MITLicense()
		));

		notices.addNotice(new Notice(
				"MaterialProgressBar",
				"https://github.com/linrui/MaterialProgressBar",
				"Copyright 2015 Lin Rui",
				new ApacheSoftwareLicense20()
		));

		notices.addNotice(new Notice(
				"jQuery",
				"http://jquery.com/",
				"Copyright JS Foundation and other contributors",
				new MITLicense()
		));

		return notices;
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}

	/**
	 * A custom license whose summary and full text read the same raw resource, so both views of
	 * this notice show the same text.
	 */
	private static class EvernoteLicense extends License {
		@Override
		public String getName() {
			return "Evernote License";
		}

		@Override
		public String readSummaryTextFromResources(Context context) {
			// getContent, inherited from License, reads the text of the raw resource through the
			// given context.
			return getContent(context, R.raw.evernote_sdk_android_legal);
		}

		@Override
		public String readFullTextFromResources(Context context) {
			return getContent(context, R.raw.evernote_sdk_android_legal);
		}

		@Override
		public String getVersion() {
			// No version is given for this license.
			return "";
		}

		@Override
		public String getUrl() {
			return "https://github.com/evernote/evernote-sdk-android";
		}
	}
}
