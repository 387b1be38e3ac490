/*
 * Single method that injects dependencies into the given NoPreciseLocationDialog instance.
 */
package ru.zalnotia.gr.driver.ui.dialogs;

public interface NoPreciseLocationDialog_GeneratedInjector {
  void injectNoPreciseLocationDialog(NoPreciseLocationDialog noPreciseLocationDialog);
}
