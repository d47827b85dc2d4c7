package app.account;

import androidx.appcompat.app.AlertController;

import net.renvoria.R;

public final class ErrorDialogRunnable implements Runnable {
    public final UiNotifier request;
    public final String message;

    public ErrorDialogRunnable(UiNotifier request, String message) {
        this.request = request;
        this.message = message;
    }

    @Override
    public final void run() {
        UiNotifier request = this.request;
        String message = this.message;
        // The referenced activity must still exist. Both the builder and the title read it.
        a.b.k.g.a_2 builder = new a.b.k.g.a_2(request.activityRef.get());
        String title = request.activityRef.get().getString(R.string.title_message);
        AlertController.b_2 params = builder.a_4;
        params.d = title;
        params.f = message;
        params.g = "OK";
        // The "OK" button gets no listener of its own.
        params.h = null;
        builder.c();
    }
}
