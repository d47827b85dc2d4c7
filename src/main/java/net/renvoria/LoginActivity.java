package net.renvoria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import app.account.ApiClient;
import app.account.OpenUrlClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: logs in to the backend with the stored user id and token (empty on a first start)
 * and opens MainActivity. A failed login or an alert in the reply is shown in a dialog; an alert
 * that carries a link offers only that link.
 */
public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String device = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        ApiClient.getInstance().service.login(App.readPref("userId"), App.readPref("token"), device).enqueue(new Callback<Data>() {
            @Override
            public void onResponse(Call<Data> call, Response<Data> response) {
                Data data = response.body();
                if (data == null) {
                    showFailure();
                    return;
                }
                App.setData(data);
                if (data.getAlert() == null) {
                    openMain();
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this)
                        .setTitle(R.string.title_message).setMessage(data.getAlert()).setCancelable(false);
                if (data.getUrl() != null) {
                    builder.setPositiveButton(R.string.title_open, new OpenUrlClickListener(LoginActivity.this, data.getUrl()));
                } else {
                    builder.setPositiveButton("OK", (dialog, which) -> openMain());
                }
                builder.show();
            }

            @Override
            public void onFailure(Call<Data> call, Throwable t) {
                t.printStackTrace();
                showFailure();
            }
        });
    }

    public void showFailure() {
        new AlertDialog.Builder(this).setTitle(R.string.title_message).setMessage(R.string.text_login_failed)
                .setCancelable(false).setPositiveButton("OK", (dialog, which) -> finish()).show();
    }

    public void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
