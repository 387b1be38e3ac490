/*
 * Declares one hook through which a dependency component injects an ArchiveOrderFragment.
 */
package ru.zalnotia.gr.driver.ui.archiveorder;

public interface ArchiveOrderFragment_GeneratedInjector {
  void injectArchiveOrderFragment(ArchiveOrderFragment archiveOrderFragment);
}
