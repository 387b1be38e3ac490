/*
 * Declares an empty final class with no members or behavior.
 */
package ru.zalnotia.gr.driver;

public final class App_ComponentTreeDeps {
}
