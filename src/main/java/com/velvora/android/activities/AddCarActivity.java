package com.velvora.android.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.velvora.android.R;
import com.velvora.android.sessions.SessionManager;
import com.velvora.android.webservice.AppGlobal;
import com.velvora.android.webservice.WebServiceCaller;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a car for the logged-in customer, or, opened with IsEdit "IsTrue", edits the car whose
 * CustomerCarID is the "Position" extra. Saving returns to My Cars.
 */
public class AddCarActivity extends AppCompatActivity implements View.OnClickListener {
    EditText etCarModel, etCarNumber, etAddress, etPinCode;
    SessionManager sessionManager;
    String CustomerCarID = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car);
        sessionManager = new SessionManager(this);
        etCarModel = (EditText) findViewById(R.id.etCarModel);
        etCarNumber = (EditText) findViewById(R.id.etCarNumber);
        etAddress = (EditText) findViewById(R.id.etAddress);
        etPinCode = (EditText) findViewById(R.id.etPinCode);
        findViewById(R.id.btnSave).setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && "IsTrue".equals(bundle.getString("IsEdit"))) {
            setTitle("Edit Car");
            CustomerCarID = bundle.getString("Position");
            loadCar();
        } else {
            setTitle("Add Car");
        }
    }

    private void loadCar() {
        WebServiceCaller carCaller = new WebServiceCaller(2, this, "Loading", true) {
            @Override
            public void handleResponse(String response) {
                try {
                    JSONObject car = new JSONObject(response).getJSONObject("CustomerCar");
                    etCarModel.setText(car.getString("CarModel"));
                    etCarNumber.setText(car.getString("CarNumber"));
                    etAddress.setText(car.getString("Address"));
                    etPinCode.setText(car.getString("PinCode"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        carCaller.execute(AppGlobal.getCustomerCarById.replace("@CustomerCarID", CustomerCarID));
    }

    @Override
    public void onClick(View v) {
        EditText[] fields = {etCarModel, etCarNumber, etAddress, etPinCode};
        for (EditText field : fields) {
            if (field.getText().toString().trim().isEmpty()) {
                field.setError("Required");
                return;
            }
        }
        WebServiceCaller saveCaller = new WebServiceCaller(1, this, "Saving, please wait...", true) {
            @Override
            public void handleResponse(String response) {
                if (isSuccess(response)) {
                    finish();
                }
            }
        };
        saveCaller.addNameValuePair("CustomerCarID", CustomerCarID);
        saveCaller.addNameValuePair("CustomerID", sessionManager.getValuesSession(SessionManager.KEY_LOGIN_ID));
        saveCaller.addNameValuePair("CarModel", etCarModel.getText().toString().trim());
        saveCaller.addNameValuePair("CarNumber", etCarNumber.getText().toString().trim());
        saveCaller.addNameValuePair("Address", etAddress.getText().toString().trim());
        saveCaller.addNameValuePair("PinCode", etPinCode.getText().toString().trim());
        saveCaller.execute(AppGlobal.CustomerCar);
    }
}
