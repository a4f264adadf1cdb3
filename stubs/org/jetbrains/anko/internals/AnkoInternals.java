// Stand-in for Anko's org.jetbrains.anko.internals.AnkoInternals, not served on Maven Central: starts an activity
// with the given kotlin.Pair extras.
package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.Pair;

public final class AnkoInternals {

    private AnkoInternals() {
    }

    public static void internalStartActivity(Context ctx, Class<? extends Activity> activity,
                                             Pair<String, Object>[] params) {
        Intent intent = new Intent(ctx, activity);
        for (Pair<String, Object> param : params) {
            String key = param.getFirst();
            Object value = param.getSecond();
            if (value == null) intent.putExtra(key, (Serializable) null);
            else if (value instanceof Integer) intent.putExtra(key, (int) (Integer) value);
            else if (value instanceof Long) intent.putExtra(key, (long) (Long) value);
            else if (value instanceof Boolean) intent.putExtra(key, (boolean) (Boolean) value);
            else if (value instanceof Float) intent.putExtra(key, (float) (Float) value);
            else if (value instanceof Double) intent.putExtra(key, (double) (Double) value);
            else if (value instanceof String) intent.putExtra(key, (String) value);
            else if (value instanceof CharSequence) intent.putExtra(key, (CharSequence) value);
            else if (value instanceof Bundle) intent.putExtra(key, (Bundle) value);
            else if (value instanceof Parcelable) intent.putExtra(key, (Parcelable) value);
            else if (value instanceof Serializable) intent.putExtra(key, (Serializable) value);
            else throw new IllegalArgumentException("Intent extra " + key + " has wrong type " + value.getClass());
        }
        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
}
