/*
 * Robolectric tests of the employee's car-cleaning flow: the assigned-service list, starting and
 * ending a service with camera photos, and the report screens that list cleaned cars, their visits
 * and their photos. Each test drives activities by clicking views, picks up each screen that opens
 * with next, then checks both the UI and the rows the API recorded through api.table. runService
 * is the shared path: it taps a row button, fills photo slots with camera results, sends them, and
 * returns the list screen that follows. cleanSeedService chains runService twice, so the report
 * tests begin from a finished service. Steps share the API tables and AppGlobal.carServicePojo, so
 * later assertions depend on what earlier calls in the same test did.
 */
package com.velvora.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.velvora.android.activities.CarCleanActivity;
import com.velvora.android.activities.PictureActivity;
import com.velvora.android.activities.ReportImagesActivity;
import com.velvora.android.activities.ServiceActivity;
import com.velvora.android.activities.ShowReportListViewActivity;
import com.velvora.android.webservice.AppGlobal;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class CleanTest extends AppTestBase {
    /**
     * Photo slot ids in display order; runService clicks SLOTS[i] for photo i+1, so it can take at
     * most eight photos before the index runs out.
     */
    private static final int[] SLOTS = {R.id.img_take_pic_1, R.id.img_take_pic_2, R.id.img_take_pic_3, R.id.img_take_pic_4,
            R.id.img_take_pic_5, R.id.img_take_pic_6, R.id.img_take_pic_7, R.id.img_take_pic_8};

    /**
     * Returns only after await sees an adapter with exactly rows entries, so assertions never read
     * a list that is still loading.
     */
    private static ListView list(Activity activity, int id, int rows) throws InterruptedException {
        ListView list = activity.findViewById(id);
        await(() -> list.getAdapter() != null && list.getCount() == rows);
        return list;
    }

    /**
     * Asks the adapter for a fresh row view (no recycled view) instead of a laid-out child, so a
     * click runs whatever listeners the adapter sets in getView.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps Start or End on the first service, takes the photos with the camera and sends them. */
    private static CarCleanActivity runService(CarCleanActivity activity, int button, int photos) throws Exception {
        ListView list = activity.findViewById(R.id.car_clean_list);
        // Only the adapter is awaited here, because callers use this for both the one-row and
        // two-row lists.
        await(() -> list.getAdapter() != null);
        // Row 0 is always the service acted on; button is btnStart or btnEnd.
        row(list, 0).findViewById(button).performClick();
        PictureActivity pictures = next(activity);
        for (int slot = 0; slot < photos; slot++) {
            pictures.findViewById(SLOTS[slot]).performClick();
            // Each slot click must launch the camera for a result; the assertion pins the
            // image-capture action.
            Intent camera = shadowOf(pictures).getNextStartedActivityForResult().intent;
            assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
            // An 8x8 bitmap under the "data" extra, the key where a capture intent returns its
            // thumbnail, with RESULT_OK so the screen accepts it.
            shadowOf(pictures).receiveResult(camera, Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        }
        pictures.findViewById(R.id.btnService).performClick();
        // Waiting for the photo screen to finish makes next return the list screen opened after
        // sending, not an earlier one.
        await(pictures::isFinishing);
        return next(pictures);
    }

    @Test
    public void listShowsTheAssignedService() throws Exception {
        // The user with id 2 and type Employee lands on the car-clean list.
        CarCleanActivity activity = home("2", "Employee");
        View service = row(list(activity, R.id.car_clean_list, 1), 0);
        assertEquals("Car No:- MH12AB1234", ((TextView) service.findViewById(R.id.tvCarNumber)).getText().toString());
        // A service that has not been started offers Start.
        assertEquals(View.VISIBLE, service.findViewById(R.id.btnStart).getVisibility());
    }

    @Test
    public void startWithoutPhotoSendsNothing() throws Exception {
        CarCleanActivity activity = home("2", "Employee");
        row(list(activity, R.id.car_clean_list, 1), 0).findViewById(R.id.btnStart).performClick();
        PictureActivity pictures = next(activity);
        pictures.findViewById(R.id.btnService).performClick();
        // Sending with no photo must stop at this alert.
        awaitAlert("Please take a photo first");
        // The status must still read 1 and no image rows exist, so nothing reached the API.
        assertEquals("1", api.table("services").get(0).get("CarSarviceStatus"));
        assertTrue(api.table("images").isEmpty());
    }

    @Test
    public void startAndEndWithPhotos() throws Exception {
        // Copies the first booking and service under id 2, keeping their other fields, so the same
        // employee has two assigned services.
        Map<String, String> booking = new LinkedHashMap<>(api.table("bookings").get(0));
        booking.put("BookingID", "2");
        booking.put("CustomerCarID", "2");
        api.table("bookings").add(booking);
        Map<String, String> second = new LinkedHashMap<>(api.table("services").get(0));
        second.put("CarServiceID", "2");
        second.put("BookingID", "2");
        api.table("services").add(second);

        CarCleanActivity started = runService(home("2", "Employee"), R.id.btnStart, 2);
        ListView list = list(started, R.id.car_clean_list, 2);
        // The second list entry must carry the copied booking's customer (1) and its
        // CustomerCarID, which was changed to 2.
        assertEquals("customer 1, car 2", "customer " + AppGlobal.carServicePojo.get(1).CustomerId + ", car " + AppGlobal.carServicePojo.get(1).CustomerCarId);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.btnEnd).getVisibility());
        // One image row per photo: two start photos give rows 0 and 1.
        assertEquals(2, api.table("images").size());
        // Start photos are sent with ImageType 1; the end photo checked below uses 2.
        assertEquals("1", api.table("images").get(1).get("ImageType"));

        row(list, 1).findViewById(R.id.btnStart).performClick();
        // A second service cannot start while the first is still running.
        awaitAlert("Please Stop First Started Service");

        // Ending needs only one photo, which becomes image row 2.
        CarCleanActivity ended = runService(started, R.id.btnEnd, 1);
        View cleaned = row(list(ended, R.id.car_clean_list, 2), 0);
        // After ending, the row shows the cleaned state.
        assertEquals(View.VISIBLE, cleaned.findViewById(R.id.btnClean).getVisibility());
        assertEquals("2", api.table("images").get(2).get("ImageType"));
    }

    /** The seed service, started with two photos and ended with two, as the employee does it. */
    private void cleanSeedService() throws Exception {
        CarCleanActivity started = runService(home("2", "Employee"), R.id.btnStart, 2);
        runService(started, R.id.btnEnd, 2);
    }

    /**
     * A cleaned service must appear in the reports of both the employee and the customer who owns
     * the car.
     */
    @Test
    public void serviceReportsListTheCleanedCarForBoth() throws Exception {
        cleanSeedService();
        ServiceActivity employee = Robolectric.setupActivity(ServiceActivity.class);
        View row = row(list(employee, R.id.serviceReportListView, 1), 0);
        assertEquals("Car Model:- Swift", ((TextView) row.findViewById(R.id.tvCarModel)).getText().toString());

        // Switches the session to the customer with id 1 before opening the reports again.
        home("1", "Customers");
        ServiceActivity customer = Robolectric.setupActivity(ServiceActivity.class);
        list(customer, R.id.serviceReportListView, 1);
    }

    @Test
    public void visitShowsItsTimesAndPhotos() throws Exception {
        cleanSeedService();
        // Keeps the service row so the expected times can be built from its stored start and stop
        // timestamps.
        Map<String, String> service = api.table("services").get(0);
        ServiceActivity reports = Robolectric.setupActivity(ServiceActivity.class);
        // Clearing earlier launches lets the check at 133 prove that a single click opens exactly
        // one visits screen.
        shadowOf(reports).clearNextStartedActivities();
        row(list(reports, R.id.serviceReportListView, 1), 0).findViewById(R.id.btnShowReport).performClick();
        ShowReportListViewActivity visits = next(reports);
        assertNull("the visits screen opens once", shadowOf(reports).getNextStartedActivity());
        ListView visitList = list(visits, R.id.listShowReportActivity, 1);
        View visit = row(visitList, 0);
        String start = service.get("CarServiceStartDate");
        String stop = service.get("CarServiceStopDate");
        // The stored timestamp is split at fixed positions: the first 11 characters are the date
        // and everything from position 12 is the time, which fits a value shaped dd-MMM-yyyy
        // HH:mm:ss.
        assertEquals("Date: " + start.substring(0, 11), ((TextView) visit.findViewById(R.id.tvDate)).getText().toString());
        assertEquals("Start Time: " + start.substring(12), ((TextView) visit.findViewById(R.id.tvStartTime)).getText().toString());
        assertEquals("End Time: " + stop.substring(12), ((TextView) visit.findViewById(R.id.tvEndTime)).getText().toString());

        visitList.performItemClick(visit, 0, 0);
        ReportImagesActivity photos = next(visits);
        // Start photos fill slots from 1 and end photos from 5, so two of each leave slots 1, 2, 5
        // and 6 visible and the rest gone.
        int[] shown = {View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE};
        for (int i = 0; i < SLOTS.length; i++) {
            assertEquals("slot " + (i + 1), shown[i], photos.findViewById(SLOTS[i]).getVisibility());
        }
        photos.findViewById(R.id.img_take_pic_5).performClick();
        Dialog pager = ShadowDialog.getLatestDialog();
        // Slot 5 holds the third visible photo (after slots 1 and 2), so the pager must open at
        // index 2.
        assertEquals(2, ((ViewPager) pager.findViewById(R.id.viewPager)).getCurrentItem());
        pager.findViewById(R.id.btn_cross).performClick();
        assertTrue(!pager.isShowing());
    }
}
