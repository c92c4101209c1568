package com.velvora.android.useful;

import android.util.Patterns;
import android.widget.EditText;

public class Validations {

    public static boolean isValidMobile(EditText editText) {
        return Patterns.PHONE.matcher(editText.getText().toString().trim()).matches();
    }
}
