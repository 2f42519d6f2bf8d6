/*
 * Task that asks the fragment's camera manager to take a picture, handing it a delayed-post
 * callback and a saved-photo handler that both wrap the same fragment.
 */
package app.classify;

import com.telvotor.identify.main.module.classify.PictureTakeFragment;

import mediautil.Task;

public final class CameraOpenTask extends Task {

    public final PictureTakeFragment fragment;

    public CameraOpenTask(PictureTakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // When the fragment has no camera manager, the run does nothing.
        if (fragment.cameraManager != null) {
            fragment.cameraManager.takePicture(
                    new PictureTakeDelayedPost(fragment),
                    new PhotoSavedHandler(fragment));
        }
    }
}
