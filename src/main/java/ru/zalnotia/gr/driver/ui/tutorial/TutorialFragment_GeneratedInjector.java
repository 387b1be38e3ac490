/*
 * Declares one method through which a component injects dependencies into a TutorialFragment
 * instance.
 */
package ru.zalnotia.gr.driver.ui.tutorial;

public interface TutorialFragment_GeneratedInjector {
  void injectTutorialFragment(TutorialFragment tutorialFragment);
}
