package com.bratevo.quickdigger.presentation.activity;

import domain.MainContract;
import domain.MainProvider;
import domain.NoteReceiver;
import domain.NoteSyncer;

/**
 * Static setters that assign MainActivity's fields directly; later calls overwrite earlier ones,
 * and null is stored as given.
 */
public abstract class MainActivityInjector {
  public static void injectMainContract(MainActivity activity, MainContract contract) {
    activity.mainContract = contract;
  }

  public static void injectNoteSyncer(MainActivity activity, NoteSyncer noteSyncer) {
    activity.noteSyncer = noteSyncer;
  }

  public static void injectNoteReceiver(MainActivity activity, NoteReceiver noteReceiver) {
    activity.noteReceiver = noteReceiver;
  }

  public static void injectMainProvider(MainActivity activity, MainProvider provider) {
    activity.mainProvider = provider;
  }
}
