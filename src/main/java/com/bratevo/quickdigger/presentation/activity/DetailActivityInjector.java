package com.bratevo.quickdigger.presentation.activity;

import domain.DetailContract;
import domain.MoveNoteContract;
import domain.NoteDestroyer;
import domain.NoteMover;
import domain.NoteMoverStatus;
import domain.NoteProvider;

/**
 * Static setters that write DetailActivity's fields directly; each call overwrites the previous
 * value, null included, with no checks and no ordering between them.
 */
public abstract class DetailActivityInjector {
  public static void injectMoveNoteContract(DetailActivity activity, MoveNoteContract contract) {
    activity.moveNoteContract = contract;
  }

  public static void injectDetailContract(DetailActivity activity, DetailContract contract) {
    activity.detailContract = contract;
  }

  public static void injectNoteProvider(DetailActivity activity, NoteProvider noteProvider) {
    activity.noteProvider = noteProvider;
  }

  public static void injectNoteDestroyer(DetailActivity activity, NoteDestroyer noteDestroyer) {
    activity.noteDestroyer = noteDestroyer;
  }

  public static void injectNoteMover(DetailActivity activity, NoteMover noteMover) {
    activity.noteMover = noteMover;
  }

  public static void injectNoteMoverStatus(
      DetailActivity activity, NoteMoverStatus noteMoverStatus) {
    activity.noteMoverStatus = noteMoverStatus;
  }
}
