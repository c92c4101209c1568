/*
 * Shows the signed-in customer's cars in a list and lets them add, edit, delete or book one.
 * onCreate and onResume request the list through AddCarPojo.getCarDetails when online, and
 * setDataAdapter installs a list, which the adapter stores in the shared static
 * AppGlobal.carPojoList and reads back for every row. Tapping a row opens an Edit/Delete/Cancel
 * dialog keyed by that car's CustomerCarID. Delete and Book Now send requests through
 * WebServiceCaller and, on a "Success" status, pass CarActivity.class to
 * UtilityMethod.showAlertBoxwithIntent. A booking stores the returned id in AppGlobal.BookingID,
 * which getView reads when choosing each row's status button.
 */
package com.velvora.android.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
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
import com.velvora.android.Pojos.AddCarPojo;
import com.velvora.android.R;
import com.velvora.android.navigation.NavigationBaseActivity;
import com.velvora.android.sessions.SessionManager;
import com.velvora.android.useful.ConnectionDetector;
import com.velvora.android.useful.UtilityMethod;
import com.velvora.android.webservice.AppGlobal;
import com.velvora.android.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CarActivity extends NavigationBaseActivity {
    ImageView ImgAddCar;
    SessionManager sessionManager;
    /**
     * Stays empty when the session is not logged in, so later fetch, edit and booking requests
     * then carry an empty customer id.
     */
    String CustomerID = "";
    ArrayList<AddCarPojo> addCarArrayList;
    /**
     * Kept as a field so the dialog's click listener can match the tapped index back to its label
     * text.
     */
    CharSequence[] imageOptions;
    CarListAdapter carAdapter;
    ListView mListView;
    Context context;
    ConnectionDetector connectionDetector;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car);
        sessionManager = new SessionManager(this);
        context = this;
        connectionDetector = new ConnectionDetector(context);
        
        ImgAddCar = (ImageView) findViewById(R.id.ImgAddCar);
        mListView = (ListView) findViewById(R.id.carList);
        setTitle("My Cars");
        
        if (sessionManager.isLoggedIn()) {
            // Read before the connectivity check so CustomerID is set even when offline, and
            // onResume can reuse it.
            CustomerID = sessionManager.getValuesSession("LoginID");
        }
        if (connectionDetector.isConnectingToInternet()) {
            AddCarPojo.getCarDetails(context, CustomerID);
            
        }
        
        ImgAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CarActivity.this, AddCarActivity.class));
            }
        });
    }
    
    /**
     * Public entry point for a fetched car list; nothing in this class calls it, so the list only
     * appears once some caller hands it over. A new adapter is built each time, which also
     * replaces AppGlobal.carPojoList.
     */
    public void setDataAdapter(ArrayList<AddCarPojo> carPojoList) {
        carAdapter = new CarListAdapter(context, carPojoList);
        mListView.setAdapter(carAdapter);
        carAdapter.notifyDataSetChanged();
    }
    
    /**
     * Reads every count, item and row from the static AppGlobal.carPojoList rather than a field of
     * its own, so any code that reassigns that list changes what this adapter shows.
     */
    private class CarListAdapter extends BaseAdapter {
        Context mContext;
        LayoutInflater inflater;
        
        CarListAdapter(Context context, ArrayList<AddCarPojo> pojoArrayList) {
            mContext = context;
            // Replaces the shared list rather than copying into the adapter, so other screens that
            // read AppGlobal.carPojoList see the same cars.
            AppGlobal.carPojoList = pojoArrayList;
            
        }
        
        @Override
        public int getCount() {
            return AppGlobal.carPojoList.size();
        }
        
        @Override
        public Object getItem(int position) {
            return AppGlobal.carPojoList.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call and ignores convertView, so each row's visibility
            // and listeners start from the layout defaults.
            inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.layout_add_car, parent, false);
            TextView tvCarModel = (TextView) view.findViewById(R.id.tvCarModel);
            TextView tvCarNo = (TextView) view.findViewById(R.id.tvCarNumber);
            TextView tvAddress = (TextView) view.findViewById(R.id.tvAddress);
            TextView tvcarid = (TextView)view.findViewById(R.id.tv_carid);
            ImageView carImage = (ImageView) view.findViewById(R.id.car_image);
            
            final Button btnBookNow = (Button) view.findViewById(R.id.btnBookNow);
            final Button btnPending = (Button) view.findViewById(R.id.btnPending);
            final Button btnApprove = (Button) view.findViewById(R.id.btnApproved);
            final Button btnReject = (Button) view.findViewById(R.id.btnRejected);
            
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linear);
            String status = AppGlobal.carPojoList.get(position).BookingStatus;
            // The whole car object rides on the row's tag, so the click handler can read its
            // CustomerCarID from the clicked view instead of capturing position.
            linearLayout.setTag(AppGlobal.carPojoList.get(position));
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAlertDialog(((AddCarPojo) v.getTag()).CustomerCarID);
                }
            });
            // Book Now carries the car id as its tag; the "0" branch's listener reads it back to
            // pass to bookCar.
            btnBookNow.setTag(AppGlobal.carPojoList.get(position).CustomerCarID);
    
            String BookingID = AppGlobal.BookingID;
            String CustomerCarID = AppGlobal.CustomerCarID;
            
            // Booking status: 1 pending, 2 approved, 3 rejected, 0 not booked yet
            if ((!BookingID.equals("")) && (!CustomerCarID.equals(""))) {
                if (status.equals("1")) {
                    btnBookNow.setVisibility(View.GONE);
                    btnApprove.setVisibility(View.GONE);
                    btnReject.setVisibility(View.GONE);
                    btnPending.setVisibility(View.VISIBLE);
                } else if (status.equals("2")) {
                    btnPending.setVisibility(View.GONE);
                    btnBookNow.setVisibility(View.GONE);
                    btnReject.setVisibility(View.GONE);
                    btnApprove.setVisibility(View.VISIBLE);
                } else if (status.equals("3")) {
                    btnPending.setVisibility(View.GONE);
                    btnApprove.setVisibility(View.GONE);
                    btnBookNow.setVisibility(View.GONE);
                    btnReject.setVisibility(View.VISIBLE);
                } else if (status.equals("0")) {
                    // For an unbooked car only a listener is attached; tapping hides the other
                    // three buttons, starts the request, then disables Book Now so repeat taps on
                    // this row send nothing more.
                    btnBookNow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btnApprove.setVisibility(View.GONE);
                            btnReject.setVisibility(View.GONE);
                            btnPending.setVisibility(View.GONE);
                            btnBookNow.setVisibility(View.VISIBLE);
                            bookCar(btnBookNow.getTag().toString());
                            btnBookNow.setEnabled(false);
                        }
                    });
                }
            }
            // Text and image are filled only for rows with a non-empty CustomerCarID; rows without
            // one show the layout's default text.
            if (!AppGlobal.carPojoList.get(position).CustomerCarID.equals("")) {
                tvCarModel.setText("Car Model:- " + AppGlobal.carPojoList.get(position).CarModel);
                tvCarNo.setText("Car No.:- " + AppGlobal.carPojoList.get(position).CarNo);
                tvAddress.setText("Address:- " + AppGlobal.carPojoList.get(position).Address + "," + AppGlobal.carPojoList.get(position).Pincode);
                tvcarid.setText(AppGlobal.carPojoList.get(position).CustomerCarID);
                Glide.with(context)
                        .load(AppGlobal.carPojoList.get(position).image)
                        .centerCrop()
                        .placeholder(R.drawable.animation_loading)
                        .crossFade()
                        .into(carImage);
            }
            return view;
        }
    }
    
    /**
     * The parameter named position receives a CustomerCarID, not a list index, and is forwarded
     * unchanged to AddCarActivity or deleteCar.
     */
    private void showAlertDialog(final String position) {
        final String IsEdit = "IsTrue";
        
        imageOptions = new CharSequence[]{"Edit", "Delete", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(imageOptions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Choices are matched by label text, so renaming an entry in imageOptions also
                // needs the matching string here.
                if (imageOptions[item].equals("Edit")) {
                    Intent i = new Intent(CarActivity.this, AddCarActivity.class);
                    Bundle bundle = new Bundle();
                    // AddCarActivity receives "IsTrue" under IsEdit along with the customer and
                    // car ids in the same bundle.
                    bundle.putString("IsEdit", IsEdit);
                    bundle.putString("LoginID", CustomerID);
                    bundle.putString("Position", position);
                    i.putExtras(bundle);
                    startActivity(i);
                } else if (imageOptions[item].equals("Delete")) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    // setCancelable(false) means back or an outside tap won't close the
                    // confirmation; only No or Yes does.
                    alertDialogBuilder.setMessage("Are you sure want to delete ?").setCancelable(false)
                            
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteCar(position);
                        }
                    });
                    
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else if (imageOptions[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }
    
    private void deleteCar(String position) {
        WebServiceCaller addCarCaller = new WebServiceCaller(1, CarActivity.this, "Deleting, please wait...", true) {
            @Override
            public void handleResponse(String response) {
                String successStr = "";
                try {
                    JSONObject mainObj = new JSONObject(response);
                    if (!mainObj.isNull("Status")) {
                        successStr = mainObj.getString("Status");
                    }
                    if (successStr.equals("Success")) {
                        UtilityMethod.showAlertBoxwithIntent(CarActivity.this, "Successfully Deleted", CarActivity.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        addCarCaller.execute(AppGlobal.DeleteCar.replace("@id", position));
    }
    
    /**
     * Runs on every return, for example from AddCarActivity, so the list reflects changes. On
     * first start it follows onCreate's fetch, so two requests go out. CustomerID is read in
     * onCreate, with or without a connection.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (connectionDetector.isConnectingToInternet()) {
            AddCarPojo.getCarDetails(context, CustomerID);
        }
    }
    
    /**
     * Posts the booking as form pairs with Status "1", which the booking-status comment in getView
     * defines as pending, and EmployeeID "0".
     */
    private void bookCar(String CustomerCarID) {
        final WebServiceCaller addCarCaller = new WebServiceCaller(1, CarActivity.this, "Booking, please wait...", true) {
            @Override
            public void handleResponse(String response) {
                String successStr = "";
                Log.d("Respose---->>>>", response);
                try {
                    JSONObject mainObj = new JSONObject(response);
                    if (!mainObj.isNull("Status")) {
                        successStr = mainObj.getString("Status");
                        // getString throws if the response has Status but no BookingID; the catch
                        // then skips the success alert, and AppGlobal.BookingID keeps its old
                        // value.
                        AppGlobal.BookingID=mainObj.getString("BookingID");
                    }
                    if (successStr.equals("Success")) {
                        UtilityMethod.showAlertBoxwithIntent(CarActivity.this, "Successfully Booked", CarActivity.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        addCarCaller.addNameValuePair("CustomerID", CustomerID);
        addCarCaller.addNameValuePair("CustomerCarID", CustomerCarID);
        addCarCaller.addNameValuePair("Status", "1");
        addCarCaller.addNameValuePair("EmployeeID", "0");
        addCarCaller.addNameValuePair("Remarks", "Book remark!");
        addCarCaller.execute(AppGlobal.BookingAdd);
    }
}
