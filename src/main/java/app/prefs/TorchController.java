/*
 * Switches the camera torch on or off through CameraManager, always using the first camera id,
 * stores the outcome in torchOn and reports it to the listener after every attempt, whether it
 * succeeded or not. Errors are caught and shown as a short error toast.
 */
package app.prefs;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.widget.Toast;

import ios.laucherforandroid.ioslauncherforandroid.R;

public class TorchController {
    public final Context context;
    public final TorchListener listener;
    public boolean torchOn;
    public CameraManager cameraManager;
    public Camera camera;
    public Camera.Parameters cameraParameters;

    public TorchController(Context context, TorchListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    public void turnOff() {
        // The flag is cleared before trying, so turnOff reports off even when the system call
        // fails.
        torchOn = false;
        try {
            cameraManager = (CameraManager)
                    context.getSystemService(Context.CAMERA_SERVICE);
            if (cameraManager != null) {
                // With no cameras, index 0 throws, which the catch turns into the error toast.
                cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], false);
            }
        } catch (Exception e) {
            Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
        }
        listener.onTorchChanged(torchOn);
    }
    public void turnOn() {
        try {
            cameraManager = (CameraManager)
                    context.getSystemService(Context.CAMERA_SERVICE);
            if (cameraManager != null) {
                cameraManager.setTorchMode(
                        cameraManager.getCameraIdList()[0], true);
                // torchOn becomes true only after setTorchMode returns without throwing.
                torchOn = true;
            } else {
                torchOn = false;
            }
        } catch (Exception e) {
            torchOn = false;
            Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
        }
        listener.onTorchChanged(torchOn);
    }

    public interface TorchListener {
        void onTorchChanged(boolean on);
    }
}
