/*
 * Lists cars booked for service for the signed-in user and moves each through start, end and
 * cleaned states. onCreate requests the list via CarServicesPojo.getCarServiceList when online,
 * and setDataAdapter stores it in the static AppGlobal.carServicePojo, which the adapter reads for
 * every row. Start and End both open PictureActivity with the row's BookingID and CarServiceID. A
 * start is refused while any listed service has status "2". Each row's CarSarviceStatus and
 * CarServiceStartDate decide which button shows.
 */
package com.velvora.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvora.android.Pojos.CarServicesPojo;
import com.velvora.android.R;
import com.velvora.android.navigation.NavigationBaseActivity;
import com.velvora.android.sessions.SessionManager;
import com.velvora.android.useful.ConnectionDetector;
import com.velvora.android.useful.UtilityMethod;
import com.velvora.android.webservice.AppGlobal;

import java.util.ArrayList;

public class CarCleanActivity extends NavigationBaseActivity {

    SessionManager sessionManager;
    private CarListAdapter carAdapter;
    boolean flag;
    ConnectionDetector connectionDetector;
    public ListView listViewCar;
    /**
     * Set only when online and logged in; the list request then goes out with an empty id if the
     * session is not logged in.
     */
    String loginID;
    /**
     * Taken from the launching intent's "Position" extra (0 when absent), overwritten by the last
     * started row, and sent back to PictureActivity from End.
     */
    int pos;
    boolean visible = false;
    /**
     * Recomputed from the whole list on each Start tap.
     */
    boolean canStart = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_clean);
        loginID = "";
        setTitle("Car To Clean");
        sessionManager = new SessionManager(this);
        listViewCar = (ListView) findViewById(R.id.car_clean_list);
        connectionDetector = new ConnectionDetector(this);
        if (connectionDetector.isConnectingToInternet()) {
            if (sessionManager.isLoggedIn()) {
                loginID = sessionManager.getValuesSession("LoginID");
            }
            CarServicesPojo.getCarServiceList(this, loginID);
        }
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // getInt returns 0 when the bundle has no "Position" key, so pos falls back to the
                // first row.
                pos = bundle.getInt("Position");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setDataAdapter(ArrayList<CarServicesPojo> carList) {
        carAdapter = new CarListAdapter(this, carList);
        listViewCar.setAdapter(carAdapter);
        carAdapter.notifyDataSetChanged();
    }

    /**
     * Like the car list adapter, it keeps its data only in the static AppGlobal.carServicePojo, so
     * replacing that list changes every count and row.
     */
    public class CarListAdapter extends BaseAdapter {
        Context mContext;
        LayoutInflater inflater;
        /**
         * Shared across rows and reassigned on each getView; the click listeners use the captured
         * position, not these fields, so they stay tied to their own row.
         */
        Button btnStart, btnCleaned, btnEnd;

        CarListAdapter(Context context, ArrayList<CarServicesPojo> pojoArrayList) {
            mContext = context;
            AppGlobal.carServicePojo = pojoArrayList;
        }

        @Override
        public int getCount() {
            return AppGlobal.carServicePojo.size();
        }

        @Override
        public Object getItem(int position) {
            return AppGlobal.carServicePojo.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            inflater = LayoutInflater.from(mContext);
            // A new row is inflated each time and convertView is ignored, so visibility is set
            // from the layout defaults on every call.
            View view = inflater.inflate(R.layout.start_service_car_list, parent, false);
            ImageView carImage = (ImageView) view.findViewById(R.id.car_image);
            TextView tvCarModel = (TextView) view.findViewById(R.id.tvCarModel);
            TextView tvCarNo = (TextView) view.findViewById(R.id.tvCarNumber);
            TextView tvAddress = (TextView) view.findViewById(R.id.tvAddress);

            btnStart = (Button) view.findViewById(R.id.btnStart);
            btnCleaned = (Button) view.findViewById(R.id.btnClean);
            btnEnd = (Button) view.findViewById(R.id.btnEnd);

            btnStart.setTag(AppGlobal.carServicePojo.get(position));
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.linearLayout);
            layout.setTag(AppGlobal.carServicePojo.get(position));

            btnEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(CarCleanActivity.this, PictureActivity.class);
                    Bundle b = new Bundle();
                    // Passes the activity's pos, not this row's position, along with isVisible
                    // true; the ids come from the tapped row.
                    b.putInt("Position", pos);
                    b.putBoolean("isVisible", true);

                    b.putString("BookingID", AppGlobal.carServicePojo.get(position).BookingID);
                    b.putString("CarServiceID", AppGlobal.carServicePojo.get(position).CarServiceID);
                    i.putExtras(b);
                    startActivity(i);
                }
            });
            btnStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only one service may be running (status "2") at a time
                    canStart = true;
                    for (int i = 0; i < AppGlobal.carServicePojo.size(); i++) {
                        if (AppGlobal.carServicePojo.get(i).CarSarviceStatus.equals("2")) {
                            canStart = false;
                            break;
                        }
                    }
                    if (canStart) {
                        // Even when starting is allowed, only a row with status "1" and an empty
                        // start date opens PictureActivity; other rows ignore the tap.
                        if (AppGlobal.carServicePojo.get(position).CarSarviceStatus.equals("1") && AppGlobal.carServicePojo.get(position).CarServiceStartDate.equals("")) {
                            pos = position;
                            Intent intent = new Intent(CarCleanActivity.this, PictureActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("BookingID", AppGlobal.carServicePojo.get(position).BookingID);
                            bundle.putString("CarServiceID", AppGlobal.carServicePojo.get(position).CarServiceID);
                            bundle.putInt("Position", pos);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else {
                        UtilityMethod.showAlertBox(CarCleanActivity.this, "Please Stop First Started Service");
                    }
                }
            });

            if (!AppGlobal.carServicePojo.get(position).equals("")) {
                // A row that has a start date and a status other than "1" is in progress, so End
                // replaces Start.
                if (!AppGlobal.carServicePojo.get(position).CarSarviceStatus.equals("1") && !AppGlobal.carServicePojo.get(position).CarServiceStartDate.equals("")) {
                    btnStart.setVisibility(View.GONE);
                    btnEnd.setVisibility(View.VISIBLE);
                    btnEnd.setBackgroundResource((R.drawable.end_btn_rect_shape));

                }
                // Checked after the in-progress case so status "3" wins: with status "3" and a
                // start date, End is first shown and then hidden again, leaving only a
                // non-clickable Cleaned.
                if (AppGlobal.carServicePojo.get(position).CarSarviceStatus.equals("3")) {
                    btnStart.setVisibility(View.GONE);
                    btnEnd.setVisibility(View.GONE);
                    btnCleaned.setVisibility(View.VISIBLE);
                    btnCleaned.setClickable(false);
                }
                tvCarModel.setText("Car Model:- " + AppGlobal.carServicePojo.get(position).CarModel);
                tvCarNo.setText("Car No:- " + AppGlobal.carServicePojo.get(position).CarNo);
                tvAddress.setText("Address:- " + AppGlobal.carServicePojo.get(position).Addres + "," + AppGlobal.carServicePojo.get(position).Pincode);

                Glide.with(mContext)
                        .load(AppGlobal.carServicePojo.get(position).CarImage)
                        .centerCrop()
                        .placeholder(R.drawable.swifta)
                        .into(carImage);
            }
            return view;
        }
    }
}
