package com.velvora.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.velvora.android.Pojos.AddCarPojo;
import com.velvora.android.activities.AddCarActivity;
import com.velvora.android.activities.CarActivity;
import com.velvora.android.adapter.AddCarAdapter;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class CarTest extends AppTestBase {

    /** My Cars of the seed customer, once its list has loaded. */
    private CarActivity myCars(int cars) throws Exception {
        CarActivity activity = home("1", "Customers");
        await(() -> list(activity).getAdapter() != null && list(activity).getCount() == cars);
        return activity;
    }

    private static ListView list(CarActivity activity) {
        return activity.findViewById(R.id.carList);
    }

    private static View row(CarActivity activity, int position) {
        return list(activity).getAdapter().getView(position, null, list(activity));
    }

    /** Taps a car's row and picks an option of its dialog. */
    private static void pick(CarActivity activity, int position, int option) {
        row(activity, position).findViewById(R.id.linear).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.getListView().performItemClick(null, option, option);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void fill(AddCarActivity form, String... values) {
        int[] fields = {R.id.etCarModel, R.id.etCarNumber, R.id.etAddress, R.id.etPinCode};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
    }

    @Test
    public void listShowsCarsWithBookingState() throws Exception {
        CarActivity activity = myCars(2);
        View approved = row(activity, 0);
        assertEquals("Car No.:- MH12AB1234", ((TextView) approved.findViewById(R.id.tvCarNumber)).getText().toString());
        assertEquals(View.VISIBLE, approved.findViewById(R.id.btnApproved).getVisibility());
        assertEquals(View.GONE, approved.findViewById(R.id.btnBookNow).getVisibility());
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.btnBookNow).getVisibility());
    }

    @Test
    public void addCarRefusesEmptyFieldThenSaves() throws Exception {
        CarActivity activity = myCars(2);
        activity.findViewById(R.id.ImgAddCar).performClick();
        AddCarActivity form = next(activity);
        fill(form, "Polo", "", "5 Hill Road", "411002");
        form.findViewById(R.id.btnSave).performClick();
        assertEquals("Required", ((EditText) form.findViewById(R.id.etCarNumber)).getError().toString());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        fill(form, "Polo", "MH14EF9012", "5 Hill Road", "411002");
        form.findViewById(R.id.btnSave).performClick();
        await(form::isFinishing);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        await(() -> list(activity).getCount() == 3);
        assertEquals("Car Model:- Polo", ((TextView) row(activity, 2).findViewById(R.id.tvCarModel)).getText().toString());
    }

    @Test
    public void editLoadsTheCarAndSavesIt() throws Exception {
        CarActivity activity = myCars(2);
        pick(activity, 1, 0);
        AddCarActivity form = next(activity);
        EditText model = form.findViewById(R.id.etCarModel);
        await(() -> model.getText().toString().equals("City"));
        model.setText("City ZX");
        form.findViewById(R.id.btnSave).performClick();
        await(form::isFinishing);
        assertEquals("City ZX", api.table("cars").get(1).get("CarModel"));
    }

    @Test
    public void deleteAsksThenDeletes() throws Exception {
        CarActivity activity = myCars(2);
        pick(activity, 1, 1);
        confirm("Are you sure want to delete ?");
        confirm("Successfully Deleted");
        assertEquals(1, api.table("cars").size());
        CarActivity reloaded = next(activity);
        await(() -> list(reloaded).getAdapter() != null && list(reloaded).getCount() == 1);
    }

    @Test
    public void bookNowShowsPending() throws Exception {
        CarActivity activity = myCars(2);
        row(activity, 1).findViewById(R.id.btnBookNow).performClick();
        confirm("Successfully Booked");
        CarActivity reloaded = next(activity);
        await(() -> list(reloaded).getAdapter() != null
                && row(reloaded, 1).findViewById(R.id.btnPending).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(reloaded, 1).findViewById(R.id.btnBookNow).getVisibility());
    }

    @Test
    public void addCarAdapterShowsTheCarNumber() {
        AddCarPojo car = new AddCarPojo("7", "1", "Swift", "MH12AB1234", "12 Park Street", "411001", "", "0");
        AddCarAdapter adapter = new AddCarAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(car)));
        View row = adapter.getView(0, null, null);
        assertEquals("MH12AB1234", ((TextView) row.findViewById(R.id.tvCarNumber)).getText().toString());
        assertEquals("411001", ((TextView) row.findViewById(R.id.tvPinCode)).getText().toString());
    }
}
