package com.zenbevex.iwenk.game.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Window;

import com.zenbevex.iwenk.game.R;
import com.zenbevex.iwenk.game.activity.PrivacyActivity;

/**
 * Asks once for agreement to the privacy policy and user agreement; the answer "agreed" is kept
 * in the "privacy" preferences.
 */
public class PrivacyDialog extends Dialog {

    public interface OnClickBottomListener {
        void onNegtiveClick();

        void onPositiveClick();
    }

    /**
     * Returns false and shows nothing when the user agreed before; otherwise shows the dialog,
     * whose buttons call the listener, and returns true.
     */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        // Must be the same preferences file and key that the agree button writes below.
        SharedPreferences prefs = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        if (prefs.getBoolean("agreed", false)) {
            return false;
        }
        new PrivacyDialog(activity, prefs, listener).show();
        return true;
    }

    private PrivacyDialog(Activity activity, SharedPreferences prefs, OnClickBottomListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        // Not cancelable, so back or a tap outside cannot close it without an answer.
        setCancelable(false);
        // The links open the policy (type 0) and the agreement (type 1) while the dialog stays
        // open.
        findViewById(R.id.tv_dialog_privacy_policy).setOnClickListener(v -> PrivacyActivity.start(activity, 0));
        findViewById(R.id.tv_dialog_user_agreement).setOnClickListener(v -> PrivacyActivity.start(activity, 1));
        // Disagreeing stores nothing, so the next showPrivacy call shows the dialog again.
        findViewById(R.id.btn_dialog_disagree).setOnClickListener(v -> {
            dismiss();
            listener.onNegtiveClick();
        });
        findViewById(R.id.btn_dialog_agree).setOnClickListener(v -> {
            // Stored before the listener runs; apply() updates memory at once, so showPrivacy
            // called from the listener already returns false.
            prefs.edit().putBoolean("agreed", true).apply();
            dismiss();
            listener.onPositiveClick();
        });
    }
}
