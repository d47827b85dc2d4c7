/*
 * Routes user messages. Toasts are posted to the main looper from any thread, while dialogs run on
 * the registered activity's UI thread and need that activity alive and not finishing.
 */
package app.account;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Shows toasts and message dialogs from any thread. Dialogs need the activity that MainActivity
 * registers in activityRef; without a live one they are dropped.
 */
public class UiNotifier {
    public static UiNotifier instance;
    /**
     * Weak, so a registered activity can still be collected. It starts empty, so get() returns
     * null instead of throwing.
     */
    public WeakReference<Activity> activityRef = new WeakReference<>(null);

    public static UiNotifier getInstance() {
        if (instance == null) instance = new UiNotifier();
        return instance;
    }

    public void showToast(String message) {
        new Handler(Looper.getMainLooper()).post(new ToastRunnable(message));
    }

    public void showAlert(String message) {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new ErrorDialogRunnable(this, message));
        }
    }

    public void showMessage(String message) {
        showAlert(message);
    }
}
