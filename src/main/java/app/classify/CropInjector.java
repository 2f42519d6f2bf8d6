/*
 * Single no-argument injection call that CropBaseFragment makes on its fragment component.
 */
package app.classify;

public interface CropInjector {
	void inject();
}
