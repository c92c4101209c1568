package com.velvora.android.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.velvora.android.R;
import com.velvora.android.useful.UtilityMethod;
import com.velvora.android.webservice.AppGlobal;
import com.velvora.android.webservice.WebServiceCaller;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Starts a car service, or ends it when opened with "isVisible" true: each photo taken with the
 * camera is uploaded as ImageType 1 (start) or 2 (end), then the service moves to status 2 or 3
 * and the list opens again with the "Position" extra.
 */
public class PictureActivity extends AppCompatActivity implements View.OnClickListener {
    static final int[] SLOTS = {R.id.img_take_pic_1, R.id.img_take_pic_2, R.id.img_take_pic_3, R.id.img_take_pic_4};
    Bitmap[] photos = new Bitmap[SLOTS.length];
    String BookingID, CarServiceID;
    int pos;
    boolean isEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        Bundle bundle = getIntent().getExtras();
        BookingID = bundle.getString("BookingID");
        CarServiceID = bundle.getString("CarServiceID");
        pos = bundle.getInt("Position");
        isEnd = bundle.getBoolean("isVisible");
        setTitle(isEnd ? "End Service" : "Start Service");

        for (int slot : SLOTS) {
            findViewById(slot).setOnClickListener(this);
        }
        Button btnService = (Button) findViewById(R.id.btnService);
        btnService.setText(isEnd ? "End" : "Start");
        btnService.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnService) {
            ArrayList<Bitmap> taken = new ArrayList<>();
            for (Bitmap photo : photos) {
                if (photo != null) {
                    taken.add(photo);
                }
            }
            if (taken.isEmpty()) {
                UtilityMethod.showAlertBox(this, "Please take a photo first");
            } else {
                uploadPhoto(taken, 0);
            }
            return;
        }
        for (int i = 0; i < SLOTS.length; i++) {
            if (SLOTS[i] == v.getId()) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), i);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && requestCode < SLOTS.length) {
            photos[requestCode] = (Bitmap) data.getExtras().get("data");
            ((ImageView) findViewById(SLOTS[requestCode])).setImageBitmap(photos[requestCode]);
        }
    }

    /**
     * Uploads the photos one after another, then moves the service.
     */
    private void uploadPhoto(final ArrayList<Bitmap> taken, final int index) {
        if (index == taken.size()) {
            moveService();
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        taken.get(index).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        WebServiceCaller imageCaller = new WebServiceCaller(1, this, "Uploading photo " + (index + 1) + "...", true) {
            @Override
            public void handleResponse(String response) {
                if (isSuccess(response)) {
                    uploadPhoto(taken, index + 1);
                }
            }
        };
        imageCaller.addNameValuePair("CarServiceID", CarServiceID);
        imageCaller.addNameValuePair("ImageType", isEnd ? "2" : "1");
        imageCaller.addNameValuePair("Image", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
        imageCaller.execute(AppGlobal.ServiceImageAdd);
    }

    private void moveService() {
        WebServiceCaller serviceCaller = new WebServiceCaller(1, this, "Please wait...", true) {
            @Override
            public void handleResponse(String response) {
                if (isSuccess(response)) {
                    Intent intent = new Intent(PictureActivity.this, CarCleanActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("Position", pos);
                    startActivity(intent);
                    finish();
                }
            }
        };
        serviceCaller.addNameValuePair("CarServiceID", CarServiceID);
        serviceCaller.addNameValuePair("BookingID", BookingID);
        serviceCaller.addNameValuePair("CarSarviceStatus", isEnd ? "3" : "2");
        serviceCaller.execute(AppGlobal.CarService);
    }
}
