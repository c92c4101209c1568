/*
 * Lists the user's cars with service reports and opens a report screen for the chosen car. When
 * online, onCreate reads LoginID and UserType from SessionManager and calls
 * ServiceReportPojo.getCarServiceReportList with this activity and the login ID. setDataAdapter
 * then puts a received list into a CarListAdapter on the ListView. The adapter keeps the list in
 * the shared AppGlobal.serviceReportPojos. A row's button copies that car's service dates and IDs
 * into AppGlobal before switching to ShowReportListViewActivity, which reads
 * AppGlobal.CustomerCarID.
 */
package com.velvora.android.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvora.android.Pojos.ServiceReportPojo;
import com.velvora.android.R;
import com.velvora.android.navigation.NavigationBaseActivity;
import com.velvora.android.sessions.SessionManager;
import com.velvora.android.useful.ConnectionDetector;
import com.velvora.android.useful.UtilityMethod;
import com.velvora.android.webservice.AppGlobal;

import java.util.ArrayList;

public class ServiceActivity extends NavigationBaseActivity {


    int pos;
    boolean flag;
    private CarListAdapter carAdapter;
    ListView mListViewService;
    ConnectionDetector connectionDetector;
    SessionManager sessionManager;
    String loginID="";
    String userType="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        connectionDetector = new ConnectionDetector(this);
        sessionManager=new SessionManager(this);
        setTitle("Service Reports");

        // Without a connection no request is made, and loginID and userType keep their empty
        // defaults.
        if (connectionDetector.isConnectingToInternet()) {
            userType=sessionManager.getValuesSession("UserType");
            loginID=sessionManager.getValuesSession("LoginID");
            Log.d("UserType",userType);
            ServiceReportPojo.getCarServiceReportList(ServiceActivity.this,loginID);

        }
        // setDataAdapter uses this ListView, so it needs onCreate to have reached this line first.
        mListViewService = (ListView) findViewById(R.id.serviceReportListView);


    }

    /**
     * Setting data Adapter to the ListView
     *
     * @param carList
     */
    public void setDataAdapter(ArrayList<ServiceReportPojo> carList) {
        // Each call builds a new adapter, which replaces the previous list both on the view and in
        // AppGlobal.serviceReportPojos.
        carAdapter = new CarListAdapter(ServiceActivity.this, carList);
        mListViewService.setAdapter(carAdapter);
        carAdapter.notifyDataSetChanged();
    }


    public class CarListAdapter extends BaseAdapter {
        Context mContext;

        LayoutInflater inflater;


        /**
         * The list is stored in the static AppGlobal.serviceReportPojos rather than in a field;
         * every method reads that global, so whatever last assigned it decides what the rows show.
         */
        CarListAdapter(Context context, ArrayList<ServiceReportPojo> pojoArrayList) {
            mContext = context;
            AppGlobal.serviceReportPojos = pojoArrayList;
        }


        @Override
        public int getCount() {
            return AppGlobal.serviceReportPojos.size();
        }

        @Override
        public Object getItem(int position) {
            return AppGlobal.serviceReportPojos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is not reused, so each
            // row's views are bound from scratch.
            inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.item_layout_car_service, parent, false);

            ImageView carImage = (ImageView) view.findViewById(R.id.car_image);
            TextView tvCarModel = (TextView) view.findViewById(R.id.tvCarModel);
            TextView tvCarNo = (TextView) view.findViewById(R.id.tvCarNumber);
            TextView tvAddress = (TextView) view.findViewById(R.id.tvAddress);
            Button btnShowReport = (Button) view.findViewById(R.id.btnShowReport);

            btnShowReport.setTag(AppGlobal.serviceReportPojos.get(position));
            btnShowReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // The row's values are copied into static AppGlobal fields because the
                        // next activity reads them from there, not from the Intent; they must be
                        // set before the switch.
                        AppGlobal.StartDate = AppGlobal.serviceReportPojos.get(position).CarServiceStartDate;
                          AppGlobal.StopDate = AppGlobal.serviceReportPojos.get(position).CarServiceStopDate;
                    AppGlobal.CarServiceID = AppGlobal.serviceReportPojos.get(position).CarServiceID;
                    AppGlobal.CustomerCarID = AppGlobal.serviceReportPojos.get(position).CustomerCarId;
                    UtilityMethod.goNextClass(ServiceActivity.this,ShowReportListViewActivity.class);
                }
            });

            if (!AppGlobal.serviceReportPojos.get(position).equals("")) {
                tvCarModel.setText("Car Model:- " + AppGlobal.serviceReportPojos.get(position).CarModel);
                tvCarNo.setText("Car No:- " + AppGlobal.serviceReportPojos.get(position).CarNo);
                tvAddress.setText("Address:- " + AppGlobal.serviceReportPojos.get(position).Addres + "," + AppGlobal.serviceReportPojos.get(position).Pincode);
                // Loads the car picture from the pojo's CarImage as given, with no ImagesUrl
                // prefix; the swift drawable shows while it loads.
                Glide.with(mContext)
                        .load(AppGlobal.serviceReportPojos.get(position).CarImage)
                        .placeholder(R.drawable.swift)
                        .into(carImage);
            }
            return view;
        }
    }
}
