/*
 * Single no-argument injection call that ClassifyInjectionHelper makes on the activity component.
 */
package app.classify;

public interface ClassifyInjector {
	void inject();
}
