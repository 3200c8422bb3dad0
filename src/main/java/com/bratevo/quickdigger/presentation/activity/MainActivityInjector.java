package com.bratevo.quickdigger.presentation.activity;

import tasks.ItemSearcher;
import tasks.NotebookInfoLoader;
import tasks.NotebookLoader;
import tasks.TagsLoader;

/**
 * Static setters that assign MainActivity's fields directly; later calls overwrite earlier ones,
 * and null is stored as given.
 */
public abstract class MainActivityInjector {
  public static void injectMainContract(MainActivity activity, ItemSearcher contract) {
    activity.itemSearcher = contract;
  }

  public static void injectNoteSyncer(MainActivity activity, TagsLoader noteSyncer) {
    activity.tagsLoader = noteSyncer;
  }

  public static void injectNoteReceiver(MainActivity activity, NotebookLoader noteReceiver) {
    activity.notebookLoader = noteReceiver;
  }

  public static void injectMainProvider(MainActivity activity, NotebookInfoLoader provider) {
    activity.notebookInfoLoader = provider;
  }
}
