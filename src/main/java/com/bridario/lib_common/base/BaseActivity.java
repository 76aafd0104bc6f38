/*
 * Base class for activities here, adding helpers that start another activity with optional extras.
 */
package com.bridario.lib_common.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * What every activity here extends.
 */
public class BaseActivity extends AppCompatActivity {

    public void toActivity(Class<?> clazz) {
        toActivity(clazz, null);
    }

    public void toActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // A null bundle adds no extras, which is how the one-argument overload starts a screen.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
